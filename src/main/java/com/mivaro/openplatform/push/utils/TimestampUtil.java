package com.mivaro.openplatform.push.utils;

public final class TimestampUtil {

    /**
     * Return the current time in milliseconds as a string.
     * */
    public static String currentTimestamp() {
        long timestamp = System.currentTimeMillis();
        return String.valueOf(timestamp);
    }

}
