package com.valretix.room.kuaishou;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.openapi.MGAds;
import com.valretix.openapi.MGInterstitialAd;
import com.valretix.openapi.Recorder;
import com.valretix.openapi.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import adstub.StubAds;
import demo.MainActivity;
import demo.SDK;

/**
 * Tests the adapters of this package through demo.SDK and the creator. Config JSON names each
 * adapter by its class name, built from PACKAGE. setUp clears demo.SDK's statics before building a
 * new MainActivity, so each test begins with no cached ads.
 */
@RunWith(RobolectricTestRunner.class)
public class KuaiShouTest {
    private static final String PACKAGE = "com.valretix.room.kuaishou.platform.";
    private final Recorder rec = new Recorder();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Recorder.resetDemoAds();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void expressFeedReplacesTheBannerAndItsCloseHidesIt() {
        // The banner is shown first so the test can see the express feed take it out. Closing the
        // feed's view empties the express container and leaves it INVISIBLE, not GONE.
        SDK.ShowBannerAd();
        Waits.idle(0);
        assertEquals(1, MainActivity.banner_container.getChildCount());
        SDK.ShowExpressNativeAd();
        Waits.idle(0);
        assertEquals(0, MainActivity.banner_container.getChildCount());
        ViewGroup container = MainActivity.express_native_container;
        assertEquals(1, container.getChildCount());
        StubAds.clickClose(container.getChildAt(0));
        assertEquals(0, container.getChildCount());
        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    @Test
    public void expressLoadFailureFallsBackToTheInterstitial() throws Exception {
        // The demo's express and interstitial keys are remapped. The express block "x" cannot be
        // parsed as a number, so it fails with 1900 and the number parser's message. The demo then
        // falls back to the interstitial, whose load and show are logged. All messages under the
        // tag are compared here, with no filter.
        Recorder.config("{\"blocks\": {"
                + "\"YOUR_EXPRESS_NATIVE_BLOCK_ID\": {\"platform\": \"" + PACKAGE + "express.KuaiShouTemplateAd\", \"appKey\": \"1\", \"blockId\": \"x\"},"
                + "\"YOUR_INTERSTITIAL_BLOCK_ID\": {\"platform\": \"" + PACKAGE + "interstitial.KuaiShouIntestitial\", \"appKey\": \"1\", \"blockId\": \"7\"}}}");
        SDK.ShowExpressNativeAd();
        Waits.idle(0);
        assertEquals(Arrays.asList("原生模版加载失败 Code:1900 msg:For input string: \"x\"", "插屏加载成功", "插屏显示成功"),
                ShadowLog.getLogsForTag(SDK.TAG).stream().map(l -> l.msg).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void interstitialShowsAtVideoStartClicksAndCloses() {
        MGInterstitialAd ad = MGAds.creator().interstitialObtain(activity, "KuaiShouIntestitial", rec);
        rec.onLoaded = ad::show;
        ad.load();
        Waits.idle(0);
        Waits.lastOverlay(activity).performClick();
        StubAds.clickClose(Waits.lastOverlay(activity));
        assertEquals(Arrays.asList("loaded", "show", "click", "close"), rec.events);
    }

    @Test
    public void fullScreenVideoClosesOnPageDismissal() {
        MGInterstitialAd ad = MGAds.creator().interstitialObtain(activity, "KuaiShou_CYInterstitial", rec);
        rec.onLoaded = ad::show;
        ad.load();
        // Six seconds of looper time let the full-screen video play before its page is closed. No
        // "click" is expected in this flow.
        Waits.idle(6);
        StubAds.clickClose(Waits.lastOverlay(activity));
        assertEquals(Arrays.asList("loaded", "show", "close"), rec.events);
    }

    @Test
    public void nonNumericIdsFailAsEachAdapterSays() throws Exception {
        // The two interstitial adapters report a non-numeric id differently: one sends 1900 with
        // the parser's message, the other 4001 with its own text. The assertion comes straight
        // after load() with no idle, so both failures must be delivered during the load calls.
        Recorder.config("{\"blocks\": {"
                + "\"a\": {\"platform\": \"" + PACKAGE + "interstitial.KuaiShouIntestitial\", \"appKey\": \"1\", \"blockId\": \"a\"},"
                + "\"b\": {\"platform\": \"" + PACKAGE + "interstitial.KuaiShou_CYInterstitial\", \"appKey\": \"1\", \"blockId\": \"b\"}}}");
        MGAds.creator().interstitialObtain(activity, "a", rec).load();
        MGAds.creator().interstitialObtain(activity, "b", rec).load();
        assertEquals(Arrays.asList("loadFailed 1900 For input string: \"a\"", "loadFailed 4001 failed to parse blockId "), rec.events);
    }
}
