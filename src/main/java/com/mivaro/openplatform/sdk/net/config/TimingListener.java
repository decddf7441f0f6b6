package com.mivaro.openplatform.sdk.net.config;

/**
 * Timing record listener.
 */
public interface TimingListener {

    /**
     * Parse start callback.
     * @param parseStart parse start time.
     */
    void onParseStart(long parseStart);

    /**
     * Parse end callback.
     * @param parseEnd parse end time.
     */
    void onParseEnd(long parseEnd);

    /**
     * Request finish callback.
     * @param finishTime finish time.
     */
    void onFinish(long finishTime);
}
