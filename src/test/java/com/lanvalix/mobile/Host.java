package com.lanvalix.mobile;

import android.app.Activity;
import android.hardware.Camera;
import android.view.View;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Does React Native's part for the tests and the example: a resumed activity and React context,
 * the package's managers and modules, and a JS side that keeps each event under its JS prop name.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class Host implements RCTEventEmitter {
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
    public final List<ViewManager> managers;
    public final List<NativeModule> modules;
    private final List<String> events = new ArrayList<>();
    private final Map<Integer, ViewManager> managerOfTag = new HashMap<>();

    public Host() {
        context.registerJSModule(RCTEventEmitter.class, this);
        context.onHostResume(activity);
        MobilePackage reactPackage = new MobilePackage();
        managers = reactPackage.createViewManagers(context);
        modules = reactPackage.createNativeModules(context);
    }

    /** The device's part: a back camera at 90 degrees as id 0 and a front camera at 270 as id 1. */
    public static void addCameras() {
        for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            info.orientation = facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 90 : 270;
            ShadowCamera.addCameraInfo(facing, info);
        }
    }

    public NativeModule module(String name) {
        for (NativeModule module : modules) {
            if (module.getName().equals(name)) return module;
        }
        throw new IllegalArgumentException(name);
    }

    /** Makes a view of the named manager with the next tag, and sets its props by name. */
    public View createView(String name, Map<String, ?> props) {
        for (ViewManager manager : managers) {
            if (manager.getName().equals(name)) {
                View view = manager.createView(managerOfTag.size() + 1, new ThemedReactContext(context, activity));
                managerOfTag.put(view.getId(), manager);
                manager.updateProperties(view, props);
                return view;
            }
        }
        throw new IllegalArgumentException(name);
    }

    public void command(View view, String command) {
        managerOfTag.get(view.getId()).receiveCommand(view, command, null);
    }

    /** Unmounts the view for good, as the host does when JS no longer renders it. */
    public void drop(View view) {
        managerOfTag.get(view.getId()).onDropViewInstance(view);
    }

    /** The events since the last call, each as "jsPropName {map}". */
    public List<String> takeEvents() {
        List<String> taken = new ArrayList<>(events);
        events.clear();
        return taken;
    }

    @Override
    public void receiveEvent(int targetTag, String eventName, WritableMap event) {
        Map constants = managerOfTag.get(targetTag).getExportedCustomBubblingEventTypeConstants();
        Map names = (Map) ((Map) constants.get(eventName)).get("phasedRegistrationNames");
        events.add(names.get("bubbled") + " " + event);
    }

    /** What a module's promise got: "resolved VALUE" or "rejected CODE". */
    public static class Answer implements Promise {
        public String answer;

        @Override
        public void resolve(Object value) {
            answer = "resolved " + value;
        }

        @Override
        public void reject(String code, Throwable throwable) {
            answer = "rejected " + code + " (" + throwable + ")";
        }
    }
}
