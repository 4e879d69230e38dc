/*
 * Runs the package end to end on Robolectric as a printed walkthrough, not an assertion test. It
 * lists the managers and modules, loads an ad tag, drives the recorder through its commands and
 * times an upload, taking the URLs from system properties. After each step, show prints and clears
 * the events Host collected, so each list holds only what that step caused.
 */
package com.lanvalix.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ViewManager;
import com.lanvalix.mobile.adPlayer.Player;
import com.lanvalix.mobile.uploadSpeed.ConnectionSpeedCheckerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Does React Native's part with the package, as the README's start command runs it:
 * mvn test -Dtest=Example -Dad=VAST_URL -Drtmp=RTMP_URL -Dupload=UPLOAD_URL
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcNetTrafficStats.class)
public class Example {
    private final Host host = new Host();

    /**
     * Returns the events as well, so a step can branch on them.
     */
    private List<String> show(String step) {
        System.out.println(step);
        List<String> events = host.takeEvents();
        for (String event : events) {
            System.out.println("  " + event);
        }
        return events;
    }

    @Test
    public void run() {
        Host.addCameras();
        for (ViewManager manager : host.managers) {
            System.out.println("view manager " + manager.getName());
        }
        for (NativeModule module : host.modules) {
            System.out.println("native module " + module.getName());
        }

        String ad = System.getProperty("ad");
        View imaView = host.createView("IMAView", MapBuilder.of("adTagURL", ad));
        // A Player to finish exists only when the ad really started; otherwise this step is
        // skipped.
        if (show("IMAView adTagURL=" + ad).contains("onAdEvent {type=STARTED}")) {
            // The device's part: the ad video runs to its end.
            Player player = (Player) ((ViewGroup) imaView.findViewById(R.id.videoPlayerWithAdPlayback)).getChildAt(0);
            // Fires the completion listener the shadow recorded on the Player, as the media player
            // would at the end of the video.
            shadowOf(player).getOnCompletionListener().onCompletion(new MediaPlayer());
            show("the ad video ends");
        }

        String rtmp = System.getProperty("rtmp");
        View recorder = host.createView("RecorderView", MapBuilder.of("url", rtmp));
        // With no -Drtmp the url is null, and RecorderViewTest shows that start then sends no
        // events.
        show("RecorderView url=" + rtmp);
        for (String command : new String[] {"start", "switchCamera", "startTorch", "stopTorch", "stop"}) {
            host.command(recorder, command);
            show("RecorderView " + command);
        }

        String upload = System.getProperty("upload");
        Host.Answer answer = new Host.Answer();
        ((ConnectionSpeedCheckerManager) host.module("ConnectionSpeedChecker"))
                .checkUploadSpeed(upload, "example-token", 1000000, answer);
        System.out.println("ConnectionSpeedChecker.checkUploadSpeed(" + upload + ") " + answer.answer);
    }
}
