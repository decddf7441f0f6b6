package com.mivaro.statistics.agent.tracing;

/**
 * A thread's tracing context, opened by TraceMachine.startTracing.
 */
class ActivityTrace {
    long enterTime;
    String key;
    String name;
    Trace trace;
}
