/*
 * Lets the seller reorder store activities by dragging and save the new order. initViews puts
 * SortCategoryAdapter over activities, starts loadActivities and attaches an ItemTouchHelper
 * driven by CategoryDragCallback. startDrag lets a row begin a drag through that helper. After the
 * first successful load a confirm entry is added to the header. Tapping it sends activities to
 * sortActivityPages, and on success posts a BaseActivityTask of type 1002, which the manage page's
 * onSuningEvent reloads on, and then closes the page.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.mivaro.event.EventBus;
import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.goods.module.shopcategory.sort.CategoryDragCallback;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.adapter.SortCategoryAdapter;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.model.StoreActivityBean;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.model.StoreActivityBeanResult;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.model.StoreActivityModel;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.model.StoreActivityResult;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.request.StoreActivityApi;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.task.BaseActivityTask;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.util.ArrayList;
import java.util.List;

public class StoreOperationActivitySortActivity
        extends AbsSnaroundsellerActivity {
    private RecyclerView recyclerView;

    private StoreActivityApi api;

    private SortCategoryAdapter sortAdapter;

    /**
     * Replaced by the server list on each successful load. The confirm handler reads this field at
     * tap time, so it sends the list from the latest load.
     */
    List<StoreActivityBean> activities = new ArrayList<>();

    /**
     * Created in initViews, so startDrag only works once initViews has run.
     */
    private ItemTouchHelper itemTouchHelper;
    private OpenplatFormLoadingView loadingView;
    /**
     * Keeps the confirm entry from being added to the header again when a reload or retry
     * succeeds.
     */
    private boolean sortTipShown;
    private HeaderBar actionDialog;

    @Override
    protected final int getLayoutId() {
        return R.layout.sasg_activity_shop_category_sort;
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    protected final void initData() {
        recyclerView = (RecyclerView) findViewById(R.id.sasg_rv_shop_category_manager_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoDataText("没有查到相关活动");
        loadingView.setErrorText(getString(R.string.network_error_openplatform));
        actionDialog = new HeaderBar(this);
        actionDialog.setTitle("活动排序");
        actionDialog.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreOperationActivitySortActivity.this.finishActivity();
            }
        });
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onReload() {
                StoreOperationActivitySortActivity.this.loadingView.showLoading();
                StoreOperationActivitySortActivity.this.loadActivities();
            }

            @Override
            public void onRetry() {
                StoreOperationActivitySortActivity.this.loadingView.showLoading();
                StoreOperationActivitySortActivity.this.loadActivities();
            }
        });
    }

    @Override
    protected final void initViews() {
        api = new StoreActivityApi();
        sortAdapter = new SortCategoryAdapter(activities, this);
        recyclerView.setAdapter(sortAdapter);
        loadActivities();
        // The drag callback works on the same adapter the RecyclerView shows. loadActivities is
        // asynchronous, so attaching the helper after starting it still happens before any data
        // arrives.
        CategoryDragCallback dragCallback = new CategoryDragCallback(sortAdapter);
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    private void loadActivities() {
        StoreActivityApi.queryActivityList(new NetCallback<StoreActivityModel>() {
            @Override
            public void onSuccess(StoreActivityModel model) {
                StoreActivityModel storeActivityModel = model;
                super.onSuccess(storeActivityModel);

                // A null model or null query result returns with no error view and no tip, so the
                // loading view stays in whatever state it was in.
                if (storeActivityModel == null) {
                    return;
                }
                StoreActivityBeanResult queryRequest = storeActivityModel.getQueryRequest();
                if (queryRequest == null) {
                    return;
                }
                if (storeActivityModel.getReturnFlag().equals("Y")) {
                    loadingView.hideLoading();
                    // There is no empty-view handling here, so an empty list just leaves the
                    // adapter with no rows.
                    activities = queryRequest.getList();
                    sortAdapter.updateList(activities);
                    // the confirm entry is added to the header only once
                    if (!sortTipShown) {
                        sortTipShown = true;
                        // The confirm entry saves the current order on the server.
                        actionDialog.addRightText(getString(R.string.app_confirm), getResources().getColor(R.color.sasg_color_0C8EE8), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showCancelableLoading();
                                // The request sends the activities field as it stands when the
                                // seller taps confirm.
                                StoreActivityApi.sortActivityPages(activities, new NetCallback<StoreActivityResult>() {
                                    @Override
                                    public void onSuccess(StoreActivityResult result) {
                                        super.onSuccess(result);
                                        dismissLoading();
                                        if ("Y".equals(result.getReturnFlag())) {
                                            showTip("活动排序成功");
                                            // Type 1002 is the event type on which the manage page
                                            // reloads its list.
                                            BaseActivityTask task = new BaseActivityTask();
                                            task.type = 1002;
                                            EventBus.getDefault().post(task);
                                            // The page closes only after a successful save. On a
                                            // failure flag or a network error it stays open, so
                                            // the seller can confirm again.
                                            finishActivity();
                                        } else {
                                            showTip(result.getErrorMsg());
                                        }
                                    }

                                    @Override
                                    public void onFailure(VolleyNetError volleyNetError) {
                                        super.onFailure(volleyNetError);
                                        dismissLoading();
                                        showTip(getString(R.string.network_warn));
                                    }
                                });
                            }
                        });
                    }
                } else {
                    loadingView.showError();
                    showTip(ErrorMessageUtils.getErrorMessage(StoreOperationActivitySortActivity.this, storeActivityModel.getErrorMsg()));
                }
            }

            // A transport failure shows the error view but, unlike the manage page, no tip.
            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                loadingView.showError();
            }
        });

    }

    /**
     * Starts a drag on the given row through itemTouchHelper, the same helper that was attached to
     * recyclerView in initViews.
     */
    public final void startDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }
}
