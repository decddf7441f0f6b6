/*
 * Holds the fields of one push message and carries it between Android components as a Parcelable.
 * Objects are made in one of two ways: through the nested Builder, whose setters fill public
 * fields that build() copies over, or by Android through CREATOR, which reads the fields back in
 * the order writeToParcel wrote them. All fields stay public and mutable after construction, so
 * any holder can change them.
 */
package com.galvedor.lib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field starts as an empty string, so an object built without a matching setter call has ""
 * rather than null in that field.
 */
public class YxMessage implements Parcelable {
    public String title = "";  //标题
    public String alert = ""; //提示或积累消息数量
    public String ticker = "";  //消息提醒内容
    public String sound = "";  //声音
    public String badge = ""; //徽标
    public String image = ""; //展示大图地址
    public String action = ""; //执行指定动作说明
    public String actionType = "";//执行指定动作的类型
    public String actionParam = ""; //指定动作对应的参数
    public String upnsId = "";//华为等厂商提供的消息id
    public String msgId = "";//消息Id
    public String error = "";//异常提示
    public String sysFrom = "";//消息来源系统
    public String mapExt = "";//扩展字段


    /**
     * Reached only through Builder.build(). It copies all fourteen builder fields one by one, so a
     * field added to both classes must also be copied here or it keeps its "" default.
     */
    private YxMessage(Builder builder) {
        title = builder.title;
        alert = builder.alert;
        ticker = builder.ticker;
        sound = builder.sound;
        badge = builder.badge;
        image = builder.image;
        actionType = builder.actionType;
        action = builder.action;
        actionParam = builder.actionParam;
        upnsId = builder.upnsId;
        msgId = builder.msgId;
        error = builder.error;
        sysFrom = builder.sysFrom;
        mapExt = builder.mapExt;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild YxMessage objects from a
     * Parcel, for example when one is read back from Intent extras.
     */
    public static final Creator<YxMessage> CREATOR = new Creator<YxMessage>() {
        @Override
        public YxMessage createFromParcel(Parcel in) {
            return new YxMessage(in);
        }

        @Override
        public YxMessage[] newArray(int size) {
            // The array holds only nulls; Android fills it in afterwards.
            return new YxMessage[size];
        }
    };

    /**
     * Fields are read in exactly the order writeToParcel writes them. Parcel.readString returns
     * null when null was written, so a field set to null before parceling comes back null, not "".
     */
    protected YxMessage(Parcel in) {
        this.title = in.readString();
        this.alert = in.readString();
        this.ticker = in.readString();
        this.sound = in.readString();
        this.badge = in.readString();
        this.image = in.readString();
        this.actionType = in.readString();
        this.action = in.readString();
        this.actionParam = in.readString();
        this.upnsId = in.readString();
        this.msgId = in.readString();
        this.error = in.readString();
        this.sysFrom = in.readString();
        this.mapExt = in.readString();
    }


    @Override
    public String toString() {
        // Prints one field per line for logging; sysFrom and mapExt are not part of the output.
        return "YXMessage{" +
                "\ntitle = " + title +
                "\nalert = " + alert +
                "\nticker = " + ticker +
                "\nsound = " + sound +
                "\nbadge = " + badge +
                "\nimage = " + image +
                "\nactionType = " + actionType +
                "\naction = " + action +
                "\nactionParam = " + actionParam +
                "\nupnsId = " + upnsId +
                "\nmsgId = " + msgId +
                "\nerror = " + error +
                "\n}";
    }

    /**
     * Only action, actionParam and error have getters; other fields are read directly.
     */
    public String getAction() {
        return action;
    }

    public String getActionParam() {
        return actionParam;
    }

    public String getError() {
        return error;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Keep this sequence in step with YxMessage(Parcel). A reordered or added field shifts
        // every later read.
        parcel.writeString(this.title);
        parcel.writeString(this.alert);
        parcel.writeString(this.ticker);
        parcel.writeString(this.sound);
        parcel.writeString(this.badge);
        parcel.writeString(this.image);
        parcel.writeString(this.actionType);
        parcel.writeString(this.action);
        parcel.writeString(this.actionParam);
        parcel.writeString(this.upnsId);
        parcel.writeString(this.msgId);
        parcel.writeString(this.error);
        parcel.writeString(this.sysFrom);
        parcel.writeString(this.mapExt);
    }


    /**
     * Collects values for a YxMessage. Every setter stores its argument as given, null included,
     * and returns the same builder so calls can be chained.
     */
    public static class Builder {
        public  String title = "";  //标题
        public  String alert = ""; //提示或积累消息数量
        public  String ticker = "";  //消息提醒内容
        public  String sound = "";  //声音
        public  String badge = ""; //徽标
        public  String image = ""; //展示大图地址
        public  String action = ""; //执行指定动作说明
        public  String actionType = "";//执行指定动作的类型
        public  String actionParam = ""; //指定动作对应的参数
        public  String upnsId = "";//华为等厂商提供的消息id
        public  String msgId = "";//消息Id
        public  String error = "";//异常提示
        public  String sysFrom = "";//消息来源系统
        public  String mapExt = "";//扩展字段

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder alert(String alert) {
            this.alert = alert;
            return this;
        }

        public Builder ticker(String ticker) {
            this.ticker = ticker;
            return this;
        }

        public Builder sound(String sound) {
            this.sound = sound;
            return this;
        }

        public Builder badge(String badge) {
            this.badge = badge;
            return this;
        }

        public Builder image(String image) {
            this.image = image;
            return this;
        }

        public Builder actionType(String actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder actionParam(String actionParam) {
            this.actionParam = actionParam;
            return this;
        }

        public Builder upnsId(String upnsId) {
            this.upnsId = upnsId;
            return this;
        }

        public Builder msgId(String msgId) {
            this.msgId = msgId;
            return this;
        }

        public Builder error(String error) {
            this.error = error;
            return this;
        }

        public Builder sysFrom(String sysFrom) {
            this.sysFrom = sysFrom;
            return this;
        }

        public Builder mapExt(String mapExt) {
            this.mapExt = mapExt;
            return this;
        }

        /**
         * Each call creates a new YxMessage from the builder's current values, so one builder can
         * produce several messages.
         */
        public YxMessage build() {
            return new YxMessage(this);
        }
    }
}
