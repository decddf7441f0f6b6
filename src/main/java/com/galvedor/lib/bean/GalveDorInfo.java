package com.galvedor.lib.bean;

/**
 * One push statistics record for the collect upload: the message id and the callback type
 * ("1" = arrived); the time is taken when the record is made.
 */
public class GalveDorInfo {
    private final String msgId;
    private final String cbType;
    private final String time = String.valueOf(System.currentTimeMillis());
    private String memberNo = "";
    private String token = "";
    private String channel = "";
    private String cityCode = "";
    private String num = "1";

    public GalveDorInfo(String msgId, String cbType) {
        this.msgId = msgId;
        this.cbType = cbType;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public String getToken() {
        return token;
    }

    public String getChannel() {
        return channel;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCbType() {
        return cbType;
    }

    public String getNum() {
        return num;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "GalveDorInfo{msgId=" + msgId + ", cbType=" + cbType + ", time=" + time + "}";
    }
}
