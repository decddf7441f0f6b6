/*
 * Holds a response shaped for agree-refund trial results: a status flag with error code and
 * message, a tip text, the nested trial details as an AgreeRefundInfo, and a refund reason code
 * and description, each with a plain getter and setter.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.bean;

import com.google.gson.annotations.Expose;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.agreerefund.AgreeRefundInfo;

import java.io.Serializable;

public class AgreeRefundBean implements Serializable {

	private String orderTips ;// 订单提示
	private String returnFlag;
	private AgreeRefundInfo agreeRefundTrial ;
	private String errorCode;
    private String errorMsg;
	
	@Expose
	private String refundReasonDesc ;
	@Expose
	private String refundReasonCode ;
	
	
	public String getOrderTips() {
		return orderTips;
	}
	public void setOrderTips(String orderTips) {
		this.orderTips = orderTips;
	}

	public String getReturnFlag() {
		return returnFlag;
	}
	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}
	public AgreeRefundInfo getAgreeRefundTrial() {
		return agreeRefundTrial;
	}
	public void setAgreeRefundTrial(AgreeRefundInfo agreeRefundTrial) {
		this.agreeRefundTrial = agreeRefundTrial;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public String getRefundReasonDesc() {
		return refundReasonDesc;
	}
	public void setRefundReasonDesc(String refundReasonDesc) {
		this.refundReasonDesc = refundReasonDesc;
	}
	public String getRefundReasonCode() {
		return refundReasonCode;
	}
	public void setRefundReasonCode(String refundReasonCode) {
		this.refundReasonCode = refundReasonCode;
	}

}
