/*
 * Holds refund count data as nested Parcelable objects: a BaseResult subclass carries a DataBean,
 * which holds a list of SourceOrderItemListBean, one per source order item with its cancel
 * quantity, service name and cancelled count. Each level parcels its own values and delegates
 * nested values to the next level's CREATOR, so all three levels must keep their write and read
 * sequences matched. RefundOrderCountResult embeds this class as its orderCount.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.snaroundsellersdk.bean.BaseResult;

import java.util.List;

/**
 * 退款订单汇总实体类
 */

public class RefundOrderCountResultBean extends BaseResult {

  /**
   * data : {"sourceOrderItemList":[{"cancelQty":"1","sourceOrderItemId":"620369900022771344","srvCmmdtyName":"家电服务测试"
   * }]}
   */
  private DataBean data;


  public DataBean getData() {
    return data;
  }

  public void setData(DataBean data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * data is written first with writeParcelable, then the three status strings inherited from
   * BaseResult; the Parcel constructor reads them in the same sequence.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.data, flags);
    dest.writeString(this.returnFlag);
    dest.writeString(this.errorMsg);
    dest.writeString(this.errorCode);
  }

  public RefundOrderCountResultBean() {
  }

  /**
   * readParcelable uses DataBean's class loader to find its CREATOR, and returns null when the
   * written data was null.
   */
  protected RefundOrderCountResultBean(Parcel in) {
    this.data = in.readParcelable(DataBean.class.getClassLoader());
    this.returnFlag = in.readString();
    this.errorMsg = in.readString();
    this.errorCode = in.readString();
  }

  public static final Parcelable.Creator<RefundOrderCountResultBean> CREATOR =
      new Parcelable.Creator<RefundOrderCountResultBean>() {
        @Override public RefundOrderCountResultBean createFromParcel(Parcel source) {
          return new RefundOrderCountResultBean(source);
        }

        @Override public RefundOrderCountResultBean[] newArray(int size) {
          return new RefundOrderCountResultBean[size];
        }
      };

  /**
   * Holds only the source order item list. In the sample above it holds one entry whose cancelQty
   * is "1".
   */
  public static class DataBean implements Parcelable {

    private List<SourceOrderItemListBean> sourceOrderItemList;

    public List<SourceOrderItemListBean> getSourceOrderItemList() {
      return sourceOrderItemList;
    }

    public void setSourceOrderItemList(List<SourceOrderItemListBean> sourceOrderItemList) {
      this.sourceOrderItemList = sourceOrderItemList;
    }

    @Override public int describeContents() {
      return 0;
    }

    /**
     * writeTypedList stores only the element count and each element's contents, without class
     * names, so the reader must supply SourceOrderItemListBean.CREATOR; a null list is stored as a
     * negative count.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeTypedList(this.sourceOrderItemList);
    }

    public DataBean() {
    }

    /**
     * createTypedArrayList rebuilds each entry through the given CREATOR and returns null when a
     * null list was written, so callers must still handle a null list after unparcelling.
     */
    protected DataBean(Parcel in) {
      this.sourceOrderItemList = in.createTypedArrayList(SourceOrderItemListBean.CREATOR);
    }

    public static final Parcelable.Creator<DataBean> CREATOR =
        new Parcelable.Creator<DataBean>() {
          @Override public DataBean createFromParcel(Parcel source) {
            return new DataBean(source);
          }

          @Override public DataBean[] newArray(int size) {
            return new DataBean[size];
          }
        };

    /**
     * One source order item in the count data. The quantities are kept as strings, for example
     * cancelQty "1", so callers must parse them before doing arithmetic.
     */
    public static class SourceOrderItemListBean implements Parcelable {

      /**
       * cancelQty : 1 sourceOrderItemId : 620369900022771344 srvCmmdtyName : 家电服务测试
       */
      private String cancelQty;
      private String sourceOrderItemId;
      private String srvCmmdtyName;
      // 已经取消的次数hasCancelNumber
      private String hasCancelNumber;

      public String getCancelQty() {
        return cancelQty;
      }

      public void setCancelQty(String cancelQty) {
        this.cancelQty = cancelQty;
      }

      public String getSourceOrderItemId() {
        return sourceOrderItemId;
      }

      public void setSourceOrderItemId(String sourceOrderItemId) {
        this.sourceOrderItemId = sourceOrderItemId;
      }

      public String getSrvCmmdtyName() {
        return srvCmmdtyName;
      }

      public void setSrvCmmdtyName(String srvCmmdtyName) {
        this.srvCmmdtyName = srvCmmdtyName;
      }

      public String getHasCancelNumber() {
        return hasCancelNumber;
      }

      public void setHasCancelNumber(String hasCancelNumber) {
        this.hasCancelNumber = hasCancelNumber;
      }

      public SourceOrderItemListBean() {
      }

      @Override public int describeContents() {
        return 0;
      }

      /**
       * The four strings are written in a fixed sequence (cancelQty, sourceOrderItemId,
       * srvCmmdtyName, hasCancelNumber) that the Parcel constructor below reads in the same
       * sequence.
       */
      @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cancelQty);
        dest.writeString(this.sourceOrderItemId);
        dest.writeString(this.srvCmmdtyName);
        dest.writeString(this.hasCancelNumber);
      }

      protected SourceOrderItemListBean(Parcel in) {
        this.cancelQty = in.readString();
        this.sourceOrderItemId = in.readString();
        this.srvCmmdtyName = in.readString();
        this.hasCancelNumber = in.readString();
      }

      /**
       * DataBean passes this CREATOR to createTypedArrayList, which is how each list entry is
       * rebuilt.
       */
      public static final Parcelable.Creator<SourceOrderItemListBean> CREATOR =
          new Parcelable.Creator<SourceOrderItemListBean>() {
            @Override public SourceOrderItemListBean createFromParcel(Parcel source) {
              return new SourceOrderItemListBean(source);
            }

            @Override public SourceOrderItemListBean[] newArray(int size) {
              return new SourceOrderItemListBean[size];
            }
          };
    }
  }
}
