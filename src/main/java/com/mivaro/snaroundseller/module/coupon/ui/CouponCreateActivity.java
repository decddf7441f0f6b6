/*
 * Builds the seller-side form for creating a store coupon, collects its fields and submits them
 * through CouponApi.createShopCoupon. initData wires the header bar and looks up every view, so
 * the click handlers and the submit handler need it to have run first. The date and count pickers
 * write their choice straight into the form's text views. The validity-period and specified-goods
 * screens hand their values back through onActivityResult, which keeps them in fields that are
 * read at submit time. Submitting checks the required fields in order, builds channel and content
 * codes from checkboxes, shows a loading indicator and leaves the reply to createCallback.
 */
package com.mivaro.snaroundseller.module.coupon.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.picktime.DatePickerDialog;
import com.mivaro.snaroundseller.componentwiget.picktime.DateSelectListener;
import com.mivaro.snaroundseller.componentwiget.picktime.NumberPickListener;
import com.mivaro.snaroundseller.componentwiget.picktime.NumberPickerDialog;
import com.mivaro.snaroundseller.componentwiget.picktime.bean.DateType;
import com.mivaro.snaroundseller.componentwiget.picktime.bean.PickOption;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.module.coupon.api.CouponApi;
import com.mivaro.snaroundseller.module.coupon.model.CouponCreateResult;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 创建优惠券
 */
public class CouponCreateActivity
        extends AbsSnaroundsellerActivity
        implements View.OnClickListener {

    /**
     * Request codes passed to startPageForResult; onActivityResult switches on them to tell which
     * screen has returned.
     */
    private final static int RESULT_FOR_VALIDITY = 1000;
    private final static int RESULT_FOR_GOODS = 1001;

    /**
     * Form views, assigned in initHeadView, so they stay null until initData has run.
     */
    EditText etActivityName;
    TextView tvActivityStartTime;
    TextView tvActivityEndTime;
    EditText etActivityCirculation;
    EditText etActivityNumPer;
    EditText etActivityDenomination;
    EditText etActivityAmount;
    TextView tvPersonLimit;
    TextView tvPersonLimitPerDay;
    private View validityPeriodButton;
    private View specifiedGoodsView;

    CheckBox cbSeller;
    CheckBox cbSellerSmall;
    CheckBox cbSellerWap;
    /**
     * The fixed pair is set only when the validity screen returns type "1", and the dynamic pair
     * otherwise. Both pairs are passed to createShopCoupon every time, so the pair that does not
     * match the current type keeps an earlier result or null.
     */
    String effectiveStartTime;
    String effectiveEndTime;
    String dynamicTime;
    String dynamicDelayTime;

    private TextView validityPeriodTitle;
    private TextView validityPeriodDesc;

    //有效期类型 1：固定效期 其他：动态效期
    String validityType = null;
    /**
     * Holds the string returned by the specified-goods screen; it stays null if that screen never
     * returned data, and is sent unchanged.
     */
    private String productCodeList;

    /**
     * Turns a picker label back into a count string: "不限" gives "0", and "一张" through "五张" give
     * "1" to "5". Any other text, including an empty field, gives "". The labels must match
     * showPersonLimitPicker's options exactly, or the count sent becomes "".
     */
    private static String toCountCode(TextView tv) {

        switch (tv.getText().toString()) {
            case "不限":
                return "0";
            case "一张":
                return "1";
            case "两张":
                return "2";
            case "三张":
                return "3";
            case "四张":
                return "4";
            case "五张":
                return "5";
            default:
                return "";
        }
    }

    /**
     * The header setup does all the view lookups as well, so every field used by the click
     * handlers is set here.
     */
    @Override
    protected final void initData() {
        //设置header
        initHeadView();
    }

    /**
     * Does nothing; all views are found in initHeadView.
     */
    @Override
    protected final void initViews() {


    }

    /**
     * Sets the title, the right-hand submit text and the back action, then finds every form view
     * and routes their clicks to onClick(View).
     */
    private void initHeadView() {

        HeaderBar headerBar = new HeaderBar(this);

        headerBar.setTitle(getString(R.string.app_coupon_create_coupon));
        // The right-hand header text acts as the submit button; its listener validates the form
        // and sends the request.
        headerBar.addRightText(getString(R.string.app_coupon_create),
                ContextCompat.getColor(this, R.color.app_color_0c8ee8)
                , new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 隐藏软键盘
                        View view = CouponCreateActivity.this.getWindow().peekDecorView();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) CouponCreateActivity.this
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                        }

                        //step1 判断所有输入 是否为空
                        if (TextUtils.isEmpty(etActivityName.getText().toString())) {
                            showTip("请填写活动名称");
                            return;
                        }
                        if (TextUtils.isEmpty(tvActivityStartTime.getText().toString())) {
                            showTip("请填写活动开始时间");
                            return;
                        }
                        if (TextUtils.isEmpty(tvActivityEndTime.getText().toString())) {
                            showTip("请填写活动结束时间");
                            return;
                        }
                        if (TextUtils.isEmpty(etActivityCirculation.getText().toString())) {
                            showTip("请填写发行量");
                            return;
                        }
                        //发行面额
                        if (TextUtils.isEmpty(etActivityDenomination.getText().toString())) {
                            showTip("");
                            return;
                        }
                        if (TextUtils.isEmpty(etActivityAmount.getText().toString())) {
                            showTip("请输入使用限制");
                            return;
                        }
                        //领取限制
                        if (TextUtils.isEmpty(tvPersonLimit.getText().toString())) {
                            showTip("");
                            return;
                        }
                        //领取限制
                        if (TextUtils.isEmpty(tvPersonLimitPerDay.getText().toString())) {
                            showTip("请选择每人每天限领张数");
                            return;
                        }
                        // validityType is set only by onActivityResult, so this blocks submitting
                        // until the validity screen has returned data.
                        if (TextUtils.isEmpty(validityType)) {
                            showTip("请选择券有效期");
                            return;
                        }

                        // Each checked box appends its code and a comma in the fixed order seller,
                        // wap, small. For example, with seller and small checked this gives
                        // "55,57," and then "55,57" after trimming. With none checked, "" is sent.
                        String channelCodes = "";
                        if (cbSeller.isChecked()) {
                            channelCodes += "55,";
                        }
                        if (cbSellerWap.isChecked()) {
                            channelCodes += "56,";
                        }
                        if (cbSellerSmall.isChecked()) {
                            channelCodes += "57,";
                        }
                        // Any non-empty value here is at least three characters, such as "56,", so
                        // this trims only the trailing comma; an empty string skips the trim.
                        if (channelCodes.length() > 1) {
                            //除去最后一个 ,
                            channelCodes = channelCodes.substring(0, channelCodes.length() - 1);
                        }

                        // Both handleData and handleError in createCallback dismiss this
                        // indicator.
                        showCancelableLoading();
                        //所有信息齐全，创建优惠券
                        CouponApi.getInstance();
                        SellerPrefs.getInstance();

                        // These two checkboxes are looked up on each submit instead of being kept
                        // in fields.
                        CheckBox checkBoxDetails = findViewById(R.id.cb_region_state_details);
                        CheckBox checkBoxShopPage = findViewById(R.id.cb_region_state_shop_page);

                        // The content type starts as "1" when the details box is checked and ""
                        // otherwise, and the shop-page box adds "8". Details and shop page
                        // together give "1,8", shop page alone gives "8", details alone gives "1"
                        // and neither gives "".
                        String contentType = "";
                        if (!checkBoxDetails.isChecked()) {
                            contentType = "";
                        } else {
                            contentType = "1";
                        }

                        // Every argument is a positional String, so their order must match the
                        // createShopCoupon parameters, because a swap would still compile. The
                        // per-day limit is converted before the per-person limit, and the reply
                        // goes to createCallback.
                        CouponApi.createShopCoupon(
                                //门店code
                                SellerPrefs.getStoreCode(CouponCreateActivity.this)
                                //活动名称
                                , etActivityName.getText().toString()
                                //开始时间
                                , tvActivityStartTime.getText().toString()
                                //结束时间
                                , tvActivityEndTime.getText().toString()
                                //有效期类型
                                , validityType
                                //动态有效期发放起始时间
                                ,dynamicTime
                                //动态有效期具体效期
                                , dynamicDelayTime
                                //固定有效期开始时间
                                , effectiveStartTime
                                //固定有效期截止时间
                                , effectiveEndTime
                                //领券渠道编码
                                , channelCodes
                                //每人每天限领数量
                                , toCountCode(tvPersonLimitPerDay)
                                //使用门槛
                                , etActivityAmount.getText().toString()
                                //发行量
                                , etActivityCirculation.getText().toString()
                                //每人限领数量
                                , toCountCode(tvPersonLimit)
                                , etActivityNumPer.getText().toString()
                                //优惠券面额
                                , etActivityDenomination.getText().toString()
                                //内容类型
                                , checkBoxShopPage.isChecked()
                                        ? (TextUtils.isEmpty(contentType) ? "8" : contentType + ",8")
                                        : contentType
                                //指定商品
                                , productCodeList
                                , createCallback

                        );
                    }
                });

        // The back arrow leaves through finishActivity without saving anything.
        headerBar.setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        // The validity-period row opens ValidityPeriodActivity from onClick(View).
        validityPeriodButton = findViewById(R.id.coupon_button_validity_period);
        validityPeriodButton.setOnClickListener(this);

        etActivityName = findViewById(R.id.et_activity_name);
        tvActivityStartTime = findViewById(R.id.tv_activity_start_time);
        tvActivityEndTime = findViewById(R.id.tv_activity_end_time);
        etActivityCirculation = findViewById(R.id.et_activity_create_circulation);
        etActivityDenomination = findViewById(R.id.et_activity_create_denomination);
        etActivityNumPer = findViewById(R.id.et_activity_create_num_per);
        etActivityAmount = findViewById(R.id.et_activity_create_amount);
        tvPersonLimit = findViewById(R.id.et_activity_create_person_limit);
        tvPersonLimitPerDay = findViewById(R.id.et_activity_create_person_limit_perday);
        specifiedGoodsView = findViewById(R.id.view_specified_goods);

        cbSeller = findViewById(R.id.cb_activity_create_seller);
        cbSellerSmall = findViewById(R.id.cb_activity_create_seller_small);
        cbSellerWap = findViewById(R.id.cb_activity_create_seller_wap);

        validityPeriodTitle = findViewById(R.id.tv_coupon_validity_period_title);
        validityPeriodDesc = findViewById(R.id.tv_coupon_validity_period_desc);

        // Each of these clicks reaches onClick(View) below, which dispatches on the view id.
        tvActivityStartTime.setOnClickListener(this);
        tvActivityEndTime.setOnClickListener(this);
        tvPersonLimit.setOnClickListener(this);
        tvPersonLimitPerDay.setOnClickListener(this);
        specifiedGoodsView.setOnClickListener(this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.app_coupon_activity_create_coupon;
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // The date fields open the date picker, the two limit fields open the count picker, and
        // the validity and goods rows start screens for a result.
        switch (v.getId()) {
            case R.id.tv_activity_start_time:
                showDatePicker(true);
                break;

            case R.id.tv_activity_end_time:
                showDatePicker(false);
                break;

            case R.id.coupon_button_validity_period:
                Bundle data = new Bundle();
                // On the first visit no arguments are sent. After that, the earlier choice is
                // passed back so the screen can show it, and any type other than "1" is sent as
                // "2" with the dynamic values.
                if (TextUtils.isEmpty(validityType)) {
                    startPageForResult(ValidityPeriodActivity.class, null, RESULT_FOR_VALIDITY);
                } else {
                    if ("1".equals(validityType)) {
                        data.putString("validityType", "1");
                        data.putString("effectiveStartTime", effectiveStartTime);
                        data.putString("effectiveEndTime", effectiveEndTime);
                    } else {
                        data.putString("validityType", "2");
                        data.putString("dynamicTime", dynamicTime);
                        data.putString("dynamicDistanceTimeDelay", dynamicDelayTime);
                    }
                    startPageForResult(ValidityPeriodActivity.class, data, RESULT_FOR_VALIDITY);
                }

                break;

            case R.id.et_activity_create_person_limit:
                showPersonLimitPicker(false);
                break;

            case R.id.et_activity_create_person_limit_perday:
                showPersonLimitPicker(true);
                break;

            // Only srcFrom "create" is passed, not the productCodeList chosen before.
            case R.id.view_specified_goods:
                Bundle goodsArgs = new Bundle();
                goodsArgs.putString("srcFrom", "create");
                startPageForResult(SpecifiedGoodsActivity.class, goodsArgs, RESULT_FOR_GOODS);
                break;
        }
    }

    /**
     * One dialog serves both time fields. isStart chooses which text view is read to preselect a
     * date and which one gets the picked time.
     */
    private void showDatePicker(final boolean isStart) {

        DatePickerDialog datePickerDialog = new DatePickerDialog(this);
        datePickerDialog.setMode(0);
        datePickerDialog.setTitle(getString(R.string.app_coupon_select_date));
        //年月日时分
        datePickerDialog.setDateType(DateType.TYPE_YMDHM);
        //日期格式
        datePickerDialog.setDateFormat("yyyy-MM-dd HH:mm");

        // If the field already holds text in "yyyy-MM-dd HH:mm" form, the dialog opens on that
        // moment. Text that fails to parse is logged, and the dialog opens without a preselected
        // date.
        if (isStart) {
            if (!TextUtils.isEmpty(tvActivityStartTime.getText().toString())) {
                try {
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(tvActivityStartTime.getText().toString());
                    datePickerDialog.setSelectedDate(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (!TextUtils.isEmpty(tvActivityEndTime.getText().toString())) {
                try {
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(tvActivityEndTime.getText().toString());
                    datePickerDialog.setSelectedDate(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        // init is called only after the mode, title, date type, format and selected date have been
        // set, and before the listener is attached and the dialog shown.
        datePickerDialog.init();
        datePickerDialog.setOnDateSelectListener(new DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                try {
                    // The picked date is formatted with the same pattern used for parsing above,
                    // so the text parses again when the dialog reopens, and it is sent to the
                    // server as shown.
                    String formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                    if (isStart) {
                        tvActivityStartTime.setText(formatTime);
                    } else {
                        tvActivityEndTime.setText(formatTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        datePickerDialog.show();
    }

    /**
     * Offers the same six labels for both limits; isPerDay chooses the target text view and the
     * dialog title.
     */
    private void showPersonLimitPicker(final boolean isPerDay) {

        List<PickOption> pickOptionList = new ArrayList<>();
        PickOption pickOptionO = new PickOption();
        pickOptionO.setText("不限");

        PickOption pickOptionOO = new PickOption();
        pickOptionOO.setText("一张");

        PickOption pickOptionOT = new PickOption();
        pickOptionOT.setText("两张");

        PickOption pickOptionTH = new PickOption();
        pickOptionTH.setText("三张");

        PickOption pickOptionTH2 = new PickOption();
        pickOptionTH2.setText("四张");

        PickOption pickOptionTH3 = new PickOption();
        pickOptionTH3.setText("五张");

        pickOptionList.add(pickOptionO);
        pickOptionList.add(pickOptionOO);
        pickOptionList.add(pickOptionOT);
        pickOptionList.add(pickOptionTH);
        pickOptionList.add(pickOptionTH2);
        pickOptionList.add(pickOptionTH3);

        // NumberPickerDialog takes an array, so the list is copied into one sized to its six
        // entries, in display order.
        PickOption[] pickOptionArr = new PickOption[pickOptionList.size()];
        pickOptionList.toArray(pickOptionArr);

        NumberPickerDialog numberPickerDialog = new NumberPickerDialog(this, pickOptionArr);
        numberPickerDialog.setOnPickListener(new NumberPickListener() {
            @Override
            public void onPick(PickOption pickerOption) {
                // Only the label is stored; toCountCode turns it into a number string at submit
                // time.
                if (isPerDay) {
                    tvPersonLimitPerDay.setText(pickerOption.getText());
                } else {
                    tvPersonLimit.setText(pickerOption.getText());
                }
            }
        });
        if (isPerDay) {
            numberPickerDialog.setTitle(getString(R.string.app_coupon_limit_per_person_per_day));
        } else {
            numberPickerDialog.setTitle(getString(R.string.app_coupon_person_limit_collar));
        }
        numberPickerDialog.show();
    }

    /**
     * Field initializer built with this activity. It handles the createShopCoupon reply, and each
     * path first dismisses the loading indicator started on submit.
     */
    AjaxCallBackWrapper<CouponCreateResult> createCallback = new AjaxCallBackWrapper<CouponCreateResult>(
            this) {
        /**
         * 处理有效数据
         */
        @Override
        public final void handleData(CouponCreateResult response) {
            dismissLoading();
            // A null response and an empty returnFlag both show the same generic failure tip and
            // keep the form open.
            if (response == null) {
                showTip(getString(R.string.app_coupon_create_data_fail));
                return;
            }

            String returnFlag = response.getReturnFlag();

            if (TextUtils.isEmpty(returnFlag)) {
                showTip(getString(R.string.app_coupon_create_data_fail));
                return;
            }

            // "Y" in any letter case counts as success: a tip is shown and the activity closes.
            // Any other flag shows the message ErrorMessageUtils builds from the response's error
            // text.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                showTip(getString(R.string.app_coupon_create_data_success));
                finish();
            } else {
                showTip(ErrorMessageUtils.getErrorMessage(CouponCreateActivity.this, response.getErrorMsg()));
            }
        }

        /**
         * 处理网络错误
         */
        @Override
        public final void handleError(int errno) {
            // errno is not read, so every network error shows the same tip, and the form stays
            // filled so the user can submit again.
            dismissLoading();
            showTip(getString(R.string.app_coupon_goods_internet_fail));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_FOR_VALIDITY:
                // With no data returned, the earlier validity choice and its display are kept
                // unchanged.
                if (data == null) {
                    return;
                }

                // The returned type replaces the old one, and the description row becomes visible
                // for either kind.
                validityType = data.getStringExtra("validityType");
                //有效期描述给予显示
                validityPeriodDesc.setVisibility(View.VISIBLE);
                //固定时间
                if ("1".equals(validityType)) {
                    // For a fixed period, the description reads start, then "至", then end, on one
                    // line.
                    String start = data.getStringExtra("effectiveStartTime");
                    String end = data.getStringExtra("effectiveEndTime");

                    effectiveStartTime = start;
                    effectiveEndTime = end;

                    validityPeriodTitle.setText(getString(R.string.app_coupon_fixed_time));
                    String date = start + " 至 "
                            + end;
                    validityPeriodDesc.setText(date);
                } else {
                    //动态时间 显示两行
                    String dynamicTime = data.getStringExtra("dynamicTime");
                    // The local dynamicTime hides the field of the same name, so the field is
                    // written through this.
                    String dynamicDistanceTimeDelay = data.getStringExtra("dynamicDistanceTimeDelay");
                    this.dynamicTime = dynamicTime;
                    this.dynamicDelayTime = dynamicDistanceTimeDelay;

                    validityPeriodTitle.setText(getString(R.string.app_coupon_dynamic_time));

                    // Each format string is filled with one value, and the two are joined by a
                    // newline so the description shows two lines.
                    String dynamicTimeTip = String.format(getString(R.string.app_coupon_dynamic_time_format), dynamicTime);
                    String delayReceiveTip = String.format(getString(R.string.app_coupon_dynamic_delay_time_format), dynamicDistanceTimeDelay);
                    String date = dynamicTimeTip + "\n"
                            + delayReceiveTip;
                    validityPeriodDesc.setText(date);
                }
                break;

            case RESULT_FOR_GOODS:
                if (data == null) {
                    return;
                }
                // The goods screen returns its codes as one string, kept as is and passed as the
                // specified-goods argument on submit.
                productCodeList = data.getStringExtra("productCodeList");

                StringBuilder sb2 = new StringBuilder("==");
                sb2.append(productCodeList);
                break;
        }
    }
}
