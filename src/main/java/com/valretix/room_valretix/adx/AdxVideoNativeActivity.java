/*
 * Registers itself with VideoNativeManager, takes the ad bean the manager holds and builds the
 * template page from it. The page's events go on to the manager's video calls; a missing template
 * is reported as a play failure and the screen closes at once.
 */
package com.valretix.room_valretix.adx;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.valretix.adutil.parser.NativeCustomBean;
import com.valretix.room_valretix.platform.videonative.VideoNativeManager;

/**
 * The native video's screen: the template page of the ad that VideoNativeManager holds. The
 * page's show, click, reward and close go to VideoNativeManager; close finishes the screen.
 */
public class AdxVideoNativeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final VideoNativeManager manager = VideoNativeManager.getInstance();
        manager.setActivity(this);
        // The manager must already hold a bean when this screen starts, or the next line fails.
        NativeCustomBean bean = manager.getNativeCustomBean();
        final String blockId = bean.getBlockId();
        WebView page = TemplatePage.create(this, bean, new TemplatePage.Listener() {
            @Override
            public void onShow() {
                manager.onVideoStarted(blockId, null);
            }

            @Override
            public void onClick() {
                manager.onVideoClick(blockId);
            }

            @Override
            public void onReward() {
                manager.onVideoReward(blockId, true);
            }

            @Override
            public void onClose() {
                // The manager hears of the end before the screen finishes.
                manager.onVideoFinished(blockId);
                finish();
            }
        });
        if (page == null) {
            // With no template the manager gets a play failure and the screen closes without
            // content.
            manager.onPlayFailed(blockId);
            finish();
            return;
        }
        setContentView(page);
    }
}
