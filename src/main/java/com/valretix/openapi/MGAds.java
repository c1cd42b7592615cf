/*
 * Holds the SDK's shared state in static fields: init loads the assets configuration into sBlocks,
 * the debug flag and the exchange URL, and Creator builds the ad objects the app uses. On load,
 * those objects call createPlatform to build the block's platform by reflection, then initSDK to
 * start its network's SDK through one kept manager per manager class. A load that can't start
 * travels as a BlockException carrying a code and a message.
 */
package com.valretix.openapi;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ads.api.AdSlot;
import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.commom.core.ClientProperties;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.core.tsdk.InitCallback;
import com.valretix.platform.BasePlatform;
import com.valretix.platform.core.IUIDestroy;
import com.valretix.platform.core.IUIDisplay;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's entry: init once with the app key, then obtain ad objects from creator(). Each media
 * block id maps to one platform class in the assets configuration (the stand-in for the mediation
 * server's answer).
 */
public final class MGAds {
    private static final String TAG = "ValretixAds_MGAds";
    /**
     * Read from the app's assets folder by init.
     */
    static final String CONFIG_FILE = "mgads_config.json";

    /**
     * Codes that BlockException carries from createPlatform to the ad's load-failed callback.
     */
    public static final int ERROR_UNKNOWN_BLOCK = 1001;
    public static final int ERROR_PLATFORM_MISSING = 1002;
    public static final int ERROR_NOT_SUPPORTED = 1004;
    public static final int ERROR_SDK_NOT_INCLUDED = 1005;

    /**
     * Joined with the media block id to form the first argument of each platform's init.
     */
    private static String sAppKey;
    /**
     * Empty until a configuration loads, so any block id then gives ERROR_UNKNOWN_BLOCK.
     */
    private static JSONObject sBlocks = new JSONObject();
    /**
     * Keyed by manager class; the first instance seen of each class is kept, and later instances
     * are dropped.
     */
    private static final Map<Class<?>, IPlatformSDKManager> sManagers = new HashMap<>();
    /**
     * The one shared Creator that creator() returns.
     */
    private static final Creator sCreator = new Creator();

    private MGAds() {
    }

    public static void init(Context context, String appKey) {
        // The key is stored before the file is read, so it stays set even when the configuration
        // fails to load.
        sAppKey = appKey;
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            loadConfig(text.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            // Either failure leaves sBlocks, the debug flag and the URL as they were, because only
            // the parse of malformed JSON can throw in loadConfig, and it comes before any field
            // is set.
            LogUtil.e(TAG, "no configuration in assets/" + CONFIG_FILE + ": " + e.getMessage());
        }
    }

    /**
     * Missing keys fall back: debug to false, adxUrl to an empty string, and blocks, when absent
     * or not an object, to an empty object.
     */
    static void loadConfig(String json) throws JSONException {
        JSONObject config = new JSONObject(json);
        ClientProperties.isDebug = config.optBoolean("debug");
        ValretixAdsConfig.ADX_URL = config.optString("adxUrl");
        sBlocks = config.optJSONObject("blocks") == null ? new JSONObject() : config.getJSONObject("blocks");
        LogUtil.i(TAG, "init: " + sBlocks.length() + " blocks");
    }

    public static Creator creator() {
        return sCreator;
    }

    /**
     * Each call builds a new ad object from its arguments; Creator keeps no state of its own.
     */
    public static class Creator {
        public MGVideoAd videoObtain(Activity activity, String blockId, MGVideoAd.VideoCallback callback) {
            return new MGVideoAd(activity, blockId, callback);
        }

        public MGInterstitialAd interstitialObtain(Activity activity, String blockId,
                                                   MGInterstitialAd.InterstitialCallback callback) {
            return new MGInterstitialAd(activity, blockId, callback);
        }

        public MGBannerAd bannerObtain(Activity activity, AdSlot slot, MGBannerAd.BannerAdCallback callback) {
            return new MGBannerAd(activity, slot, callback);
        }

        public MGExpressAd expressAdObtain(Activity activity, AdSlot slot, MGExpressAd.ExpressAdLoadCallback callback) {
            return new MGExpressAd(activity, slot, callback);
        }

        public MGNativeAd nativeObtain(Activity activity, AdSlot slot, MGNativeAd.NativeAdLoadCallback callback) {
            return new MGNativeAd(activity, slot, callback);
        }

        /**
         * @param skipView unused: every splash platform draws its own skip control
         */
        public MGSplashAd splashObtain(Activity activity, String blockId, ViewGroup container, View skipView,
                                       MGSplashAd.SplashCallback callback) {
            return new MGSplashAd(activity, blockId, container, callback);
        }
    }

    /**
     * A load that can't start: its code and message go to the load-failed callback.
     */
    static class BlockException extends Exception {
        /**
         * Becomes the error code given to the load-failed callback; every throw here uses one of
         * the ERROR_ constants.
         */
        final int code;

        BlockException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Creates and sets up the platform that the configuration names for the block.
     */
    static <P extends BasePlatform> P createPlatform(String blockId, Class<P> type, Activity activity,
                                                     BasePlatform.EventListener listener) throws BlockException {
        // The block's entry in the configuration, looked up by media block id; an entry that is
        // absent or not an object gives 1001.
        JSONObject block = sBlocks.optJSONObject(blockId);
        if (block == null) {
            throw new BlockException(ERROR_UNKNOWN_BLOCK, "unknown block id " + blockId);
        }
        // An absent platform key gives an empty name, which Class.forName can't load, so the load
        // ends with 1002.
        String className = block.optString("platform");
        Object created;
        try {
            // The class needs an accessible no-argument constructor; without one, or when a class
            // it depends on is missing, the reflective error or LinkageError becomes 1002.
            created = Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            throw new BlockException(ERROR_PLATFORM_MISSING, "platform " + className + " can't be loaded: " + e);
        }
        // A class that loads but is of the wrong kind, such as a banner platform named for a video
        // block, also gives 1002.
        if (!type.isInstance(created)) {
            throw new BlockException(ERROR_PLATFORM_MISSING, className + " is no " + type.getSimpleName());
        }
        P platform = type.cast(created);
        platform.setEventListener(listener);
        // The first argument joins the app key and the media block id, so app key abc and block m1
        // give abc_m1; the other strings come from the block entry and are empty where absent.
        platform.init(sAppKey + "_" + blockId, block.optString("appKey"), block.optString("appSecret"),
                block.optString("blockId"), 0, false, ClientProperties.isDebug);
        platform.setContext(activity);
        platform.setMediaBlockId(blockId);
        // These checks run after init and setContext, so they see the configured platform; on a
        // throw here the ad object keeps no platform, and its next load builds one again.
        if (!platform.isSupported()) {
            throw new BlockException(ERROR_NOT_SUPPORTED, className + " is not supported here");
        }
        if (!platform.isSDKInclude()) {
            throw new BlockException(ERROR_SDK_NOT_INCLUDED, className + ": its SDK is not included");
        }
        // Only platforms that implement IUIDisplay or IUIDestroy are given the activity to watch.
        if (platform instanceof IUIDisplay || platform instanceof IUIDestroy) {
            platform.watchActivity(activity);
        }
        return platform;
    }

    /**
     * Starts the platform's SDK once per manager class and process; a null manager needs none.
     */
    static void initSDK(BasePlatform platform, InitCallback callback) {
        // A platform without a manager is ready at once, and its success callback runs on the
        // caller's thread.
        IPlatformSDKManager manager = platform.getPlatformSDKManager();
        if (manager == null) {
            callback.onSuccess();
            return;
        }
        // Managers are deduplicated by class, so every platform of one network shares the kept
        // manager and, for a BasePlatformSDKManager, its single start.
        IPlatformSDKManager kept = sManagers.get(manager.getClass());
        if (kept == null) {
            sManagers.put(manager.getClass(), manager);
            kept = manager;
        }
        // The application context is passed, not the activity; the kept manager gets this
        // platform's app key, which a BasePlatformSDKManager uses only in a run it starts.
        kept.init(platform.getContext().getApplicationContext(), platform.getAppKey(), callback);
    }
}
