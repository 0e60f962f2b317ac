// Stand-in for ExoPlayer 2's Timeline: what a player listener is told about.
package com.google.android.exoplayer2;

public class Timeline {
}
