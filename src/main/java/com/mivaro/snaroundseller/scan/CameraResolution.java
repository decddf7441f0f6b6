/*
 * Chooses and applies the camera preview size. initFromCameraParameters reads the display size and
 * picks the supported preview size nearest to it. setDesiredCameraParameters then sets that size
 * and rotates the display by 90 degrees. Both need an open camera, and they must be called in that
 * order.
 */
package com.mivaro.snaroundseller.scan;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.WindowManager;

import java.util.List;

/**
 * Picks the camera preview size closest to the screen and remembers it, so decoded frames can be
 * read with the right width and height.
 */
public final class CameraResolution {
    private final Context context;
    private Point screenResolution;
    private Point cameraResolution;

    CameraResolution(Context context) {
        this.context = context;
    }

    void initFromCameraParameters(Camera camera) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenResolution = new Point();
        manager.getDefaultDisplay().getSize(screenResolution);
        cameraResolution = findBestPreviewSize(camera.getParameters(), screenResolution);
    }

    void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
    }

    public Point getCameraResolution() {
        return cameraResolution;
    }

    public Point getScreenResolution() {
        return screenResolution;
    }

    private static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // The preview is rotated by 90 degrees, so the long screen side matches the size's width.
        int longSide = Math.max(screen.x, screen.y);
        int shortSide = Math.min(screen.x, screen.y);
        Point best = null;
        long bestDiff = Long.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // The score adds the distances on both sides. On a 1920x1080 screen, 1920x1080
                // scores 0 and 1280x720 scores 640 + 360 = 1000. Because the comparison is strict,
                // the first size with the lowest score wins a tie.
                long diff = Math.abs(size.width - longSide) + Math.abs(size.height - shortSide);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = new Point(size.width, size.height);
                }
            }
        }
        // With no list of supported sizes, it falls back to the camera's current preview size, and
        // then to the screen size itself.
        if (best == null) {
            Camera.Size size = parameters.getPreviewSize();
            best = size != null ? new Point(size.width, size.height) : new Point(longSide, shortSide);
        }
        return best;
    }
}
