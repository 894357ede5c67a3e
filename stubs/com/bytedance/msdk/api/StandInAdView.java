// Stand-in for the GroMore mediation SDK (the SDK is not served here): the plain view that every
// stand-in ad shows, a solid colour per ad kind with the word "广告".
package com.bytedance.msdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class StandInAdView {

    /** A "广告" view of at least minHeightDp; onShow runs each time it is attached to a window. */
    public static TextView make(Context context, int background, int minHeightDp, Runnable onShow) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(background);
        view.setMinHeight((int) (minHeightDp * context.getResources().getDisplayMetrics().density));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    /** Covers the parent with a "广告" view, runs onShow, then on the next loop takes it away and runs onEnd. */
    public static void show(ViewGroup parent, int background, Runnable onShow, Runnable onEnd) {
        TextView view = make(parent.getContext(), background, 0, () -> {
        });
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        onShow.run();
        post(() -> {
            parent.removeView(view);
            onEnd.run();
        });
    }

    public static void show(Activity activity, int background, Runnable onShow, Runnable onEnd) {
        show((ViewGroup) activity.findViewById(android.R.id.content), background, onShow, onEnd);
    }

    /** Runs the callback on the main looper, as the SDK calls back. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
