/*
 * Shows the third-level categories under the first-level codes passed in, with per-row toggles and
 * a select-all box kept in step with the rows. initViews builds a SelectedCategoryEntity from the
 * "large" and "first" extras, then loads the rows with CategoryQueryTask using "3" and those
 * codes. Each row toggle calls reload through the Retryable interface, which re-derives the
 * select-all box state. The box's click in turn pushes its state to every row. Submitting joins
 * the selected third-level codes into the entity, posts it on the default EventBus wrapped in
 * SettleServiceHandler, opens SelectCategoryActivity and closes this page.
 */
package com.mivaro.snaroundseller.login.settle;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundseller.login.base.BaseListAdapter;
import com.mivaro.snaroundseller.login.base.BaseViewHolder;
import com.mivaro.snaroundseller.login.base.Retryable;
import com.mivaro.snaroundseller.login.settle.event.SettleServiceHandler;
import com.mivaro.snaroundseller.login.settle.task.CategoryQueryTask;
import com.mivaro.snaroundseller.login.settle.entity.category.LargeCategoryEntity;
import com.mivaro.snaroundseller.login.settle.entity.category.QueryCategoryResult;
import com.mivaro.snaroundseller.login.settle.entity.category.SelectedCategoryEntity;
import com.mivaro.snaroundseller.login.settle.entity.category.SubCategoryEntity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 选择三级类目
 */
public class SelectThirdCategoryActivity extends BaseSettleActivity implements CompoundButton.OnCheckedChangeListener, Retryable {

    private RecyclerView subCategoryList;
    /**
     * Carries two listeners: onClick copies its state to every row, while onCheckedChanged only
     * swaps its drawable.
     */
    private CheckBox selectAllBox;
    private List<SubCategoryEntity> subCategories;
    private BaseListAdapter adapter;
    private OpenplatFormLoadingView loadingView;

    /**
     * Created in initViews from the extras and completed with the third-level codes on submit,
     * just before it is posted.
     */
    private SelectedCategoryEntity selectedCategory;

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
        // CompoundButton toggles itself before running its click listener, so isChecked already
        // holds the new state here.
        if (v.getId() == R.id.cb_sub_select_all) {
            for (SubCategoryEntity entity : subCategories) {
                entity.setSelected(selectAllBox.isChecked());
            }
            // All rows are rebound so every icon follows the new state.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void initData() {
        super.initData();
        titleBar.addEmptyRightText();
        titleBar.setRightTextSize();
        titleBar.setRightText(R.string.login_submit_text);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same joining rule as the first-level page, applied to third-level codes:
                // selected rows with non-empty codes, comma-separated, no leading comma.
                StringBuilder selectedCode = new StringBuilder();
                for (int i = 0, size = subCategories.size(); i < size; i++) {
                    SubCategoryEntity c = subCategories.get(i);
                    if (c.isSelected() && !TextUtils.isEmpty(c.getThreeCategoryCode())) {
                        if (!selectedCode.toString().isEmpty()) {
                            selectedCode.append(",");
                        }
                        selectedCode.append(c.getThreeCategoryCode());
                    }
                }
                String selectedCategoryCodes = selectedCode.toString();
                if (TextUtils.isEmpty(selectedCategoryCodes)) {
                    showTip(getString(R.string.login_tips_select_third_category));
                    return;
                }
                // The entity now holds the big category, the comma list of first-level codes and
                // this comma list of third-level codes.
                selectedCategory.setThreeCategoryCode(selectedCategoryCodes);
                // Posted before navigating, so any subscriber receives the selection before
                // SelectCategoryActivity is shown.
                EventBus.getDefault().post(new SettleServiceHandler(selectedCategory));
                startPage(SelectCategoryActivity.class, null);
                finishActivity();
            }
        });
        titleBar.setRightTextColor(ContextCompat
                .getColor(this, R.color.login_color_0c8ee8));
        subCategoryList = (RecyclerView) findViewById(R.id.rv_sub_category);
        subCategoryList.setLayoutManager(new LinearLayoutManager(this));
        subCategoryList.setHasFixedSize(true);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.login_common_divider));
        subCategoryList.addItemDecoration(decoration);
        // Same view id that the first-level page hides; here it is wired up.
        selectAllBox = (CheckBox) findViewById(R.id.cb_sub_select_all);
        selectAllBox.setOnClickListener(this);
        selectAllBox.setOnCheckedChangeListener(this);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.lv_category);
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                loadSubCategories();
            }

            @Override
            public void onReload() {

            }
        });
    }

    @Override
    protected final void initViews() {
        // Filled before the query because loadSubCategories reads its first-level code.
        selectedCategory = new SelectedCategoryEntity();
        Intent intent = getIntent();
        // Dereferenced immediately, so the "large" extra is required.
        LargeCategoryEntity largeCategory = intent.getParcelableExtra("large");
        selectedCategory.setBigCateCode(largeCategory.getBigCateCode());
        selectedCategory.setBigCateName(largeCategory.getBigCateName());
        // The comma list built by SelectFirstCategoryActivity; it becomes the third argument of
        // the query.
        selectedCategory.setOneCategoryCode(intent.getStringExtra("first"));
        subCategories = new ArrayList<>();
        adapter = new ThirdCategoryAdapter(subCategories, this);
        subCategoryList.setAdapter(adapter);
        loadSubCategories();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.login_activity_select_sub_category;
    }

    /**
     * On data, the rows are replaced in place; a missing category entity shows the error message
     * instead. A transport error shows the retryable error state and a tip.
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
            showTip(R.string.login_error_txt);
        }
    };

    @Override
    public final void reload() {
        for (SubCategoryEntity entity : subCategories) {
            if (!entity.isSelected()) {
                selectAllBox.setChecked(false);
                return;
            }
        }
        selectAllBox.setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            selectAllBox.setButtonDrawable(R.drawable.login_ic_complete);
        } else {
            selectAllBox.setButtonDrawable(R.drawable.login_ic_no_complete);
        }
    }

    private void loadSubCategories() {
        // "3" with the comma list of first-level codes and no big category code.
        CategoryQueryTask task = new CategoryQueryTask("", "3", selectedCategory.getOneCategoryCode());
        task.setCallback(queryTask);
        task.execute();
    }

    private final class ThirdCategoryAdapter extends BaseListAdapter {

        /**
         * The activity itself; the holder calls it after each toggle so the select-all box follows
         * the rows.
         */
        private final Retryable retryable;

        ThirdCategoryAdapter(List<SubCategoryEntity> categories, Retryable retryable) {
            super(categories);
            this.retryable = retryable;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThirdCategoryViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.login_item_select_sub_category, new LinearLayout(parent.getContext()), false));
        }

        private final class ThirdCategoryViewHolder extends BaseViewHolder implements View.OnClickListener {

            private final ImageView iconView;
            private final TextView nameText;

            ThirdCategoryViewHolder(View itemView) {
                super(itemView);
                iconView = (ImageView) itemView.findViewById(R.id.iv_sub_category_icon);
                nameText = (TextView) itemView.findViewById(R.id.tv_sub_category_name);
                itemView.setOnClickListener(this);
            }

            @Override
            public final void onClick(View v) {
                // A negative position means the holder is detached from the data, so the tap is
                // ignored.
                if (getAdapterPosition() < 0) {
                    return;
                }
                ((SubCategoryEntity) items.get(getAdapterPosition())).setSelected(!((SubCategoryEntity) items.get(getAdapterPosition())).isSelected());
                // Runs after the flag flips, so reload sees the new state of this row.
                if (retryable != null) {
                    retryable.reload();
                }
                // Rebinds just this row so its icon changes.
                notifyItemChanged(getAdapterPosition());
            }

            @Override
            public final void bindData(Object data) {
                SubCategoryEntity entity = (SubCategoryEntity) data;
                if (entity.isSelected()) {
                    iconView.setImageResource(R.drawable.login_ic_complete);
                } else {
                    iconView.setImageResource(R.drawable.login_ic_no_complete);
                }
                // Rows show the third-level name, while the first-level page shows the first-level
                // name.
                nameText.setText(entity.getThreeCategoryName());
            }
        }
    }
}
