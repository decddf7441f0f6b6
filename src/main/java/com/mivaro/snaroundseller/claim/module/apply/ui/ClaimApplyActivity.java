/*
 * Collects a seller's claim against one order and submits it. The order comes in through the
 * launching intent and is read while the layout id is fetched. initViews then sends an accept
 * check, and its answer supplies the reason dialog with choosable reasons. The dialog posts a
 * ReasonSelectedEvent, which onSuningEvent turns into the request's reason fields and an amount
 * hint. Picked pictures are compressed and uploaded one at a time into paired url and id slots.
 * The header's submit text validates four required inputs, asks for confirmation, fills
 * modifyRequest and sends it; on success it posts ClaimSubmittedEvent and closes the screen.
 */
package com.mivaro.snaroundseller.claim.module.apply.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.claim.R;
import com.mivaro.snaroundseller.claim.api.ClaimApi;
import com.mivaro.snaroundseller.claim.base.SaClaimContants;
import com.mivaro.snaroundseller.claim.model.ClaimAcceptCheckRequestData;
import com.mivaro.snaroundseller.claim.model.ClaimAcceptCheckResponseData;
import com.mivaro.snaroundseller.claim.model.ClaimModifyRequestData;
import com.mivaro.snaroundseller.claim.model.ClaimModifyResponseData;
import com.mivaro.snaroundseller.claim.model.RequestDataListBody;
import com.mivaro.snaroundseller.goods.module.create.model.SasgGoodsImageResult;
import com.mivaro.snaroundseller.claim.module.apply.ui.event.ClaimSubmittedEvent;
import com.mivaro.snaroundseller.claim.module.apply.ui.event.ReasonSelectedEvent;
import com.mivaro.snaroundseller.claim.ui.ImageCompressor;
import com.mivaro.snaroundseller.claim.ui.SpecialCharFilter;
import com.mivaro.snaroundseller.componentwiget.MoreImagePicker;
import com.mivaro.snaroundseller.componentwiget.toast.CustomToast;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.snaroundsellersdk.widget.ImagePickerCompat;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * Claim application screen
 */
public class ClaimApplyActivity extends AbsSnaroundsellerActivity {

    private LinearLayout reasonLayout;
    private TextView reasonText;
    private TextView numText;
    /**
     * Claim amount
     */
    EditText amountEdit;
    /**
     * Claim description
     */
    EditText detailEdit;

    EditText contactEdit;
    /**
     * Picture container
     */
    ImagePickerCompat imagePicker;
    /**
     * Order the claim is raised against, read from the "orderdetail" extra in getLayoutId; both
     * initViews and the submit step read its order number from it.
     */
    RequestDataListBody orderDetail;
    /**
     * Uploaded image urls, one slot per picture
     */
    String[] imageUrls = new String[]{"", "", "", "", ""};
    /**
     * Server ids of uploaded pictures, kept at the same index as imageUrls; the submit step joins
     * the non-blank entries into the request's picture id list.
     */
    String[] imageIds = new String[]{"", "", "", "", ""};
    private ClaimReasonDialog reasonDialog;
    /**
     * Assemble parameters and submit claims
     */
    ClaimModifyRequestData modifyRequest;

    /**
     * Limit text of the selected reason, taken from the dialog's event and used only to build the
     * amount hint.
     */
    private String maxRefundAmount;

    /**
     * 索赔校验成功的返回结果
     */
    private ClaimAcceptCheckResponseData.AcceptCheckBean acceptCheck;
    /**
     * Header bar built in initData that carries the title, the back action and the submit text;
     * getPageTitle returns null alongside it.
     */
    private HeaderBar titleBar;
    /**
     * 索赔校验的回调
     */
    private AjaxCallBackWrapper<ClaimAcceptCheckResponseData> acceptCheckCallback =
            new AjaxCallBackWrapper<ClaimAcceptCheckResponseData>(this) {

                @Override
                public void handleData(ClaimAcceptCheckResponseData responseData) {
                    // Only the success flag stores the check result. The same bean is handed to
                    // the dialog, whose onStart builds its reason buttons from it, so the dialog
                    // shows no reasons until this arrives. Both branches hide the loading shown in
                    // initViews.
                    if (SaClaimContants.REQUEST_STATUS_YES.equals(responseData.getReturnFlag())) {
                        acceptCheck = responseData.getAcceptCheck();
                        reasonDialog.acceptCheck = responseData.getAcceptCheck();
                        dismissLoading();
                    } else {
                        dismissLoading();
                        // The server's failure text is passed through ErrorMessageUtils before it
                        // is shown.
                        showTip(ErrorMessageUtils.getErrorMessage(getApplicationContext(),
                                responseData.getErrorMsg()));
                    }
                }

                @Override
                public void handleError(int errorNo) {
                    dismissLoading();
                    // Transport failures show a fixed network error tip instead of a server
                    // message.
                    showTip(getString(R.string.so_net_error));
                }
            };

    @Override
    protected final int getLayoutId() {
        // Besides returning the layout, this reads the order from the intent; if the extra is
        // missing, orderDetail stays null.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("orderdetail")) {
            orderDetail = (RequestDataListBody) intent.getSerializableExtra("orderdetail");
        }
        return R.layout.saclaim_activity_claim_apply;
    }

    @Override
    protected final void initData() {
        // A fresh request is made for each screen with fixed initiator, status and company type
        // values; the reason event and the submit step fill in the remaining fields.
        modifyRequest = new ClaimModifyRequestData();
        modifyRequest.setInitiator("1");
        modifyRequest.setStatus("CS01");
        modifyRequest.setCompType("1");
        titleBar = new HeaderBar(this);
        titleBar.setTitle(getString(R.string.saclaim_apply_title));
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        titleBar.addRightText("提交", Color.parseColor("#0c8ee8"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order reason, amount, description, contact, and the first
                // blank one shows its toast and returns, so each tap shows at most one message.
                // The reason check reads bizTypeCode, which only onSuningEvent sets, so leaving
                // the dialog without a second-level choice still stops here.
                if (StringUtils.isBlankOrNull(modifyRequest.getBizTypeCode())) {
                    CustomToast.makeText(getApplicationContext(), "请选择索赔原因！", 2000).show();
                    return;
                }
                if (StringUtils.isBlankOrNull(amountEdit.getText())) {
                    CustomToast.makeText(getApplicationContext(), "请填写索赔金额！", 2000).show();
                    return;
                }
                if (StringUtils.isBlankOrNull(detailEdit.getText())) {
                    CustomToast.makeText(getApplicationContext(), "请填写索赔说明！", 2000).show();
                    return;
                }
                if (StringUtils.isBlankOrNull(contactEdit.getText())) {
                    CustomToast.makeText(getApplicationContext(), "请填写您的联系方式！", 2000).show();
                    return;
                }
                // 显示确认提交的dialog
                showDialog("确认提交索赔申请？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 组装参数，提交索赔信息，结束
                        modifyRequest.setOrderNo(nullToEmpty(orderDetail.getOrderNo()));
                        SellerPrefs.getInstance();
                        modifyRequest.setShopCode(
                                nullToEmpty(SellerPrefs.getStoreCode(getApplicationContext())));
                        modifyRequest.setApplyAmount(amountEdit.getText().toString());
                        modifyRequest.setApplyExplain(detailEdit.getText().toString());
                        modifyRequest.setApplyTel(contactEdit.getText().toString());
                        SellerPrefs.getInstance();
                        modifyRequest.setStoreDeliveryMode(
                                SellerPrefs.getStoreDisType(getApplicationContext()));
                        // Joins the non-blank picture ids with commas and no trailing separator:
                        // slots {"a","","b","",""} give "a,b", and with no uploaded pictures the
                        // result is an empty string.
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < imageIds.length; i++) {
                            String item = imageIds[i];
                            if (StringUtils.isBlankOrNull(item)) {
                                continue;
                            }
                            if (builder.length() > 0) {
                                builder.append(",");
                            }
                            builder.append(item);
                        }
                        modifyRequest.setPicIds(builder.toString());
                        // The result arrives in submitCallback.
                        ClaimApi.getInstance(getApplicationContext()).submitClaim(modifyRequest, submitCallback);
                    }
                });
            }
        });

        reasonLayout = (LinearLayout) findViewById(R.id.info_claim_reason_ll);
        reasonText = (TextView) findViewById(R.id.info_claim_reason_tv);
        numText = (TextView) findViewById(R.id.text_num);
        amountEdit = (EditText) findViewById(R.id.info_claim_amount_et);
        detailEdit = (EditText) findViewById(R.id.info_claim_detail_et);
        contactEdit = (EditText) findViewById(R.id.contact_et);
        imagePicker = (ImagePickerCompat) findViewById(R.id.claim_mip_uploadImage);
        reasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the one dialog instance created in initData, so its buttons and selection
                // carry over between openings.
                reasonDialog.show(getFragmentManager(), "applyClaim");
            }
        });
        // 选择图片控件设置
        imagePicker.setItemSize(80f); // 图片控件大小设置
        imagePicker.setMaxCount(4); // 图片控件最大图片数量
        // Arrays.asList returns a list backed by imageUrls rather than a separate list.
        imagePicker.setImageUrls(Arrays.asList(imageUrls));
        imagePicker.setDefaultImage(R.drawable.so_default_small_pic);
        imagePicker.setActivity(this);
        imagePicker.setImagePickListener(new MoreImagePicker.ImagePickListener() {
            @Override
            public void onImageRemoved(int imageIndex) {
                // Clearing both slots keeps a removed picture's id out of the submitted list.
                imageUrls[imageIndex] = "";
                imageIds[imageIndex] = "";
            }

            @Override
            public void onImagePicked(String path) {
                // The thumbnail is added before the upload, so a failed upload leaves a visible
                // picture whose slots stay empty and are skipped at submit.
                imagePicker.addImage(path);
                // The index is read right after addImage and captured as final, so the
                // asynchronous upload result is written to this picture's slot.
                final int index = imagePicker.getCurrentIndex();
                // Compression runs on the calling thread before the upload starts, and the
                // compressed path, not the original, is what gets uploaded.
                String imagePath = new ImageCompressor().compressImage(ClaimApplyActivity.this, path);
                showCancelableLoading();
                ClaimApi.getInstance(getApplicationContext()).uploadImage(imagePath,
                        new AjaxCallBackWrapper<SasgGoodsImageResult>(ClaimApplyActivity.this) {
                            @Override
                            public void handleData(SasgGoodsImageResult sasgGoodsImageResult) {
                                dismissLoading();
                                // An empty return flag is treated the same way as a network
                                // failure.
                                if (TextUtils.isEmpty(sasgGoodsImageResult.getReturnFlag())) {
                                    showTip(R.string.network_warn);
                                    return;
                                }
                                if (sasgGoodsImageResult.getReturnFlag().equalsIgnoreCase("Y")) {
                                    // The result is stored at the picker's index taken when the
                                    // picture was picked. The same index is used for both the url
                                    // and the id, so the two arrays stay paired slot for slot.
                                    imageUrls[index] = sasgGoodsImageResult.getImgUrl();
                                    imageIds[index] = sasgGoodsImageResult.getImgId();
                                } else {
                                    showTip(ErrorMessageUtils.getErrorMessage(ClaimApplyActivity.this, sasgGoodsImageResult.getErrorMsg()));
                                }
                            }

                            @Override
                            public void handleError(int i) {
                                dismissLoading();
                                showTip(R.string.network_warn);
                            }
                        });
            }
        });

        reasonDialog = new ClaimReasonDialog();
        detailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current description length after every edit; the starting value is set
                // once just below.
                numText.setText(getString(R.string.num, "" + editable.length()));
            }
        });
        numText.setText(getString(R.string.num, "0"));
        // SpecialCharFilter becomes the description's only input filter, because setFilters
        // replaces the whole filter array.
        detailEdit.setFilters(new InputFilter[]{new SpecialCharFilter()});
    }

    @Override
    protected final void initViews() {
        // 界面加载完成之后进行索赔校验
        showCancelableLoading();
        // The check request uses the same fixed status and company type as modifyRequest, plus
        // this shop and order; the loading shown just above is hidden by acceptCheckCallback.
        ClaimAcceptCheckRequestData acceptCheckRequest = new ClaimAcceptCheckRequestData();
        acceptCheckRequest.setStatus("CS01");
        acceptCheckRequest.setCompType("1");
        SellerPrefs.getInstance();
        acceptCheckRequest.setShopCode(
                nullToEmpty(SellerPrefs.getStoreCode(getApplicationContext())));
        acceptCheckRequest.setOrderNo(nullToEmpty(orderDetail.getOrderNo()));
        ClaimApi.getInstance(getApplicationContext()).acceptCheck(acceptCheckRequest,
                acceptCheckCallback);
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    /**
     * Returns "" for anything StringUtils.isBlankOrNull reports as blank, including null, and
     * returns other strings unchanged.
     */
    static String nullToEmpty(String str) {
        return StringUtils.isBlankOrNull(str) ? "" : str;
    }

    /**
     * Receives the ReasonSelectedEvent posted by the dialog's finish text and copies its code and
     * title into the request and the reason label.
     */
    public void onSuningEvent(ReasonSelectedEvent event) {
        modifyRequest.setBizTypeCode(event.applyTag);
        modifyRequest.setDescribe(event.applyTitle);
        reasonText.setText(event.applyTitle);
        maxRefundAmount = event.applyContent;
        // A positive limit becomes the hint, formatted to two decimals: applyContent "150" parses
        // to 150.0, compares above zero and shows "150.00" as the limit. A blank, zero or negative
        // limit falls through to the plain required hint.
        if (!StringUtils.isBlankOrNull(maxRefundAmount)) {
            double amount = Double.parseDouble(maxRefundAmount);
            // new BigDecimal(double) keeps the exact binary value of the double; here it is only
            // compared with zero.
            BigDecimal limit = new BigDecimal(amount);
            BigDecimal zero = new BigDecimal(0.0);
            if (limit.compareTo(zero) > 0) {
                DecimalFormat df = new DecimalFormat("0.00");
                String amountStr = df.format(amount);
                amountEdit.setHint("索赔金额不可超过" + amountStr + "元");
                return;
            }
        }
        amountEdit.setHint("必填");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to the picker after the base class has handled it.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提交索赔申请的回调
     */
    AjaxCallBackWrapper<ClaimModifyResponseData> submitCallback =
            new AjaxCallBackWrapper<ClaimModifyResponseData>(this) {

                @Override
                public void handleData(ClaimModifyResponseData modifyResponseData) {
                    // On success, a toast, a ClaimSubmittedEvent on the default bus and finish()
                    // follow in that order; otherwise the server's error text is shown unchanged
                    // and the screen stays open.
                    if (SaClaimContants.REQUEST_STATUS_YES.equals(modifyResponseData.getReturnFlag())) {
                        CustomToast.makeText(
                                getApplicationContext(),
                                "索赔申请提交成功！",
                                2000)
                                .show();
                        ClaimSubmittedEvent submittedEvent = new ClaimSubmittedEvent();
                        EventBus.getDefault().post(submittedEvent);
                        finish();
                    } else {
                        CustomToast.makeText(
                                getApplicationContext(), modifyResponseData.getErrorMsg(),
                                2000).show();
                    }
                }

                @Override
                public void handleError(int errorNo) {
                    // A network failure hides the loading and shows a fixed failure toast, and the
                    // user can tap submit again.
                    dismissLoading();
                    CustomToast.makeText(getApplicationContext(), "索赔申请提交失败！", 2000).show();
                }
            };

}
