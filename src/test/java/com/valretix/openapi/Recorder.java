package com.valretix.openapi;

import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.ads.api.NativeData;

import org.json.JSONException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: one callback of every kind, writing each call into one list; and the configuration
 * that a test gives.
 */
public class Recorder implements MGVideoAd.VideoCallback, MGInterstitialAd.InterstitialCallback,
        MGBannerAd.BannerAdCallback, MGSplashAd.SplashCallback, MGExpressAd.ExpressAdLoadCallback,
        MGExpressAd.ExpressAdInteractCallback, MGNativeAd.NativeAdLoadCallback, MGNativeAd.NativeAdInteractCallback {
    public final List<String> events = new ArrayList<>();
    public final List<ExpressNativeAdData> express = new ArrayList<>();
    public final List<NativeData> natives = new ArrayList<>();
    /** Where the app shows a loaded interstitial or video at once, as demo.SDK does. */
    public Runnable onLoaded;

    public static void config(String json) throws JSONException {
        MGAds.loadConfig(json);
    }

    /** The platform behind one of the app's ad objects. */
    public static Object platform(Object ad) {
        return ((MGAd<?>) ad).mPlatform;
    }

    /** demo.SDK keeps its ad objects in statics, across tests: a test that needs none clears them. */
    public static void resetDemoAds() throws IllegalAccessException {
        for (Field field : demo.SDK.class.getDeclaredFields()) {
            if (!Modifier.isFinal(field.getModifiers()) && !field.getType().isPrimitive() && field.getType() != String.class) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    public void onLoaded() { events.add("loaded"); if (onLoaded != null) onLoaded.run(); }
    public void onLoadedFailed(int code, String message) { events.add("loadFailed " + code + " " + message); }
    public void onLoadFailed(int code, String message) { events.add("loadFailed " + code + " " + message); }
    public void onPlay() { events.add("show"); }
    public void onShow() { events.add("show"); }
    public void onPlayFailed(int code, String message) { events.add("showFailed " + code); }
    public void onShowFailed(int code, String message) { events.add("showFailed " + code); }
    public void onFailed(int code, String message) { events.add("failed " + code); }
    public void onClick() { events.add("click"); }
    public void onClose() { events.add("close"); }
    public void onCLose() { events.add("close"); }
    public void onSkip() { events.add("skip"); }
    public void onReady() { events.add("ready"); }
    public void onTick(long millis) { }
    public void onReward(boolean reward) { events.add("reward " + reward); }
    public void onLoaded(List list) {
        events.add("loaded " + list.size());
        for (Object item : list) {
            if (item instanceof NativeData) natives.add((NativeData) item); else express.add((ExpressNativeAdData) item);
        }
    }
}
