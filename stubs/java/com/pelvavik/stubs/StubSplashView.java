/*
 * Shared by the ad-network stand-ins: a splash ad is a plain coloured view naming the network and
 * placement, with a "Skip" button. Attached to a window it counts as shown, then ticks once a second
 * for five seconds and times over; a tap on it is a click, Skip skips it. Either end removes it from
 * its container. The network stand-in turns these into its own listener calls. Not part of any real
 * SDK.
 */
package com.pelvavik.stubs;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class StubSplashView {
    /** What the network stand-in does on each event of the splash. */
    public interface Actions {
        void onShown();

        void onClicked();

        /** Milliseconds left, once a second. */
        void onTick(long millisLeft);

        void onSkipped();

        void onTimeOver();
    }

    private StubSplashView() {
    }

    public static View create(Context context, String network, String placement, final Actions actions) {
        final FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.HSVToColor(new float[]{(network.hashCode() & 0xffff) % 360, 0.35f, 0.95f}));
        TextView title = new TextView(context);
        title.setText(network + " splash ad " + placement);
        title.setTextColor(Color.BLACK);
        title.setTextSize(22);
        view.addView(title, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        final Handler handler = new Handler(Looper.getMainLooper());
        final boolean[] ended = new boolean[1];
        final Runnable end = () -> {
            ended[0] = true;
            handler.removeCallbacksAndMessages(null);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        };
        Button skip = new Button(context);
        skip.setText("Skip");
        skip.setOnClickListener(v -> {
            if (!ended[0]) {
                end.run();
                actions.onSkipped();
            }
        });
        view.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        view.setOnClickListener(v -> actions.onClicked());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean shown;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown) {
                    return;
                }
                shown = true;
                StubAdDialog.post(actions::onShown);
                for (int i = 1; i <= 5; i++) {
                    final long left = (5 - i) * 1000L;
                    handler.postDelayed(() -> {
                        actions.onTick(left);
                        if (left == 0) {
                            end.run();
                            actions.onTimeOver();
                        }
                    }, i * 1000L);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
