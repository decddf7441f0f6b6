/*
 * Holds an order list response: a status flag with error code and message, the head_auth string,
 * and the page of orders as an OrderListInfoBean, each with a getter and setter.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.bean;

import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderListInfoBean;

import java.io.Serializable;

public class OrderListBean implements Serializable {

	/**
	 * By default Gson matches JSON keys to field names, so this field reads a key spelled exactly
	 * head_auth.
	 */
	private String head_auth;
	private OrderListInfoBean orderList ;
	private String returnFlag;
	private String errorCode;
	private String errorMsg;
	
	public String getHead_auth() {
		return head_auth;
	}
	public void setHead_auth(String head_auth) {
		this.head_auth = head_auth;
	}
	public void setOrderList(OrderListInfoBean orderList){
		this.orderList = orderList;
	}
	public OrderListInfoBean getOrderList() {
		return orderList;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}
	public String getReturnFlag() {
		return returnFlag;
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

}
