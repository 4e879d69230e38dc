/*
 * Exposes the speed check to React Native JavaScript as the module ConnectionSpeedChecker, running
 * the measurement synchronously inside the call and settling a promise with the rate.
 */
package com.lanvalix.mobile.uploadSpeed;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ConnectionSpeedCheckerManager extends ReactContextBaseJavaModule {

    public ConnectionSpeedCheckerManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ConnectionSpeedChecker";
    }

    @ReactMethod
    public void checkUploadSpeed(String request, String identity, int testingSize, Promise promise) {
        try {
            // The cast truncates toward zero, so a rate below one byte per second, such as 0.8,
            // becomes 0 and is rejected like the -1 failure value.
            int resultSpeed = (int)ConnectionSpeedChecker.checkUploadSpeed(request, identity, testingSize);
            if (resultSpeed > 0) {
                promise.resolve(resultSpeed);
            } else {
                promise.reject("Connection Speed Check Failure", new Exception());
            }
        } catch (Exception ex) {
            // Exceptions thrown before the body is sent, such as a malformed URL or a failed
            // connect, reach here and reject with their cause.
            promise.reject("Connection Speed Check Failure", ex);
        }
    }

}
