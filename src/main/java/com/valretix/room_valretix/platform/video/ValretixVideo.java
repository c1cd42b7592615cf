/*
 * Connects the shared ADX video SDK to the base video platform. preload creates and initializes
 * the SDK instance once, with the app key and a listener, then asks it to load on every call. show
 * reports and plays for the third-party block id, so it needs an earlier preload. The inner
 * listener turns SDK callbacks into status codes and base-class events: a ready cache sets 2, a
 * shown ad 3, and a load or play failure 4.
 */
package com.valretix.room_valretix.platform.video;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.adx.listener.AdxAdListener;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.core.IUIDestroy;
import com.valretix.platform.core.IUIDisplay;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.room_valretix.MGSDKManagerStub;
import com.valretix.room_valretix.adx.AdxAdVideoSDK;

/**
 * 视频广告的Mobgi平台，广告来源于Mobgi 的adx服务
 * 
 */
public class ValretixVideo extends BaseVideoPlatform implements IUIDisplay,
		IUIDestroy {
	private static final String TAG = "ValretixAds_ValretixVideo";
	public static final String VERSION ="6.0.0.0";
	public static final String NAME = "Valretix";
	public static final String CLASS_NAME = "com.valretix.platform.video.ValretixVideo";
	/**
	 * Starts at 0 and is changed only by the listener callbacks; getStatusCode returns it as is.
	 */
	private int mStatusCode = 0;
	private AdxAdVideoSDK mAdVideoSDK;
	/**
	 * Set by onAdReward, then read and reset by onAdClose, so a reward counts for one playback
	 * only.
	 */
	private boolean isReward = false;
	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onDestroy() {
		// The null check lets destroy run before any preload without effect.
		if (mAdVideoSDK != null) {
			mAdVideoSDK.onDestroy();
		}
	}

	@Override
	public int getStatusCode() {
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

	@Override
	public void preload() {
		LogUtil.i(TAG, "ValretixVideo preload: appKey=" + mMediaBlockId);
		// Only the first preload initializes the SDK and stores the listener in mAdListenerImpl;
		// later calls reuse both and only load again.
		if (mAdVideoSDK == null) {
			mAdVideoSDK = AdxAdVideoSDK.getInstance();
			mAdVideoSDK.init(getContext(),
					mAppKey, mAdListenerImpl = new AdxListenerImpl());
		}
		mAdVideoSDK.loadAd();
	}

	@Override
	public void show() {
		LogUtil.i(TAG, "ValretixVideo show: " + mMediaBlockId);
		report(4100);
		// Requires an earlier preload, because mAdVideoSDK is null until then.
		mAdVideoSDK.show(getContext(), mThirdPartyBlockId);
	}

	@Override
	public String[] requiredPermission() {
		return new String[0];
	}

	private class AdxListenerImpl implements AdxAdListener {
		@Override
		public void onAdLoaded(Activity activity, String blockId) {
			boolean ready = mAdVideoSDK.getCacheReady();
			LogUtil.d(TAG, "onAdLoaded getCacheReady -->" + ready);
			// Only a load with a ready cache changes the status and raises the ready event;
			// otherwise nothing changes.
			if (mAdVideoSDK != null && ready) {
				mStatusCode = 2;
				callAdEvent(2);
			}
		}


		@Override
		public void onAdReward(Activity activity, String blockId) {
			LogUtil.d(TAG, "onAdReward");
			isReward = true;
		}

		@Override
		public void onAdShow(Activity activity, String blockId) {
			LogUtil.d(TAG, "onAdShow");
			mStatusCode = 3;
			callAdEvent(4);
		}

		@Override
		public void onAdFailed(Activity activity, String blockId, ValretixAdsError error) {
			LogUtil.d(TAG, "onAdFailed");
			mStatusCode = 4;
			// error must not be null, since toString is called on it.
			callLoadFailedEvent(1800, error.toString());
		}

		@Override
		public void onAdClose(Activity activity, String blockId) {
			LogUtil.d(TAG, "onAdClose isReward-->" + isReward);
			// The reward is delivered before the close events, and the flag is cleared afterwards.
			callReward(isReward);
			callAdEvent(16);
			callAdEvent(8193);
			isReward = false;
		}

		@Override
		public void onAdClick(Activity activity, String blockId) {
			LogUtil.d(TAG, "onAdClick");
			callAdEvent(8);
		}

		@Override
		public void onPlayFailed(Activity activity, String blockId) {
			LogUtil.d(TAG, "onPlayFailed");
			mStatusCode = 4;
			// A play failure goes through the show-failed path with unlock, while a load failure
			// uses the load-failed path.
			callShowFailedAndUnlock(2600, "unknown error on show");

		}
	}
	private AdxListenerImpl mAdListenerImpl;

}
