// Stand-in for ExoPlayer 2's DefaultRenderersFactory: nothing is rendered, so it holds no renderers.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
