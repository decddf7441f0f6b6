/*
 * Shows one coupon activity's details for the current store. The activity code from the launching
 * intent and the store code from seller preferences go to CouponApi, and detailCallback fills the
 * text views from the returned CouponDetailBody. initData builds the header bar, looks up the
 * views and wires the loading view's retry and reload to resend the same request, so those views
 * must exist before a response arrives. A successful response also caches the product list, dates,
 * circulation and name that later pages receive in bundles, and adds a modify entry only for
 * activities whose status name matches the in-progress or to-start label.
 */
package com.mivaro.snaroundseller.module.coupon.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.module.coupon.api.CouponApi;
import com.mivaro.snaroundseller.module.coupon.model.CouponDetailBody;
import com.mivaro.snaroundseller.module.coupon.model.CouponDetailResult;
import com.mivaro.snaroundseller.module.coupon.util.CouponUtils.QuantityText;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券详情
 */
public class CouponDetailActivity extends AbsSnaroundsellerActivity implements View.OnClickListener {

    /**
     * Kept as a field because the response callback adds the modify text to this header after
     * initData has built it.
     */
    private HeaderBar titleBar;

    /**
     * Hidden as soon as any response arrives, then switched to its error state on a null response,
     * an empty or non-"Y" return flag, or a network error.
     */
    OpenplatFormLoadingView loadingView;
    private TextView statusText;
    private TextView createTimeText;
    private TextView activityDataText;
    private TextView activityNameText;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView showAreaText;
    private TextView circulationText;
    private TextView grantCountEverydayText;
    private TextView couponObjectText;
    private TextView denominationText;
    private TextView couponStyleText;
    private TextView useLimitText;
    private TextView personLimitText;
    private TextView perPersonPerDayLimitText;
    private TextView fixTimeText;
    private TextView periodStartTimeText;
    private TextView periodEndTimeText;
    private TextView useChannelText;

    /**
     * Row that opens the specified-goods page; its click goes through onClick below.
     */
    private View specifiedGoodsView;

    /**
     * Starts as an empty list, so tapping the goods row before a successful response passes an
     * empty list; each successful response replaces it with the server's product list.
     */
    private List<String> productCodeList = new ArrayList<>();

    /**
     * Read from the "activityCode" intent extra in initViews, sent with every detail request and
     * forwarded to the modify page.
     */
    String activityCode;
    /**
     * Store code from SellerPrefs; sent with the first request and with each retry or reload.
     */
    private String sellerId;

    /**
     * 请求回调
     */
    private AjaxCallBackWrapper<CouponDetailResult> detailCallback = new AjaxCallBackWrapper<CouponDetailResult>(this) {
        // Checks the response in steps: null, then an empty flag, then "Y"; only the "Y" branch
        // reads the coupon body.
        @Override
        public void handleData(final CouponDetailResult response) {
            loadingView.hideLoading();
            final String returnFlag;
            // A null response or an empty flag shows only the error state, with no tip, unlike a
            // non-"Y" flag further down.
            if (null == response) {
                loadingView.showError();
                return;
            }

            returnFlag = response.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showError();
                return;
            }

            // The comparison ignores case, so "y" is also treated as success; any other non-empty
            // flag goes to the else branch with a tip.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                CouponDetailBody couponDetailBody = response.getShopCoupon();
                //设置数据
                productCodeList = couponDetailBody.getProductList();
                // These four values are kept in fields because the modify button's click listener
                // reads them after this method returns.
                activityStartTime = couponDetailBody.getActivityStartTime();
                activityEndTime = couponDetailBody.getActivityEndTime();
                sendNum = couponDetailBody.getCirculation();
                activityName = couponDetailBody.getActivityName();
                String activityShowStautsName = couponDetailBody.getActivityShowStautsName();
                statusText.setText(activityShowStautsName);
                createTimeText.setText(couponDetailBody.getCreateTime());
                // Fills the activity-data format string with the total coupon count first and the
                // used coupon count second.
                activityDataText.setText(String.format(getString(R.string.app_coupon_activity_data_coupon), couponDetailBody.getCouponsCount(), couponDetailBody.getUsedCouponsCount()));
                activityNameText.setText(couponDetailBody.getActivityName());
                startTimeText.setText(couponDetailBody.getActivityStartTime());
                endTimeText.setText(couponDetailBody.getActivityEndTime());

                // Joins page labels by substring checks on the region string: for example "1,8"
                // gives the detail-page label, a comma, then the shop-page label, and "8" alone
                // gives only the shop-page label. An empty region leaves the text blank.
                String showArea = couponDetailBody.getShowRegion();
                StringBuilder showBuilder = new StringBuilder();
                if(!TextUtils.isEmpty(showArea)){
                    if(showArea.contains("1")){
                        showBuilder.append(getResources().getString(R.string.app_coupon_detial_page));
                    }
                    if(showArea.contains("8")){
                        // The comma is added only when the detail-page label is already present,
                        // so a lone shop-page label has no leading separator.
                        if(showBuilder.length()!=0){
                            showBuilder.append(",");
                        }
                        showBuilder.append(getResources().getString(R.string.app_coupon_shop_page));
                    }
                }
                showAreaText.setText(showBuilder.toString());
                circulationText.setText(couponDetailBody.getCirculation());
                // An empty daily grant count is shown as a dash instead of blank text.
                if (TextUtils.isEmpty(couponDetailBody.getGrantCountEveryday())) {
                    grantCountEverydayText.setText("—");
                }else {
                    grantCountEverydayText.setText(couponDetailBody.getGrantCountEveryday());
                }
                // Only the value "1" sets text here; any other value leaves whatever text the view
                // already has.
                if("1".equals(couponDetailBody.getVoucheObject())){
                    couponObjectText.setText(getString(R.string.app_coupon_no_limit));
                }
                //单位元
                denominationText.setText(couponDetailBody.getDenomination()+getString(R.string.app_dm_yuan));
                // As with the coupon object, only type "1" writes a label; other types leave the
                // view unchanged.
                if("1".equals(couponDetailBody.getCouponType())){
                    couponStyleText.setText(getString(R.string.app_coupon_shop_e_coupon));
                }
                personLimitText.setText(QuantityText.formatQuantity(couponDetailBody.getLimitCollarCount()));
                perPersonPerDayLimitText.setText(QuantityText.formatQuantity(couponDetailBody.getLimitCollarEveyDay()));
                useLimitText.setText(couponDetailBody.getUselimitDesc());

                //有效时间
                if("1".equals(couponDetailBody.getValidityType())) {
                    // Fixed validity shows the start time followed by " 至 " and a line break, so
                    // the end time in the next view reads as the second half of the range.
                    fixTimeText.setText(getString(R.string.app_coupon_fixed_time));
                    periodStartTimeText.setText(couponDetailBody.getEffectiveStartTime()+" 至 "+"\n");
                    periodEndTimeText.setText(couponDetailBody.getEffectiveEndTime());
                }else {
                    fixTimeText.setText(getString(R.string.app_coupon_dynamic_time));
                    // Dynamic validity puts the dynamic time and the delay into their own format
                    // strings instead of showing dates.
                    periodStartTimeText.setText(String.format(getString(R.string.app_coupon_dynamic_time_format),couponDetailBody.getDynamicTime()));
                    periodEndTimeText.setText(String.format(getString(R.string.app_coupon_dynamic_delay_time_format),couponDetailBody.getDynamicDistanceTimeDelay()));
                }
                StringBuilder channelBuilder = new StringBuilder();
                // Each code found in the channel string adds its label with a trailing space,
                // except the last. For example "55,57" gives "示例商店 示例商店小程序".
                if(couponDetailBody.getUseChannelStr().contains("55")){
                    channelBuilder.append("示例商店 ");
                }

                if(couponDetailBody.getUseChannelStr().contains("56")){
                    channelBuilder.append("示例商店WAP ");
                }

                if(couponDetailBody.getUseChannelStr().contains("57")){
                    channelBuilder.append("示例商店小程序");
                }
                useChannelText.setText(channelBuilder);

                // Matches the status name against the in-progress and to-start tab labels,
                // ignoring case; any other status gets no modify entry.
                if (activityShowStautsName.equalsIgnoreCase(getString(R.string.app_coupon_list_ing)) ||
                        activityShowStautsName.equalsIgnoreCase(getString(R.string.app_coupon_list_tostart))) {
                    titleBar.addRightText(getString(R.string.app_ability_list_modify), ContextCompat.getColor(CouponDetailActivity.this, R.color.app_color_0c8ee8), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The values come from the fields cached by the latest successful
                            // response, plus the activity code from the intent.
                            Bundle bundle = new Bundle();
                            bundle.putString("startTime", activityStartTime);
                            bundle.putString("endTime", activityEndTime);
                            bundle.putString("sendNum", sendNum);
                            bundle.putString("activityName", activityName);
                            bundle.putString("activityCode", activityCode);
                            startPage(ModifyDetailActivity.class, bundle);
                        }
                    });
                }
            } else {
                loadingView.showError();
                // The server's error message goes through ErrorMessageUtils before it is shown as
                // a tip.
                showTip(ErrorMessageUtils.getErrorMessage(CouponDetailActivity.this, response.getErrorMsg()));
            }
        }

        @Override
        public void handleError(final int errorNo) {
            // A network failure shows the error state and a fixed network-failure tip, whatever
            // the error number is.
            loadingView.showError();
            showTip(getString(R.string.app_coupon_goods_internet_fail));
        }
    };

    String sendNum;
    String activityStartTime;
    String activityEndTime;
    String activityName;


    @Override
    protected void initData() {
        //title
        titleBar = new HeaderBar(this);
        titleBar.setTitle(getString(R.string.app_coupon_coupon_detail));

        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        // The loading view's error text is set here, once, and is shown by every showError call in
        // the callback.
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setErrorText(getString(R.string.app_coupon_goods_data_fail));
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                // Both callbacks switch the view back to the loading state and send the detail
                // request again.
                loadingView.showLoading();
                CouponApi.getInstance().queryCouponDetail(sellerId, activityCode, detailCallback);
            }

            @Override
            public void onReload() {
                loadingView.showLoading();
                CouponApi.getInstance().queryCouponDetail(sellerId, activityCode, detailCallback);
            }
        });
        statusText = (TextView)findViewById(R.id.tv_coupon_detail_status);
        createTimeText = (TextView)findViewById(R.id.tv_coupon_detail_create_time);
        activityDataText = (TextView)findViewById(R.id.tv_coupon_detail_activity_data);
        activityNameText = (TextView)findViewById(R.id.tv_coupon_detail_activity_name);
        startTimeText = (TextView)findViewById(R.id.tv_coupon_start_time);
        endTimeText = (TextView)findViewById(R.id.tv_coupon_end_time);
        showAreaText = (TextView)findViewById(R.id.tv_coupon_detail_show_area);
        specifiedGoodsView = findViewById(R.id.view_specified_goods);
        circulationText = (TextView)findViewById(R.id.tv_coupon_detail_circulation);
        grantCountEverydayText = (TextView)findViewById(R.id.tv_coupon_detail_grant_count_everyday);
        couponObjectText = (TextView)findViewById(R.id.tv_coupon_detail_coupon_object);
        denominationText = (TextView)findViewById(R.id.tv_coupon_detail_denomination);
        couponStyleText = (TextView)findViewById(R.id.tv_coupon_detail_coupon_style);
        useLimitText = (TextView)findViewById(R.id.tv_coupon_detail_use_limit);
        personLimitText = (TextView)findViewById(R.id.tv_coupon_detail_person_limit);
        perPersonPerDayLimitText = (TextView)findViewById(R.id.tv_coupon_detail_per_person_per_day_limit);
        fixTimeText = (TextView)findViewById(R.id.tv_period_fix_time);
        periodStartTimeText = (TextView)findViewById(R.id.tv_period_start_time);
        periodEndTimeText = (TextView)findViewById(R.id.tv_period_end_time);
        useChannelText = (TextView)findViewById(R.id.tv_coupon_detail_use_channel);

        // Only this row is registered with the activity's onClick, so that switch has a single
        // real case.
        specifiedGoodsView.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        activityCode = getIntent().getStringExtra("activityCode");
        sellerId = SellerPrefs.getInstance().getStoreCode(this);
        // The first request goes out here; later ones come only from the loading view's retry or
        // reload.
        CouponApi.getInstance().queryCouponDetail(sellerId, activityCode, detailCallback);
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_coupon_activity_coupon_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_specified_goods:
                Bundle bundle = new Bundle();
                // The cast is needed because putSerializable takes a Serializable; the list passed
                // must be a Serializable implementation at runtime, as the initial ArrayList is.
                bundle.putSerializable("productCodeList", (Serializable) productCodeList);
                startPage(SpecifiedGoodsViewActivity.class, bundle);
                break;
            default:
                break;
        }
    }

}
