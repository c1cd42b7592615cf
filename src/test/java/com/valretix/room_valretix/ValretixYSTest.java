/*
 * Drives the interstitial and video template ad platforms end to end under Robolectric, against
 * AdxServer on ADX_URL. Each test obtains an ad through MGAds.creator(), calls load() and waits
 * for the first event in its Recorder. It then either plays the page by calling its JavaScript
 * interface through pageCalls, or checks the failure text and status codes. Tests that need other
 * blocks first replace the configuration through Recorder.config, using JSON built by block() and
 * secret().
 */
package com.valretix.room_valretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.openapi.MGAds;
import com.valretix.openapi.MGInterstitialAd;
import com.valretix.openapi.MGVideoAd;
import com.valretix.openapi.Recorder;
import com.valretix.openapi.Waits;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.room_valretix.adx.AdxVideoNativeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adstub.AdxServer;
import demo.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ValretixYSTest {
    private static final String PACKAGE = "com.valretix.room_valretix.platform.";
    private final Recorder rec = new Recorder();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // start() returns at once while a server is running, so one server serves successive
        // tests; after the test that calls AdxServer.stop(), the next setUp opens a new one.
        AdxServer.start(ValretixAdsConfig.ADX_URL);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The page's own call to the app, as its script makes it. */
    private static void pageCalls(WebView page, String method) throws Exception {
        // Robolectric's WebView runs no page script, so the script's calls are made here instead.
        // The shadow keeps the objects registered through addJavascriptInterface, and getMethod
        // finds only a public method without parameters, so pageCalls(page, "close") invokes the
        // bridge's close().
        Object bridge = shadowOf(page).getJavascriptInterface("ValretixNativeObject");
        Method call = bridge.getClass().getMethod(method);
        call.invoke(bridge);
        Waits.idle();
    }

    /**
     * For example, block("i", "interstitial.Valretix_YSInterstitial", "not json") gives "i":
     * {"platform": "com.valretix.room_valretix.platform.interstitial.Valretix_YSInterstitial",
     * "appKey": "k", "blockId": "n-i", "appSecret": "not json"}; escaping double quotes lets the
     * JSON from secret() nest as a string.
     */
    private static String block(String name, String platform, String appSecret) {
        return "\"" + name + "\": {\"platform\": \"" + PACKAGE + platform + "\", \"appKey\": \"k\", \"blockId\": \"n-" + name
                + "\", \"appSecret\": \"" + appSecret.replace("\"", "\\\"") + "\"}";
    }

    /**
     * A query such as "ys_template.zip?delay=400" makes the server's /files/ handler sleep 400 ms.
     * The handler matches on the path alone, so the ys_template zip is still served, while an
     * unknown name such as missing.zip gets a 404.
     */
    private static String secret(String file) {
        return "{\"time\": \"1\", \"htmlUrl\": \"" + ValretixAdsConfig.ADX_URL + "/files/" + file + "\"}";
    }

    /**
     * The tests expect 2 after a successful load and 4 after a failed one; a platform of neither
     * type fails the cast.
     */
    private static int status(Object ad) {
        Object platform = Recorder.platform(ad);
        return platform instanceof BaseVideoPlatform ? ((BaseVideoPlatform) platform).getStatusCode()
                : ((BaseInsertPlatform) platform).getStatusCode(null);
    }

    @Test
    public void interstitialShowsItsFilledTemplateAndReportsShowClickClose() throws Exception {
        MGInterstitialAd ad = MGAds.creator().interstitialObtain(activity, "Valretix_YSInterstitial", rec);
        rec.onLoaded = ad::show;
        ad.load();
        Waits.until(() -> !rec.events.isEmpty());
        WebView page = (WebView) Waits.lastOverlay(activity);
        // The page finishing is simulated by hand. The platform answers by loading a javascript:
        // URL that fills the template through setAd with the server's native ad, titled "Valretix
        // Native" with image.png.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        String filled = shadowOf(page).getLastLoadedUrl();
        assertTrue(filled, filled.startsWith("javascript:setAd(\"Valretix Native\"") && filled.contains("image.png"));
        pageCalls(page, "show");
        pageCalls(page, "click");
        pageCalls(page, "close");
        assertEquals(Arrays.asList("loaded", "show", "click", "close"), rec.events);
        assertEquals(ValretixAdsConfig.ADX_URL + "/landing", shadowOf(activity).getNextStartedActivity().getDataString());
        // received holds every /report and /track call, so this waits until one naming
        // adId=native-1 with event=06 has reached the server.
        Waits.until(() -> AdxServer.received.stream().anyMatch(call -> call.contains("event=06") && call.contains("adId=native-1")));
    }

    @Test
    public void videoPlaysOnItsScreenRewardsAndCloses() throws Exception {
        MGVideoAd ad = MGAds.creator().videoObtain(activity, "Valretix_YSVideo", rec);
        ad.load();
        Waits.until(() -> !rec.events.isEmpty());
        ad.show();
        // Robolectric records the intent that show() starts without launching it, so the screen is
        // built from that intent.
        AdxVideoNativeActivity screen = Robolectric.buildActivity(AdxVideoNativeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView page = Waits.find(screen.getWindow().getDecorView(), WebView.class);
        pageCalls(page, "show");
        pageCalls(page, "reward");
        pageCalls(page, "close");
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList("loaded", "show", "reward true", "close"), rec.events);
    }

    @Test
    public void aTemplateWithoutIndexHtmlFailsThePlay() {
        MGVideoAd ad = MGAds.creator().videoObtain(activity, "Valretix_YSVideo", rec);
        ad.load();
        Waits.until(() -> !rec.events.isEmpty());
        // The delete succeeding shows that the load unpacked the template there. With the file
        // gone, show() must finish the screen and report showFailed 2600 instead of show.
        assertTrue(new File(ValretixAdsConfig.AD_HTML_ROOT_PATH + "ys_template/index.html").delete());
        ad.show();
        AdxVideoNativeActivity screen = Robolectric.buildActivity(AdxVideoNativeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList("loaded", "showFailed 2600"), rec.events);
    }

    @Test
    public void readyOnceAdAndTemplateAreBothThereInEitherOrder() throws Exception {
        // Both interstitial blocks share the ys_template zip, served 400 ms late. v_template.zip
        // gets the server's other index.html, since only a path ending in /ys_template.zip gets
        // the native template.
        Recorder.config("{\"adxUrl\": \"" + ValretixAdsConfig.ADX_URL + "\", \"blocks\": {"
                + block("adFirst", "interstitial.Valretix_YSInterstitial", secret("ys_template.zip?delay=400")) + ","
                + block("templateFirst", "interstitial.Valretix_YSInterstitial", secret("ys_template.zip?delay=400")) + ","
                + block("video", "videonative.Valretix_YSVideo", secret("v_template.zip?delay=400")) + "}}");
        List<Boolean> templateThereWhenLoaded = new ArrayList<>();
        // Records whether the template file exists at the moment each interstitial reports loaded;
        // two true entries mean that loaded waits for the template.
        Runnable check = () -> templateThereWhenLoaded.add(new File(ValretixAdsConfig.AD_HTML_ROOT_PATH + "ys_template/index.html").exists());
        rec.onLoaded = check;
        MGInterstitialAd adFirst = MGAds.creator().interstitialObtain(activity, "adFirst", rec);
        adFirst.load();
        Waits.until(() -> !rec.events.isEmpty());
        Recorder second = new Recorder();
        second.onLoaded = check;
        MGInterstitialAd templateFirst = MGAds.creator().interstitialObtain(activity, "templateFirst", second);
        templateFirst.load();
        Waits.until(() -> !second.events.isEmpty());
        Recorder third = new Recorder();
        MGVideoAd video = MGAds.creator().videoObtain(activity, "video", third);
        video.load();
        Waits.until(() -> !third.events.isEmpty());
        // Sleeping past the 400 ms delay before idling lets any late duplicate callback arrive, so
        // the single-"loaded" lists also rule out repeats.
        Thread.sleep(500);
        Waits.idle();
        assertEquals(Arrays.asList("loaded"), rec.events);
        assertEquals(Arrays.asList("loaded"), second.events);
        assertEquals(Arrays.asList(true, true), templateThereWhenLoaded);
        assertEquals(Arrays.asList("loaded"), third.events);
        assertEquals(Arrays.asList(2, 2, 2), Arrays.asList(status(adFirst), status(templateFirst), status(video)));
    }

    @Test
    public void aTemplateOrAnAdThatFailsFailsTheLoad() throws Exception {
        Recorder.config("{\"adxUrl\": \"" + ValretixAdsConfig.ADX_URL + "\", \"blocks\": {"
                + block("noTemplate", "interstitial.Valretix_YSInterstitial", secret("missing.zip")) + ","
                + block("i", "interstitial.Valretix_YSInterstitial", secret("ys_template.zip")) + ","
                + block("v", "videonative.Valretix_YSVideo", secret("ys_template.zip")) + "}}");
        MGAds.creator().interstitialObtain(activity, "noTemplate", rec).load();
        Waits.until(() -> !rec.events.isEmpty());
        Recorder second = new Recorder();
        MGInterstitialAd ad = MGAds.creator().interstitialObtain(activity, "i", second);
        MGVideoAd video = MGAds.creator().videoObtain(activity, "v", second);
        ad.load();
        Waits.until(() -> second.events.size() == 1);
        video.load();
        Waits.until(() -> second.events.size() == 2);
        // With the server stopped, the reloads can fetch nothing; each must report 1800 and leave
        // its platform at status 4.
        AdxServer.stop();
        ad.load();
        video.load();
        Waits.until(() -> second.events.stream().filter(event -> event.startsWith("loadFailed 1800")).count() == 2);
        assertTrue(rec.events.get(0), rec.events.get(0).startsWith("loadFailed 1800 " + ValretixAdsConfig.ADX_URL + "/files/missing.zip"));
        assertEquals(Arrays.asList(4, 4), Arrays.asList(status(ad), status(video)));
    }

    @Test
    public void anAppSecretThatIsNotTheTemplateJsonFailsTheLoad() throws Exception {
        // Nothing waits here, so both failures must already be in rec when the assertion runs:
        // "not json" gives parse error 4002, and an empty object gives 4003.
        Recorder.config("{\"blocks\": {" + block("i", "interstitial.Valretix_YSInterstitial", "not json") + ","
                + block("v", "videonative.Valretix_YSVideo", "{}") + "}}");
        MGAds.creator().interstitialObtain(activity, "i", rec).load();
        MGAds.creator().videoObtain(activity, "v", rec).load();
        assertEquals(Arrays.asList("loadFailed 4002 fail to parse app secret", "loadFailed 4003 third party appSecret is null"),
                rec.events);
    }
}
