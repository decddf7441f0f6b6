// Stand-in for the Umeng push SDK (com.umeng.message, not on Maven Central): only the members the app calls.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String message_id;
    public String msg_id;
    public String task_id;
    public String display_type;
    public String after_open;
    public String custom;
    public Map<String, String> extra;
    public String title;
    public String text;
    public String ticker;
}
