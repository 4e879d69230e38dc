/*
 * Checks that CameraOrientationHelper's preview rotation and camera rotation agree and give the
 * expected angles across display rotations. It covers a back camera at 90, a front camera at 270
 * and a second front camera at 90, on a phone and on an sw600dp tablet.
 */
package com.quabetia.android.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.Surface;

import com.lanvalix.mobile.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class CameraOrientationHelperTest {
    /**
     * Ids 0 and 1 come from Host.addCameras, which uses each facing value as the id; id 2 is added
     * here.
     */
    private static final int BACK = 0;
    private static final int FRONT = 1;
    private static final int FRONT_AT_90 = 2;
    private final CameraOrientationHelper helper = new CameraOrientationHelper();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void addCameras() {
        Host.addCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(FRONT_AT_90, info);
    }

    /** Checks both methods for the back camera at 90 and the front cameras at 270 and 90. */
    private void assertRotations(int displayRotation, int orientation, int back, int front, int frontAt90) {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(displayRotation);
        for (int[] expected : new int[][] {{BACK, back}, {FRONT, front}, {FRONT_AT_90, frontAt90}}) {
            assertEquals(expected[1], helper.getPreviewRotation(expected[0], orientation, context));
            assertEquals(expected[1], helper.getCameraRotation(expected[0], orientation, context));
        }
    }

    @Test
    public void phoneRotations() {
        // The phone values follow (sensor - display + 360) % 360 for the back camera and (360 -
        // (sensor + display) % 360) % 360 for front ones. At display 90, back gives 0, front at
        // 270 gives (360 - 0) % 360 = 0, and front at 90 gives 360 - 180 = 180. An undefined
        // orientation gives 0 for all.
        assertRotations(Surface.ROTATION_0, Configuration.ORIENTATION_PORTRAIT, 90, 90, 270);
        assertRotations(Surface.ROTATION_90, Configuration.ORIENTATION_LANDSCAPE, 0, 0, 180);
        assertRotations(Surface.ROTATION_270, Configuration.ORIENTATION_LANDSCAPE, 180, 180, 0);
        assertRotations(Surface.ROTATION_0, Configuration.ORIENTATION_UNDEFINED, 0, 0, 0);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletRotationsAreTurnedAQuarter() {
        // On the tablet, rotation 0 expects the phone's angles for rotation 90, and rotations 90
        // and 180 both expect the phone's angles for rotation 270.
        assertRotations(Surface.ROTATION_0, Configuration.ORIENTATION_LANDSCAPE, 0, 0, 180);
        assertRotations(Surface.ROTATION_90, Configuration.ORIENTATION_LANDSCAPE, 180, 180, 0);
        assertRotations(Surface.ROTATION_180, Configuration.ORIENTATION_LANDSCAPE, 180, 180, 0);
    }
}
