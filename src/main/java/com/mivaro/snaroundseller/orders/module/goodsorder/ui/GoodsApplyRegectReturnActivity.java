/*
 * Screen where a seller rejects a goods return, or the return application, with a reason, a note
 * and up to five photos. The intent's buttonid picks the reason type to load, the title, and which
 * OrderRequest call the header's submit button makes. Reasons are fetched into ruleList and
 * reasonOptions; the picker dialog only sets the reason text, and submit maps that text back to a
 * rule code. Each photo is uploaded as soon as it is picked, and its returned id is stored in
 * imageIdArray at the picker's slot. On submit, the non-empty ids are joined into the request
 * body.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.ui;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.componentwiget.MoreImagePicker;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.picktime.NumberPickListener;
import com.mivaro.snaroundseller.componentwiget.picktime.NumberPickerDialog;
import com.mivaro.snaroundseller.componentwiget.picktime.bean.PickOption;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.SoActivityPictureResult;
import com.mivaro.snaroundseller.orders.module.goodsorder.action.ImageUploadTask;
import com.mivaro.snaroundseller.orders.module.goodsorder.action.OrderRequest;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.agreereturnserver.SoGoodApplyRegectReturnModifyRequestBody;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.agreereturnserver.SoGoodResultModel;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.applyrefund.RefundReasonBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.applyrefund.RefundReasonBeanResult;
import com.mivaro.snaroundseller.orders.module.order.OrderModule;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.orders.widget.TipsDialog;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.snaroundsellersdk.widget.ImagePickerCompat;

import java.util.List;

/**
 * 申请拒绝退货
 */

public class GoodsApplyRegectReturnActivity extends AbsSnaroundsellerActivity {
    /**
     * Holds the chosen reason's description; submit uses this text to find the matching rule.
     */
    TextView reasonText;
    // 按钮Id：MSNASC01C11 或 MSNASC01C06
    String buttonId;
    //退货单号
    String returnQuestId;
    //订单号
    String orderNo;
    EditText contentInput;
    //图片上传
    ImagePickerCompat imagePicker;
    //图片的key
    String[] imageIdArray = new String[5];
    //显示数量的TextView
    private TextView countText;
    //加载
    private OpenplatFormLoadingView loadingView;
    //拒收原因
    private RelativeLayout reasonLayout;
    /**
     * Parallel to ruleList, with option i showing the description of rule i; rebuilt only when a
     * non-empty list arrives.
     */
    private PickOption[] reasonOptions;
    //拒收原因列表
    List<RefundReasonBean.Rule> ruleList;
    //图片ID
    String imageIds;
    /**
     * Replaced with a fresh body on each submit tap, so values from an earlier attempt are not
     * carried over.
     */
    SoGoodApplyRegectReturnModifyRequestBody requestBody = new SoGoodApplyRegectReturnModifyRequestBody();
    //拒收退货回调
    AjaxCallBackWrapper<SoGoodResultModel> agreeReturnCallback = new AjaxCallBackWrapper<SoGoodResultModel>(this) {
        @Override
        public void handleData(SoGoodResultModel result) {
            GoodsApplyRegectReturnActivity.this.dismissLoading();
            String returnDis = result.getReturnFlag();
            // Empty defaults: a missing nested result makes the flag check fail and falls back to
            // the top-level error message.
            String regectRe = "";
            String regectReMessage = "";
            if (result.getRegectReturn() != null) {
                regectRe = result.getRegectReturn().getReturnFlag();
                regectReMessage = result.getRegectReturn().getErrorMsg();
            }
            // The nested error message wins; the top-level message is used only when the nested
            // one is empty.
            if (TextUtils.isEmpty(regectReMessage)) {
                regectReMessage = result.getErrorMsg();
            }
            if (OrderUrls.flagYes.equals(returnDis) && OrderUrls.flagYes.equals(regectRe)) {
                GoodsApplyRegectReturnActivity.this.showTip(R.string.common_commit_success);
                GoodsApplyRegectReturnActivity.this.finishActivity();
                // After closing, a new OrderModule event is posted on the default bus.
                EventBus.getDefault().post(new OrderModule());
            } else {
                String message = ErrorMessageUtils.getErrorMessage(GoodsApplyRegectReturnActivity.this, regectReMessage);
                GoodsApplyRegectReturnActivity.this.showTip(message);
            }
        }

        @Override
        public void handleError(int errorCode) {
            GoodsApplyRegectReturnActivity.this.dismissLoading();
            GoodsApplyRegectReturnActivity.this.showTip(R.string.so_network_warn);
        }
    };
    //拒绝退货申请回调
    AjaxCallBackWrapper<SoGoodResultModel> applyRegectCallback = new AjaxCallBackWrapper<SoGoodResultModel>(this) {
        @Override
        public void handleData(SoGoodResultModel result) {
            GoodsApplyRegectReturnActivity.this.dismissLoading();
            String returnDis = result.getReturnFlag();
            String regectRe = "";
            String regectReMessage = "";
            if (result.getApplyRegectRefund() != null) {
                regectRe = result.getApplyRegectRefund().getReturnFlag();
                regectReMessage = result.getApplyRegectRefund().getErrorMsg();
            }
            if (TextUtils.isEmpty(regectReMessage)) {
                regectReMessage = result.getErrorMsg();
            }
            if (OrderUrls.flagYes.equals(returnDis) && OrderUrls.flagYes.equals(regectRe)) {
                GoodsApplyRegectReturnActivity.this.showTip(R.string.common_commit_success);
                GoodsApplyRegectReturnActivity.this.finishActivity();
                EventBus.getDefault().post(new OrderModule());
            } else {
                String message = ErrorMessageUtils.getErrorMessage(GoodsApplyRegectReturnActivity.this, regectReMessage);
                GoodsApplyRegectReturnActivity.this.showTip(message);
            }
        }

        @Override
        public void handleError(int errorCode) {
            GoodsApplyRegectReturnActivity.this.dismissLoading();
            GoodsApplyRegectReturnActivity.this.showTip(R.string.so_network_warn);
        }
    };
    private TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the raw character count after each edit, e.g. typing "abc" shows 3.
            countText.setText(String.valueOf(s.length()));
        }
    };

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.so_activity_apply_regect_return;
    }

    @Override
    protected void initViews() {
        // Read without a hasExtra check, so an absent extra gives null; in that case the reason
        // type becomes "03" and submit calls neither endpoint.
        buttonId = getIntent().getStringExtra("buttonid");
        if (getIntent().hasExtra("orderNo")) {
            orderNo = getIntent().getStringExtra("orderNo");
        }
        if (getIntent().hasExtra("returnQuestId")) {
            returnQuestId = getIntent().getStringExtra("returnQuestId");
        }
        // Called after buttonId is read, because the reason type depends on it.
        loadRejectReasons();
    }

    @Override
    protected void initData() {
        HeaderBar headerBar = new HeaderBar(this);
        // The title is chosen from the intent extra directly, not from the buttonId field.
        String title = "MSNASC01C11".equals(getIntent().getStringExtra("buttonid")) ? getString(R.string.so_button_refuse_good_title) : getString(R.string.so_return_money_good_title);
        headerBar.setTitle(title);
        headerBar.addEmptyRightText();
        headerBar.setRightText(R.string.so_submit_text);
        headerBar.setRightTextColor(ContextCompat.getColor(this, R.color.so_color_0C8EE8));
        headerBar.setRightTextSize();

        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        //右侧触发点击事件
        headerBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestBody = new SoGoodApplyRegectReturnModifyRequestBody();
                requestBody.setShopCode(SellerPrefs.getInstance().getStoreCode(GoodsApplyRegectReturnActivity.this));
                requestBody.setOrderNo(orderNo);
                requestBody.setReturnQuestId(returnQuestId);
                String content = contentInput.getText().toString();
                requestBody.setRejectReason(content);
                // The reason is found by comparing the shown text with each rule's description;
                // the first equal description wins.
                String reasonName = reasonText.getText().toString();
                RefundReasonBean.Rule data = new RefundReasonBean.Rule();
                if (ruleList != null && ruleList.size() > 0) {
                    for (int i = 0; i < ruleList.size(); i++) {
                        if (reasonName.equals(ruleList.get(i).getRuleDesc())) {
                            data = ruleList.get(i);
                            break;
                        }
                    }
                }
                // With no match, data stays the freshly built Rule. Submission stops with a prompt
                // when its code is empty, which also happens for a matched rule without a code.
                if (TextUtils.isEmpty(data.getRuleCode())) {
                    TipsDialog dialog = TipsDialog.newInstance("取消", "确认", "请选择拒绝原因");
                    dialog.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    dialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    // Flushing pending transactions lets isAdded see a queued show before this
                    // dialog is added.
                    getFragmentManager().executePendingTransactions();
                    if (!dialog.isAdded()) {
                        dialog.show(getFragmentManager(), "GoodsOrderTipsFragment");
                    }
                    return;
                }
                requestBody.setRejectReasonCode(data.getRuleCode());
                requestBody.setRejectReasonDesc(data.getRuleDesc());
                // Joins non-empty ids with commas, e.g. {"a","","b",null,null}: "a" is appended
                // with no comma, "" is skipped, and "b" gets ",b", giving "a,b".
                StringBuilder stringBuilder = new StringBuilder();
                for (String str : imageIdArray) {
                    if (!(stringBuilder.toString().isEmpty()) && !TextUtils.isEmpty(str)) {
                        stringBuilder.append(",");
                    }
                    if (!TextUtils.isEmpty(str)) {
                        stringBuilder.append(str);
                    }
                }
                imageIds = stringBuilder.toString();
                requestBody.setImgeIDs(imageIds);
                // Only these two button ids send a request; any other value does nothing after the
                // body is built.
                if ("MSNASC01C11".equals(buttonId)) {
                    //拒收退货
                    OrderRequest.getInstance(GoodsApplyRegectReturnActivity.this).regectReturn(requestBody, agreeReturnCallback);
                } else if ("MSNASC01C06".equals(buttonId)) {
                    //拒绝退货申请
                    OrderRequest.getInstance(GoodsApplyRegectReturnActivity.this).modifyRejectRefund(requestBody, applyRegectCallback);
                }
            }
        });
        imagePicker = (ImagePickerCompat) findViewById(R.id.mip_good_uploadImage);
        // Must not exceed imageIdArray's length of 5, or storing an id at a higher slot throws
        // ArrayIndexOutOfBoundsException.
        imagePicker.setMaxCount(5);
        imagePicker.setColumnCount(4);
        imagePicker.setItemSize(80.0F);
        imagePicker.setScaleType(ImageView.ScaleType.FIT_XY);
        imagePicker.setDefaultImage(R.drawable.so_default_small_pic);
        imagePicker.setDefaultImage(R.drawable.ic_so_select_place_holder);

        imagePicker.setImagePickListener(new MoreImagePicker.ImagePickListener() {
            @Override
            public void onImagePicked(final String url) {
                // 正在处理图片
                ImageUploadTask task = new ImageUploadTask(url, "snas_regectrefund_uimg");
                task.setCallback(new AjaxCallBackWrapper<SoActivityPictureResult>(GoodsApplyRegectReturnActivity.this) {
                    @Override
                    public void handleData(SoActivityPictureResult result) {
                        GoodsApplyRegectReturnActivity.this.dismissLoading();
                        // A null result is shown as the generic web error message, and no id is
                        // stored.
                        if (result == null) {
                            GoodsApplyRegectReturnActivity.this.showTip(ErrorMessageUtils.getErrorMessage(GoodsApplyRegectReturnActivity.this, GoodsApplyRegectReturnActivity.this.getString(R.string.webview_error_txt)));
                            return;
                        }
                        if ("Y".equalsIgnoreCase(result.getReturnFlag())) {
                            result.getImgUrl();
                            String imageKey = result.getImgId();
                            // The slot index is read before addImage, so the id lands in the slot
                            // the new image is about to fill.
                            int imagePickerCurrentIndex = imagePicker.getCurrentIndex();
                            imageIdArray[imagePickerCurrentIndex] = imageKey;
                            imagePicker.addImage(url);
                        } else {
                            GoodsApplyRegectReturnActivity.this.showTip(ErrorMessageUtils.getErrorMessage(GoodsApplyRegectReturnActivity.this, result.getErrorMsg()));
                        }

                    }

                    @Override
                    public void handleError(int errorCode) {
                        GoodsApplyRegectReturnActivity.this.dismissLoading();
                        GoodsApplyRegectReturnActivity.this.showTip(R.string.webview_error_txt);
                    }
                });
                // The cancelable loading is shown after the task starts; both callback paths
                // dismiss it.
                task.execute();
                showCancelableLoading();
            }

            @Override
            public void onImageRemoved(int index) {
                //图片删除后，只需要将ID制空
                imageIdArray[index] = "";
                imageIds = "";
            }
        });


        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setLoadingText(getString(R.string.so_service_order_is_loading_data));
        loadingView.setErrorText(getString(R.string.so_service_order_is_loading_fail));
        loadingView.setLoadingListener(new LoadingListener() {
            // Retry and reload both refetch the reason list with the current buttonId.
            @Override
            public void onRetry() {
                loadRejectReasons();
            }

            @Override
            public void onReload() {
                loadRejectReasons();
            }
        });
        reasonLayout = (RelativeLayout) findViewById(R.id.rl_refuse_select_reason);
        reasonText = (TextView) findViewById(R.id.tv_refuse_select_reason);
        contentInput = (EditText) findViewById(R.id.et_refuse_content);
        countText = (TextView) findViewById(R.id.tv_refuse_content_text_szie_count);
        reasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker on whatever reasonOptions holds at tap time; the list is filled
                // once loadRejectReasons succeeds.
                NumberPickerDialog dialog = new NumberPickerDialog(GoodsApplyRegectReturnActivity.this, reasonOptions);
                dialog.setTitle(getString(R.string.so_good_select_reason));
                dialog.setOnPickListener(new NumberPickListener() {
                    @Override
                    public void onPick(PickOption option) {
                        // Only the text is stored; submit later resolves it to a rule through
                        // ruleList.
                        reasonText.setText(option.getText());
                    }
                });
                dialog.show();
            }
        });
        //输入内容监听
        contentInput.addTextChangedListener(contentWatcher);
    }

    //获取拒绝原因
    private void loadRejectReasons() {
        String type = "MSNASC01C11".equals(buttonId) ? "02" : "03";
        // The second argument is always an empty string.
        OrderRequest.getInstance(this).getRefundReason(type, "", new AjaxCallBackWrapper<RefundReasonBeanResult>(GoodsApplyRegectReturnActivity.this) {
            @Override
            public void handleData(RefundReasonBeanResult result) {
                // Loading is hidden on any data response, before the return flag is checked.
                loadingView.hideLoading();
                RefundReasonBean data = result.getBean();
                if (data != null && OrderUrls.flagYes.equals(data.getReturnFlag())) {
                    ruleList = data.getRuleList();
                    // An empty or null list keeps the previous reasonOptions, and no error view is
                    // shown.
                    if (ruleList != null && ruleList.size() > 0) {
                        reasonOptions = new PickOption[ruleList.size()];
                        for (int i = 0; i < ruleList.size(); i++) {
                            PickOption pickOption = new PickOption();
                            pickOption.setText(ruleList.get(i).getRuleDesc());
                            reasonOptions[i] = pickOption;
                        }
                    }
                } else {
                    // A missing bean or a non-yes flag shows the error view, whose retry and
                    // reload refetch the list.
                    loadingView.showError();
                }
            }

            @Override
            public void handleError(int errorCode) {
                loadingView.showError();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the picker, so images chosen in the picker's external screen
        // come back through onImagePicked.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }
}
