package com.mivaro.sastatistics.track;

import com.mivaro.sastatistics.tools.StatisticsService;

/**
 * Holds the click-analytics service that records the tracked events.
 */
public final class TrackManager {
    private static final TrackManager instance = new TrackManager();
    private StatisticsService service;

    public static TrackManager getInstance() {
        return instance;
    }

    public void register(StatisticsService service) {
        this.service = service;
    }
}
