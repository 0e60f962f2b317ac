// Stand-in for ExoPlayer 2's ExoPlaybackException: the error a player listener is told about.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    public ExoPlaybackException(String message) {
        super(message);
    }
}
