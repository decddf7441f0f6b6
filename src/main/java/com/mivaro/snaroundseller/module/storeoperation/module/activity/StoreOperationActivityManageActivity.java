/*
 * Shows the store's activity list and lets the seller open, delete or create activities, with a
 * link to the sort page. initData binds the views and the header, and initViews puts the adapter
 * over the shared activities list and starts loadActivities. The same query runs again on reload
 * or retry from the loading view, and on events of type 1011 or 1002. Edit and delete look up
 * beans by adapter position in activities, so that list must match what the adapter shows. The
 * create label shows the count out of five, and onClick enforces that cap for the plus button.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.adapter.ManageCategoryAdapter;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.model.StoreActivityBean;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.model.StoreActivityBeanResult;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.model.StoreActivityModel;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.model.StoreActivityResult;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.request.StoreActivityApi;
import com.mivaro.snaroundseller.service.event.BaseEvent;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.util.ArrayList;
import java.util.List;

public class StoreOperationActivityManageActivity
        extends AbsSnaroundsellerActivity implements View.OnClickListener {

    /**
     * Shown when a load or a delete leaves no activities, and hidden when a load returns a
     * non-empty list.
     */
    LinearLayout emptyView;

    private TextView addActivityButton;

    /**
     * Label showing the activity count against the cap of five, rewritten after each successful
     * load and each delete.
     */
    TextView newActivityText;

    private RecyclerView recyclerView;

    StoreActivityApi api;

    ManageCategoryAdapter adapter;

    /**
     * Given to the adapter at creation, then replaced by the server list on each successful load
     * and shrunk in place by deletes.
     */
    List<StoreActivityBean> activities = new ArrayList<>();

    /**
     * loadActivities runs again on reloads and events, so this flag keeps the sort entry from
     * being added to the header more than once.
     */
    boolean sortTipShown;
    OpenplatFormLoadingView loadingView;

    /**
     * Header bar built in code that holds the title, the back action and, after the first
     * non-empty load, the sort entry.
     */
    HeaderBar actionDialog;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_shop_activity_manager;
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    protected final void initData() {
        // initViews uses the recyclerView found here, so it depends on initData having run first.
        addActivityButton = (TextView) findViewById(R.id.tv_add_new_activity);
        newActivityText = (TextView) findViewById(R.id.tv_new_activity);
        emptyView = (LinearLayout) findViewById(R.id.ll_sasg_icon_shop_activity_add);
        View addButton = findViewById(R.id.btn_sasg_icon_shop_category_plus);
        recyclerView = (RecyclerView) findViewById(R.id.sasg_rv_shop_category_manager_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        addButton.setOnClickListener(this);
        addActivityButton.setOnClickListener(this);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoDataText("没有查到相关活动");
        loadingView.setErrorText(getString(R.string.network_error_openplatform));
        actionDialog = new HeaderBar(this);
        actionDialog.setTitle("活动列表");
        actionDialog.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreOperationActivityManageActivity.this.finishActivity();
            }
        });
        // Reload and retry behave the same way: they show the spinner and rerun the full query.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onReload() {
                StoreOperationActivityManageActivity.this.loadingView.showLoading();
                StoreOperationActivityManageActivity.this.loadActivities();
            }

            @Override
            public void onRetry() {
                StoreOperationActivityManageActivity.this.loadingView.showLoading();

                StoreOperationActivityManageActivity.this.loadActivities();
            }
        });
    }

    @Override
    protected final void initViews() {
        api = new StoreActivityApi();
        // The adapter starts over the still-empty list, and each load later hands it the new list
        // through updateList.
        adapter = new ManageCategoryAdapter(activities, this);
        recyclerView.setAdapter(adapter);
        loadActivities();
    }

    /**
     * Queries the activity list. A null model or a null query result shows the error view. The
     * flag "Y" fills the list, label and empty view, and any other flag shows the error view with
     * a mapped message.
     */
    private void loadActivities() {
        StoreActivityApi.queryActivityList(new NetCallback<StoreActivityModel>() {
            @Override
            public void onSuccess(StoreActivityModel model) {
                StoreActivityModel storeActivityModel = model;
                super.onSuccess(storeActivityModel);

                if (storeActivityModel == null) {
                    loadingView.showError();
                    return;
                }
                StoreActivityBeanResult queryRequest = storeActivityModel.getQueryRequest();
                if (queryRequest == null) {
                    loadingView.showError();
                    return;
                }
                if (storeActivityModel.getReturnFlag().equals("Y")) {
                    loadingView.hideLoading();
                    // Reassigning the field means edit and delete later index into this server
                    // list, not the one the adapter was built with.
                    activities = queryRequest.getList();
                    int shopActivityNumbers;
                    // A missing or empty total counts as zero. For example, total "3" gives the
                    // label "(3/5)".
                    if (TextUtils.isEmpty(queryRequest.getTotal())) {
                        shopActivityNumbers = 0;
                    } else {
                        shopActivityNumbers = Integer.parseInt(queryRequest.getTotal());
                    }
                    newActivityText.setText("新建活动（" + shopActivityNumbers + "/5）");
                    if (activities.size() > 0) {
                        // The list length wins when it disagrees with the total. For example,
                        // total "4" with three items first sets 4/5 and then 3/5.
                        if (shopActivityNumbers != activities.size()) {
                            newActivityText.setText("新建活动（" +
                                    activities.size() + "/5）");
                        }
                        adapter.updateList(activities);
                        emptyView.setVisibility(View.GONE);
                        // the sort entry is added to the header only once
                        if (!sortTipShown) {
                            sortTipShown = true;
                            actionDialog.addRightText(getString(R.string.sasg_shop_category_manager_right_sort), getResources().getColor(R.color.sasg_color_0C8EE8), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startPage(StoreOperationActivitySortActivity.class, null);
                                }
                            });
                        }
                    } else {
                        // An empty list clears the adapter and reveals the empty view, and the
                        // label keeps the server total.
                        adapter.updateList(activities);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    loadingView.showError();
                    // The server message passes through ErrorMessageUtils before it is shown,
                    // unlike in the delete path.
                    showTip(ErrorMessageUtils.getErrorMessage(StoreOperationActivityManageActivity.this, storeActivityModel.getErrorMsg()));
                }
            }

            // A transport failure shows the error view and a generic network tip.
            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                loadingView.showError();
                showTip(getString(R.string.network_error_openplatform));
            }
        });

    }

    /**
     * Opens the edit page with the activity's pageId under the key "pageId". The position must be
     * valid in activities.
     */
    public final void openActivityEdit(int position) {
        StoreActivityBean bean = activities.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("pageId", bean.getPageId());
        startPage(StoreOperationActivityEditActivity.class, bundle);
    }

    /**
     * Asks for confirmation, then deletes the activity at the position. The second listener does
     * the delete, and the first one dismisses only.
     */
    public final void trackPageEvent(final int position) {
        showDialog("确认删除当前活动？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancelling needs no action
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelableLoading();
                // The bean is read when the seller confirms, using the position captured when the
                // dialog opened.
                StoreActivityBean bean = activities.get(position);
                StoreActivityApi.deleteActivityPage(bean.getPageId(),
                        new NetCallback<StoreActivityResult>() {
                            @Override
                            public void onSuccess(StoreActivityResult result) {
                                super.onSuccess(result);
                                dismissLoading();
                                // On success the item is removed locally with no reload, and the
                                // label is recomputed from the list size. For example, deleting
                                // from three items shows 2/5.
                                if ("Y".equals(result.getReturnFlag())) {
                                    activities.remove(position);
                                    StoreOperationActivityManageActivity.this.adapter.notifyDataSetChanged();
                                    showTip(R.string.sasg_shop_category_sure_success);
                                    if(activities.size() == 0){
                                        emptyView.setVisibility(View.VISIBLE);
                                    }
                                    newActivityText.setText("新建活动（" +
                                            activities.size() + "/5）");
                                } else {
                                    // The server error message is shown as is here, without going
                                    // through ErrorMessageUtils.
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

    /**
     * Reloads the list for event types 1011 and 1002. The sort page posts type 1002 after it saves
     * an order.
     */
    public void onSuningEvent(BaseEvent event) {
        if (event.type == 1011 ||
                event.type == 1002) {
            loadActivities();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sasg_icon_shop_category_plus:
                // Only the plus button checks the cap, and it blocks only at exactly five items.
                // The tv_add_new_activity button opens the create page with no check.
                if (null != activities && 5 == activities.size()) {
                    showTip("您创建的数量已达上限，建议您删除后再新建");
                    return;
                }
                startPage(StoreOperationActivityCreateActivity.class, null);
                break;
            case R.id.tv_add_new_activity:
                startPage(StoreOperationActivityCreateActivity.class, null);
                break;
            default:
                break;
        }
    }
}
