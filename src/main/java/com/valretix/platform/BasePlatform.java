/*
 * Holds the state every ad network adapter shares (keys, block ids, the activity and the event
 * listener) and carries all events from an adapter to its listener. Events raised through
 * callAdEvent are logged by report unless cancelled, and failures are logged as warnings. Every
 * event is then posted to the main thread through deliver. watchActivity registers one lifecycle
 * watcher on the Application that forwards the watched activity's pause, resume and destroy to
 * adapters implementing IUIDisplay or IUIDestroy. After destroy, it unregisters itself through
 * afterActivityDestroyed.
 */
package com.valretix.platform;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.valretix.ads.api.AdSlot;
import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.ScreenUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.core.tsdk.IPlatformSDKManager;
import com.valretix.platform.core.IUIDestroy;
import com.valretix.platform.core.IUIDisplay;

import java.util.HashSet;
import java.util.Set;

/**
 * What every ad network adapter shares: the block it serves, the activity it works in, and the
 * events it raises. The core hands each event to the ad object that created the platform.
 */
public abstract class BasePlatform {
    private static final String TAG = "ValretixAds_BasePlatform";

    /**
     * The receiver of a platform's events: the ad object that the app holds.
     */
    public interface EventListener {
        void onAdEvent(int code, Object data);

        void onLoadFailed(int code, String message);

        void onShowFailed(int code, String message, Object data);

        void onReward(boolean reward);
    }

    protected String mUniqueKey;
    protected String mAppKey;
    protected String mAppSecret;
    protected String mThirdPartyBlockId;
    protected String mMediaBlockId;
    public boolean isCallShow;

    private Activity mContext;
    private EventListener mListener;
    /**
     * Codes whose automatic report in callAdEvent is suppressed; codes are only ever added.
     */
    private final Set<Integer> mNoAutoReport = new HashSet<>();
    private Application.ActivityLifecycleCallbacks mWatcher;

    public void init(String uniqueKey, String appKey, String appSecret, String thirdPartyBlockId,
                     int valretixAdType, boolean isCache, boolean isDebug) {
        mUniqueKey = uniqueKey;
        mAppKey = appKey;
        mAppSecret = appSecret;
        mThirdPartyBlockId = thirdPartyBlockId;
    }

    public void setContext(Activity context) {
        mContext = context;
    }

    public Activity getContext() {
        return mContext;
    }

    public void setEventListener(EventListener listener) {
        mListener = listener;
    }

    public void setMediaBlockId(String mediaBlockId) {
        mMediaBlockId = mediaBlockId;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getMediaBlockId() {
        return mMediaBlockId;
    }

    public String getThirdPartyBlockId() {
        return mThirdPartyBlockId;
    }

    public abstract IPlatformSDKManager getPlatformSDKManager();

    public abstract String getPlatformVersion();

    public abstract String getThirdPartyName();

    public boolean isSupported() {
        return true;
    }

    public boolean isSDKInclude() {
        return true;
    }

    public boolean isContextValid() {
        // False when no activity has been set, or when it is finishing or already destroyed.
        return mContext != null && !mContext.isFinishing() && !mContext.isDestroyed();
    }

    /**
     * {width, height} in dp: the screen's width, and the height that keeps the slot's accepted
     * ratio (0 where the slot gives no size).
     */
    protected float[] fitScreenWidth(AdSlot slot) {
        float width = ScreenUtil.getScreenWidthDP(mContext);
        AdSlot.ADSize size = slot == null ? null : slot.getAdSize();
        // With a 360 dp screen and a 600×150 slot, the height is 360 * 150 / 600 = 90. A null
        // slot, a null size, or a width or height of zero or less gives 0.
        float height = size != null && size.getWidth() > 0 && size.getHeight() > 0
                ? width * size.getHeight() / size.getWidth() : 0;
        return new float[]{width, height};
    }

    /**
     * The one reporting point: there is no stats server, so each event is logged.
     */
    public void report(int code) {
        LogUtil.i(TAG, "report " + code + " " + getThirdPartyName() + " block=" + mMediaBlockId);
    }

    /**
     * Stops callAdEvent from reporting this code by itself; report(code) still does.
     */
    public void cancelAutoReport(int code) {
        mNoAutoReport.add(code);
    }

    public void callAdEvent(int code) {
        callAdEvent(code, null);
    }

    public void callAdEvent(final int code, final Object data) {
        // The report runs on the calling thread before delivery, and it runs even when no listener
        // is set.
        if (!mNoAutoReport.contains(code)) {
            report(code);
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                // mListener is read when the task runs, not when the event is raised, so whichever
                // listener is set at that moment receives it.
                mListener.onAdEvent(code, data);
            }
        });
    }

    public void callLoadFailedEvent(final int code, final String message) {
        LogUtil.w(TAG, "load failed " + code + " " + message + " block=" + mMediaBlockId);
        deliver(new Runnable() {
            @Override
            public void run() {
                mListener.onLoadFailed(code, message);
            }
        });
    }

    public void callPreloadFailedEvent(int code, String message) {
        // The listener sees a preload failure exactly as a load failure.
        callLoadFailedEvent(code, message);
    }

    public void callShowFailedEvent(int code, String message) {
        callShowFailedEvent(code, message, null);
    }

    public void callShowFailedEvent(final int code, final String message, final Object data) {
        LogUtil.w(TAG, "show failed " + code + " " + message + " block=" + mMediaBlockId);
        deliver(new Runnable() {
            @Override
            public void run() {
                mListener.onShowFailed(code, message, data);
            }
        });
    }

    /**
     * A show failure after which the ad can't be shown again.
     */
    public void callShowFailedAndUnlock(int code, String message) {
        callShowFailedEvent(code, message);
        // The failure is delivered first and is only logged, never reported. The 8193 event that
        // follows is reported unless cancelAutoReport(8193) was called.
        callAdEvent(8193);
    }

    /**
     * The reward is neither logged nor reported, only delivered.
     */
    public void callReward(final boolean reward) {
        deliver(new Runnable() {
            @Override
            public void run() {
                mListener.onReward(reward);
            }
        });
    }

    /**
     * Events reach the app on the main thread, at once when raised there.
     */
    private void deliver(Runnable event) {
        // With no listener the event is dropped, not queued; a listener set later won't receive
        // it.
        if (mListener != null) {
            MainThreadScheduler.runOnUiThread(event);
        }
    }

    /**
     * Hands the activity's pause, resume and destroy to IUIDisplay / IUIDestroy where this
     * platform implements them; destroy then calls afterActivityDestroyed.
     */
    public void watchActivity(final Activity activity) {
        // Only one watcher is kept: a second call, even with another activity, is ignored until
        // unWatchActivity clears the watcher.
        if (mWatcher != null) {
            return;
        }
        mWatcher = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                // Callbacks registered on the Application see every activity; the identity check
                // keeps only the watched one.
                if (a == activity && BasePlatform.this instanceof IUIDisplay) {
                    ((IUIDisplay) BasePlatform.this).onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity && BasePlatform.this instanceof IUIDisplay) {
                    ((IUIDisplay) BasePlatform.this).onPause();
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a != activity) {
                    return;
                }
                if (BasePlatform.this instanceof IUIDestroy) {
                    ((IUIDestroy) BasePlatform.this).onDestroy();
                }
                // Runs after the platform's own onDestroy. The default unregisters the watcher, so
                // an override should keep the super call.
                afterActivityDestroyed(activity);
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        };
        activity.getApplication().registerActivityLifecycleCallbacks(mWatcher);
    }

    public void unWatchActivity(Activity activity) {
        if (mWatcher != null) {
            // The activity is used only to reach the Application, which holds the registration.
            activity.getApplication().unregisterActivityLifecycleCallbacks(mWatcher);
            mWatcher = null;
        }
    }

    public void afterActivityDestroyed(Activity activity) {
        unWatchActivity(activity);
    }
}
