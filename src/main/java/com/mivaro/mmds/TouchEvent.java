package com.mivaro.mmds;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One captured touch: type 1 raw touch, 3 tap/click, 4 long press; action is the MotionEvent
 * action; extra is the move count or the item position. Pressure and size are stored encoded.
 */
public class TouchEvent {
    private final long time;
    private final int type;
    private final int action;
    private final int viewId;
    private final int x;
    private final int y;
    private final int extra;
    private int pressure;
    private int size;

    public TouchEvent(long time, int type, int action, int viewId, int x, int y, int extra) {
        this.time = time;
        this.type = type;
        this.action = action;
        this.viewId = viewId;
        this.x = x;
        this.y = y;
        this.extra = extra;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public void setSize(int size) {
        this.size = size;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("t", time).put("type", type).put("a", action).put("id", viewId)
                .put("x", x).put("y", y).put("e", extra).put("p", pressure).put("s", size);
    }
}
