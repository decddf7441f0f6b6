/*
 * Shows a paged list of category commission rates, ten rows per request, with pull-to-refresh and
 * load-more. initData wires the views and the refresh and load-more handlers, and initViews
 * depends on those fields to bind the adapter and load page 1. Every request goes through
 * loadPage, whose callback resets the loading, refresh and load-more states, then replaces the
 * list on page 1 or appends to it on later pages. The shared categories list is the adapter's
 * backing data, so changes reach the screen through notifyDataSetChanged.
 */
package com.mivaro.snaroundseller.login.settle;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundseller.login.base.BaseListAdapter;
import com.mivaro.snaroundseller.login.base.BaseViewHolder;
import com.mivaro.snaroundseller.login.settle.entity.commission.CategoryCommissionEntity;
import com.mivaro.snaroundseller.login.settle.entity.commission.CategoryCommissionResult;
import com.mivaro.snaroundseller.login.settle.entity.commission.CategoryCommissionResultEntity;
import com.mivaro.snaroundseller.login.settle.task.CommissionQueryTask;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类佣金明细
 *
 */
public class CategoryCommissionDetailsActivity extends BaseSettleActivity {
    /**
     * Holds the last page received, not the last page requested. It is set when a response
     * arrives, so load-more asks for currentPage + 1 and a failed page is asked for again.
     */
    int currentPage;
    /**
     * An enabled footer means load-more can fire, and loadPage turns it off once the last page has
     * been received.
     */
    private RecyclerViewMore recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Backing list handed to the adapter. loadPage changes it in place rather than replacing it.
     */
    private List<CategoryCommissionEntity> categories;
    private CommissionAdapter adapter;

    @Override
    protected final int getLayoutId() {
        return R.layout.login_activity_category_commission;
    }

    private OpenplatFormLoadingView loadingView;

    @Override
    protected final int getTitleRes() {
        return R.string.login_category_commission;
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected final void initViews() {
        // The adapter keeps this same list, so the list must be created before the adapter and
        // never reassigned.
        categories = new ArrayList<>();
        adapter = new CommissionAdapter(categories);
        recyclerView.setAdapter(adapter);
        loadingView.showLoading();
        // Retry restarts from page 1, which clears the list when it succeeds.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                loadPage(1);
            }

            @Override
            public void onReload() {

            }
        });
        loadPage(1);
    }

    @Override
    protected final void initData() {
        super.initData();
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.lv_commsion);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_category_commission);
        recyclerView.setFooterEnabled(true);
        recyclerView.setLoading(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.login_common_divider));
        recyclerView.addItemDecoration(divider);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_login_refresh);
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler((PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        // Pulling down reloads page 1, but only when the list is scrolled to its top, as
        // PtrDefaultHandler checks.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadPage(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, header);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the page after the last one received.
                loadPage(currentPage + 1);
            }
        });
    }

    private void loadPage(final int page) {
        // Page number and page size are sent as strings, and the size 10 must match the rounding
        // below.
        CommissionQueryTask task = new CommissionQueryTask(String.valueOf(page), "10");
        task.setCallback(new AjaxCallBackWrapper<CategoryCommissionResult>(this){
            @Override
            public void handleData(CategoryCommissionResult result) {
                // All three indicators are reset before the body is checked, so a null result
                // entity still ends the spinners.
                loadingView.hideLoading();
                refreshLayout.refreshComplete();
                recyclerView.resetState();
                CategoryCommissionResultEntity entity = result.getResult();
                if(entity != null) {
                    currentPage = page;
                    String total = entity.getTotalCount();
                    try {
                        if(!TextUtils.isEmpty(total)) {
                            // page size is 10, round up so a partial last page counts
                            int totalPages = (Integer.parseInt(total) + 9) / 10;
                            recyclerView.setFooterEnabled(totalPages > page);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Page 1 comes from the first load, from retry and from pull-to-refresh, so it
                    // replaces the list; later pages append.
                    if(page == 1) {
                        categories.clear();
                    }
                    categories.addAll(entity.getCategoryList());
                    adapter.notifyDataSetChanged();
                } else {
                    // A response without an entity shows the server message and leaves the list
                    // and currentPage unchanged.
                    showTip(result.getErrorMsg());
                }
            }

            @Override
            public void handleError(int type) {
                // Any failure, a load-more included, switches the loading view to its error state,
                // whose retry loads page 1.
                loadingView.showError();
                refreshLayout.refreshComplete();
                recyclerView.resetState();
                showTip(R.string.login_error_txt);
            }
        });
        task.execute();
    }

    /**
     * 分类佣金列表adapter
     *
     */
    private final class CommissionAdapter extends BaseListAdapter {

        /**
         * Receives the activity's categories list, which loadPage fills.
         */
        CommissionAdapter(List<CategoryCommissionEntity> objectList) {
            super(objectList);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against a throwaway LinearLayout with attach set to false gives the row
            // LinearLayout layout params without adding it to any parent.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.login_item_category_commission,new LinearLayout(parent.getContext()),false);
            return new CommissionViewHolder(view);
        }

        final class CommissionViewHolder extends BaseViewHolder {

            private final TextView categoryText;
            private final TextView commissionText;

            CommissionViewHolder(View itemView) {
                super(itemView);
                categoryText = (TextView) itemView.findViewById(R.id.tv_category);
                commissionText = (TextView) itemView.findViewById(R.id.tv_commission);
            }

            @Override
            public final void bindData(Object object) {
                // Items come from the categories list, which holds only CategoryCommissionEntity
                // values.
                CategoryCommissionEntity entity = (CategoryCommissionEntity) object;
                // The category name and the commission are each inserted into a string resource
                // format.
                categoryText.setText(String.format(getString(R.string.login_category_format), entity.getBusinessCategory()));
                commissionText.setText(String.format(getString(R.string.login_commission_format), entity.getCommission()));
            }
        }
    }

}
