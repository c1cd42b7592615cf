package demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The README's start, run by name (not part of the test run): the app from its launcher in
 * Robolectric, then each SDK call once as the game's script makes it, with the log printed.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoStart {

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        wait(8);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("== splash done, next screen: " + (next == null ? "none" : next.getComponent().getClassName()));
        Robolectric.buildActivity(MainActivity.class, next).setup();
        for (String call : new String[]{"ShowVideoAd", "ShowBannerAd", "HideBannerAd", "ShowInsertAd", "ShowExpressNativeAd"}) {
            System.out.println("== SDK." + call + "()");
            try {
                SDK.class.getMethod(call).invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            wait(8);
        }
        System.out.println("== banner_container children: " + MainActivity.banner_container.getChildCount()
                + ", express_native_container children: " + MainActivity.express_native_container.getChildCount());
    }

    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
