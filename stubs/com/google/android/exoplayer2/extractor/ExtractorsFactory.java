// Stand-in for ExoPlayer 2's ExtractorsFactory: the type a media source takes its container extractors from.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
