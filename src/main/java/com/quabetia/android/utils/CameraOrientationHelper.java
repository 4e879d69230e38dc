/*
 * Computes how many degrees a camera image must be rotated for the current display. It uses the
 * legacy Camera API and, from Lollipop on, the camera2 sensor orientation. Both rotation methods
 * apply the same formulas. Each case is chosen from the configuration orientation, the camera
 * facing, and a screen orientation derived from display rotation. getScreenOrientation picks a
 * tablet or phone rotation mapping from a boolean resource.
 */
package com.quabetia.android.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.view.Surface;
import android.view.WindowManager;

import com.quabetia.publisher.R;

public class CameraOrientationHelper {

    public enum ScreenOrientation {
        PORTRAIT, LANDSCAPE, REVERSE_LANDSCAPE
    }

    /**
     * facing is used as the camera index for both Camera.getCameraInfo and the camera2 id;
     * displayOrientation is a Configuration.ORIENTATION_* value.
     */
    public int getPreviewRotation(int facing, int displayOrientation, Context context) {
        int result;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(facing, info);

        int rotation;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Any exception, including a missing characteristic, falls back to the legacy
                // CameraInfo orientation.
                rotation = getSensorOrientation(facing, context);
            } catch (Exception e) {
                rotation = info.orientation;
            }
        } else {
            rotation = info.orientation;
        }

        if (displayOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (info.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // A back camera in portrait keeps the sensor angle, so 90 gives 90; a front camera
                // mirrors it, so 270 gives (360-270)%360 = 90.
                result = (rotation + 360) % 360;
            } else {
                result = (360 - rotation % 360) % 360;
            }
        } else if (displayOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Any screen orientation other than LANDSCAPE, including PORTRAIT, takes the second
            // pair of formulas.
            if (getScreenOrientation(context) == ScreenOrientation.LANDSCAPE) {
                if (info.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // A back camera at 90 gives (90+270)%360 = 0 here; in the other landscape
                    // branch it gives (90+90)%360 = 180.
                    result = (rotation + 270) % 360;
                } else {
                    result = (360 - (rotation + 90) % 360) % 360;
                }
            } else if (info.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (rotation + 90) % 360;
            } else {
                // Java % keeps the sign, so rotation 0 gives (0-90)%360 = -90 and then
                // (360+90)%360 = 90.
                result = (360 - (rotation - 90) % 360) % 360;
            }
        } else {
            result = 0;
        }
        return result;
    }

    public ScreenOrientation getScreenOrientation(Context context) {
        if(isTablet(context)) {
            return getTabletOrientation(context);
        } else {
            return getPhoneOrientation(context);
        }
    }

    /**
     * Like getPreviewRotation, but always uses the CameraInfo orientation.
     */
    public int getCameraRotation(int facing, int displayOrientation, Context context){
        // Applies the same cases as getPreviewRotation, with no camera2 lookup and no API-level
        // check.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(facing, info);

        int degrees;
        if (displayOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (info.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
                degrees = (info.orientation + 360) % 360;
            } else {
                degrees = (360 - info.orientation % 360) % 360;
            }
        } else if (displayOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getScreenOrientation(context) == ScreenOrientation.LANDSCAPE) {
                if (info.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    degrees = (info.orientation + 270) % 360;
                } else {
                    degrees = (360 - (info.orientation + 90) % 360) % 360;
                }
            } else if (info.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
                degrees = (info.orientation + 90) % 360;
            } else {
                degrees = (360 - (info.orientation - 90) % 360) % 360;
            }
        } else {
            return 0;
        }
        return degrees;
    }

    private boolean isTablet(Context context) {
        if(context.getResources().getBoolean(R.bool.isTablet)) {
            return true;
        }else {
            return false;
        }
    }

    //tablets have rotation opposite to phones
    private ScreenOrientation getTabletOrientation(Context context) {
        // On a tablet, display rotation 0 counts as landscape and 90 or 270 as portrait, the
        // reverse of the phone mapping.
        final int rotation = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return ScreenOrientation.LANDSCAPE;
            case Surface.ROTATION_90:
                return ScreenOrientation.PORTRAIT;
            case Surface.ROTATION_270:
                return ScreenOrientation.PORTRAIT;
            case Surface.ROTATION_180:
                return ScreenOrientation.REVERSE_LANDSCAPE;
            default:
                return ScreenOrientation.PORTRAIT;
        }
    }

    private ScreenOrientation getPhoneOrientation(Context context) {
        final int rotation = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        switch (rotation) {
            // Only 90 and 270 count as landscape; 0, 180 and any other value map to PORTRAIT.
            case Surface.ROTATION_90:
                return ScreenOrientation.LANDSCAPE;
            case Surface.ROTATION_270:
                return ScreenOrientation.REVERSE_LANDSCAPE;
            default:
                return ScreenOrientation.PORTRAIT;
        }
    }

    /**
     * camIndex becomes the camera2 id string, so 1 becomes "1"; a null SENSOR_ORIENTATION throws
     * on unboxing, and getPreviewRotation catches that.
     */
    private int getSensorOrientation(int camIndex, Context context) throws CameraAccessException {
        CameraCharacteristics characteristics = ((CameraManager)context.getSystemService(Context.CAMERA_SERVICE))
                .getCameraCharacteristics(Integer.toString(camIndex));

        return characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
    }

}
