package com.mivaro.openplatform.component.scroll;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Animates vertical scrolls and flings. The horizontal position stays pinned at zero.
 */
public final class Scroller {

    /**
     * About 2.730 (ln 0.75 / ln 0.9); fling() uses it for both duration and distance.
     */
    private static float DECELERATION_RATE = (float) (Math.log(0.75) / Math.log(0.9));
    private static float flingThreshold = 800.0f;
    private static float inflexion = 0.4f;
    private static float inflexionComplement = 1.0f - inflexion;

    // Precomputed distance fractions of the fling spline, sampled at 101 points.
    private static final float[] splinePositions = new float[101];

    private static float decelerationCurve;
    private static float viscousFluidNormalize;

    private final float dpi;

    private int startY;

    private int finalX;
    private int finalY;

    private int minX;
    private int maxX;
    private int minY;
    private int maxY;

    private int duration;

    private float durationReciprocal;

    private boolean finished;
    private Interpolator interpolator;
    private long startTime;
    private int currX;
    private int currY;

    private float deltaX;
    private float deltaY;

    private int startX;

    private int mode;

    private float physicalCoeff;
    private boolean flywheel;
    private float currVelocity;

    static {
        // xMin carries over between samples: the curve rises with x, so each larger alpha has its
        // root at or beyond the previous one.
        float xMin = 0.0f;
        for (int i = 0; i <= 100; i++) {
            final float alpha = (float) i / 100.0f;

            float xMax = 1.0f;
            float x;
            float tx;
            float coef;
            // Bisects x in [xMin, 1] until the time curve tx is within 1e-5 of alpha. Entry i is
            // then the distance fraction at time fraction i/100.
            while (true) {
                x = xMin + (xMax - xMin) / 2.0f;
                coef = 3.0f * x * (1.0f - x);
                tx = coef * ((1.0f - x) * inflexion + x
                        * inflexionComplement) + x * x * x;
                if (Math.abs(tx - alpha) < 1E-5) break;
                if (tx > alpha) {
                    xMax = x;
                } else {
                    xMin = x;
                }
            }
            splinePositions[i] = coef + x * x * x;
        }
        // Pins the end of the table so a completed fling covers exactly the full distance.
        splinePositions[100] = 1.0f;
        decelerationCurve = 8.0f;
        // Must be 1 while viscousFluid(1) is evaluated, so that the inverse scales viscousFluid(1)
        // to 1.
        viscousFluidNormalize = 1.0f;
        viscousFluidNormalize = 1.0f / viscousFluid(1.0f);
    }

    /**
     * Create a Scroller with the specified interpolator. If the interpolator is
     * null, the viscous-fluid curve is used.
     */
    public Scroller(Context context, Interpolator interpolator) {
        // The byte argument is ignored.
        this(context, interpolator,
                (byte) 0);
    }

    /**
     * Create a Scroller with the specified interpolator. If the interpolator is
     * null, the viscous-fluid curve is used. Flywheel behavior is always on.
     */
    public Scroller(Context context, Interpolator interpolator, byte unused) {
        finished = true;
        this.interpolator = interpolator;
        dpi = context.getResources().getDisplayMetrics().density * 160.0f;
        // 386.0878 is standard gravity in inches/s²; multiplied by dots per inch and friction, it
        // becomes a deceleration in pixels/s². With density 2 and friction 0.015: 320 × 386.0878 ×
        // 0.015 ≈ 1853. Only the flywheel carry-over in fling() uses it.
        physicalCoeff = dpi * 386.0878f * ViewConfiguration.getScrollFriction();
        this.flywheel = true;
    }

    /**
     * Returns whether the scroller has finished scrolling.
     *
     * @return True if the scroller has finished scrolling, false otherwise.
     */
    public final boolean isFinished() {
        return finished;
    }

    /**
     * Marks the scroll as finished without moving the current position.
     */
    public final void abortAnimation() {
        finished = true;
    }

    /**
     * Returns the current Y offset in the scroll.
     *
     * @return The current Y offset as an absolute distance from the origin.
     */
    public final int getCurrY() {
        return currY;
    }

    /**
     * Returns where the scroll started.
     *
     * @return The start Y offset as an absolute distance from the origin.
     */
    public final int getStartY() {
        return startY;
    }

    /**
     * Returns where the scroll will end.
     *
     * @return The final Y offset as an absolute distance from the origin.
     */
    public final int getFinalY() {
        return finalY;
    }

    /**
     * Updates the current position. Returns false once the scroll was already finished.
     */
    public final boolean computeScrollOffset() {
        // Returns true on the call that finishes the scroll, so the caller still draws the final
        // position; false only on later calls.
        if (finished) {
            return false;
        }

        int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);

        // A zero duration skips straight to the final position.
        if (timePassed < duration) {
            switch (mode) {
                case 0:
                    final float x = timePassed * durationReciprocal;
                    final float sc;

                    if (interpolator == null) {
                        sc = viscousFluid(x);
                    } else {
                        sc = interpolator.getInterpolation(x);
                    }

                    currX = startX + Math.round(deltaX * sc);
                    currY = startY + Math.round(sc * deltaY);
                    break;
                case 1:
                    final float t = (float) timePassed / duration;
                    // t is below 1 here, so index is 0..99 and index + 1 stays inside the
                    // 101-entry table. For t = 0.253, index is 25 and the result lies 30% of the
                    // way from entry 25 to entry 26.
                    final int index = (int) (t * 100.0f);
                    final float tInf = index / 100.0f;
                    final float tSup = (index + 1) / 100.0f;
                    final float dInf = splinePositions[index];
                    final float dSup = splinePositions[index + 1];
                    final float distanceCoef = dInf + (t - tInf) / (tSup - tInf) * (dSup - dInf);
                    currX = startX + Math.round((finalX - startX) * distanceCoef);
                    currX = Math.min(currX, maxX);
                    currX = Math.max(currX, minX);

                    currY = startY + Math.round(distanceCoef * (finalY - startY));
                    currY = Math.min(currY, maxY);
                    currY = Math.max(currY, minY);

                    // Ends early once both coordinates reach their targets, even before the
                    // duration runs out.
                    if (currX == finalX && currY == finalY) {
                        finished = true;
                    }
                    break;
                default:
                    break;
            }
        } else {
            currX = finalX;
            currY = finalY;
            finished = true;
        }
        return true;
    }

    /**
     * Starts scrolling from the origin over the given vertical distance.
     *
     * @param dy Vertical distance to travel
     * @param duration Duration of the scroll in milliseconds
     */
    public final void startScroll(int dy, int duration) {
        mode = 0;
        finished = false;
        this.duration = duration;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        // Starts from the origin, so currY runs from 0 to dy; a negative dy moves toward negative
        // offsets.
        startX = 0;
        startY = 0;
        finalX = 0;
        finalY = dy + 0;
        deltaX = 0;
        deltaY = dy;
        // Infinite for a zero duration, but computeScrollOffset() then never uses it.
        durationReciprocal = 1.0f / this.duration;
    }

    /**
     * Starts a fling. The horizontal position stays pinned at zero.
     *
     * @param startY Starting Y coordinate
     * @param velocityX Initial velocity in the X direction
     * @param velocityY Initial velocity in the Y direction
     */
    public final void fling(int startY, int velocityX, int velocityY) {
        if (flywheel && !finished) {
            // While a previous fling runs, estimates its remaining speed, which drops linearly
            // with elapsed milliseconds.
            float oldVel = currVelocity
                    - physicalCoeff * (int) (AnimationUtils.currentAnimationTimeMillis() - startTime) / 2000.0f;

            float dx = (float) (finalX - this.startX);
            float dy = (float) (finalY - this.startY);
            // If the previous scroll covered no distance, hyp is 0 and the ratios below are NaN.
            // The sign test then fails, so nothing is carried over.
            float hyp = (float) Math.sqrt(dx * dx + dy * dy);

            float oldVelocityX = dx / hyp * oldVel;
            float oldVelocityY = dy / hyp * oldVel;

            // Carries the old velocity over only when the new fling heads the same way; X is
            // compared against 0 because X stays pinned.
            if (Math.signum(0.0f) == Math.signum(oldVelocityX) &&
                    Math.signum((float) velocityY) == Math.signum(oldVelocityY)) {
                velocityX = (int) (oldVelocityX + 0.0f);
                velocityY += oldVelocityY;
            }
        }

        mode = 1;
        finished = false;

        float velocity = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);
        currVelocity = velocity;

        // Velocity 2000 makes the log 0, giving 1000 ms and 800 px; 4000 gives about 1492 ms and
        // 2388 px. Zero velocity gives a log of −∞, hence zero duration and zero distance.
        double l = Math.log(inflexion * velocity / flingThreshold);
        duration = (int) (1000.0 * Math.exp(l / (DECELERATION_RATE - 1.0)));
        startTime = AnimationUtils.currentAnimationTimeMillis();

        startX = 0;
        this.startY = startY;

        float coeffX = velocity == 0 ? 1.0f : velocityX / velocity;
        float coeffY = velocity != 0 ? velocityY / velocity : 1.0f;

        double exp = Math.exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0) * l);

        minX = 0;
        maxX = 0;
        minY = 0;
        // Y is clamped to at least 0 with no upper bound; X is held at 0.
        maxY = Integer.MAX_VALUE;

        int totalDistance = (int) (flingThreshold * exp);

        finalX = Math.round(coeffX * totalDistance) + 0;
        // Pin to minX <= finalX <= maxX
        finalX = Math.min(finalX, maxX);
        finalX = Math.max(finalX, minX);

        finalY = startY + Math.round(totalDistance * coeffY);
        // Pin to minY <= finalY <= maxY
        finalY = Math.min(finalY, maxY);
        finalY = Math.max(finalY, minY);
    }

    /**
     * Scales x by 8. Below 1 it follows x − (1 − e^−x); above 1 it rises toward 1 along the
     * e^(1−x) tail. Both branches meet at 1/e.
     */
    static float viscousFluid(float x) {
        float interpolated;
        x = x * decelerationCurve;
        if (x < 1.0f) {
            interpolated = x - (1.0f - (float) Math.exp(-x));
        } else {
            float start = 0.36787945f;
            interpolated = start + (1.0f - (float) Math.exp(1.0f - x)) * 0.63212055f;
        }
        return interpolated * viscousFluidNormalize;
    }
}
