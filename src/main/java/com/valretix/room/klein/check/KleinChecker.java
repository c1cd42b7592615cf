/*
 * Lists what an app must contain for the Klein ad SDK to work, for a checker marked with @Checker.
 * It declares four SDK class names, one manifest entry and one xml resource. Methods that return
 * null declare nothing to check in their category.
 */
package com.valretix.room.klein.check;

import com.valretix.core.check.IChecker;
import com.valretix.plugins.factory.Checker;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用来检测klein广告配置是否正确，接入mobgi前，请认真检测以下配置
 */
@Checker
public class KleinChecker implements IChecker {

    /**
     * 第三方是否需要包含某个类
     *
     * @return 需要检测的类名（全类名）的集合
     */
    @Override
    public Collection<String> getClassName() {
        // Fully qualified names covering the reward, splash and interstitial ad classes plus the
        // SDK manager class; all four are checked as required classes.
        return Arrays.asList(
                "com.tencent.klevin.ads.ad.RewardAd",
                "com.tencent.klevin.ads.ad.SplashAd",
                "com.tencent.klevin.ads.ad.InterstitialAd",
                "com.tencent.klevin.KlevinManager"
                );
    }

    @Override
    public String getName() {
        return "Klein";
    }

    @Override
    public Collection<String> getSupportType() {
        // Returns null rather than an empty collection, so readers of this value get null, not an
        // empty list.
        return null;
    }

    /**
     * 第三方是否需要manifest中的权限等配置
     *
     * @return 需要检测的配置
     */
    @Override
    public Collection<String> getManifestDeclare() {
        // The FileProvider class name that the manifest is expected to declare.
        return Arrays.asList(
                "com.tencent.klevin.utils.FileProvider"
        );
    }

    /**
     * 第三方是否需要meta-data配置
     *
     * @return 需要检测的配置
     */
    @Override
    public Collection<String> getMetaData() {
        return null;
    }

    /**
     * 第三方是否需要assets中的配置
     *
     * @return 需要检测的配置
     */
    @Override
    public Collection<String> getAssets() {
        return null;
    }

    /**
     * 第三方是否需要资源相关配置
     *
     * @return 需要检测的配置
     */
    @Override
    public Map<String, List<String>> getResource() {
        // A new map on each call, keyed by resource type, with a list of resource names of that
        // type; here the single entry is xml type with klevin_provider_paths.
        Map<String, List<String>> resourceMap = new HashMap<>();
        resourceMap.put("xml", Arrays.asList("klevin_provider_paths"));

        return resourceMap;
    }

}
