/*
 * Animates a view's turn about the Y axis between two angles while moving it along the camera's Z
 * axis, so a card seems to turn edge-on and recede or come forward. The camera is created in
 * initialize, which the framework calls before any frame. Each frame, applyTransformation builds
 * the matrix from the interpolated angle and depth, then shifts it so the turn happens about the
 * given pivot.
 */
package com.mivaro.mobile.components.pading;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipRotationAnimation extends Animation {

    private final float fromDegrees;
    private final float toDegrees;
    private final float pivotX;
    private final float pivotY;
    private final float depth;
    private final boolean reverse;
    private Camera camera;

    public FlipRotationAnimation(float fromDegrees, float toDegrees,
            float pivotX, float pivotY, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        // Fixed Z travel. With reverse true the depth grows from 0 to 310 over the run; otherwise
        // it shrinks from 310 back to 0.
        this.depth = 310;
        this.reverse = reverse;
        setDuration(100);
        setFillAfter(false);
        setInterpolator(new AccelerateInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // Linear mix of the two angles: going from 0 to 90, an interpolatedTime of 0.5 gives 45
        // degrees.
        float degrees = fromDegrees
                + (toDegrees - fromDegrees) * interpolatedTime;
        final float pivotX = this.pivotX;
        final float pivotY = this.pivotY;
        final Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        // save and restore keep each frame's translate and rotate from piling onto the camera
        // state left by the previous frame.
        camera.save();
        if (reverse) {
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Moves the pivot to the origin before the camera transform and back after it, so the turn
        // is about (pivotX, pivotY) rather than the view's top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }
}
