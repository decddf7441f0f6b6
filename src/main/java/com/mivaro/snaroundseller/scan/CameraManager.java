/*
 * Owns the one Camera instance used for scanning. openDriver opens the default camera on the
 * preview surface and applies the preview size chosen by CameraResolution. startPreview and
 * stopPreview track the previewing flag, so repeated calls do nothing. requestPreviewFrame points
 * the shared preview callback at a handler, and closeDriver stops the preview before it releases
 * the camera. Each method does nothing when no camera is open, and requestPreviewFrame also does
 * nothing when no preview is running.
 */
package com.mivaro.snaroundseller.scan;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * Opens the back camera on the preview surface, hands single preview frames to the decoder and
 * switches the torch.
 */
public final class CameraManager {
    private final CameraResolution resolution;
    private final CameraPreviewCallback previewCallback;
    private Camera camera;
    private boolean previewing;

    public CameraManager(Context context) {
        this.resolution = new CameraResolution(context);
        this.previewCallback = new CameraPreviewCallback(resolution, false);
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // on a device without one, which becomes an IOException here.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            // initFromCameraParameters has to run first, because setDesiredCameraParameters reads
            // the size that it stores.
            resolution.initFromCameraParameters(camera);
            resolution.setDesiredCameraParameters(camera);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // The callback is detached before stopping, so no further frames reach the decode
            // handler once the preview ends.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewCallback.configure(null, 0);
            previewing = false;
        }
    }

    /**
     * The next preview frame is sent to the handler as message {@code what} with width, height
     * and the YUV data.
     */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewCallback.configure(handler, what);
            camera.setPreviewCallback(previewCallback);
        }
    }

    public void turnOnFlashLight() {
        setTorch(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void turnOffFlashLight() {
        setTorch(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setTorch(String mode) {
        if (camera == null) {
            return;
        }
        // Reads and writes back the whole parameter set, because Camera applies changes only
        // through setParameters.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }

    /**
     * The whole frame is decoded: the viewfinder only guides the user.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }

    Point getCameraResolution() {
        return resolution.getCameraResolution();
    }
}
