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

    /**
     * Each finger lift stores its screen-relative coordinates, overwriting the last pair. The
     * event is still dispatched as usual, so child views are unaffected.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float raw_x = event.getRawX();
            float raw_y = event.getRawY();
            Log.e("Touch", "Touch X : " + raw_x + ", Y : " + raw_y);
            CacheManager.get().put(KEY_TOUCH_X, Float.valueOf(raw_x));
            CacheManager.get().put(KEY_TOUCH_Y, Float.valueOf(raw_y));
        }
        return super.dispatchTouchEvent(event);
    }
}
