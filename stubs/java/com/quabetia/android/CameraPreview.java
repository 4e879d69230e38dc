// Stand-in for the camera publisher library (a camera device, an encoder and an RTMP client): it
// drives android.hardware.Camera for the preview and opens a plain TCP connection to the ingest.
package com.quabetia.android;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.quabetia.android.utils.CameraOrientationHelper;

import java.io.IOException;

/** The camera's preview surface. */
public class CameraPreview extends SurfaceView {
    private Camera camera;
    private int cameraId;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    /** Opens the current camera, turned for the configuration's orientation, and previews it. */
    public void startCamera() {
        camera = Camera.open(cameraId);
        setPreviewOrientation(getResources().getConfiguration().orientation);
        try {
            camera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        camera.startPreview();
    }

    public void stopCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Turns the preview for a Configuration orientation. */
    public void setPreviewOrientation(int orientation) {
        if (camera != null) {
            camera.setDisplayOrientation(
                    new CameraOrientationHelper().getPreviewRotation(cameraId, orientation, getContext()));
        }
    }

    public void startTorch() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void stopTorch() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }
}
