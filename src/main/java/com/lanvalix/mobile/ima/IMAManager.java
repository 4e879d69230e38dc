/*
 * Bridges a React Native view named IMAView to native IMAView instances that request and play IMA
 * ads. Each created view gets its own host-lifecycle listener, kept in a map so that the same
 * listener can be removed when React drops the view. The adTagURL prop feeds the view's ad
 * request. Native onEvent and onError events reach JavaScript as onAdEvent and onAdError, and the
 * start command tears down the view's current ads manager.
 */
package com.lanvalix.mobile.ima;

import android.util.Log;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.HashMap;
import java.util.Map;

public class IMAManager extends SimpleViewManager<IMAView> {

    public static final String REACT_NAME = "IMAView";
    /**
     * Set by the constructor; nothing else in this class reads it.
     */
    ReactApplicationContext mCallerContext;
    /**
     * Maps each live view to the listener registered for it. The removal in onDropViewInstance
     * needs this same instance, because a new anonymous listener would not match the registered
     * one.
     */
    private final Map<IMAView, LifecycleEventListener> lifecycleEventListeners = new HashMap<>();

    public IMAManager(ReactApplicationContext reactContext) {
        mCallerContext = reactContext;
    }

    @Override
    public String getName() {
        return REACT_NAME;
    }

    @Override
    protected IMAView createViewInstance(ThemedReactContext reactContext) {
        final IMAView imaView = new IMAView(reactContext);
        // Each view registers its own host listener until it is dropped, so returning to the
        // foreground resumes that view's ads manager. Pause and destroy are left empty, so nothing
        // is paused when the host goes to the background.
        LifecycleEventListener lifecycleEventListener = new LifecycleEventListener() {
            @Override
            public void onHostResume() {
                Log.w("REACT", "RESUME");
                imaView.resumeAdsManager();
            }

            @Override
            public void onHostPause() {
            }

            @Override
            public void onHostDestroy() {
            }
        };
        reactContext.addLifecycleEventListener(lifecycleEventListener);
        lifecycleEventListeners.put(imaView, lifecycleEventListener);
        return imaView;
    }

    /**
     * A dropped view's host listener is removed, so the host no longer holds it, and its ads
     * loader is released.
     */
    @Override
    public void onDropViewInstance(IMAView view) {
        super.onDropViewInstance(view);
        ((ReactContext) view.getContext()).removeLifecycleEventListener(lifecycleEventListeners.remove(view));
        // Releases only the loader; the ads manager is torn down separately by destroy when the
        // view detaches from its window.
        view.releaseAdsLoader();
    }

    /**
     * Each time this prop is set, the view requests ads again with a start offset of -1.
     */
    @ReactProp(name = "adTagURL")
    public void setAdTagURL(IMAView player, String AdTagURL) {
        player.setAdTagURL(AdTagURL);
    }

    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        return MapBuilder.builder()
                .put(
                        "onEvent",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onAdEvent")))
                .put(
                        "onError",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onAdError")))
                .build();
    }

    @Override
    public void receiveCommand(
            IMAView view,
            String commandType,
            ReadableArray args) {

        // Any other command name is ignored, and args is never read. This command pauses and
        // destroys the view's current ads manager, if there is one.
        if ("start".equals(commandType)) {
            view.destroy();
        }
    }
}
