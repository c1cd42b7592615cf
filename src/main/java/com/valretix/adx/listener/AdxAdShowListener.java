package com.valretix.adx.listener;

import com.valretix.commom.parse.AdData;

/**
 * What happens on the video screen: the video, then its landing page (the HTML template).
 */
public interface AdxAdShowListener {
    void onVideoStart(AdData.AdInfo adInfo);

    void onVideoOver(AdData.AdInfo adInfo);

    void onVideoReward(AdData.AdInfo adInfo);

    void onVideoClick(AdData.AdInfo adInfo);

    void onVideoReview(AdData.AdInfo adInfo);

    void onHtmlStart(AdData.AdInfo adInfo);

    void onHtmlEnd(AdData.AdInfo adInfo);

    void onHtmlClick(AdData.AdInfo adInfo);

    void onPlayFailed(AdData.AdInfo adInfo);
}
