/*
 * Wraps a camera preview and an RTMP publisher in a React Native view and reports publishing state
 * and errors back to JavaScript. Construction inflates the layout, builds the publisher around the
 * preview and the current activity, registers this view as the encoder, RTMP and record listener,
 * starts the camera and sets the output resolution. The isPlaying flag guards start and stop.
 * Publisher callbacks become onChange events with a state field or onError events with message and
 * errorCodes fields.
 */
package com.lanvalix.mobile.recorder;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.widget.RelativeLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.quabetia.android.CameraPreview;
import com.quabetia.android.QuabetiaPublisher;
import com.quabetia.android.handlers.EncoderHandler;
import com.quabetia.android.handlers.RecordHandler;
import com.quabetia.android.handlers.RtmpHandler;
import com.lanvalix.mobile.R;

import java.io.IOException;
import java.net.SocketException;

import javax.annotation.Nullable;

/**
 * Each handler created in init is given this view, so all the callbacks below run on it. The empty
 * callbacks send nothing to JavaScript.
 */
public class RecorderView extends RelativeLayout implements RtmpHandler.RtmpListener, RecordHandler.RecordListener, EncoderHandler.EncodeListener {
    private LayoutInflater mInflater;
    private QuabetiaPublisher mPublisher;
    private CameraPreview preview;
    private String RecorderUrl;
    /**
     * Guards start and stop. start sets this flag even when no URL is set, so a later start does
     * nothing until stop clears it.
     */
    private Boolean isPlaying = false;
    private OrientationEventListener mOrientationEventListener;

    public RecorderView(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        init(context);
    }

    public RecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        init(context);
    }

    public RecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        init(context);
    }

    public void init(Context context) {
        // The cast throws ClassCastException for any other context type.
        ThemedReactContext reactContext = (ThemedReactContext) context;

        mInflater.inflate(R.layout.recorder, this, true);
        preview = findViewById(R.id.preview);
        // The publisher needs the current activity when it is built. The camera starts right away,
        // before any URL is set or any start command arrives.
        mPublisher = new QuabetiaPublisher(preview, reactContext.getCurrentActivity());
        mPublisher.setEncoderHandler(new EncoderHandler(this));
        mPublisher.setRtmpHandler(new RtmpHandler(this));
        mPublisher.setRecordEventHandler(new RecordHandler(this));
        preview.startCamera();
        setStreamerDefaultValues();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes each new orientation to the publisher after a configuration change.
        mPublisher.setScreenOrientation(newConfig.orientation);
    }

    private void sendEvent(String eventName, @Nullable WritableMap params) {
        ReactContext reactContext = (ReactContext) getContext();
        reactContext
                .getJSModule(RCTEventEmitter.class)
                .receiveEvent(getId(), eventName, params);
    }

    private void setStreamerDefaultValues() {
        // Width and height come from the opposite display metrics, so a 1080 by 2340 display gives
        // width 2340 and height 1080. These are system metrics for the whole display, not for this
        // view.
        int height = Resources.getSystem().getDisplayMetrics().widthPixels;
        int width = Resources.getSystem().getDisplayMetrics().heightPixels;
        int orientation = getResources().getConfiguration().orientation;
        mPublisher.setVideoOutputResolution(width, height, orientation);
    }

    public void setUrl(String Url) {
        this.RecorderUrl = Url;
    }

    /**
     * Publisher exceptions are caught and sent as onError with errorCodes startException. Because
     * the flag is set before startPublish, it stays set after a failure.
     */
    public void start() {
        try {
            if (this.isPlaying == false) {
                this.isPlaying = true;
                if (RecorderUrl != null && !RecorderUrl.isEmpty()) {
                    mPublisher.startPublish(RecorderUrl);
                }
            }
        } catch (Exception ex) {
            WritableMap event = Arguments.createMap();
            event.putString("message", ex.getMessage());
            event.putString("errorCodes", "startException");
            sendEvent("onError", event);
        }
    }

    /**
     * The flag is cleared before stopPublish, so a failing stop still leaves the view marked as
     * not playing and reports stopException.
     */
    public void stop() {
        try {
            if (this.isPlaying == true) {
                this.isPlaying = false;
                mPublisher.stopPublish();
            }
        } catch (Exception ex) {
            WritableMap event = Arguments.createMap();
            event.putString("message", ex.getMessage());
            event.putString("errorCodes", "stopException");
            sendEvent("onError", event);
        }
    }

    public void switchCamera() {
        mPublisher.switchCamera();
    }

    public void startTorch() {
        preview.startTorch();
    }

    public void stopTorch() {
        preview.stopTorch();
    }

    public void stopCamera() {
        preview.stopCamera();
    }

    /**
     * Encoder errors report the callback's name as errorCodes.
     */
    @Override
    public void onEncodeIllegalArgumentException(IllegalArgumentException illegalArgumentException) {
        WritableMap event = Arguments.createMap();
        event.putString("message", illegalArgumentException.getMessage());
        event.putString("errorCodes", "onEncodeIllegalArgumentException");
        sendEvent("onError", event);
    }

    @Override
    public void onNetworkWeak() {
    }

    @Override
    public void onNetworkResume() {

    }

    /**
     * Record errors follow the same event shape, while recording start, finish, pause and resume
     * send nothing.
     */
    @Override
    public void onRecordIllegalArgumentException(IllegalArgumentException e) {
        WritableMap event = Arguments.createMap();
        event.putString("message", e.getMessage());
        event.putString("errorCodes", "onRecordIllegalArgumentException");
        sendEvent("onError", event);
    }

    @Override
    public void onRecordIOException(IOException e) {
        WritableMap event = Arguments.createMap();
        event.putString("message", e.getMessage());
        event.putString("errorCodes", "onRecordIOException");
        sendEvent("onError", event);
    }

    @Override
    public void onRecordStarted(String s) {

    }

    @Override
    public void onRecordFinished(String s) {

    }

    @Override
    public void onRecordPause() {

    }

    @Override
    public void onRecordResume() {

    }

    /**
     * STARTING is sent without the connection message; only RECORDING carries a message, under
     * messages.
     */
    @Override
    public void onRtmpConnecting(String msg) {
        WritableMap event = Arguments.createMap();
        event.putString("state", "STARTING");
        sendEvent("onChange", event);
    }

    @Override
    public void onRtmpAudioStreaming() {

    }

    @Override
    public void onRtmpVideoStreaming() {

    }

    @Override
    public void onRtmpAudioBitrateChanged(double bitrate) {

    }

    @Override
    public void onRtmpVideoFpsChanged(double fps) {

    }

    @Override
    public void onRtmpVideoBitrateChanged(double bitrate) {

    }

    @Override
    public void onRtmpAuthenticationg(String s) {

    }

    @Override
    public void onRtmpConnected(String msg) {
        WritableMap event = Arguments.createMap();
        event.putString("state", "RECORDING");
        event.putString("messages", msg);
        sendEvent("onChange", event);
    }

    /**
     * STOPPING is sent on stop and STOPPED on disconnect.
     */
    @Override
    public void onRtmpStopped() {
        WritableMap event = Arguments.createMap();
        event.putString("state", "STOPPING");
        sendEvent("onChange", event);
    }

    @Override
    public void onRtmpDisconnected() {
        WritableMap event = Arguments.createMap();
        event.putString("state", "STOPPED");
        sendEvent("onChange", event);
    }

    /**
     * Socket, IO, illegal-argument and illegal-state errors from RTMP each report their callback's
     * name as errorCodes.
     */
    @Override
    public void onRtmpSocketException(SocketException e) {
        WritableMap event = Arguments.createMap();
        event.putString("message", e.getMessage());
        event.putString("errorCodes", "onRtmpSocketException");
        sendEvent("onError", event);
    }

    @Override
    public void onRtmpIOException(IOException e) {
        WritableMap event = Arguments.createMap();
        event.putString("message", e.getMessage());
        event.putString("errorCodes", "onRtmpIOException");
        sendEvent("onError", event);
    }

    @Override
    public void onRtmpIllegalArgumentException(IllegalArgumentException e) {
        WritableMap event = Arguments.createMap();
        event.putString("message", e.getMessage());
        event.putString("errorCodes", "onRtmpIllegalArgumentException");
        sendEvent("onError", event);
    }

    @Override
    public void onRtmpIllegalStateException(IllegalStateException e) {
        WritableMap event = Arguments.createMap();
        event.putString("message", e.getMessage());
        event.putString("errorCodes", "onRtmpIllegalStateException");
        sendEvent("onError", event);
    }
}
