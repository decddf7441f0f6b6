/*
 * Carries a store's profile as strings: name, branch, region, address, coordinates, opening days
 * and hours, delivery mode, reviewer, contacts, pictures, logo and fixed phone. It also carries
 * the result fields inherited from BaseResult. The class is Parcelable: writeToParcel writes every
 * field in one fixed order, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same order, so both lists must change together. Getters return stored values unchanged,
 * except getPreMethods, which turns the stored code into a display label.
 */
package com.mivaro.snaroundseller.login.settle.entity.store;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.snaroundseller.login.settle.entity.BaseResult;

public class StoreInfoEntity extends BaseResult implements Parcelable {

    private String storeName;
    private String branchStoreName;
    private String storeInProVince;
    private String storeInCity;
    private String storeArea;
    private String storeAdd;
    /**
     * Coordinates are kept as text like every other field, and nothing in this class parses or
     * checks them.
     */
    private String longitude;
    private String latitude;
    private String openDay;
    private String dayHours;
    // 非营业时段
    private String nonBusinessHours;
    // 门店配送方式
    private String storeDeliveryMode;
    // 审核人方式
    private String preMethods;
    // 审核人姓名
    private String preName;
    // 门店联系方式
    private String storeTel;
    // 门店联系人
    private String storeContact;
    // 门店优势
    private String storeCondues;
    // 门店照片
    private String storePict;
    // 门店logo
    private String storeLogo;

    private String fixedTel;

    /**
     * 门店名
     */
    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * 分店名
     */
    public String getBranchStoreName() {
        return branchStoreName;
    }

    public void setBranchStoreName(String branchStoreName) {
        this.branchStoreName = branchStoreName;
    }

    /**
     * 所在省份
     */
    public String getStoreInProVince() {
        return storeInProVince;
    }

    public void setStoreInProVince(String storeInProVince) {
        this.storeInProVince = storeInProVince;
    }

    /**
     * 所在城市
     */
    public String getStoreInCity() {
        return storeInCity;
    }

    public void setStoreInCity(String storeInCity) {
        this.storeInCity = storeInCity;
    }

    /**
     * 所在区/县
     */
    public String getStoreArea() {
        return storeArea;
    }

    public void setStoreArea(String storeArea) {
        this.storeArea = storeArea;
    }

    /**
     * 门店地址
     */
    public String getStoreAdd() {
        return storeAdd;
    }

    public void setStoreAdd(String storeAdd) {
        this.storeAdd = storeAdd;
    }

    /**
     * 门店地址经度
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * 门店地址纬度
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * 营业时间
     */
    public String getDayHours() {
        return dayHours;
    }

    public void setDayHours(String dayHours) {
        this.dayHours = dayHours;
    }

    /**
     * 营业日期
     */
    public String getOpenDay() {
        return openDay;
    }

    public void setOpenDay(String openDay) {
        this.openDay = openDay;
    }

    /**
     * 非营业时段描述
     */
    public String getNonBusinessHours() {
        return nonBusinessHours;
    }

    public void setNonBusinessHours(String nonBusinessHours) {
        this.nonBusinessHours = nonBusinessHours;
    }

    /**
     * 适用配送方式
     */
    public String getStoreDeliveryMode() {
        return storeDeliveryMode;
    }

    public void setStoreDeliveryMode(String storeDeliveryMode) {
        this.storeDeliveryMode = storeDeliveryMode;
    }

    /**
     * 审核人方式, 返回其显示名称
     */
    public String getPreMethods() {
        // TextUtils.isEmpty covers both null and "", so this getter returns "" rather than null
        // when nothing is set.
        if (TextUtils.isEmpty(preMethods)) {
            return "";
        } else if ("0".equals(preMethods)) {
            return "示例商户";
        } else if ("1".equals(preMethods)) {
            return "招商人员";
        }
        return preMethods;
    }

    public void setPreMethods(String preMethods) {
        this.preMethods = preMethods;
    }

    /**
     * 审核人姓名
     */
    public String getPreName() {
        return preName;
    }

    public void setPreName(String preName) {
        this.preName = preName;
    }

    /**
     * 门店联系方式
     */
    public String getStoreTel() {
        return storeTel;
    }

    public void setStoreTel(String storeTel) {
        this.storeTel = storeTel;
    }

    /**
     * 门店联系人
     */
    public String getStoreContact() {
        return storeContact;
    }

    public void setStoreContact(String storeContact) {
        this.storeContact = storeContact;
    }

    /**
     * 门店优势
     */
    public String getStoreCondues() {
        return storeCondues;
    }

    public void setStoreCondues(String storeCondues) {
        this.storeCondues = storeCondues;
    }

    /**
     * 门店照片
     */
    public String getStorePict() {
        return storePict;
    }

    public void setStorePict(String storePict) {
        this.storePict = storePict;
    }

    /**
     * 门店logo
     */
    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    /**
     * 固话
     */
    public String getFixedTel() {
        return fixedTel;
    }

    public void setFixedTel(String fixedTel) {
        this.fixedTel = fixedTel;
    }

    /**
     * The public no-argument constructor leaves every field null, so the object can be built up
     * through the setters.
     */
    public StoreInfoEntity() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout. The Parcel constructor reads the same 23 strings in the
        // same sequence, so adding, dropping or moving a field on only one side shifts every field
        // after it.
        dest.writeString(this.storeName);
        dest.writeString(this.branchStoreName);
        dest.writeString(this.storeInProVince);
        dest.writeString(this.storeInCity);
        dest.writeString(this.storeArea);
        dest.writeString(this.storeAdd);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.openDay);
        dest.writeString(this.dayHours);
        dest.writeString(this.nonBusinessHours);
        dest.writeString(this.storeDeliveryMode);
        dest.writeString(this.preMethods);
        dest.writeString(this.preName);
        dest.writeString(this.storeTel);
        dest.writeString(this.storeContact);
        dest.writeString(this.storeCondues);
        dest.writeString(this.storePict);
        dest.writeString(this.storeLogo);
        dest.writeString(this.fixedTel);
        // The three inherited BaseResult fields go last, so a restored copy keeps those values as
        // well as the store data.
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    /**
     * Rebuilds an instance by reading strings back in exactly the order writeToParcel wrote them.
     * It is protected, so code elsewhere gets instances through CREATOR.
     */
    protected StoreInfoEntity(Parcel in) {
        this.storeName = in.readString();
        this.branchStoreName = in.readString();
        this.storeInProVince = in.readString();
        this.storeInCity = in.readString();
        this.storeArea = in.readString();
        this.storeAdd = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.openDay = in.readString();
        this.dayHours = in.readString();
        this.nonBusinessHours = in.readString();
        this.storeDeliveryMode = in.readString();
        // This restores the raw reviewer code rather than its label, so getPreMethods maps it
        // again after unparcelling.
        this.preMethods = in.readString();
        this.preName = in.readString();
        this.storeTel = in.readString();
        this.storeContact = in.readString();
        this.storeCondues = in.readString();
        this.storePict = in.readString();
        this.storeLogo = in.readString();
        this.fixedTel = in.readString();
        // The base-class fields are read after all store fields, matching their position at the
        // end of writeToParcel.
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to unparcel the class. createFromParcel delegates
     * to the protected Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<StoreInfoEntity> CREATOR = new Creator<StoreInfoEntity>() {
        @Override
        public StoreInfoEntity createFromParcel(Parcel source) {
            return new StoreInfoEntity(source);
        }

        @Override
        public StoreInfoEntity[] newArray(int size) {
            return new StoreInfoEntity[size];
        }
    };
}
