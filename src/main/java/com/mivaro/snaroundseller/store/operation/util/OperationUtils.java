/*
 * Static helpers for the operation screens. They pick a sort direction from a field name and
 * format amounts with grouping separators. They also convert week, month and day date options into
 * PopRightSelectDate entries for a selection popup, style rank labels, and map empty or literal
 * null text to an empty string. None of the methods keeps state, and each can be called on its
 * own.
 */
package com.mivaro.snaroundseller.store.operation.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.module.operationdata.model.OperationQueryDateBean;
import com.mivaro.snaroundseller.store.operation.module.operationdata.model.PopRightSelectDate;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 运营类工具类
 */
public final class OperationUtils {

    /**
     * 获取订单金额 升降序
     *
     * @param type 排序字段
     * @return amntNum、rfdAmnt 返回 1，其他返回 -1
     */
    public static int getAmountSortOrder(String type) {
        // The match ignores case, so AMNTNUM also returns 1; a null type returns -1 because
        // equalsIgnoreCase returns false for null.
        if ("amntNum".equalsIgnoreCase(type) || "rfdAmnt".equalsIgnoreCase(type)) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * 保留两位小数点
     */
    public static String formatAmountTwoDecimals(String saleAmount) {
        // Parsing goes through a double first, so the input must be a numeric string: other text
        // throws NumberFormatException and null throws NullPointerException.
        BigDecimal bd = BigDecimal.valueOf(Double.parseDouble(saleAmount));
        // Groups every three digits and always shows two decimals using default-locale separators,
        // so 1234567.5 becomes 1,234,567.50 and 0.456 becomes 0.46.
        DecimalFormat format = new DecimalFormat(",###,##0.00");
        return format.format(bd);
    }

    /**
     * 金额 取正整数
     */
    public static String formatAmountInteger(String saleAmount) {
        BigDecimal bd = BigDecimal.valueOf(Double.parseDouble(saleAmount));
        // The pattern has no decimal places, so the fraction is rounded with DecimalFormat's
        // default HALF_EVEN: 1234.5 becomes 1,234 while 1235.5 becomes 1,236.
        DecimalFormat format = new DecimalFormat(",###,###");
        return format.format(bd);
    }


    /**
     * 转换 周选择的弹框的数据类型
     * @param lastWeeksList
     * @return
     */
    public static List<PopRightSelectDate> toWeekSelectDates(List<OperationQueryDateBean.LastWeeks> lastWeeksList) {
        // lastWeeksList must not be null, and an empty list gives an empty result; each entry's
        // value, key and isSelect are copied into a new PopRightSelectDate in list order.
        List<PopRightSelectDate> selectDates = new ArrayList<>();
        for(int i=0; i<lastWeeksList.size(); i++) {
            PopRightSelectDate popRightSelectDate = new PopRightSelectDate();
            popRightSelectDate.value = lastWeeksList.get(i).value;
            popRightSelectDate.key = lastWeeksList.get(i).key;
            popRightSelectDate.isSelect = lastWeeksList.get(i).isSelect;
            selectDates.add(popRightSelectDate);
        }
        return selectDates;
    }

    /**
     * 转换 月选择的弹框的数据类型
     * @param lastMonthsList
     * @return
     */
    public static List<PopRightSelectDate> toMonthSelectDates(List<OperationQueryDateBean.LastMonths> lastMonthsList) {
        List<PopRightSelectDate> selectDates = new ArrayList<>();
        for(int i=0; i<lastMonthsList.size(); i++) {
            PopRightSelectDate popRightSelectDate = new PopRightSelectDate();
            popRightSelectDate.value = lastMonthsList.get(i).value;
            popRightSelectDate.key = lastMonthsList.get(i).key;
            popRightSelectDate.isSelect = lastMonthsList.get(i).isSelect;
            selectDates.add(popRightSelectDate);
        }
        return selectDates;
    }

    /**
     * 转换 日选择的弹框的数据类型
     * @param daysOfMonthsList
     * @return
     */
    public static List<PopRightSelectDate> toDaySelectDates(List<OperationQueryDateBean.DaysOfMonths> daysOfMonthsList) {
        List<PopRightSelectDate> selectDates = new ArrayList<>();
        for(int i=0; i<daysOfMonthsList.size(); i++) {
            PopRightSelectDate popRightSelectDate = new PopRightSelectDate();
            // Day entries supply monthValue and monthNo as value and key, unlike the week and
            // month converters, which read fields named value and key.
            popRightSelectDate.value = daysOfMonthsList.get(i).monthValue;
            popRightSelectDate.key = daysOfMonthsList.get(i).monthNo;
            popRightSelectDate.isSelect = daysOfMonthsList.get(i).isSelect;
            selectDates.add(popRightSelectDate);
        }
        return selectDates;
    }

    /**
     * 根据不同情况设置TextView的样式
     *
     * @param rankNum 排名
     * @param context 上下文
     * @param textView 要设置样式的TextView
     */
    public static void setRankingStyle(int rankNum, Context context, TextView textView) {
        // rankNum is zero-based: 0, 1 and 2 get the first, second and third place drawables with
        // the same text color. Any other value, including a negative one, gets a solid background
        // color and a different text color, which also replaces a badge left on a reused view.
        if (0 == rankNum) {
            textView.setBackground(context.getResources().getDrawable(R.drawable.saso_shape_ranking_frist));
            textView.setTextColor(context.getResources().getColor(R.color.saso_color_ffffff));
        } else if (1 == rankNum) {
            textView.setBackground(context.getResources().getDrawable(R.drawable.saso_shape_ranking_second));
            textView.setTextColor(context.getResources().getColor(R.color.saso_color_ffffff));
        } else if (2 == rankNum) {
            textView.setBackground(context.getResources().getDrawable(R.drawable.saso_shape_ranking_third));
            textView.setTextColor(context.getResources().getColor(R.color.saso_color_ffffff));
        } else {
            textView.setBackgroundColor(context.getResources().getColor(R.color.saso_color_ffffff));
            textView.setTextColor(context.getResources().getColor(R.color.saso_color_999999));
        }
    }

    /**
     * 把null值变为空
     */
    public static String nullToEmpty(String str){
        // Null, empty and the exact text null all become an empty string, so a server value sent
        // as "null" is not displayed; "NULL" is kept because the comparison is case-sensitive.
        return (TextUtils.isEmpty(str) || "null".equals(str)) ? "" : str;
    }

}
