/*
 * Shows the qualification requirements for one promotion activity, identified by the
 * "activityCode" intent extra. initData builds the header bar, looks up the views and wires the
 * loading view's reload and retry to a fresh request. initViews then reads the code, attaches one
 * RequirementAdapter to each recycler view and sends the first request, so it relies on the views
 * that initData found. The shared requestCallback takes the response and shows one of four
 * outcomes: an error state, a no-data state, a single blocking reason text, or the filled goods
 * and shop lists with their adapters notified.
 */
package com.mivaro.snaroundseller.promotion.module.enter.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.base.BasePromotionActivity;
import com.mivaro.snaroundseller.promotion.module.enter.adapter.RequirementAdapter;
import com.mivaro.snaroundseller.promotion.module.enter.api.ActivityRequests;
import com.mivaro.snaroundseller.promotion.module.enter.model.requirementbean.SPRequirement;
import com.mivaro.snaroundseller.promotion.module.enter.model.requirementbean.SPRequirementGoodsBody;
import com.mivaro.snaroundseller.promotion.module.enter.model.requirementbean.SPRequirementResult;
import com.mivaro.snaroundseller.promotion.module.enter.model.requirementbean.SPRequirementShopBody;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 资质要求
 */
public class SPRequirementActivity extends BasePromotionActivity {

    private HeaderBar titleBar;
    private RecyclerView goodsRecyclerView;
    private RecyclerView shopRecyclerView;
    private TextView shopListTitle;
    private TextView goodsListTitle;
    private TextView topReasonView;
    private ScrollView scrollView;
    private OpenplatFormLoadingView loadingView;
    /**
     * Read from the intent in initViews and sent with every request, including reloads and
     * retries.
     */
    private String activityCode;

    /**
     * Both adapters were built with these same two list instances, and the callback empties and
     * refills them in place, so the fields are final and never replaced.
     */
    private final List<SPRequirementGoodsBody> goodsList = new ArrayList<>();
    private final List<SPRequirementShopBody> shopList = new ArrayList<>();
    private RequirementAdapter goodsAdapter;
    private RequirementAdapter shopAdapter;

    @Override
    protected final int getLayoutId() {
        return R.layout.sp_activity_requirement;
    }

    @Override
    protected final void initData() {
        titleBar = new HeaderBar(this);
        titleBar.setTitle(getString(R.string.sp_qualification_requirements));
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topReasonView = (TextView) findViewById(R.id.tv_topresion);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        goodsRecyclerView = (RecyclerView) findViewById(R.id.rl_goods_list);
        shopRecyclerView = (RecyclerView) findViewById(R.id.rl_shop_list);
        shopListTitle = (TextView) findViewById(R.id.tv_shop_list);
        goodsListTitle = (TextView) findViewById(R.id.tv_goods_list);

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoDataText(getString(R.string.sp_page_no_message));
        loadingView.setErrorText(getString(R.string.sp_page_error_message));
        // Reload and retry do the same thing: put the view back into its loading state and repeat
        // the query with the stored activityCode.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onReload() {
                loadingView.showLoading();
                requestRequirement();
            }

            @Override
            public void onRetry() {
                loadingView.showLoading();
                requestRequirement();
            }
        });
    }

    @Override
    protected final void initViews() {
        activityCode = getIntent().getStringExtra("activityCode");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The goods and shop adapters differ only in the last argument, "1" for the goods recycler
        // and "2" for the shop recycler, and each is given both lists.
        goodsAdapter = new RequirementAdapter(SPRequirementActivity.this, goodsList, shopList, "1");
        goodsRecyclerView.setLayoutManager(manager);
        goodsRecyclerView.setAdapter(goodsAdapter);

        shopAdapter = new RequirementAdapter(SPRequirementActivity.this, goodsList, shopList, "2");
        // A second manager is needed because a LinearLayoutManager can be attached to only one
        // RecyclerView at a time.
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        shopRecyclerView.setLayoutManager(manager1);
        shopRecyclerView.setAdapter(shopAdapter);
        requestRequirement();
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    private void requestRequirement() {
        ActivityRequests.getInstance(this);
        ActivityRequests.queryActivityQua(activityCode, requestCallback);
    }

    /**
     * The checks run in this order: a null response or an empty returnFlag shows the error state;
     * "Y", in any letter case, hides the loading view and goes on to read the body; any other flag
     * shows the error state plus a tip built from the server's error message.
     */
    private AjaxCallBackWrapper<SPRequirement> requestCallback = new AjaxCallBackWrapper<SPRequirement>(this) {
        @Override
        public final void handleData(SPRequirement response) {
            SPRequirement resSPRequirement = response;
            if (resSPRequirement == null) {
                loadingView.showError();
                return;
            }
            String returnFlag = resSPRequirement.getReturnFlag();
            if (!TextUtils.isEmpty(returnFlag)) {
                if ("Y".equalsIgnoreCase(returnFlag)) {
                    loadingView.hideLoading();
                    SPRequirementResult requirementBody = resSPRequirement.getQueryActivityQua();
                    if (requirementBody == null) {
                        loadingView.showNoData();
                        return;
                    }
                    // A non-empty top reason replaces the whole list area: the reason text is
                    // shown, the scroll view is hidden, and the lists are left untouched.
                    String topResion = requirementBody.getTopResion();
                    if (!TextUtils.isEmpty(topResion)) {
                        topReasonView.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                        topReasonView.setText(topResion);
                        return;
                    } else {
                        topReasonView.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                    }
                    List<SPRequirementGoodsBody> resGoodsList = requirementBody.getProQualificationList();
                    // A null or empty list only hides its title, and the list keeps whatever it
                    // held before, because nothing is cleared in that branch.
                    if (resGoodsList != null && resGoodsList.size() != 0) {
                        goodsListTitle.setVisibility(View.VISIBLE);
                        goodsList.clear();
                        goodsList.addAll(resGoodsList);
                        goodsAdapter.notifyDataSetChanged();
                    } else {
                        goodsListTitle.setVisibility(View.GONE);
                    }

                    List<SPRequirementShopBody> resShopList = requirementBody.getQualificationList();
                    if (resShopList != null && resShopList.size() != 0) {
                        shopListTitle.setVisibility(View.VISIBLE);
                        shopList.clear();
                        shopList.addAll(resShopList);
                        shopAdapter.notifyDataSetChanged();
                    } else {
                        shopListTitle.setVisibility(View.GONE);
                    }


                } else {
                    loadingView.showError();
                    showTip(ErrorMessageUtils.getErrorMessage(SPRequirementActivity.this, resSPRequirement.getErrorMsg()));
                }
            } else {
                loadingView.showError();
            }
        }

        @Override
        public final void handleError(int errorNo) {
            // The network failure path replaces the error text set in initData with the login
            // error string, and that text stays in place for later error states on this screen.
            loadingView.setErrorText(getString(R.string.sp_login_error));
            loadingView.showError();
            showTip(getString(R.string.sp_error_txt));
        }

    };

}
