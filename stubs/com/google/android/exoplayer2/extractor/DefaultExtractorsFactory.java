// Stand-in for ExoPlayer 2's DefaultExtractorsFactory: nothing is extracted, so it holds no extractors.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
