/*
 * Exposes native RecorderView instances to React Native under the name RecorderView. It passes the
 * url prop through, maps command names to view methods and declares the bubbling events the view
 * sends. Publishing stops and the camera is released when React drops a view.
 */
package com.lanvalix.mobile.recorder;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class RecorderManager extends ViewGroupManager<RecorderView> {
    public static final String REACT_NAME = "RecorderView";
    /**
     * Set by the constructor and not read anywhere else in this class.
     */
    ReactApplicationContext mCallerContext;

    public RecorderManager(ReactApplicationContext reactContext) {
        mCallerContext = reactContext;
    }

    @Override
    public String getName() {
        return REACT_NAME;
    }

    @Override
    protected RecorderView createViewInstance(ThemedReactContext reactContext) {
        // RecorderView's init casts its context to ThemedReactContext, which is the type passed
        // here.
        return new RecorderView(reactContext);
    }

    /**
     * A dropped view stops publishing and releases its camera.
     */
    @Override
    public void onDropViewInstance(RecorderView view) {
        super.onDropViewInstance(view);
        // stop runs before the camera is released, and it only stops publishing if the view is
        // marked as playing.
        view.stop();
        view.stopCamera();
    }

    @ReactProp(name = "url")
    public void setRecorderUrl(RecorderView view, String url) {
        // Only stores the URL; publishing begins with the start command.
        view.setUrl(url);
    }

    @Override
    public void receiveCommand(
            RecorderView view,
            String commandType,
            ReadableArray args) {

        // Each command name maps to one view method. args is never read, and unknown names fall to
        // the empty default.
        switch (commandType) {
            case "start": {
                view.start();
                break;
            }
            case "stop": {
                view.stop();
                break;
            }
            case "switchCamera": {
                view.switchCamera();
                break;
            }
            case "startTorch": {
                view.startTorch();
                break;
            }
            case "stopTorch": {
                view.stopTorch();
                break;
            }
            default: {

            }
        }
    }

    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        return MapBuilder.builder()
                .put(
                        "onChange",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onRecorderChange")))
                .put(
                        "onError",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onRecorderError")))
                .build();
    }
}
