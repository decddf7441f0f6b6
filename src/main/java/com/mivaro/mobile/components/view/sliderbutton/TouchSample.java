/*
 * Holds one recorded touch point: its time, and x, y and velocity rounded by
 * SlideUtils.roundValue. toString produces the "[x,y,timestamp,velocity]" piece joined into the
 * trail.
 */
package com.mivaro.mobile.components.view.sliderbutton;

/**
 * 轨迹采样点数据封装Bean
 */
final class TouchSample {
    private long timestamp;
    private float x;
    private float y;
    private float velocity;

    public final void setX(float x) {
        this.x = SlideUtils.roundValue(x);
    }

    public final void setY(float y) {
        this.y = SlideUtils.roundValue(y);
    }

    public final void setVelocity(float velocity) {
        this.velocity = SlideUtils.roundValue(velocity);
    }

    public TouchSample(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The order is x, y, timestamp, velocity, not the field declaration order. The trail format
     * depends on this order.
     */
    @Override
    public final String toString() {
        return "[" + x +
                "," + y +
                "," + timestamp +
                "," + velocity + "]";
    }
}
