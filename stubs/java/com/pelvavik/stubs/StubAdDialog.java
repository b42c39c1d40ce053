/*
 * Shared by the ad-network stand-ins: a stand-in ad shows as a plain dialog with a button per
 * user action ("Click", "Skip", "Close"), and the network SDK stand-in turns the presses into its
 * own listener calls. Not part of any real SDK.
 */
package com.pelvavik.stubs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class StubAdDialog {
    /** What the network stand-in does on each user action. */
    public interface Actions {
        void onShown();

        void onClicked();

        /** Only offered when the ad is a video that can be skipped. */
        void onSkipped();

        void onClosed();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs a network's callback later on the main thread, as an SDK answers a load. */
    public static void post(Runnable task) {
        MAIN.post(task);
    }

    /** Shows the ad for the given network and placement on the activity. */
    public static Dialog show(Activity activity, String network, String placement, boolean video, final Actions actions) {
        final Dialog dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.rgb(255, 244, 214));
        layout.setPadding(32, 32, 32, 32);
        TextView title = new TextView(activity);
        title.setText(network + " ad " + placement);
        title.setTextColor(Color.BLACK);
        layout.addView(title);
        layout.addView(button(activity, "Click", Color.rgb(33, 150, 83), v -> actions.onClicked()));
        if (video) {
            layout.addView(button(activity, "Skip", Color.rgb(60, 90, 170), v -> {
                actions.onSkipped();
                dialog.dismiss();
            }));
        }
        layout.addView(button(activity, "Close", Color.rgb(150, 40, 40), v -> dialog.dismiss()));
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> actions.onClosed());
        dialog.show();
        actions.onShown();
        return dialog;
    }

    static Button button(android.content.Context context, String text, int color, android.view.View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        button.setOnClickListener(listener);
        return button;
    }
}
