// Stand-in for the camera publisher library (a camera device, an encoder and an RTMP client): it
// drives android.hardware.Camera for the preview and opens a plain TCP connection to the ingest.
package com.quabetia.android;

import android.app.Activity;
import android.hardware.Camera;

import com.quabetia.android.handlers.EncoderHandler;
import com.quabetia.android.handlers.RecordHandler;
import com.quabetia.android.handlers.RtmpHandler;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.net.URI;

/** Publishes the camera to an RTMP URL and tells its handlers how it goes. */
public class QuabetiaPublisher {
    private final CameraPreview preview;
    private EncoderHandler encoderHandler;
    private RecordHandler recordHandler;
    private RtmpHandler rtmpHandler;
    private int outputWidth;
    private int outputHeight;
    private Socket socket;

    public QuabetiaPublisher(CameraPreview preview, Activity activity) {
        this.preview = preview;
    }

    public void setEncoderHandler(EncoderHandler handler) {
        encoderHandler = handler;
    }

    public void setRtmpHandler(RtmpHandler handler) {
        rtmpHandler = handler;
    }

    public void setRecordEventHandler(RecordHandler handler) {
        recordHandler = handler;
    }

    public void setScreenOrientation(int orientation) {
        preview.setPreviewOrientation(orientation);
    }

    public void setVideoOutputResolution(int width, int height, int orientation) {
        outputWidth = width;
        outputHeight = height;
    }

    /** Connects to the URL's host and port (1935 when none). */
    public void startPublish(String url) {
        rtmpHandler.notifyRtmpConnecting("Connecting to " + url);
        try {
            URI uri = URI.create(url);
            if (!"rtmp".equals(uri.getScheme()) || uri.getHost() == null) {
                throw new IllegalArgumentException("Not an rtmp://host/... URL: " + url);
            }
            socket = new Socket(uri.getHost(), uri.getPort() == -1 ? 1935 : uri.getPort());
            rtmpHandler.notifyRtmpConnected("Connected to " + socket.getRemoteSocketAddress()
                    + ", " + outputWidth + "x" + outputHeight);
        } catch (IllegalArgumentException e) {
            rtmpHandler.notifyRtmpIllegalArgumentException(e);
        } catch (SocketException e) {
            rtmpHandler.notifyRtmpSocketException(e);
        } catch (IOException e) {
            rtmpHandler.notifyRtmpIOException(e);
        }
    }

    public void stopPublish() {
        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (IOException e) {
            rtmpHandler.notifyRtmpIOException(e);
        }
        rtmpHandler.notifyRtmpStopped();
        rtmpHandler.notifyRtmpDisconnected();
    }

    /** Moves the preview to the next camera. */
    public void switchCamera() {
        preview.stopCamera();
        preview.setCameraId((preview.getCameraId() + 1) % Camera.getNumberOfCameras());
        preview.startCamera();
    }
}
