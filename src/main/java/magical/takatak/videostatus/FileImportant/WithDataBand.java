/*
 * Provides a single shared ExoPlayer BandwidthMeter whose bitrate estimate comes from
 * CollectionCreation.bitrateEstimate(). Listener registration is ignored, and no TransferListener
 * is supplied.
 */
package magical.takatak.videostatus.FileImportant;

import android.os.Handler;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class WithDataBand implements BandwidthMeter {
  public static final WithDataBand INSTANCE = new WithDataBand();
  
  public final long getBitrateEstimate() {
    return CollectionCreation.bitrateEstimate();
  }
  
  public void addEventListener(Handler handler, BandwidthMeter.EventListener listener) {}
  
  public TransferListener getTransferListener() {
    return null;
  }
  
  public void removeEventListener(BandwidthMeter.EventListener listener) {}
}
