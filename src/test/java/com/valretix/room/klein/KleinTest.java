package com.valretix.room.klein;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valretix.openapi.MGAds;
import com.valretix.openapi.Recorder;
import com.valretix.openapi.Waits;
import com.valretix.room.klein.platform.interstitial.KleinInterstitial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import adstub.StubAds;
import demo.MainActivity;
import demo.SDK;

/**
 * Tests the adapters of this package, whose ads open their own activity. openAdScreen takes the
 * intent the show started and builds that screen by hand. Tests then check either the Recorder's
 * events or the demo SDK's log lines, filtered by prefix. setUp clears demo.SDK's static ad
 * objects so that ads cached by an earlier test do not carry over.
 */
@RunWith(RobolectricTestRunner.class)
public class KleinTest {
    private final Recorder rec = new Recorder();

    @Before
    public void setUp() throws Exception {
        Recorder.resetDemoAds();
    }

    /** The ad's own screen, opened as the system would; its placeholder view. */
    private static View openAdScreen() {
        // Runs the posted show so that the screen's intent has been started.
        // getNextStartedActivity removes that intent, so each call opens the next screen in turn,
        // and a call made when nothing was started gets no intent. The first child of the content
        // view is the view that StubAds.clickClose is aimed at.
        Waits.idle(0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(com.tencent.klevin.ads.ad.KlevinAd.Screen.class, intent).setup().get();
        Waits.idle(0);
        return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static List<String> sdkLog() {
        // Keeps only messages that start with the JSBridge prefix or the interstitial prefix, so
        // other lines logged under the same tag do not change the expected list.
        return ShadowLog.getLogsForTag(SDK.TAG).stream().map(l -> l.msg).filter(m -> m.startsWith("JSBridge")
                || m.startsWith("插屏")).collect(Collectors.toList());
    }

    @Test
    public void videoPlayedToItsEndThenAgainClosedEarly() {
        // The first play runs five seconds of looper time before it is closed and logs an ended
        // video. The second play is closed after two seconds and logs the not-finished error with
        // false. The final idle(5) checks that nothing more is logged after the early close.
        Robolectric.buildActivity(MainActivity.class).setup();
        SDK.ShowVideoAd();
        View ad = openAdScreen();
        Waits.idle(5);
        StubAds.clickClose(ad);
        SDK.ShowVideoAd();
        ad = openAdScreen();
        Waits.idle(2);
        StubAds.clickClose(ad);
        Waits.idle(5);
        assertEquals(Arrays.asList("JSBridge.VideSuc", "JSBridge.Videoend", "JSBridge.VideSuc",
                "JSBridge.Videoerr 视频未看完 false"), sdkLog());
    }

    @Test
    public void interstitialShowsClicksAndCloses() {
        Robolectric.buildActivity(MainActivity.class).setup();
        SDK.ShowInsertAd();
        View ad = openAdScreen();
        ad.performClick();
        StubAds.clickClose(ad);
        assertEquals(Arrays.asList("插屏加载成功", "插屏显示成功", "插屏点击", "插屏关闭"), sdkLog());
    }

    @Test
    public void splashSkipsOrClosesItself() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first splash is closed by hand, which the Recorder records as "skip". The second
        // splash is left alone for five seconds and closes itself, which is recorded as "close".
        MGAds.creator().splashObtain(activity, "KleinSplash", new FrameLayout(activity), null, rec).loadAndShow();
        StubAds.clickClose(openAdScreen());
        MGAds.creator().splashObtain(activity, "KleinSplash", new FrameLayout(activity), null, rec).loadAndShow();
        openAdScreen();
        Waits.idle(5);
        assertEquals(Arrays.asList("ready", "show", "skip", "ready", "show", "close"), rec.events);
    }

    @Test
    public void nonNumericIdFailsWithoutAnSdkCall() throws Exception {
        // Block "b" has the non-numeric blockId "abc". The failure arrives as code 1800 with the
        // adapter's message, and only that single event is recorded.
        Recorder.config("{\"blocks\": {\"b\": {\"platform\": \"" + KleinInterstitial.class.getName()
                + "\", \"appKey\": \"1\", \"blockId\": \"abc\"}}}");
        MGAds.creator().interstitialObtain(Robolectric.buildActivity(MainActivity.class).setup().get(), "b", rec).load();
        Waits.idle(1);
        assertEquals(Arrays.asList("loadFailed 1800 block id must be number string"), rec.events);
    }
}
