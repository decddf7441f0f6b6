package com.mivaro.openplatform.push.socket.core;

/**
 * Packet body: the message id, whether an ack is wanted ("1"), the message text and the time.
 */
public class MsgBody {
    private String msgId;
    private String isAck;
    private String msg;
    private String time;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getIsAck() {
        return isAck;
    }

    public void setIsAck(String isAck) {
        this.isAck = isAck;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
