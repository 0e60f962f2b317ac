// Stand-in for ExoPlayer 2's TrackSelectionArray: what a player listener is told about.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
