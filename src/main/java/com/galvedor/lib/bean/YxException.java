package com.galvedor.lib.bean;

/**
 * An error the push library caught: where it happened and the error text, handed to
 * GalveDorManager.exceptionCallback.
 */
public class YxException {
    public final String where;
    public final String message;

    public YxException(String where, String message) {
        this.where = where;
        this.message = message;
    }

    @Override
    public String toString() {
        return where + ": " + message;
    }
}
