/*
 * Shared by the ad-network stand-ins: an express (template) ad renders as a plain coloured view
 * naming the network and placement, with a "Close" (dislike) button. Attached to a window it
 * counts as shown (reported just after); a tap on it is a click. The network stand-in turns these into its own listener
 * calls. Not part of any real SDK.
 */
package com.pelvavik.stubs;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubExpressView {
    /** A placement id ending in "@<price>" carries the price the network reports. */
    private static final Pattern PRICED_ID = Pattern.compile(".*@(\\d+)");

    /** What the network stand-in does on each event of the view. */
    public interface Actions {
        void onShown();

        void onClicked();

        void onClosed();
    }

    private StubExpressView() {
    }

    /** The price a placement id carries, or 0. */
    public static int price(String placement) {
        Matcher matcher = PRICED_ID.matcher(placement == null ? "" : placement);
        return matcher.matches() ? Integer.parseInt(matcher.group(1)) : 0;
    }

    /** The rendered ad, widthDp wide (the parent's width when 0) and heightDp high (wrapped when 0). */
    public static View create(Context context, String network, String placement, float widthDp, float heightDp, final Actions actions) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(Color.HSVToColor(new float[]{(network.hashCode() & 0xffff) % 360, 0.35f, 0.95f}));
        view.setPadding(16, 16, 16, 16);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                widthDp > 0 ? (int) (widthDp * density) : LinearLayout.LayoutParams.MATCH_PARENT,
                heightDp > 0 ? (int) (heightDp * density) : LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setText(network + " express ad " + placement);
        title.setTextColor(Color.BLACK);
        view.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> actions.onClosed());
        view.addView(close);
        view.setOnClickListener(v -> actions.onClicked());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean shown;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    StubAdDialog.post(actions::onShown);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
