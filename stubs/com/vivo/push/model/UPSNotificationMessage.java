// Stand-in for the vivo push SDK (com.vivo.push, not on Maven Central): only the members the app calls.
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage {
    private long msgId;
    private int notifyType, skipType;
    private String title, content, skipContent;
    private Map<String, String> params = new HashMap<>();

    public long getMsgId() { return msgId; }
    public int getNotifyType() { return notifyType; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public int getSkipType() { return skipType; }
    public String getSkipContent() { return skipContent; }
    public Map<String, String> getParams() { return params; }
}
