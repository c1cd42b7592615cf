/*
 * Drives this package's ad adapters through the app's creator and the demo SDK on a freshly built
 * MainActivity, and checks the Recorder's event list or the banner container's child count. It
 * covers banner show and hide, an interstitial, an express feed, native binding, and a failing
 * load whose config is loaded from JSON. The splash test reads two private request fields by
 * reflection under a fixed screen size. JUnit builds a new test object for each method, so each
 * test starts with its own empty Recorder.
 */
package com.valretix.room.jingdong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valretix.ads.api.AdSlot;
import com.valretix.openapi.MGAds;
import com.valretix.openapi.MGInterstitialAd;
import com.valretix.openapi.Recorder;
import com.valretix.openapi.Waits;
import com.valretix.room.jingdong.platform.interstitial.JingDongInterstitial;
import com.valretix.room.jingdong.platform.splash.JingDongSplash;
import com.valretix.room.jingdong.platform.splash.JingDongSplashV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;

import adstub.StubAds;
import demo.MainActivity;
import demo.SDK;

@RunWith(RobolectricTestRunner.class)
public class JingDongTest {
    private final Recorder rec = new Recorder();

    private Activity activity() {
        // setup() runs the activity through create, start and resume, so the demo's containers
        // exist before any ad is asked for.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void bannerShowsAndHidesAndAHideBeforeLoadKeepsItOff() {
        // idle(0) runs the posted load, so the banner is in the container by the first check, and
        // HideBannerAd takes it out at once. The second show is hidden before the looper runs, and
        // even after a second of looper time the container stays empty, so a late load must not
        // re-add the banner.
        activity();
        SDK.ShowBannerAd();
        Waits.idle(0);
        assertEquals(1, MainActivity.banner_container.getChildCount());
        SDK.HideBannerAd();
        assertEquals(0, MainActivity.banner_container.getChildCount());
        SDK.ShowBannerAd();
        SDK.HideBannerAd();
        Waits.idle(1);
        assertEquals(0, MainActivity.banner_container.getChildCount());
    }

    @Test
    public void interstitialShowsClicksAndCloses() {
        Activity activity = activity();
        MGInterstitialAd ad = MGAds.creator().interstitialObtain(activity, "JingDongInterstitial", rec);
        // Showing from inside the loaded callback does what demo.SDK does, so "show" follows
        // "loaded" within the same idle.
        rec.onLoaded = ad::show;
        ad.load();
        Waits.idle(0);
        // The overlay is the last child added to the decor view; clicking it and then its close
        // button adds "click" and "close".
        View shown = Waits.lastOverlay(activity);
        shown.performClick();
        StubAds.clickClose(shown);
        assertEquals(Arrays.asList("loaded", "show", "click", "close"), rec.events);
    }

    @Test
    public void expressFeedEventsReachTheCallbackSetOnItsData() {
        Activity activity = activity();
        MGAds.creator().expressAdObtain(activity, new AdSlot.Builder().setBlockId("JingDongExpress")
                .setExpressViewAcceptedSize(375, 307).build(), rec).load();
        Waits.idle(0);
        // The interaction listener goes on the returned data, not on the load callback. The view
        // is attached before render(), which is when "show" is expected.
        rec.express.get(0).setNativeAdInteractionListener(rec);
        View view = rec.express.get(0).getExpressNativeAdView();
        MainActivity.express_native_container.addView(view);
        rec.express.get(0).render();
        view.performClick();
        StubAds.clickClose(view);
        assertEquals(Arrays.asList("loaded 1", "show", "click", "close"), rec.events);
    }

    @Test
    public void nativeDataBindsToAVisibleContainerOnly() {
        Activity activity = activity();
        MGAds.creator().nativeObtain(activity, new AdSlot.Builder().setBlockId("YOUR_NATIVE_BLOCK_ID").build(), rec).load();
        Waits.idle(0);
        FrameLayout container = new FrameLayout(activity);
        MainActivity.express_native_container.addView(container);
        // Binding to an attached container records "show", and the click records "click". Binding
        // the same data to an INVISIBLE container that was never attached adds only "showFailed
        // 2004", with no second "show".
        rec.natives.get(0).bindAdToView(container, null, null, rec);
        Waits.idle(0);
        container.performClick();
        FrameLayout hidden = new FrameLayout(activity);
        hidden.setVisibility(View.INVISIBLE);
        rec.natives.get(0).bindAdToView(hidden, null, null, rec);
        assertEquals(Arrays.asList("loaded 1", "show", "click", "showFailed 2004"), rec.events);
    }

    @Test
    public void emptyPlacementIdFailsWithTheSdksCodeAndMessage() throws Exception {
        // Block "b" points at the interstitial adapter with an empty blockId. The expected event
        // pairs 1800 with a code and message from the SDK, so the load fails before any ad is
        // requested.
        Recorder.config("{\"blocks\": {\"b\": {\"platform\": \"" + JingDongInterstitial.class.getName() + "\", \"blockId\": \"\"}}}");
        MGAds.creator().interstitialObtain(activity(), "b", rec).load();
        Waits.idle(0);
        assertEquals(Arrays.asList("loadFailed 1800 40004 placement id is empty"), rec.events);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void splashSizesFitEachClassRatioRange() throws Exception {
        Activity activity = activity();
        float[] v1 = requestedSize(activity, new JingDongSplash());
        float[] v2 = requestedSize(activity, new JingDongSplashV2());
        assertEquals(360f, v1[0], 0.01f);
        assertEquals(360f / 0.62f - 1, v1[1], 0.01f);
        assertEquals(360f, v2[0], 0.01f);
        assertEquals(360f / 0.5f - 1, v2[1], 0.01f);
    }

    private static float[] requestedSize(Activity activity, JingDongSplash splash) throws Exception {
        // JingDongSplashV2 is passed where a JingDongSplash is typed, so both fields are looked up
        // on the base class. The context must be set before preload(), and idle(0) runs the work
        // preload posts before the fields are read.
        splash.setContext(activity);
        splash.preload();
        Waits.idle(0);
        Field width = JingDongSplash.class.getDeclaredField("requestWidthDP");
        Field height = JingDongSplash.class.getDeclaredField("requestHeightDP");
        width.setAccessible(true);
        height.setAccessible(true);
        return new float[]{width.getFloat(splash), height.getFloat(splash)};
    }
}
