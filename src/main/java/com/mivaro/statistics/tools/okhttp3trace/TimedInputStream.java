/*
 * After the base class's end-of-stream handling, asks the thread's RequestContext to report.
 */
package com.mivaro.statistics.tools.okhttp3trace;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.EntryInputStream;

import java.io.InputStream;

final class TimedInputStream extends EntryInputStream {
    final CountingSource outer;

    TimedInputStream(CountingSource outer, InputStream delegate, HttpInformationEntry entry) {
        super(delegate, entry);
        this.outer = outer;
    }

    @Override
    protected final void onStreamEnd() {
        super.onStreamEnd();

        // If the context was already reported, getOrCreate registers a fresh, unended one, and
        // this report() then does nothing.
        RequestContext requestContext = RequestContext.getOrCreate();
        requestContext.report();
    }
}
