/*
 * Screen that lists a shop's first-level categories and lets the seller create, edit, reorder and
 * delete them. initData wires the views and the loading view's retry, initViews attaches
 * FirstCategoryManagerAdapter to the shared categories list and starts loadCategories, which
 * replaces that list with the server result and updates the count text, edit mode, plus button and
 * sort action. openModify and confirmDelete take a position in categories; a successful delete
 * posts a GoodsService event of type 2001, and onSuningEvent reloads on types 2001 and 2002.
 * onClick opens the create page only while fewer than 99 categories exist.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.common.GoodsService;
import com.mivaro.snaroundseller.goods.module.shopcategory.adapter.FirstCategoryManagerAdapter;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgCategoryOperation;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgFirstCategory;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgFirstCategoryBean;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgFirstCategoryResult;
import com.mivaro.snaroundseller.goods.module.shopcategory.sort.CategoryApi;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves both the add button and, when shown, the plus button.
 */
public class SasgCategoryManagerActivity extends AbsSnaroundsellerActivity implements View.OnClickListener {

    HeaderBar titleBar;
    OpenplatFormLoadingView loadingView;
    private RecyclerView recyclerView;
    FirstCategoryManagerAdapter adapter;
    LinearLayout addLayout;
    View plusButton;

    /**
     * Set true when the server's pttype is "1"; it drives the adapter's edit mode, hides the plus
     * button and sort action, and is passed to the modify page.
     */
    boolean isZyAuto;
    /**
     * Zero until a load succeeds with a non-empty list, so creating is allowed before that.
     */
    int categoryCount;
    TextView newCategoryText;
    /**
     * Starts as an empty list handed to the adapter in initViews, then is replaced by each
     * successful load.
     */
    List<SasgFirstCategoryBean> categories = new ArrayList<>();

    /**
     * Ensures the sort action is added to the title bar only once, since loadCategories runs again
     * on retry and on events.
     */
    boolean sortShown;

    private CategoryApi presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.sasg_activity_shop_category_manager;
    }

    @Override
    protected void initData() {
        // Used only for deleting; the category query is a static call on CategoryApi.
        presenter = new CategoryApi();

        isZyAuto = false;

        addLayout = findViewById(R.id.ll_sasg_icon_shop_category_add);

        newCategoryText = findViewById(R.id.tv_new_activity);

        recyclerView = findViewById(R.id.sasg_rv_shop_category_manager_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        loadingView = findViewById(R.id.loading_view);
        loadingView.setNoDataText(getString(R.string.sasg_shop_category_get_empty));
        loadingView.setErrorText(getString(R.string.network_error_openplatform));
        // Retry and reload behave the same: show the spinner and query again.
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

        // 标题设置
        titleBar = new HeaderBar(this);
        titleBar.setTitle(getString(R.string.sasg_shop_category_manager_title));
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });

        View addButton = findViewById(R.id.btn_sasg_icon_shop_category_add);
        plusButton = findViewById(R.id.btn_sasg_icon_shop_category_plus);
        // Only the add button is wired here; the plus button gets its listener in loadCategories
        // once pttype shows it is allowed.
        addButton.setOnClickListener(this);
    }

    @Override
    protected void initViews() {

        // Built with the initial empty list and edit mode still false; the real data arrives
        // through setCategories.
        adapter = new FirstCategoryManagerAdapter(categories, this);
        adapter.setEditMode(isZyAuto);
        recyclerView.setAdapter(adapter);

        loadCategories();

    }

    private void loadCategories() {
        CategoryApi.queryFirstCategory(new AjaxCallBackWrapper<SasgFirstCategory>(this) {
            @Override
            public void handleData(SasgFirstCategory response) {
                // The spinner is hidden first, so a null response or empty flag returns with no
                // error view and the old list left in place.
                loadingView.hideLoading();
                if (response == null || TextUtils.isEmpty(response.getReturnFlag())) {
                    return;
                }

                // "Y" is success; any other non-empty flag shows the error view and a mapped
                // message.
                if (response.getReturnFlag().equals("Y")) {//成功

                    SasgFirstCategoryResult firstAssort = response.getFirstAssort();

                    //取出分类集合
                    if (firstAssort == null) {
                        showTip(getString(R.string.sasg_no_category));
                        return;
                    }
                    List<SasgFirstCategoryBean> list = firstAssort.getList();
                    // Returns early, skipping the count, title text, edit mode and adapter updates
                    // below.
                    if (list == null || list.size() == 0) {

                        //新建分类 展示 增加分类
                        addLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    String pttype = firstAssort.getPttype();
                    if (!TextUtils.isEmpty(pttype)) {
                        // Only "1" sets the flag; null, empty or other values leave the current
                        // value.
                        if ("1".equals(pttype)) {
                            isZyAuto = true;
                        }
                    }
                    if (!isZyAuto) {
                        plusButton.setVisibility(View.VISIBLE);
                        plusButton.setOnClickListener(SasgCategoryManagerActivity.this);
                    } else {

                        plusButton.setVisibility(View.GONE);
                    }
                    // The field is replaced with the server list, so positions in openModify and
                    // confirmDelete index this list.
                    categories = firstAssort.getList();
                    // Total must be a decimal integer string or parseInt throws; for total "12",
                    // categoryCount becomes 12 and the text ends in "（12/99）".
                    categoryCount = Integer.parseInt(firstAssort.getTotal());
                    newCategoryText.setText("新建分类（" + firstAssort.getTotal() + "/99）");

                    if (categories.size() > 0) {
                        //新建分类 不展示 增加分类
                        addLayout.setVisibility(View.GONE);

                        // The sort action is added at most once, and only when isZyAuto is false.
                        if (!isZyAuto && !sortShown) {
                            sortShown = true;
                            titleBar.addRightText(getString(R.string.sasg_shop_category_manager_right_sort), getResources().getColor(R.color.sasg_color_0C8EE8), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startPage(SasgFirstCategorySortActivity.class, null);
                                }
                            });
                        }
                    } else {

                        //新建分类 展示 增加分类
                        addLayout.setVisibility(View.VISIBLE);
                    }
                    // The adapter gets the new list reference, since categories was just
                    // reassigned.
                    adapter.setEditMode(isZyAuto);
                    adapter.setCategories(categories);
                } else {
                    loadingView.showError();
                    String errorMsg = ErrorMessageUtils.getErrorMessage(SasgCategoryManagerActivity.this, response.getErrorMsg());
                    showTip(errorMsg);
                }
            }

            @Override
            public void handleError(int errorStatus) {
                // The error view's retry and reload both call loadCategories again.
                loadingView.showError();
            }

        });

    }

    /**
     * Puts code, name, canCreateSecond and isZYAuto in the bundle; canCreateSecond is false only
     * when isleaf and existProduct are both "Y", e.g. a leaf with products gives false, while a
     * non-leaf gives true whatever existProduct is.
     */
    public void openModify(int position) {
        SasgFirstCategoryBean cate = categories.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("categoryCode", cate.getProtypeid());
        bundle.putString("categoryName", cate.getPtname());
        if ("Y".equals(cate.getIsleaf())) {
            if ("Y".equals(cate.getExistProduct())) {
                bundle.putBoolean("canCreateSecond", false);
            } else {
                bundle.putBoolean("canCreateSecond", true);
            }
        } else {
            bundle.putBoolean("canCreateSecond", true);
        }
        bundle.putBoolean("isZYAuto", isZyAuto);
        startPage(SasgCategoryModifyActivity.class, bundle);
    }

    /**
     * The prompt switches to the has-products text when existProduct is "Y"; the first dialog
     * listener does nothing and the second performs the delete.
     */
    public void confirmDelete(final int position) {
        final SasgFirstCategoryBean cate = categories.get(position);
        String tipMsg = getString(R.string.sasg_shop_category_sure_del);
        String tipMsgExitProduct = "当前分类下有商品，确认删除？";
        if ("Y".equals(cate.getExistProduct())) {
            tipMsg = tipMsgExitProduct;
        }
        showDialog(tipMsg, new View.OnClickListener() {
            public void onClick(View v) {

            }
        }, new View.OnClickListener() {
            public void onClick(View v) {
                showCancelableLoading();
                // Deletes by the chosen bean's protypeid and ptname, captured before the dialog
                // opened.
                presenter.deleteCategory("", cate.getProtypeid(), cate.getPtname(), new NetCallback<SasgCategoryOperation>() {
                    @Override
                    public void onSuccess(SasgCategoryOperation operation) {
                        dismissLoading();
                        if (operation.getReturnFlag().equals("Y")) {
                            // Removes by the captured position, then redraws the whole list.
                            categories.remove(position);
                            adapter.notifyDataSetChanged();
                            showTip(R.string.sasg_shop_category_sure_success);

                            // 消息总线通知
                            GoodsService goodsService = new GoodsService();
                            goodsService.type = 2001;
                            EventBus.getDefault().post(goodsService);
                        } else {
                            showTip(operation.getErrorMsg());
                        }
                    }

                    @Override
                    public void onError(VolleyNetError error) {
                        // On a network failure the loading dialog is dismissed and a generic
                        // network warning replaces any server message.
                        super.onError(error);
                        dismissLoading();
                        showTip(getString(R.string.network_warn));
                    }
                });
            }
        });
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    /**
     * Types 2001 and 2002 trigger a fresh query; every other type is ignored.
     */
    public void onSuningEvent(GoodsService event) {
        if (event.type == 2001
                || event.type == 2002) {
            loadCategories();
        }
    }

    @Override
    public void onClick(View view) {
        // The cap comes from the last loaded total: 98 opens the create page, 99 or more shows the
        // limit tip.
        if (categoryCount < 99) {
            // No categoryCode or categoryName extras, unlike openModify, and canCreateSecond is
            // always true here.
            Bundle bundle = new Bundle();
            bundle.putBoolean("canCreateSecond", true);
            bundle.putBoolean("isZYAuto", isZyAuto);
            startPage(SasgCategoryModifyActivity.class, bundle);
        } else {
            showTip("您创建的数量已达上限，建议您删除后再新建~");
        }
    }
}
