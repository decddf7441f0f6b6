package com.mivaro.snaroundseller.push.model;

/**
 * The page a tapped push opens: parsed from the message's actionParam JSON, its url then set to
 * the message's action.
 */
public class PushResult {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "PushResult{url=" + url + "}";
    }
}
