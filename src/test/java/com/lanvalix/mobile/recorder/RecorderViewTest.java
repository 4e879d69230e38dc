/*
 * Tests RecorderView through Host, using the two cameras that setUp registers with Host.addCameras
 * before any view is made. Publishing goes to a plain local ServerSocket that only accepts the
 * connection, so the tests check connecting and disconnecting, not stream content. camera() reads
 * the private camera field of the preview view by reflection, so renaming that field breaks it.
 */
package com.lanvalix.mobile.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.Surface;
import android.view.View;

import com.facebook.react.common.MapBuilder;
import com.lanvalix.mobile.Host;
import com.lanvalix.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecorderViewTest {
    private Host host;

    @Before
    public void setUp() {
        Host.addCameras();
        host = new Host();
    }

    private View recorder(String url) {
        return host.createView("RecorderView", MapBuilder.of("url", url));
    }

    private static Camera camera(View view) {
        return ReflectionHelpers.getField(view.findViewById(R.id.preview), "camera");
    }

    @Test
    public void publishesToTheUrlUntilStopped() throws Exception {
        // Port 0 lets the system pick a free loopback port, which goes into the rtmp URL.
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            View view = recorder("rtmp://127.0.0.1:" + server.getLocalPort() + "/live/x");
            host.command(view, "start");
            List<String> events = host.takeEvents();
            assertEquals("onRecorderChange {state=STARTING}", events.get(0));
            // The RECORDING map may carry a messages entry on either side of state, because the
            // map's key order is not fixed.
            assertTrue(events.get(1), events.get(1).matches("onRecorderChange \\{(messages=.+, )?state=RECORDING(, messages=.+)?}"));
            assertEquals(2, events.size());
            // The publisher must connect within 2 seconds of start, or accept throws and the test
            // fails.
            server.setSoTimeout(2000);
            try (Socket publisher = server.accept()) {
                host.command(view, "start");
                assertEquals(Collections.emptyList(), host.takeEvents());
                // A second start while recording sends no events, and no new connection may arrive
                // within 200 ms; the timeout is the passing case.
                server.setSoTimeout(200);
                try {
                    server.accept().close();
                    throw new AssertionError("a second start connected again");
                } catch (SocketTimeoutException expected) {
                }

                host.command(view, "stop");
                assertEquals(Arrays.asList("onRecorderChange {state=STOPPING}", "onRecorderChange {state=STOPPED}"),
                        host.takeEvents());
                // read returning -1 means the recorder closed its socket on stop.
                assertEquals(-1, publisher.getInputStream().read());
            }

            host.command(view, "start");
            host.takeEvents();
            try (Socket publisher = server.accept()) {
                publisher.setSoTimeout(2000);
                Camera camera = camera(view);
                // Dropping the view while it records must close the connection and release the
                // camera.
                host.drop(view);
                assertEquals(-1, publisher.getInputStream().read());
                assertTrue(shadowOf(camera).isReleased());
            }
        }
    }

    @Test
    public void sendsFailuresToOnRecorderError() throws Exception {
        int closedPort;
        // Opening and closing a ServerSocket leaves a port that most likely has nothing listening,
        // so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        host.command(recorder("rtmp://127.0.0.1:" + closedPort + "/live/x"), "start");
        List<String> events = host.takeEvents();
        assertEquals("onRecorderChange {state=STARTING}", events.get(0));
        // A refused connection comes after STARTING as onRecorderError with errorCodes
        // onRtmpSocketException.
        assertTrue(events.get(1), events.get(1).startsWith("onRecorderError {") && events.get(1).contains("errorCodes=onRtmpSocketException"));
        assertEquals(2, events.size());

        // With no url, start sends no events.
        host.command(recorder(null), "start");
        assertEquals(Collections.emptyList(), host.takeEvents());
    }

    @Test
    public void drivesTheCameraAndItsRotation() {
        RecorderView view = (RecorderView) recorder(null);
        Camera back = camera(view);
        // Creating the view opens camera 0, the back camera at 90 degrees, and starts its preview;
        // at display rotation 0 its display orientation is 90.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(back).isPreviewing());
        assertEquals(90, shadowOf(back).getDisplayOrientation());

        host.command(view, "startTorch");
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, back.getParameters().getFlashMode());
        host.command(view, "stopTorch");
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, back.getParameters().getFlashMode());

        // Turning the display to 90 and passing a landscape configuration recomputes the angle: 90
        // minus 90 gives 0 for the back camera.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        Configuration landscape = new Configuration();
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        view.onConfigurationChanged(landscape);
        assertEquals(0, shadowOf(back).getDisplayOrientation());

        // switchCamera releases the back camera and opens camera 1, which must be previewing; the
        // test expects display orientation 90 for it.
        host.command(view, "switchCamera");
        Camera front = camera(view);
        assertNotSame(back, front);
        assertTrue(shadowOf(back).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(front).isPreviewing());
        assertEquals(90, shadowOf(front).getDisplayOrientation());
    }
}
