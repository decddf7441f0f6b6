/*
 * Result of a store-list query that can be passed between Android components through a Parcel. It
 * carries the page of ChooseStoreItem rows, paging counts, a category outcome and message, an
 * artisan flag, and big-category code, name and bizType. It also parcels returnFlag, errorMsg and
 * errorCode from BaseResult. writeToParcel and the Parcel constructor form a pair that must keep
 * the same field order. CREATOR lets Android rebuild instances from a Parcel.
 */
package com.mivaro.snaroundseller.module.storemanage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.snaroundsellersdk.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * @classname  选店的结果信息
 */

public class ChooseStoreListResult extends BaseResult {

    /**
     * Rows of this page. ChooseStoreItem is Serializable, so writeList stores each row as a
     * serialized value.
     */
    private List<ChooseStoreItem> storeList;
    /**
     * Counts and page numbers stay strings as received, so callers must parse them before doing
     * arithmetic.
     */
    private String totalCount; //总的门店条数
    private String pageNo;//当前页数
    private String pageSize;//每页条数
    private String categoryRet;
    private String categoryMsg;
    private String isArtificer;//是否是工匠
    private String bizType;
    private String bigCateCode;//大类编码
    private String bigCateName;//大类名称


    public List<ChooseStoreItem> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<ChooseStoreItem> storeList) {
        this.storeList = storeList;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getCategoryRet() {
        return categoryRet;
    }

    public void setCategoryRet(String categoryRet) {
        this.categoryRet = categoryRet;
    }

    public String getCategoryMsg() {
        return categoryMsg;
    }

    public void setCategoryMsg(String categoryMsg) {
        this.categoryMsg = categoryMsg;
    }

    public String getIsArtificer() {
        return isArtificer;
    }

    public void setIsArtificer(String isArtificer) {
        this.isArtificer = isArtificer;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBigCateCode() {
        return bigCateCode;
    }

    public void setBigCateCode(String bigCateCode) {
        this.bigCateCode = bigCateCode;
    }

    public String getBigCateName() {
        return bigCateName;
    }

    public void setBigCateName(String bigCateName) {
        this.bigCateName = bigCateName;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order, and the Parcel constructor reads them back in that
        // same order. Adding, removing or moving a field here needs the identical change there, or
        // later values land in the wrong fields.
        dest.writeList(this.storeList);
        dest.writeString(this.totalCount);
        dest.writeString(this.pageNo);
        dest.writeString(this.pageSize);
        dest.writeString(this.categoryRet);
        dest.writeString(this.categoryMsg);
        dest.writeString(this.isArtificer);
        dest.writeString(this.bizType);
        dest.writeString(this.bigCateCode);
        dest.writeString(this.bigCateName);

        // These three fields are inherited from BaseResult; they are written last here and read
        // last in the constructor.
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    /**
     * No-arg constructor for building instances directly; every field starts null.
     */
    public ChooseStoreListResult() {
    }

    protected ChooseStoreListResult(Parcel in) {
        // A fresh ArrayList is filled by readList, which uses ChooseStoreItem's class loader to
        // resolve the row class when deserializing.
        storeList = new ArrayList<>();
        in.readList(storeList, ChooseStoreItem.class.getClassLoader());
        this.totalCount = in.readString();
        this.pageNo = in.readString();
        this.pageSize = in.readString();
        this.categoryRet = in.readString();
        this.categoryMsg = in.readString();
        this.isArtificer = in.readString();
        this.bizType = in.readString();
        this.bigCateCode = in.readString();
        this.bigCateName = in.readString();

        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    /**
     * Android uses this to recreate the object from a Parcel; newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<ChooseStoreListResult> CREATOR = new Parcelable.Creator<ChooseStoreListResult>() {
        @Override
        public ChooseStoreListResult createFromParcel(Parcel source) {
            return new ChooseStoreListResult(source);
        }

        @Override
        public ChooseStoreListResult[] newArray(int size) {
            return new ChooseStoreListResult[size];
        }
    };
}
