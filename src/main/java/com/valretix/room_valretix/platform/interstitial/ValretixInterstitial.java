/*
 * Adapts the AdxAdInterstitialSDK singleton to the BaseInsertPlatform interstitial contract.
 * preload sets the SDK up once with an inner listener and asks it to load. show checks the SDK
 * cache and runs the display on the main thread, or sends a show failure. The listener turns SDK
 * callbacks into base-class events (2 cached, 4 shown, 8 clicked, 16 closed) and updates
 * mStatusCode, which getStatusCode returns.
 */
package com.valretix.room_valretix.platform.interstitial;

import android.os.Handler;
import android.os.Looper;

import com.valretix.ValretixAdsError;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.room_valretix.MGSDKManagerStub;
import com.valretix.room_valretix.adx.AdxAdInterstitialSDK;

/**
 * 描述：ValretixAds 插屏
 */
public class ValretixInterstitial extends BaseInsertPlatform {

	private static final String TAG = "ValretixAds_ValretixInterstitial";

	public static final String NAME = "Valretix";

	public static final String VERSION = "6.0.0.0";

	public static final String CLASS_NAME = "com.valretix.platform.interstitial.ValretixInterstitial";
    private AdxAdInterstitialSDK mAdxAdInterstitialSDK;
    private AdListener mValretixAdListener;
    /**
     * Only the listener writes 3 and 4 and only getStatusCode writes 2; nothing sets it back to 0.
     */
    private int mStatusCode = 0; //插屏最终状态码

    /**
     * Bound to the main looper so show can move showAd onto the UI thread when it is called from
     * another thread.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());


    @Override
    public void preload() {
        LogUtil.i(TAG, "ValretixInterstitial preload: " + mUniqueKey);
        // The SDK singleton and its listener are set up only on the first preload, with the
        // application context; later preloads reuse them and only call loadAd again.
        if ( mAdxAdInterstitialSDK == null ){
            mAdxAdInterstitialSDK = AdxAdInterstitialSDK.getInstance();
            mValretixAdListener = new AdListener();
            mAdxAdInterstitialSDK.init(getContext().getApplicationContext(), mAppKey, mValretixAdListener);
        }
        mAdxAdInterstitialSDK.loadAd();
    }


	@Override
    public void show() {
        LogUtil.i(TAG, "ValretixInterstitial show: " + mUniqueKey);
        // The null check covers show before any preload, which then fails with 2006 just like an
        // ad that has not loaded.
        boolean isReady = mAdxAdInterstitialSDK != null && mAdxAdInterstitialSDK.getCacheReady();
        if ( isReady ){
            if(Looper.myLooper() == Looper.getMainLooper()){
                showAd();
            }else{
                // Posted work runs later, so show returns before the ad is displayed, and a
                // display failure is reported from showAd itself.
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showAd();
                    }
                });
            }
        }else{
            LogUtil.w(TAG, "ValreTix-Adx insert ad is no ready, but call show()");
            //开发者调用展示的时候广告还没有准备好
            callShowFailedEvent(2006, "call show but ad are nor ready");
        }

    }

    private void showAd() {
	    try {
            // Sent before the display call, so the 4100 report is recorded even if showAd throws.
            report(4100);
            mAdxAdInterstitialSDK.showAd(getContext(), mThirdPartyBlockId);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.w(TAG, "ValreTix-Adx insert ad show error: " + e.getMessage());
            callShowFailedEvent(2700, e.getMessage());
        }
    }

    @Override
    public int getStatusCode(String unique) {
        // 2 while an ad is cached; the listener sets 3 once it is shown and 4 when a load fails.
        if ( mAdxAdInterstitialSDK != null && mAdxAdInterstitialSDK.getCacheReady() ){
            mStatusCode = 2;
        }
        return mStatusCode;
    }


    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new MGSDKManagerStub();
    }


    @Override
    public String getPlatformVersion() {
        return VERSION;
    }

    @Override
    public String getThirdPartyName() {
        return NAME;
    }


    private class AdListener implements InterstitialAdEventListener{
        @Override
        public void onAdShow(String blockId, String eCpmType) {
            LogUtil.d(TAG, "onAdShow : " + blockId);
            mStatusCode = 3;
            callAdEvent(4);
        }

        @Override
        public void onAdClick(String blockId) {
            LogUtil.d(TAG, "onAdClick : " + blockId);
            callAdEvent(8);
        }

        @Override
        public void onAdClose(String blockId) {
            LogUtil.d(TAG, "onAdClose：" + blockId);
            callAdEvent(16);
        }

        @Override
        public void onAdFailed(String blockId, ValretixAdsError valretixAdsError, String errorMsg) {
            LogUtil.d(TAG, "onAdFailed: " + blockId + ", reason= " + errorMsg);
            mStatusCode = 4;
            // isCallShow, held by the base class, picks the channel: after a show request the
            // failure is 2600, otherwise it is load failure 1800.
            if(isCallShow){
                callShowFailedEvent(2600, errorMsg);
            }else{
                callLoadFailedEvent(1800, errorMsg);
            }
        }

        @Override
        public void onCacheReady(String blockId) {
            LogUtil.d(TAG, "onCacheReady : " + blockId);
            // mStatusCode is not touched here; getStatusCode reports 2 by asking the SDK cache
            // directly.
            callAdEvent(2);
        }
    }
}
