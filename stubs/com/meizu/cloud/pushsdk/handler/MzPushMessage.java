// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk, not on Maven Central): only the members the app calls.
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
    private String selfDefineContentString;

    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }
}
