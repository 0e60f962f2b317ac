// Stand-in for ExoPlayer 2's DefaultLoadControl: nothing is buffered, so it holds no settings.
package com.google.android.exoplayer2;

public class DefaultLoadControl {
}
