/*
 * Registers the package's native pieces with React Native: one native module that checks upload
 * speed, plus two view managers, one for ad playback and one for the camera recorder, each built
 * on the given React context.
 */
package com.lanvalix.mobile;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.lanvalix.mobile.ima.IMAManager;
import com.lanvalix.mobile.recorder.RecorderManager;
import com.lanvalix.mobile.uploadSpeed.ConnectionSpeedCheckerManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The start: hands React Native the IMAView and RecorderView managers and the
 * ConnectionSpeedChecker module.
 */
public class MobilePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new ConnectionSpeedCheckerManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The order matters because MobilePackageTest expects the names IMAView, then
        // RecorderView.
        return Arrays.<ViewManager>asList(new IMAManager(reactContext), new RecorderManager(reactContext));
    }
}
