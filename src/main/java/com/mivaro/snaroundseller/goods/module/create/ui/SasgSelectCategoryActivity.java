/*
 * Runs a step-by-step product category picker. Its tabs grow as the seller drills down four
 * category levels, plus an optional fifth service-brand level, and it then opens the product
 * creation web page for the chosen path. Five SelectCategoryFragment pages are created once and
 * reused. mFragments and mSelectedTitleList stay index-aligned and are shared with the pager
 * adapter, so each change to them is followed by notifyDataSetChanged. Each selection cuts off
 * deeper tabs, records the code and name in mCategory, appends the next tab and hands it the child
 * nodes through a delayed showPageWithData. A level-4 node flagged with a special parameter starts
 * a SpecialCodeQuery whose reply arrives in onNetResult; Next is enabled only after a final
 * choice, and onClick turns mCategory into the page URL.
 */
package com.mivaro.snaroundseller.goods.module.create.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.base.GoodsUrls;
import com.mivaro.snaroundseller.goods.module.create.adapter.CategoryPagerAdapter;
import com.mivaro.snaroundseller.goods.module.create.request.CategoryQuery;
import com.mivaro.snaroundseller.goods.module.create.fragment.SelectCategoryFragment;
import com.mivaro.snaroundseller.goods.module.create.model.SasgSelectCategoryData;
import com.mivaro.snaroundseller.goods.module.create.model.SasgSelectCategoryResult;
import com.mivaro.snaroundseller.goods.module.create.model.ToggleState;
import com.mivaro.snaroundseller.goods.module.create.model.servicebrand.ServiceBrandResult;
import com.mivaro.snaroundseller.goods.module.create.model.servicebrand.ServiceBrandResultBean;
import com.mivaro.snaroundseller.goods.module.create.task.SpecialCodeQuery;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.DeviceIdHelper;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundseller.webview.PictureEvent;
import com.mivaro.snaroundsellersdk.bean.CommonNetResult;
import com.mivaro.snaroundsellersdk.ibase.net.AbsSnaroundsellerNetActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择类目一层
 */

public class SasgSelectCategoryActivity extends AbsSnaroundsellerNetActivity implements View.OnClickListener {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Fragments for levels 1 to 5, built in the constructor; the same instances are added to
     * mFragments again whenever the user goes back and drills down once more.
     */
    private SelectCategoryFragment mSelectFirstFragment;
    private SelectCategoryFragment mSelectSecondFragment;
    private SelectCategoryFragment mSelectThirdFragment;
    private SelectCategoryFragment mSelectFourthFragment;
    private SelectCategoryFragment mSelectSpecialFragment;
    private CategoryPagerAdapter mAdapter;
    private TextView mNextTextView;
    /**
     * Set only through updateNextButton; onClick ignores taps on Next while this is false.
     */
    private boolean mCategorySelected;
    /**
     * mTitleList holds the tab titles from resources, plus the service brand title once loaded;
     * mSelectedTitleList holds the titles of the visible tabs only, index-aligned with mFragments.
     */
    private List<String> mTitleList;
    private List<String> mSelectedTitleList;
    private List<Fragment> mFragments;

    /**
     * Collects firstCategoryCode/Name through fourCategoryCode/Name and the optional
     * specialParamCode/Desc; it is serialized whole into the next page's bundle.
     */
    private JSONObject mCategory = new JSONObject();

    public SasgSelectCategoryActivity() {
        // The number passed to newInstance is the 1-based level each fragment serves, matching the
        // level argument later received by selectCategory.
        mSelectFirstFragment = SelectCategoryFragment.newInstance(1, "");
        mSelectSecondFragment = SelectCategoryFragment.newInstance(2, "");
        mSelectThirdFragment = SelectCategoryFragment.newInstance(3, "");
        mSelectFourthFragment = SelectCategoryFragment.newInstance(4, "");
        mSelectSpecialFragment = SelectCategoryFragment.newInstance(5, "");
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.sasg_activity_select_category;
    }

    @Override
    protected final void initData() {
        mTabLayout = (TabLayout) findViewById(R.id.sasg_select_category_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.sasg_select_category_view_pager);

        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.sasg_select_category_title));
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finishActivity();
            }
        });

        headerBar.addEmptyRightText();
        mNextTextView = (TextView) headerBar.headerView.findViewById(R.id.rigth_tv_title);
        mNextTextView.setText(getString(R.string.sasg_select_category_title_next));
        // Next starts grey, the same colour updateNextButton(false) uses, matching the default
        // false of mCategorySelected.
        mNextTextView.setTextColor(getResources().getColor(R.color.sasg_color_c7c7c7));
        mNextTextView.setOnClickListener(this);

    }

    @Override
    protected final void initViews() {
        mTitleList = new ArrayList<>();
        mTitleList.addAll(Arrays.asList(getResources().getStringArray(R.array.sasg_select_category_titles)));
        mSelectedTitleList = new ArrayList<>();
        // Only the first tab is visible at start; later tabs are appended as selections are made.
        mSelectedTitleList.add(mTitleList.get(0));
        mFragments = new ArrayList<>();
        mFragments.add(mSelectFirstFragment);
        mAdapter = new CategoryPagerAdapter(getFragmentManager(), mFragments, mSelectedTitleList);
        mViewPager.setAdapter(mAdapter);

        // The loading dialog is dismissed in both callbacks, on success and on error.
        showCancelableLoading();
        new CategoryQuery();
        CategoryQuery.queryCategories(new AjaxCallBackWrapper<SasgSelectCategoryResult>(this) {
            @Override
            public final void handleData(SasgSelectCategoryResult categoryResult) {
                SasgSelectCategoryActivity.this.dismissLoading();
                // Any flag other than "Y" shows the server message through ErrorMessageUtils and
                // leaves the first tab without data.
                if (categoryResult.getReturnFlag().equals("Y")) {
                    showPageWithData(1, categoryResult.getCategoryQuery().getFirstNodeList());
                } else {
                    SasgSelectCategoryActivity.this.showTip(ErrorMessageUtils.getErrorMessage(SasgSelectCategoryActivity.this, categoryResult.getErrorMsg
                            ()));
                }
            }

            @Override
            public final void handleError(int statusCode) {
                SasgSelectCategoryActivity.this.dismissLoading();
                SasgSelectCategoryActivity.this.showTip(SasgSelectCategoryActivity.this.getString(R.string.network_error_openplatform));
            }
        });
    }

    @Override
    public final String getPageTitle() {
        return null;
    }
    /**
     * 事务处理
     *
     * @param v 事件
     */
    @Override
    public void onClick(View v) {
        // mCategorySelected becomes true only after a level-4 node without a special parameter or
        // a level-5 node was chosen, so all four level names have been stored by then.
        if (v == mNextTextView && mCategorySelected) {
            //商品类目名称 第1个>第2个> 第n个
            StringBuffer sb = new StringBuffer();
            //商品类目编码
            StringBuffer codeSb = new StringBuffer();

            try {
                // Builds the display path: names Food, Snacks, Nuts, Almonds with special
                // description BrandX give "Food>Snacks>Nuts>Almonds>BrandX", while codeSb receives
                // only the level-4 code. JSONObject.get throws for a missing key; the catch keeps
                // what was appended so far and navigation still goes on.
                sb.append(mCategory.get("firstCategoryName"));
                sb.append(">");
                sb.append(mCategory.get("secondCategoryName"));
                sb.append(">");
                sb.append(mCategory.get("thirdCategoryName"));
                sb.append(">");
                sb.append(mCategory.get("fourCategoryName"));
                if (mCategory.has("specialParamDesc")) {
                    sb.append(">");
                    sb.append(mCategory.opt("specialParamDesc"));
                }
                codeSb.append(mCategory.get("fourCategoryCode"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Bundle bundle = new Bundle();
            bundle.putString("categoryJson", mCategory.toString());
            bundle.putString("title", getString(R.string.sasg_goods_create_title));
            bundle.putString("noteId", "GOODS_NEW");
            String deviceId = DeviceIdHelper.getDeviceId(this);
            // A '#' in the device id becomes '-'; a null or empty id is passed on unchanged.
            deviceId = TextUtils.isEmpty(deviceId) ? deviceId : deviceId.replace("#", "-");
            // Empty when no service brand was picked, since each level-4 selection removes this
            // key.
            String specialCode = mCategory.optString("specialParamCode", "");
            // Fills the format placeholders with path, level-4 code, device id, special code and
            // store code, in that order.
            String url = String.format(GoodsUrls.newProductUrl, sb.toString(), codeSb.toString(), deviceId, specialCode, SellerPrefs.getInstance().getStoreCode(this));
            bundle.putString("url", url);

            startPage(SelectCategoryWebViewActivity.class, bundle);
        }
    }

    /**
     * 查询返回数据
     *
     * @param tag            标记
     * @param commonNetResul 服务器返回数据
     */
    @Override
    protected final void onNetResult(int tag, CommonNetResult commonNetResul) {
        // Only tag 1 is handled; its data is cast to ServiceBrandResult, the type requested for
        // the SpecialCodeQuery started at level 4.
        if (tag == 1) {
            if (commonNetResul.isSuccess()) {
                ServiceBrandResult result = (ServiceBrandResult) commonNetResul.getData();
                ServiceBrandResultBean query = result.getSpecialCodeQuery();
                if (query != null) {
                    // Adds the fifth tab and its fragment, then delivers the brand list to page 5,
                    // where a pick reaches selectCategory with level 5.
                    mTitleList.add(getString(R.string.so_service_brand));
                    mSelectedTitleList.add(mTitleList.get(4));
                    mFragments.add(mSelectSpecialFragment);
                    mAdapter.notifyDataSetChanged();
                    showPageWithData(5, query.getReturnList());
                } else {
                    // Next stays disabled here and in the failure branch below, because
                    // selectCategory turned it off before starting the query; a ToggleState is
                    // posted on the bus in both cases.
                    EventBus.getDefault().post(new ToggleState());
                    showTip(result.getSpecialCodeQuery() == null ? getString(R.string.network_warn) : result
                            .getSpecialCodeQuery()
                            .getErrorMsg());
                }
            } else {
                EventBus.getDefault().post(new ToggleState());
            }
        }
    }

    /**
     * 点击事件
     *
     * @param level    层级
     * @param category 类目
     */
    public final void selectCategory(int level, SasgSelectCategoryData category) {
        try {
            //默认下一步保存不可点击
            updateNextButton(false);

            if (level == 1) {
                // Keeps the tabs up to and including the chosen level. For example, choosing at
                // level 2 with five tabs open calls removeFragmentsFrom(1), which drops indexes 2
                // to 4 before the third tab is appended.
                removeFragmentsFrom(level - 1);

                mSelectedTitleList.add(mTitleList.get(1));
                mFragments.add(mSelectSecondFragment);
                mAdapter.notifyDataSetChanged();

                // Deeper keys from an earlier path are not removed here; they are overwritten as
                // the user selects again at those levels, and Next stays off until then.
                mCategory.put("firstCategoryCode", category.getCategoryId());
                mCategory.put("firstCategoryName", category.getCategoryName());

                showPageWithData(2, category.getNodeList());
            } else if (level == 2) {
                removeFragmentsFrom(level - 1);

                mSelectedTitleList.add(mTitleList.get(2));
                mFragments.add(mSelectThirdFragment);
                mAdapter.notifyDataSetChanged();

                mCategory.put("secondCategoryCode", category.getCategoryId());
                mCategory.put("secondCategoryName", category.getCategoryName());

                showPageWithData(3, category.getNodeList());
            } else if (level == 3) {
                removeFragmentsFrom(level - 1);

                mSelectedTitleList.add(mTitleList.get(3));
                mFragments.add(mSelectFourthFragment);
                mAdapter.notifyDataSetChanged();

                mCategory.put("thirdCategoryCode", category.getCategoryId());
                mCategory.put("thirdCategoryName", category.getCategoryName());

                showPageWithData(4, category.getNodeList());
            } else if (level == 4) {
                // removeFragmentsFrom(3) drops only a service-brand tab at index 4, if one is
                // open; no new tab is appended at this level.
                removeFragmentsFrom(level - 1);

                mAdapter.notifyDataSetChanged();

                // Clears a brand chosen for an earlier level-4 node so it cannot carry over into
                // the path or URL for the new one.
                mCategory.remove("specialParamCode");
                mCategory.remove("specialParamDesc");

                if (category.isHasSpecialParam()) {
                    //查询服务品牌
                    String nodeCode = category.getCategoryId();
                    SpecialCodeQuery specialCodeQuery = new SpecialCodeQuery(nodeCode);
                    specialCodeQuery.markRunning();
                    requestData(specialCodeQuery, ServiceBrandResult.class);
                } else {
                    updateNextButton(true);
                }

                // These keys are written right after the query is started; its reply comes later
                // through onNetResult.
                mCategory.put("fourCategoryCode", category.getCategoryId());
                mCategory.put("fourCategoryName", category.getCategoryName());
            } else if (level == 5) {
                // A level-5 pick completes the path; onClick then appends specialParamDesc and
                // passes specialParamCode.
                updateNextButton(true);

                mCategory.put("specialParamCode", category.getCategoryId());
                mCategory.put("specialParamDesc", category.getCategoryName());
            }
        } catch (Exception e) {
            // A JSONException from put, or any other failure, is only logged, leaving Next as it
            // was set above.
            e.printStackTrace();
        }
    }

    /**
     * Stores the flag read by onClick and colours Next blue when enabled, grey when not.
     */
    private void updateNextButton(boolean selected) {
        mCategorySelected = selected;
        mNextTextView.setTextColor(selected ? ContextCompat.getColor(this, R.color.sasg_color_0C8EE8) :

                ContextCompat.getColor(this, R
                .color.sasg_color_c7c7c7));
    }

    private void removeFragmentsFrom(int level) {
        // There is no increment because each removal shifts the next item into index i and shrinks
        // the size. The loop ends once size equals level + 1, and removes nothing if the size is
        // already at or below that. Both lists shrink together to stay index-aligned.
        for (int i = level + 1; i < mFragments.size(); ) {
            mSelectedTitleList.remove(i);
            mFragments.remove(i);
        }
    }

    private void showPageWithData(final int page, final Object result) {
        // Runs on the UI thread 300 ms later. page is 1-based, and ViewPager clamps setCurrentItem
        // to its last page, so with page tabs present the newest tab is shown and its fragment at
        // index page - 1 gets the data.
        getWindow()
                .getDecorView()
                .postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        mViewPager.setCurrentItem(page);
                        // Skips delivering the data if that tab was removed by another selection
                        // during the delay.
                        if ((page - 1) < mFragments.size()) {
                            ((SelectCategoryFragment) mFragments.get(page - 1)).setData(result);
                        }
                    }
                }, 300);

    }

    /**
     * Other event types are ignored here.
     */
    public void onSuningEvent(PictureEvent event) {
        // 100006: close the category page
        if (event.type == 100006) {
            finish();
        }

    }
}
