/*
 * Lets the seller reply to one complaint with text and up to five uploaded images. Each picked
 * image is uploaded at once through ComplaintImageTask. On success, its id with the suffix removed
 * is stored in imageUrls at the picker's current index, and the picture is added to the picker.
 * The header's submit button checks that the text is not empty, joins the stored ids with commas,
 * maps the complaint's current status to the status to send, and sends the reply through
 * ComplaintRequests. replyCallback reports the result and, on success, posts an EventBus event and
 * closes the page.
 */
package com.mivaro.snaroundseller.orders.module.complaintmanage.ui;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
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
import com.mivaro.snaroundseller.orders.module.complaintmanage.request.ComplaintImageTask;
import com.mivaro.snaroundseller.orders.module.complaintmanage.request.ComplaintRequests;
import com.mivaro.snaroundseller.orders.module.complaintmanage.event.ComplaintService;
import com.mivaro.snaroundseller.orders.module.complaintmanage.util.ComplaintUtils;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.SoActivityPictureResult;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complainreply.SoComplainReplyDataModel;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complainreply.SoComplainReplyDataRequestBody;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintmanagelist.SoComplaintManageDataBody;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.snaroundsellersdk.widget.ImagePickerCompat;

/**
 * 回复投诉页面
 */
public class SoReplyComplaintActivity extends AbsSnaroundsellerActivity {

    ImagePickerCompat imagePicker;
    EditText contentEdit;
    private TextView countView;
    /**
     * Holds one slot per picker position, sized to the picker limit of 5. A slot is null until an
     * upload succeeds and is set to "" after its image is removed.
     */
    String[] imageUrls = new String[5];


    /**
     * Rebuilt from imageUrls on every submit, so whatever it holds between submits is not read.
     */
    String imageIds;
    String shopCode;
    SoComplaintManageDataBody orderData;
    /**
     * One request object is reused for every submit, and each press overwrites every field set on
     * it.
     */
    SoComplainReplyDataRequestBody replyRequest = new SoComplainReplyDataRequestBody();

    @Override
    protected void initData() {
        HeaderBar headerView = new HeaderBar(this);
        headerView.setTitle(getString(R.string.so_reply_complaint_title));
        headerView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        headerView.addEmptyRightText();
        headerView.setRightText(R.string.so_submit_text);
        headerView.setRightTextColor(ContextCompat.getColor(this, R.color.so_color_0C8EE8));
        headerView.setRightTextSize();
        headerView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String editStr = contentEdit.getText().toString();
                // getText().toString() does not return null, so this check comes down to the empty
                // string; text made only of spaces passes it.
                if (editStr == null || "".equals(editStr)) {
                    showTip(ErrorMessageUtils.getErrorMessage(SoReplyComplaintActivity.this,getString(R.string.so_please_input_reply_content)));
                    return;
                }
                StringBuilder sb = new StringBuilder();
                // Joins the non-empty slots with commas and skips null or empty ones. For slots
                // {"a", null, "", "b", null} the loop yields "a,b", with no leading, trailing or
                // doubled comma.
                for (String imageUrl : imageUrls) {
                    if (!sb.toString().isEmpty()&&!TextUtils.isEmpty(imageUrl)) {
                        sb.append(",");
                    }
                    if (!TextUtils.isEmpty(imageUrl)) {
                        sb.append(imageUrl);
                    }
                }
                imageIds = sb.toString();

                // Any status not matched below leaves this empty, and the empty value is still
                // sent; CS01 is the only status that maps to CS05.
                String complainStatus = "";
                if ("CS01".equals(orderData.getComplainStatus())) {
                    complainStatus = "CS05";
                } else if ("CS10".equals(orderData.getComplainStatus()) || "CS11".equals(orderData.getComplainStatus()) ||
                        "CS02".equals(orderData.getComplainStatus()) || "CS06".equals(orderData.getComplainStatus()) ||
                        "CS07".equals(orderData.getComplainStatus())) {
                    // CS10、CS11、CS02、CS06、CS07直接传CS11
                    complainStatus = "CS11";
                }

                replyRequest.setOrderNo(orderData.getOrderNo());
                replyRequest.setShopCode(shopCode);
                replyRequest.setComplainStatus(complainStatus);
                replyRequest.setComplainCode(orderData.getComplainCode());
                replyRequest.setReplyDesc(editStr);
                replyRequest.setImgeId(imageIds);
                replyRequest.setApplySource("MSOP");
                // The response arrives in replyCallback, which decides whether the page closes.
                ComplaintRequests.getInstance(SoReplyComplaintActivity.this).replyComplaint(replyRequest,replyCallback);

            }
        });

        imagePicker = (ImagePickerCompat) findViewById(R.id.mip_uploadImage);
        // Must not exceed imageUrls.length, because picker indexes are used directly as array
        // indexes.
        int maxLimitSelect = 5;
        imagePicker.setMaxCount(maxLimitSelect);
        imagePicker.setColumnCount(4); // 4 条目个数
        imagePicker.setItemSize(80.0F); // 图片 dp
        imagePicker.setScaleType(ImageView.ScaleType.FIT_XY);
        imagePicker.setDefaultImage(R.drawable.so_default_small_pic);
        imagePicker.setDefaultImage(R.drawable.ic_so_select_place_holder);
        imagePicker.setImagePickListener(new MoreImagePicker.ImagePickListener() {
            @Override
            public void onImagePicked(final String path) {
                // Each pick starts its own upload, and addImage is called only in the success
                // branch below, so the picture joins the picker only after its id has been stored.
                ComplaintImageTask returnedPicTask = new ComplaintImageTask(path,
                        "snas_complaint");
                AjaxCallBackWrapper picCallBack = new AjaxCallBackWrapper<SoActivityPictureResult>(
                        SoReplyComplaintActivity.this) {

                    @Override
                    public void handleData(final SoActivityPictureResult pictureResult) {
                        dismissLoading();
                        if (pictureResult == null) {
                            showTip(ErrorMessageUtils.getErrorMessage(SoReplyComplaintActivity.this, getString(R.string.webview_error_txt)));
                            return;
                        }
                        // Compared with "Y" ignoring case, whereas replyCallback compares against
                        // OrderUrls.flagYes.
                        if ("Y".equalsIgnoreCase(pictureResult.getReturnFlag())) {
                            String imageUrl = pictureResult.getImgUrl();
                            String imageId = pictureResult.getImgId();
                            // The slot comes from the picker's current index at the moment the
                            // response arrives, and it has to lie in 0 to 4 to fit imageUrls.
                            int imageLoacteion = imagePicker.getCurrentIndex();
                            // Stores the returned image id with ComplaintUtils.removeSuffix
                            // applied, not imgUrl; these ids are what submit joins and sends
                            // through setImgeId.
                            imageUrls[imageLoacteion] = ComplaintUtils
                                    .removeSuffix(imageId);
                            imagePicker.addImage(path);
                        } else {
                            showTip(ErrorMessageUtils.getErrorMessage(SoReplyComplaintActivity.this, pictureResult.getErrorMsg()));
                        }
                    }

                    @Override
                    public void handleError(final int errorNo) {
                        dismissLoading();
                        showTip(R.string.webview_error_txt);
                    }
                };
                returnedPicTask.setCallback(picCallBack);
                returnedPicTask.execute();
                // Shown after execute, and both callback paths call dismissLoading to close it.
                showCancelableLoading();
            }

            @Override
            public void onImageRemoved(int index) {
                // Blanks the slot so that the join at submit skips it; clearing imageIds has no
                // lasting effect because submit rebuilds it.
                imageUrls[index] = "";
                imageIds = "";
            }

        });


        contentEdit = (EditText) findViewById(R.id.et_replyContent);
        // textWatcher is an instance field, so it is already assigned when initData runs, even
        // though it is declared further down.
        contentEdit.addTextChangedListener(textWatcher);
        countView = (TextView) findViewById(R.id.tv_textSzieCount);
        // Starts at 0 to match the empty field; textWatcher replaces it after each change.
        countView.setText("0");
    }

    @Override
    protected void initViews() {
        shopCode = SellerPrefs.getInstance().getStoreCode(this);
        orderData = (SoComplaintManageDataBody) getIntent().getSerializableExtra("orderData");


    }

    @Override
    protected int getLayoutId() {
        return R.layout.so_activity_reply_complaint;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to imagePicker without filtering on requestCode.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getPageTitle() {
        return null;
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
            // Shows the length of the whole text, for example 12 after twelve characters are
            // typed.
            countView.setText(String.valueOf(editable.length()));
        }
    };

    /**
     * Success needs both the outer return flag and the complain's return flag to equal
     * OrderUrls.flagYes. A missing complain counts as failure. On success, a ComplaintService
     * event of type 1 (the one the complaint list reloads on) is posted before the page closes.
     */
    AjaxCallBackWrapper<SoComplainReplyDataModel> replyCallback = new AjaxCallBackWrapper<SoComplainReplyDataModel>(this) {
        @Override
        public void handleData(SoComplainReplyDataModel model) {
            dismissLoading();
            String flag = "";
            String complainStatusFlag = "";
            if (model.getComplain() == null) {
                complainStatusFlag = "";
            } else {
                complainStatusFlag = model.getComplain().getReturnFlag();
            }
            flag = model.getReturnFlag();

            // Both flags must match. On failure the page stays open and shows the server's error
            // message, so the reply can be submitted again.
            if (OrderUrls.flagYes.equals(flag)
                    && OrderUrls.flagYes.equals(complainStatusFlag)) {
                showTip(R.string.common_commit_success);
                // Posted only on success and before finishActivity, with 0 as the byte argument.
                EventBus.getDefault().post(new ComplaintService((byte) 0));
                finishActivity();
            } else {
                showTip(ErrorMessageUtils.getErrorMessage(SoReplyComplaintActivity.this, model.getErrorMsg()));
            }


        }

        @Override
        public void handleError(int status) {
            // A network or request failure keeps the page and its inputs, so the same reply can be
            // resubmitted.
            dismissLoading();
            showTip(R.string.so_network_warn);
        }
    };
}
