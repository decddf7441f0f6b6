/*
 * Shows the shop's first-level categories, each with its second-level children, in an expandable
 * list, preselects a category and hands back the user's choice. initData binds the views and
 * listeners, and initViews reads the intent extras, puts an empty adapter on the list and calls
 * loadCategories, so initViews relies on initData having found listView first. loadCategories
 * fetches the tree, adds the submit button once and scrolls to the category named by categoryCode,
 * which comes from the intent or from a later lookup by productCode. The adapter's checked beans
 * are the shared state that the submit button and confirmAndExit both read.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.mivaro.event.EventBus;
import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.common.GoodsService;
import com.mivaro.snaroundseller.goods.module.shopcategory.adapter.ExpandableCategoryAdapter;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgAddCategory;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgCategoryByProductResult;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgChooseOperationBean;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgFirstCategory;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgFirstCategoryBean;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgFirstCategoryResult;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgSecondCategoryBean;
import com.mivaro.snaroundseller.goods.module.shopcategory.sort.CategoryApi;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundseller.webview.PictureEvent;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择店内分类 Activity
 */
public class SasgSelectShopCategoryActivity extends AbsSnaroundsellerActivity implements View.OnClickListener {
    /**
     * Replaced by a new instance when a preselection is applied, so listeners must read this field
     * at click time rather than keep an earlier reference.
     */
    ExpandableCategoryAdapter adapter;
    ExpandableListView listView;
    /**
     * Starts empty so the first adapter has a list, then points at the list returned by the server
     * after each successful load.
     */
    List<SasgFirstCategoryBean> categories = new ArrayList<>();

    private OpenplatFormLoadingView loadingView;
    private HeaderBar titleBar;
    private LinearLayout emptyView;

    /**
     * Guards addRightText so that retries or reloads calling loadCategories again do not stack
     * several submit buttons on the title bar.
     */
    private boolean categoryLoaded;

    private CategoryApi categoryService;

    String categoryCode;//有值时，加载后定位并选中该分类
    /**
     * Used for two things: it is sent with the selection by manageAssortLink, and it drives the
     * lookup of the product's current category when no categoryCode was passed.
     */
    String productCode;
    /**
     * Only the value "1" routes the submit button to the network call; any other value, including
     * null, posts the choice as a PictureEvent instead.
     */
    String operationType;
    /**
     * Read from the "cmmdtyType" extra and used only as an argument to manageAssortLink.
     */
    String commodityType;

    @Override
    protected final int getLayoutId() {
        return R.layout.sasg_activity_rechoose_shop_category;
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    protected final void initData() {

        emptyView = (LinearLayout) findViewById(R.id.ll_sasg_icon_shop_category_add);
        listView = (ExpandableListView) findViewById(R.id.expandable_list);

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoDataText("当前门店暂无分类，请添加分类");
        loadingView.setErrorText("网络异常");
        // Retry and reload both restart the same query, so the two recovery paths of the loading
        // view behave the same.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                loadingView.showLoading();
                loadCategories();
            }

            @Override
            public void onReload() {
                loadingView.showLoading();
                loadCategories();
            }
        });(findViewById(R.id.btn_sasg_icon_shop_category_add)).setOnClickListener(this);

        // This back listener finishes at once, while iv_back and the hardware back key go through
        // confirmAndExit and may ask for confirmation.
        titleBar = new HeaderBar(this);
        titleBar.setTitle("添加分类");
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmAndExit();
            }
        });
    }

    @Override
    protected final void initViews() {
        // Each extra is read only when present; otherwise the field stays null, which the later
        // TextUtils.isEmpty checks treat as absent.
        if (getIntent().hasExtra("categoryCode")) {
            categoryCode = getIntent().getStringExtra("categoryCode");
        }
        if (getIntent().hasExtra("operationType")) {
            operationType = getIntent().getStringExtra("operationType");
        }
        if (getIntent().hasExtra("productCode")) {
            productCode = getIntent().getStringExtra("productCode");
        }
        // Read without a hasExtra check, so it is null when the caller did not supply it.
        commodityType = getIntent().getStringExtra("cmmdtyType");

        categoryService = new CategoryApi();
        //listView的注册
        adapter = new ExpandableCategoryAdapter(this, categories);
        listView.setAdapter(adapter);
        loadCategories();
    }

    private void loadCategories() {
        loadingView.showLoading();
        CategoryApi.queryFirstCategory(new AjaxCallBackWrapper<SasgFirstCategory>(this) {
            @Override
            public void handleData(SasgFirstCategory data) {
                loadingView.hideLoading();
                // A null response or a missing flag only hides the loading view, so the user sees
                // neither the error view nor the empty view.
                if (data == null || TextUtils.isEmpty(data.getReturnFlag())) {
                    return;
                }
                if (data.getReturnFlag().equals("Y")) {
                    // The flag is "Y" but there is no result object: a tip is shown and the list
                    // keeps whatever it held before.
                    SasgFirstCategoryResult result = data.getFirstAssort();
                    if (result == null) {
                        showTip(ErrorMessageUtils.getErrorMessage(SasgSelectShopCategoryActivity.this, data.getErrorMsg()));
                        return;
                    }
                    List<SasgFirstCategoryBean> list = result.getList();
                    // An empty or missing list shows the empty view, whose add button opens the
                    // category editor through onClick.
                    if (list == null || list.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        return;
                    }
                    categories = result.getList();
                    if (categories.size() > 0) {
                        //右上角按钮：提交所选分类
                        if (!categoryLoaded) {
                            // The submit listener is built once and reads adapter, operationType
                            // and productCode when it is clicked, so later changes to these fields
                            // take effect.
                            categoryLoaded = true;
                            SasgSelectShopCategoryActivity.this.titleBar.addRightText(SasgSelectShopCategoryActivity.this.getString(R.string.sasg_shop_select_right_title), SasgSelectShopCategoryActivity.this.getResources().getColor(R.color.sasg_color_0C8EE8), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Holds the adapter's current selection as values keyed by
                                    // String; an empty or null map stops the submit with a prompt.
                                    Map<String, SasgChooseOperationBean> checkBeanMap = adapter.getCheckedBeans();
                                    if (checkBeanMap == null || checkBeanMap.size() == 0) {
                                        showTip(R.string.sasg_shop_category_select_please);
                                        return;
                                    }
                                    // Links the product to the checked categories on the server.
                                    // Only a non-null link together with flag "Y" posts a
                                    // GoodsService event of type 2001 and closes the page; any
                                    // other reply just dismisses the loading view and leaves the
                                    // page open.
                                    if (!TextUtils.isEmpty(operationType) && "1".equals(operationType)) {
                                        showCancelableLoading();
                                        CategoryApi.manageAssortLink(productCode, commodityType, checkBeanMap, new NetCallback<SasgAddCategory>() {
                                            @Override
                                            public void onSuccess(SasgAddCategory addShopCategory) {
                                                super.onSuccess(addShopCategory);
                                                dismissLoading();

                                                if (addShopCategory == null) {
                                                    return;
                                                }
                                                if (addShopCategory.getManageAssortLink() != null && "Y".equals(addShopCategory.getReturnFlag())) {
                                                    GoodsService service = new GoodsService();
                                                    service.type = 2001;
                                                    EventBus.getDefault().post(service);
                                                    showTip("添加分类成功");
                                                    finishActivity();
                                                }
                                            }

                                            @Override
                                            public void onError(VolleyNetError error) {
                                                super.onError(error);
                                                dismissLoading();
                                            }
                                        });
                                        return;
                                    }
                                    // Takes the first non-null checked bean in the map's iteration
                                    // order, so with several checked entries that order decides
                                    // which one is reported.
                                    SasgChooseOperationBean bean = null;
                                    for (Map.Entry<String, SasgChooseOperationBean> entry : checkBeanMap.entrySet()) {
                                        bean = entry.getValue();
                                        if (bean != null) {
                                            break;
                                        }
                                    }

                                    assert (bean != null);
                                    PictureEvent event = new PictureEvent();
                                    // Sends the first-level and second-level ids and names of the
                                    // chosen bean in a bundle on the event bus, then closes
                                    // without any network call.
                                    event.type = 100002;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("categoryCode", bean.getFirstId());
                                    bundle.putString("categoryName", bean.getFirstName());
                                    bundle.putString("secondCategoryCode", bean.getSecondId());
                                    bundle.putString("secondCategoryName", bean.getSecondName());
                                    event.payload = bundle;
                                    EventBus.getDefault().post(event);
                                    finishActivity();
                                }
                            });
                        }
                        emptyView.setVisibility(View.GONE);
                        // A categoryCode from the intent takes priority over the productCode
                        // lookup: a fresh adapter marked with that id replaces the list's adapter
                        // before the scan.
                        if (!TextUtils.isEmpty(categoryCode)) {
                            //如果已经存在了分类的code，那么应该加载的时候定位到指定的group
                            adapter = new ExpandableCategoryAdapter(SasgSelectShopCategoryActivity.this, categories);
                            adapter.setSelectedId(categoryCode);
                            listView.setAdapter(adapter);

                            // Scans groups in order and stops at the first match. Example: groups
                            // A (id "10", children "11" and "12") and B (id "20"); for code "12",
                            // A does not match but child index 1 does, so group 0 is expanded and
                            // selected; for code "20", group 1 is selected without being expanded.
                            for (int i = 0; i < categories.size(); i++) {
                                SasgFirstCategoryBean firstBean = categories.get(i);
                                List<SasgSecondCategoryBean> secondBeans = firstBean.getSecAssort();
                                if (categoryCode.equals(firstBean.getProtypeid())) {
                                    listView.setSelectedGroup(i);
                                    break;
                                }
                                // The find flag carries a match out of the inner loop, so the
                                // outer loop also stops and no later group can override the
                                // selection.
                                if (secondBeans != null && secondBeans.size() > 0) {
                                    boolean find = false;
                                    for (int j = 0; j < secondBeans.size(); j++) {
                                        SasgSecondCategoryBean secondBean = secondBeans.get(j);
                                        if (categoryCode.equals(secondBean.getProtypeid())) {
                                            listView.expandGroup(i);
                                            listView.setSelectedGroup(i);
                                            find = true;
                                            break;
                                        }
                                    }
                                    if (find) {
                                        break;
                                    }
                                }

                            }
                        } else if (!TextUtils.isEmpty(productCode)) {
                            // Only when no categoryCode was given, the product's existing link is
                            // fetched. Its reply arrives after this handler has already passed the
                            // list to the adapter, so it swaps in its own preselected adapter
                            // later.
                            CategoryApi.queryAssortLink(productCode, new NetCallback<SasgCategoryByProductResult>() {
                                @Override
                                public void onSuccess(SasgCategoryByProductResult categoryByProductResult) {
                                    super.onSuccess(categoryByProductResult);

                                    if (categoryByProductResult == null) {
                                        return;
                                    }

                                    if (categoryByProductResult.getAssortLink() != null && "Y".equals(categoryByProductResult.getReturnFlag())) {
                                        // Storing the linked id in categoryCode also changes
                                        // confirmAndExit, which then leaves without a prompt if
                                        // the user keeps that same category checked.
                                        categoryCode = categoryByProductResult.getAssortLink().getProtypeid();
                                        // The positioning is skipped when the linked id is empty
                                        // or the categories have not been loaded, so a failed or
                                        // empty lookup leaves the unmarked list as it is.
                                        if (!TextUtils.isEmpty(categoryCode) && adapter != null && categories != null && categories.size() > 0) {
                                            adapter = new ExpandableCategoryAdapter(SasgSelectShopCategoryActivity.this, categories);
                                            adapter.setSelectedId(categoryCode);
                                            listView.setAdapter(adapter);

                                            // Same first-match scan as the branch that uses the
                                            // intent's code, run here against the id returned by
                                            // the server.
                                            for (int i = 0; i < categories.size(); i++) {
                                                SasgFirstCategoryBean firstBean = categories.get(i);
                                                List<SasgSecondCategoryBean> secondBeans = firstBean.getSecAssort();
                                                if (categoryCode.equals(firstBean.getProtypeid())) {
                                                    listView.setSelectedGroup(i);
                                                    break;
                                                }
                                                if (secondBeans != null && secondBeans.size() > 0) {
                                                    boolean find = false;
                                                    for (int j = 0; j < secondBeans.size(); j++) {
                                                        SasgSecondCategoryBean secondBean = secondBeans.get(j);
                                                        if (categoryCode.equals(secondBean.getProtypeid())) {
                                                            listView.expandGroup(i);
                                                            listView.setSelectedGroup(i);
                                                            find = true;
                                                            break;
                                                        }
                                                    }
                                                    if (find) {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onError(VolleyNetError error) {
                                    super.onError(error);
                                }
                            });
                        }
                        // Passes the new list to whichever adapter is current at this point,
                        // either the one from initViews or the preselected replacement.
                        adapter.setCategories(categories);
                    } else {
                        //为空
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    // Runs on every successful load that gets this far, so the adapter always
                    // holds the latest list reference.
                    adapter.setCategories(categories);
                } else {
                    // A flag other than "Y" shows the error view, where the user can retry, plus a
                    // tip built from the server's error message.
                    loadingView.showError();
                    showTip(ErrorMessageUtils.getErrorMessage(SasgSelectShopCategoryActivity.this, data.getErrorMsg()));
                }
            }

            @Override
            public void handleError(int error) {
                // The numeric error is not used; every transport failure leads to the same error
                // view with retry.
                loadingView.showError();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("canCreateSecond", true);
        bundle.putBoolean("isZYAuto", false);
        startPage(SasgCategoryModifyActivity.class, bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is taken over here, so an unsaved selection gets the same confirmation
        // as the iv_back button; other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmAndExit();
            return true;
        }
        return false;
    }

    final void confirmAndExit() {
        // Leaves at once when nothing is checked. Otherwise it compares the first non-null checked
        // bean with categoryCode at both levels.
        Map<String, SasgChooseOperationBean> checkBeanMap = adapter.getCheckedBeans();
        if (checkBeanMap != null && checkBeanMap.size() > 0) {
            SasgChooseOperationBean bean = null;
            for (Map.Entry<String, SasgChooseOperationBean> entry : checkBeanMap.entrySet()) {
                bean = entry.getValue();
                if (bean != null) {
                    break;
                }
            }

            // Example: categoryCode "12" and a checked bean with second id "12" count as unchanged
            // and close silently; checking "20" instead shows the confirmation.
            if (!TextUtils.isEmpty(categoryCode) && (categoryCode.equals(bean.getFirstId()) || categoryCode.equals(bean.getSecondId()))) {
                finishActivity();
            } else {
                // The first listener does nothing, which keeps the page open; only the second
                // listener closes it.
                showDialog("当前内容未提交，确认返回？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                });
            }

        } else {
            finishActivity();
        }
    }

}
