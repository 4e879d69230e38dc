/*
 * Contract for an ad player: source, seek, position and volume access, play, resume, pause and
 * stop, plus callbacks told about completion, errors and state changes.
 */
package com.lanvalix.mobile.adPlayer;

public interface VideoPlayer {

    interface PlayerCallback {
        void onComplete();
        void onError();
        void onPlay();
        void onResume();
        void onPause();
    }

    void setVideoPath(String path);

    void seekTo(int msec);

    int getCurrentPosition();

    int getDuration();

    int getVolume();

    void play();

    void resume();

    void pause();

    void stopPlayback();

    void addPlayerCallback(PlayerCallback callback);

    void removePlayerCallback(PlayerCallback callback);

}
