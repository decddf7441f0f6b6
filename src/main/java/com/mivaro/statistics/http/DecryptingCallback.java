package com.mivaro.statistics.http;

import com.mivaro.statistics.http.callback.HttpCallback;
import com.mivaro.statistics.sampling.HttpSamplingConfig;
import com.mivaro.statistics.tools.Logger;

/**
 * Applies the settings reply of reportSettings. The reply is read as the settings JSON; an
 * encrypted reply cannot be opened here (its key is not part of the source) and is not applied.
 */
final class DecryptingCallback implements HttpCallback {
    final DataReporter reporter;

    DecryptingCallback(DataReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void onLocationSuccess(String response) {
        boolean applied = HttpSamplingConfig.getInstance().applySettings(response, true);
        Logger.debug("Setting", "applied: " + applied);
    }

    @Override
    public final void onLocationFailure(int code, Exception e) {
        Logger.warn("Setting", "request failed: " + code + " " + e);
    }
}
