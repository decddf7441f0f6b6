/*
 * Groups the refund detail for one source order item: its identifiers and commodity name, plus two
 * lists, one of RefundAsomOrderItemBean and one of RefundDetailAsomOrderItemBean. It is parcelled
 * as three strings followed by the two typed lists. The read side rebuilds each list through the
 * element type's CREATOR, in the same sequence as the write.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 退款详情的数据模型
 */
public class RefundSourceOrderItemBean implements Parcelable {

  /**
   * sourceOrderItemId : 620369900022771344 commodityName : 家电服务测试 commodityCode :
   * 10000000000004286587 asomOrderItemList : []
   */
  private String sourceOrderItemId;
  private String commodityName;
  private String commodityCode;
  /**
   * The sample above shows this list empty ([]), which parcels as a zero count and comes back as
   * an empty list.
   */
  private List<RefundAsomOrderItemBean> asomOrderItemList;
  /**
   * Stores the richer per-item refund detail; its elements are rebuilt through
   * RefundDetailAsomOrderItemBean.CREATOR.
   */
  private List<RefundDetailAsomOrderItemBean> asomOrderItemListDesc;

  public String getSourceOrderItemId() {
    return sourceOrderItemId;
  }

  public void setSourceOrderItemId(String sourceOrderItemId) {
    this.sourceOrderItemId = sourceOrderItemId;
  }

  public String getCommodityName() {
    return commodityName;
  }

  public void setCommodityName(String commodityName) {
    this.commodityName = commodityName;
  }

  public String getCommodityCode() {
    return commodityCode;
  }

  public void setCommodityCode(String commodityCode) {
    this.commodityCode = commodityCode;
  }

  public List<RefundAsomOrderItemBean> getAsomOrderItemList() {
    return asomOrderItemList;
  }

  public void setAsomOrderItemList(List<RefundAsomOrderItemBean> asomOrderItemList) {
    this.asomOrderItemList = asomOrderItemList;
  }

  public List<RefundDetailAsomOrderItemBean> getAsomOrderItemListDesc() {
    return asomOrderItemListDesc;
  }

  public void setAsomOrderItemListDesc(
      List<RefundDetailAsomOrderItemBean> asomOrderItemListDesc) {
    this.asomOrderItemListDesc = asomOrderItemListDesc;
  }

  public RefundSourceOrderItemBean() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.sourceOrderItemId);
    dest.writeString(this.commodityName);
    dest.writeString(this.commodityCode);
    // Typed lists carry no class names, so the two lists must be read back in this same sequence
    // with the matching CREATOR for each; a null list comes back as null.
    dest.writeTypedList(this.asomOrderItemList);
    dest.writeTypedList(this.asomOrderItemListDesc);
  }

  protected RefundSourceOrderItemBean(Parcel in) {
    this.sourceOrderItemId = in.readString();
    this.commodityName = in.readString();
    this.commodityCode = in.readString();
    // Each list is read with the CREATOR of its declared element type; swapping these two lines
    // would hand one type's bytes to the other's constructor.
    this.asomOrderItemList = in.createTypedArrayList(RefundAsomOrderItemBean.CREATOR);
    this.asomOrderItemListDesc = in.createTypedArrayList(RefundDetailAsomOrderItemBean.CREATOR);
  }

  public static final Creator<RefundSourceOrderItemBean> CREATOR =
      new Creator<RefundSourceOrderItemBean>() {
        @Override
        public RefundSourceOrderItemBean createFromParcel(Parcel source) {
          return new RefundSourceOrderItemBean(source);
        }

        @Override
        public RefundSourceOrderItemBean[] newArray(int size) {
          return new RefundSourceOrderItemBean[size];
        }
      };
}
