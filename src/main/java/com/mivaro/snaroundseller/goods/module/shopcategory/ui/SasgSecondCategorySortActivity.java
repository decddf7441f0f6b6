/*
 * Shows the second-level categories under one parent category code, lets the user reorder them by
 * dragging, and submits the new order. initData builds the list, loading view and header;
 * initViews reads the parent code from the intent, binds the adapter over the shared categories
 * list, starts the first query and attaches drag handling. loadCategories asks
 * CategoryApi.queryAssortLink for the children of that code and refills the list. The save text
 * sends the list to CategoryApi.sortCategories, posting a GoodsService event with type 2002 and
 * closing on a "Y" reply.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.event.EventBus;
import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.common.GoodsService;
import com.mivaro.snaroundseller.goods.module.shopcategory.adapter.SecondCategorySortAdapter;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgCategoryOperation;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgSecondCategory;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgSecondCategoryBean;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgSecondCategoryResult;
import com.mivaro.snaroundseller.goods.module.shopcategory.sort.CategoryApi;
import com.mivaro.snaroundseller.goods.module.shopcategory.sort.CategoryDragCallback;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类管理
 *
 */
public class SasgSecondCategorySortActivity extends AbsSnaroundsellerActivity {

    private RecyclerView recyclerView;
    private OpenplatFormLoadingView loadingView;
    private HeaderBar titleBar;

    private SecondCategorySortAdapter adapter;
    /**
     * Shared by the adapter, the refill in loadCategories and the save handler, so it is changed
     * in place rather than reassigned.
     */
    List<SasgSecondCategoryBean> categories = new ArrayList<>();
    private CategoryApi categoryManager;
    /**
     * Taken from the "categoryCode" intent extra; it stays null when the extra is absent, and that
     * null is then passed to the query.
     */
    private String categoryCode;
    private ItemTouchHelper itemTouchHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.sasg_activity_shop_category_sort;
    }

    @Override
    protected void initData() {
        recyclerView = (RecyclerView) findViewById(R.id.sasg_rv_shop_category_manager_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(SasgSecondCategorySortActivity.this, LinearLayoutManager.VERTICAL, false));
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoDataText(getString(R.string.sasg_shop_category_get_empty));
        loadingView.setErrorText(getString(R.string.network_error_openplatform));
        // Retry and reload both return to the loading state and repeat the query for the same
        // categoryCode without clearing the current rows.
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
        });
        titleBar = new HeaderBar(SasgSecondCategorySortActivity.this);
        titleBar.setTitle(getString(R.string.sasg_shop_category_sort_title));
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        // Save action: a cancelable loading dialog is shown, the categories list is submitted in
        // its current order, and both callbacks dismiss the dialog.
        titleBar.addRightText(getString(R.string.sasg_shop_select_right_title), getResources().getColor(R.color.sasg_color_0C8EE8), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelableLoading();
                CategoryApi.sortCategories(categories, new NetCallback<SasgCategoryOperation>() {
                    @Override
                    public void onSuccess(SasgCategoryOperation operation) {
                        super.onSuccess(operation);
                        dismissLoading();
                        // Only a return flag of exactly "Y" counts as success; any other value
                        // keeps the screen open and shows the server message converted by
                        // ErrorMessageUtils.
                        if (operation.getReturnFlag().equals("Y")) {
                            // notify listeners that the second-level categories were re-sorted
                            GoodsService goodsService = new GoodsService();
                            goodsService.type = 2002;
                            EventBus.getDefault().post(goodsService);
                            showTip(R.string.sasg_shop_category_sort_success);
                            finishActivity();
                        } else {
                            String errorMessage = ErrorMessageUtils.getErrorMessage(SasgSecondCategorySortActivity.this, operation.getErrorMsg());
                            showTip(errorMessage);
                        }
                    }

                    // A transport failure keeps the screen open with a generic network warning, so
                    // the user can press save again.
                    @Override
                    public void onError(VolleyNetError volleyNetError) {
                        super.onError(volleyNetError);
                        dismissLoading();
                        showTip(getString(R.string.network_warn));
                    }
                });
            }
        });
    }

    @Override
    protected void initViews() {
        // Read before loadCategories below so that the first query already carries the parent
        // code.
        if (getIntent().hasExtra("categoryCode")) {
            categoryCode = getIntent().getStringExtra("categoryCode");
        }

        categoryManager = new CategoryApi();
        adapter = new SecondCategorySortAdapter(categories,this);
        recyclerView.setAdapter(adapter);
        loadCategories();
        // The drag callback wraps the same adapter that displays the categories list.
        CategoryDragCallback callback = new CategoryDragCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * A null reply or an empty return flag only hides the loader. A missing result and a null or
     * empty list both show a tip and return early, leaving the previous rows and the save text
     * unchanged; for example, an empty list on the first load leaves the loader hidden with no
     * rows.
     */
    private void loadCategories() {
        CategoryApi.queryAssortLink(this.categoryCode, new AjaxCallBackWrapper<SasgSecondCategory>(this) {
            @Override
            public void handleData(SasgSecondCategory category) {
                loadingView.hideLoading();
                if (category != null && TextUtils.isEmpty(category.getReturnFlag()) == false) {
                    if (category.getReturnFlag().equals("Y")) {
                        List<SasgSecondCategoryBean> data;
                        SasgSecondCategoryResult assort = category.getSecAssort();
                        if (assort == null) {
                            showTip(getString(R.string.sasg_no_category));
                            return;
                        }

                        data = assort.getList();
                        if (data == null || data.size() == 0) {
                            showTip(getString(R.string.sasg_no_category));
                            return;
                        }

                        // Replaced in place so the adapter and the save handler keep using the
                        // same list object.
                        categories.clear();
                        categories.addAll(data);
                        adapter.setCategories(categories);
                        if (categories.size() == 0) {
                            loadingView.showNoData();
                            titleBar.setRightVisibility(View.GONE);
                        } else {
                            titleBar.setRightVisibility(View.VISIBLE);
                        }
                    } else {
                        // A flag other than "Y" shows the error view, whose retry and reload call
                        // this method again, with a generic no-category tip rather than the server
                        // message.
                        loadingView.showError();
                        showTip(getString(R.string.sasg_no_category));
                    }
                }
            }

            @Override
            public void handleError(int status) {
                // Only the error view is shown; no tip appears and the list keeps its current
                // rows.
                loadingView.showError();
            }
        });
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    /**
     * Starts a drag for the given row's view holder; itemTouchHelper exists only after initViews
     * has run.
     */
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }
}
