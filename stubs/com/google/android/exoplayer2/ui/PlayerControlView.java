// Stand-in for ExoPlayer 2's PlayerControlView: only the listener told when the playback controls show or hide.
package com.google.android.exoplayer2.ui;

public final class PlayerControlView {

    public interface VisibilityListener {

        void onVisibilityChange(int visibility);
    }

    private PlayerControlView() {
    }
}
