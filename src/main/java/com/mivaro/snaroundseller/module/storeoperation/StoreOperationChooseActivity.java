/*
 * Menu screen with six store-operation entries. initData reads an optional city code, builds the
 * header and registers this activity as click listener for every entry row. onClick maps the
 * tapped row's id to a target screen, then records a click event. Every event uses the same page
 * and module ids and an element id for that entry. The distribution entry is the only one that
 * passes data: it builds a web URL from a format template, stored seller values and the city code.
 * It does nothing when no city code was supplied.
 */
package com.mivaro.snaroundseller.module.storeoperation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.module.distribution.web.DistributionWebViewActivity;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.StoreOperationActivityManageActivity;
import com.mivaro.snaroundseller.module.storeoperation.module.classify.StoreOperationClassifyActivity;
import com.mivaro.snaroundseller.module.storeoperation.module.notice.StoreNoticeActivity;
import com.mivaro.snaroundseller.module.storeoperation.module.searchwords.StoreSearchWordsActivity;
import com.mivaro.snaroundseller.module.storeoperation.module.shopbanner.StoreShopBannerActivity;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.permission.ClickTracker;

/**
 * 店铺运营选择页面
 */

public class StoreOperationChooseActivity extends AbsSnaroundsellerActivity implements View.OnClickListener {

    /**
     * Stays null unless the launching intent carries "cityCode". While it is null, the
     * distribution entry ignores taps.
     */
    private String cityCode;

    @Override
    protected final void initData() {
        if (getIntent().hasExtra("cityCode")) {
            cityCode = getIntent().getStringExtra("cityCode");
        }

        // The header is built in code; its back button closes the screen through finishActivity.
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.app_store_operation));
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        // All six rows must exist in the layout from getLayoutId. A missing id makes findViewById
        // return null, and the setOnClickListener call below then throws.
        LinearLayout distributionLayout = (LinearLayout) findViewById(R.id.layout_store_operation_distribution_management);// 配送管理
        LinearLayout classifyLayout = (LinearLayout) findViewById(R.id.layout_store_operation_classify_management);// 分类管理
        LinearLayout activityLayout = (LinearLayout) findViewById(R.id.layout_store_operation_activity_management);// 活动管理
        LinearLayout signLayout = (LinearLayout) findViewById(R.id.layout_store_operation_sign_management);// 招牌海报管理
        LinearLayout noticeLayout = (LinearLayout) findViewById(R.id.layout_store_operation_notice_management);// 公告管理
        LinearLayout searchWordsLayout = (LinearLayout) findViewById(R.id.layout_store_operation_search_words_management);// 热搜词管理

        // Every row shares this activity's onClick, which tells them apart by view id.
        distributionLayout.setOnClickListener(this);
        classifyLayout.setOnClickListener(this);
        activityLayout.setOnClickListener(this);
        signLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        searchWordsLayout.setOnClickListener(this);
    }

    /**
     * Returns null because the visible title is set on the HeaderBar in initData.
     */
    @Override
    public final String getPageTitle() {
        return null;
    }

    /**
     * Nothing to do here; every view is looked up and wired in initData.
     */
    @Override
    protected final void initViews() {
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.app_store_operation_choose_activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Only the distribution case fills a bundle; the other cases pass null to startPage.
        Bundle bundle;
        switch (view.getId()) {
            case R.id.layout_store_operation_activity_management:// 活动管理
                startPage(StoreOperationActivityManageActivity.class, null);
                // Tracking runs after navigation starts. Element ids end 0102 for distribution,
                // 0103 classify, 0104 activity, 0105 banner, 0106 notice and 0107 search words.
                ClickTracker.trackClick(getString(R.string.app_page_id_ucth005), getString(R.string.app_mod_id_ucth005002), getString(R.string.app_ele_id_ucth0050020104));
                return;
            case R.id.layout_store_operation_classify_management:// 分类管理
                startPage(StoreOperationClassifyActivity.class, null);
                ClickTracker.trackClick(getString(R.string.app_page_id_ucth005), getString(R.string.app_mod_id_ucth005002), getString(R.string.app_ele_id_ucth0050020103));
                return;
            case R.id.layout_store_operation_distribution_management:// 配送服务
                // Without a city code the tap neither navigates nor records a click.
                if (TextUtils.isEmpty(cityCode)) {
                    return;
                }
                bundle = new Bundle();
                String url = ApiConstants.DISTRIBUTION_URL;
                String storeDisType = SellerPrefs.getInstance().getStoreDisType(this);
                String storeCode = SellerPrefs.getInstance().getStoreCode(this);
                String storeName = SellerPrefs.getInstance().getStoreName(this);
                // Template placeholders are filled in order: delivery type, store code, city code,
                // store name. With a template of "a=%s&b=%s&c=%s&d=%s" and values 1, S01, 025,
                // Shop, the result is a=1&b=S01&c=025&d=Shop. If the template has more specifiers
                // than the four arguments, String.format throws MissingFormatArgumentException.
                bundle.putString("url", String.format(url, storeDisType, storeCode, cityCode, storeName));
                // The web page is titled with the store name from preferences.
                bundle.putString("title", storeName);
                startPage(DistributionWebViewActivity.class, bundle);
                ClickTracker.trackClick(getString(R.string.app_page_id_ucth005), getString(R.string.app_mod_id_ucth005002), getString(R.string.app_ele_id_ucth0050020102));
                return;
            case R.id.layout_store_operation_sign_management:// 招牌海报管理
                startPage(StoreShopBannerActivity.class, null);
                ClickTracker.trackClick(getString(R.string.app_page_id_ucth005), getString(R.string.app_mod_id_ucth005002), getString(R.string.app_ele_id_ucth0050020105));
                return;
            case R.id.layout_store_operation_notice_management:// 公告管理
                startPage(StoreNoticeActivity.class, null);
                ClickTracker.trackClick(getString(R.string.app_page_id_ucth005), getString(R.string.app_mod_id_ucth005002), getString(R.string.app_ele_id_ucth0050020106));
                return;
            case R.id.layout_store_operation_search_words_management:// 热搜词管理
                startPage(StoreSearchWordsActivity.class, null);
                // No return follows, so control falls into default, which returns; the effect
                // matches the other cases.
                ClickTracker.trackClick(getString(R.string.app_page_id_ucth005), getString(R.string.app_mod_id_ucth005002), getString(R.string.app_ele_id_ucth0050020107));
            default:
                return;
        }
    }
}
