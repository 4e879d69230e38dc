/*
 * Plays ad video in a VideoView and reports playback events to registered callbacks. Every
 * constructor runs init, which installs the prepared, completion and error listeners on the
 * superclass. As a result, a prepared source starts at once, and completion or errors reset the
 * tracked state. The private playbackState mirrors what play, resume, pause and stopPlayback last
 * did, and it gates getDuration and stopPlayback. Callbacks are notified in registration order.
 */
package com.lanvalix.mobile.adPlayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

public class Player extends VideoView implements VideoPlayer {

    private enum PlaybackState {STOPPED, PAUSED, PLAYING}

    /**
     * Duplicates are allowed and each copy is notified; remove drops only the first matching
     * entry.
     */
    private final List<PlayerCallback> videoPlayerCallbacks = new ArrayList<>(1);

    private PlaybackState playbackState;

    public Player(Context context) {
        super(context);
        init();
    }

    public Player(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Player(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        try {
            Log.w("Player", "INIT");
            playbackState = PlaybackState.STOPPED;
            // Listeners are set through super because this class's own setters throw.
            super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.w("Player", "READY TO GO");
                    play();
                }
            });

            super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.w("Player", "COMPLETED");
                    // reset returns the MediaPlayer to idle, so the view's surface holder is
                    // attached again before callbacks run.
                    mp.reset();
                    mp.setDisplay(Player.this.getHolder());
                    playbackState = PlaybackState.STOPPED;

                    for (PlayerCallback c : videoPlayerCallbacks) {
                        c.onComplete();
                    }
                }
            });

            super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    playbackState = PlaybackState.STOPPED;
                    for (PlayerCallback c : videoPlayerCallbacks) {
                        c.onError();
                    }
                    // Returning true marks the error as handled, so the completion listener does
                    // not also fire for it.
                    return true;
                }
            });
        } catch (Exception e) {
            Log.w("PLAYER ERROR", e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public int getDuration() {
        // Returns 0 until play or resume has run, and again after completion, error or
        // stopPlayback; while PAUSED it returns the real duration.
        return playbackState == PlaybackState.STOPPED ? 0 : super.getDuration();
    }

    @Override
    public int getVolume() {
        AudioManager audioManager = (AudioManager) getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            double currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            double maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            if (maxVolume <= 0) {
                return 0;
            } else {
                // The result is truncated: current 7 of max 15 gives 7/15*100 = 46.7, returned as
                // 46.
                return (int)(currentVolume / maxVolume * 100);
            }
        } else {
            return 0;
        }
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        // Refused because init owns the completion listener; register a PlayerCallback instead.
        throw new UnsupportedOperationException();
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void play() {
        super.start();

        Log.w("Player", "PLAY");

        for (PlayerCallback c : videoPlayerCallbacks) {
            c.onPlay();
        }

        // The state changes only after onPlay runs, so a callback reading getDuration on a first
        // play still sees 0.
        playbackState = PlaybackState.PLAYING;
    }

    @Override
    public void resume() {
        super.start();

        for (PlayerCallback c : videoPlayerCallbacks) {
            c.onResume();
        }

        playbackState = PlaybackState.PLAYING;
    }

    @Override
    public void pause() {
        super.pause();

        playbackState = PlaybackState.PAUSED;

        for (PlayerCallback c : videoPlayerCallbacks) {
            c.onPause();
        }
    }

    @Override
    public void stopPlayback() {
        // After completion or error the state is already STOPPED, so the superclass stop is
        // skipped.
        if (playbackState == PlaybackState.STOPPED) return;

        super.stopPlayback();
        playbackState = PlaybackState.STOPPED;
    }

    @Override
    public void addPlayerCallback(PlayerCallback callback) {
        videoPlayerCallbacks.add(callback);
    }

    @Override
    public void removePlayerCallback(PlayerCallback callback) {
        videoPlayerCallbacks.remove(callback);
    }
}
