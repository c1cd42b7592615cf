package demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.yyhy.minixhplj.R;

/**
 * The game's screen: it holds the containers that SDK's banner and express ads show in.
 */
public class MainActivity extends Activity {
    public static ViewGroup banner_container;
    public static ViewGroup express_native_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        banner_container = findViewById(R.id.banner_container);
        express_native_container = findViewById(R.id.express_native_container);
        JSBridge.mMainActivity = this;
    }
}
