/*
 * Builds the action buttons and dialogs for a goods order, and supplies the formatting and
 * screen-size helpers used around them. addOperationButtons fills a container with one button for
 * each order action whose code is in the allowed list, and each tap goes through dispatchOperation
 * to the caller's OperationCallback. handleOperationClick routes a separate set of codes to
 * dialogs, a map page, phone calls or the consult-record screen. buildGoodsDialogItems turns an
 * order into the rows of the goods-list dialog. The remaining static methods convert dates,
 * durations, money strings and invoice codes, and measure the screen height minus a visible
 * navigation bar; the class holds no state, so calls need no particular order.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.LocationBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.applyrefund.ApplyRefundGoodsItem;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.applyrefund.ApplyRefundRequestItem;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderCouponInfo;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderGoodsDialogInfo;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderGoodsInfo;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderInfoBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderOperationBtn;
import com.mivaro.snaroundseller.orders.module.goodsorder.ui.GoodsOrderConsultRecordActivity;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderHelper;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.orders.widget.ExpressInfoDialog;
import com.mivaro.snaroundseller.orders.widget.GoodsListDialog;
import com.mivaro.snaroundseller.permission.PermissionCallback;
import com.mivaro.snaroundseller.tools.openplatform.tools.DensityUtils;
import com.mivaro.snaroundseller.webview.WebViewActivity;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <p>Title: 商品订单操作帮助类</p>
 */
public final class OrderOperationHelper {

    /**
     * 单例
     */
    private static final OrderOperationHelper instance = new OrderOperationHelper();


    /**
     * Private so the eagerly created static instance is the only one; the class has no fields, so
     * that instance carries no state.
     */
    private OrderOperationHelper() {
    }

    /**
     * 获取操作实例对象
     *
     * @return OrderOperationHelper
     */
    public static OrderOperationHelper getInstance() {
        return instance;
    }

    /**
     * 操作回调
     *
     * @param code     操作code
     * @param info 订单
     * @param listener 监听
     */
    public static void dispatchOperation(String code, OrderInfoBean info, OperationCallback listener, String operationCodes) {
        // A null listener makes the tap do nothing; the allowed-code list is passed on to the
        // listener unchanged.
        if (listener != null) {
            listener.onOperation(code, info,operationCodes);
        }
    }

    /**
     * 获取操作编码
     *
     * @return String
     */
    public static String getOperationCodes() {
        // Comma-joined list. addOperationButtons matches whole codes between the commas; other
        // callers test a full code with String.contains.
        return "MSNASC01C01,MSNASC01C02,MSNASC01C03,MSNASC01C04,MSNASC01C05,MSNASC01C06,MSNASC01C07,MSNASC01C08,MSNASC01C09,MSNASC01C10,MSNASC01C11";
    }

    /**
     * Precondition: context must be an AbsSnaroundsellerActivity, or the cast throws
     * ClassCastException, and operationCode must be non-null, because a switch on a null String
     * throws NullPointerException. Codes outside the listed cases do nothing. These codes are
     * separate from the button codes filtered in addOperationButtons.
     */
    public void handleOperationClick(Context context, String operationCode, final OrderInfoBean info) {
        final AbsSnaroundsellerActivity activity = (AbsSnaroundsellerActivity) context;
        switch (operationCode) {
            case "EC001":// 商品清单
                // The dialog receives the rows built by buildGoodsDialogItems, in its grouped
                // order.
                GoodsListDialog.newInstance(buildGoodsDialogItems(context, info))
                        .show(activity.getFragmentManager(), "GoodsOrderListDialogFragment");
                break;
            case "EC002":// 配送信息
                // The rider logistics node list is passed to the dialog as returned by the order.
                ExpressInfoDialog.newInstance(info.getRiderLogisNodeList())
                        .show(activity.getFragmentManager(), "GoodsOrderExpressInfoDialogFragment");
                break;
            case "EC005": {// 收货地址
                Bundle bundle = new Bundle();
                bundle.putString("title",  "收货地址");
                // The receiver longitude and latitude are serialized with Gson, and the JSON text
                // is appended as-is to the map page URL, which WebViewActivity opens under the
                // title in the bundle.
                LocationBean locationBean = new LocationBean(info.getReceiverLongitude(), info.getReceiverLatitude());
                Gson gson = new Gson();
                String locationStr = gson.toJson(locationBean);
                bundle.putString("url", OrderUrls.distributionDetailMapUrl + locationStr);
                activity.startPage(WebViewActivity.class, bundle);
                break;
            }
            case "EC006": {// 呼叫用户
                // The number is dialled inside the PermissionCallback, so the call is placed only
                // when requestCallPermission runs it; info is read at that later time, which is
                // why the parameter is final.
                activity.requestCallPermission(new PermissionCallback() {
                    @Override
                    public void run() {
                        DensityUtils.callPhone(activity, info.getMobphoneNum());
                    }
                });
                break;
            }
            case "EC007": // 呼叫配送
                // Same permission-gated flow as EC006, but it dials the rider's number instead of
                // the customer's.
                activity.requestCallPermission(new PermissionCallback() {
                    @Override
                    public void run() {
                        DensityUtils.callPhone(activity, info.getRiderMobile());
                    }
                });
                break;
            case "EC011": {// 原订单服务和协商记录
                // The consult-record screen receives the order code and the return request id
                // under these two keys.
                Bundle bund = new Bundle();
                bund.putString("b2cOrderNo", info.getOrderCode());
                bund.putString("returnQuestId", info.getReturnQuestId());
                activity.startPage(GoodsOrderConsultRecordActivity.class, bund);
            }
                break;
        }
    }

    /**
     * 动态添加按钮
     */
    public void addOperationButtons(final Context context, LinearLayout ll_operation_btn_container, final OrderInfoBean orderInfo, final OperationCallback listener, final String operationCodes) {
        // The container is emptied first, so repeated calls replace the buttons instead of adding
        // to them; the early returns below therefore leave it empty.
        ll_operation_btn_container.removeAllViews();
        List<OrderOperationBtn> operationBtns = orderInfo.getOperationBtnList();
        if (operationBtns == null || operationBtns.size() == 0) {
            return;
        }
        // An empty or null allowed-code list hides every button.
        if (TextUtils.isEmpty(operationCodes)) {
            return;
        }
        for (int i = 0; i < operationBtns.size(); i++) {
            final OrderOperationBtn operationBtn = operationBtns.get(i);
            String btnTxt = operationBtn.getOperationBtnDesc();
            final String btnCode = operationBtn.getOperationBtnCode();
            // Matching is by whole code after splitting on commas, without trimming: with the
            // allowed list "A,B", code "A" matches, but "A " or a prefix of "A" does not. The list
            // is split again for each button.
            if (TextUtils.isEmpty(btnCode) || !Arrays.asList(operationCodes.split(",")).contains(btnCode)) {
                continue;
            }
            TextView expressBtn = new TextView(context);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The left margin of 20 is in raw pixels, while the padding below is converted from
            // dp; the first button gets this margin too.
            mLayoutParams.setMargins(20, 0, 0, 0);

            expressBtn.setLayoutParams(mLayoutParams);
            expressBtn.setSingleLine(true);
            expressBtn.setBackgroundResource(R.drawable.bg_shape_ring_button_0c8ee8);
            expressBtn.setEllipsize(TextUtils.TruncateAt.END);
            expressBtn.setGravity(Gravity.CENTER);
            expressBtn.setTextColor(ContextCompat.getColor(context, R.color.so_color_0C8EE8));
            expressBtn.setTextSize(14);
            expressBtn.setClickable(true);
            // Horizontal padding of 12dp and vertical padding of 4dp are converted to pixels for
            // the current density; at density 3.0, for example, this gives 36 px at the sides and
            // 12 px at the top and bottom.
            expressBtn.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics()));
            // A missing description shows the placeholder text instead of leaving the button
            // blank.
            btnTxt = TextUtils.isEmpty(btnTxt) ? "空" : btnTxt;
            expressBtn.setText(btnTxt);
            // Empty codes were skipped above, so the tag here holds the button code.
            expressBtn.setTag(!TextUtils.isEmpty(btnCode) ? btnCode : "-1");
            // For the four listed codes, a remaining refund time equal to exactly the string "0"
            // switches to the gray style; any other value, including "00" or an empty string,
            // keeps the normal style.
            if (("MSNASC01C05".equals(btnCode) ||
                    "MSNASC01C06".equals(btnCode) ||
                    "MSNASC01C10".equals(btnCode) ||
                    "MSNASC01C11".equals(btnCode)) &&
                    !TextUtils.isEmpty(orderInfo.getRefundRemainderTime()) &&
                    "0".equals(orderInfo.getRefundRemainderTime())) {
                expressBtn.setBackgroundResource(R.drawable.bg_shape_ring_button_c1a030303);
                expressBtn.setTextColor(ContextCompat.getColor(context, R.color.so_color_ffffff));
            }
            ll_operation_btn_container.addView(expressBtn);
            // btnCode, orderInfo, listener and operationCodes are captured for each button, so
            // each tap reports its own code.
            expressBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchOperation(btnCode, orderInfo, listener, operationCodes);
                }
            });
            // 退款剩余时间为0时按钮置灰且不可点击
            if (("MSNASC01C05".equals(btnCode) ||
                    "MSNASC01C06".equals(btnCode) ||
                    "MSNASC01C10".equals(btnCode) ||
                    "MSNASC01C11".equals(btnCode)) &&
                    !TextUtils.isEmpty(orderInfo.getRefundRemainderTime()) &&
                    "0".equals(orderInfo.getRefundRemainderTime())) {
                // Runs after the listener is set, so these buttons end up with no listener; the
                // view stays clickable, but a tap does nothing. This condition matches the styling
                // condition above, so the gray buttons are exactly the inert ones.
                expressBtn.setOnClickListener(null);
            }
        }
    }

    /**
     * 根据数据构造商品清单商品
     *
     * @param info 详情
     * @return List<OrderGoodsDialogInfo>
     */
    private static List<OrderGoodsDialogInfo> buildGoodsDialogItems(Context context, OrderInfoBean info) {
        // Rows are appended in fixed sections: remark, goods, fees, coupons, then the refund
        // total. Each section appears only when its data is present, so an order with none of them
        // yields an empty list.
        List<OrderGoodsDialogInfo> infoList = new ArrayList<>();

        String orderRemark = info.getOrderRemark();
        if (!TextUtils.isEmpty(orderRemark)) {
            // The remark goes in the last text argument, with the other text fields empty.
            infoList.add(new OrderGoodsDialogInfo(3, "", "", "", orderRemark));
        }

        List<OrderGoodsInfo> orderItems = info.getOrderItems();
        if (null != orderItems && orderItems.size() > 0) {
            List<OrderGoodsDialogInfo> returned = new ArrayList<>();            // 已退
            List<OrderGoodsDialogInfo> unCheck = new ArrayList<>();             // 待验
            List<OrderGoodsDialogInfo> unDeliver = new ArrayList<>();           // 待退
            List<OrderGoodsDialogInfo> other = new ArrayList<>();               // 其他
            List<OrderGoodsDialogInfo> cancelOrder = new ArrayList<>();         // 退款失败
            List<OrderGoodsDialogInfo> noRefundItem = new ArrayList<>();        // 未申请退款
            for (int i = 0; i < orderItems.size(); i++) {
                OrderGoodsInfo orderGoodsInfo = orderItems.get(i);
                // Each goods row carries name, quantity, money and the refund fields; its refund
                // status description is overwritten below according to the status.
                OrderGoodsDialogInfo item = new OrderGoodsDialogInfo(4,
                        orderGoodsInfo.getCmmdtyName(), orderGoodsInfo.getSaleQty(), orderGoodsInfo.getCscTotalMoney(), "",
                        orderGoodsInfo.getRefundNum(), orderGoodsInfo.getRefundStatusDesc(), orderGoodsInfo.getRefundMoney(),
                        orderGoodsInfo.getRefundStatus());
                // Goods with an empty or null refund status skip the switch and are placed last.
                if (TextUtils.isEmpty(orderGoodsInfo.getRefundStatus())) {
                    noRefundItem.add(item);
                    continue;
                }
                // Each known status gets a fixed label; any other non-empty status gets an empty
                // label and goes into the "other" group.
                switch (orderGoodsInfo.getRefundStatus()) {
                    case "apply_return_goods": // 待退
                        item.setRefundStatusDesc("待退");
                        unDeliver.add(item);
                        break;
                    case "agg_refund_goods": // 待验
                        item.setRefundStatusDesc("待验");
                        unCheck.add(item);
                        break;
                    case "refund_suc": // 已退
                        item.setRefundStatusDesc("已退");
                        returned.add(item);
                        break;
                    case "cancel_apply": // 取消申请
                        item.setRefundStatusDesc("退款失败");
                        cancelOrder.add(item);
                        break;
                    default:
                        item.setRefundStatusDesc("");
                        other.add(item);
                        break;
                }
            }
            // The groups are concatenated in this order, and each keeps its input order; for
            // example, statuses [refund_suc, none, apply_return_goods] come out as
            // apply_return_goods, refund_suc, none.
            infoList.addAll(unDeliver);
            infoList.addAll(unCheck);
            infoList.addAll(returned);
            infoList.addAll(cancelOrder);
            infoList.addAll(other);
            infoList.addAll(noRefundItem);
        }

        String srvfee = info.getSrvfee();
        String fee = info.getDistributionFee();
        // The fee section's first row, without an amount, appears when either fee is present; the
        // distribution fee is listed before the service fee, and each is added only if non-empty.
        if (!TextUtils.isEmpty(srvfee) || !TextUtils.isEmpty(fee)) {
            infoList.add(new OrderGoodsDialogInfo(1, context.getString(R.string.so_order_goods_other_money), "", "", ""));
            if (!TextUtils.isEmpty(fee)) {
                infoList.add(new OrderGoodsDialogInfo(2, context.getString(R.string.so_order_goods_distribution_fee), "", fee, ""));
            }
            if (!TextUtils.isEmpty(srvfee)) {
                infoList.add(new OrderGoodsDialogInfo(2, context.getString(R.string.so_order_goods_srv_fee), "", srvfee, ""));
            }
        }

        List<OrderCouponInfo> couponItems = info.getCouponItems();
        // With coupons, the voucher total, if present, is shown with a leading minus, followed by
        // each coupon's amount as given, with no minus added.
        if (null != couponItems && couponItems.size() > 0) {
            infoList.add(new OrderGoodsDialogInfo(1, context.getString(R.string.so_order_goods_coupon_fee), "", "", ""));
            if (!TextUtils.isEmpty(info.getVoucherTotalMoney())) {
                infoList.add(new OrderGoodsDialogInfo(2, context.getString(R.string.so_order_goods_coupon_fee_full_money), "", "-" + info.getVoucherTotalMoney(), ""));
            }
            for (int i = 0; i < couponItems.size(); i++) {
                OrderCouponInfo couponItem = couponItems.get(i);
                infoList.add(new OrderGoodsDialogInfo(2, couponItem.getCouponName(), "", couponItem.getCouponAmount(), ""));
            }
        } else if (!TextUtils.isEmpty(info.getVoucherTotalMoney())) {
            // Without coupon items, a non-empty voucher total still produces the section's first
            // row and the negated total.
            infoList.add(new OrderGoodsDialogInfo(1, context.getString(R.string.so_order_goods_coupon_fee), "", "", ""));
            infoList.add(new OrderGoodsDialogInfo(2, context.getString(R.string.so_order_goods_coupon_fee_full_money), "", "-" + info.getVoucherTotalMoney(), ""));
        }

        try {
            // A null, empty or non-numeric refund amount throws inside parseDouble, and the
            // exception is swallowed, so no total row is added; zero or negative values also add
            // nothing. For "12.50" the row shows "-12.5", because the parsed double is
            // concatenated, not the original text.
            double temp = Double.parseDouble(info.getRefundAmt());
            if (temp > 0) {
                infoList.add(new OrderGoodsDialogInfo(2, "本次共计退款", "", "-" + temp, ""));
            }
        } catch (Exception e) {
        }
        return infoList;
    }


    /**
     * 构建商品信息列表
     *
     * @param applyRefundGoodsItems applyRefundGoodsItems
     * @param includeAll            是否包含全部商品（否则只取选中的商品）
     * @return List of ApplyRefundRequestItem
     */
    public static List<ApplyRefundRequestItem> buildRefundRequestItems(List<ApplyRefundGoodsItem> applyRefundGoodsItems, boolean includeAll) {
        // Returns a new list; null or empty input gives an empty list in both modes.
        List<ApplyRefundRequestItem> items = new ArrayList<>();
        // When includeAll is true, every item is included and the checked flag is ignored.
        if (includeAll) {
            if (null != applyRefundGoodsItems && applyRefundGoodsItems.size() > 0) {
                for (int i = 0; i < applyRefundGoodsItems.size(); i++) {
                    ApplyRefundGoodsItem item = applyRefundGoodsItems.get(i);
                    // Each request item takes the item number and the maximum returnable money.
                    items.add(new ApplyRefundRequestItem(item.getItemNo(), item.getCanMaxReturnMoney()));
                }
            }
        } else {
            if (null != applyRefundGoodsItems && applyRefundGoodsItems.size() > 0) {
                for (int i = 0; i < applyRefundGoodsItems.size(); i++) {
                    ApplyRefundGoodsItem item = applyRefundGoodsItems.get(i);
                    // When includeAll is false, only checked items are included.
                    if (item.isChecked()) {
                        items.add(new ApplyRefundRequestItem(item.getItemNo(), item.getCanMaxReturnMoney()));
                    }
                }
            }
        }
        return items;
    }


    /**
     * 解析日期
     *
     * @param str     需要解析的日期字符串
     * @param pattern 日期格式模板
     * @return 解析结果
     */
    public static Date parseDate(String str, String pattern) {
        // A new formatter is created on each call, so no SimpleDateFormat instance is shared
        // between calls.
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        try {
            // Only ParseException is turned into null; formatShortDate treats null as unparsable
            // input.
            return df.parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 格式化日期
     *
     * @param date    需要格式化的日期
     * @param pattern 日期格式模板
     * @return 格式化结果
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDate(Date date, String pattern) {
        // formatShortDate passes only non-null dates here.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 将yyyy-MM-dd转换为MM.dd
     *
     * @param str 日期字符串
     * @return 日期字符串
     */
    public static String formatShortDate(String str) {
        // Unparsable input yields an empty string rather than null; for example, month 3 day 7 in
        // yyyy-MM-dd text comes out as "03.07".
        Date date = parseDate(str, "yyyy-MM-dd");
        if (date == null) {
            return "";
        }
        return formatDate(date, "MM.dd");
    }


    /**
     * 将毫秒数格式化为HH:mm:ss
     *
     * @param millisecond millisecond
     * @return String
     */
    public static String formatDuration(long millisecond) {
        // Integer division drops fractional seconds. Hours are not wrapped at 24: 3725000 ms gives
        // 01:02:05, and 360000000 ms gives 100:00:00.
        long second = millisecond / 1000;
        int minute = (int) ((second % 3600) / 60);
        int hour = (int) (second / 3600);
        int sec = (int) (second % 60);
        // A value below 10 gets one leading zero, so each field has at least two digits.
        String sHour = (hour < 10) ? "0" + hour : String.valueOf(hour);
        String sMinute = (minute < 10) ? "0" + minute : String.valueOf(minute);
        String sSecond = (sec < 10) ? "0" + sec : String.valueOf(sec);
        sHour = sHour + ":";
        sMinute = sMinute + ":";
        return sHour + sMinute + sSecond;
    }

    /**
     * 格式化金额，为空或解析失败时返回0.00
     * @param money money
     * @return String
     */
    public static String formatMoney(String money) {
        // Empty input and parse failures both return "0.00", and failures also print the stack
        // trace; valid numbers are formatted by ServiceOrderHelper.formatPrice.
        try {
            if (TextUtils.isEmpty(money)) {
                return "0.00";
            }
            double price = Double.parseDouble(money);
            return ServiceOrderHelper.formatPrice(price);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.00";
    }

    /**
     * startTime是否在endTime之前
     *
     * @param startTime 比较日期
     * @param endTime    比较日期
     * @return true or false
     */
    public static boolean isBeforeDate(String startTime, String endTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Date dt2 = null;
        try {
            // Only the yyyy-MM-dd part is parsed; unparsable text on either side returns false.
            dt1 = df.parse(startTime);
            dt2 = df.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        // The nested checks reduce to a strict comparison: equal dates return false, and a start
        // after the end returns false.
        if (dt1.getTime() <= dt2.getTime()) {
            if (dt1.getTime() < dt2.getTime()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 计算两个日期之间的天数
     *
     * @param startTime startTime
     * @param endTime endTime
     * @return 相差天数
     */
    public static int daysBetween(String startTime, String endTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = df.parse(startTime);
            dt2 = df.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        // Both dates are set to midnight in the default calendar, so only whole days are compared.
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(dt2);
        cal1.set(Calendar.HOUR_OF_DAY, 0);
        cal1.set(Calendar.MINUTE, 0);
        cal1.set(Calendar.SECOND, 0);
        cal1.set(Calendar.MILLISECOND, 0);
        long time1 = cal1.getTime().getTime();
        long time = cal.getTime().getTime();
        // The difference in milliseconds is divided by one day (86,400,000 ms); an end before the
        // start gives a negative result, so start day 4 and end day 1 yield -3. Parse failure
        // returns 0, the same value as for equal dates.
        int betweenDays = (int) ((time1 - time) / (1000 * 3600 * 24));
        // The round trip through a String returns the same int.
        return Integer.parseInt(String.valueOf(betweenDays));
    }

    /**
     * 通过code返回发票类型名称
     *
     * @param invoiceType 发票类型
     * @return invoiceTypeName
     */
    public static String getInvoiceTypeName(String invoiceType) {
        String invoiceTypeName;
        // Codes 01 to 04 map to their own names; "05", null and any unknown code all give the same
        // text.
        if ("01".equals(invoiceType)) {
            invoiceTypeName = "增值税发票";
        } else if ("02".equals(invoiceType)) {
            invoiceTypeName = "普通发票";
        } else if ("03".equals(invoiceType)) {
            invoiceTypeName = "纸质电子发票";
        } else if ("04".equals(invoiceType)) {
            invoiceTypeName = "电子发票";
        } else if ("05".equals(invoiceType)) {
            invoiceTypeName = "不开发票";
        } else {
            invoiceTypeName = "不开发票";
        }
        return invoiceTypeName;
    }

    /**
     * 获取屏幕高度减去可见导航栏后的高度
     *
     * @param activity  Activity
     * @return int
     */
    public static int getContentHeight(Activity activity) {
        // The result is the real screen height minus the navigation bar height, subtracted only
        // when the bar resource exists, hasNavigationBar is true, the API level is at least 17 and
        // the bar is judged visible; for example, a real height of 1920 with a 126 px bar gives
        // 1794, otherwise 1920.
        int original = getScreenHeight(activity);
        Resources resources = activity.getResources();
        // A missing system dimen gives id 0, and nothing is subtracted.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int padding = 0;
        if (resourceId > 0 && hasNavigationBar(activity)) {
            boolean navigationBarVisible;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
                Point realSize = new Point();
                display.getRealSize(realSize);
                View decorView = activity.getWindow().getDecorView();
                int orientation = activity.getResources().getConfiguration().orientation;
                // Visibility starts as true and is cleared by one orientation-specific test.
                navigationBarVisible = true;
                if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                    // 横屏时内容区域占满屏幕宽度则导航栏不可见
                    View contentView = decorView.findViewById(android.R.id.content);
                    // Before the content view is laid out, its width is 0, which differs from the
                    // real width, so the bar counts as visible.
                    if (realSize.x == contentView.getWidth()) {
                        navigationBarVisible = false;
                    }
                } else {
                    // 竖屏时可见区域底部到达屏幕底部则导航栏不可见
                    Rect rect = new Rect();
                    decorView.getWindowVisibleDisplayFrame(rect);
                    // Compares the bottom of the window's visible frame with the real screen
                    // height.
                    if (rect.bottom == realSize.y) {
                        navigationBarVisible = false;
                    }
                }
            } else {
                // Below API 17 the bar height is never subtracted.
                navigationBarVisible = false;
            }
            if (navigationBarVisible) {
                padding = resources.getDimensionPixelSize(resourceId);
            }
        }
        return original - padding;
    }

    public static int getScreenHeight(Activity activity) {
        // A null activity returns 0.
        if (activity == null) {
            return 0;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        int screenHeight = 0;
        // From API 17 the real metrics include the system bars; below that, getRawHeight is looked
        // up by reflection, and any failure leaves 0 after printing the stack trace.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            screenHeight = displayMetrics.heightPixels;
        } else {
            try {
                Method method = Display.class.getMethod("getRawHeight");
                screenHeight = (Integer) method.invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return screenHeight;
    }

    private static boolean hasNavigationBar(Activity activity) {
        boolean hasNavigationBar = false;
        // From API 17 the answer comes only from metrics: any positive gap between the real and
        // app width or height counts as a bar, so a real 1080x1920 against an app 1080x1794
        // returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            //获取设备实际高度
            int heightPixels = displayMetrics.heightPixels;
            //获取设备实际宽度
            int widthPixels = displayMetrics.widthPixels;
            DisplayMetrics displayMetric = new DisplayMetrics();
            display.getMetrics(displayMetric);
            //获取内容显示的高度
            int heightPixelsn = displayMetric.heightPixels;
            //获取内容显示的宽度
            int widthPixelsn = displayMetric.widthPixels;
            return widthPixels - widthPixelsn > 0 || heightPixels - heightPixelsn > 0;
        }
        // Below API 17 the system bool resource gives the default, and a readable qemu.hw.mainkeys
        // property overrides it: "1" means no bar, "0" means a bar, and other values keep the
        // resource value.
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            //获取系统配置中是否显示虚拟导航栏的值
            hasNavigationBar = resources.getBoolean(id);
        }
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method method = c.getMethod("get", String.class);
            // get is static, so the receiver passed to invoke is ignored.
            String navBarOverride = (String) method.invoke(c, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            // 读取失败时沿用系统配置的值
        }
        return hasNavigationBar;
    }
}
