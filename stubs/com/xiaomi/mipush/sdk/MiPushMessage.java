// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk, not on Maven Central): only the members the app calls.
package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

public class MiPushMessage {
    /**
     * Nothing here sets these fields, so getters give null, 0, false or an empty map, unlike real
     * pushes.
     */
    private String messageId, alias, topic, userAccount, content, description, title, category;
    private int messageType, passThrough, notifyType, notifyId;
    private boolean notified;
    private Map<String, String> extra = new HashMap<>();

    public String getMessageId() { return messageId; }
    public int getMessageType() { return messageType; }
    public String getContent() { return content; }
    public String getAlias() { return alias; }
    public String getTopic() { return topic; }
    public String getUserAccount() { return userAccount; }
    public int getPassThrough() { return passThrough; }
    public int getNotifyType() { return notifyType; }
    public int getNotifyId() { return notifyId; }
    public boolean isNotified() { return notified; }
    public String getDescription() { return description; }
    public String getTitle() { return title; }
    public String getCategory() { return category; }
    public Map<String, String> getExtra() { return extra; }
}
