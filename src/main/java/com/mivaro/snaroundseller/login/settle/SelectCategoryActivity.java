/*
 * Lets the seller choose a business category, save it, and then go on to the store-info web page.
 * On start it loads any category already saved and fills selectedCategory and the text view from
 * it. Tapping the text opens SelectLargeCategoryActivity, and the choice comes back through
 * onSuningEvent as a SelectedCategoryEntity that replaces selectedCategory. The title-bar submit
 * text saves selectedCategory's three codes with CategorySaveTask and, on success, opens
 * SettleWebViewActivity with a URL built from the big category code.
 */
package com.mivaro.snaroundseller.login.settle;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundseller.login.settle.entity.category.CategoryInfoEntity;
import com.mivaro.snaroundseller.login.settle.entity.category.CategoryInfoResult;
import com.mivaro.snaroundseller.login.settle.entity.category.SaveCategoryResult;
import com.mivaro.snaroundseller.login.settle.entity.category.SelectedCategoryEntity;
import com.mivaro.snaroundseller.login.settle.entity.category.SubCategoryEntity;
import com.mivaro.snaroundseller.login.settle.event.SettleServiceHandler;
import com.mivaro.snaroundseller.login.settle.task.CategoryInfoTask;
import com.mivaro.snaroundseller.login.settle.task.CategorySaveTask;
import com.mivaro.snaroundseller.login.settle.web.SettleWebViewActivity;
import com.mivaro.snaroundseller.tools.openplatform.tools.Logger;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.List;

/**
 * 功   能：选择经营类目
 */
public class SelectCategoryActivity extends BaseSettleActivity {

    /**
     * 选择的类目
     */
    SelectedCategoryEntity selectedCategory = new SelectedCategoryEntity();
    /**
     * 选择类目文本框
     */
    TextView categoryText;

    @Override
    protected final int getTitleRes() {
        return R.string.login_category_select;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_select_category) {

            startPage(SelectLargeCategoryActivity.class, null);

        }
    }

    @Override
    protected final void initViews() {
        // The callback writes categoryText, which is bound in initData, so that view must exist by
        // the time the response arrives.
        CategoryInfoTask categoryInfoTask = new CategoryInfoTask();
        categoryInfoTask.setCallback(new AjaxCallBackWrapper<CategoryInfoResult>(this) {
            @Override
            public void handleData(CategoryInfoResult respObject) {
                dismissLoading();
                // Only a "Y" flag with a non-null entity changes anything; otherwise the text
                // stays empty and the user has to pick a category.
                if ("Y".equalsIgnoreCase(respObject.getReturnFlag())) {

                    CategoryInfoEntity categoryInfoEntity = respObject.getCategoryInfoEntity();
                    if (categoryInfoEntity != null) {
                        selectedCategory.setBigCateCode(categoryInfoEntity.getBigCateCode());
                        categoryText.setText(categoryInfoEntity.getBigCateName());
                        List<SubCategoryEntity> subCategoryEntityList = categoryInfoEntity.getSubCategoryEntityList();
                        if (subCategoryEntityList != null && !subCategoryEntityList.isEmpty()) {
                            // Non-empty codes are joined with commas, e.g. sub entries with
                            // one-level codes "A", "" and "B" give "A,B". The separator is added
                            // only when the builder already holds text, so no comma appears first
                            // or twice.
                            StringBuilder oneCodesSB = new StringBuilder();
                            StringBuilder threeCodesSB = new StringBuilder();
                            for (SubCategoryEntity temp : subCategoryEntityList) {
                                if (!TextUtils.isEmpty(temp.getOneCategoryCode())) {
                                    if (!oneCodesSB.toString().isEmpty()) {
                                        oneCodesSB.append(",");
                                    }
                                    oneCodesSB.append(temp.getOneCategoryCode());
                                }
                                if (!TextUtils.isEmpty(temp.getThreeCategoryCode())) {
                                    if (!threeCodesSB.toString().isEmpty()) {
                                        threeCodesSB.append(",");
                                    }
                                    threeCodesSB.append(temp.getThreeCategoryCode());
                                }
                            }
                            // When the list is null or empty these setters are skipped and both
                            // codes keep what selectedCategory already held.
                            selectedCategory.setOneCategoryCode(oneCodesSB.toString());
                            selectedCategory.setThreeCategoryCode(threeCodesSB.toString());
                        }
                    }
                }

            }

            @Override
            public void handleError(int errorNo) {
                dismissLoading();
            }
        });
        categoryInfoTask.execute();
        showCancelableLoading();
    }

    @Override
    protected final void initData() {
        super.initData();
        titleBar.addEmptyRightText();
        titleBar.setRightVisibility(View.VISIBLE);
        titleBar.setRightText(R.string.login_submit_text);
        titleBar.setRightTextColor(ContextCompat.getColor(this, R.color.login_color_0c8ee8));
        // 点击标题栏右侧按钮
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible text is checked, not selectedCategory; the text is only set together
                // with a category from the server or from the picker.
                if (TextUtils.isEmpty(categoryText.getText().toString())) {
                    showTip(R.string.login_category_select_hint);
                    return;
                }
                CategorySaveTask categorySaveTask = new CategorySaveTask(selectedCategory.getBigCateCode(), selectedCategory.getOneCategoryCode(), selectedCategory.getThreeCategoryCode());
                categorySaveTask.setCallback(new AjaxCallBackWrapper<SaveCategoryResult>(SelectCategoryActivity.this) {
                    @Override
                    public void handleData(SaveCategoryResult respObject) {
                        dismissLoading();
                        if ("Y".equalsIgnoreCase(respObject.getReturnFlag())) {

                            Bundle bundle = new Bundle();
                            bundle.putString("title", getString(R.string.login_open_shop_title_01));
                            // addStoreInfoUrl is a format string filled with "1" and the big
                            // category code; this activity does not finish, so going back returns
                            // here.
                            bundle.putString("url", String.format(ServerUrls.addStoreInfoUrl, "1", selectedCategory.getBigCateCode()));
                            startPage(SettleWebViewActivity.class, bundle);
                        } else {
                            showMessage(respObject.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(int errorNo) {
                        dismissLoading();
                        showTip(getString(R.string.login_error_txt));
                    }
                });
                categorySaveTask.execute();
                showCancelableLoading();
            }
        });
        categoryText = (TextView) findViewById(R.id.tv_select_category);
        categoryText.setOnClickListener(this);

    }

    /**
     * 功能：点击选择类目回调方法
     *
     * @param event 事件信息对象
     */
    public void onSuningEvent(SettleServiceHandler event) {
        // A null payload is ignored. A payload of another type throws in the cast before the
        // assignment; that exception is caught and printed, and the previous selection stays. A
        // valid payload replaces the whole entity, so codes loaded at start are dropped.
        Object payload = event.payload;
        if (payload != null) {
            try {

                selectedCategory = (SelectedCategoryEntity) payload;
                new StringBuilder("[onSuningEvent] 选择的类目信息：").append(selectedCategory);
                Logger.stopTrace();
                categoryText.setText(selectedCategory.getBigCateName());
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.login_activity_select_category;
    }

    @Override
    public final String getPageTitle() {
        return null;
    }
}
