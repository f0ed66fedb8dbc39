// Stand-in for ExoPlayer 2: its media renderers can't play on the JVM.
package com.google.android.exoplayer2.upstream;

import android.os.Handler;

public interface BandwidthMeter {
    interface EventListener {
    }

    long getBitrateEstimate();

    TransferListener getTransferListener();

    void addEventListener(Handler eventHandler, EventListener eventListener);

    void removeEventListener(EventListener eventListener);
}
