/*
 * Passes one ad at a time from a platform to AdxVideoNativeActivity through a process-wide
 * singleton. showAd stores the bean and listener, then starts the activity. getNativeCustomBean
 * and the on* forwarders are the read and report side. Each forwarder drops the event while no
 * listener is stored. Only one bean and one listener are held, so a second showAd replaces the
 * first.
 */
package com.valretix.room_valretix.platform.videonative;

import android.app.Activity;
import android.content.Intent;

import com.valretix.adutil.parser.NativeCustomBean;
import com.valretix.listener.VideoEventListener;
import com.valretix.room_valretix.adx.AdxVideoNativeActivity;

import java.lang.ref.WeakReference;

/**
 * This class used to start activity of {@link AdxVideoNativeActivity}, then callback listeners of {@link VideoEventListener}
 * in {@link AdxVideoNativeActivity}
 * 
 */
public class VideoNativeManager {
    private static final String TAG = "ValretixAds_VideoNativeManager";
    private static VideoNativeManager sInstance;
    private VideoEventListener mVideoEventListener;
    private NativeCustomBean mNativeCustomBean;
    private WeakReference<Activity> mActivity;

    private VideoNativeManager() {}

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized VideoNativeManager getInstance() {
        if (sInstance == null) {
            sInstance = new VideoNativeManager();
        }
        return sInstance;
    }

    public void showAd(
            Activity activity, NativeCustomBean nativeCustomBean, VideoEventListener videoEventListener) {
        // Both are stored before startActivity, so they are already set when the new activity
        // reads them.
        mVideoEventListener = videoEventListener;
        this.mNativeCustomBean = nativeCustomBean;
        Intent intent = new Intent(activity, AdxVideoNativeActivity.class);
        // The given activity is used only to build and start the intent; it is not kept.
        activity.startActivity(intent);
    }

    public void onVideoStarted(String blockId, String adxSessionId) {
        if (mVideoEventListener != null) {
            mVideoEventListener.onVideoStarted(blockId, adxSessionId);
        }
    }

    public void onVideoFinished(String blockId) {
        if (mVideoEventListener != null) {
            mVideoEventListener.onVideoFinished(blockId);
        }
    }
    public void onVideoReward(String blockId, boolean reward) {
        if (mVideoEventListener != null) {
            // Maps to the listener's onReward, passing blockId as its first argument.
            mVideoEventListener.onReward(blockId,reward);
        }
    }
    public void onVideoClick(String blockId) {
        if (mVideoEventListener != null) {
            mVideoEventListener.onVideoClicked(blockId);
        }
    }

    public void onPlayFailed(String blockId) {
        if (mVideoEventListener != null) {
            mVideoEventListener.onPlayFailed(blockId);
        }
    }
    public NativeCustomBean getNativeCustomBean() {
        return mNativeCustomBean;
    }

    public void setActivity(Activity activity) {
        // Held weakly, so the singleton does not keep a finished activity alive.
        mActivity= new WeakReference<>( activity);
    }

    public Activity getActivity() {
        // setActivity must have been called first, since mActivity is null until then. The result is
        // null once the activity has been collected.
        return  mActivity.get();
    }
}
