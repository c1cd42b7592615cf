/*
 * Adapts the QYS SDK native template ad to the express native platform. loadAd builds a
 * LinearLayout sized from the slot, or match-parent by wrap-content when no size is set. It then
 * creates a QYNativeAd with two comma-separated block ids and a ProxyListener, watches the
 * activity and starts the load. On success the listener moves the load-time ad and container into
 * the show-time fields, wraps this platform in one QYSExpressData, and passes it to
 * setNativeADData and to event 2. onRender then shows the promoted ad in the promoted container,
 * and getAdView returns that container. loadAd writes only the load-time fields, so a second load
 * leaves the ad being shown in place.
 */
package com.valretix.room_qys.platfom.template;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.openapi.MGExpressAd;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;
import com.valretix.room_qys.platfom.thirdparty.QYSSDKManager;
import com.quys.libs.open.QYNativeAd;
import com.quys.libs.open.QYNativeListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   :  QYS的模板广告
 */
public class QYSExpress extends AbstractExpressNativePlatform<ExpressNativeAdData>{
    private static final String TAG = "ValretixAds_QYSExpress";
    private QYNativeAd adForLoad; // 用于记录模板视图 仅用于加载
    private QYNativeAd adForShow; // 用于记录模板视图  仅用于展现
    /**
     * Container created by loadAd. It is moved to adContainerForShow and cleared when a load
     * succeeds.
     */
    private ViewGroup adContainerForLoad;
    private ViewGroup adContainerForShow;

    @Override
    public void setContext(Activity context) {
        super.setContext(context);
        mActivity = new WeakReference<>(context);
    }

    private WeakReference<Activity> mActivity = null;


    @Override
    public void loadAd() {
        LogUtil.i(TAG, "load: " + mUniqueKey);

        AdSlot.ADSize adSize = mSlot.getAdSize();
        // 如果使用者没设置宽高 默认宽度填满、高度自适应
        if (adSize == null) adSize = new AdSlot.ADSize(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // createContainer also calls setContext, which sets mActivity again to the same
        // activity.
        createContainer(getContext(), adSize);
        // The block id needs at least two comma-separated parts, and only the first two are passed
        // to QYNativeAd.
        String[] blocks = getThirdPartyBlockId().split(",");
        adForLoad = new QYNativeAd(getContext(),blocks[0],blocks[1],new ProxyListener());

        watchActivity(getContext());
        adForLoad.loadAd();
    }

    public void setInteractListener(MGExpressAd.ExpressAdInteractCallback callback) {

    }

    /**
     * Call this only after onAdSuccess, because adForShow and adContainerForShow stay null until
     * the listener promotes them.
     */
    public void onRender() {
        // 将已加载的广告展示到加载成功时保存的容器中
        adForShow.showAd(adContainerForShow);
    }

    /**
     * Returns null before the first successful load. After that it returns the container the ad is
     * shown in.
     */
    public View getAdView() {
        return adContainerForShow;
    }


    private void createContainer(Activity context, AdSlot.ADSize adSize) {
        setContext(context);
        adContainerForLoad = new LinearLayout(context);
        // The slot's width and height go directly into the layout params, so the MATCH_PARENT and
        // WRAP_CONTENT constants work here as well as pixel sizes.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(adSize.getWidth(), adSize.getHeight());
        adContainerForLoad.setLayoutParams(layoutParams);
    }

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new QYSSDKManager(getContext());
    }

    @Override
    public void afterActivityDestroyed(Activity activity) {
        // Event 4104 is raised first, and then unWatchActivity stops watching this activity.
        callAdEvent(4104);
        unWatchActivity(activity);
    }

    @Override
    public String getPlatformVersion() {
        return "3.1.8";
    }

    @Override
    public String getThirdPartyName() {
        return "QYS";
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    private class ProxyListener implements QYNativeListener  {
        /**
         * Stays null until onAdSuccess, so a ready, click or close event that arrives earlier
         * would carry null.
         */
        private ExpressNativeAdData mData;

        @Override
        public void onAdSuccess() {
            // Moves the load-time container and ad into the show-time fields and clears the load
            // fields, so onRender and getAdView see this result and the next loadAd starts fresh.
            adContainerForShow = adContainerForLoad;
            adContainerForLoad = null;
            LogUtil.d(TAG, "onAdSuccess: ");
            List<ExpressNativeAdData> adDataList = new ArrayList<>();
            // mData is kept so the later ready, click and close events carry the same data object.
            mData = new QYSExpressData(QYSExpress.this);
            adDataList.add(mData);
            setNativeADData(adDataList);
            adForShow = adForLoad;
            adForLoad = null;
            callAdEvent(2, adDataList);
        }

        @Override
        public void onAdError(int code, String message) {
            LogUtil.w(TAG, "Load ads failed. " + code + " " + message);
            // Status 4 is set before the failure is passed on. isCallShow then picks the
            // show-failed path (2600) or the load-failed path (1800).
            setStatusCode(4);
            if (isCallShow) {
                callShowFailedEvent(2600,
                        code + " " + message);
            } else {
                callLoadFailedEvent(1800,
                        code + " " + message);
            }
        }

        @Override
        public void onRenderFail(int errCode, String message) {
            LogUtil.d(TAG, "onRenderFail: " + errCode + " " + message);
            // A render failure is always reported as a show failure, whatever isCallShow holds.
            callShowFailedEvent(2600,
                    errCode + " " + message);
        }

        @Override
        public void onRenderSuccess(View view) {
            // Only logged; the view passed in is neither kept nor returned by getAdView.
            LogUtil.d(TAG, "onRenderSuccess: ");
        }

        @Override
        public void onAdReady() {
            LogUtil.d(TAG, "Display ads success...");
            callAdEvent(4, mData);
        }

        @Override
        public void onAdClick() {
            LogUtil.d(TAG, "Click ads success...");
            callAdEvent(8, mData);
        }

        @Override
        public void onAdClose() {
            LogUtil.d(TAG, "Close ads success...");
            callAdEvent(16,mData);
        }
    }
}
