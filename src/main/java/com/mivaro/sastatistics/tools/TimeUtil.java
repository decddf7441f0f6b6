/*
 * Formats millisecond times as 17-digit yyyyMMddHHmmssSSS strings in the default time zone,
 * optionally shifted onto another clock by a base and an origin time.
 */
package com.mivaro.sastatistics.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class TimeUtil {
    public static String currentTimestamp() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return sdf.format(cal.getTimeInMillis()).toString();
    }

    public static String formatAdjusted(long startTime, long originTime, long baseTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // Moves startTime by the gap between baseTime and originTime; e.g. start 1000, origin 400,
        // base 10000 formats 10600 ms.
        return sdf.format(startTime + baseTime - originTime).toString();
    }

    public static String formatShiftedDate(long startTime, long originTime, String driftTime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            return formatAdjusted(startTime, originTime, sdf.parse(driftTime).getTime());
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // An unparsable driftTime is returned as given instead of a shifted time.
        return driftTime;
    }
}
