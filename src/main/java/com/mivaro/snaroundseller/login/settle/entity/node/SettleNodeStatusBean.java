/*
 * Holds one audit node's button and jump settings as eight strings, which Gson fills from JSON and
 * which move between components as a Parcelable. Only idButtonClick is bound to a JSON key that
 * differs from its field name. The other fields use their field names as keys. writeToParcel and
 * the Parcel constructor handle the eight fields in one fixed order, and the CREATOR relies on
 * that order when it rebuilds an object.
 */
package com.mivaro.snaroundseller.login.settle.entity.node;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * CN> 资质节点审核跳转状态实体类
 */
public class SettleNodeStatusBean implements Parcelable {

    /**
     * 节点编号
     */
    private String nodeNo;
    /**
     * 节点名称
     */
    private String nodeName;
    /**
     * 按钮状态
     */
    private String buttonState;
    /**
     * 是否可点击
     */
    @SerializedName("idButtenClick")
    private String idButtonClick;

    /**
     * 按钮标识
     */
    private String operationBtnCode;

    /**
     * 按钮标识对应描述
     */
    private String operationBtnDesc;

    /**
     * 是否跳转
     */
    private String isJump;

    /**
     * 跳转链接
     */
    private String linkJumpProtog;

    public String getNodeNo() {
        return nodeNo;
    }

    public void setNodeNo(String nodeNo) {
        this.nodeNo = nodeNo;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getButtonState() {
        return buttonState;
    }

    public void setButtonState(String buttonState) {
        this.buttonState = buttonState;
    }

    /**
     * Returns the value Gson read from the JSON key idButtenClick. It is kept as raw text and is
     * not parsed into a boolean.
     */
    public String getIdButtonClick() {
        return idButtonClick;
    }

    public void setIdButtonClick(String idButtonClick) {
        this.idButtonClick = idButtonClick;
    }

    public String getOperationBtnCode() {
        return operationBtnCode;
    }

    public void setOperationBtnCode(String operationBtnCode) {
        this.operationBtnCode = operationBtnCode;
    }

    public String getOperationBtnDesc() {
        return operationBtnDesc;
    }

    public void setOperationBtnDesc(String operationBtnDesc) {
        this.operationBtnDesc = operationBtnDesc;
    }

    /**
     * Like the other flags, the jump flag is a plain string, so callers must compare its text
     * themselves.
     */
    public String getIsJump() {
        return isJump;
    }

    public void setIsJump(String isJump) {
        this.isJump = isJump;
    }

    public String getLinkJumpProtog() {
        return linkJumpProtog;
    }

    public void setLinkJumpProtog(String linkJumpProtog) {
        this.linkJumpProtog = linkJumpProtog;
    }

    @Override
    public String toString() {
        // Lists all eight fields in declaration order. A null field shows as the text null inside
        // the quotes, for example nodeNo='null'.
        return "SettleNodeStatusBean{" +
                "nodeNo='" + nodeNo + '\'' +
                ", nodeName='" + nodeName + '\'' +
                ", buttonState='" + buttonState + '\'' +
                ", idButtonClick='" + idButtonClick + '\'' +
                ", operationBtnCode='" + operationBtnCode + '\'' +
                ", operationBtnDesc='" + operationBtnDesc + '\'' +
                ", isJump='" + isJump + '\'' +
                ", linkJumpProtog='" + linkJumpProtog + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, so the Parcel needs no special flag
        // for this object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings are written one after another with no keys, so only position identifies each
        // field. A new field must be added at the same place here and in the Parcel constructor.
        dest.writeString(this.nodeNo);
        dest.writeString(this.nodeName);
        dest.writeString(this.buttonState);
        dest.writeString(this.idButtonClick);
        dest.writeString(this.operationBtnCode);
        dest.writeString(this.operationBtnDesc);
        dest.writeString(this.isJump);
        dest.writeString(this.linkJumpProtog);
    }

    /**
     * The no-argument constructor leaves every field null. Gson can use it when building instances
     * from JSON.
     */
    public SettleNodeStatusBean() {
    }

    protected SettleNodeStatusBean(Parcel in) {
        // Reads in the exact order of writeToParcel. Because every field is a string, swapping two
        // reads would fail silently, for example putting the node name into nodeNo.
        this.nodeNo = in.readString();
        this.nodeName = in.readString();
        this.buttonState = in.readString();
        this.idButtonClick = in.readString();
        this.operationBtnCode = in.readString();
        this.operationBtnDesc = in.readString();
        this.isJump = in.readString();
        this.linkJumpProtog = in.readString();
    }

    /**
     * The Parcel API looks up this static CREATOR to rebuild the type. newArray supplies typed
     * arrays of it.
     */
    public static final Creator<SettleNodeStatusBean> CREATOR = new Creator<SettleNodeStatusBean>() {
        @Override
        public SettleNodeStatusBean createFromParcel(Parcel source) {
            return new SettleNodeStatusBean(source);
        }

        @Override
        public SettleNodeStatusBean[] newArray(int size) {
            return new SettleNodeStatusBean[size];
        }
    };
}
