/*
 * Shows the sub categories of the large category passed in under the "large" extra, and lets the
 * user toggle any number of them before moving on. The list is loaded through CategoryQueryTask,
 * and queryTask refills subCategories in place. The same list object is held by the adapter, so
 * each row's selection flag lives on its SubCategoryEntity. The title bar's right button joins the
 * codes of the selected rows and hands them, with the large category, to
 * SelectThirdCategoryActivity, then closes this page. initViews attaches the adapter to
 * subCategoryList, which initData assigns, so initData must have run first.
 */
package com.mivaro.snaroundseller.login.settle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundseller.login.base.BaseListAdapter;
import com.mivaro.snaroundseller.login.base.BaseViewHolder;
import com.mivaro.snaroundseller.login.settle.task.CategoryQueryTask;
import com.mivaro.snaroundseller.login.settle.entity.category.LargeCategoryEntity;
import com.mivaro.snaroundseller.login.settle.entity.category.QueryCategoryResult;
import com.mivaro.snaroundseller.login.settle.entity.category.SubCategoryEntity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 选择一级类目
 */
public class SelectFirstCategoryActivity extends BaseSettleActivity {

    /**
     * Read from the "large" extra in initViews; it is forwarded unchanged to the next page, and
     * its big category code keys the query.
     */
    private LargeCategoryEntity largeCategory;
    /**
     * One list instance for the page's whole life: the adapter and queryTask share it, so
     * handleData clears and refills it rather than replacing it.
     */
    private List<SubCategoryEntity> subCategories;
    private RecyclerView subCategoryList;
    private BaseListAdapter adapter;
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
        titleBar.addEmptyRightText();
        titleBar.setRightTextSize();
        titleBar.setRightText(R.string.login_register_next);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a comma list from selected rows whose first-level code is non-empty,
                // adding the comma only once something is already in the builder. Example:
                // selected "11", unselected "12", selected but empty, selected "14" gives "11,14".
                StringBuilder selectedCode = new StringBuilder();
                for (int i = 0, size = subCategories.size(); i < size; i++) {
                    SubCategoryEntity c = subCategories.get(i);
                    if (c.isSelected() && !TextUtils.isEmpty(c.getOneCategoryCode())) {
                        if (!selectedCode.toString().isEmpty()) {
                            selectedCode.append(",");
                        }
                        selectedCode.append(c.getOneCategoryCode());
                    }
                }

                String selectedCategoryCodes = selectedCode.toString();
                // Empty both when nothing is selected and when every selected row lacks a code;
                // the tip is shown and the user stays on this page.
                if (TextUtils.isEmpty(selectedCategoryCodes)) {
                    showTip(getString(R.string.login_tips_select_first_category));
                    return;
                }
                Bundle args = new Bundle();
                // SelectThirdCategoryActivity reads these two keys in its initViews, so the key
                // names must match there.
                args.putParcelable("large", largeCategory);
                args.putString("first", selectedCategoryCodes);
                startPage(SelectThirdCategoryActivity.class, args);
                // Closes this page after the third-level page has been started.
                finishActivity();
            }
        });
        titleBar.setRightTextColor(ContextCompat.getColor(this, R.color.login_color_0c8ee8));
        subCategoryList = (RecyclerView) findViewById(R.id.rv_sub_category);
        subCategoryList.setLayoutManager(new LinearLayoutManager(this));
        subCategoryList.setHasFixedSize(true);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.login_common_divider));
        subCategoryList.addItemDecoration(decoration);
        // The layout is shared with the third-level page, which uses this select-all box; here it
        // is hidden because selection is per row only.
        findViewById(R.id.cb_sub_select_all).setVisibility(View.GONE);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.lv_category);
        // Retrying from the error state simply re-issues the same query; reload does nothing.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                loadCategories();
            }

            @Override
            public void onReload() {

            }
        });
    }

    @Override
    protected final void initViews() {
        Intent intent = getIntent();
        // Must be present: loadCategories dereferences it, so a missing extra fails on the first
        // load.
        largeCategory = intent.getParcelableExtra("large");        // 大类
        // Created before the adapter so that the adapter and queryTask see the same list.
        subCategories = new ArrayList<>();
        adapter = new FirstCategoryAdapter(
                subCategories);
        subCategoryList.setAdapter(adapter);
        loadCategories();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.login_activity_select_sub_category;
    }

    /**
     * On a result with a category entity, the list is replaced and redrawn; with no entity, the
     * result's error message is shown instead. A transport error switches the loading view to its
     * error state, which offers retry.
     */
    private final AjaxCallBackWrapper<QueryCategoryResult> queryTask = new AjaxCallBackWrapper<QueryCategoryResult>(this) {
        @Override
        public void handleData(QueryCategoryResult result) {
            loadingView.hideLoading();
            if (result.getQueryCategoryEntity() != null) {
                subCategories.clear();
                subCategories.addAll(result.getQueryCategoryEntity().getSubList());
                adapter.notifyDataSetChanged();
            } else {
                showMessage(result.getErrorMsg());
            }
        }

        @Override
        public void handleError(int errCode) {
            loadingView.showError();
            showTip(getString(R.string.login_error_txt));
        }
    };

    private void loadCategories() {
        // This page passes the big category code with "1" and an empty third argument. The large
        // page passes "0" with empty strings, and the third-level page passes "3" with the
        // first-level codes.
        CategoryQueryTask task = new CategoryQueryTask(largeCategory.getBigCateCode(), "1", "");
        task.setCallback(queryTask);
        task.execute();
    }

    private final class FirstCategoryAdapter extends BaseListAdapter {

        /**
         * The holder reaches entries through the base class's items, which are the shared
         * subCategories entries.
         */
        FirstCategoryAdapter(List<SubCategoryEntity> categories) {
            super(categories);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A throwaway LinearLayout is passed as the root with attachToRoot false, so the row
            // gets layout params without being attached to it.
            return new FirstCategoryViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.login_item_select_sub_category, new LinearLayout(parent.getContext()), false));
        }

        private final class FirstCategoryViewHolder extends BaseViewHolder implements View.OnClickListener {

            private final ImageView iconView;
            private final TextView nameText;

            FirstCategoryViewHolder(View itemView) {
                super(itemView);
                iconView = (ImageView) itemView.findViewById(R.id.iv_sub_category_icon);
                nameText = (TextView) itemView.findViewById(R.id.tv_sub_category_name);
                itemView.setOnClickListener(this);
            }

            @Override
            public final void onClick(View v) {
                // The position is negative (NO_POSITION) while the holder is being removed or the
                // data is pending relayout, so such clicks are ignored.
                if (getAdapterPosition() < 0) {
                    return;
                }
                ((SubCategoryEntity) items.get(getAdapterPosition())).setSelected(!((SubCategoryEntity) items.get(getAdapterPosition())).isSelected());
                // Rebinds only this row, so bindData swaps its icon to match the new flag.
                notifyItemChanged(getAdapterPosition());
            }

            @Override
            public final void bindData(Object data) {
                SubCategoryEntity entity = (SubCategoryEntity) data;
                // The icon reflects the entity's selected flag; the text is the first-level name.
                if (entity.isSelected()) {
                    iconView.setImageResource(R.drawable.login_ic_complete);
                } else {
                    iconView.setImageResource(R.drawable.login_ic_no_complete);
                }
                nameText.setText(entity.getOneCategoryName());
            }
        }
    }
}
