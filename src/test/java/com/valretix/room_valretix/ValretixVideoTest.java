package com.valretix.room_valretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.valretix.adx.config.ADXConfigManager;
import com.valretix.adx.view.AdxJavaScriptInterface;
import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.commom.parse.AdData;
import com.valretix.openapi.MGAds;
import com.valretix.openapi.MGVideoAd;
import com.valretix.openapi.Recorder;
import com.valretix.openapi.Waits;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.room_valretix.adx.AdxVideoActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import adstub.AdxServer;
import demo.MainActivity;

/**
 * Runs the video adapter end to end against a local AdxServer. load() fetches an ad, and show()
 * starts AdxVideoActivity, which the helpers build from the started intent. Tests then play the
 * video by calling the shadow VideoView's prepared, completion and error listeners by hand, and
 * they work the page through its JavaScript interface. openWith fetches the server's video answer
 * itself, rewrites one substring, and stores the parsed result before show(). Reports sent to the
 * server arrive on other threads, so they are polled for.
 */
@RunWith(RobolectricTestRunner.class)
public class ValretixVideoTest {
    private final Recorder rec = new Recorder();
    private Activity activity;
    private MGVideoAd ad;

    @Before
    public void setUp() throws Exception {
        AdxServer.start(ValretixAdsConfig.ADX_URL);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ad = MGAds.creator().videoObtain(activity, "ValretixVideo", rec);
    }

    /** Loads the ad from the exchange, shows it, and opens the video screen it starts. */
    private AdxVideoActivity loadAndOpen() {
        // Checks that the first event is "loaded" and that the status is 2 before show(), so later
        // steps start from a ready ad.
        ad.load();
        Waits.until(() -> !rec.events.isEmpty());
        assertEquals("loaded", rec.events.get(0));
        assertEquals(2, status());
        ad.show();
        return Robolectric.buildActivity(AdxVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    private int status() {
        return ((BaseVideoPlatform) Recorder.platform(ad)).getStatusCode();
    }

    /** As loadAndOpen, with the exchange's answer changed as the test says. */
    private AdxVideoActivity openWith(String from, String to) throws Exception {
        // The replacement is stored only after the load callback has arrived, so the screen opened
        // by show() reads the altered answer rather than the one the load stored.
        ad.load();
        Waits.until(() -> !rec.events.isEmpty());
        String answer = com.valretix.adutil.network.HttpHelper.getInstance().get(ValretixAdsConfig.ADX_URL + "/ad?type=video");
        ADXConfigManager.getInstance().setConfigData(1, AdData.parse(new JSONObject(answer.replace(from, to))));
        ad.show();
        return Robolectric.buildActivity(AdxVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** The threads polling a video screen's progress. */
    private static long pollers() {
        // Counts the threads that have any stack frame in a nested or anonymous class of
        // AdxVideoActivity. Each call takes a fresh snapshot, so two calls can differ.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(AdxVideoActivity.class.getName() + "$"))).count();
    }

    private static long received(String call) {
        // Takes the count while holding the list's own lock, because the server side adds to the
        // list while the test reads it.
        synchronized (AdxServer.received) {
            return AdxServer.received.stream().filter(each -> each.contains(call)).count();
        }
    }

    @Test
    public void videoPlaysRewardsShowsItsPageAndCloses() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The volume is set to 9 before the play. It is expected to be 0 while the video shows and
        // back at 9 after the close.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        AdxVideoActivity screen = loadAndOpen();
        assertEquals(3, status());
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        VideoView video = Waits.find(screen.getWindow().getDecorView(), VideoView.class);
        // The listeners get a null player, so playback is simulated. Completion leads to "reward
        // true" and loads the template page into the WebView.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        Waits.idle();
        WebView page = Waits.find(screen.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("/template/index.html"));
        ((AdxJavaScriptInterface) shadowOf(page).getJavascriptInterface("ValretixNativeObject")).close();
        Waits.idle();
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList("loaded", "show", "reward true", "close"), rec.events);
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        Waits.until(() -> AdxServer.received.stream().anyMatch(call -> call.contains("event=08")));
    }

    @Test
    public void screenControlsMuteCloseAndBrowserJump() {
        AdxVideoActivity screen = loadAndOpen();
        View root = screen.getWindow().getDecorView();
        shadowOf(Waits.find(root, VideoView.class)).getOnPreparedListener().onPrepared(null);
        // The control ids are offsets from one base id. The view at base+2 toggles mute and sets
        // its tag to "OFF". Tapping the base-id view makes the page's layer VISIBLE, and
        // download() on the bridge then opens the landing URL in a browser, finishes the screen,
        // and records "click" and "reward false".
        ImageView mute = root.findViewById(0x5f0201 + 2);
        mute.performClick();
        assertEquals("OFF", mute.getTag());
        root.findViewById(0x5f0201).performClick();
        Waits.idle();
        WebView page = Waits.find(root, WebView.class);
        assertEquals(View.VISIBLE, ((View) page.getParent()).getVisibility());
        ((AdxJavaScriptInterface) shadowOf(page).getJavascriptInterface("ValretixNativeObject")).download();
        Waits.idle();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(ValretixAdsConfig.ADX_URL + "/landing", browser.getDataString());
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList("loaded", "show", "click", "reward false", "close"), rec.events);
    }

    @Test
    public void aReplayIsNotRewardedAgainAndTheCloseCountsNoClick() throws Exception {
        AdxVideoActivity screen = loadAndOpen();
        VideoView video = Waits.find(screen.getWindow().getDecorView(), VideoView.class);
        // The report list is cleared so that only this test's reports are counted. After a
        // completion, a replay and a second completion, exactly two event=07 reports and one
        // event=09 report are expected. The 300 ms sleep gives late reports time to arrive before
        // the test checks that event=08 was sent once and no click was reported.
        AdxServer.received.clear();
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        Waits.idle();
        WebView page = Waits.find(screen.getWindow().getDecorView(), WebView.class);
        AdxJavaScriptInterface bridge = (AdxJavaScriptInterface) shadowOf(page).getJavascriptInterface("ValretixNativeObject");
        bridge.replay();
        Waits.idle();
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        bridge.close();
        Waits.idle();
        Waits.until(() -> received("event=07") == 2 && received("event=09") == 1);
        Thread.sleep(300);
        assertEquals(1, received("event=08"));
        assertEquals(0, received("event=click"));
    }

    @Test
    public void progressPollingEndsWithThePlayAndEachPrepareKeepsOne() throws Exception {
        AdxVideoActivity screen = loadAndOpen();
        VideoView video = Waits.find(screen.getWindow().getDecorView(), VideoView.class);
        // A baseline is taken first because other tests' threads may still be running. Two
        // prepares within 600 ms must leave just one extra polling thread, and completion must
        // bring the count back to the baseline.
        long before = pollers();
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        Thread.sleep(600);
        assertEquals(before + 1, pollers());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        Waits.until(() -> pollers() == before);
    }

    @Test
    public void backFromTheInAppBrowserShowsTheVideoUncovered() throws Exception {
        // jumpType 2 is rewritten to 3. Tapping base+1 opens the landing layer, and tapping base+8
        // must hide that layer (GONE) and leave the video's layer VISIBLE.
        AdxVideoActivity screen = openWith("\"jumpType\": 2", "\"jumpType\": 3");
        View root = screen.getWindow().getDecorView();
        root.findViewById(0x5f0201 + 1).performClick();
        View landingLayer = (View) Waits.find(root, WebView.class).getParent();
        root.findViewById(0x5f0201 + 8).performClick();
        assertEquals(View.VISIBLE, ((View) Waits.find(root, VideoView.class).getParent()).getVisibility());
        assertEquals(View.GONE, landingLayer.getVisibility());
    }

    @Test
    public void anEarlyCloseShowsAnHttpsLandingPage() throws Exception {
        // The template URL in the answer is replaced by an https landing URL. An early close with
        // the base-id view then loads that URL into the WebView, and the screen stays open.
        String landing = ValretixAdsConfig.ADX_URL.replace("http:", "https:") + "/landing";
        AdxVideoActivity screen = openWith(ValretixAdsConfig.ADX_URL + "/files/template.zip", landing);
        View root = screen.getWindow().getDecorView();
        root.findViewById(0x5f0201).performClick();
        Waits.idle();
        assertEquals(landing, shadowOf(Waits.find(root, WebView.class)).getLastLoadedUrl());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPlayErrorOrAMissingTemplateFailsThePlayAndRestoresTheVolume() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // In the first run the player reports an error, which finishes the screen, restores the
        // volume to 9 and records "showFailed 2600". The events are cleared so the second run's
        // list stands alone. In the second run the video completes, and the test expects the same
        // failure.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        AdxVideoActivity screen = loadAndOpen();
        shadowOf(Waits.find(screen.getWindow().getDecorView(), VideoView.class)).getOnErrorListener()
                .onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertTrue(screen.isFinishing());
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(Arrays.asList("loaded", "show", "showFailed 2600"), rec.events);
        rec.events.clear();
        screen = loadAndOpen();
        shadowOf(Waits.find(screen.getWindow().getDecorView(), VideoView.class)).getOnCompletionListener().onCompletion(null);
        Waits.idle();
        assertTrue(screen.isFinishing());
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(Arrays.asList("loaded", "show", "showFailed 2600"), rec.events);
    }

    @Test
    public void apkJumpOnAMobileNetworkAsksFirst() throws Exception {
        // With jumpType rewritten to 0, tapping base+1 must bring up an AlertDialog instead of
        // opening anything.
        AdxVideoActivity screen = openWith("\"jumpType\": 2", "\"jumpType\": 0");
        screen.getWindow().getDecorView().findViewById(0x5f0201 + 1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void loadFailsWithTheExchangeStopped() {
        // With the server stopped, the failure arrives on another thread, hence until(). Status 4
        // is expected afterward.
        AdxServer.stop();
        ad.load();
        Waits.until(() -> !rec.events.isEmpty());
        assertTrue(rec.events.get(0), rec.events.get(0).startsWith("loadFailed 1800 1 ad request failed"));
        assertEquals(4, status());
    }

    @Test
    public void anAnswerWithNoAdFailsThePlay() throws Exception {
        ad.load();
        Waits.until(() -> !rec.events.isEmpty());
        // After the load, the stored answer is swapped for one with an empty adInfos list. show()
        // still starts the screen, which finishes at once, so the events are "loaded" and
        // "showFailed 2600" with no "show", and the status is 4.
        ADXConfigManager.getInstance().setConfigData(1, AdData.parse(new JSONObject("{\"adInfos\": []}")));
        ad.show();
        AdxVideoActivity screen = Robolectric.buildActivity(AdxVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList("loaded", "showFailed 2600"), rec.events);
        assertEquals(4, status());
    }
}
