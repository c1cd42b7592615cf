package com.valretix.room_valretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.openapi.MGAds;
import com.valretix.openapi.MGInterstitialAd;
import com.valretix.openapi.Recorder;
import com.valretix.openapi.Waits;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.room_valretix.platform.interstitial.TouchableLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import adstub.AdxServer;
import demo.MainActivity;

/**
 * Runs the interstitial adapter against a local AdxServer that is started at ADX_URL before each
 * test. The load crosses threads, so tests wait with Waits.until instead of a fixed idle. status()
 * reads the adapter's status code through Recorder.platform: 3 after a shown and closed ad, 4
 * after a failed load.
 */
@RunWith(RobolectricTestRunner.class)
public class ValretixInterstitialTest {
    private final Recorder rec = new Recorder();
    private Activity activity;
    private MGInterstitialAd ad;

    @Before
    public void setUp() throws Exception {
        AdxServer.start(ValretixAdsConfig.ADX_URL);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ad = MGAds.creator().interstitialObtain(activity, "ValretixInterstitial", rec);
    }

    @Test
    public void showsReportsTheTapWhereItLandedAndCloses() {
        ad.load();
        // until() alternates main-looper idles with short sleeps until the first callback arrives,
        // and fails after ten seconds.
        Waits.until(() -> !rec.events.isEmpty());
        ad.show();
        Waits.idle();
        TouchableLayout layout = (TouchableLayout) Waits.lastOverlay(activity);
        long now = SystemClock.uptimeMillis();
        // A down and an up event at (150, 200), 50 ms apart, make a tap. Those coordinates are
        // expected back as x=150.0&y=200.0 in the event=06 report for adId interstitial-1. The
        // ImageView at child index 1 is the close button.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 150, 200, 0));
        Waits.idle();
        ((ImageView) layout.getChildAt(1)).performClick();
        assertEquals(Arrays.asList("loaded", "show", "click", "close"), rec.events);
        assertEquals(3, status());
        // The report reaches the server after the callbacks, so it is polled for rather than
        // checked once.
        Waits.until(() -> AdxServer.received.stream().anyMatch(call -> call.contains("event=06")
                && call.contains("adId=interstitial-1") && call.contains("x=150.0&y=200.0")));
    }

    @Test
    public void loadWithTheExchangeStoppedAndShowBeforeReadyFail() {
        // With the server stopped, the load fails with 1800 and the request-failed text. Calling
        // show() without a loaded ad then gives "showFailed 2006".
        AdxServer.stop();
        ad.load();
        Waits.until(() -> !rec.events.isEmpty());
        ad.show();
        assertTrue(rec.events.get(0), rec.events.get(0).startsWith("loadFailed 1800 1 ad request failed"));
        assertEquals("showFailed 2006", rec.events.get(1));
        assertEquals(4, status());
    }

    private int status() {
        return ((BaseInsertPlatform) Recorder.platform(ad)).getStatusCode(null);
    }
}
