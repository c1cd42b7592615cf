/*
 * Gives each ad network's SDK manager a single start that all its callers share, decided by the
 * subclass's realInit. init queues each caller's callback and calls realInit only for the first
 * caller of a run. finish then stores the code and message and passes them to all queued callbacks
 * through answer. mStarted, mDone and the queue make up the shared state, and a failure clears
 * both flags so that the next init starts over. In debug mode, check compares the app against the
 * subclass's IChecker and only logs what is missing.
 */
package com.valretix.core.tsdk;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.valretix.commom.core.ClientProperties;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.check.IChecker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs the network's realInit once; callers that come while it runs wait for its answer, later
 * ones get the stored answer at once. In debug mode the network's checker runs first.
 */
public abstract class BasePlatformSDKManager implements IPlatformSDKManager {
    private static final String TAG = "ValretixAds_SDKManager";

    /**
     * Set by each init that starts a run, before check and realInit use them.
     */
    protected Context mContext;
    protected String mAppKey;

    /**
     * mStarted is true from the start of a run until that run fails; mDone is true only after a
     * success, and from then on init answers at once.
     */
    private boolean mStarted;
    private boolean mDone;
    /**
     * Outcome of the last finished run, replayed by answer; 0 means success.
     */
    private int mErrorCode;
    private String mErrorMessage;
    /**
     * Callbacks waiting on the running realInit; finish answers them and clears them together.
     */
    private final List<InitCallback> mWaiting = new ArrayList<>();

    protected abstract void realInit(String appKey, InitCallback callback);

    protected abstract IChecker getChecker();

    @Override
    public void init(Context context, String appKey, InitCallback callback) {
        if (mDone) {
            answer(callback);
            return;
        }
        // The callback is queued before the started test, so a second caller during a run waits
        // for that run's answer instead of starting another.
        mWaiting.add(callback);
        if (mStarted) {
            return;
        }
        mStarted = true;
        // mContext must be set before check, which reaches the package manager and the assets
        // through it.
        mContext = context;
        mAppKey = appKey;
        if (ClientProperties.isDebug && getChecker() != null) {
            check(getChecker());
        }
        // The wrapper sends both outcomes through finish; an onError with code 0 ends the same way
        // as onSuccess.
        realInit(appKey, new InitCallback() {
            @Override
            public void onSuccess() {
                finish(0, null);
            }

            @Override
            public void onError(int code, String message) {
                finish(code, message);
            }
        });
    }

    private void finish(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
        // A failed init is tried again by the next load.
        mDone = errorCode == 0;
        // After a failure both flags clear, so the next init starts realInit again: if A and B
        // wait and realInit fails with 3, both get onError(3, ...), and a later caller C starts a
        // new run.
        mStarted = mDone;
        // The list is copied and cleared before any callback runs, so a callback that calls init
        // again is queued for a new run and does not change the list being walked.
        List<InitCallback> waiting = new ArrayList<>(mWaiting);
        mWaiting.clear();
        for (InitCallback callback : waiting) {
            answer(callback);
        }
    }

    private void answer(InitCallback callback) {
        // A success leaves mErrorCode at 0, so every later call takes this branch.
        if (mErrorCode == 0) {
            callback.onSuccess();
        } else {
            callback.onError(mErrorCode, mErrorMessage);
        }
    }

    /**
     * Logs each class, manifest component, meta-data key, asset and resource that the checker
     * lists and the app lacks.
     */
    private void check(IChecker checker) {
        String name = checker.getName();
        for (String className : orEmpty(checker.getClassName())) {
            try {
                Class.forName(className);
            } catch (ClassNotFoundException e) {
                LogUtil.e(TAG, name + ": class missing: " + className);
            }
        }
        // Both stay empty when the package lookup fails, and every listed component and meta-data
        // key is then logged as missing.
        Set<String> components = new HashSet<>();
        Bundle metaData = null;
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo info = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES
                    | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS | PackageManager.GET_RECEIVERS);
            for (ComponentInfo[] group : new ComponentInfo[][]{info.activities, info.services, info.providers, info.receivers}) {
                // A null array means the app declares none of that kind of component.
                for (ComponentInfo component : group == null ? new ComponentInfo[0] : group) {
                    components.add(component.name);
                }
            }
            // metaData is null when the application declares no meta-data, and then every listed
            // key is reported.
            metaData = pm.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, name + ": no package info: " + e.getMessage());
        }
        for (String component : orEmpty(checker.getManifestDeclare())) {
            if (!components.contains(component)) {
                LogUtil.e(TAG, name + ": not declared in the manifest: " + component);
            }
        }
        for (String key : orEmpty(checker.getMetaData())) {
            if (metaData == null || !metaData.containsKey(key)) {
                LogUtil.e(TAG, name + ": meta-data missing: " + key);
            }
        }
        for (String asset : orEmpty(checker.getAssets())) {
            try {
                // Opening the asset and closing it at once tests only that it exists.
                mContext.getAssets().open(asset).close();
            } catch (Exception e) {
                LogUtil.e(TAG, name + ": asset missing: " + asset);
            }
        }
        Map<String, List<String>> resources = checker.getResource();
        if (resources != null) {
            for (Map.Entry<String, List<String>> entry : resources.entrySet()) {
                for (String resource : entry.getValue()) {
                    // getIdentifier returns 0 when the app's package has no resource of that name
                    // and type.
                    if (mContext.getResources().getIdentifier(resource, entry.getKey(), mContext.getPackageName()) == 0) {
                        LogUtil.e(TAG, name + ": resource missing: " + entry.getKey() + "/" + resource);
                    }
                }
            }
        }
    }

    /**
     * Lets the loops treat a null collection from the checker as nothing to check.
     */
    private static Collection<String> orEmpty(Collection<String> names) {
        return names == null ? new ArrayList<String>() : names;
    }
}
