/*
 * Builds the form for creating or editing a time-limited promotion, and keeps a single
 * CreatePromotionRequestBody in step with the name field and the two date pickers. The intent
 * extra "type" picks the mode. With "2", the existing promotion is loaded to prefill the form and
 * is saved through CreatePromotionPresenter. With any other value, the filled body is passed on to
 * SPParticipatePromotionGoodActivity. Both paths go through submit(), which validates the body
 * before branching. The body can be replaced by a payload that arrives in onSuningEvent, and every
 * listener writes to whichever instance the field holds at that moment.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.picktime.DateSelectListener;
import com.mivaro.snaroundseller.componentwiget.picktime.DatePickerDialog;
import com.mivaro.snaroundseller.componentwiget.picktime.bean.DateType;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.base.BasePromotionActivity;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.api.CreatePromotionPresenter;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.api.FlashSaleApi;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.holder.TypedValueHolder;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.createpromotion.CreatePromotionRequestBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiondetail.SPPromotionDetailResult;
import com.mivaro.snaroundseller.promotion.util.PromotionDialog;
import com.mivaro.snaroundseller.promotion.util.PromotionUtils;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SPCreatePromotionActivity extends BasePromotionActivity implements View.OnClickListener {

    private EditText promotionNameEdit;
    private TextView startTimeView, endTimeView;
    private CheckBox nearbySuningCheck, webChannelCheck, weixinChannelCheck;
    private RelativeLayout selectGoodLayout, saveLayout;
    private HeaderBar headerView;

    /**
     * Store code read from SellerPrefs; it goes into the request body and into the detail query.
     */
    private String storeCode;
    /**
     * Promotion code from the "activityCode" extra, copied into the body in both modes.
     */
    private String activityCode;

    /**
     * Holds everything that is submitted; the views only mirror it, so a value that is shown but
     * not set here is not sent.
     */
    private CreatePromotionRequestBody requestBody;
    private CreatePromotionPresenter promotionPresenter;

    private OpenplatFormLoadingView loadingView;
    private String operationType;//操作类型(1创建,2修改)
    /**
     * Product count parsed from the detail response in edit mode.
     */
    private int totalCount;

    @Override
    protected int getLayoutId() {
        return R.layout.sp_activity_create_promotion;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected void initData() {
        promotionNameEdit = (EditText) findViewById(R.id.tv_promotion_name);
        startTimeView = (TextView) findViewById(R.id.tv_promotion_starttime);
        endTimeView = (TextView) findViewById(R.id.tv_promotion_endtime);
        nearbySuningCheck = (CheckBox) findViewById(R.id.cb_nearbysuning_select);
        webChannelCheck = (CheckBox) findViewById(R.id.cb_nearbysuning_web_select);
        weixinChannelCheck = (CheckBox) findViewById(R.id.cb_nearbysuning_weixin_select);
        selectGoodLayout = (RelativeLayout) findViewById(R.id.rl_select_promotion_good);
        saveLayout = (RelativeLayout) findViewById(R.id.rl_saveEditEvent);

        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        selectGoodLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);

        promotionNameEdit.addTextChangedListener(nameTextWatcher);

        headerView = new HeaderBar(this);
        headerView.setTitle(R.string.sp_create_promotion_activity_title);
        headerView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    protected void initViews() {
        promotionPresenter = new CreatePromotionPresenter(this);
        requestBody = new CreatePromotionRequestBody();
        SellerPrefs.getInstance();
        storeCode = SellerPrefs.getStoreCode(this);
        operationType = getIntent().getStringExtra("type");
        activityCode = getIntent().getStringExtra("activityCode");
        requestBody.setStoreCode(storeCode);
        requestBody.setActivityCode(activityCode);
        // Any value other than "2", including a missing extra, becomes create mode "1".
        requestBody.setOperationType("2".equals(operationType) ?
                "2" : "1");
        // Price type is fixed at "3" for every body built here.
        requestBody.setPriceType("3");

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);

        // In edit mode the loading view stays up until the detail arrives, and both retry and
        // reload request the detail again; in create mode there is nothing to load, so the view is
        // hidden at once.
        if ("2".equals(requestBody.getOperationType())) {
            loadingView.setNoDataText(getString(R.string.sp_page_no_message));
            loadingView.setErrorText(getString(R.string.sp_page_error_message));
            loadingView.setLoadingListener(new LoadingListener() {
                @Override
                public void onRetry() {
                    loadPromotionDetail();
                }

                @Override
                public void onReload() {
                    loadPromotionDetail();
                }
            });
        } else {
            loadingView.hideLoading();
        }

        // Edit mode hides the product-selection row and shows the save row, so submit is reached
        // only through saving, and then starts the detail request.
        if ("2".equals(operationType)) {
            headerView.setTitle(R.string.sp_edit_romotion_activity_title);
            selectGoodLayout.setVisibility(View.GONE);
            saveLayout.setVisibility(View.VISIBLE);
            loadPromotionDetail();
        }
        // The channel boxes are for display only; the channels sent are fixed in submit and in the
        // detail callback, whatever the boxes show.
        nearbySuningCheck.setClickable(false);
        webChannelCheck.setClickable(false);
        weixinChannelCheck.setClickable(false);
    }

    @Override
    public void onClick(View view) {
        // Both action rows call submit, which branches on the mode by itself.
        int id = view.getId();
        if (id == R.id.tv_promotion_starttime) {
            showDatePicker(startTimeView);

        } else if (id == R.id.tv_promotion_endtime) {
            showDatePicker(endTimeView);

        } else if (id == R.id.rl_select_promotion_good) {
            submit();

        } else if (id == R.id.rl_saveEditEvent) {
            submit();
        }
    }


    /**
     * Copies every edit of the name into the body, including text set from code when the detail is
     * loaded.
     */
    private TextWatcher nameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            requestBody.setActivityName(editable.toString());
        }
    };

    /**
     * 弹出日期选择器
     *
     * @param dateTextView 选中的日期view
     */
    private void showDatePicker(final TextView dateTextView) {
        // The dialog is set up to pick down to minutes; init() is called after the type and format
        // are set and before the listener is attached.
        DatePickerDialog dateDialog = new DatePickerDialog(this);
        dateDialog.setTitle(R.string.sp_rquire_select_time_message);
        dateDialog.setDateType(DateType.TYPE_YMDHM);
        dateDialog.setDateFormat("yyyy-MM-dd HH:mm");
        dateDialog.init();
        dateDialog
                .setOnDateSelectListener(new DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            // Seconds are not picked, so ":00" is appended; a value formatted as
                            // "yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd HH:mm:00", which is both
                            // shown and sent.
                            String dataStr = sdf.format(date) + ":00";
                            dateTextView.setText(dataStr);
                            dateTextView.setTextColor(getResources().getColor(R.color.sp_color_333333));
                            // The target view's id decides which body field receives the value;
                            // for any other view only the text is updated.
                            if (dateTextView.getId() == R.id.tv_promotion_starttime) {
                                requestBody.setStartTime(dataStr);
                            } else if (dateTextView.getId() == R.id.tv_promotion_endtime) {
                                requestBody.setEndTime(dataStr);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        dateDialog.show();
    }

    /**
     * Checks run in the order name, start, end, then ordering; the first failure shows a toast and
     * returns, so nothing is sent or opened with incomplete data.
     */
    private void submit() {
        if (TextUtils.isEmpty(requestBody.getActivityName())) {
            Toast.makeText(this, R.string.sp_rquire_promotion_name_message, Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(requestBody.getStartTime())) {
            Toast.makeText(this, R.string.sp_rquire_promotion_starttime_message, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(requestBody.getEndTime())) {
            Toast.makeText(this, R.string.sp_rquire_promotion_endtime_message, Toast.LENGTH_SHORT).show();
            return;
        }

        // Rejected whenever PromotionUtils.isBeforeTime does not report the start as before the
        // end.
        if (!PromotionUtils.isBeforeTime(requestBody.getStartTime(), requestBody.getEndTime())) {
            Toast.makeText(this, R.string.sp_rquire_promotion_select_time_check_message, Toast.LENGTH_SHORT).show();
            return;
        }

        // The channels are set to a fixed list here, whatever the check boxes show.
        requestBody.setActivityChannel("32,36,1");

        // Edit mode saves directly and waits for saveCallback; create mode passes the body to the
        // product page under the key "requestBody".
        if ("2".equals(operationType)) {
            showLoading();
            promotionPresenter.setListener(saveCallback);
            promotionPresenter.createPromotion(requestBody);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("requestBody", requestBody);
            startPage(SPParticipatePromotionGoodActivity.class, bundle);
        }
    }

    /**
     * Type 1 closes this page; type 3 replaces the body with the event payload, which must be a
     * CreatePromotionRequestBody or the cast fails; other types are ignored.
     */
    public void onSuningEvent(TypedValueHolder event) {
        if (event.type == 1) {
            finishActivity();
        } else if (event.type == 3) {
            requestBody = (CreatePromotionRequestBody) event.payload;
        }
    }

    /**
     * Always requests page "1" of the detail; only the header fields of the response are used
     * here.
     */
    public void loadPromotionDetail() {
        FlashSaleApi.getInstance(this);
        FlashSaleApi.getFlashSaleDetail(
                storeCode,
                activityCode,
                "1",
                detailCallback);
    }

    /**
     * promotion detail call back
     */
    private AjaxCallBackWrapper<SPPromotionDetailResult> detailCallback = new AjaxCallBackWrapper<SPPromotionDetailResult>(this) {
        @Override
        public void handleData(SPPromotionDetailResult detail) {
            // The loading view is hidden before the flag check; when the flag is not "Y" it is
            // switched to the error state instead.
            loadingView.hideLoading();
            if ("Y".equalsIgnoreCase(detail.getReturnFlag())) {
                totalCount = Integer.parseInt(detail.getTotalCount());
                promotionNameEdit.setText(detail.getActivityName());
                startTimeView.setText(detail.getStartTime());
                endTimeView.setText(detail.getEndTime());
                requestBody.setActivityName(detail.getActivityName());
                requestBody.setStartTime(detail.getStartTime());
                requestBody.setEndTime(detail.getEndTime());
                // Prefilled values are written into the body as well as the views, so an unchanged
                // form still passes submit's checks.
                requestBody.setActivityChannel("32,36,1");

            } else {
                loadingView.showError();
            }
        }

        @Override
        public void handleError(int errorNo) {
            // A failed request leaves the form empty and shows the error view, whose retry calls
            // loadPromotionDetail again.
            loadingView.showError();
        }
    };

    private CreatePromotionPresenter.OnCreatePromotionListener saveCallback = new CreatePromotionPresenter.OnCreatePromotionListener() {
        @Override
        public void onSuccess() {
            // Finishes first, then posts a PromotionDialog event on the default bus for other
            // listeners.
            finishActivity();
            EventBus.getDefault().post(new PromotionDialog(2018));

        }
    };
}
