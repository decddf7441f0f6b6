package com.mivaro.openplatform.push.model;

import java.io.Serializable;

/**
 * An order push: the notice type ("01" new order ... "08" dispatch error) and the order code,
 * parsed from the msg text of a biz "0002" packet.
 */
public class PushMsg implements Serializable {
    private String msgId;
    private String noticeType;
    private String orderCode;

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public String getOrderCode() {
        return orderCode;
    }
}
