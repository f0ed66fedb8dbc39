// Stand-in for the FFmpeg wrapper: the served AAR holds Android-only ffmpeg binaries and a JNI CPU probe
// that can't run on the JVM, so this runs the system's `ffmpeg` (on PATH) in a process instead.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Process running;

    /**
     * The context is ignored; the wrapper uses it to find its installed binary.
     */
    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /**
     * Never throws, unlike the wrapper on an unsupported CPU: it runs the system's `ffmpeg
     * -version` and posts onSuccess when that exits with 0, otherwise onFailure.
     */
    public void loadBinary(final LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    Process p = new ProcessBuilder("ffmpeg", "-version").redirectErrorStream(true).start();
                    p.getOutputStream().close();
                    drain(p);
                    ok = p.waitFor() == 0;
                } catch (Exception e) {
                    ok = false;
                }
                final boolean success = ok;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            handler.onSuccess();
                        } else {
                            handler.onFailure();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Runs the system's ffmpeg, not a bundled binary; a process that fails to start still gets
     * onStart, onFailure and onFinish posted.
     */
    public synchronized void execute(String[] cmd, final ExecuteBinaryResponseHandler handler)
            throws FFmpegCommandAlreadyRunningException {
        if (running != null) {
            throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running");
        }
        List<String> args = new ArrayList<>();
        args.add("ffmpeg");
        args.addAll(Arrays.asList(cmd));
        final Process process;
        try {
            process = new ProcessBuilder(args).redirectErrorStream(true).start();
            process.getOutputStream().close();
        } catch (final Exception e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.onStart();
                    handler.onFailure(e.toString());
                    handler.onFinish();
                }
            });
            return;
        }
        running = process;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder output = new StringBuilder();
                int exit;
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                        final String progress = line;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onProgress(progress);
                            }
                        });
                    }
                    exit = process.waitFor();
                } catch (Exception e) {
                    output.append(e).append('\n');
                    exit = -1;
                }
                synchronized (FFmpeg.this) {
                    if (running == process) {
                        running = null;
                    }
                }
                final boolean success = exit == 0;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            handler.onSuccess(output.toString());
                        } else {
                            handler.onFailure(output.toString());
                        }
                        handler.onFinish();
                    }
                });
            }
        }).start();
    }

    public synchronized void killRunningProcesses() {
        if (running != null) {
            running.destroy();
            running = null;
        }
    }

    private static void drain(Process p) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
        while (reader.readLine() != null) {
        }
    }
}
