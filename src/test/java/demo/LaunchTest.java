/*
 * Checks the launch path. Once the main looper is idled, SplashActivity puts one view into
 * splash_container; a tap on that view must log the expected message without leaving the splash.
 * Only after 5 s more of looper time is MainActivity started, and building it from that intent
 * must register it as JSBridge.mMainActivity and set both static containers.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.yyhy.minixhplj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsTheSplashThenMainActivityWithItsContainers() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(line -> line.msg.equals("开屏被点击")));
        // A tap alone must not start the next screen; the hand-off waits for looper time.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertSame(main, JSBridge.mMainActivity);
        assertNotNull(MainActivity.banner_container);
        assertNotNull(MainActivity.express_native_container);
    }
}
