/*
 * A counting source whose length() is the wrapping body's contentLength, so close() records the
 * counted bytes only when that length is -1.
 */
package com.mivaro.statistics.tools.okhttp3trace;

import okio.BufferedSource;

final class SizedSource extends CountingSource {
    final SizedResponseBody outer;

    SizedSource(SizedResponseBody sizedResponseBody, BufferedSource source) {
        super(source);
        this.outer = sizedResponseBody;
    }

    @Override
    public final long length() {
        return outer.contentLength();
    }
}
