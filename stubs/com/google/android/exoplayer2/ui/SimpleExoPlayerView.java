// Stand-in for ExoPlayer 2's SimpleExoPlayerView: a black FrameLayout (inflatable) that holds the player it is
// given; nothing is drawn, so the resize mode changes nothing. A touch shows the (invisible) controls and they hide again after 5 s; the
// visibility listener hears each change, as with the real controls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class SimpleExoPlayerView extends FrameLayout {

    private static final long CONTROLLER_SHOW_TIMEOUT_MS = 5000;

    private Player player;
    private PlayerControlView.VisibilityListener visibilityListener;
    private int controllerVisibility = View.GONE;
    private final Runnable hideController = new Runnable() {
        @Override
        public void run() {
            setControllerVisibility(View.GONE);
        }
    };

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setPlayer(Player player) {
        // The player is only stored; ExoPlayer's view also attaches to it and renders its video.
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void setResizeMode(int resizeMode) {
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (player == null || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (controllerVisibility == View.VISIBLE) {
            setControllerVisibility(View.GONE);
        } else {
            setControllerVisibility(View.VISIBLE);
        }
        return true;
    }

    private void setControllerVisibility(int visibility) {
        removeCallbacks(hideController);
        if (visibility == View.VISIBLE) {
            postDelayed(hideController, CONTROLLER_SHOW_TIMEOUT_MS);
        }
        if (controllerVisibility != visibility) {
            controllerVisibility = visibility;
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(visibility);
            }
        }
    }
}
