// Stand-in for ExoPlayer 2's ExoPlaybackException: the error a player listener is told about; the
// stand-in player never reports one.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
}
