/*
 * Loads feed-style express ads through the Kuaishou SDK and wraps each result for the ad
 * framework. loadAd builds a KsScene from the slot's size, the slot's ad count and the numeric
 * third-party block id, then hands a ProxyLoadListener to KsLoadManager. That listener wraps each
 * returned KsFeedAd, together with its feed view, in a KuaiShouTeamplateAdData, stores the list
 * and raises event 2. ProxyInteractListener relays click, show and dislike from one ad as events
 * carrying that ad's data, once registerInteractionListener has attached it.
 */
package com.valretix.room.kuaishou.platform.express;

import android.os.Build;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.valretix.ads.api.AdSlot;
import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.openapi.MGExpressAd;
import com.valretix.platform.nativead.AbstractExpressNativePlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room.kuaishou.platform.thirdparty.KuaiShouSDKManager;

import java.util.ArrayList;
import java.util.List;

@IChannel(key = "Kuaishou", type = "Template")
public class KuaiShouTemplateAd extends AbstractExpressNativePlatform<ExpressNativeAdData>{
    private static final String TAG = "ValretixAds_KuaiShouTemplateAd";

    /**
     * This field is replaced on every loadAd call with whatever KsAdSDK currently returns.
     */
    KsLoadManager adRequestManager;

    @Override
    public IPlatformSDKManager getPlatformSDKManager() {
        return new KuaiShouSDKManager();
    }

    @Override
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= 16;
    }

    @Override
    public void loadAd() {
        LogUtil.i(TAG, "Start to load express native ad: " + mUniqueKey);
        AdSlot.ADSize size = mSlot.getAdSize();
        // When the slot gives no size, width -1 and height -2 are passed to the scene instead.
        if (size == null) {
            size = new AdSlot.ADSize(-1,-2);
        }
        adRequestManager = KsAdSDK.getLoadManager();
        // With no load manager, the load fails with 1003 and the status code is left unchanged.
        if (adRequestManager != null) {
            try{
                // A block id that is not numeric throws here. Because Throwable is caught, any
                // failure while building the scene or starting the request sets status 4 and
                // reports 1900 with the exception message.
                KsScene scene = new KsScene.Builder(Long.parseLong(getThirdPartyBlockId()))
                        .height(size.getHeight())
                        .width(size.getWidth())
                        .adNum(mSlot.getAdCount())
                        .build();
                // From here on, the outcome arrives only through ProxyLoadListener, on success or
                // on an SDK error.
                adRequestManager.loadFeedAd(scene, new ProxyLoadListener());
            }catch (Throwable e){
                LogUtil.e(TAG,"Unknown error for load ad: "+e.getMessage());
                setStatusCode(4);
                callLoadFailedEvent(1900,e.getMessage());
            }
        } else {
            LogUtil.w(TAG,"KuaiShow: Ads provider init fail.");
            callLoadFailedEvent(1003, "Ads provider init fail.");
        }

    }

    /**
     * A new listener is made for each ad and bound to its wrapper, so every event names the ad it
     * came from.
     */
    void registerInteractionListener(final ExpressNativeAdData data,KsFeedAd ad, final MGExpressAd.ExpressAdInteractCallback callback){
        ProxyInteractListener listener = new ProxyInteractListener();
        listener.setData(data);
        ad.setAdInteractionListener(listener);
    }

    @Override
    public String getPlatformVersion() {
        return "3.3.12";
    }

    @Override
    public String getThirdPartyName() {
        return "Kuaishou";
    }

    @Override
    public boolean isSDKInclude() {
        return true;
    }

    private class ProxyLoadListener implements KsLoadManager.FeedAdListener{
        ProxyLoadListener(){
        }

        @Override
        public void onError(int code, String msg) {
            LogUtil.w(TAG, "Load ads failed");
            // SDK errors are reported as 1800 with the code and message joined by a space, and the
            // status code is not changed here.
            callLoadFailedEvent(1800,code+" "+msg);
        }

        @Override
        public void onFeedAdLoad(List<KsFeedAd> list) {
            // The context is checked first, so a destroyed host gives 4004 even when ads were
            // returned.
            if (!isContextValid()){
                LogUtil.w(TAG, "Load ads failed, the activity is destroy");
                setStatusCode(4);
                callLoadFailedEvent(4004, "Activity is null of destroy");
                return;
            }

            // A null or empty list counts as a failure (1005), not as a load with zero ads.
            if (list == null || list.isEmpty()) {
                LogUtil.w(TAG, "Load ads failed, method '#onADLoaded' is invoked, but no data return.");
                setStatusCode(4);
                callLoadFailedEvent(1005, "load third party ad return null");
                return;
            }
            LogUtil.i(TAG, "Express native ads load success : " + list);
            List<ExpressNativeAdData> nativeADData = new ArrayList<>();
            for (KsFeedAd ad : list) {
                // Sound is turned on for every ad before its view is taken.
                ad.setVideoSoundEnable(true);
                // The view comes from the current context, which the check above has just
                // confirmed is valid.
                View bindView = ad.getFeedView(getContext());
                KuaiShouTeamplateAdData data = new KuaiShouTeamplateAdData(getContext(),KuaiShouTemplateAd.this,ad,bindView);
                nativeADData.add(data);
            }
            // The list is stored and the status set to 2 before event 2 is raised with the same
            // list.
            setNativeADData(nativeADData);
            setStatusCode(2);
            callAdEvent(2,nativeADData);
        }
    }


    private class ProxyInteractListener implements KsFeedAd.AdInteractionListener {

        /**
         * This stays null unless setData is called, and each event below passes it as it is.
         */
        private ExpressNativeAdData mData;

        private void setData(ExpressNativeAdData data){
            mData = data;
        }

        @Override
        public void onAdClicked() {
            LogUtil.d(TAG, "Click ads success...");
            // A click becomes event 8.
            callAdEvent(8, mData);
        }

        @Override
        public void onAdShow() {
            LogUtil.d(TAG, "Display ads success...");
            // A show becomes event 4.
            callAdEvent(4, mData);
        }

        @Override
        public void onDislikeClicked() {
            LogUtil.d(TAG,"onDislikeClicked()");
            // A dislike becomes event 16.
            callAdEvent(16, mData);
        }
    }
}
