/*
 * Keeps one request's statistics per thread: a lazily created HttpInformationEntry and a state
 * that is set to ENDED once, which stamps the end time. getOrCreate returns the thread's context
 * or builds one, and the constructor registers the new context in the ThreadLocal. report() does
 * nothing until recordResponse or markEnded has ended the context. It then hands the entry to
 * SNInstrumentation unless needCheckNetwork returns true, and clears the thread.
 */
package com.mivaro.statistics.tools.okhttp3trace;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.SNInstrumentation;
import com.mivaro.statistics.tools.StatisticsUtils;

public final class RequestContext {
    private HttpInformationEntry entry;

    private int state = State.IDLE;

    protected RequestContext() {
        // Because registration happens in the constructor, creating a context replaces any current
        // one on this thread.
        RequestContext.current.set(this);
    }

    protected final static ThreadLocal<RequestContext> current = new ThreadLocal<RequestContext>();

    public static void clear() {
        current.remove();
    }

    public static boolean isAbsent() {
        return current.get() == null;
    }

    public static RequestContext getOrCreate() {
        RequestContext requestContext = RequestContext.current.get();
        return requestContext == null ? new RequestContext() : requestContext;
    }

    public final HttpInformationEntry getEntry() {
        if (this.entry == null) {
            this.entry = new HttpInformationEntry();
        }
        return this.entry;
    }

    public final synchronized void report() {
        if (this.isEnded()) {
            if (!StatisticsUtils.needCheckNetwork(this.getEntry())) {
                SNInstrumentation.SyncHttpList(this.getEntry());
            }
            // Removed whether or not the entry was synced, so the next getOrCreate on this thread
            // starts afresh.
            RequestContext.current.remove();
        }
    }

    public final void recordResponse(long length, int statusCode, String responseHeader) {
        // A second response for an ended context is ignored, so the first status and headers are
        // kept.
        if (this.isEnded()) {
            return;
        }

        if (length >= 0) {
            getEntry().setResponseLength(Long.toString(length));
        }

        getEntry().setStatusCode(Integer.toString(statusCode));
        // Pipes become spaces and newlines become semicolons; for example, a|b followed by a
        // newline and c becomes a b;c.
        getEntry().setResponseHead(responseHeader.replace("|", " ").replace("\n", ";"));

        this.markEnded();

        // Only stamped if nothing has set it earlier.
        if (getEntry().remainingPkgStart == 0) {
            getEntry().remainingPkgStart = StatisticsUtils.getCurrentTime();
        }
    }

    public final void markEnded() {
        if (!this.isEnded()) {
            this.state = State.ENDED;
            this.getEntry().setEndTime(StatisticsUtils.getCurrentTime());
        }
    }

    public final boolean isEnded() {
        // Same as state >= ENDED; with IDLE 1, ACTIVE 2 and ENDED 3, only ENDED passes.
        return this.state - 1 >= State.ENDED - 1;
    }

    static final class State {
        public final static int IDLE = 1;
        public final static int ACTIVE = 2;
        public final static int ENDED = 3;

        private static final int[] VALUES = new int[] { IDLE, ACTIVE, ENDED, };

        protected State() {
        }
    }


}
