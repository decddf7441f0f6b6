package com.mivaro.snaroundsellersdk.permission;

import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.HashMap;
import java.util.Map;

/**
 * Records a click for the statistics SDK as a "comclick" event of page, module and element ids.
 */
public final class ClickTracker {
    private ClickTracker() {
    }

    public static void trackClick(String pageId, String modId, String eleId) {
        Map<String, String> params = new HashMap<>();
        params.put("pageid", pageId);
        params.put("modid", modId);
        params.put("eleid", eleId);
        StatisticsProcessor.trackNativeEvent("comclick", params);
    }
}
