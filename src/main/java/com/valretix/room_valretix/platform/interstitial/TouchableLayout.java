/*
 * Remembers where each touch ends on screen: on ACTION_UP it logs the raw screen coordinates and
 * stores them in the shared CacheManager under the two public keys, then passes every event on to
 * RelativeLayout's normal dispatch.
 */
package com.valretix.room_valretix.platform.interstitial;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.valretix.core.cache.CacheManager;

public class  TouchableLayout extends RelativeLayout {
    public static final String KEY_TOUCH_X = "Key_Touch_X";
    public static final String KEY_TOUCH_Y = "Key_Touch_Y";

    public TouchableLayout(Context context) {
        super(context);
    }

    public TouchableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float rawX = event.getRawX();
            float rawY = event.getRawY();
            Log.e("Touch", "Touch X : " + rawX + ", Y : " + rawY);
            CacheManager.get().put(KEY_TOUCH_X, rawX);
            CacheManager.get().put(KEY_TOUCH_Y, rawY);
        }
        // The return value comes from the superclass, so recording a touch never consumes or
        // changes it for child views.
        return super.dispatchTouchEvent(event);
    }
}
