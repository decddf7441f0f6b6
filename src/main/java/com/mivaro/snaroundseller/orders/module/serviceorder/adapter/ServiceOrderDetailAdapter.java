/*
 * Shows one service order's details as a fixed three-row RecyclerView list: an order-info row, a
 * service row and a personnel-and-actions row, all filled from the first element of the data list.
 * getItemViewType maps positions to view types 1 to 3, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder fills that holder from the same bean. The personnel row
 * also wires phone icons to a confirm dialog and a call-permission request on
 * SoServiceOrderDetailActivity. It shows an action button only when both the bean's button list
 * and the operateAuth string carry that operation's code. Button taps are forwarded to an
 * OrderOperationListener, and updateData swaps the list and authority string and redraws all rows.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderBtnBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.secondsale.SoSecondSaleItemBean;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderdetail.SoServiceOrderDetailDataBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderdetail.SoServiceOrderDetailOperateOrderBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderHelper;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderHelper.ServiceOrderCodes;
import com.mivaro.snaroundseller.orders.module.serviceorder.ui.SoServiceOrderDetailActivity;
import com.mivaro.snaroundseller.permission.PermissionCallback;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.DensityUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The item count is fixed at three whatever the list size, and every row reads
 * orderDetails.get(0), so list elements after the first are never shown.
 */
public final class ServiceOrderDetailAdapter extends
		RecyclerView.Adapter<ViewHolder> {

	/**
	 * Used for string lookups, dialogs and calls; onCreateViewHolder replaces it with the parent's
	 * context, and the click handlers cast it to SoServiceOrderDetailActivity.
	 */
	Context context;
    /**
     * Receives action-button taps; it may be null, in which case every button's click handler does
     * nothing.
     */
    OrderOperationListener listener;

    /**
     * Searched with String.contains for each operation code; a null or empty value hides all seven
     * action buttons.
     */
    private String operateAuth;

    /**
     * Never null after construction or updateData, since a null argument is replaced by an empty
     * list.
     */
    private List<SoServiceOrderDetailDataBody> orderDetails;

	/**
	 * Stores operateAuth as given, without the user-type override that updateData applies.
	 */
	public ServiceOrderDetailAdapter(Context context,
                                     List<SoServiceOrderDetailDataBody> orders,
                                     String operateAuth, OrderOperationListener listener) {

		this.context = context;
		this.orderDetails = orders == null ? new ArrayList<SoServiceOrderDetailDataBody>()
				: orders;
        this.listener = listener;
        this.operateAuth = operateAuth;
	}

    /**
     * Replaces the data and the authority string, then calls notifyDataSetChanged so all three
     * rows rebind. When SellerPrefs reports isLoginUserTypeThree for the stored context, the
     * passed operateAuth is ignored and ServiceOrderCodes.listAllCodes() is used instead. Every
     * button whose code appears in the bean's button list then passes the authority check.
     */
    public void updateData(List<SoServiceOrderDetailDataBody> orders, String operateAuth){
        this.orderDetails = orders == null ? new ArrayList<SoServiceOrderDetailDataBody>()
                : orders;
        this.operateAuth = SellerPrefs.getInstance().isLoginUserTypeThree(context) ? ServiceOrderHelper.ServiceOrderCodes.listAllCodes() : operateAuth;
        notifyDataSetChanged();
    }

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The parent's context replaces the constructor's, so later binds and click handlers use
		// the hosting view's context.
		context = parent.getContext();
		ViewHolder holder = null;
		// getItemViewType only returns types 1 to 3; any other value would leave holder null.
		switch (viewType) {
		case 1:
			holder = new OrderInfoViewHolder(LayoutInflater.from(context)
					.inflate(
                            R.layout.so_recycle_item_service_order_detail_order_info,
                            parent, false));
			break;
		case 2:
			holder = new ServiceOrderViewHolder(LayoutInflater.from(context)
					.inflate(
                            R.layout.so_recycle_item_service_order_detail_service_order_info,
                            parent, false));
			break;
		case 3:
			holder = new PersonnelViewHolder(LayoutInflater.from(context)
					.inflate(
                            R.layout.so_recycle_item_service_order_detail_personnel_info,
                            parent, false));
			break;

		}
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		// Each branch returns early on an empty list. With no data, the three rows keep their
		// inflated defaults or whatever an earlier bind left in the recycled views.
		if (holder instanceof OrderInfoViewHolder) {
			OrderInfoViewHolder vh = (OrderInfoViewHolder) holder;
            if (orderDetails == null || orderDetails.isEmpty()) {
                return;
            }
            SoServiceOrderDetailDataBody bean = orderDetails.get(0);
			// ServiceOrderHelper turns the order status and work type into display text using the
			// context; the other fields are shown as the bean returns them.
			vh.orderStatusDesc.setText(ServiceOrderHelper.getOrderStatusText(context, bean.getOrderStatus()));
			vh.sourceOrderId.setText(bean.getSourceOrderItemId());
			vh.saleTime.setText(bean.getSaleTime());
		} else if (holder instanceof ServiceOrderViewHolder) {
			ServiceOrderViewHolder vh = (ServiceOrderViewHolder) holder;
            if (orderDetails == null || orderDetails.isEmpty()) {
                return;
            }
			SoServiceOrderDetailDataBody bean = orderDetails.get(0);
			vh.asomOrderItemId.setText(bean.getAsomOrderItemId());
			vh.srvCmmdtyName.setText(bean.getSrvCmmdtyName());
			vh.workType.setText(ServiceOrderHelper.getWorkTypeText(context, bean.getWorkType()));
			vh.serviceTime.setText(bean.getServiceTime());

            // Each star rating goes through getStarLevelText and then setTextOrHide, which
            // receives both the enclosing row and the text view so it can act on the whole row.
            ServiceOrderHelper.setTextOrHide(vh.speedStarItem, vh.speedStar, ServiceOrderHelper.getStarLevelText(context, bean.getSpeedStar()));
            ServiceOrderHelper.setTextOrHide(vh.serviceStarItem, vh.serviceStar, ServiceOrderHelper.getStarLevelText(context, bean.getServiceStar()));
            
            TextView secondSaleItem = vh.secondSaleItem;
            List<SoSecondSaleItemBean> secondSaleItemList = bean.getSecondSaleItemList();
            // A null or empty resale list hides the line; otherwise it is made visible again,
            // which matters when the holder is recycled from a bind that hid it.
            if (secondSaleItemList == null || secondSaleItemList.isEmpty()){
                secondSaleItem.setVisibility(View.GONE);
            } else {
                secondSaleItem.setVisibility(View.VISIBLE);
                StringBuilder items = new StringBuilder();
                int itemSize = secondSaleItemList.size();
                // Names are joined with "、" between them and none after the last. For three items
                // A, B and C, indices 0 and 1 append the separator and index 2 does not, giving
                // "A、B、C".
                for (int index = 0; index < itemSize; index++) {
                    items.append(secondSaleItemList.get(index).getCmmdtyName());
                    if (index != itemSize - 1) {
                        items.append("、");
                    }
                }
                secondSaleItem.setText(items.toString());
            }
		} else if (holder instanceof PersonnelViewHolder) {
            PersonnelViewHolder vh = (PersonnelViewHolder) holder;
            if (orderDetails == null || orderDetails.isEmpty()) {
                return;
            }
            // Declared final so the click handlers created below capture this bean and the phone
            // strings.
            final SoServiceOrderDetailDataBody bean = orderDetails.get(0);

            final String mobPhoneNum = bean.getMobPhoneNum();//客户手机号

			final String address = bean.getAddress();//客户地址
			vh.consigneeName.setText(bean.getConsignee());//客户姓名
            // Hidden when the number is null or empty; the listener below is still attached but
            // cannot be tapped while the icon is gone.
            vh.consigneePhoneIcon.setVisibility(TextUtils.isEmpty(mobPhoneNum)?View.GONE:View.VISIBLE);
            // A tap opens the activity's dialog with the number formatted into
            // so_phone_number_dialog_message by MessageFormat. The first button listener does
            // nothing; the second asks the activity for call permission, passing a callback that
            // dials the number. The cast requires the context to be a
            // SoServiceOrderDetailActivity.
            vh.consigneePhoneIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SoServiceOrderDetailActivity) context).showDialog(MessageFormat.format(
                                    context.getString(R.string.so_phone_number_dialog_message), mobPhoneNum),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ((SoServiceOrderDetailActivity) context).requestCallPermission(new PermissionCallback() {
                                        @Override
                                        public void run() {
                                            // Dials the captured value, so the number is the one
                                            // bound when the listener was attached, even if
                                            // updateData has since replaced the list.
                                            DensityUtils.callPhone(context, mobPhoneNum);
                                        }
                                    });
                                }
                            });
                }
            });
			vh.consigneeAddress.setText(address);//客户地址
            vh.consigneeMemo.setText(bean.getServiceMemo());//客户留言
			//商家信息
			final String merchantTel = bean.getMerchantTel();
			vh.merchantName.setText(bean.getMerchantName());
            vh.merchantTelIcon.setVisibility(TextUtils.isEmpty(merchantTel)?View.GONE:View.VISIBLE);
            // Same dialog, permission and dial sequence as the customer icon, using the merchant
            // telephone.
            vh.merchantTelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SoServiceOrderDetailActivity) context).showDialog(MessageFormat.format(
                                    context.getString(R.string.so_phone_number_dialog_message), merchantTel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ((SoServiceOrderDetailActivity) context).requestCallPermission(new PermissionCallback() {
                                        @Override
                                        public void run() {
                                            DensityUtils.callPhone(context, merchantTel);
                                        }
                                    });
                                }
                            });
                }
            });
			final String bp1Phone = bean.getBp1Phone();
			vh.bp1Name.setText(bean.getBp1Name());
            vh.bp1PhoneIcon.setVisibility(TextUtils.isEmpty(bp1Phone)?View.GONE:View.VISIBLE);
            // Same sequence again for the bp1 phone number, whose icon shows only when that number
            // is non-empty.
            vh.bp1PhoneIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SoServiceOrderDetailActivity) context).showDialog(MessageFormat.format(
                                    context.getString(R.string.so_phone_number_dialog_message), bp1Phone),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ((SoServiceOrderDetailActivity) context).requestCallPermission(new PermissionCallback() {
                                        @Override
                                        public void run() {
                                            DensityUtils.callPhone(context, bp1Phone);
                                        }
                                    });
                                }
                            });

                }
            });

			List<SoServiceOrderDetailOperateOrderBody> oprateOrderLists = bean.getOperateOrder();

            // The operation records are flattened into one multi-line string in a single TextView
            // rather than a nested list.
            vh.operateOrderList.setText(buildOperateText(oprateOrderLists));
            // 以下的隐藏 根据操作信息返回
            vh.dispatchButton.setVisibility(View.GONE);
            vh.reassignmentButton.setVisibility(View.GONE);
            vh.signInButton.setVisibility(View.GONE);
            vh.resendSmsButton.setVisibility(View.GONE);
            vh.confirmCompletionButton.setVisibility(View.GONE);
            vh.modOrderButton.setVisibility(View.GONE);
            vh.cancelModOrderButton.setVisibility(View.GONE);

            // Listeners are reattached on every bind so they capture the current bean; the null
            // check on listener runs at tap time, not at bind time.
            vh.dispatchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onDispatchClick(bean);
                }
            });
            vh.reassignmentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onReassignmentClick(bean);
                }
            });
            vh.signInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onSignInClick(bean);
                }
            });
            // 重发短信
            vh.resendSmsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onResendSmsClick(bean);
                }
            });
            // 确认竣工
            vh.confirmCompletionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onConfirmCompletionClick(bean);
                }
            });
            //修改工单
            vh.modOrderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onModOrderClick(bean);
                }
            });
            //取消修改工单
            vh.cancelModOrderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onCancelModOrderClick(bean);
                }
            });

			// A button becomes visible only when operateAuth is non-empty,
			// ServiceOrderHelper.hasButton finds the code in the bean's operateBtn list, and
			// operateAuth contains the code as a substring. Because all seven buttons were set
			// GONE above, a recycled holder never keeps a button visible from a previous bean.
			List<SoServiceOrderBtnBody> operateButtons = bean.getOperateBtn();
			// The isEmpty test comes first, so short-circuit evaluation keeps contains from being
			// called on a null operateAuth.
			if (!(TextUtils.isEmpty(operateAuth) )&& ServiceOrderHelper.hasButton(operateButtons, ServiceOrderCodes.operationCode1) && operateAuth.contains(ServiceOrderCodes.operationCode1)) {//派工
                    vh.dispatchButton.setVisibility(View.VISIBLE);
            }
            if (!(TextUtils.isEmpty(operateAuth)) && ServiceOrderHelper.hasButton(operateButtons, ServiceOrderCodes.operationCode2) && operateAuth.contains(ServiceOrderCodes.operationCode2)) {//改派
                vh.reassignmentButton.setVisibility(View.VISIBLE);
            }
            if (!(TextUtils.isEmpty(operateAuth)) && ServiceOrderHelper.hasButton(operateButtons, ServiceOrderCodes.operationCode3) && operateAuth.contains(ServiceOrderCodes.operationCode3)) {//签到
                vh.signInButton.setVisibility(View.VISIBLE);
            }
            if (!(TextUtils.isEmpty(operateAuth)) && ServiceOrderHelper.hasButton(operateButtons, ServiceOrderCodes.operationCode4) && operateAuth.contains(ServiceOrderCodes.operationCode4)) {//重发短信
                vh.resendSmsButton.setVisibility(View.VISIBLE);
            }
            if (!(TextUtils.isEmpty(operateAuth)) && ServiceOrderHelper.hasButton(operateButtons, ServiceOrderCodes.operationCode5) && operateAuth.contains(ServiceOrderCodes.operationCode5)) {//确认竣工
                vh.confirmCompletionButton.setVisibility(View.VISIBLE);
            }
            if (!(TextUtils.isEmpty(operateAuth)) && ServiceOrderHelper.hasButton(operateButtons, ServiceOrderCodes.operationCode9) && operateAuth.contains(ServiceOrderCodes.operationCode9)) {//修改工单
                vh.modOrderButton.setVisibility(View.VISIBLE);
            }
            if (!(TextUtils.isEmpty(operateAuth)) && ServiceOrderHelper.hasButton(operateButtons, ServiceOrderCodes.operationCode10) && operateAuth.contains(ServiceOrderCodes.operationCode10)) {//取消修改工单
                vh.cancelModOrderButton.setVisibility(View.VISIBLE);
            }

		}
	}

    /**
     * Builds one line per record: the time, five spaces, the status and a newline, each field
     * passed through StringUtils.nullToEmpty. A null or empty list gives "". For two records the
     * result is "t1     s1\nt2     s2\n", ending with a newline.
     */
    private static String buildOperateText(List<SoServiceOrderDetailOperateOrderBody> oprateOrderLists) {
        //填充操作记录列表
        StringBuilder sb = new StringBuilder();
        if (oprateOrderLists != null && !oprateOrderLists.isEmpty()) {
            for (SoServiceOrderDetailOperateOrderBody item : oprateOrderLists) {
                sb.append(StringUtils.nullToEmpty(item.getOperateTime()))
                        .append("     ")
                        .append(StringUtils.nullToEmpty(item.getOperateStatus()))
                        .append("\n");
            }
        }
        return sb.toString();
    }

	@Override
	public int getItemCount() {
		// Always three rows, even when orderDetails is empty; the bind step then returns early for
		// each row.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 maps to type 1, position 1 to type 2, and any other position to type 3; with
		// three items, position 2 is the personnel row.
		if (position == 0) {
			return 1;
		} else if (position == 1) {
			return 2;
		} else{
			return 3;
		}
	}

	/**
	 * Holder for the type 2 row; it looks up its views once at creation, so each bind only sets
	 * text and visibility.
	 */
	public final class ServiceOrderViewHolder extends ViewHolder {
		public TextView asomOrderItemId;//安维工单号
		public TextView srvCmmdtyName;//签约服务品类
		public TextView workType;//签约服务
		public TextView serviceTime;//服务时效
		public TextView speedStar;
		public LinearLayout speedStarItem;
		public TextView serviceStar;
		public LinearLayout serviceStarItem;
		/**
		 * Private unlike the other fields, yet onBindViewHolder can still reach it because the
		 * holder is an inner class of the adapter.
		 */
		private TextView secondSaleItem;

		public ServiceOrderViewHolder(View itemView) {
			super(itemView);
			asomOrderItemId = (TextView) itemView
					.findViewById(R.id.tv_asomOrderItemId);
			srvCmmdtyName = (TextView) itemView
					.findViewById(R.id.tv_srvCmmdtyName);
			workType = (TextView) itemView
					.findViewById(R.id.tv_workType);
			serviceTime = (TextView) itemView
					.findViewById(R.id.tv_serviceTime);
			speedStar = (TextView) itemView
					.findViewById(R.id.tv_speedStar);
			speedStarItem = (LinearLayout) itemView
					.findViewById(R.id.ln_speedStarItem);
			serviceStar = (TextView) itemView
					.findViewById(R.id.tv_serviceStar);
			serviceStarItem = (LinearLayout) itemView
					.findViewById(R.id.ln_serviceStarItem);
			secondSaleItem = (TextView) itemView.findViewById(R.id.tv_second_sale_item);
		}
	}

	/**
	 * Holder for the type 1 row: order status, source order id and sale time.
	 */
	public final class OrderInfoViewHolder extends ViewHolder {
		public TextView orderStatusDesc;//订单状态
		public TextView sourceOrderId; //原订单号
		public TextView saleTime;// 下单日期

		public OrderInfoViewHolder(View itemView) {
			super(itemView);
			orderStatusDesc = (TextView) itemView
					.findViewById(R.id.tv_orderStatusDesc);
			sourceOrderId = (TextView) itemView
					.findViewById(R.id.tv_sourceOrderId);
			saleTime = (TextView) itemView
					.findViewById(R.id.tv_saleTime);
		}
	}

	/**
	 * Holder for the type 3 row. It holds the contact details, three phone icons, the
	 * operation-log text and seven action buttons that onBindViewHolder hides and re-shows on each
	 * bind.
	 */
	public final class PersonnelViewHolder extends ViewHolder {
		public TextView consigneeName; //客户姓名
		public ImageView consigneePhoneIcon; //客户手机号
		public	TextView consigneeAddress; //客户地址
        public TextView consigneeMemo; //客户留言


		public TextView merchantName; //商家名称
        public ImageView merchantTelIcon; //商家电话

		public TextView bp1Name; //安维人员
		public ImageView bp1PhoneIcon; //安维手机号

		public TextView operateOrderList;
		public TextView dispatchButton;
		public TextView reassignmentButton;
		public TextView signInButton;
		public TextView resendSmsButton;
		public TextView confirmCompletionButton;
        public TextView modOrderButton;
        public TextView cancelModOrderButton;

		public PersonnelViewHolder(View itemView) {
			super(itemView);
			consigneeName = (TextView) itemView
					.findViewById(R.id.tv_consigneeName);
			consigneePhoneIcon = (ImageView) itemView
					.findViewById(R.id.iv_consigneePhone);
			consigneeAddress = (TextView) itemView
					.findViewById(R.id.tv_consigneeAdress);
			consigneeMemo = (TextView) itemView
					.findViewById(R.id.tv_consigneeMemo);

			merchantName = (TextView) itemView
					.findViewById(R.id.tv_merchantName);
			merchantTelIcon = (ImageView) itemView
					.findViewById(R.id.im_merchantTel);

			bp1Name = (TextView) itemView
					.findViewById(R.id.tv_bp1Name);
			// Looked up by R.id.tv_bp1Phone and cast to ImageView, so the view with that id in
			// this layout must be an ImageView.
			bp1PhoneIcon = (ImageView) itemView
					.findViewById(R.id.tv_bp1Phone);

			operateOrderList = (TextView) itemView.findViewById(R.id.tv_operateOrderList);

            // The action buttons are TextViews; the adapter only toggles their visibility and
            // click listeners.
            dispatchButton = (TextView) itemView.findViewById(R.id.tv_dispatch_button);
            reassignmentButton = (TextView) itemView.findViewById(R.id.tv_reassignment_button);
            signInButton = (TextView) itemView.findViewById(R.id.tv_sign_in_button);
            resendSmsButton = (TextView) itemView.findViewById(R.id.tv_resend_sms_button);
            confirmCompletionButton = (TextView) itemView.findViewById(R.id.tv_confirm_completion_button);
            modOrderButton = (TextView) itemView.findViewById(R.id.tv_details_mod_order_button);
            cancelModOrderButton = (TextView) itemView.findViewById(R.id.tv_details_cancel_mod_order_button);
		}
	}

    /**
     * Callbacks for the seven action buttons; each receives the bean from element 0 of the list
     * that was bound when the listener was attached.
     */
    public interface OrderOperationListener{
        // 派工
        void onDispatchClick(SoServiceOrderDetailDataBody bean);
        // 改派
        void onReassignmentClick(SoServiceOrderDetailDataBody bean);
        // 签到
        void onSignInClick(SoServiceOrderDetailDataBody bean);
        // 重发短信
        void onResendSmsClick(SoServiceOrderDetailDataBody bean);
        // 确认竣工
        void onConfirmCompletionClick(SoServiceOrderDetailDataBody bean);
        //修改工单
        void onModOrderClick(SoServiceOrderDetailDataBody bean);
        //取消修改工单
        void onCancelModOrderClick(SoServiceOrderDetailDataBody bean);
    }
}
