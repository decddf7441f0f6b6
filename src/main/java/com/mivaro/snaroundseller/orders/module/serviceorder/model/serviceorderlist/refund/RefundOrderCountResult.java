/*
 * Wraps a refund order count response: it extends BaseResult and adds a single
 * RefundOrderCountResultBean, parcelling that object followed by the inherited returnFlag,
 * errorMsg and errorCode strings. The writer and the Parcel constructor must keep the same
 * sequence.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.snaroundsellersdk.bean.BaseResult;

public class RefundOrderCountResult extends BaseResult {

  private RefundOrderCountResultBean orderCount;

  public RefundOrderCountResultBean getOrderCount() {
    return orderCount;
  }

  public void setOrderCount(RefundOrderCountResultBean orderCount) {
    this.orderCount = orderCount;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * The nested bean goes first through writeParcelable, which also stores its class name; a null
   * orderCount is written as a null marker and read back as null.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.orderCount, flags);
    dest.writeString(this.returnFlag);
    dest.writeString(this.errorMsg);
    dest.writeString(this.errorCode);
  }

  public RefundOrderCountResult() {
  }

  /**
   * The nested bean is resolved with its own class loader, then the inherited status strings are
   * read in the sequence they were written.
   */
  protected RefundOrderCountResult(Parcel in) {
    this.orderCount = in.readParcelable(RefundOrderCountResultBean.class.getClassLoader());
    this.returnFlag = in.readString();
    this.errorMsg = in.readString();
    this.errorCode = in.readString();
  }

  public static final Parcelable.Creator<RefundOrderCountResult> CREATOR =
      new Parcelable.Creator<RefundOrderCountResult>() {
        @Override public RefundOrderCountResult createFromParcel(Parcel source) {
          return new RefundOrderCountResult(source);
        }

        @Override public RefundOrderCountResult[] newArray(int size) {
          return new RefundOrderCountResult[size];
        }
      };
}
