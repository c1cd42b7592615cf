/*
 * Stand-in helper shared by the ad network SDK stand-ins in stubs/ (no ad service is reached).
 * One behaviour for all: a load answers on the main looper, a non-empty placement id succeeds and
 * an empty one fails; the ad is a solid-colour placeholder with a word naming network and kind.
 */
package adstub;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class StubAds {
    public static final int ERROR_EMPTY_PLACEMENT = 40004;
    public static final String MESSAGE_EMPTY_PLACEMENT = "placement id is empty";
    /** How long a reward or full-screen video plays, and a splash's default skip time. */
    public static final long PLAY_MILLIS = 5000;

    private static final Handler sMain = new Handler(Looper.getMainLooper());

    private StubAds() {
    }

    public interface LoadResult {
        void onLoaded();

        void onFailed(int code, String message);
    }

    /** Answers on the main looper: loaded for a non-empty placement id, else failed. */
    public static void load(final String placementId, final LoadResult result) {
        sMain.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    result.onFailed(ERROR_EMPTY_PLACEMENT, MESSAGE_EMPTY_PLACEMENT);
                } else {
                    result.onLoaded();
                }
            }
        });
    }

    public static void after(long millis, Runnable task) {
        sMain.postDelayed(task, millis);
    }

    /**
     * A placeholder ad: onShow runs once when it is first on screen, a tap on it runs onClick, and
     * where onClose is given a "Close" button takes the placeholder off its parent and runs it.
     */
    public static FrameLayout placeholder(Activity activity, String word, int color, Runnable onShow,
                                          Runnable onClick, Runnable onClose) {
        return placeholder(activity, word, color, onShow, onClick, "Close", onClose);
    }

    /** The same, with another word on the button (a splash's "Skip"). */
    public static FrameLayout placeholder(Activity activity, String word, int color, final Runnable onShow,
                                          final Runnable onClick, String button, final Runnable onClose) {
        final FrameLayout ad = new FrameLayout(activity);
        ad.setBackgroundColor(color);
        TextView label = new TextView(activity);
        label.setText(word);
        label.setTextColor(Color.WHITE);
        label.setTextSize(20);
        ad.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                run(onClick);
            }
        });
        if (onClose != null) {
            Button close = new Button(activity);
            close.setText(button);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ad.getParent() != null) {
                        ((ViewGroup) ad.getParent()).removeView(ad);
                    }
                    onClose.run();
                }
            });
            ad.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ad.removeOnAttachStateChangeListener(this);
                run(onShow);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return ad;
    }

    /** Lays a full-screen ad over the activity's window. */
    public static void overlay(Activity activity, View ad) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(ad, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A tap on the placeholder's button ("Close", "Skip"), as a viewer would. */
    public static boolean clickClose(View ad) {
        for (int i = 0; ad instanceof ViewGroup && i < ((ViewGroup) ad).getChildCount(); i++) {
            View child = ((ViewGroup) ad).getChildAt(i);
            if (child instanceof Button) {
                return child.performClick();
            }
        }
        return false;
    }

    private static void run(Runnable task) {
        if (task != null) {
            task.run();
        }
    }
}
