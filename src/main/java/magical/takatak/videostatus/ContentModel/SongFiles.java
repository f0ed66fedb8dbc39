package magical.takatak.videostatus.ContentModel;

import org.parceler.Parcel;

/**
 * A song returned to VideoCreatePract under AUDIO_PATH, wrapped with Parceler.
 */
@Parcel
public class SongFiles {
    String audioName;
    String audioPath;

    public String getAudioName() {
        return audioName;
    }

    public String getAudioPath() {
        return audioPath;
    }
}
