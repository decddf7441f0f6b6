/*
 * Turns advance-payment status and claim codes into display text and shows a two-button price
 * dialog. getStatusText and getClaimTypeText map fixed codes to labels. The two list helpers read
 * ClaimStatusBean entries: one returns the description of the first entry whose code is in
 * validClaimCodes, the other returns the code of the first entry. For null, empty or unknown input
 * they return an empty string. They pass through whatever the matched bean holds, which may itself
 * be null.
 */
package com.mivaro.snaroundseller.orders.module.advancepayment.helper;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.dialog.CustomDialogFragment;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentlist.ClaimStatusBean;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.util.Arrays;
import java.util.List;

public final class ClaimStatusHelper {

    /**
     * 申诉状态码列表
     */
    private static List<String> validClaimCodes = Arrays.asList(
            "D001", "D002", "D004", "D005", "D011", "D012"
    );

    /**
     * The message is parsed as HTML, so markup in messageTxt is rendered. The left button gets no
     * listener and only the right one runs button2Listener. The final cast requires context to be
     * an AbsSnaroundsellerActivity, or a ClassCastException is thrown after the dialog has been
     * built.
     */
    public static void showPriceAlert(final Context context, final String messageTxt,String cancelTxt, String confirmText, View.OnClickListener button2Listener){

        CustomDialogFragment alertDialog = new CustomDialogFragment();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.sp_dialog_advance_paument_show_price_alert, null);
        TextView messageView = dialogView.findViewById(R.id.tv_messageView);
        messageView.setText(Html.fromHtml(messageTxt));
        alertDialog.setCancelable(true);
        alertDialog.setOtherView(dialogView);
        alertDialog.setLeftButtonText(cancelTxt);
        alertDialog.setLeftButtonListener((View.OnClickListener)null);
        alertDialog.setRightButtonText(confirmText);
        alertDialog.setRightButtonListener(button2Listener);
        ((AbsSnaroundsellerActivity)context).showDialogFragment(alertDialog);
    }

    /**
     * Null, empty and unlisted codes all give an empty string. For example, "04" gives 申诉处理中 and
     * "07" gives "".
     */
    public static String getStatusText(String status) {
        String statusText = "";
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "01":
                    statusText = "扣款成功";
                    break;
                case "02":
                    statusText = "扣款处理中";
                    break;
                case "03":
                    statusText = "扣款失败";
                    break;
                case "04":
                    statusText = "申诉处理中";
                    break;
                case "05":
                    statusText = "商家待审核";
                    break;
                case "06":
                    statusText = "已完结";
                    break;
                default:
                    break;
            }
        }
        return statusText;
    }

    /**
     * Scans in list order and returns at the first match, so for entries with codes D003 then D002
     * the D002 entry's description is returned. Null entries are skipped, and an empty string
     * comes back when none match.
     */
    public static String getActiveClaimStatusDesc(List<ClaimStatusBean> claimStatusBeanList) {
        String result = "";
        if (claimStatusBeanList == null || claimStatusBeanList.isEmpty()) {
            return result;
        }

        for (int i = 0, size = claimStatusBeanList.size(); i < size; i++) {
            ClaimStatusBean item = claimStatusBeanList.get(i);
            if (item != null && validClaimCodes.contains(item.getClaimStatus())) {
                return item.getClaimStatusDesc();
            }
        }
        return result;
    }

    /**
     * Looks only at index 0, so a null first element gives an empty string even if later entries
     * are present.
     */
    public static String getFirstClaimStatus(List<ClaimStatusBean> claimStatusBeenList) {
        if (claimStatusBeenList == null || claimStatusBeenList.isEmpty()) {
            return "";
        }
        return claimStatusBeenList.get(0) != null ? claimStatusBeenList.get(0).getClaimStatus() : "";
    }

    /**
     * Any type other than "1" or "2", including null, gives an empty string.
     */
    public static String getClaimTypeText(Context context,String type){
        String content="";
        if("1".equals(type)){
            content=context.getString(R.string.so_order_payment_claim_type_one);
        }else if("2".equals(type)){
            content=context.getString(R.string.so_order_payment_claim_type_two);
        }
        return content;
    }
}
