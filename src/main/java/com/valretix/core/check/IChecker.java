package com.valretix.core.check;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * What an ad network's SDK needs in the app. A null collection asks for nothing.
 */
public interface IChecker {
    String getName();

    Collection<String> getSupportType();

    /**
     * Full names of the SDK's classes.
     */
    Collection<String> getClassName();

    /**
     * Full names of the activities, services, providers and receivers to declare.
     */
    Collection<String> getManifestDeclare();

    Collection<String> getMetaData();

    Collection<String> getAssets();

    /**
     * Resource type (folder name, e.g. "xml") to the resource names expected there.
     */
    Map<String, List<String>> getResource();
}
