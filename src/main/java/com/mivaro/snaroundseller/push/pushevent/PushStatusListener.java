package com.mivaro.snaroundseller.push.pushevent;

/**
 * Told each time PushConnector's status changes.
 */
public interface PushStatusListener {
    void onStatusChanged(PushStatus status);
}
