/*
 * Shows the top-level category list and opens SelectFirstCategoryActivity for the tapped entry,
 * passing the entity under the "large" key. The list comes from a CategoryQueryTask with "0" and
 * empty codes. queryTask refills largeCategories in place, and the adapter shares that same list.
 * This page is not closed when the next one opens. initViews attaches the adapter to
 * categoryRecycler, which initData assigns, so initData must run first.
 */
package com.mivaro.snaroundseller.login.settle;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundseller.login.base.BaseListAdapter;
import com.mivaro.snaroundseller.login.base.BaseViewHolder;
import com.mivaro.snaroundseller.login.settle.task.CategoryQueryTask;
import com.mivaro.snaroundseller.login.settle.entity.category.LargeCategoryEntity;
import com.mivaro.snaroundseller.login.settle.entity.category.QueryCategoryEntity;
import com.mivaro.snaroundseller.login.settle.entity.category.QueryCategoryResult;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 选择大类
 */
public class SelectLargeCategoryActivity extends BaseSettleActivity {

    private RecyclerView categoryRecycler;

    private LargeCategoryAdapter adapter;
    /**
     * Shared with the adapter; only cleared and refilled, never reassigned after initViews.
     */
    private List<LargeCategoryEntity> largeCategories;
    private OpenplatFormLoadingView loadingView;

    @Override
    protected final int getTitleRes() {
        return R.string.login_category_select;
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected final void initData() {
        super.initData();
        // Found here and used in initViews, which depends on this assignment.
        categoryRecycler = (RecyclerView) findViewById(R.id.rv_select_category);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this));
        categoryRecycler.setHasFixedSize(true);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.login_common_divider));
        categoryRecycler.addItemDecoration(itemDecoration);
        // The retry action re-runs the same load; reload is a no-op.
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.lv_large_category);
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                loadLargeCategories();
            }

            @Override
            public void onReload() {

            }
        });
    }

    @Override
    protected final void initViews() {

        // Created before the adapter so both the adapter and queryTask hold this one list.
        largeCategories = new ArrayList<>();
        adapter = new LargeCategoryAdapter(largeCategories);
        categoryRecycler.setAdapter(adapter);
        loadLargeCategories();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.login_activity_select_large_category;
    }

    /**
     * A result with no category entity shows the server's error message and leaves the current
     * list as it is. A transport error shows the loading view's error state, from which retry
     * reloads.
     */
    private final AjaxCallBackWrapper<QueryCategoryResult> queryTask = new AjaxCallBackWrapper<QueryCategoryResult>(this) {
        @Override
        public void handleData(QueryCategoryResult result) {
            loadingView.hideLoading();
            QueryCategoryEntity queryCategoryEntity = result.getQueryCategoryEntity();
            if (queryCategoryEntity != null) {
                largeCategories.clear();
                // Top-level entries come from getList, whereas the sub category pages read
                // getSubList.
                largeCategories.addAll(queryCategoryEntity.getList());
                adapter.notifyDataSetChanged();
            } else {
                showMessage(result.getErrorMsg());
            }
        }

        @Override
        public void handleError(int errCode) {
            loadingView.showError();
            showTip(R.string.login_error_txt);
        }
    };

    private void loadLargeCategories() {
        // The top-level query sends no codes, only "0" as the second argument.
        CategoryQueryTask task = new CategoryQueryTask("", "0", "");
        task.setCallback(queryTask);
        task.execute();
    }

    private final class LargeCategoryAdapter extends BaseListAdapter {

        LargeCategoryAdapter(List<LargeCategoryEntity> items) {
            super(items);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against a temporary LinearLayout with attachToRoot false, which supplies
            // layout params without attaching.
            return new LargeCategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.login_item_select_large_category,
                    new LinearLayout(parent.getContext()), false));
        }

        private final class LargeCategoryViewHolder extends BaseViewHolder implements View.OnClickListener {

            private final TextView nameText;

            LargeCategoryViewHolder(View itemView) {
                super(itemView);
                nameText = (TextView) itemView.findViewById(R.id.tv_select_category_name);
                // Only the name text is clickable here, not the whole row as in the sub category
                // holders.
                nameText.setOnClickListener(this);
            }

            @Override
            public final void onClick(View v) {
                Bundle args = new Bundle();
                // NO_POSITION means the holder no longer maps to an item, so the tap is dropped.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Cast to Parcelable because the bundle needs one; this works only because the
                // items are LargeCategoryEntity instances that implement it.
                Parcelable category = (Parcelable) items.get(position);
                args.putParcelable("large", category);
                // This page stays open, so returning from the first-level page lands back on this
                // list.
                startPage(SelectFirstCategoryActivity.class, args);
            }

            @Override
            public final void bindData(Object data) {
                LargeCategoryEntity category = (LargeCategoryEntity) data;
                nameText.setText(category.getBigCateName());
            }
        }
    }
}
