// Stand-in for ViewTooltip: a small tooltip. show() puts a rounded TextView with the text to the left of the view
// (the one position the app asks for), in the activity's content FrameLayout, once the view is laid out; with
// autoHide it is removed after the delay.
package com.github.florent37.viewtooltip;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ViewTooltip {

    /**
     * Only LEFT exists here, while the library's Position also offers other sides such as RIGHT,
     * TOP and BOTTOM.
     */
    public enum Position {
        LEFT
    }

    private static final int GAP_DP = 8;
    private static final int PADDING_DP = 8;

    private final Activity activity;
    private final View view;
    private String text = "";
    private int corner;
    private boolean autoHide = true;
    private long duration = 4000;

    private ViewTooltip(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public static ViewTooltip on(Activity activity, View view) {
        return new ViewTooltip(activity, view);
    }

    public ViewTooltip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.duration = duration;
        return this;
    }

    public ViewTooltip corner(int corner) {
        this.corner = corner;
        return this;
    }

    /**
     * The argument is ignored and show() always puts the tooltip to the left of the view, unlike
     * ViewTooltip, which places it on the side asked for.
     */
    public ViewTooltip position(Position position) {
        return this;
    }

    public ViewTooltip text(String text) {
        this.text = text;
        return this;
    }

    public void show() {
        final View content = activity.findViewById(android.R.id.content);
        if (!(content instanceof FrameLayout)) {
            return;
        }
        // The view has no place on screen until it is laid out, so the tooltip is placed after that.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                place((FrameLayout) content);
            }
        });
    }

    private void place(final FrameLayout container) {
        final TextView tip = new TextView(activity);
        int padding = dp(PADDING_DP);
        tip.setText(text);
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tip.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#DD1E88E5"));
        background.setCornerRadius(corner);
        tip.setBackground(background);
        tip.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int tipWidth = tip.getMeasuredWidth();
        int tipHeight = tip.getMeasuredHeight();

        int[] viewAt = new int[2];
        int[] containerAt = new int[2];
        view.getLocationInWindow(viewAt);
        container.getLocationInWindow(containerAt);
        int left = viewAt[0] - containerAt[0];
        int top = viewAt[1] - containerAt[1];
        int x = left - tipWidth - dp(GAP_DP);
        int y = top + (view.getHeight() - tipHeight) / 2;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = Math.max(0, Math.min(x, container.getWidth() - tipWidth));
        params.topMargin = Math.max(0, Math.min(y, container.getHeight() - tipHeight));
        container.addView(tip, params);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(tip);
            }
        });
        if (autoHide) {
            tip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    container.removeView(tip);
                }
            }, duration);
        }
    }

    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
