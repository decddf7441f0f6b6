/*
 * Shows the shop's first-level categories, lets the user reorder them by dragging, and submits the
 * new order. initData finds the list and loading views and builds the header with a back action
 * and a right-hand save text. initViews then binds an adapter over the shared categories list,
 * starts the first load and attaches drag handling. loadCategories fills that list and switches
 * the loading view between content, no-data and error states, while the save text sends the same
 * list to CategoryApi.sortCategories, posting a GoodsService event with type 2001 and closing on a
 * "Y" reply.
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
import com.mivaro.snaroundseller.goods.module.shopcategory.adapter.FirstCategorySortAdapter;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgCategoryOperation;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgFirstCategory;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgFirstCategoryBean;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgFirstCategoryResult;
import com.mivaro.snaroundseller.goods.module.shopcategory.sort.CategoryApi;
import com.mivaro.snaroundseller.goods.module.shopcategory.sort.CategoryDragCallback;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级分类管理
 *
 */
public class SasgFirstCategorySortActivity extends AbsSnaroundsellerActivity {

    private RecyclerView recyclerView;
    private OpenplatFormLoadingView loadingView;
    private HeaderBar titleBar;

    private FirstCategorySortAdapter adapter;
    /**
     * The adapter is built on this list, loadCategories refills it in place and the save handler
     * submits it, so it must be changed in place rather than reassigned.
     */
    List<SasgFirstCategoryBean> categories = new ArrayList<>();
    private CategoryApi categoryManager;
    /**
     * Created in initViews, so startDrag below must not run before initViews.
     */
    private ItemTouchHelper itemTouchHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.sasg_activity_shop_category_sort;
    }

    @Override
    protected void initData() {
        recyclerView = (RecyclerView) findViewById(R.id.sasg_rv_shop_category_manager_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(SasgFirstCategorySortActivity.this, LinearLayoutManager.VERTICAL, false));
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoDataText(getString(R.string.sasg_shop_category_get_empty));
        loadingView.setErrorText(getString(R.string.network_error_openplatform));
        // Retry and reload both return to the loading state and repeat the same query without
        // clearing the current rows.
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
        titleBar = new HeaderBar(SasgFirstCategorySortActivity.this);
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
                            // notify listeners that the first-level categories were re-sorted
                            GoodsService goodsService = new GoodsService();
                            goodsService.type = 2001;
                            EventBus.getDefault().post(goodsService);
                            showTip(R.string.sasg_shop_category_sort_success);
                            finishActivity();
                        } else {
                            String errorMessage = ErrorMessageUtils.getErrorMessage(SasgFirstCategorySortActivity.this, operation.getErrorMsg());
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
        // Relies on initData having already assigned recyclerView, which receives both the adapter
        // and the drag helper here.
        categoryManager = new CategoryApi();
        adapter = new FirstCategorySortAdapter(categories, this);
        recyclerView.setAdapter(adapter);
        loadCategories();
        // The drag callback wraps the same adapter that displays the categories list.
        CategoryDragCallback callback = new CategoryDragCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * A reply that is null or has an empty return flag only hides the loader, leaving whatever
     * rows were showing before.
     */
    private void loadCategories() {
        CategoryApi.queryFirstCategory(new AjaxCallBackWrapper<SasgFirstCategory>(this) {
            @Override
            public void handleData(SasgFirstCategory category) {
                loadingView.hideLoading();
                if (category != null && TextUtils.isEmpty(category.getReturnFlag()) == false) {
                    if (category.getReturnFlag().equals("Y")) {
                        List<SasgFirstCategoryBean> data;
                        SasgFirstCategoryResult assort = category.getFirstAssort();
                        // A missing result shows a tip and returns without clearing the old
                        // rows or touching the right text; an empty list shows the tip and
                        // falls through to the no-data view.
                        if (assort == null) {
                            showTip(getString(R.string.sasg_no_category));
                            return;
                        }

                        data = assort.getList();
                        // A null list is treated like an empty one; for example, a reply whose
                        // list is null becomes an empty ArrayList, so the clear below empties the
                        // rows, the no-data view appears and the save text is hidden.
                        if (data == null || data.size() == 0) {
                            showTip(getString(R.string.sasg_no_category));
                            data = new ArrayList<>();
                        }

                        // Contents are replaced in place so the adapter and the save handler keep
                        // using the same list object.
                        categories.clear();
                        categories.addAll(data);
                        adapter.setCategories(categories);
                        if (categories.size() == 0) {
                            loadingView.showNoData();
                            // With no rows the save text is hidden, so an empty order cannot be
                            // submitted from it.
                            titleBar.setRightVisibility(View.GONE);
                        } else {
                            titleBar.setRightVisibility(View.VISIBLE);
                        }
                    } else {
                        // A flag other than "Y" shows the error view, whose retry and reload call
                        // this method again, plus the server message as a tip.
                        loadingView.showError();
                        String errorMessage = ErrorMessageUtils.getErrorMessage(SasgFirstCategorySortActivity.this, category.getErrorMsg());
                        showTip(errorMessage);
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
     * Starts a drag for the given row's view holder through the helper attached in initViews.
     */
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }
}
