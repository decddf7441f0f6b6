package com.mivaro.snaroundseller.push.model;

/**
 * Reply to unregistering the push device: result "failed" with errorMsg, else success.
 */
public class RegisterResult {
    private String result;
    private String errorMsg;

    public String getResult() {
        return result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
