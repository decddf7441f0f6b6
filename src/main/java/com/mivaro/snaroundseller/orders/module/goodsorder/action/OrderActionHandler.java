/*
 * Turns order-button codes into server requests, confirmation dialogs, page launches or receipt
 * printing for one hosting activity. Most request branches show a cancelable loading indicator,
 * send one call through the OrderRequest singleton, and dismiss the indicator in the callback. The
 * returned flag is then compared with OrderUrls.flagYes: a match notifies the optional listener,
 * anything else shows the server error as a tip, and a network failure shows a fixed network-error
 * tip. Several actions chain steps (trial result, then dialog, then submit), so nothing reaches
 * the server until the user confirms. The returnType field is the only state shared between calls:
 * setReturnType seeds it and one action flips it.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.action;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.AgreeRefundBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.ApplyRefundBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.BaseResponseBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.agreereturnserver.SoGoodAgreeReturnRequestBody;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.agreereturnserver.SoGoodResultModel;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderInfoBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.dialog.GoodsOrderPrintManager;
import com.mivaro.snaroundseller.orders.module.goodsorder.dialog.OperationCallback;
import com.mivaro.snaroundseller.orders.module.goodsorder.dialog.OrderOperationHelper;
import com.mivaro.snaroundseller.orders.module.goodsorder.ui.GoodsApplyRegectReturnActivity;
import com.mivaro.snaroundseller.orders.module.goodsorder.ui.GoodsOrderRefundApplyActivity;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.orders.widget.AgreeRefundDialog;
import com.mivaro.snaroundseller.orders.widget.TipsDialog;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

/**
 * The activity supplies loading, tips, page starts and the fragment manager for dialogs; callback
 * may be null, and every path that notifies it checks first.
 */
public final class OrderActionHandler implements OperationCallback {

	/**
	 * Starts at 0 until setReturnType is called; only the values 2 and 3 are flipped by
	 * "MSNASC01C02", and any other value is sent unchanged.
	 */
	private int returnType;
	AbsSnaroundsellerActivity activity;
	OrderLoaderListener callback;

	/**
	 * Notified after a server action succeeds; in the agree-refund submit step it is also notified
	 * after a rejected result.
	 */
	public interface OrderLoaderListener {
		void onSuccess();
	}

	public OrderActionHandler(AbsSnaroundsellerActivity activity, OrderLoaderListener callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * Must be called before "MSNASC01C02" is handled, or that action sends whatever value the
	 * field already holds.
	 */
	public final void setReturnType(int returnType) {
		this.returnType = returnType;
	}

	// 按钮被点击时的回调
	@Override
	public final void onOperation(String method, final OrderInfoBean info, final String clientForwardUriInfo) {
		// Codes not listed fall to default and do nothing; a null method would throw, because a
		// switch on a String dereferences it.
		switch (method) {
			case "MSNASC01C02":// 在退货状态2和3之间切换后提交
				// Example: with returnType 2 the request sends "3" and the field keeps 3, so a
				// second press sends "2". The flip happens before the request, so it also persists
				// if the request fails.
				if (2 == returnType) {
					returnType = 3;
				} else if (3 == returnType) {
					returnType = 2;
				}
				activity.showCancelableLoading("");
				OrderRequest.getInstance(activity).remindReceiveOrder(info.getOrderCode(), returnType + "",
						new AjaxCallBackWrapper<BaseResponseBean>(activity) {

							@Override
							public void handleData(BaseResponseBean response) {
								activity.dismissLoading();
								if (OrderUrls.flagYes.equalsIgnoreCase(response.getReturnFlag())) {
									if (null != callback) {
										callback.onSuccess();
									}
								} else {
									activity.showTip(ErrorMessageUtils.getErrorMessage(activity,response.getErrorMsg()));
								}
							}

							@Override
							public void handleError(int ex) {
								activity.dismissLoading();
								activity.showTip(activity.getString(R.string.network_error_openplatform));
							}
						});
				break;
			// Both codes run the same agree-refund flow.
			case "MSNASC01C05":
			case "MSNASC01C08":
				activity.showCancelableLoading("");
				// This trial call only fetches the data shown in the dialog; the real agreement is
				// sent from the dialog's right button.
				OrderRequest.getInstance(activity).agreeRefundTrial(info.getOrderCode(), info.getReturnQuestId(),
						new AjaxCallBackWrapper<AgreeRefundBean>(activity) {

							@Override
							public void handleData(AgreeRefundBean response) {
								activity.dismissLoading();
								if (OrderUrls.flagYes.equalsIgnoreCase(response.getReturnFlag())) {
									// 根据骑手配送节点给出提示
									if ("01".equals(info.getOrderType())
											&& !info.getReasonCode().equals("001")
											&& !info.getReasonCode().equals("006")) {
										if ("TMS_ALLOT".equals(info.getRiderLogisNode())
												|| "TMS_STATION_IN".equals(info.getRiderLogisNode())) {
											response.setOrderTips(activity.getString(R.string.so_order_tips_one));
										} else if ("TMS_T_ACCEPT".equals(info.getRiderLogisNode())
												|| "TMS_SIGN".equals(info.getRiderLogisNode())
												|| "TMS_FAILED".equals(info.getRiderLogisNode())) {
											response.setOrderTips(activity.getString(R.string.so_order_tips_two));
										}
									}
									// The dialog is built from the response alone, so the order's
									// refund reason is copied into it first.
									response.setRefundReasonDesc(info.getReasonDes());
									response.setRefundReasonCode(info.getReasonCode());
									AgreeRefundDialog dialog = AgreeRefundDialog.newInstance(response);
									dialog.setRightClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											activity.showCancelableLoading("");
											OrderRequest.getInstance(activity).agreeRefund(info.getOrderCode(),
													info.getReturnQuestId(), new AjaxCallBackWrapper<BaseResponseBean>(activity) {

														@Override
														public void handleData(BaseResponseBean response) {
															activity.dismissLoading();
															if (OrderUrls.flagYes.equalsIgnoreCase(response
																	.getReturnFlag())) {
																if (null != callback) {
																	callback.onSuccess();
																}
															} else {
																// Unlike the other branches, the listener is also
																// notified here when the flag is not yes, after the
																// error tip is shown.
																activity.showTip(ErrorMessageUtils.getErrorMessage(activity,response.getErrorMsg()));
																if (null != callback) {
																	callback.onSuccess();
																}
															}
														}

														@Override
														public void handleError(int ex) {
															activity.dismissLoading();
															activity.showTip(activity
																	.getString(R.string.network_error_openplatform));
														}
													});
										}
									});
									dialog.show(activity.getFragmentManager(), "GoodsOrderAgreeRefundFragment");
								} else {
									activity.showTip(ErrorMessageUtils.getErrorMessage(activity,response.getErrorMsg()));
								}
							}

							@Override
							public void handleError(int ex) {
								activity.dismissLoading();
								activity.showTip(activity.getString(R.string.network_error_openplatform));
							}
						});

				break;
			case "MSNASC01C04":
				activity.showCancelableLoading("");
				// The max-refund result is passed whole to the refund application page. The reason
				// type is "02" when the order status is "30" and "01" for any other status; for
				// example, status "10" gives "01".
				OrderRequest.getInstance(activity).queryMaxRefund(info.getOrderCode(),
						new AjaxCallBackWrapper<ApplyRefundBean>(activity) {

							@Override
							public void handleData(ApplyRefundBean response) {
								activity.dismissLoading();
								if (OrderUrls.flagYes.equalsIgnoreCase(response.getReturnFlag())) {
									Bundle bundle = new Bundle();
									bundle.putSerializable("applyRefundBean", response);
									bundle.putString("reasonType",
											"30".equals(info.getOrderStatus()) ? "02"
													: "01");
									activity.startPage(GoodsOrderRefundApplyActivity.class, bundle);

								} else {
									activity.showTip(ErrorMessageUtils.getErrorMessage(activity,response.getErrorMsg()));
								}
							}

							@Override
							public void handleError(int ex) {
								activity.dismissLoading();
								activity.showTip(activity.getString(R.string.network_error_openplatform));
							}
						});
				break;
			case "MSNASC01C03":
				// Nothing is sent until the user presses the right-hand confirm button of this
				// dialog.
				TipsDialog tipsDialog = TipsDialog.newInstance("取消", "确认", "确认取消订单？");
				tipsDialog.setRightClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						activity.showCancelableLoading("");
						OrderRequest.getInstance(activity).queryMaxRefund(info.getOrderCode(),
								new AjaxCallBackWrapper<ApplyRefundBean>(activity) {

									@Override
									public void handleData(ApplyRefundBean response) {
										// The indicator is dismissed as soon as the max-refund
										// result arrives, so no indicator is shown while
										// applyRefund is pending.
										activity.dismissLoading();
										if (OrderUrls.flagYes.equalsIgnoreCase(response.getReturnFlag())) {
											// The refund request reuses the order number and item
											// list from the max-refund result, passing reason code
											// "009" and empty strings for the other text
											// arguments.
											OrderRequest.getInstance(activity).applyRefund(
													response.getMaxRefund().getOrderNo(),
													OrderOperationHelper.getInstance()
															.buildRefundRequestItems(
																	response.getMaxRefund().getItemNoItems(), true),
													"", "009", "",
													new AjaxCallBackWrapper<BaseResponseBean>(activity) {

														@Override
														public void handleData(BaseResponseBean response) {
															activity.dismissLoading();
															if (OrderUrls.flagYes.equalsIgnoreCase(
																	response.getReturnFlag())) {
																if (null != callback) {
																	callback.onSuccess();
																}
															} else {
																activity.showTip(ErrorMessageUtils.getErrorMessage(activity,response.getErrorMsg()));
															}
														}

														@Override
														public void handleError(int ex) {
															activity.dismissLoading();
															activity.showTip(activity.getString(R.string.network_error_openplatform));
														}
													});
										} else {
											activity.showTip(ErrorMessageUtils.getErrorMessage(activity,response.getErrorMsg()));
										}
									}

									@Override
									public void handleError(int ex) {
										activity.dismissLoading();
										activity.showTip(activity.getString(R.string.network_error_openplatform));
									}
								});

					}
				});
				tipsDialog.show(activity.getFragmentManager(), "GoodsOrderTipsFragment");
				break;
			// On success, the server's message is shown when it is present and a default success
			// tip otherwise; the listener runs before any printing starts.
			case "MSNASC01C01":// 确认已接单
				activity.showCancelableLoading("");
				OrderRequest.getInstance(activity).confirmReceiveOrder(info.getOrderCode(),
						new AjaxCallBackWrapper<BaseResponseBean>(activity) {

							@Override
							public void handleData(BaseResponseBean response) {
								activity.dismissLoading();
								if (OrderUrls.flagYes.equalsIgnoreCase(response.getReturnFlag())) {
									if (TextUtils.isEmpty(response.getErrorMsg())) {
										activity.showTip(activity.getString(R.string.so_order_take_success));
									} else {
										activity.showTip(response.getErrorMsg());
									}
									if (null != OrderActionHandler.this.callback) {
										OrderActionHandler.this.callback.onSuccess();
									}

									// When the forwarded info mentions the print code
									// "MSNASC01C07", printing follows straight away with the same
									// steps as that case.
									if (!TextUtils.isEmpty(clientForwardUriInfo) && clientForwardUriInfo.contains("MSNASC01C07")) {
										// This sets the status type on the caller's own bean
										// before the bean is handed to the print manager.
										info.setOrderStatusType("01");
										GoodsOrderPrintManager.getInstance().setOrderInfo(info);
										GoodsOrderPrintManager.getInstance().connectPrinter(activity);
									}

								} else {
									activity.showTip(ErrorMessageUtils.getErrorMessage(activity,response.getErrorMsg()));
								}
							}

							@Override
							public void handleError(int ex) {
								activity.dismissLoading();
								activity.showTip(activity.getString(R.string.network_error_openplatform));
							}
						});
				break;
			case "MSNASC01C07":
				activity.showCancelableLoading("");
				info.setOrderStatusType("01");
				GoodsOrderPrintManager.getInstance().setOrderInfo(info);
				GoodsOrderPrintManager.getInstance().connectPrinter(activity);
				break;
			// The button code goes along with the order and request ids, so the target page
			// receives which of "MSNASC01C06" and "MSNASC01C11" opened it.
			case "MSNASC01C06":
				Bundle bundle = new Bundle();
				bundle.putString("buttonid", method);
				bundle.putString("orderNo", info.getOrderCode());
				bundle.putString("returnQuestId", info.getReturnQuestId());
				activity.startPage(GoodsApplyRegectReturnActivity.class, bundle);
				break;
			case "MSNASC01C09":
				activity.showCancelableLoading("");
				// On success, a server message is shown only if it is non-empty, and the listener
				// is notified either way.
				OrderRequest.getInstance(activity).finishStock(info.getOrderCode(), new AjaxCallBackWrapper<BaseResponseBean>(activity) {

					@Override
					public void handleData(BaseResponseBean response) {
						activity.dismissLoading();
						if (OrderUrls.flagYes.equalsIgnoreCase(response.getReturnFlag())) {
							if (!TextUtils.isEmpty(response.getErrorMsg())) {
								activity.showTip(response.getErrorMsg());
							}
							if (null != callback) {
								callback.onSuccess();
							}
						} else {
							activity.showTip(ErrorMessageUtils.getErrorMessage(activity,response.getErrorMsg()));
						}
					}

					@Override
					public void handleError(int ex) {
						activity.dismissLoading();
						activity.showTip(activity.getString(R.string.network_error_openplatform));
					}
				});

				break;
			case "MSNASC01C10":
				// 选择退货方式：上门取件(1) 或 客户寄回(2)
				if (activity != null) {
					final TipsDialog dialog = TipsDialog.newInstance(
							activity.getString(R.string.so_pick_up_good_at_home),
							activity.getString(R.string.so_customer_shipping_text),
							activity.getString(R.string.so_pick_up_good_message_alert));
					// The left button maps to send type "1" and the right button to "2".
					dialog.setLeftClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							submitAgreeReturn(info.getOrderCode(), info.getReturnQuestId(), "1");
						}
					});
					dialog.setRightClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							submitAgreeReturn(info.getOrderCode(), info.getReturnQuestId(), "2");
						}
					});
					// Queued fragment transactions are flushed first, so isAdded reflects the
					// current state of the fragment manager.
					activity.getFragmentManager().executePendingTransactions();
					if (!dialog.isAdded()) {
						dialog.show(activity.getFragmentManager(), "GoodsOrderTipsFragment");
					}
				}
				break;
			// This case has no break and runs into default, which only breaks, so behaviour is
			// unchanged.
			case "MSNASC01C11":
				Bundle bundle1 = new Bundle();
				bundle1.putString("buttonid", method);
				bundle1.putString("orderNo", info.getOrderCode());
				bundle1.putString("returnQuestId", info.getReturnQuestId());
				activity.startPage(GoodsApplyRegectReturnActivity.class, bundle1);
			default:
				break;

		}
	}

	/**
	 * Sends the return agreement without a loading indicator. The body carries the store code read
	 * from SellerPrefs for this activity, and the send type is "1" or "2" as chosen in the dialog.
	 */
	public void submitAgreeReturn(String orderNo, String questId, String sendType) {
		SoGoodAgreeReturnRequestBody body = new SoGoodAgreeReturnRequestBody();

		SellerPrefs.getInstance();
		body.setShopCode(SellerPrefs.getStoreCode(activity));
		body.setOrderNo(orderNo);
		body.setReturnQuestId(questId);
		body.setSendType(sendType);
		OrderRequest.getInstance(activity).agreeReturn(body, new AjaxCallBackWrapper<SoGoodResultModel>(activity) {

			@Override
			public void handleData(SoGoodResultModel model) {

				String msg = model.getReturnFlag();
				// Unlike the other handlers, this comparison is case-sensitive, and fixed success
				// or failure tips replace any server message.
				if (OrderUrls.flagYes.equals(msg)) {
					activity.showTip(R.string.so_action_success_text);
					if (null != callback) {
						callback.onSuccess();
					}
				} else {
					activity.showTip(R.string.so_action_fail_text);
				}
			}

			@Override
			public void handleError(int errorNo) {
				// A network error shows the same failure tip as a rejected result, and the
				// listener is not notified.
				activity.showTip(R.string.so_action_fail_text);
			}

		});
	}

}
