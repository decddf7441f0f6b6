/*
 * Shared helpers for the complaint screens. They turn complaint status codes such as "CS01" into a
 * title, a hint and a track description. They also format a remaining time as colored HTML, ask to
 * confirm and then place a phone call behind a permission request, and adjust TabLayout spacing.
 * All but dialWithPermission are static, so the singleton is needed only to call that method.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.util;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintrack.SoComplainTrackDataBody;
import com.mivaro.snaroundseller.permission.PermissionCallback;
import com.mivaro.snaroundseller.tools.openplatform.tools.DensityUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

/**
 * 专门用于投诉的公用方法
 */
public final class ComplaintUtils {
    private static final ComplaintUtils instance = new ComplaintUtils();

    public static ComplaintUtils getInstance() {
        return instance;
    }

    /**
     * 将毫秒数时间转换成“X小时X分钟”字符串
     */
    public static String formatRemainingTime(long millis) {
        // Example: 5,430,000 ms gives 5430 s, so hour is 1 and the remainder is 1830, which gives
        // minute 30; the result shows "01" hours and "30" minutes. Hours are not capped, so 100
        // hours prints as "100".
        long time = millis / 1000;
        int remainder = (int) (time % 3600);
        int hour = (int) (time / 3600);
        int minute = remainder / 60;
        int second = remainder % 60;
        String hourStr = hour < 10 ? "0" + hour : hour + "";
        String minStr = minute < 10 ? "0" + minute : minute + "";
        String secondStr = second < 10 ? "0" + second : second + "";
        // The numbers are wrapped in HTML font tags, so the string must be rendered as HTML to
        // show the orange color instead of raw tags.
        return "剩余" + "<font color='#FF6F00'>" + hourStr + "</font>" + "时<font color='#FF6F00'>" + minStr + "</font>分";
    }

    public static String getComplainDescription(SoComplainTrackDataBody trackDataBody) {
        String des = "";
        // A null or empty status returns ""; an empty string that is a different instance also
        // ends as "", since no case matches it. A null trackDataBody throws.
        if (trackDataBody.getComplainStatus()==null || trackDataBody.getComplainStatus()==""){
            return des;
        }
        // Unknown status codes match no case and return "". Buyer- and merchant-action statuses
        // append the operate description on a new line, and several statuses return fixed text
        // only.
        switch (trackDataBody.getComplainStatus()){
            case "CS01":
                des = des + "买家发起投诉"+"\n";
                // Each optional part is appended only when non-blank, so a missing reason leaves
                // no empty line.
                des = des + (StringUtils.isBlankOrNull((CharSequence) trackDataBody.getComplainReason())?"":trackDataBody.getComplainReason()+"\n");
                des = des + (StringUtils.isBlankOrNull((CharSequence) trackDataBody.getOperateDesc())?"":trackDataBody.getOperateDesc());
                break;
            case "CS06":
                des = "买家申请客服介入"+"\n"+(StringUtils.isBlankOrNull((CharSequence) trackDataBody.getOperateDesc())?"":trackDataBody.getOperateDesc());
                break;
            case "CS05":
                des = "商家回复投诉"+"\n"+(StringUtils.isBlankOrNull((CharSequence) trackDataBody.getOperateDesc())?"":trackDataBody.getOperateDesc());
                break;
            case "CS07":
                des = "商家超时未回复";
                break;
            case "CS02":
                des = "星河邻里客服介入";
                break;
            case "CS08":
                des = "买家撤销投诉";
                break;
            case "CS09":
                des = "买家处理超期系统关闭";
                break;
            case "CS04":
                des = "客服关闭投诉"+"\n";
                String arbitrateResult = trackDataBody.getArbitrateResult();
                // The arbitration result maps "1" to upheld and "2" to not upheld; any other value
                // gives an empty label, which is skipped with no newline.
                if (arbitrateResult!=null && arbitrateResult!=""){
                    String arbitrateResultStr = "";
                    switch (arbitrateResult) {
                        case "1":
                            arbitrateResultStr = "投诉成立";
                            break;
                        case "2":
                            arbitrateResultStr = "投诉不成立";
                            break;
                    }
                    des = des + (StringUtils.isBlankOrNull((CharSequence) arbitrateResultStr)?"":arbitrateResultStr+"\n");
                }
                // For CS04 the closing explanation is appended last, after the optional
                // arbitration label.
                des = des + (StringUtils.isBlankOrNull((CharSequence) trackDataBody.getExplains())?"":trackDataBody.getExplains());
                break;
            case "CS10":
                des = "买家举证"+"\n"+(StringUtils.isBlankOrNull((CharSequence) trackDataBody.getOperateDesc())?"":trackDataBody.getOperateDesc());
                break;
            case "CS11":
                des = "商家举证"+"\n"+(StringUtils.isBlankOrNull((CharSequence) trackDataBody.getOperateDesc())?"":trackDataBody.getOperateDesc());
                break;
        }
        return des;
    }

    /**
     * 获取投诉状态的文字描述
     */
    public static String getStatusTitle(String type) {
        String result = "";
        if (type == null || type=="") {
            return result;
        }
        // The same ten codes as getComplainDescription, but the CS02 wording differs from the one
        // used there, so wording changes must be made in both places.
        switch (type) {
            case "CS01":
                result = "买家发起投诉";
                break;
            case "CS06":
                result = "买家申请客服介入";
                break;
            case "CS05":
                result = "商家回复投诉";
                break;
            case "CS07":
                result = "商家超时未回复";
                break;
            case "CS02":
                result = "星河便利平台客服介入";
                break;
            case "CS08":
                result = "买家撤销投诉";
                break;
            case "CS09":
                result = "买家处理超期系统关闭";
                break;
            case "CS04":
                result = "客服关闭投诉";
                break;
            case "CS10":
                result = "买家举证";
                break;
            case "CS11":
                result = "商家举证";
                break;
        }
        return result;
    }

    /**
     * 获取投诉状态的提醒描述
     */
    public static String getStatusHint(String type) {
        String result = "";
        if (type == null || type=="") {
            return result;
        }
        // CS05, CS08, CS09 and CS04 explicitly map to no hint, as do unknown codes; some hints end
        // with a full stop and CS07's does not.
        switch (type) {
            case "CS01":
                result = "逾期未回复，则星河客服自动介入";
                break;
            case "CS06":
                result = "您可在投诉流程结束前随时补充举证材料。";
                break;
            case "CS05":
                result = "";
                break;
            case "CS07":
                result = "您可在投诉流程结束前随时补充举证材料";
                break;
            case "CS02":
                result = "您可在投诉流程结束前随时补充举证材料。";
                break;
            case "CS08":
                result = "";
                break;
            case "CS09":
                result = "";
                break;
            case "CS04":
                result = "";
                break;
            case "CS10":
                result = "您可在投诉流程结束前随时补充举证材料。";
                break;
            case "CS11":
                result = "您可在投诉流程结束前随时补充举证材料。";
                break;
        }
        return result;
    }

    /**
     * 打电话
     */
    public final void dialWithPermission(final String phone, final Context context) {
        ((AbsSnaroundsellerActivity) context).showDialog(phone, new View.OnClickListener() {
            // The cancel button only dismisses, with no other action. The context passed in must
            // be an AbsSnaroundsellerActivity or the cast throws ClassCastException.
            @Override
            public final void onClick(View v) {
                // 取消
            }
        }, new View.OnClickListener() {
            // Permission is requested only after the user confirms, and the call is placed only
            // from the permission callback.
            @Override
            public final void onClick(View v) {
                // 拨打
                ((AbsSnaroundsellerActivity) context).requestCallPermission(new PermissionCallback() {
                    @Override
                    public final void run() {
                        DensityUtils.callPhone(context, phone);
                    }
                });
            }
        });
    }

    /**
     * post queues the runnable until after the current layout pass, when tab text widths are more
     * likely to be known.
     */
    public static void adjustTabPadding(TabLayout tabLayout) {
        tabLayout.post(new TabPaddingRunnable(tabLayout));
    }


    /**
     * 转换px
     */
    public static int dpToPx(Context context, float dp) {
        // Adding .5 before truncating rounds to the nearest pixel for positive values; 50 dp at
        // density 3.0 gives 150.5, which becomes 150.
        return (int) (dp * context.getResources().getDisplayMetrics().density + .5f);
    }

    /**
     * 去除拓展字段,返回原字符串(end with _x)
     */
    public static String removeSuffix(String old) {
        // "order_x" becomes "order", "a_x_x" loses only one suffix and becomes "a_x", and null or
        // empty input is returned unchanged.
        if (!TextUtils.isEmpty(old) && old.endsWith("_x")) {
            return old.substring(0, old.length() - 2);
        }
        return old;
    }
}
