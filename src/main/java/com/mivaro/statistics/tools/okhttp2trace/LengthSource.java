/*
 * Lets the okhttp2 counting source use the body's declared length, because length() asks the
 * owning TimedResponseBody for contentLength().
 */
package com.mivaro.statistics.tools.okhttp2trace;

import com.mivaro.statistics.tools.okhttp3trace.CountingSource;

import java.io.IOException;

import okio.BufferedSource;

final class LengthSource extends CountingSource {
    final TimedResponseBody outer;

    LengthSource(TimedResponseBody timedResponseBody, BufferedSource source) {
        super(source);
        this.outer = timedResponseBody;
    }

    @Override
    public final long length() {
        try {
            return outer.contentLength();
        } catch (IOException e) {
            // Falls back to the base -1, so close() records the counted bytes instead.
            return super.length();
        }
    }
}
