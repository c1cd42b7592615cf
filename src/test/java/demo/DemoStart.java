package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.valretix.commom.config.ValretixAdsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import adstub.AdxServer;
import adstub.StubAds;

/**
 * The README's start, run by name (not part of the test run): the app from its launcher in
 * Robolectric with the stand-in ad exchange on the configuration's adxUrl, then each SDK call
 * once as the game's script makes it, with the log printed. A
 * full-screen ad that opens its own screen is watched for 6 s, then closed, as a viewer would.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoStart {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        AdxServer.start(ValretixAdsConfig.ADX_URL);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        wait(8);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("== splash done, next screen: " + (next == null ? "none" : next.getComponent().getClassName()));
        Robolectric.buildActivity(MainActivity.class, next).setup();
        for (String call : new String[]{"ShowVideoAd", "ShowBannerAd", "HideBannerAd", "ShowInsertAd", "ShowExpressNativeAd"}) {
            System.out.println("== SDK." + call + "()");
            SDK.class.getMethod(call).invoke(null);
            wait(1);
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (opened != null) {
                System.out.println("== screen opened: " + opened.getComponent().getClassName());
                Activity screen = Robolectric.buildActivity(
                        Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
                wait(6);
                StubAds.clickClose(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
            }
            wait(2);
        }
        System.out.println("== banner_container children: " + MainActivity.banner_container.getChildCount()
                + ", express_native_container children: " + MainActivity.express_native_container.getChildCount());
    }

    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
