// Stand-in for ExoPlayer 2's SimpleExoPlayer: decodes nothing. prepare(source) keeps the source and tells the
// listeners STATE_BUFFERING then STATE_READY on the main looper; it keeps the position and play-when-ready;
// release() stops it (STATE_IDLE, no further reports).
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    private boolean released;

    SimpleExoPlayer() {
    }

    /**
     * Ready follows buffering at once, whatever the source holds, while ExoPlayer loads the media
     * first.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (released) {
            return;
        }
        this.mediaSource = mediaSource;
        if (resetPosition) {
            positionMs = 0;
        }
        handler.removeCallbacksAndMessages(null);
        playbackState = STATE_BUFFERING;
        changeState(STATE_BUFFERING);
        changeState(STATE_READY);
    }

    /** The source given to the last prepare, or null before it. */
    public MediaSource getMediaSource() {
        return mediaSource;
    }

    @Override
    public void addListener(EventListener listener) {
        if (!released && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyState(playbackState);
            }
        });
    }

    @Override
    public void seekTo(long positionMs) {
        if (!released) {
            this.positionMs = Math.max(0, positionMs);
        }
    }

    @Override
    public long getCurrentPosition() {
        // The position stays where the last seek left it, unlike ExoPlayer, where it advances
        // during playback.
        return positionMs;
    }

    @Override
    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        playbackState = STATE_IDLE;
        playWhenReady = false;
    }

    private void changeState(final int state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                playbackState = state;
                notifyState(state);
            }
        });
    }

    private void notifyState(int state) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
