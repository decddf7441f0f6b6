/*
 * Lets the seller answer an advance-payment claim with a remark, an agreed amount and up to five
 * uploaded pictures. Each picture is uploaded as soon as it is picked, and the returned image id
 * is stored in picIds at the picker's current index. On submit, the remark and the amount must be
 * non-empty; the non-empty ids are joined with commas into the reused request body, and the
 * request is sent only after the user confirms in a dialog. When the reply succeeds, or fails with
 * error code E003, an AdvancePaymentTask of type 2 is posted, which makes the list fragment
 * reload, and the screen closes.
 */
package com.mivaro.snaroundseller.orders.module.advancepayment.ui;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.componentwiget.MoreImagePicker;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.advancepayment.api.AdvancePaymentApi;
import com.mivaro.snaroundseller.orders.module.advancepayment.helper.AmountInputFilter;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.replyappealpayment.ReplyAppealPaymentDataModel;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.replyappealpayment.ReplyAppealPaymentDataRequestBody;
import com.mivaro.snaroundseller.orders.module.advancepayment.task.AdvancePaymentTask;
import com.mivaro.snaroundseller.orders.module.complaintmanage.request.ComplaintImageTask;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.SoActivityPictureResult;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.snaroundsellersdk.widget.ImagePickerCompat;

/**
 * 回复垫付活动
 *
 */

public class SoReplyAppealPaymentActivity extends AbsSnaroundsellerActivity {

    EditText replyContentView;
    EditText payAmountView;
    private TextView textCountView;
    private String claimStatus;
    private String claimTotalAmount;
    /**
     * One slot for each of the picker's five images, indexed by picker position; a removed image
     * leaves an empty string in its slot.
     */
    String[] picIds = new String[5];
    String shopCode;
    String claimCode;
    /**
     * Holds the comma-joined image ids, not URLs; it is rebuilt from picIds on every submit.
     */
    String picUrls;
    ImagePickerCompat imagePicker;
    /**
     * One body is reused across submits, and every field is written again before each confirmation
     * dialog.
     */
    ReplyAppealPaymentDataRequestBody appealRequestBody = new ReplyAppealPaymentDataRequestBody();

    @Override
    protected int getLayoutId() {
        return R.layout.so_activity_reply_appeal_payment;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected void initData() {

        final HeaderBar headerBar = new HeaderBar(this);

        headerBar.setTitle(getString(R.string.so_reply_payment_title));
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoReplyAppealPaymentActivity.this.finish();
            }
        });
        headerBar.addEmptyRightText();
        headerBar.setRightText(R.string.so_submit_text);
        headerBar.setRightTextColor(ContextCompat.getColor(this, R.color.so_color_0C8EE8));
        headerBar.setRightTextSize();
        headerBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the remark and the amount are required, and each missing field shows its
                // own tip without sending anything.
                String remark = replyContentView.getText().toString();
                if (remark != null && !"".equals(remark)) {
                    String amount = payAmountView.getText().toString();
                    if (amount == null || "".equals(amount)) {
                        showTip(ErrorMessageUtils.getErrorMessage(SoReplyAppealPaymentActivity.this, getString(R.string.so_advance_payment_input_reply_pay)));
                        return;
                    }

                    // Skips empty and null slots and puts a comma only between ids: slots {"a",
                    // "", "b", null, null} give "a,b".
                    StringBuilder sb = new StringBuilder();
                    for (String picId : picIds) {
                        if (!sb.toString().isEmpty() && !TextUtils.isEmpty(picId)) {
                            sb.append(",");
                        }
                        if (!TextUtils.isEmpty(picId)) {
                            sb.append(picId);
                        }
                    }
                    picUrls = sb.toString();
                    appealRequestBody.setShopCode(shopCode);
                    appealRequestBody.setBusiStatus("D002");
                    appealRequestBody.setClaimCode(claimCode);
                    appealRequestBody.setBusiExcuse(remark);
                    appealRequestBody.setBusiAgreeAmount(amount);
                    appealRequestBody.setBusiPic(picUrls);
                    // The cancel button has no listener, so only the commit button sends the
                    // request.
                    showDialog(null, getString(R.string.so_advance_payment_comfirm_submint_apply), getString(R.string.so_cancel), null, getString(R.string.so_commit), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            AdvancePaymentApi.getInstance(SoReplyAppealPaymentActivity.this);
                            AdvancePaymentApi.replyAppealPayment(appealRequestBody, replyCallback);
                        }
                    });
                } else {
                    showTip(ErrorMessageUtils.getErrorMessage(SoReplyAppealPaymentActivity.this, getString(R.string.so_advance_payment_input_reply_contnet)));
                }
            }
        });

        imagePicker = (ImagePickerCompat) findViewById(R.id.mip_uploadImage);
        // The maximum of five matches the size of picIds, which is indexed by picker position.
        imagePicker.setMaxCount(5);
        imagePicker.setColumnCount(4);
        imagePicker.setItemSize(80.0F);
        imagePicker.setScaleType(ImageView.ScaleType.FIT_XY);
        imagePicker.setDefaultImage(R.drawable.so_default_small_pic);
        imagePicker.setAddImage(R.drawable.ic_so_select_place_holder);
        imagePicker.setImagePickListener(new MoreImagePicker.ImagePickListener() {
            @Override
            public void onImagePicked(final String path) {
                // The image is added to the picker only after its upload succeeds, so a failed
                // upload leaves no thumbnail and no id.
                ComplaintImageTask complaintImage = new ComplaintImageTask(path, "snas_complaint");
                complaintImage.setCallback(new AjaxCallBackWrapper<SoActivityPictureResult>(SoReplyAppealPaymentActivity.this) {
                    @Override
                    public void handleData(SoActivityPictureResult pictureResult) {
                        dismissLoading();
                        if (pictureResult == null) {
                            showTip(ErrorMessageUtils.getErrorMessage(SoReplyAppealPaymentActivity.this, getString(R.string.webview_error_txt)));
                            return;
                        }
                        if ("Y".equalsIgnoreCase(pictureResult.getReturnFlag())) {
                            pictureResult.getImgUrl();
                            String imgId = pictureResult.getImgId();

                            // The slot comes from the picker's current index, read when the upload
                            // response arrives rather than when the image was picked.
                            int position = imagePicker.getCurrentIndex();
                            picIds[position] = imgId;
                            imagePicker.addImage(path);
                        } else {
                            showTip(ErrorMessageUtils.getErrorMessage(SoReplyAppealPaymentActivity.this, pictureResult.getErrorMsg()));
                        }
                    }

                    @Override
                    public void handleError(int errorNo) {
                        dismissLoading();
                        showTip(R.string.webview_error_txt);
                    }
                });
                complaintImage.execute();
                // Shows a cancelable loading indicator; both upload callbacks dismiss it.
                showCancelableLoading();
            }

            @Override
            public void onImageRemoved(int position) {
                // Clearing the slot is enough to drop the id, because picUrls is rebuilt from
                // picIds when the reply is submitted.
                picIds[position] = "";
                picUrls = "";
            }
        });

        replyContentView = (EditText) findViewById(R.id.et_replyContent);
        payAmountView = (EditText) findViewById(R.id.et_willingnessToPay);
        replyContentView.addTextChangedListener(textWatcher);
        textCountView = (TextView) findViewById(R.id.tv_textSzieCount);
        textCountView.setText("0");

        claimTotalAmount = getIntent().getStringExtra("claimTotalAmount");
        // The hint shows the claim's total amount taken from the intent, so the seller can see the
        // amount being claimed.
        payAmountView.setHint(getString(R.string.so_advance_payment_money_total_size) + claimTotalAmount);
        // AmountInputFilter and decimal number input limit what can be typed as the agreed amount.
        payAmountView.setFilters(new InputFilter[]{new AmountInputFilter()});
        payAmountView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

    }

    @Override
    protected void initViews() {
        SellerPrefs.getInstance();
        shopCode = SellerPrefs.getStoreCode(this);
        claimCode = getIntent().getStringExtra("claimCode");
        claimStatus = getIntent().getStringExtra("claimStatus");
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The counter shows the remark's current length after each edit.
            textCountView.setText(String.valueOf(editable.length()));
        }
    };

    AjaxCallBackWrapper<ReplyAppealPaymentDataModel> replyCallback = new AjaxCallBackWrapper<ReplyAppealPaymentDataModel>(this) {


        @Override
        public void handleData(ReplyAppealPaymentDataModel replyAppealPaymentDataModel) {
            dismissLoading();

            replyAppealPaymentDataModel.getReturnFlag();
            // Success is decided by the return flag of the nested complain object; a missing
            // complain gives an empty flag and leads to the failure path.
            final String realFlag = replyAppealPaymentDataModel.getComplain() == null ? "" : replyAppealPaymentDataModel.getComplain().getReturnFlag();
            if (OrderUrls.flagYes.equals(realFlag)) {
                showTip(R.string.common_commit_success);
                // Type 2 makes the list fragment's onSuningEvent reload from page one before this
                // screen closes.
                EventBus.getDefault().post(new AdvancePaymentTask(2));
                SoReplyAppealPaymentActivity.this.finishActivity();
            } else {
                // The E003 error is shown in a dialog with a single close button, which closes the
                // screen and also posts the reload event.
                if (OrderUrls.flagNo.equals(realFlag) && replyAppealPaymentDataModel.getComplain() != null
                        && "E003".equals(replyAppealPaymentDataModel.getComplain().getErrorCode())) {
                    showDialog(null,
                            getString(R.string.so_advance_payment_reply_error_e003_message)
                            , null, null,
                            getString(R.string.so_advance_payment_reply_close_message),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SoReplyAppealPaymentActivity.this.finishActivity();
                                    EventBus.getDefault().post(new AdvancePaymentTask(2));
                                }
                            });

                    return;
                }
                // Any other failure shows the top-level error message, mapped through
                // ErrorMessageUtils.
                final String error = ErrorMessageUtils.getErrorMessage(SoReplyAppealPaymentActivity.this, replyAppealPaymentDataModel.getErrorMsg());
                showTip(error);
            }

        }

        @Override
        public void handleError(int errorNo) {
            dismissLoading();
            showTip(R.string.so_network_warn);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to the image picker after the default handling.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }
}
