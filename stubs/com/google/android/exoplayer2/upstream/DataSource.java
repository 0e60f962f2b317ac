// Stand-in for ExoPlayer 2's DataSource: the type media sources take their data source factory as.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
