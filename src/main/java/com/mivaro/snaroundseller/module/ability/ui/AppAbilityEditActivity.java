/*
 * Edits one ability record and saves it. initViews fills the screen from intent extras plus the
 * store code from SellerPrefs, each date field opens a picker filled by a service-date request,
 * and the header's save action posts the values currently on screen. The callback field handles
 * the save response: on a Y return flag it posts an AbilityApi event of type SAVE_ABILITY on the
 * default EventBus and closes the page. The String fields also hold picker state, since startDate
 * is what the service-date request sends.
 */
package com.mivaro.snaroundseller.module.ability.ui;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.openplatform.sdk.net.request.RequestParams;
import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.picktime.NumberPickListener;
import com.mivaro.snaroundseller.componentwiget.picktime.NumberPickerDialog;
import com.mivaro.snaroundseller.componentwiget.picktime.bean.PickOption;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundseller.module.ability.api.AbilityApi;
import com.mivaro.snaroundseller.module.ability.api.AbilityRequests;
import com.mivaro.snaroundseller.module.ability.model.BaseNetworkResult;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 编辑能力服务的页面 */
public class AppAbilityEditActivity extends AbsSnaroundsellerActivity implements
        View.OnClickListener {
    /** 顶部导航条 */
    private HeaderBar titleBar;
    /** 店铺名称 */
    private TextView shopNameView;
    /** 三级分类 */
    private TextView threeCategoryView;
    /** 开始日期 */
    TextView startDateView;
    /** 结束日期 */
    TextView endDateView;
    /** 可服务人天数 */
    EditText peopleDaysView;
    /** 四级分类code */
    String fourthCateCode;
    /** 店铺code */
    String storeCode;
    /** 店铺名称 */
    private String storeName;
    /** 四级分类名称 */
    private String fourthCateName;
    /** 开始日期 */
    String startDate;
    /** 结束日期 */
    String endDate;
    /** 可服务人天数 */
    String amount;

    /**
     * Returns null; the visible title is set on the HeaderBar in initData.
     */
    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.app_activity_ability_modify;
    }

    @Override
    protected final void initData() {
        // Builds the header with a save text button; the views that initViews and the click
        // handlers use are looked up further down, so initViews depends on this method having run
        // first.
        titleBar = new HeaderBar(this);
        titleBar.setTitle(getString(R.string.app_ability_modify_title));
        titleBar.addRightText(getString(R.string.app_ability_modify_save),
                ContextCompat.getColor(this, R.color.app_color_0c8ee8),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // Reads what the views show rather than the fields, so the picked
                            // dates and the typed amount are taken from the screen at the moment
                            // of saving.
                            startDate = startDateView.getText().toString();
                            endDate = endDateView.getText().toString();
                            amount = peopleDaysView.getText().toString();
                            // Amount rule: an empty amount passes and is sent as an empty string,
                            // "0" or "-3" shows the error tip, "5" passes, and non-numeric text
                            // such as "abc" throws NumberFormatException, which is caught below
                            // and shows the same tip.
                            if (!TextUtils.isEmpty(amount)
                                    && Integer.parseInt(amount) <= 0) {
                                showTip(R.string.app_ability_amount_num_error_txt);
                                return;
                            }
                            String url = ApiConstants.SAVE_ABILITY_URL;
                            RequestParams requestParams = new RequestParams();
                            // Fields go into one JSONObject sent as a string under the form key
                            // request; storeCode and fourthCateCode are the values loaded in
                            // initViews and are not read from the screen.
                            JSONObject request = new JSONObject();
                            request.put("storeCode", storeCode);
                            request.put("startDate", startDate);
                            request.put("endDate", endDate);
                            request.put("fourthCateCode", fourthCateCode);
                            request.put("amount", amount);
                            requestParams.put("request", request.toString());
                            RequestManager requestManager = new RequestManager();
                            // The reply goes to the callback field at the end of the class, so the
                            // success tip and closing the page happen there, not here.
                            requestManager.request(url, requestParams, callback);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e) {
                            // Also reached for values outside int range, for example a ten-digit
                            // amount.
                            showTip(R.string.app_ability_amount_num_error_txt);
                        }
                    }
                });
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        shopNameView = (TextView) findViewById(R.id.app_ability_modify_shop_name);
        threeCategoryView = (TextView)
                findViewById(R.id.app_ability_modify_three_category);
        startDateView = (TextView) findViewById(R.id.app_ability_list_work_start_date);
        endDateView = (TextView) findViewById(R.id.app_ability_list_work_end_date);
        peopleDaysView = (EditText) findViewById(R.id.app_ability_list_people_days);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);

    }

    @Override
    protected final void initViews() {
        SellerPrefs.getInstance();
        // storeCode comes from SellerPrefs while every other value comes from intent extras; an
        // absent extra reads as null and is passed through StringUtils.nullToEmpty before display.
        storeCode = SellerPrefs.getStoreCode(this);
        fourthCateCode = getIntent().getStringExtra("fourthCateCode");
        storeName = getIntent().getStringExtra("storeName");
        fourthCateName = getIntent().getStringExtra("fourthCateName");
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        amount = getIntent().getStringExtra("amount");

        shopNameView.setText(StringUtils.nullToEmpty(storeName));
        threeCategoryView.setText(StringUtils.nullToEmpty(fourthCateName));
        startDateView.setText(StringUtils.nullToEmpty(startDate));
        endDateView.setText(StringUtils.nullToEmpty(endDate));
        peopleDaysView.setText(StringUtils.nullToEmpty(amount));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_ability_list_work_start_date:
                // Clearing startDate first makes the start-date request send an empty reqDate,
                // while the end-date request sends whichever start date was last picked or loaded.
                startDate = "";
                showDatePicker(true);
                break;
            case R.id.app_ability_list_work_end_date:
                showDatePicker(false);
                break;
            default:
                break;
        }

    }

    private void showDatePicker(final boolean isStart) {
        // Each tap fetches a fresh date list, and the picker opens only from the success callback;
        // a failed request shows the error tip and no picker.
        AbilityRequests.queryServiceDates(startDate,
                new AjaxCallBackWrapper<String>(this) {

                    @Override
                    public final void handleData(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            // Expects an object with a "dates" array of strings; a missing key or
                            // a non-array value throws JSONException and shows the error tip
                            // instead of a picker.
                            JSONArray dates = json.getJSONArray("dates");
                            // Each date string becomes one PickOption, in the same order; an empty
                            // array gives a zero-length option array.
                            PickOption[] values = new PickOption[dates.length()];
                            for (int i = 0; i < dates.length(); i++) {
                                PickOption value = new PickOption();
                                value.setValue(dates.getString(i));
                                values[i] = value;
                            }

                            NumberPickerDialog dialog = new NumberPickerDialog(
                                    AppAbilityEditActivity.this, values);
                            dialog.setTitle("选择日期");
                            dialog.setOnPickListener(new NumberPickListener() {

                                @Override
                                public final void onPick(PickOption value) {
                                    String date = value.getValue();
                                    if (isStart) {
                                        startDate = date;
                                        // Picking a start date clears the shown end date, so the
                                        // end date has to be picked again from a list requested
                                        // with the new start date; if it is not, the save handler
                                        // reads the empty view.
                                        endDateView.setText("");
                                        startDateView.setText(date);
                                    } else {
                                        endDate = date;
                                        endDateView.setText(date);
                                    }
                                }
                            });
                            dialog.show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showTip(R.string.app_ability_error_txt);
                        }
                    }

                    @Override
                    public final void handleError(int statusCode) {
                        showTip(getString(R.string.app_ability_error_txt));
                    }
                });
    }

    AjaxCallBackWrapper callback = new AjaxCallBackWrapper<BaseNetworkResult>(this) {

        @Override
        public final void handleData(BaseNetworkResult baseResult) {
            // A null result and an empty return flag both show the generic error tip; only a flag
            // equal to Y, ignoring case, counts as success.
            if (baseResult == null) {
                showTip(getString(R.string.app_ability_error_txt));
                return;
            }
            String returnFlag = baseResult.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showTip(getString(R.string.app_ability_error_txt));
            } else if ("Y".equalsIgnoreCase(returnFlag)) {
                showTip(getString(R.string.app_ability_save_success));
                // The event is posted before finish(), and only this success branch closes the
                // page; every failure branch leaves it open for another try.
                AbilityApi abilityApi = new AbilityApi();
                abilityApi.type = AbilityApi.SAVE_ABILITY;
                EventBus.getDefault().post(abilityApi);
                finish();
            } else {
                // Any other flag shows the text that ErrorMessageUtils derives from the response's
                // errorMsg.
                showTip(ErrorMessageUtils.getErrorMessage(
                        AppAbilityEditActivity.this, baseResult.getErrorMsg()));
            }
        }

        @Override
        public final void handleError(int statusCode) {
            showTip(getString(R.string.app_ability_error_txt));
        }
    };
}
