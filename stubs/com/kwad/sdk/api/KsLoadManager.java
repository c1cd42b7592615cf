/*
 * Stand-in for the Kuaishou ad SDK: only the members the Kuaishou adapters call. No ad service is
 * reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import adstub.StubAds;

/** Each load answers with one ad. */
public class KsLoadManager {
    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String message);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    KsLoadManager() {
    }

    public void loadFeedAd(KsScene scene, final FeedAdListener listener) {
        StubAds.load(scene.getPlacementId(), new StubAds.LoadResult() {
            @Override
            public void onLoaded() {
                // This stub always answers with a list of exactly one ad, whatever count the scene
                // asked for with adNum, which its builder ignores; the Kuaishou SDK can return
                // several feed ads for one request.
                listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd()));
            }

            @Override
            public void onFailed(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
        StubAds.load(scene.getPlacementId(), new StubAds.LoadResult() {
            @Override
            public void onLoaded() {
                listener.onRequestResult(1);
                listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
            }

            @Override
            public void onFailed(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        StubAds.load(scene.getPlacementId(), new StubAds.LoadResult() {
            @Override
            public void onLoaded() {
                listener.onRequestResult(1);
                listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd()));
            }

            @Override
            public void onFailed(int code, String message) {
                listener.onError(code, message);
            }
        });
    }
}
