package com.galvedor.lib.bean;

/**
 * Outcome of a failed push-platform request: an error code (-1 for local errors, else the HTTP
 * status) and its message, reported to the caller as text.
 */
public class YxNetResult {
    private final int errorCode;
    private final String message;

    public YxNetResult(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "{\"errorCode\":" + errorCode + ",\"message\":\"" + message + "\"}";
    }
}
