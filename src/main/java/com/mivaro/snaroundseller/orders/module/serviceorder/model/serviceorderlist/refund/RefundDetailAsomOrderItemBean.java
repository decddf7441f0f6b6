/*
 * Holds one service order item shown in a refund detail: order status, consignee address and
 * phone, merchant contact, service times and ratings, plus two lists (operation buttons and an
 * operation history of OperateOrderBean entries). Most values are plain strings, so
 * numeric-looking data such as ratings stays as text. Instances cross process or component
 * boundaries through Parcelable: writeToParcel and the Parcel constructor must handle the fields
 * in exactly the same sequence, and CREATOR is the entry point Android uses to rebuild them.
 * RefundSourceOrderItemBean embeds a list of these objects and reads them back with this CREATOR.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款详情取消描述数据模型
 */
public class RefundDetailAsomOrderItemBean implements Parcelable {

  private String asomOrderItemId;
  private String orderStatusDesc;
  private String sourceOrderItemId;
  private String orderStatus;
  private String consignee;
  private String srvCmmdtyName;
  private String street;
  private String tzoneDesc;
  private String workType;
  private String speedStar;
  private String bp1Name;
  private String mobPhoneNum;
  private String hintMessage;
  private String serviceMemo;
  private String merchantTel;
  private String serviceTime;
  private String bp1Phone;
  private String province;
  private String merchantName;
  private String cityDesc;
  private String saleTime;
  private String serviceStar;
  /**
   * Elements are typed Object and are parcelled with writeList, so each element must be a value
   * Parcel.writeValue can handle, such as a String, a boxed number or a Parcelable.
   */
  private List<Object> operateBtn;
  /**
   * Each entry is one timestamped status line; the list goes through writeList and readList, so
   * every OperateOrderBean is written together with its class name and rebuilt through its own
   * CREATOR.
   */
  private List<OperateOrderBean> operateOrder;

  public String getAsomOrderItemId() {
    return asomOrderItemId;
  }

  public void setAsomOrderItemId(String asomOrderItemId) {
    this.asomOrderItemId = asomOrderItemId;
  }

  public String getOrderStatusDesc() {
    return orderStatusDesc;
  }

  public void setOrderStatusDesc(String orderStatusDesc) {
    this.orderStatusDesc = orderStatusDesc;
  }

  public String getSourceOrderItemId() {
    return sourceOrderItemId;
  }

  public void setSourceOrderItemId(String sourceOrderItemId) {
    this.sourceOrderItemId = sourceOrderItemId;
  }

  public String getOrderStatus() {
    return orderStatus;
  }

  public void setOrderStatus(String orderStatus) {
    this.orderStatus = orderStatus;
  }

  public String getConsignee() {
    return consignee;
  }

  public void setConsignee(String consignee) {
    this.consignee = consignee;
  }

  public String getSrvCmmdtyName() {
    return srvCmmdtyName;
  }

  public void setSrvCmmdtyName(String srvCmmdtyName) {
    this.srvCmmdtyName = srvCmmdtyName;
  }

  public String getStreet() {
    return street;
  }

  public void setStreet(String street) {
    this.street = street;
  }

  public String getTzoneDesc() {
    return tzoneDesc;
  }

  public void setTzoneDesc(String tzoneDesc) {
    this.tzoneDesc = tzoneDesc;
  }

  public String getWorkType() {
    return workType;
  }

  public void setWorkType(String workType) {
    this.workType = workType;
  }

  public List<Object> getOperateBtn() {
    return operateBtn;
  }

  public void setOperateBtn(List<Object> operateBtn) {
    this.operateBtn = operateBtn;
  }

  public String getSpeedStar() {
    return speedStar;
  }

  public void setSpeedStar(String speedStar) {
    this.speedStar = speedStar;
  }

  public String getBp1Name() {
    return bp1Name;
  }

  public void setBp1Name(String bp1Name) {
    this.bp1Name = bp1Name;
  }

  public String getMobPhoneNum() {
    return mobPhoneNum;
  }

  public void setMobPhoneNum(String mobPhoneNum) {
    this.mobPhoneNum = mobPhoneNum;
  }

  public String getHintMessage() {
    return hintMessage;
  }

  public void setHintMessage(String hintMessage) {
    this.hintMessage = hintMessage;
  }

  public String getServiceMemo() {
    return serviceMemo;
  }

  public void setServiceMemo(String serviceMemo) {
    this.serviceMemo = serviceMemo;
  }

  public String getMerchantTel() {
    return merchantTel;
  }

  public void setMerchantTel(String merchantTel) {
    this.merchantTel = merchantTel;
  }

  public String getServiceTime() {
    return serviceTime;
  }

  public void setServiceTime(String serviceTime) {
    this.serviceTime = serviceTime;
  }

  public String getBp1Phone() {
    return bp1Phone;
  }

  public void setBp1Phone(String bp1Phone) {
    this.bp1Phone = bp1Phone;
  }

  public String getProvince() {
    return province;
  }

  public void setProvince(String province) {
    this.province = province;
  }

  public String getMerchantName() {
    return merchantName;
  }

  public void setMerchantName(String merchantName) {
    this.merchantName = merchantName;
  }

  public String getCityDesc() {
    return cityDesc;
  }

  public void setCityDesc(String cityDesc) {
    this.cityDesc = cityDesc;
  }

  public String getSaleTime() {
    return saleTime;
  }

  public void setSaleTime(String saleTime) {
    this.saleTime = saleTime;
  }

  public List<OperateOrderBean> getOperateOrder() {
    return operateOrder;
  }

  public void setOperateOrder(List<OperateOrderBean> operateOrder) {
    this.operateOrder = operateOrder;
  }

  public String getServiceStar() {
    return serviceStar;
  }

  public void setServiceStar(String serviceStar) {
    this.serviceStar = serviceStar;
  }

  public RefundDetailAsomOrderItemBean() {
  }

  /**
   * Returning 0 declares that no file descriptors are held among the parcelled contents.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The write sequence is not declaration order: operateBtn follows workType, and operateOrder and
   * serviceStar come last. The Parcel constructor mirrors this sequence exactly. Inserting a value
   * here without the matching read shifts every later read, so speedStar, for example, would
   * receive the wrong string.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.asomOrderItemId);
    dest.writeString(this.orderStatusDesc);
    dest.writeString(this.sourceOrderItemId);
    dest.writeString(this.orderStatus);
    dest.writeString(this.consignee);
    dest.writeString(this.srvCmmdtyName);
    dest.writeString(this.street);
    dest.writeString(this.tzoneDesc);
    dest.writeString(this.workType);
    // writeList stores the element count and then each element with its type tag; a null list is
    // stored as a negative count.
    dest.writeList(this.operateBtn);
    dest.writeString(this.speedStar);
    dest.writeString(this.bp1Name);
    dest.writeString(this.mobPhoneNum);
    dest.writeString(this.hintMessage);
    dest.writeString(this.serviceMemo);
    dest.writeString(this.merchantTel);
    dest.writeString(this.serviceTime);
    dest.writeString(this.bp1Phone);
    dest.writeString(this.province);
    dest.writeString(this.merchantName);
    dest.writeString(this.cityDesc);
    dest.writeString(this.saleTime);
    // operateOrder is written with writeList rather than writeTypedList, so the reader has to use
    // readList with a class loader that can resolve OperateOrderBean.
    dest.writeList(this.operateOrder);
    dest.writeString(this.serviceStar);
  }

  /**
   * Reads values in the same sequence writeToParcel wrote them; strings written as null come back
   * as null.
   */
  protected RefundDetailAsomOrderItemBean(Parcel in) {
    this.asomOrderItemId = in.readString();
    this.orderStatusDesc = in.readString();
    this.sourceOrderItemId = in.readString();
    this.orderStatus = in.readString();
    this.consignee = in.readString();
    this.srvCmmdtyName = in.readString();
    this.street = in.readString();
    this.tzoneDesc = in.readString();
    this.workType = in.readString();
    // A fresh list is created before reading, so after unparcelling operateBtn is non-null even if
    // a null list was written; readList then adds nothing and the list stays empty.
    this.operateBtn = new ArrayList<Object>();
    // The class loader given here is used to resolve the class of any Parcelable element that was
    // written into the list.
    in.readList(this.operateBtn, Object.class.getClassLoader());
    this.speedStar = in.readString();
    this.bp1Name = in.readString();
    this.mobPhoneNum = in.readString();
    this.hintMessage = in.readString();
    this.serviceMemo = in.readString();
    this.merchantTel = in.readString();
    this.serviceTime = in.readString();
    this.bp1Phone = in.readString();
    this.province = in.readString();
    this.merchantName = in.readString();
    this.cityDesc = in.readString();
    this.saleTime = in.readString();
    // As with operateBtn, the list is allocated before readList fills it, so a written null list
    // comes back as an empty list.
    this.operateOrder = new ArrayList<OperateOrderBean>();
    in.readList(this.operateOrder, OperateOrderBean.class.getClassLoader());
    this.serviceStar = in.readString();
  }

  /**
   * Android looks up this static field by name when unparcelling; createFromParcel delegates to
   * the protected constructor, and newArray sizes arrays for typed array reads.
   */
  public static final Creator<RefundDetailAsomOrderItemBean> CREATOR =
      new Creator<RefundDetailAsomOrderItemBean>() {
        @Override
        public RefundDetailAsomOrderItemBean createFromParcel(Parcel source) {
          return new RefundDetailAsomOrderItemBean(source);
        }

        @Override
        public RefundDetailAsomOrderItemBean[] newArray(int size) {
          return new RefundDetailAsomOrderItemBean[size];
        }
      };


  /**
   * One entry of the operation history: a time string and a status text, parcelled as two strings
   * in a fixed sequence.
   */
  public static class OperateOrderBean implements Parcelable {

    /**
     * operateTime : 2016-12-06 12:17:36 operateStatus : 服务已取消!
     */
    private String operateTime;
    private String operateStatus;

    public String getOperateTime() {
      return operateTime;
    }

    public void setOperateTime(String operateTime) {
      this.operateTime = operateTime;
    }

    public String getOperateStatus() {
      return operateStatus;
    }

    public void setOperateStatus(String operateStatus) {
      this.operateStatus = operateStatus;
    }

    public OperateOrderBean() {
    }

    @Override
    public int describeContents() {
      return 0;
    }

    /**
     * Writes operateTime before operateStatus; the Parcel constructor below reads them in that
     * sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.operateTime);
      dest.writeString(this.operateStatus);
    }

    protected OperateOrderBean(Parcel in) {
      this.operateTime = in.readString();
      this.operateStatus = in.readString();
    }

    /**
     * Used by readList in the outer class when an element tagged with this class name is read
     * back.
     */
    public static final Creator<OperateOrderBean> CREATOR = new Creator<OperateOrderBean>() {
      @Override
      public OperateOrderBean createFromParcel(Parcel source) {
        return new OperateOrderBean(source);
      }

      @Override
      public OperateOrderBean[] newArray(int size) {
        return new OperateOrderBean[size];
      }
    };
  }


}
