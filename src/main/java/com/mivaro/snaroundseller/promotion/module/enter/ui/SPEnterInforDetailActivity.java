/*
 * Shows the details of one registration for a promotion activity: product image, code, name,
 * activity price, activity quantity, purchase limit, contact person and phone, plus an optional
 * list of specifications. initData builds the header bar, binds the views and makes the loading
 * view's retry and reload re-run loadData. initViews then reads activityCode and registryCode from
 * the intent, starts the request and attaches the adapter over standardList. Because initViews
 * uses recyclerView, initData must run before it. The response comes back through detailCallback,
 * which either fills the views or switches the loading view into its no-data or error state.
 */
package com.mivaro.snaroundseller.promotion.module.enter.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.imageloader.GlideImageLoader;
import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.base.BasePromotionActivity;
import com.mivaro.snaroundseller.promotion.module.enter.adapter.FormatStandardAdapter;
import com.mivaro.snaroundseller.promotion.module.enter.api.ActivityRequests;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterinfordetailbean.SPEnterInforDetail;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterinfordetailbean.SPEnterInforDetailResult;
import com.mivaro.snaroundseller.promotion.module.enter.model.enterinfordetailbean.SPEnterInforDetailStandardList;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名详情页
 */
public class SPEnterInforDetailActivity extends BasePromotionActivity {

    private HeaderBar titleBar;
    private RecyclerView recyclerView;
    /* 商品编码 */
    private TextView goodsCodeView;
    /* 报名商品的图片 */
    private ImageView picView;
    /* 商品名称 */
    private TextView enterInforNameView;
    /* 活动价 */
    private TextView activityPriceView;
    /* 活动数量 */
    private TextView activityNumView;
    /* 限购数量 */
    private TextView limitNumView;
    /* 联系人 */
    private TextView contactsView;
    /* 联系方式 */
    private TextView contactNumberView;
    /* 空页面 */
    private OpenplatFormLoadingView loadingView;
    /* 活动编码 */
    private String activityCode;
    /* 报名编码 */
    private String registryCode;
    private FormatStandardAdapter adapter;
    /**
     * Shared by the adapter and detailCallback. The callback refills this same list in place and
     * then notifies the adapter, so the adapter never needs a new list.
     */
    private final List<SPEnterInforDetailStandardList> standardList = new ArrayList<>();

    @Override
    protected final int getLayoutId() {
        return R.layout.sp_activity_enter_infor_detail;
    }

    @Override
    public final String getPageTitle() {
        // Returns no page title; the visible title comes from the HeaderBar set up in initData.
        return null;
    }

    @Override
    protected final void initData() {
        titleBar = new HeaderBar(this);
        titleBar.setTitle(getString(R.string.sp_enter_infor_detail));
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rl_list);
        goodsCodeView = (TextView) findViewById(R.id.tv_goods_code);
        picView = (ImageView) findViewById(R.id.iv_enter_infor_pic);
        enterInforNameView = (TextView) findViewById(R.id.tv_enter_infor_name);
        activityPriceView = (TextView) findViewById(R.id.tv_activity_price);
        activityNumView = (TextView) findViewById(R.id.tv_activity_num);
        limitNumView = (TextView) findViewById(R.id.tv_limit_num);
        contactsView = (TextView) findViewById(R.id.tv_contacts);
        contactNumberView = (TextView) findViewById(R.id.tv_contact_number);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoDataText(getString(R.string.sp_page_no_message));
        loadingView.setErrorText(getString(R.string.sp_page_error_message));
        // Retry and reload behave the same way: they show the spinner and request again with the
        // activityCode and registryCode already read in initViews.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public final void onRetry() {
                loadingView.showLoading();
                loadData();
            }

            @Override
            public final void onReload() {
                loadingView.showLoading();
                loadData();
            }
        });
    }

    @Override
    protected final void initViews() {
        // If either extra is absent, the field stays null and is passed unchanged to
        // queryRegistry.
        activityCode = getIntent().getStringExtra("activityCode");
        registryCode = getIntent().getStringExtra("registryCode");
        loadData();
        adapter = new FormatStandardAdapter(this, standardList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        // The value returned by getInstance is discarded; queryRegistry is then called statically.
        ActivityRequests.getInstance(this);
        ActivityRequests.queryRegistry(activityCode, registryCode, detailCallback);
    }

    private AjaxCallBackWrapper<SPEnterInforDetail> detailCallback = new AjaxCallBackWrapper<SPEnterInforDetail>(this) {
        @Override
        public final void handleData(final SPEnterInforDetail detail) {
            // A null response is treated like a failed request and shows the error state.
            if (detail == null) {
                loadingView.showError();
                return;
            }
            String returnFlag = detail.getReturnFlag();
            // An empty flag shows the error page with no tip. Only "Y" counts as success, compared
            // without regard to case, so "y" also succeeds. Any other value, such as "N", goes to
            // the last branch, which shows the error page and a tip built from errorMsg.
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showError();
            } else if ("Y".equalsIgnoreCase(returnFlag)) {
                // Loading is hidden before the registry is checked, so a missing registry replaces
                // the spinner with the no-data page.
                loadingView.hideLoading();
                SPEnterInforDetailResult result = detail.getRegistry();
                if (result == null) {
                    loadingView.showNoData();
                    return;
                }
                // Each field passes through nullToEmpty, so missing values appear blank instead of
                // passing null to the views. The placeholder drawable appears while the picture
                // loads.
                GlideImageLoader.loadImageWithPlaceholder(SPEnterInforDetailActivity.this,
                        picView, StringUtils.nullToEmpty(result.getProductPic()),
                        R.drawable.sp_default_small_pic);
                // The format resource gets the product code as its only argument.
                goodsCodeView.setText(String.format(getString(R.string.sp_goods_code),
                        StringUtils.nullToEmpty(result.getProductCode())));
                enterInforNameView.setText(StringUtils.nullToEmpty(result.getProductName()));
                activityPriceView.setText(
                        String.format(getString(R.string.sp_price_company), StringUtils.nullToEmpty(result.getActivityPrice())));
                activityNumView.setText(StringUtils.nullToEmpty(result.getActivityNumber()));
                limitNumView.setText(StringUtils.nullToEmpty(result.getPeopleLimitNumber()));
                contactsView.setText(StringUtils.nullToEmpty(result.getContentPeople()));
                contactNumberView.setText(StringUtils.nullToEmpty(result.getContentPhone()));
                // The specification list is shown only when standardFlag is "Y", compared without
                // regard to case. Otherwise the RecyclerView is hidden entirely.
                if ("Y".equalsIgnoreCase(result.getStandardFlag())) {
                    List<SPEnterInforDetailStandardList> list = result.getStandardList();
                    // The list is cleared before the new items are added, so a retry or reload
                    // replaces the old specifications instead of adding duplicates.
                    standardList.clear();
                    standardList.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                loadingView.showError();
                showTip(ErrorMessageUtils.getErrorMessage(SPEnterInforDetailActivity.this, detail.getErrorMsg()));
            }
        }

        @Override
        public final void handleError(int errorCode) {
            // This replaces the error text set in initData. Nothing here sets it back, so later
            // error states in this activity also show the login error text. errorCode does not
            // affect what is displayed.
            loadingView.setErrorText(getString(R.string.sp_login_error));
            loadingView.showError();
            showTip(getString(R.string.sp_error_txt));
        }
    };
}
