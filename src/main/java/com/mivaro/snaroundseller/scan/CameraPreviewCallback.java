/*
 * Passes a camera preview frame to a Handler: configure sets the target and message code, and the
 * next onPreviewFrame sends the frame bytes with the resolution's x and y as message arguments,
 * then clears the handler so later frames are dropped until configure runs again.
 */
package com.mivaro.snaroundseller.scan;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

final class CameraPreviewCallback implements Camera.PreviewCallback {

    private static final String logTag = "l";

    private final CameraResolution cameraResolution;
    private final boolean oneShot;
    private Handler handler;
    private int handlerMessage;

    CameraPreviewCallback(CameraResolution cameraResolution, boolean preview) {
        this.cameraResolution = cameraResolution;
        this.oneShot = preview;
    }

    final void configure(Handler handler, int message) {
        this.handler = handler;
        handlerMessage = message;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = this.cameraResolution.getCameraResolution();
        // With oneShot false the callback unregisters itself from the camera on the first frame it
        // receives.
        if (!this.oneShot) {
            camera.setPreviewCallback(null);
        }
        if (this.handler != null) {
            this.handler.obtainMessage(this.handlerMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
            this.handler = null;
        }
    }
}
