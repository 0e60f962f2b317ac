// Stand-in for ExoPlayer 2's MergingMediaSource: media sources played together (a video and its subtitles).
package com.google.android.exoplayer2.source;

public final class MergingMediaSource implements MediaSource {

    public MergingMediaSource(MediaSource... mediaSources) {
    }
}
