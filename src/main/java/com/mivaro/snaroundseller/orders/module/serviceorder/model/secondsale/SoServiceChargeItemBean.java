/*
 * Holds one charge entry (an item label, a price and a quantity, each an unparsed String) and lets
 * it cross Android Parcel boundaries. writeToParcel and the Parcel constructor form a pair,
 * writing and reading the same three strings in the same order. CREATOR hands that constructor to
 * the framework and to SoServiceChargeItemResultBean, which rebuilds its list from it.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.secondsale;

import android.os.Parcel;
import android.os.Parcelable;

public class SoServiceChargeItemBean implements Parcelable {
    private String chargeItem;
    private String chargePrice;
    private String saleQty;

    public String getChargeItem() {
        return chargeItem;
    }

    public void setChargeItem(String chargeItem) {
        this.chargeItem = chargeItem;
    }

    public String getChargePrice() {
        return chargePrice;
    }

    public void setChargePrice(String chargePrice) {
        this.chargePrice = chargePrice;
    }

    public String getSaleQty() {
        return saleQty;
    }

    public void setSaleQty(String saleQty) {
        this.saleQty = saleQty;
    }

    @Override
    public String toString() {
        return "SoServiceChargeItemBean{" +
                "chargeItem='" + chargeItem + '\'' +
                ", chargePrice='" + chargePrice + '\'' +
                ", saleQty='" + saleQty + '\'' +
                '}';
    }

    public SoServiceChargeItemBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is chargeItem, chargePrice, saleQty; the Parcel constructor must read in
        // this same order, or values land in the wrong fields.
        dest.writeString(this.chargeItem);
        dest.writeString(this.chargePrice);
        dest.writeString(this.saleQty);
    }

    protected SoServiceChargeItemBean(Parcel in) {
        this.chargeItem = in.readString();
        this.chargePrice = in.readString();
        this.saleQty = in.readString();
    }

    /**
     * Parcelable classes need this static CREATOR; createTypedArrayList in
     * SoServiceChargeItemResultBean calls createFromParcel once per element.
     */
    public static final Parcelable.Creator<SoServiceChargeItemBean> CREATOR = new Parcelable.Creator<SoServiceChargeItemBean>() {
        @Override
        public SoServiceChargeItemBean createFromParcel(Parcel source) {
            return new SoServiceChargeItemBean(source);
        }

        @Override
        public SoServiceChargeItemBean[] newArray(int size) {
            return new SoServiceChargeItemBean[size];
        }
    };
}
