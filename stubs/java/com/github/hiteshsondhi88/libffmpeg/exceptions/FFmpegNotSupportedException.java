// Stand-in for the FFmpeg wrapper's exception: the served AAR holds Android-only ffmpeg binaries that can't run on the JVM.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
}
