/*
 * Runs MGAds against a JSON config whose blocks name test-only platform classes, then drives those
 * platforms by hand and checks what reaches the app. Recorder and the nested platforms append to
 * one shared events list, and each platform's constructor stores itself in lastPlatform so a test
 * can reach the instance the core built. Each test reloads the config in setUp, then reads events
 * in order. The tests cover block lookup failures, video events, the manager's init, the debug
 * check's log lines, per-ad callbacks of express ads, native data events and splash lifecycle.
 */
package com.valretix.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.ads.api.NativeData;
import com.valretix.core.check.IChecker;
import com.valretix.core.tsdk.BasePlatformSDKManager;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.core.tsdk.InitCallback;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;
import com.valretix.platform.nativead.AbstractFixedNativePlatform;
import com.valretix.platform.nativead.AbstractNativeData;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.platform.video.BaseVideoPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The core's rules through MGAds, with platforms that only this test holds.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    /**
     * Static so the nested platforms and InteractLog, which the core builds or holds, write to the
     * list the assertions read.
     */
    static List<String> events;
    static Object lastPlatform;
    /**
     * Counts realInit calls of the counted manager; reset per test.
     */
    static int realInits;

    private Activity activity;
    private final Recorder rec = new Recorder();

    @Before
    public void setUp() throws Exception {
        events = rec.events;
        realInits = 0;
        // Nested classes' binary names carry a $ after the outer class name, so p plus a nested
        // name gives each config block its platform class.
        String p = CoreTest.class.getName() + "$";
        MGAds.loadConfig("{\"debug\": true, \"blocks\": {"
                + "\"video\": {\"platform\": \"" + p + "CountedVideo\", \"appKey\": \"k\", \"blockId\": \"v1\"},"
                + "\"video2\": {\"platform\": \"" + p + "CountedVideo\", \"appKey\": \"k\", \"blockId\": \"v2\"},"
                + "\"checked\": {\"platform\": \"" + p + "Video\"},"
                + "\"nosdk\": {\"platform\": \"" + p + "Unsupported\"},"
                + "\"gone\": {\"platform\": \"com.example.NoSuchPlatform\"},"
                + "\"splash\": {\"platform\": \"" + p + "Splash\"},"
                + "\"express\": {\"platform\": \"" + p + "Express\"},"
                + "\"native\": {\"platform\": \"" + p + "Native\"}}}");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void blockLookupFailuresEndInLoadFailed() {
        // One block per lookup failure: absent from the config, a class that does not exist, a
        // platform that says it is unsupported, and a splash platform obtained as a video.
        for (String block : new String[]{"missing", "gone", "nosdk", "splash"}) {
            MGAds.creator().videoObtain(activity, block, rec).load();
        }
        // The missing class and the wrong platform type are expected to share one code; each event
        // is matched by prefix and is also the assertion message.
        String[] codes = {"loadFailed 1001", "loadFailed 1002", "loadFailed 1004", "loadFailed 1002"};
        for (int i = 0; i < codes.length; i++) {
            assertTrue(events.get(i), events.get(i).startsWith(codes[i]));
        }
    }

    @Test
    public void videoEventsReachTheAppAndTheManagerStartsOnce() {
        MGVideoAd ad = MGAds.creator().videoObtain(activity, "video", rec);
        ad.load();
        Video platform = (Video) lastPlatform;
        // The platform sees the config's blockId, while the media block id is the config key.
        assertEquals("v1", platform.getThirdPartyBlockId());
        assertEquals("video", platform.getMediaBlockId());
        // Valid right after load, because preload raises its event synchronously.
        assertTrue(ad.isValid());
        ad.show();
        assertTrue(platform.isCallShow);
        platform.callAdEvent(8);
        platform.callReward(true);
        platform.callAdEvent(16);
        platform.callAdEvent(8193);
        // No longer valid after the last event, yet the show failure raised after it is still
        // expected to reach the app.
        assertFalse(ad.isValid());
        platform.callShowFailedEvent(2600, "x");
        // A second block of the same platform class must not start its manager again: realInits
        // stays 1.
        MGAds.creator().videoObtain(activity, "video2", rec).load();
        assertEquals(Arrays.asList("loaded", "show", "click", "reward true", "close", "showFailed 2600", "loaded"), events);
        assertEquals(1, realInits);
    }

    @Test
    public void debugCheckLogsWhatTheAppLacks() {
        // The checked block uses Video, whose Manager's checker lists the absent class, manifest
        // entry and resource that the log lines must name.
        MGAds.creator().videoObtain(activity, "checked", rec).load();
        String logs = ShadowLog.getLogs().toString();
        assertTrue(logs, logs.contains("class missing: com.example.Sdk"));
        assertTrue(logs, logs.contains("not declared in the manifest: com.example.SdkActivity"));
        assertTrue(logs, logs.contains("resource missing: xml/example_paths"));
    }

    @Test
    public void expressWrapperKeepsTheAppsCallbackPerAd() {
        List<ExpressNativeAdData> loaded = new ArrayList<>();
        MGAds.creator().expressAdObtain(activity, new AdSlot.Builder().setBlockId("express").build(),
                new MGExpressAd.ExpressAdLoadCallback() {
                    @Override
                    public void onLoaded(List<ExpressNativeAdData> list) {
                        loaded.addAll(list);
                    }

                    @Override
                    public void onLoadFailed(int code, String message) {
                    }
                }).load();
        Express platform = (Express) lastPlatform;
        // Each loaded wrapper forwards its own callback to the platform's data, which the count of
        // 2 confirms.
        loaded.get(0).setNativeAdInteractionListener(new InteractLog("first"));
        loaded.get(1).setNativeAdInteractionListener(new InteractLog("second"));
        assertEquals(2, platform.listenersSet);
        platform.callAdEvent(8, platform.data.get(0));
        // An event with no ad data is expected to reach the second ad's callback.
        platform.callAdEvent(4, null);
        platform.callShowFailedEvent(2600, "x", platform.data.get(1));
        // After destroy, the first ad's later event must add nothing, and the platform's data must
        // be destroyed too.
        loaded.get(0).destroy();
        platform.callAdEvent(16, platform.data.get(0));
        assertEquals(Arrays.asList("first click", "second show", "second showFailed 2600"), events);
        assertTrue(platform.data.get(0).destroyed);
    }

    @Test
    public void nativeWrapperRoutesDataEventsToTheBoundCallback() {
        List<NativeData> loaded = new ArrayList<>();
        MGAds.creator().nativeObtain(activity, new AdSlot.Builder().setBlockId("native").build(),
                new MGNativeAd.NativeAdLoadCallback() {
                    @Override
                    public void onLoaded(List<NativeData> list) {
                        loaded.addAll(list);
                    }

                    @Override
                    public void onLoadFailed(int code, String message) {
                    }
                }).load();
        Native platform = (Native) lastPlatform;
        FrameLayout container = new FrameLayout(activity);
        loaded.get(0).bindAdToView(container, null, null, rec);
        platform.callEventToPlatform(4, platform.data);
        platform.callEventToPlatform(8, platform.data);
        // A failure event with a code and message must reach the callback bound through
        // bindAdToView as showFailed with that code.
        platform.callEventToPlatform(4099, 2004, "container is null or invisible", null);
        assertEquals(Arrays.asList("show", "click", "showFailed 2004"), events);
        // Data getters pass through to the platform's data.
        assertEquals("title", loaded.get(0).getTitle());
    }

    @Test
    public void watchedActivityReachesTheSplashPlatform() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        FrameLayout container = new FrameLayout(controller.get());
        // Obtained after setup, so the activity's earlier lifecycle steps are not recorded.
        MGAds.creator().splashObtain(controller.get(), "splash", container, null, rec).loadAndShow();
        Splash platform = (Splash) lastPlatform;
        assertTrue(platform.mAdContainer == container);
        // Stop has no hook in Splash, so the expected list goes pause, resume, pause, destroy.
        controller.pause().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("ready", "show", "skip", "pause", "resume", "pause", "destroy"), events);
    }

    // ---- platforms and callbacks that only this test holds ----

    public static class Manager extends BasePlatformSDKManager {
        /**
         * Succeeds at once, so platforms that use this manager never wait on an SDK start.
         */
        @Override
        protected void realInit(String appKey, InitCallback callback) {
            callback.onSuccess();
        }

        @Override
        protected IChecker getChecker() {
            // Lists what the debug check must look for; of the listed classes only CoreTest
            // exists.
            return new IChecker() {
                public String getName() { return "Example"; }
                public Collection<String> getSupportType() { return null; }
                public Collection<String> getClassName() { return Arrays.asList("com.example.Sdk", CoreTest.class.getName()); }
                public Collection<String> getManifestDeclare() { return Arrays.asList("com.example.SdkActivity"); }
                public Collection<String> getMetaData() { return null; }
                public Collection<String> getAssets() { return Arrays.asList(MGAds.CONFIG_FILE); }
                public Map<String, List<String>> getResource() { return Map.of("xml", Arrays.asList("example_paths")); }
            };
        }

        @Override
        public Object getSDKController() {
            return null;
        }
    }

    public static class Video extends BaseVideoPlatform {
        /**
         * Stores the instance the core creates so the test can drive it.
         */
        public Video() { lastPlatform = this; }
        /**
         * Raises its event synchronously, so load has finished by the time load() returns.
         */
        public void preload() { callAdEvent(2); }
        public void show() { callAdEvent(4); }
        public int getStatusCode() { return 0; }
        public String[] requiredPermission() { return new String[0]; }
        public IPlatformSDKManager getPlatformSDKManager() { return new Manager(); }
        public String getPlatformVersion() { return "1"; }
        public String getThirdPartyName() { return "Test"; }
    }

    /** The only user of its manager class, so the manager's first init is this test's. */
    public static class CountedVideo extends Video {
        /**
         * Every call builds a new manager of one anonymous class, so a realInits of 1 after two
         * blocks shows a single start.
         */
        public IPlatformSDKManager getPlatformSDKManager() {
            return new Manager() {
                protected void realInit(String appKey, InitCallback callback) {
                    realInits++;
                    super.realInit(appKey, callback);
                }
            };
        }
    }

    public static class Unsupported extends Video {
        /**
         * Reports itself unsupported, so the nosdk block fails before loading.
         */
        public boolean isSupported() { return false; }
    }

    public static class Splash extends BaseSplashPlatform {
        public Splash() { lastPlatform = this; }
        public void preload() { callAdEvent(2); }
        /**
         * Raises both events at once, so loadAndShow has recorded them before it returns.
         */
        public void show() { callAdEvent(4); callAdEvent(64); }
        public int getStatusCode(String key) { return 0; }
        /**
         * The lifecycle hooks write straight to events so the splash test can see what the watched
         * activity passed on.
         */
        public void onPause() { events.add("pause"); }
        public void onResume() { events.add("resume"); }
        public void onDestroy() { events.add("destroy"); }
        public IPlatformSDKManager getPlatformSDKManager() { return null; }
        public String getPlatformVersion() { return "1"; }
        public String getThirdPartyName() { return "Test"; }
    }

    public static class ExpressData implements ExpressNativeAdData {
        final Express platform;
        boolean destroyed;
        ExpressData(Express platform) { this.platform = platform; }
        public View getExpressNativeAdView() { return null; }
        /**
         * Counts on the platform how many app callbacks reached its data.
         */
        public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback) { platform.listenersSet++; }
        public void render() { }
        public void destroy() { destroyed = true; }
        public int getAdPatternType() { return 0; }
    }

    public static class Express extends AbstractExpressNativePlatform<ExpressData> {
        /**
         * Fixed list of two, so indexes 0 and 1 match the app's loaded list.
         */
        final List<ExpressData> data = Arrays.asList(new ExpressData(this), new ExpressData(this));
        int listenersSet;
        public Express() { lastPlatform = this; }
        public void loadAd() { callAdEvent(2, data); }
        public IPlatformSDKManager getPlatformSDKManager() { return null; }
        public String getPlatformVersion() { return "1"; }
        public String getThirdPartyName() { return "Test"; }
    }

    public static class Native extends AbstractFixedNativePlatform {
        /**
         * Returns fixed values; the title is the one value a test checks.
         */
        final AbstractNativeData data = new AbstractNativeData() {
            public List<String> getImageUrlList() { return null; }
            public String getImageUrl() { return ""; }
            public String getIconUrl() { return ""; }
            public String getTitle() { return "title"; }
            public String getDescription() { return ""; }
            public int getAdType() { return 0; }
            public Bitmap getAdLogo() { return null; }
            public String getActionText() { return ""; }
            public void bindAdToView(ViewGroup c, List<View> a, List<View> b, MGNativeAd.NativeAdInteractCallback cb) { }
            public void release() { }
        };
        public Native() { lastPlatform = this; }
        /**
         * Delivers its single data item synchronously on load.
         */
        public void loadAd() { callAdEvent(2, Arrays.asList(data)); }
        public IPlatformSDKManager getPlatformSDKManager() { return null; }
        public String getPlatformVersion() { return "1"; }
        public String getThirdPartyName() { return "Test"; }
    }



    /**
     * Prefixes each event with its name, so assertions can tell which ad's callback got it.
     */
    static class InteractLog implements MGExpressAd.ExpressAdInteractCallback {
        final String name;
        InteractLog(String name) { this.name = name; }
        public void onShow() { events.add(name + " show"); }
        public void onClick() { events.add(name + " click"); }
        public void onClose() { events.add(name + " close"); }
        public void onShowFailed(int code, String message) { events.add(name + " showFailed " + code); }
    }

}
