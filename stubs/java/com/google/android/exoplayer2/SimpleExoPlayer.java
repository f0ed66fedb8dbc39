// Stand-in for ExoPlayer 2: its media renderers can't play on the JVM.
// Keeps the player's state and, after prepare, reports buffering then ready on the main looper.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private int repeatMode;
    private long positionMs;
    private int playbackState = STATE_IDLE;

    SimpleExoPlayer() {
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Reaches READY without loading anything and never reaches STATE_ENDED, so playback never
     * finishes in this stub.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (resetPosition) {
            positionMs = 0;
        }
        mainHandler.post(() -> changeState(STATE_BUFFERING));
        mainHandler.post(() -> changeState(STATE_READY));
    }

    private void changeState(int state) {
        playbackState = state;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    /**
     * Unlike ExoPlayer, changing this sends no onPlayerStateChanged to listeners.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void seekTo(int windowIndex, long positionMs) {
        this.positionMs = positionMs;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void stop() {
        mainHandler.removeCallbacksAndMessages(null);
        playbackState = STATE_IDLE;
    }

    public void release() {
        stop();
        listeners.clear();
    }
}
