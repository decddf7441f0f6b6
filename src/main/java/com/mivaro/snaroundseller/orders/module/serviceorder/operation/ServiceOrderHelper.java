/*
 * Shared constants and static helpers for the service-order screens. They cover Bundle and
 * preference keys, button operation codes, mapping of status, star-level, service-mode and
 * work-type codes to string resources, view visibility helpers, and yyyy-MM-dd date handling.
 * saveCurrentDate and loadCurrentDate use the same "snaround_seller" preference file and
 * KEY_CURRENT_DATETIME key, so a date stored by one is what the other returns. ServiceOrderActions
 * uses titleKey and requestBodyKey when it fills Bundles.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.operation;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.SoServiceOrderBtnBody;
import com.mivaro.snaroundseller.tools.openplatform.tools.PreferenceUtils;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 零售服务订单控制层各个界面需要使用的工具和静态变量
 */
public final class ServiceOrderHelper {

    /**
     * Bundle key for a screen title; ServiceOrderActions puts the dispatch title under it.
     */
    public static String titleKey = "title";
    /**
     * Bundle key under which ServiceOrderActions stores the serializable request body for the
     * screen it opens.
     */
    public static String requestBodyKey = "requestBody";

    public static String orderStatusKey = "orderStatus";

    /**
     * Preference key for the stored current date, written by saveCurrentDate and read by
     * loadCurrentDate.
     */
    public static String KEY_CURRENT_DATETIME = "CurrentDatetime";

    /**
     * 为指定view测量宽高
     *
     * @param view 指定view
     * @return 测量得到的高度值
     */
    public static int measureHeight(View view) {
        // Size 0 with UNSPECIFIED lets the view take whatever size it wants in both directions, so
        // the result is its natural height with no parent limits, including for an unconstrained
        // width.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int expandSpec2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(expandSpec, expandSpec2);
        return view.getMeasuredHeight();
    }

    /**
     * Every static field declared in this class is picked up by listAllCodes through reflection,
     * so a field added here also joins that list.
     */
    public static class ServiceOrderCodes {
        /**
         * 服务单按钮操作码
         */
        public static String operationCode1 = "MSNASC02C01";

        public static String operationCode2 = "MSNASC02C02";

        public static String operationCode3 = "MSNASC02C03";

        public static String operationCode4 = "MSNASC02C04";

        public static String operationCode5 = "MSNASC02C05";

        public static String operationCode6 = "MSNASC02C06";

        public static String operationCode7 = "MSNASC02C07";

        public static String operationCode8 = "MSNASC02C08";

        public static String operationCode9 = "MSNASC02C09";

        public static String operationCode10 = "MSNASC02C10";

        /**
         * 待接单的接单/拒单按钮操作码 (同商品单)
         */
        public static String acceptOrderCode = "MSNASC01C01";

        public static String refuseOrderCode = "MSNASC01C03";

        /**
         * 以逗号拼接所有操作码
         */
        public static String listAllCodes() {
            StringBuilder buffer = new StringBuilder();
            try {
                // For static fields Field.get ignores its argument, so passing the class object
                // still reads each constant's value.
                for (Field field: ServiceOrderCodes.class.getDeclaredFields()) {
                    field.setAccessible(true);
                    buffer.append(field.get(ServiceOrderCodes.class)).append(",");
                }
                int length = buffer.length();
                // Removes the trailing comma. Example: the values A and B give "A,B," and then
                // "A,B".
                buffer.delete(length - 1, length);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            return buffer.toString();
        }
    }

    /**
     * 获取订单状态文本值
     *
     * @param context     上下文对象
     * @param orderStatus 订单状态：1-待服务 2-已改派 3-已签入 4-已完工 5-已取消 6-退款待审核
     */
    public static String getOrderStatusText(Context context, String orderStatus) {
        String orderStatusText = "";
        // Empty input and the literal text "null" both give "", as does any code not listed below.
        if (TextUtils.isEmpty(orderStatus) || "null".equals(orderStatus)) {
            return orderStatusText;
        }
        switch (orderStatus) {
            case "1":
                orderStatusText = context.getString(R.string.so_service_order_tag_order_received);
                break;
            case "2":
                orderStatusText = context.getString(R.string.so_service_order_tag_order_rassigned);
                break;
            case "3":
                orderStatusText = context.getString(R.string.so_service_order_tag_singin);
                break;
            case "4":
                orderStatusText = context.getString(R.string.so_service_order_tag_order_completed);
                break;
            case "5":
                orderStatusText = context.getString(R.string.so_service_order_tag_order_cancel);
                break;
            case "6":
                orderStatusText = context.getString(R.string.so_service_order_tag_order_refund_review);
                break;
            default:
                break;
        }
        return orderStatusText;
    }

    /**
     * 获取星级的字面值
     */
    public static String getStarLevelText(Context context, String starLevel) {
        String levelText = "";
        // Same guard as the status mapping: empty or "null" gives ""; unknown levels also give "".
        if (TextUtils.isEmpty(starLevel) || starLevel.equals("null")) {
            return levelText;
        }
        switch (starLevel) {
            case "1":
                levelText = context.getString(R.string.so_service_order_star_good_level);
                break;
            case "2":
                levelText = context.getString(R.string.so_service_order_star_normal_level);
                break;
            case "3":
                levelText = context.getString(R.string.so_service_order_star_bad_level);
                break;
            default:
                break;
        }
        return levelText;
    }

    /**
     * 获取服务类型的字面值
     */
    public static String getServiceModeText(Context context, String serviceMode) {
        String serviceModeText = "";
        // Unlike the sibling mappings there is no empty check, so serviceMode must not be null,
        // because a switch on a null String throws NullPointerException; unknown codes give "".
        switch (serviceMode) {
            case "01":
                serviceModeText = context.getString(R.string.so_service_order_srvMode_01);
                break;
            case "02":
                serviceModeText = context.getString(R.string.so_service_order_srvMode_02);
                break;
            case "04":
                serviceModeText = context.getString(R.string.so_service_order_workType_0);
                break;
            default:
                break;
        }
        return serviceModeText;
    }

    /**
     * 获取待办字面值
     */
    public static String getWorkTypeText(Context context, String workType) {
        String workTypeText = "";
        // Here missing input ("", or "null" in any letter case) is treated like "0" and returns
        // the same text; only unlisted non-empty codes give "".
        if (TextUtils.isEmpty(workType) || workType.equalsIgnoreCase("null")) {
            return context.getString(R.string.so_service_order_workType_0);
        }
        switch (workType) {
            case "1":
                workTypeText = context.getString(R.string.so_service_order_workType_1);
                break;
            case "2":
                workTypeText = context.getString(R.string.so_service_order_workType_2);
                break;
            case "0":
                workTypeText = context.getString(R.string.so_service_order_workType_0);
                break;
            default:
                break;
        }
        return workTypeText;
    }

    /**
     * 设置控件值
     *
     * @param parent        控件父节点
     * @param contentView   控件真实主体
     * @param contentValue  控件主体显示值
     */
    public static void setTextOrHide(LinearLayout parent,TextView contentView, String contentValue) {
        // The literal "null" counts as missing. In that case the whole parent row is hidden and
        // the text cleared, so a reused row never keeps an old value.
        if (!TextUtils.isEmpty(contentValue) && !contentValue.equals("null")) {
            parent.setVisibility(View.VISIBLE);
            contentView.setText(contentValue);
        } else {
            parent.setVisibility(View.GONE);
            contentView.setText("");
        }
    }

    /**
     * 检查服务单是否包含指定按钮操作
     *
     * @param btnList   操作按钮集合
     * @param targetBtn 目标按钮编码
     */
    public static boolean hasButton(List<SoServiceOrderBtnBody> btnList, String targetBtn) {
        // A null list or null entries count as no match. targetBtn must be non-null once a
        // non-null entry is reached, since equals is called on it.
        if (null == btnList) {
            return false;
        }
        for (SoServiceOrderBtnBody btnBody: btnList) {
            if (null == btnBody) {
                continue;
            }
            if (targetBtn.equals(btnBody.getBtnCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断日期a是否不晚于日期b
     *
     * @param beginDate 日期a
     * @param endDate   日期b
     * @return true：小于等于 false：大于或日期无法解析
     */
    public static boolean isDateNotAfter(String beginDate, String endDate) {
        try {
            // Only the yyyy-MM-dd prefix is parsed, so longer strings compare by calendar day
            // alone. Equal days return true, and either side failing to parse returns false. A
            // null argument is not caught as a ParseException.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            long beginTime = df.parse(beginDate).getTime();
            long endTime = df.parse(endDate).getTime();
            return beginTime <= endTime;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 获取Date类型的日期值
     */
    public static Date parseDate(String dateStr) {
        // Returns null rather than throwing when the text does not start with a yyyy-MM-dd date,
        // so callers must check for null.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return df.parse(dateStr);
        } catch (ParseException de) {
            return null;
        }
    }

    /**
     * 保存当前日期的字符串
     *
     * @param operActivity  界面
     * @param currentTime 时间
     */
    public static void saveCurrentDate(Context operActivity, String currentTime) {
        PreferenceUtils.putString(operActivity, "snaround_seller", KEY_CURRENT_DATETIME, currentTime);
    }

    /**
     * 获取当前日期的字符串
     *
     * @param context 界面
     */
    public static String loadCurrentDate(Context context) {
        // The default is today's device date in yyyy-MM-dd, used only when no server date has been
        // saved yet.
        Date date = new Date();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String today = df.format(date);
        return PreferenceUtils.getString(context, "snaround_seller",
                KEY_CURRENT_DATETIME, today);
    }

    /**
     * 格式化金额为 0.00格式
     *
     * @param value 需要格式化的金额
     */
    public static String formatPrice(double value) {
        // Always two decimals: 5 becomes "5.00" and 3.456 becomes "3.46". The decimal separator
        // follows the default locale.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(value);
    }
}
