/*
 * Ends the post-registration quiet period so ConnectionMonitor handles connectivity broadcasts.
 */
package com.mivaro.statistics.core;

final class EnableReceiverTask implements Runnable {
    @Override
    public void run() {
        ConnectionMonitor.receiverEnabled = true;
    }
}
