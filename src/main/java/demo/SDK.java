/*
 * Static helpers that request and show each ad format through the MGAds creator, using
 * JSBridge.mMainActivity as the activity and containers held by MainActivity. The rewarded-video,
 * interstitial and express-native ad objects are built once on first use and reused, so later
 * calls only trigger a load, and each is displayed from its onLoaded callback. The banner is
 * instead rebuilt on every show. Rewarded-video results go back through JSBridge, driven by the
 * VideoEnd flag that onReward sets and onClose reads. The express-native ad falls back to the
 * interstitial when it loads empty, fails to load or fails to show, and it hides the banner when
 * it appears.
 */
package demo;

import android.util.Log;
import android.view.View;

import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.ads.api.NativeData;
import com.valretix.openapi.MGAds;
import com.valretix.openapi.MGBannerAd;
import com.valretix.openapi.MGExpressAd;
import com.valretix.openapi.MGInterstitialAd;
import com.valretix.openapi.MGNativeAd;
import com.valretix.openapi.MGVideoAd;

import java.util.List;

public class SDK {

    /**
     * Shared log tag; SplashActivity logs under it too.
     */
    public static final String TAG = "安卓SDK";

	// 应用id
    public static String APPKEY = "YOUR_APP_KEY";
	// 开屏广告位id
    public static String SplashId = "YOUR_SPLASH_BLOCK_ID";
	// 横幅id
	private static String BannerId = "YOUR_BANNER_BLOCK_ID";
	// 原生模板广告位id
    private static String ExpressNativeId = "YOUR_EXPRESS_NATIVE_BLOCK_ID";
	// 原生广告位id
    private static String NativeId = "YOUR_NATIVE_BLOCK_ID";
	// 插屏广告位id
    private static String InterId = "YOUR_INTERSTITIAL_BLOCK_ID";
    // 激励视频广告位id
    private static String VideoId = "YOUR_VIDEO_BLOCK_ID";

	private static NativeData NativeAd;
    private static MGBannerAd mBannerAd;
    /**
     * Loader created once by ShowExpressNativeAd; each reload replaces expressNativeAd from
     * onLoaded.
     */
    private static MGExpressAd mExpressAd;
    /**
     * First ad of the latest express-native load, kept so HideExpressAd can destroy it and drop
     * the reference.
     */
    private static ExpressNativeAdData expressNativeAd;
    private static MGInterstitialAd mInterstitialAd;
    private static MGNativeAd mNativeAd;
    private static MGVideoAd mVideoAd;

	// 横幅广告显示
	private static boolean IsShowBanner = false;
    // 激励视频广告看完
    private static boolean VideoEnd = false;

    /**
     * Requests a rewarded video and shows it once loaded. The callback is registered only when the
     * ad object is first created, so every later call shares it.
     */
    public static void ShowVideoAd(){
        // Reset before each request so a reward from an earlier video cannot mark this one as
        // complete.
        VideoEnd = false;
        if (mVideoAd ==null){
            // The activity bound here is whatever JSBridge.mMainActivity holds at the first call,
            // and later calls keep that binding.
            mVideoAd = MGAds.creator().videoObtain(JSBridge.mMainActivity, VideoId, new MGVideoAd.VideoCallback() {

                @Override
                public void onLoaded() {
                    Log.d(TAG, "视频下载成功 ");
                    // If the loaded ad is no longer valid, nothing is shown and no JSBridge method
                    // is called.
                    if (mVideoAd.isValid()) {
                        // 展示
                        mVideoAd.show();
                    }
                }

                @Override
                public void onLoadedFailed(int code, String message) {
                    Log.d(TAG, "视频下载失败 i:" + code + " s:" + message);
                    // Load and play failures both report with flag true, whereas closing before
                    // the reward passes false.
                    JSBridge.Videoerr("请稍后再试",true);
                }

                @Override
                public void onPlay() {
                    Log.d(TAG, "视频开始播放");
                    JSBridge.VideSuc();
                }

                @Override
                public void onPlayFailed(int code, String message) {
                    Log.d(TAG, "视频错误 i:" + code + " s:" + message);
                    JSBridge.Videoerr("请稍后再试",true);
                }

                @Override
                public void onClick() {
                    Log.d(TAG, "视频点击");
                }

                @Override
                public void onClose() {
                    Log.d(TAG, "视频关闭");
                    // onReward must have fired with true before close for the video to count as
                    // complete; if it never fired or passed false, the close is reported as
                    // unfinished.
                    if (VideoEnd){
                        JSBridge.Videoend();
                    }else {
                        JSBridge.Videoerr("视频未看完",false);
                    }
                }

                @Override
                public void onReward(boolean reward) {
                    Log.d(TAG, "视频奖励情况: " + reward);
                    // Keeps only the latest result, so a later onReward with false overrides an
                    // earlier true.
                    VideoEnd = reward;
                }

            });
        }
        //广告加载
        mVideoAd.load();
    }

    /**
     * Replaces any current banner with a new one on each call, so repeated calls do not leave an
     * older banner loaded.
     */
    public static void ShowBannerAd(){
		//先隐藏
		HideBannerAd();
		// Set after HideBannerAd clears it. onLoaded checks it again, so a hide that arrives
		// before loading finishes keeps the banner off screen.
		IsShowBanner = true;
		// 横幅广告
        AdSlot adSlot = new AdSlot.Builder()
                .setBlockId(BannerId)                            // 广告位id
                .setExpressViewAcceptedSize(640, 100)            // 画布大小
                .setShowCloseButton(true)                        // 是否显示关闭按钮
                .build();
        mBannerAd =MGAds.creator().bannerObtain(JSBridge.mMainActivity, adSlot, new MGBannerAd.BannerAdCallback() {
            @Override
            public void onLoaded() {
                Log.d(TAG, "Banner加载完成");
                if(!IsShowBanner){
                    return;
                }
                // Also guards against HideBannerAd having destroyed and nulled the banner while it
                // was loading.
                if (mBannerAd !=null &&mBannerAd.isValid()){
                    mBannerAd.show(MainActivity.banner_container);
                }
            }

            @Override
            public void onLoadFailed(int code, String message) {
                Log.d(TAG, "Banner加载失败 i:" + code + " s:" + message);
            }

            @Override
            public void onShow() {
                Log.d(TAG, "Banner显示");
            }

            @Override
            public void onShowFailed(int code, String message) {
                Log.d(TAG, "Banner展示失败 i:" + code + " s:" + message);
            }

            @Override
            public void onClick() {
                Log.d(TAG, "Banner点击");
            }

            @Override
            public void onCLose() {
                Log.d(TAG, "Banner关闭");
            }
        });
        // 加载广告
        mBannerAd.load();
    }

    /**
     * Called by ShowBannerAd and by the express ad's onShow, so the banner and express-native ad
     * are not on screen together. The container is emptied even when no banner exists.
     */
    public static void HideBannerAd(){
    	MainActivity.banner_container.removeAllViews();
    	IsShowBanner = false;
    	if (mBannerAd !=null){
            mBannerAd.destroy();
			mBannerAd = null;
    	}
	}

    /**
     * Shows an interstitial as soon as it loads. It is used directly and also as the fallback for
     * the express-native ad; each call after the first only reloads.
     */
    public static void ShowInsertAd(){
        if (mInterstitialAd ==null){
            mInterstitialAd = MGAds.creator().interstitialObtain(JSBridge.mMainActivity, InterId, new MGInterstitialAd.InterstitialCallback() {
                @Override
                public void onLoaded() {
                    Log.d(TAG, "插屏加载成功");
					if (mInterstitialAd != null && mInterstitialAd.isValid())
						mInterstitialAd.show();
                }

                @Override
                public void onLoadFailed(int code, String message) {
                    Log.d(TAG, "插屏加载失败 i:" + code + " s:" + message);
                }

                @Override
                public void onShow() {
                    Log.d(TAG, "插屏显示成功");
                }

                @Override
                public void onShowFailed(int code, String message) {
                    Log.d(TAG, "插屏显示失败 i:" + code + " s:" + message);
                }

                @Override
                public void onClick() {
                    Log.d(TAG, "插屏点击");
                }

                @Override
                public void onClose() {
                    Log.d(TAG, "插屏关闭");
                }
            });
        }
        // Reloads on every call; the actual show happens in onLoaded, not here.
        mInterstitialAd.load();
    }

    /**
     * Loads one 375 by 307 express template ad into MainActivity.express_native_container. The
     * loader is created once, so each later call only reloads.
     */
    public static void ShowExpressNativeAd(){
        //实例化嵌入类型原生Native广告位广告
        if (mExpressAd ==null){
            AdSlot adSlot = new AdSlot.Builder()
                    .setBlockId(ExpressNativeId)            // 广告位id
                    .setAdCount(1)                               // 广告数量
                    .setExpressViewAcceptedSize(375, 307)        // 模板大小
                    .setShowCloseButton(true)                    //是否显示关闭按钮
                    .build();
            mExpressAd = MGAds.creator().expressAdObtain(JSBridge.mMainActivity, adSlot, new MGExpressAd.ExpressAdLoadCallback() {
                //广告加载回调
                @Override
                public void onLoaded(List<ExpressNativeAdData> list) {
                    Log.d(TAG, "原生模版加载成功 size:"+list.size());
                    // Only the first element is used even if more arrive; an empty list falls
                    // through to the interstitial.
                    if (list.size()>=1){
                        expressNativeAd = list.get(0);
                        //广告展示回调
                        expressNativeAd.setNativeAdInteractionListener(new MGExpressAd.ExpressAdInteractCallback() {
                            public void onShow() {
                                Log.d(TAG, "原生模版显示成功");
                                // Hiding the banner when the template appears keeps the two
                                // formats from showing at once.
                                SDK.HideBannerAd();
                            }

                            public void onClick() {
                                Log.d(TAG, "原生模版点击");
                            }

                            public void onClose() {
                                Log.d(TAG, "原生模版关闭");
                                SDK.HideExpressAd();
                            }

                            public void onShowFailed(int code, String message) {
                                Log.d(TAG, "原生模版显示失败 Code:" + code + " msg:" + message);
                                // A failed show removes the template and tries an interstitial
                                // instead.
                                SDK.HideExpressAd();
                                SDK.ShowInsertAd();
                            }
                        });
                        //嵌入类型原生模版广告展示
                        MainActivity.express_native_container.setVisibility(View.VISIBLE);
                        // The container stays visible until HideExpressAd sets it INVISIBLE again.
                        View ad = expressNativeAd.getExpressNativeAdView();
                        MainActivity.express_native_container.addView(ad);
                        expressNativeAd.render();
                    } else{
                        SDK.ShowInsertAd();
                    }
                }

                @Override
                public void onLoadFailed(int code, String message) {
                    Log.d(TAG, "原生模版加载失败 Code:" + code + " msg:" + message);
                    // Load failure takes the same interstitial fallback as an empty result.
                    SDK.ShowInsertAd();
                }
            });
        }
        mExpressAd.load();
    }

    /**
     * Undoes the display from ShowExpressNativeAd by emptying and hiding the container and then
     * destroying the stored ad data. With no stored ad it only clears and hides the container.
     */
    private static void HideExpressAd(){
        MainActivity.express_native_container.removeAllViews();
        MainActivity.express_native_container.setVisibility(View.INVISIBLE);
        if(expressNativeAd!=null){
            expressNativeAd.destroy();
            expressNativeAd = null;
        }
    }
}
