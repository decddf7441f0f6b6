package com.mivaro.snaroundseller.componentwiget.imagepicker.biscuit;

/**
 * Why an image could not be compressed.
 */
public class CompressException extends Exception {
    public CompressException(String message, Throwable cause) {
        super(message, cause);
    }
}
