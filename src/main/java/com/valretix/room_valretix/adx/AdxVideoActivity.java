/*
 * Plays a cached video ad full screen, then shows an end page, and reports the ad's lifecycle to
 * DSP tracking URLs, the ADX report helper and the SDK listener. onCreate reads the first AdInfo
 * of the video config and derives the local video and template paths. It then saves the system
 * volume and builds three stacked layers: video, end-page WebView and an optional in-app browser.
 * Playback then starts. Preparing the video starts a progress poller on a pool thread and queues
 * unzipping of the HTML template. Completion queues the end page. Every view switch and the final
 * close run as messages on UIHandler, and closing restores the saved system volume before
 * finishing.
 */
package com.valretix.room_valretix.adx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.valretix.adutil.download.ApkDownloadService;
import com.valretix.adutil.network.AdxReportHelper;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adx.config.ADXConfigManager;
import com.valretix.adx.listener.AdxAdShowListener;
import com.valretix.adx.listener.AdxJavaScriptListener;
import com.valretix.adx.utils.AudioHelper;
import com.valretix.adx.view.AdxJavaScriptInterface;
import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.commom.parse.AdData;
import com.valretix.commom.utils.DensityUtil;
import com.valretix.commom.utils.IdsUtil;
import com.valretix.commom.utils.LogUtil;
import com.valretix.commom.utils.ZipUtil;
import com.valretix.common.utils.ContextUtil;
import com.valretix.common.utils.FileUtil;
import com.valretix.common.utils.ResourceUtil;
import com.valretix.common.utils.StringUtil;
import com.valretix.common.utils.ThreadPoolExecutorManager;
import com.valretix.common.utils.ToastUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class AdxVideoActivity extends Activity implements View.OnClickListener, AdxAdShowListener {

    private static final String TAG = "ValretixAds_AdxVideoActivity";
    /**
     * Intent extra keys; only the block id key is read by this code, in checkParams.
     */
    public static final String EXTRA_DATA = "extra_data";
    public static final String EXTRA_BLOCK_ID = "extra_block_id";
    private static final String COLOR_PROGRESS_BAR = "#3BB0A8";
    private static final String NAME_JS_BRIDGE_OBJECT = "ValretixNativeObject";
    private static final String TAG_MUTE = "ON";
    private static final String TAG_NON_MUTE = "OFF";
    private static final String NAME_HTML_INDEX = "index.html";
    private static final int DEFAULT_MUTE_VOLUME = 0;
    private static final int DEFAULT_AD_VOLUME = 40;
    private static final int DEFAULT_CLOSE_BUTTON_SIZE = 28;
    private static final int DEFAULT_BUTTON_SIZE = 32;
    private static final int DEFAULT_BUTTON_MARGIN = 8;
    /**
     * Control ids are chained from one base, one step apart, so each programmatically created view
     * gets its own id for the switch in onClick.
     */
    private static final int ID_VIDEO_CLOSE_BUTTON = 0x5f0201;
    private static final int ID_AD_DOWNLOAD_BUTTON = ID_VIDEO_CLOSE_BUTTON + 1;
    private static final int ID_AD_VOLUME_BUTTON = ID_AD_DOWNLOAD_BUTTON + 1;
    private static final int ID_AD_REPLAY_BUTTON = ID_AD_VOLUME_BUTTON + 1;
    private static final int ID_AD_CLOSE_BUTTON = ID_AD_REPLAY_BUTTON + 1;
    private static final int ID_PLAYING_PROGRESS_BAR = ID_AD_CLOSE_BUTTON + 1;
    private static final int ID_DOWNLOAD_BAR = ID_PLAYING_PROGRESS_BAR + 1;
    private static final int ID_URL_EDIT_TEXT = ID_DOWNLOAD_BAR + 1;
    private static final int ID_URL_BACK_BUTTON = ID_URL_EDIT_TEXT + 1;
    /**
     * Message codes for UIHandler; postAdEvent and the player callbacks send them so view changes
     * run on the main thread.
     */
    private static final int UPDATE_VIEW_REPLAY = 1;
    private static final int DECOMPRESS_ZIP = 2;
    private static final int HTML = 3;
    private static final int CLOSE_AD_AND_FINISH_ACTIVITY = 4;
    private static final int WEBVIEW = 5;
    private static final int PROGRESS_UPDATE = 6;
    private static final int HTML_WEBVIEW = 7;

    /**
     * Volatile because the pool thread in updatePlayProgress reads it in its loop while the main
     * thread sets it on completion, pause and destroy; onPrepared clears it again.
     */
    private volatile boolean stopPlaying = false;
    /**
     * Generation number for progress pollers: each updatePlayProgress call takes a new value, and
     * an older poller exits once it sees a newer one.
     */
    private volatile int mProgressRound;

    /**
     * Duration and position in milliseconds; mCurrentPosition is written by the poller thread and
     * read by UIHandler on PROGRESS_UPDATE.
     */
    private int mMaxDuration;
    private int mCurrentPosition;
    /**
     * True while an end page is shown; onResume then does not restart the video, and the browser
     * back button returns to the end page instead.
     */
    private boolean mHtmlState = false;

    /**
     * Derived in checkParams from the ad's video and template URLs and the configured root
     * folders.
     */
    private String mVideoUrl;
    private String mVideoName;
    private String mVideoLocalPath;
    private String mHtmlTemplateUrl;
    private String mHtmlTemplateZipName;
    private String mHtmlTemplateZipFullName;
    private String mHtmlTemplateZipLocalPath;
    private String mHtmlTemplateFolderLocalPath;

    /**
     * Set whenever playback is paused for the in-app browser, the mobile-data dialog or onPause,
     * so the browser back button knows to resume.
     */
    private boolean mPlayingPaused = false;
    private boolean mReplay = false;
    /**
     * Set by replay so that reaching the end again does not report the reward a second time.
     */
    private boolean mReplayReward = false;
    /**
     * Starting mute state; it decides both the initial ad volume in initAudioModule and the mute
     * icon in initVideoView.
     */
    private boolean mutePlay = true;                //DEFAULT PLAY MUTE
    private boolean isHtmlTemplateValid = true;     //check html zip file valid
    private int mPositionWhenPause;
    /**
     * Volumes on the 0–100 scale used by AudioHelper; -1 for the ad volume means nothing
     * remembered yet, and voiceControl then falls back to DEFAULT_AD_VOLUME.
     */
    private int mSavedSystemMusicVolume = 0;
    private int mSavedAdVolume = -1;
    private AudioHelper mAudioHelper;


    private ProgressBar mProgressBar;

    private UIHandler mHandler;
    private RelativeLayout mLoadingViewLayout;
    private RelativeLayout mVideoViewLayout;
    private RelativeLayout mBtnControlParentView;
    private RelativeLayout mDiyBrowserLayout;
    private WebView mWvLandingPage;
    private WebView mWvBrowser;
    private AdxJavaScriptInterface landingPageJSBridgeObject;
    private AdData.AdInfo mAdInfo;
    private AdData mAdData;
    private String mBlockId;
    private VideoView mVideoView;

    /**
     * Static handler holding the activity weakly, so queued messages do not keep a finished
     * activity alive; it is created on the main thread in onCreate, so handleMessage runs there.
     */
    private static class UIHandler extends Handler {
        WeakReference<AdxVideoActivity> weakReference;

        public UIHandler(AdxVideoActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity may already be collected when a delayed message arrives; the message is
            // then dropped.
            AdxVideoActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case UPDATE_VIEW_REPLAY:
                    activity.playVideo();
                    break;
                case PROGRESS_UPDATE:
                    // The position is read when the message is handled, not carried in the
                    // message, so several queued updates all show the latest sample.
                    if (activity.mProgressBar != null) {
                        activity.mProgressBar.setProgress(activity.mCurrentPosition);
                    }
                    break;
                case DECOMPRESS_ZIP:
                    activity.decompressZip();
                    break;
                case HTML:
                    activity.loadHtml();
                    break;
                case HTML_WEBVIEW:
                    activity.loadLandingPage();
                    break;
                case CLOSE_AD_AND_FINISH_ACTIVITY:
                    // Closing order: leave the end-page state, tell the SDK the ad closed, put
                    // back the system volume saved in initAudioModule, then finish.
                    activity.mHtmlState = false;
                    activity.onHtmlEnd(activity.mAdInfo);
                    //Restore system music volume
                    activity.mAudioHelper.setVoice100(activity.mSavedSystemMusicVolume);
                    LogUtil.d(TAG, "restore system music volume : "
                            + activity.mSavedSystemMusicVolume);
                    activity.finish();
                    break;
                case WEBVIEW:
                    // Opens the ad's target URL in the in-app browser layer and hides the end
                    // page; the browser only exists for jump type 3, hence the null checks.
                    if (activity.mWvBrowser != null) {
                        activity.mWvBrowser.loadUrl(activity.mAdInfo.getBasicInfo().getTargetUrl());
                    }
                    activity.mLoadingViewLayout.setVisibility(View.GONE);
                    if (activity.mDiyBrowserLayout != null) {
                        activity.mDiyBrowserLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, which initViews calls
        // later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // The handler exists before checkParams, so it is ready for any later message; if
        // checkParams fails, onPlayFailed has already finished the activity and no audio or views
        // are set up.
        mHandler = new UIHandler(this);
        if (!checkParams()) {
            return;
        }
        initAudioModule();
        initViews();
    }

    /**
     * Loads the ad to show and precomputes every path; returns false after reporting failure when
     * there is no ad or the ad lacks basic or extra info.
     */
    private boolean checkParams() {
        //get current show ad data
        mBlockId = getIntent().getStringExtra(EXTRA_BLOCK_ID);
        AdData adData = ADXConfigManager.getInstance().getConfigData(ADXConfigManager.TYPE_VIDEO);
        if (adData != null && adData.getAdInfos() != null
                && !adData.getAdInfos().isEmpty()) {
            this.mAdData = adData;
            // Only the first AdInfo of the video config is shown.
            mAdInfo = adData.getAdInfos().get(0);
        } else {
            onPlayFailed(null);
            return false;
        }

        //为了方便使用，单独保存对象
        if (mAdInfo != null && mAdInfo.getBasicInfo() != null && mAdInfo.getExtraInfo() != null) {
            mVideoUrl = mAdInfo.getExtraInfo().getVideoUrl();
            // lastIndexOf gives -1 when there is no slash, so the index becomes 0 and the whole
            // string is the name; for "v/clip.mp4" the name is "clip.mp4" and the local path is
            // AD_VIDEO_ROOT_PATH + "clip.mp4".
            int index = mVideoUrl.lastIndexOf("/") + 1;
            mVideoName = mVideoUrl.substring(index);
            // Playback reads only this local file; this activity never downloads the video.
            mVideoLocalPath = ValretixAdsConfig.AD_VIDEO_ROOT_PATH + mVideoName;

            mHtmlTemplateUrl = mAdInfo.getExtraInfo().getHtmlUrl();
            mHtmlTemplateZipFullName = IdsUtil.getFileAllNameByUrl(mHtmlTemplateUrl);
            mHtmlTemplateZipName = IdsUtil.getFileNameByUrl(mHtmlTemplateUrl);
            // The zip file lives under the HTML root by its full file name, and decompressZip
            // unpacks it into a sibling folder named by IdsUtil.getFileNameByUrl.
            mHtmlTemplateZipLocalPath = ValretixAdsConfig.AD_HTML_ROOT_PATH + mHtmlTemplateZipFullName;
            mHtmlTemplateFolderLocalPath = ValretixAdsConfig.AD_HTML_ROOT_PATH + mHtmlTemplateZipName;

            File file = new File(mHtmlTemplateZipLocalPath);
            // True only when the template URL's format is "zip", ignoring case, and the zip is
            // already on disk.
            isHtmlTemplateValid = ("zip".equalsIgnoreCase(IdsUtil.getFileFormat(mHtmlTemplateUrl))
                    && file.exists());
            return true;
        } else {
            onPlayFailed(null);
            return false;
        }
    }


    /**
     * Audio module:
     * Save the system music volume, then set the ad volume to mute(0) or default(40)
     * depending on the mute state.
     */
    private void initAudioModule() {
        mAudioHelper = new AudioHelper(getContext());
        // Saved before any change so that the close message and onPlayFailed can restore the
        // user's volume.
        mSavedSystemMusicVolume = mAudioHelper.get100CurrentVolume();
        LogUtil.d(TAG, "System music volume : " + mSavedSystemMusicVolume);
        if (mutePlay) {
            mAudioHelper.setVoice100(DEFAULT_MUTE_VOLUME);
        } else {
            mAudioHelper.setVoice100(DEFAULT_AD_VOLUME);
        }
    }

    private void initViews() {
        // FrameLayout draws later children on top, so the browser layer covers the end page, which
        // covers the video; visibility decides which layer is seen.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setFocusable(true);
        frameLayout.requestFocus(FrameLayout.FOCUS_DOWN);
        frameLayout.setBackgroundColor(Color.BLACK);
        setContentView(frameLayout);
        initVideoView(frameLayout);
        initLoadingView(frameLayout);
        initDiyBrowserView(frameLayout);
        // Playback starts only after all three layers exist, because playVideo hides the end page
        // and the browser.
        playVideo();
    }

    /**
     * Builds the video layer: the VideoView with its error, prepared and completion callbacks,
     * plus optional close, download, mute and progress controls chosen by the ad's extra info.
     */
    private void initVideoView(ViewGroup parent) {
        mVideoViewLayout = new RelativeLayout(getContext());
        parent.addView(mVideoViewLayout, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        mVideoView = new VideoView(this);
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.e(TAG, "Video play error, what=" + what + ", extra=" + extra);
                // Both error kinds are only logged; every error ends in onPlayFailed.
                if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                    LogUtil.v(TAG, "Media Error, Server Died " + extra);
                } else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                    String errContent = "" + extra;
                    if (extra == MediaPlayer.MEDIA_ERROR_IO) {
                        errContent = "文件不存在或错误，或网络不可访问";
                    } else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                        errContent = "网络超时";
                    }
                    LogUtil.v(TAG, "Media Error, Error Unknown " + errContent);
                }
                onPlayFailed(mAdInfo);
                // Returning true marks the error handled, so VideoView neither shows its own error
                // dialog nor calls the completion listener.
                return true;
            }
        });

        // Runs on every prepare, including replays, so it re-arms the poller and the progress bar
        // for the new playback.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mMaxDuration = mVideoView.getDuration();
                LogUtil.d(TAG, "Video on prepared : " + mMaxDuration);
                // Cleared before updatePlayProgress so the new poller's loop condition can hold.
                stopPlaying = false;
                if (mProgressBar != null) {
                    mProgressBar.setMax(mMaxDuration);
                    mProgressBar.setProgress(mCurrentPosition);
                }
                updatePlayProgress();
                //Parse ZIP
                Message message = Message.obtain(mHandler, DECOMPRESS_ZIP);
                message.sendToTarget();
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Ends the poller loop at the next check.
                stopPlaying = true;
                // The reward is reported only on the first full play; replay sets mReplayReward.
                if (!mReplayReward) {
                    onVideoReward(mAdInfo);
                }
                onVideoOver(mAdInfo);
                Message message;
                // An empty or ".zip" template URL means the local unzipped template (HTML);
                // anything else is a URL or inline markup (HTML_WEBVIEW). For example, "end.zip"
                // goes to loadHtml and "end.html" to loadLandingPage.
                if (TextUtils.isEmpty(mHtmlTemplateUrl) || mHtmlTemplateUrl.endsWith(".zip")) {
                    message = Message.obtain(mHandler, HTML);
                } else {
                    message = Message.obtain(mHandler, HTML_WEBVIEW);
                }
                message.sendToTarget();
            }
        });

        //Add video to relative layout, used for add some views control the video state
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoViewLayout.addView(mVideoView, rlp);

        // Close control, top left; tapping it skips to the end page via closeVideoView.
        if (mAdInfo.getExtraInfo().isShowCloseButton()) {
            ImageView closeImage = new ImageView(getContext());
            closeImage.setId(ID_VIDEO_CLOSE_BUTTON);
            closeImage.requestFocus();
            closeImage.setImageDrawable(ResourceUtil.getDrawableResource(getContext(),
                    "adx_close.png"));
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(
                            DensityUtil.dip2px(getContext(), DEFAULT_CLOSE_BUTTON_SIZE),
                            DensityUtil.dip2px(getContext(), DEFAULT_CLOSE_BUTTON_SIZE)
                    );
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.topMargin = DensityUtil.dip2px(getContext(), DEFAULT_BUTTON_MARGIN);
            layoutParams.leftMargin = DensityUtil.dip2px(getContext(), DEFAULT_BUTTON_MARGIN);
            closeImage.setVisibility(View.VISIBLE);
            closeImage.setOnClickListener(this);
            mVideoViewLayout.addView(closeImage, layoutParams);
        }

        //download mAdInfo button
        if (mAdInfo.getExtraInfo().isShowDownloadButton()) {
            ImageView downloadButton = new ImageView(getContext());
            downloadButton.setId(ID_AD_DOWNLOAD_BUTTON);
            downloadButton.requestFocus();
            downloadButton.setImageDrawable(ResourceUtil.getDrawableResource(getContext(),
                    "adx_download_button.png"));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    DensityUtil.dip2px(getContext(), DEFAULT_BUTTON_SIZE),
                    DensityUtil.dip2px(getContext(), DEFAULT_BUTTON_SIZE)
            );
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.leftMargin = DensityUtil.dip2px(getContext(), DEFAULT_BUTTON_MARGIN);
            layoutParams.bottomMargin = DensityUtil.dip2px(getContext(), DEFAULT_BUTTON_MARGIN);
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setOnClickListener(this);
            mVideoViewLayout.addView(downloadButton, layoutParams);
        }

        //volume control button
        if (mAdInfo.getExtraInfo().isShowMuteButton()) {
            ImageView muteImage = new ImageView(getContext());
            muteImage.setId(ID_AD_VOLUME_BUTTON);
            muteImage.setOnClickListener(this);
            muteImage.requestFocus();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    DensityUtil.dip2px(getContext(), DEFAULT_BUTTON_SIZE),
                    DensityUtil.dip2px(getContext(), DEFAULT_BUTTON_SIZE)
            );
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.rightMargin = DensityUtil.dip2px(getContext(), DEFAULT_BUTTON_MARGIN);
            layoutParams.bottomMargin = DensityUtil.dip2px(getContext(), DEFAULT_BUTTON_MARGIN);
            mVideoViewLayout.addView(muteImage, layoutParams);
            // Every branch tags the button TAG_MUTE, so the first tap in voiceControl always takes
            // the unmute path; only the icon depends on mutePlay and the saved system volume.
            if (mutePlay) {
                muteImage.setTag(TAG_MUTE);
                muteImage.setImageDrawable(ResourceUtil.getDrawableResource(getContext(),
                        "adx_mute_on.png"));
            } else {
                if (mSavedSystemMusicVolume == 0) {
                    muteImage.setTag(TAG_MUTE);
                    muteImage.setImageDrawable(ResourceUtil.getDrawableResource(getContext(),
                            "adx_mute_on.png"));
                } else {
                    muteImage.setTag(TAG_MUTE);
                    muteImage.setImageDrawable(ResourceUtil.getDrawableResource(getContext(),
                            "adx_mute_off.png"));
                }
            }
        }

        //progress bar at the bottom of the screen
        if (mAdInfo.getExtraInfo().isShowProgressButton()) {
            //set progress
            mProgressBar = new ProgressBar(AdxVideoActivity.this, null,
                    android.R.attr.progressBarStyleHorizontal);

            // A left-anchored horizontal ClipDrawable shows the fill in proportion to
            // progress/max; max is set to the duration in onPrepared, so at 15000 of 30000 ms half
            // the width is filled.
            int colorPrimary = Color.parseColor(COLOR_PROGRESS_BAR);
            ColorDrawable colorDrawable = new ColorDrawable(colorPrimary);
            ClipDrawable clipDrawable = new ClipDrawable(colorDrawable, Gravity.LEFT,
                    ClipDrawable.HORIZONTAL);
            mProgressBar.setId(ID_PLAYING_PROGRESS_BAR);
            mProgressBar.setBackgroundColor(Color.TRANSPARENT);
            mProgressBar.setProgressDrawable(clipDrawable);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(getContext(), 2)
            );
            // A 2 dp line along the bottom edge of the video.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mVideoViewLayout.addView(mProgressBar, layoutParams);
        }
    }

    /**
     * Builds the end-page layer: a JavaScript-enabled WebView with the bridge object, plus, for
     * non-zip templates, a tap overlay with close and replay controls; the layer starts hidden.
     */
    private void initLoadingView(ViewGroup parent) {
        mLoadingViewLayout = new RelativeLayout(getContext());
        mLoadingViewLayout.setBackgroundColor(Color.WHITE);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent.addView(mLoadingViewLayout, rlp);

        mWvLandingPage = new WebView(this);
        mWvLandingPage.requestFocus();
        mWvLandingPage.getSettings().setJavaScriptEnabled(true);
        mWvLandingPage.getSettings().setSupportZoom(true);
        mWvLandingPage.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWvLandingPage.getSettings().setLoadWithOverviewMode(true);
        mWvLandingPage.getSettings().setUseWideViewPort(true);
        mLoadingViewLayout.addView(mWvLandingPage,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        landingPageJSBridgeObject = new AdxJavaScriptInterface(new HtmlJavascriptListener());
        // Registered before any page loads, so pages loaded later by loadHtml or loadLandingPage
        // can call HtmlJavascriptListener through the object named NAME_JS_BRIDGE_OBJECT.
        mWvLandingPage.addJavascriptInterface(landingPageJSBridgeObject, NAME_JS_BRIDGE_OBJECT);

        // Only remote or inline end pages get native controls; a zip template is expected to call
        // the bridge for replay, download and close.
        if (!TextUtils.isEmpty(mHtmlTemplateUrl) && !mHtmlTemplateUrl.endsWith(".zip")) {
            mBtnControlParentView = new RelativeLayout(this);
            mBtnControlParentView.setId(ID_DOWNLOAD_BAR);
            mBtnControlParentView.setBackgroundColor(Color.TRANSPARENT);
            mBtnControlParentView.setOnClickListener(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            // Added after the WebView and filling the layer, so it sits on top and takes the
            // page's taps; any tap on it counts as an ad click in onClick.
            mLoadingViewLayout.addView(mBtnControlParentView, layoutParams);

            int margin = DensityUtil.dip2px(this, DEFAULT_BUTTON_MARGIN);

            //关闭按钮
            ImageView closeImage = new ImageView(getContext());
            closeImage.setId(ID_AD_CLOSE_BUTTON);
            closeImage.requestFocus();
            closeImage.setImageDrawable(ResourceUtil.getDrawableResource(getContext(),
                    "adx_close.png"));
            RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(
                    DensityUtil.dip2px(getContext(), DEFAULT_CLOSE_BUTTON_SIZE),
                    DensityUtil.dip2px(getContext(), DEFAULT_CLOSE_BUTTON_SIZE)
            );
            closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeLayoutParams.setMargins(margin, margin, margin, margin);
            closeImage.setVisibility(View.VISIBLE);
            closeImage.setOnClickListener(this);
            mBtnControlParentView.addView(closeImage, closeLayoutParams);

            //重播按钮
            ImageView replayImage = new ImageView(getContext());
            replayImage.setId(ID_AD_REPLAY_BUTTON);
            replayImage.requestFocus();
            replayImage.setImageDrawable(ResourceUtil.getDrawableResource(getContext(),
                    "adx_replay_button_down_minimal.png"));

            RelativeLayout.LayoutParams replayLayoutParams = new RelativeLayout.LayoutParams(
                    DensityUtil.dip2px(getContext(), DEFAULT_BUTTON_SIZE),
                    DensityUtil.dip2px(getContext(), DEFAULT_BUTTON_SIZE)
            );
            replayLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            replayLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            replayLayoutParams.setMargins(margin, margin, margin, margin);
            replayImage.setVisibility(View.VISIBLE);
            replayImage.setOnClickListener(this);
            mBtnControlParentView.addView(replayImage, replayLayoutParams);
        }
        mLoadingViewLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the in-app browser layer only for jump type 3; for any other type mDiyBrowserLayout
     * and mWvBrowser stay null.
     */
    private void initDiyBrowserView(ViewGroup parent) {
        if (3 != mAdInfo.getBasicInfo().getJumpType()) {
            return;
        }
        mDiyBrowserLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent.addView(mDiyBrowserLayout, rlp);

        mDiyBrowserLayout.setBackgroundColor(Color.WHITE);
        mWvBrowser = new WebView(this);
        mWvBrowser.requestFocus();
        mWvBrowser.getSettings().setSupportZoom(true);
        mWvBrowser.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWvBrowser.getSettings().setLoadWithOverviewMode(true);
        mWvBrowser.getSettings().setUseWideViewPort(true);
        mWvBrowser.getSettings().setJavaScriptEnabled(true);
        mWvBrowser.getSettings().setDomStorageEnabled(true);
        mWvBrowser.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Non-http schemes are handed to an app through ACTION_VIEW when one resolves; the
                // load is consumed even when none does, so the WebView never tries to open such a
                // URL itself.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                } else {
                    // http and https links stay inside this browser instead of leaving for an
                    // external one.
                    view.loadUrl(url);
                    return true;
                }
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The rules refer to the address field and back button by id; RelativeLayout resolves them
        // at layout time, so those siblings can be added after the WebView.
        lp.addRule(RelativeLayout.BELOW, ID_URL_EDIT_TEXT);
        lp.addRule(RelativeLayout.ABOVE, ID_URL_BACK_BUTTON);
        mDiyBrowserLayout.addView(mWvBrowser, lp);

        EditText editText = new EditText(this);
        editText.setId(ID_URL_EDIT_TEXT);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The field shows the target URL; nothing reads it back.
        editText.setText(mAdInfo.getBasicInfo().getTargetUrl());
        editText.setTextColor(Color.BLACK);
        mDiyBrowserLayout.addView(editText, lp2);

        Button button = new Button(this);
        button.setId(ID_URL_BACK_BUTTON);
        button.setText("返回");

        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        button.setOnClickListener(this);
        mDiyBrowserLayout.addView(button, lp3);
        mDiyBrowserLayout.setVisibility(View.GONE);
    }

    /**
     * Shows only the video layer and starts the cached file; it is called at start-up and again
     * for each replay via UPDATE_VIEW_REPLAY.
     */
    public void playVideo() {
        LogUtil.d(TAG, "playVideo--->");
        mVideoViewLayout.setVisibility(View.VISIBLE);
        if (mLoadingViewLayout != null) {
            mLoadingViewLayout.setVisibility(View.GONE);
        }
        if (mDiyBrowserLayout != null) {
            mDiyBrowserLayout.setVisibility(View.GONE);
        }
        try {
            mVideoView.setVideoPath(mVideoLocalPath);
            // VideoView holds a start call made before preparation and begins once prepared, which
            // then triggers onPrepared.
            mVideoView.start();
        } catch (Exception e) {
            e.printStackTrace();
            onPlayFailed(mAdInfo);
            return;
        }
        // The first play reports a start, and later plays report a replay, so show tracking URLs
        // fire only once.
        if (mReplay) {
            onVideoReview(mAdInfo);
        } else {
            onVideoStart(mAdInfo);
        }
    }

    /**
     * update progress bar process every 200 millisecond, until playing stops or a later prepare
     * starts its own update
     */
    private void updatePlayProgress() {
        // Pre-incrementing gives this poller its own round; for a replay's prepare, round 1
        // becomes 2 and the earlier loop exits within about 200 ms. The loop also ends once the
        // position passes the duration.
        final int round = ++mProgressRound;
        ThreadPoolExecutorManager.getInstance().getGeneralExecutor().execute(new Runnable() {
            @Override
            public void run() {
                while (!stopPlaying && round == mProgressRound && mCurrentPosition <= mMaxDuration) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Samples only while playing, so a paused or stopped player leaves the last
                    // position in place.
                    if (mVideoView.isPlaying()) {
                        mCurrentPosition = mVideoView.getCurrentPosition();
                        mHandler.sendEmptyMessage(PROGRESS_UPDATE);
                    }
                }
            }
        });
    }

    /**
     * Resets the pause, end-page and reward flags, then posts the restart so playVideo runs on the
     * main thread whichever thread calls replay, including the JavaScript bridge listener.
     */
    private void replay() {
        mPlayingPaused = false;
        mReplay = true;
        mReplayReward = true;
        mHtmlState = false;
        //Post message to UI
        postAdEvent(UPDATE_VIEW_REPLAY);
    }

    /**
     * Load the index.html of the unzipped local html template.
     * If loading fails, close the ad.
     */
    private void loadHtml() {
        if (mWvLandingPage == null) {
            LogUtil.d(TAG, "webview landing page is null");
            return;
        }
        try {
            File parent = new File(mHtmlTemplateFolderLocalPath);
            List<File> files = FileUtil.listFilesInDir(parent, true);
            // No unpacked files, for example when decompressZip found no zip, counts as a play
            // failure; onPlayFailed also finishes.
            if (files == null || files.size() < 1) {
                onPlayFailed(mAdInfo);
                finish();
                return;
            }
            File indexHtml = null;
            // The first file in the listing named exactly index.html is used.
            for (int i = 0; i < files.size(); i++) {
                if (NAME_HTML_INDEX.equals(files.get(i).getName())) {
                    indexHtml = files.get(i);
                    break;
                }
            }
            if (null != indexHtml && indexHtml.exists()) {
                mWvLandingPage.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        LogUtil.d(TAG, "load javascript: replayButton");
                        // After each page load, the page's replayButton function is called through
                        // javascript:.
                        mWvLandingPage.loadUrl("javascript:replayButton()");
                    }
                });
                mWvLandingPage.loadUrl("file://" + indexHtml.getPath());
                mLoadingViewLayout.setVisibility(View.VISIBLE);
                mVideoViewLayout.setVisibility(View.GONE);
                if (mDiyBrowserLayout != null) {
                    mDiyBrowserLayout.setVisibility(View.GONE);
                }
                // Marks the end page as showing so onResume does not restart the video behind it.
                mHtmlState = true;
                onHtmlStart(mAdInfo);
            } else {
                LogUtil.e(TAG, "lost index html");
                postAdEvent(CLOSE_AD_AND_FINISH_ACTIVITY);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHtmlState = false;
            postAdEvent(CLOSE_AD_AND_FINISH_ACTIVITY);
        }
    }

    /**
     * Shows a non-zip end page: http: or https: strings are loaded as URLs, and any other text is
     * rendered as HTML markup.
     */
    private void loadLandingPage() {
        //No usable landing page html: close the ad
        if (TextUtils.isEmpty(mHtmlTemplateUrl) && mHtmlTemplateUrl.endsWith(".zip")) {
            mHtmlState = false;
            postAdEvent(CLOSE_AD_AND_FINISH_ACTIVITY);
        } else {
            //loadUrl
            if (mHtmlTemplateUrl.startsWith("http:") || mHtmlTemplateUrl.startsWith("https:")) {
                mWvLandingPage.loadUrl(mHtmlTemplateUrl);
                mHtmlState = true;
                mVideoViewLayout.setVisibility(View.GONE);
                mLoadingViewLayout.setVisibility(View.VISIBLE);
                if (mDiyBrowserLayout != null) {
                    mDiyBrowserLayout.setVisibility(View.GONE);
                }
            } else {
                //loadData
                mWvLandingPage.loadDataWithBaseURL(null, mHtmlTemplateUrl, "text/html", "UTF-8",
                        null);
                mHtmlState = true;
                mVideoViewLayout.setVisibility(View.GONE);
                mLoadingViewLayout.setVisibility(View.VISIBLE);
                if (mDiyBrowserLayout != null) {
                    mDiyBrowserLayout.setVisibility(View.GONE);
                }
            }
            onHtmlStart(mAdInfo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "桌面切回继续播放：" + mPositionWhenPause);
        // Skipped while the end page shows; the null check also covers an activity whose
        // checkParams failed before any views were built.
        if (!mHtmlState && mVideoView != null && !mVideoView.isPlaying()) {
            mPlayingPaused = false;
            if (mProgressBar != null) {
                mProgressBar.setProgress(mPositionWhenPause);
            }
            mVideoView.start();
            // Starts, then seeks to the position saved in onPause, so playback continues where it
            // was hidden.
            mVideoView.seekTo(mPositionWhenPause);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a playing video records a resume position; otherwise the earlier saved position
        // stays.
        if (mVideoView.isPlaying()) {
            int currentPosition = mVideoView.getCurrentPosition();
            LogUtil.d(TAG, "暂停，视频被遮挡, 当前播放进度为 : " + currentPosition);
            mPlayingPaused = true;
            // Ends the poller and frees the player; onResume later restarts playback from
            // mPositionWhenPause.
            stopPlaying = true;
            mPositionWhenPause = currentPosition;
            mVideoView.stopPlayback();
        } else {
            LogUtil.d(TAG, "暂停，视频被遮挡, 视频没有就绪或失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets any running progress poller leave its loop.
        stopPlaying = true;
    }

    /**
     * The back key is ignored, so the ad can only be left through its close controls, a click-out,
     * or a failure.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the ids given to the programmatic views above.
        switch (view.getId()) {
            case ID_AD_VOLUME_BUTTON:
                voiceControl((ImageView) view);
                break;
            case ID_VIDEO_CLOSE_BUTTON:
                closeVideoView((ImageView) view);
                break;
            case ID_AD_DOWNLOAD_BUTTON:
            // The video's download button and the end-page overlay both run the click action and
            // then the click reports.
            case ID_DOWNLOAD_BAR:
                onAdClick(false);
                onVideoClick(mAdInfo);
                break;
            case ID_URL_BACK_BUTTON:
                // Returns from the in-app browser to the layer it covered: the video resumes if it
                // was paused mid-play, or the end page is shown again.
                if (mPlayingPaused && !mHtmlState) {
                    mVideoView.start();
                    mPlayingPaused = false;
                    mVideoViewLayout.setVisibility(View.VISIBLE);
                    mLoadingViewLayout.setVisibility(View.GONE);
                } else if (mPlayingPaused && mHtmlState) {
                    mPlayingPaused = false;
                    mLoadingViewLayout.setVisibility(View.VISIBLE);
                }
                if (mDiyBrowserLayout != null) {
                    mDiyBrowserLayout.setVisibility(View.GONE);
                }
                break;
            case ID_AD_REPLAY_BUTTON:
                replay();
                break;
            case ID_AD_CLOSE_BUTTON:
                postAdEvent(CLOSE_AD_AND_FINISH_ACTIVITY);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles between muted and ad volume. Unmuting restores the remembered ad volume, or 40 if
     * none is stored (-1 or 0). Muting first stores the current volume, so after a user raises it
     * to 70, muting and unmuting gives back 70.
     */
    private void voiceControl(ImageView muteImage) {
        if (TAG_MUTE.equals(muteImage.getTag())) {
            muteImage.setTag(TAG_NON_MUTE);
            muteImage.setImageDrawable(ResourceUtil.getDrawableResource(getContext(),
                    "adx_mute_off.png"));
            if (mSavedAdVolume <= 0) {
                mSavedAdVolume = DEFAULT_AD_VOLUME;
            }
            mAudioHelper.setVoice100(mSavedAdVolume);
            LogUtil.d(TAG, "Video ad music volume : " + mSavedAdVolume);
        } else if (TAG_NON_MUTE.equals(muteImage.getTag())) {
            muteImage.setTag(TAG_MUTE);
            muteImage.setImageDrawable(ResourceUtil.getDrawableResource(getContext(),
                    "adx_mute_on.png"));
            mSavedAdVolume = mAudioHelper.get100CurrentVolume();
            mAudioHelper.setVoice100(DEFAULT_MUTE_VOLUME);
            LogUtil.d(TAG, "Video ad saved music volume : " + mSavedAdVolume);
        }
    }

    /**
     * Runs the click-through: a deep link when its app is installed, otherwise an action chosen by
     * jump type. Most branches then close the ad; the in-app browser branch keeps it open with the
     * video paused.
     */
    private void onAdClick(boolean isFromHtml) {
        AdData.BasicInfo basicInfo = mAdInfo.getBasicInfo();
        String deepLink = basicInfo.getDeepLink();
        String targetUrl = basicInfo.getTargetUrl();
        int jumpType = basicInfo.getJumpType();
        LogUtil.i(TAG, "video jumpType: " + jumpType);

        // Prefer the deep link when the target application is installed
        if (!TextUtils.isEmpty(deepLink) && !TextUtils.isEmpty(basicInfo.getPackageName())
                && ContextUtil.isApplicationInstalled(getContext(), basicInfo.getPackageName())) {
            LogUtil.d(TAG, "deepLinkUri --> " + deepLink);
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                LogUtil.e(TAG, "not found support this protocol:" + deepLink);
                e.printStackTrace();
            }
            postAdEvent(CLOSE_AD_AND_FINISH_ACTIVITY);
        } else {
            // An empty target URL only logs a warning, and jump types outside those handled below
            // do nothing further.
            if (!StringUtil.isEmpty(targetUrl)) {
                LogUtil.d(TAG, "onClick targetUrl --> " + targetUrl);
                //download by self
                if (0 == jumpType || 7 == jumpType) {
                    startDownloadApk(targetUrl);
                    //goto market
                } else if (1 == jumpType) {
                    AdxReportHelper.report(mAdInfo, mBlockId, "12");
                    try {
                        String downloadUrl = "market://details?id=" + targetUrl;
                        LogUtil.d(TAG, "jump to application market： " + downloadUrl);
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse
                                (downloadUrl));
                        startActivity(marketIntent);
                    } catch (ActivityNotFoundException e) {
                        // Without an app for the market scheme, the same package id is opened as a
                        // Play Store web page.
                        String downloadUrl = "https://play.google.com/store/apps/details?id=" +
                                targetUrl;
                        LogUtil.d(TAG, "jump to system webview market : " + downloadUrl);
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse
                                (downloadUrl));
                        startActivity(marketIntent);
                    }
                    postAdEvent(CLOSE_AD_AND_FINISH_ACTIVITY);
                    //navigate to third-party browser
                } else if (2 == jumpType) {
                    AdxReportHelper.report(mAdInfo, mBlockId, "10");
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                        startActivity(browserIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    postAdEvent(CLOSE_AD_AND_FINISH_ACTIVITY);
                    //jump to self browser
                } else if (3 == jumpType) {
                    // Jump type 3 relies on the browser layer built in initDiyBrowserView.
                    if (mDiyBrowserLayout == null || mWvBrowser == null) {
                        LogUtil.e(TAG, "不应该出现这种情况！！WvBrowser is null");
                        return;
                    }
                    AdxReportHelper.report(mAdInfo, mBlockId, "11");
                    // Paused, not stopped, so the browser back button can resume it with start.
                    mVideoView.pause();
                    mPlayingPaused = true;
                    mWvBrowser.loadUrl(targetUrl);
                    mVideoViewLayout.setVisibility(View.GONE);
                    mLoadingViewLayout.setVisibility(View.GONE);
                    mDiyBrowserLayout.setVisibility(View.VISIBLE);
                }
            } else {
                LogUtil.w(TAG, "The target url or deep link url may be bad.");
            }
        }
    }

    /**
     * Posting through the handler runs the action on the main thread after the current callback
     * returns, whatever thread calls this.
     */
    private void postAdEvent(int messageType) {
        Message message = Message.obtain();
        message.what = messageType;
        mHandler.sendMessage(message);
    }

    /**
     * Stops the video and jumps to the end page. The page is chosen by the same rule as
     * onCompletion, but without the reward and video-end reports that onCompletion sends.
     */
    private void closeVideoView(ImageView closeImageView) {
        closeImageView.setImageDrawable(ResourceUtil.getDrawableResource(getContext(),
                "adx_close_end.png"));
        mVideoView.stopPlayback();
        postAdEvent(TextUtils.isEmpty(mHtmlTemplateUrl) || mHtmlTemplateUrl.endsWith(".zip") ? HTML : HTML_WEBVIEW);
    }

    private void startDownloadApk(String downloadUrl) {
        if (!TextUtils.isEmpty(downloadUrl)) {
            // On Wi-Fi the download service starts at once with the whole AdData; on mobile data
            // the user must confirm; on any other network type only a toast is shown.
            if (ContextUtil.NETWORK_WIFI == ContextUtil.getNetworkTypeInt(getContext())) {//WiFi环境
                Intent intent = new Intent(getContext(), ApkDownloadService.class);
                intent.putExtra("extra_ad_data", mAdData);
                startService(intent);
            } else if (ContextUtil.getNetworkTypeInt(getContext()) == ContextUtil.NETWORK_MOBILE) {
                // The video pauses behind the dialog, and both dialog buttons resume it.
                if (mVideoView.isPlaying()) {
                    mPlayingPaused = true;
                    mVideoView.pause();
                }
                // Not cancellable by back or an outside tap, so one of the two buttons always
                // resumes playback.
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle("警告")
                        .setMessage("当前网络环境为移动网络，下载需要消耗流量，是否继续下载？")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPlayingPaused = false;
                                mVideoView.start();
                                dialog.dismiss();
                                Intent intent = new Intent(getContext(), ApkDownloadService
                                        .class);
                                intent.putExtra("extra_ad_data", mAdData);
                                startService(intent);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPlayingPaused = false;
                                mVideoView.start();
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                ToastUtil.makeShortToast(getContext(), "network error");
            }
        } else {
            LogUtil.w(TAG, "Target download url is empty.");
        }
    }

    /**
     * Decompress ZIP
     */
    private void decompressZip() {
        // Runs on the main thread via DECOMPRESS_ZIP after each prepare. A missing zip or an unzip
        // error is only logged; loadHtml later finds no index.html and closes or fails the ad.
        try {
            File zipFile = new File(mHtmlTemplateZipLocalPath);
            if (zipFile.exists()) {
                File outPutDir = new File(mHtmlTemplateFolderLocalPath);
                // The output folder is created before unzipping into it.
                if (!outPutDir.exists() && !outPutDir.isDirectory()) {
                    outPutDir.mkdirs();
                }
                ZipUtil.upZipFile(zipFile, mHtmlTemplateFolderLocalPath);
            } else {
                LogUtil.e(TAG, "lost the zip");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "failed to up zip");
        }
    }

    /**
     * Returns the activity itself, used for views, resources and intents.
     */
    private Context getContext() {
        return this;
    }


    @Override
    public void onVideoStart(AdData.AdInfo adInfo) {
        LogUtil.d(TAG, "onVideoStart---------->");
        List<String> callUrls = mAdInfo.getEventTraking().getReportDataShowUrls();
        if (callUrls != null && callUrls.size() > 0) {
            for (String url : callUrls) {
                ReportHelper.getInstance().reportToDsp(url);
            }
        }
        AdxReportHelper.report(mAdInfo, mBlockId, "05");
        //trigger adx listener
        AdxAdVideoSDK.getInstance().onAdShow(this, mBlockId);
    }

    @Override
    public void onVideoOver(AdData.AdInfo adInfo) {
        LogUtil.d(TAG, "onVideoOver---------->");
        List<String> callUrls = mAdInfo.getEventTraking().getReportDataVideoEndUrls();
        if (callUrls != null && callUrls.size() > 0) {
            for (String url : callUrls) {
                ReportHelper.getInstance().reportToDsp(url);
            }
        }
        AdxReportHelper.report(mAdInfo, mBlockId, "07");
    }

    @Override
    public void onVideoReward(AdData.AdInfo adInfo) {
        AdxReportHelper.report(mAdInfo, mBlockId, "08");
        //onAdReward
        AdxAdVideoSDK.getInstance().onAdReward(this, mBlockId);
    }

    @Override
    public void onVideoClick(AdData.AdInfo adInfo) {
        LogUtil.d(TAG, "onVideoClicked---------->");
        List<String> callUrls = mAdInfo.getEventTraking().getReportDataClickUrls();
        if (callUrls != null && callUrls.size() > 0) {
            for (String url : callUrls) {
                ReportHelper.getInstance().reportToDsp(url);
            }
        }
        AdxReportHelper.report(mAdInfo, mBlockId, "06");
        //onAdClick
        AdxAdVideoSDK.getInstance().onAdClick(this, mBlockId);
    }

    @Override
    public void onHtmlStart(AdData.AdInfo adInfo) {
        LogUtil.d(TAG, "on landing page html start---------->");
    }

    @Override
    public void onHtmlEnd(AdData.AdInfo adInfo) {
        AdxAdVideoSDK.getInstance().onAdClose(this, mBlockId);
    }

    @Override
    public void onHtmlClick(AdData.AdInfo adInfo) {
        LogUtil.d(TAG, "onHtmlClick---------->");
        List<String> callUrls = mAdInfo.getEventTraking().getReportDataClickUrls();
        if (callUrls != null && callUrls.size() > 0) {
            for (String url : callUrls) {
                ReportHelper.getInstance().reportToDsp(url);
            }
        }
        AdxReportHelper.report(mAdInfo, mBlockId, "06");
        AdxAdVideoSDK.getInstance().onAdClick(this, mBlockId);
    }

    @Override
    public void onVideoReview(AdData.AdInfo adInfo) {
        AdxReportHelper.report(mAdInfo, mBlockId, "09");
    }

    @Override
    public void onPlayFailed(AdData.AdInfo adInfo) {
        if (mAudioHelper != null) {
            mAudioHelper.setVoice100(mSavedSystemMusicVolume);
        }
        AdxAdVideoSDK.getInstance().onPlayFailed(this, mBlockId);
        finish();
    }

    /**
     * Receives the end page's bridge calls and routes them to replay, click-through and close.
     */
    private class HtmlJavascriptListener implements AdxJavaScriptListener {

        @Override
        public void onVideoReplay() {
            replay();
        }

        @Override
        public void onDownloadClick() {
            // Hides the in-app browser before onAdClick, which for jump type 3 shows it again with
            // the target URL loaded.
            if (mDiyBrowserLayout != null) {
                mDiyBrowserLayout.setVisibility(View.GONE);
            }
            onAdClick(true);
            onHtmlClick(mAdInfo);
        }

        @Override
        public void onAdClose() {
            // Closes through the handler, so the volume restore and finish run on the main thread.
            postAdEvent(CLOSE_AD_AND_FINISH_ACTIVITY);
        }
    }
}
