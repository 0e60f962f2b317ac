// Stand-in for ExoPlayer 2's Format: the description of a text (subtitle) sample stream; nothing decodes it,
// so it keeps none of its parts.
package com.google.android.exoplayer2;

public final class Format {

    private Format() {
    }

    public static Format createTextSampleFormat(String id, String sampleMimeType, int selectionFlags, String language) {
        return new Format();
    }
}
