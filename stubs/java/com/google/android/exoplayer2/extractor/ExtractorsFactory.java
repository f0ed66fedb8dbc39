// Stand-in for ExoPlayer 2: its media renderers can't play on the JVM.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
