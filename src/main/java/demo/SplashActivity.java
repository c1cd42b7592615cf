/*
 * Launch screen that loads and shows a splash ad in its own container, then moves to MainActivity
 * once the ad is closed, skipped or fails. The id comes from SDK.SplashId, and the activity itself
 * is passed as the callback, so all splash events arrive at its overridden methods. Ready, show,
 * click and countdown events are only logged.
 */
package demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.valretix.openapi.MGAds;
import com.valretix.openapi.MGSplashAd;
import com.yyhy.minixhplj.R;

public class SplashActivity extends Activity implements MGSplashAd.SplashCallback {

   private MGSplashAd mSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //包含开屏广告容器布局
        ViewGroup container = findViewById(R.id.splash_container);
        // The splash ad shows inside container, and this activity receives its callbacks.
        mSplashAd = MGAds.creator().splashObtain(this,SDK.SplashId,container,null,this);
        mSplashAd.loadAndShow();
    }

    /**
     * 跳转到主页面
     */
    public void startMainActivity() {
        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }



    /** 广告本地缓存成功回调 */
    @Override
    public void onReady() {
        Log.d(SDK.TAG, "开屏已缓存");
    }

    @Override
    public void onShow() {
        Log.d(SDK.TAG, "开屏已展示");
    }

    @Override
    public void onClick() {
        Log.d(SDK.TAG, "开屏被点击");
    }

    @Override
    public void onClose() {
        Log.d(SDK.TAG, "开屏关闭");

        // Close, failure and skip each lead here, so the app moves on whatever the ad outcome.
        startMainActivity();
    }

    @Override
    public void onFailed(int code, String message) {
        Log.d(SDK.TAG, "开屏错误 i:" + code + " s:" + message);

        startMainActivity();

    }

    @Override
    public void onSkip() {
        Log.d(SDK.TAG, "开屏跳过");
        startMainActivity();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Log.d(SDK.TAG, "开屏倒计时 l:" + millisUntilFinished);
    }
}
