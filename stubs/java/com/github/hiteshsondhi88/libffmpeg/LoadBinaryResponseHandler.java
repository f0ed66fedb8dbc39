// Stand-in for the FFmpeg wrapper's load callback: the served AAR holds Android-only ffmpeg binaries that can't run on the JVM.
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {
    public void onSuccess() {
    }

    public void onFailure() {
    }
}
