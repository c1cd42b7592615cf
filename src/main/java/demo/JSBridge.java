package demo;

import android.util.Log;
import android.widget.Toast;

/**
 * Hands the rewarded video's results to the game's script side: a log line and a Toast.
 */
public class JSBridge {
    public static MainActivity mMainActivity;

    public static void VideSuc() {
        toScript("VideSuc");
    }

    public static void Videoend() {
        toScript("Videoend");
    }

    public static void Videoerr(String message, boolean retry) {
        toScript("Videoerr " + message + " " + retry);
    }

    private static void toScript(String text) {
        Log.d(SDK.TAG, "JSBridge." + text);
        Toast.makeText(mMainActivity, text, Toast.LENGTH_SHORT).show();
    }
}
