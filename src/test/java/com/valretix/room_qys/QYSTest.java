package com.valretix.room_qys;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ads.api.AdSlot;
import com.valretix.openapi.MGAds;
import com.valretix.openapi.MGInterstitialAd;
import com.valretix.openapi.MGVideoAd;
import com.valretix.openapi.Recorder;
import com.valretix.openapi.Waits;
import com.valretix.room_qys.platfom.video.QYSVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import adstub.StubAds;
import demo.MainActivity;

/**
 * Runs this package's splash, interstitial, video and express adapters on a new MainActivity for
 * each test. Outcomes are checked through the Recorder's events and the host containers' children.
 * The video tests show from the loaded callback and drive time with looper idles, and the last
 * test feeds a malformed blockId through a JSON config.
 */
@RunWith(RobolectricTestRunner.class)
public class QYSTest {
    private final Recorder rec = new Recorder();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void splashShowsInItsContainerAndItsDismissalCloses() {
        // The demo's banner container hosts the splash here. It holds one child after the load and
        // none after five seconds, when the splash has dismissed itself.
        ViewGroup container = MainActivity.banner_container;
        MGAds.creator().splashObtain(activity, "QYSSplash", container, null, rec).loadAndShow();
        Waits.idle(0);
        assertEquals(1, container.getChildCount());
        Waits.idle(5);
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("ready", "show", "close"), rec.events);
    }

    @Test
    public void interstitialShowsClicksAndCloses() {
        MGInterstitialAd ad = MGAds.creator().interstitialObtain(activity, "QYSInterstitial", rec);
        rec.onLoaded = ad::show;
        ad.load();
        Waits.idle(0);
        Waits.lastOverlay(activity).performClick();
        StubAds.clickClose(Waits.lastOverlay(activity));
        assertEquals(Arrays.asList("loaded", "show", "click", "close"), rec.events);
    }

    @Test
    public void videoRewardsOnlyAClosePastItsEnd() {
        MGVideoAd ad = MGAds.creator().videoObtain(activity, "QYSVideo", rec);
        // onLoaded stays set, so the second load() also shows at once. The first play is closed
        // after six seconds, past its end, and gives "reward true". The second play is closed
        // after two seconds, and the following idle(5) checks that no reward arrives late.
        rec.onLoaded = ad::show;
        ad.load();
        Waits.idle(6);
        StubAds.clickClose(Waits.lastOverlay(activity));
        ad.load();
        Waits.idle(2);
        StubAds.clickClose(Waits.lastOverlay(activity));
        Waits.idle(5);
        assertEquals(Arrays.asList("loaded", "show", "reward true", "close", "loaded", "show", "close"), rec.events);
    }

    @Test
    public void expressTemplateShowsAfterRenderAndReachesTheDataCallback() {
        MGAds.creator().expressAdObtain(activity, new AdSlot.Builder().setBlockId("QYSExpress").build(), rec).load();
        Waits.idle(0);
        rec.express.get(0).setNativeAdInteractionListener(rec);
        ViewGroup view = (ViewGroup) rec.express.get(0).getExpressNativeAdView();
        MainActivity.express_native_container.addView(view);
        rec.express.get(0).render();
        // The clickable ad is the first child of the container view returned by the data, and it
        // exists only after render().
        View ad = view.getChildAt(0);
        ad.performClick();
        StubAds.clickClose(ad);
        assertEquals(Arrays.asList("loaded 1", "show", "click", "close"), rec.events);
    }

    @Test
    public void videoIdMustSplitIntoTwoParts() throws Exception {
        // "a,b,c" splits into three parts rather than two, so the video load fails with 1800 and
        // the format message.
        Recorder.config("{\"blocks\": {\"b\": {\"platform\": \"" + QYSVideo.class.getName() + "\", \"appKey\": \"1\", \"blockId\": \"a,b,c\"}}}");
        MGAds.creator().videoObtain(activity, "b", rec).load();
        Waits.idle(1);
        assertEquals(Arrays.asList("loadFailed 1800 block id must be match to it's special format."), rec.events);
    }
}
