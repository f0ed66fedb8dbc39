// Stand-in for the FFmpeg wrapper's run callback: the served AAR holds Android-only ffmpeg binaries that can't run on the JVM.
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {
    public void onStart() {
    }

    public void onProgress(String line) {
    }

    public void onSuccess(String output) {
    }

    public void onFailure(String output) {
    }

    public void onFinish() {
    }
}
