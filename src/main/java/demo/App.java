/*
 * Starts the ads SDK with the demo app key at process start.
 */
package demo;

import android.app.Application;

import com.valretix.openapi.MGAds;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MGAds.init(this, SDK.APPKEY);
    }
}
