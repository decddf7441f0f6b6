package com.mivaro.mmds;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the touch events the tracking handlers capture; the collected events are the
 * risk-detection data the app sends as "detect".
 */
public class EventTracker {
    private static final int MAX_EVENTS = 100;
    private static final EventTracker instance = new EventTracker();
    private final List<TouchEvent> events = new ArrayList<>();

    public static EventTracker getInstance() {
        return instance;
    }

    public synchronized void addEvent(TouchEvent event) {
        // Only the latest events are kept.
        if (events.size() >= MAX_EVENTS) {
            events.remove(0);
        }
        events.add(event);
    }

    /**
     * The captured events as a JSON array, or "" when none were captured.
     */
    public synchronized String getData() {
        if (events.isEmpty()) {
            return "";
        }
        JSONArray array = new JSONArray();
        try {
            for (TouchEvent event : events) {
                array.put(event.toJson());
            }
        } catch (JSONException e) {
            return "";
        }
        return array.toString();
    }
}
