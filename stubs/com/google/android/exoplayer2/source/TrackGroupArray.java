// Stand-in for ExoPlayer 2's TrackGroupArray: what a player listener is told about.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
