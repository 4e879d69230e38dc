// Stand-in for the camera publisher library (a camera device, an encoder and an RTMP client): it
// drives android.hardware.Camera for the preview and opens a plain TCP connection to the ingest.
package com.quabetia.android.handlers;

import java.io.IOException;
import java.net.SocketException;

/** Passes the publisher's connection notices to its listener. */
public class RtmpHandler {
    public interface RtmpListener {
        void onRtmpConnecting(String msg);

        void onRtmpConnected(String msg);

        void onRtmpVideoStreaming();

        void onRtmpAudioStreaming();

        void onRtmpStopped();

        void onRtmpDisconnected();

        void onRtmpVideoFpsChanged(double fps);

        void onRtmpVideoBitrateChanged(double bitrate);

        void onRtmpAudioBitrateChanged(double bitrate);

        void onRtmpAuthenticationg(String msg);

        void onRtmpSocketException(SocketException e);

        void onRtmpIOException(IOException e);

        void onRtmpIllegalArgumentException(IllegalArgumentException e);

        void onRtmpIllegalStateException(IllegalStateException e);
    }

    private final RtmpListener listener;

    public RtmpHandler(RtmpListener listener) {
        this.listener = listener;
    }

    public void notifyRtmpConnecting(String msg) {
        listener.onRtmpConnecting(msg);
    }

    public void notifyRtmpConnected(String msg) {
        listener.onRtmpConnected(msg);
    }

    public void notifyRtmpStopped() {
        listener.onRtmpStopped();
    }

    public void notifyRtmpDisconnected() {
        listener.onRtmpDisconnected();
    }

    public void notifyRtmpSocketException(SocketException e) {
        listener.onRtmpSocketException(e);
    }

    public void notifyRtmpIOException(IOException e) {
        listener.onRtmpIOException(e);
    }

    public void notifyRtmpIllegalArgumentException(IllegalArgumentException e) {
        listener.onRtmpIllegalArgumentException(e);
    }
}
