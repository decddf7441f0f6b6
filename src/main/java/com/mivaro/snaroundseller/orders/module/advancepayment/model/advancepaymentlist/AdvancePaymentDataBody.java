/*
 * Holds one entry of the advance-payment list as plain serializable fields: customer details,
 * order number and creation time, claim code, remaining time and a list of claim statuses. Every
 * field except that list is a String. Times and phone numbers are therefore kept exactly as
 * received, with no parsing or checks. The list has the ClaimStatusBean element type that
 * ClaimStatusHelper's list methods accept.
 */
package com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentlist;

import java.io.Serializable;
import java.util.List;

public class AdvancePaymentDataBody implements Serializable {

	/**
	 * Kept apart from claimCode; neither setter copies its value into the other field.
	 */
	@Deprecated
	private String claimCodeNo;

	/**
	 * 申请状态
	 */
	private String busiClaimStatus;

	/**
	 * 客户姓名
	 */
	private String customerName;

	/**
	 * 客户手机号
	 */
	private String customerPhone;

	/**
	 * 客户地址
	 */
	private String adress;

	/**
	 * 订单号
	 */
	private String o2oOrderNo;

	/**
	 * 下单时间
	 */
	private String orderCreateTime;

	/**
	 * 申诉码
	 */
	private String claimCode;

	/**
	 * 剩余时间
	 */
	private String remainTime;

	/**
	 * Stays null until set; the helper methods that take such a list treat null and empty alike.
	 */
	private List<ClaimStatusBean> claimStatusList;

	public String getClaimCodeNo() {
		return claimCodeNo;
	}

	public void setClaimCodeNo(String claimCodeNo) {
		this.claimCodeNo = claimCodeNo;
	}

	public String getBusiClaimStatus() {
		return busiClaimStatus;
	}

	public void setBusiClaimStatus(String busiClaimStatus) {
		this.busiClaimStatus = busiClaimStatus;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerPhone() {
		return customerPhone;
	}

	public void setCustomerPhone(String customerPhone) {
		this.customerPhone = customerPhone;
	}

	public String getAdress() {
		return adress;
	}

	public void setAdress(String adress) {
		this.adress = adress;
	}

	public String getO2oOrderNo() {
		return o2oOrderNo;
	}

	public void setO2oOrderNo(String o2oOrderNo) {
		this.o2oOrderNo = o2oOrderNo;
	}

	public String getOrderCreateTime() {
		return orderCreateTime;
	}

	public void setOrderCreateTime(String orderCreateTime) {
		this.orderCreateTime = orderCreateTime;
	}

	public String getClaimCode() {
		return claimCode;
	}

	public void setClaimCode(String claimCode) {
		this.claimCode = claimCode;
	}

	public String getRemainTime() {
		return remainTime;
	}

	public void setRemainTime(String remainTime) {
		this.remainTime = remainTime;
	}

	/**
	 * Returns the stored list itself, so changes made through it by a caller change this object.
	 */
	public List<ClaimStatusBean> getClaimStatusList() {
		return claimStatusList;
	}

	public void setClaimStatusList(List<ClaimStatusBean> claimStatusList) {
		this.claimStatusList = claimStatusList;
	}

	@Override
	public String toString() {
		// Writes the customer name, phone and address in full, and prints the list through its own
		// toString, or null when it is unset.
		return "AdvancePaymentDataBody{" + "claimCodeNo='" + claimCodeNo + '\''
				+ ", busiClaimStatus='" + busiClaimStatus + '\''
				+ ", customerName='" + customerName + '\''
				+ ", customerPhone='" + customerPhone + '\''
				+ ", adress='" + adress + '\'' + ", o2oOrderNo='" + o2oOrderNo
				+ '\'' + ", orderCreateTime='" + orderCreateTime + '\''
				+ ", claimCode='" + claimCode + '\'' + ", remainTime='"
				+ remainTime + '\'' + ", claimStatusList=" + claimStatusList
				+ '}';
	}
}
