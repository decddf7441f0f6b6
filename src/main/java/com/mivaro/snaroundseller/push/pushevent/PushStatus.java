package com.mivaro.snaroundseller.push.pushevent;

/**
 * Steps of fetching the order push config (PushConnector).
 */
public enum PushStatus {
    INITIALIZED,
    CONNECTING,
    SUCCEED,
    EXCEPTION,
    NETWORK_EXCEPTION,
    UNWANTED_WEBSOCKETPUSH
}
