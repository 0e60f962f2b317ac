// Stand-in for ExoPlayer 2's PlaybackParameters: what a player listener is told about; playback speed never changes here.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
