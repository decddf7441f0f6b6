/*
 * Lets a seller create or rename a first-level shop category and list, add, rename and delete the
 * second-level categories under it. initViews reads the intent extras and queries a config. On
 * success or error it calls refreshCategoryViews, which picks the title and visibilities from
 * isZYAuto, canCreateSecond and categoryCode, and in edit mode calls loadSecondCategories. Dialog
 * confirmations arrive in dialogCallback, which branches on operType and operCategory to a
 * categoryApi call. On success that call updates categoryCode, categoryName, secondCategories or
 * categoryAdapter and posts a GoodsService event. A type 2002 event reaching onSuningEvent reloads
 * the second-level list.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.common.GoodsService;
import com.mivaro.snaroundseller.goods.module.shopcategory.adapter.CategoryAdapter;
import com.mivaro.snaroundseller.goods.module.shopcategory.dialog.EditCategoryDialog;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgAppConfig;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgCategoryOperation;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgCategoryOperationResult;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgSecondCategory;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgSecondCategoryBean;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgSecondCategoryResult;
import com.mivaro.snaroundseller.goods.module.shopcategory.sort.CategoryApi;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类修改
 */
public class SasgCategoryModifyActivity extends AbsSnaroundsellerActivity implements View.OnClickListener,
        EditCategoryDialog.CategoryEditListener {

    /**
     * Built in code by initData rather than looked up from the layout; refreshCategoryViews sets
     * its title.
     */
    HeaderBar headerView;
    OpenplatFormLoadingView loadingView;

    Button firstLevelButton;
    EditText categoryEdit;
    TextView sortSecondLevel;
    RelativeLayout secondContent;
    private TextView addSecondLevel;
    private RecyclerView secondList;

    /**
     * Stays false unless the intent carries the extra, so with no extra the second-level area is
     * hidden.
     */
    boolean canCreateSecond;

    // 一级分类编码
    String categoryCode;

    // 一级分类名称
    String categoryName;

    // 二级分类数据
    List<SasgSecondCategoryBean> secondCategories = new ArrayList<>();

    /**
     * Null until the first non-empty second-level load; each such load replaces it with a new
     * adapter over secondCategories.
     */
    CategoryAdapter categoryAdapter;

    // 是否智云自动分类
    boolean isZYAuto;

    // 接口
    CategoryApi categoryApi;

    LinearLayout secondLabel;
    LinearLayout addSecondLayout;

    @Override
    protected final int getLayoutId() {
        return R.layout.sasg_activity_shop_category_modify;
    }

    /**
     * Binds the views, creates categoryApi and wires click and retry listeners; it loads no data
     * itself.
     */
    @Override
    protected final void initData() {
        categoryApi = new CategoryApi();
        firstLevelButton = (Button) findViewById(R.id.btn_mod_first_level);
        categoryEdit = (EditText) findViewById(R.id.ed_shop_category);
        sortSecondLevel = (TextView) findViewById(R.id.tv_sort_second_level);
        secondLabel = (LinearLayout) findViewById(R.id.lin_second_label);
        secondContent = (RelativeLayout) findViewById(R.id.lin_second_content);
        addSecondLevel = (TextView) findViewById(R.id.tv_add_second_level);
        addSecondLayout = (LinearLayout) findViewById(R.id.lin_add_second_level);
        secondList = (RecyclerView) findViewById(R.id.rv_second_level);
        // 设置该RacyclerView的ItemAnimator
        ((SimpleItemAnimator) secondList.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        secondList.setLayoutManager(manager);

        headerView = new HeaderBar(this);
        headerView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoDataText(getString(R.string.sasg_shop_category_get_empty));
        loadingView.setErrorText(getString(R.string.network_error_openplatform));
        // Retry and reload do the same thing: show the spinner and query the second-level list
        // again for the current categoryCode.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                loadingView.showLoading();
                loadSecondCategories();
            }

            @Override
            public void onReload() {
                loadingView.showLoading();
                loadSecondCategories();
            }
        });
        // This listener on categoryEdit is only a default; refreshCategoryViews clears it in edit
        // mode and sets it again in add mode.
        firstLevelButton.setOnClickListener(this);
        categoryEdit.setOnClickListener(this);
        sortSecondLevel.setOnClickListener(this);
        addSecondLevel.setOnClickListener(this);
    }

    @Override
    protected final void initViews() {
        // 获取intent数据
        if (getIntent().hasExtra("categoryCode")) {
            categoryCode = getIntent().getStringExtra("categoryCode");
        }
        if (getIntent().hasExtra("categoryName")) {
            categoryName = getIntent().getStringExtra("categoryName");
        }
        if (getIntent().hasExtra("canCreateSecond")) {
            canCreateSecond = getIntent().getBooleanExtra("canCreateSecond", true);
        }
        if (getIntent().hasExtra("isZYAuto")) {
            isZYAuto = getIntent().getBooleanExtra("isZYAuto", false);
        }

        // The view state is set the same way whether the config call succeeds or fails. The config
        // can only hide more, because its check runs after refreshCategoryViews has set the
        // visibilities.
        CategoryApi.queryCategoryList(new AjaxCallBackWrapper<SasgAppConfig>(SasgCategoryModifyActivity.this) {
            @Override
            public void handleData(SasgAppConfig sasgAppConfig) {
                refreshCategoryViews(SasgCategoryModifyActivity.this);

                // 这里的判断分类页面的二级分类创建按钮是是否要隐藏
                if (sasgAppConfig != null) {
                    String classifiedBtnShow = sasgAppConfig.getClassifiedBtnShow();
                    // Only the exact value "0" hides the add row, the label and the list; null,
                    // empty or any other value leaves refreshCategoryViews' choice in place.
                    if (!TextUtils.isEmpty(classifiedBtnShow) && "0".equals(classifiedBtnShow)) {
                        addSecondLayout.setVisibility(View.GONE);
                        secondLabel.setVisibility(View.GONE);
                        secondContent.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void handleError(int i) {
                refreshCategoryViews(SasgCategoryModifyActivity.this);
            }
        });
    }

    /**
     * Sets up the screen from four inputs. When isZYAuto is on, the add row is always hidden, and
     * the label and list show only if canCreateSecond. An existing categoryCode then means edit
     * mode. When isZYAuto is off, an empty code means add mode and a non-empty code means edit
     * mode, where the first-level button shows.
     */
    static void refreshCategoryViews(final SasgCategoryModifyActivity context) {

        if (context.isZYAuto) {// 智云优化开启时，只有编辑状态下才有二级分类
            context.addSecondLayout.setVisibility(View.GONE);
            if (context.canCreateSecond) {
                context.secondLabel.setVisibility(View.VISIBLE);
                context.secondContent.setVisibility(View.VISIBLE);
            } else {// 入参canCreateSecond为false的情况时的处理
                context.secondLabel.setVisibility(View.GONE);
                context.secondContent.setVisibility(View.GONE);
            }
            // 编辑状态
            if (!TextUtils.isEmpty(context.categoryCode)) {
                context.categoryEdit.setText(context.categoryName);
                context.headerView.setTitle(context.getString(R.string.sasg_shop_category_modify_title));
                context.loadSecondCategories();
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                context.firstLevelButton.setVisibility(View.INVISIBLE);
                context.categoryEdit.setOnClickListener(null);
            }
        } else {// 智云优化关闭状态
            if (context.canCreateSecond) {
                context.addSecondLayout.setVisibility(View.VISIBLE);
                context.secondLabel.setVisibility(View.VISIBLE);
                context.secondContent.setVisibility(View.VISIBLE);
            } else {// 入参canCreateSecond为false的情况时的处理
                context.addSecondLayout.setVisibility(View.GONE);
                context.secondLabel.setVisibility(View.GONE);
                context.secondContent.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(context.categoryCode)) {// 添加一级分类
                // Replaces a null code with "" so later calls get an empty string.
                // loadSecondCategories is not called in this branch, so the spinner is hidden here
                // directly.
                context.categoryCode = "";
                context.headerView.setTitle(context.getString(R.string.sasg_shop_category_select_add));
                context.loadingView.hideLoading();
                context.firstLevelButton.setVisibility(View.INVISIBLE);
                // In add mode, tapping the name field opens the creation dialog, the same as the
                // first-level button.
                context.categoryEdit.setOnClickListener(context);
            } else {// 编辑状态，可以修改一级分类
                context.categoryEdit.setText(context.categoryName);
                context.headerView.setTitle(context.getString(R.string.sasg_shop_category_modify_title));
                context.loadSecondCategories();
                context.firstLevelButton.setVisibility(View.VISIBLE);
                context.categoryEdit.setOnClickListener(null);
            }
        }

    }

    @Override
    public final String getPageTitle() {
        // Returns null because the title is shown through headerView instead.
        return null;
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.btn_mod_first_level || vId == R.id.ed_shop_category) {// 一级分类
            // Both code and name must be non-empty to count as editing; otherwise a blank creation
            // dialog opens. The trailing argument pairs (0,0), (0,1), (1,0) and (1,1) used in this
            // class line up with the operCategory/operType branches of dialogCallback.
            if (TextUtils.isEmpty(categoryCode) || TextUtils.isEmpty(categoryName)) {// 新建
                // 弹窗
                final EditCategoryDialog addDialog = EditCategoryDialog.newInstance("", "", 0, 0);
                addDialog.setContext(this);
                addDialog.show(getFragmentManager(), "SasgModifyCategoryFragment");
                addDialog.setListener(dialogCallback);
            } else {// 编辑一级分类
                // 修改一级分类
                final EditCategoryDialog modifyDialog = EditCategoryDialog.newInstance(categoryEdit.getText().toString(),
                        categoryCode, 0, 1);
                modifyDialog.setContext(this);
                modifyDialog.show(getFragmentManager(), "SasgModifyCategoryFragment");
                modifyDialog.setListener(dialogCallback);
            }

        } else if (vId == R.id.tv_sort_second_level) {// 二级分类排序
            // The sort page gets only the parent categoryCode.
            Bundle bundle = new Bundle();
            bundle.putString("categoryCode", categoryCode);
            startPage(SasgSecondCategorySortActivity.class, bundle);
        } else if (vId == R.id.tv_add_second_level) {// 新增二级分类
            // Second-level categories need a parent. After a first-level creation succeeds, both
            // fields are set, so this check then passes.
            if (TextUtils.isEmpty(categoryCode) || TextUtils.isEmpty(categoryName)) {
                showTip("请创建一级分类");
                return;
            }
            // The cap counts the local list. For example, 98 items still opens the dialog and 99
            // shows the limit tip.
            if (secondCategories != null && secondCategories.size() < 99) {
                // 新建二级分类
                final EditCategoryDialog addDialog = EditCategoryDialog.newInstance("", categoryCode, 1, 0);
                addDialog.setContext(this);
                addDialog.show(getFragmentManager(), "SasgModifyCategoryFragment");
                addDialog.setListener(dialogCallback);
            } else {
                showTip("您创建的数量已达上限，建议您删除后再新建~");
            }

        }
    }

    /**
     * An edit dialog recreated after a configuration change has lost its listener and confirms
     * through this host instead.
     */
    @Override
    public void onConfirm(int position, String name, String code, int operCategory, int operType) {
        // Forwards to dialogCallback so a confirm reaching the host takes the same path as one
        // reaching the dialog's own listener.
        dialogCallback.onConfirm(position, name, code, operCategory, operType);
    }

    /**
     * Shared by every edit dialog. operType 0 creates and 1 renames; operCategory 0 acts on the
     * first level and any other value on the second. Each branch shows a cancelable spinner,
     * dismisses it on success or error, and treats a return flag of exactly "Y" as success.
     */
    private EditCategoryDialog.CategoryEditListener dialogCallback = new EditCategoryDialog.CategoryEditListener() {

        @Override
        public void onConfirm(final int index, final String name, final String code, int operCategory, int operType) {

            if (operType == 0) {// 新建分类
                if (operCategory == 0) {// 新建一级分类

                    showCancelableLoading();
                    // Creating a first-level and a second-level category both go through addCategory.
                    // Here the code is empty; the second-level branch passes the parent's code.
                    categoryApi.addCategory("", name, new NetCallback<SasgCategoryOperation>() {
                        @Override
                        public void onSuccess(SasgCategoryOperation sasgCategoryAssort) {
                            super.onSuccess(sasgCategoryAssort);
                            dismissLoading();
                            if ("Y".equals(sasgCategoryAssort.getReturnFlag())) {
                                // Taking the new id from the response switches the screen into
                                // edit state. With code and name both set, the next tap opens the
                                // rename dialog and adding second-level categories is allowed.
                                categoryCode = sasgCategoryAssort.getManageAssort().getProtypeid();
                                categoryName = name;

                                firstLevelButton.setVisibility(View.VISIBLE);
                                categoryEdit.setText(categoryName);
                                GoodsService event = new GoodsService();
                                // Posts type 2001; onSuningEvent here reacts only to 2002, so this
                                // one does not reload the list.
                                event.type = 2001;
                                EventBus.getDefault().post(event);
                            } else {
                                showTip(ErrorMessageUtils.getErrorMessage(SasgCategoryModifyActivity.this, sasgCategoryAssort.getErrorMsg()));
                            }
                        }

                        @Override
                        public void onError(VolleyNetError volleyError) {
                            super.onError(volleyError);
                            dismissLoading();
                            showTip(getString(R.string.network_warn));
                        }
                    });
                } else {// 新建二级分类
                    showCancelableLoading();
                    // code here is the parent's categoryCode that the dialog was opened with. The
                    // list is not touched directly; the 2002 event posted on success drives the
                    // reload through onSuningEvent.
                    categoryApi.addCategory(code, name, new NetCallback<SasgCategoryOperation>() {

                        @Override
                        public void onSuccess(SasgCategoryOperation sasgCategoryAssort) {
                            super.onSuccess(sasgCategoryAssort);
                            dismissLoading();
                            if ("Y".equals(sasgCategoryAssort.getReturnFlag())) {
                                GoodsService event = new GoodsService();
                                event.type = 2002;
                                EventBus.getDefault().post(event);
                            } else {
                                showTip(ErrorMessageUtils.getErrorMessage(SasgCategoryModifyActivity.this, sasgCategoryAssort.getErrorMsg()));
                            }
                        }

                        @Override
                        public void onError(VolleyNetError volleyError) {
                            super.onError(volleyError);
                            dismissLoading();
                            showTip(getString(R.string.network_warn));
                        }
                    });
                }
            } else if (1 == operType) {// 修改分类
                if (operCategory == 0) {// 修改一级分类

                    showCancelableLoading();
                    // Renaming a first level passes an empty parent id. Only the text field is
                    // updated; the categoryName field keeps its old value.
                    categoryApi.updateCategory("", name, code, new NetCallback<SasgCategoryOperationResult>() {
                        @Override
                        public void onSuccess(SasgCategoryOperationResult sasgCategoryAssort) {
                            super.onSuccess(sasgCategoryAssort);
                            dismissLoading();
                            if ("Y".equals(sasgCategoryAssort.getReturnFlag())) {
                                categoryEdit.setText(name);
                                GoodsService event = new GoodsService();
                                event.type = 2001;
                                EventBus.getDefault().post(event);
                            } else {
                                showTip(ErrorMessageUtils.getErrorMessage(SasgCategoryModifyActivity.this, sasgCategoryAssort.getErrorMsg()));
                            }
                        }

                        @Override
                        public void onError(VolleyNetError volleyError) {
                            super.onError(volleyError);
                            dismissLoading();
                            showTip(getString(R.string.network_warn));
                        }
                    });
                } else {// 修改二级分类

                    showCancelableLoading();
                    // index is the position set on the dialog by showModifyDialog. Parent and own
                    // ids are read from secondCategories at confirm time, so the list must still
                    // hold the same item at that index.
                    categoryApi.updateCategory(secondCategories.get(index).getParentid(), name,
                            secondCategories.get(index).getProtypeid(), new NetCallback<SasgCategoryOperationResult>() {
                                @Override
                                public void onSuccess(SasgCategoryOperationResult sasgCategoryAssort) {
                                    super.onSuccess(sasgCategoryAssort);
                                    dismissLoading();
                                    if ("Y".equals(sasgCategoryAssort.getReturnFlag())) {
                                        // Renames the row in place so it shows at once; the 2002
                                        // event posted next also triggers a full reload.
                                        secondCategories.get(index).setPtname(name);
                                        categoryAdapter.notifyDataSetChanged();
                                        GoodsService event = new GoodsService();
                                        event.type = 2002;
                                        EventBus.getDefault().post(event);
                                    } else {
                                        showTip(ErrorMessageUtils.getErrorMessage(SasgCategoryModifyActivity.this, sasgCategoryAssort.getErrorMsg()));
                                    }
                                }

                                @Override
                                public void onError(VolleyNetError volleyError) {
                                    super.onError(volleyError);
                                    dismissLoading();
                                    showTip(getString(R.string.network_warn));
                                }
                            });
                }
            }
        }
    };

    // 修改二级分类
    public final void showModifyDialog(int position, String categoryName) {
        // The position stored on the dialog comes back as index in dialogCallback, which uses it
        // to find the item to rename.
        final EditCategoryDialog modifyDialog = EditCategoryDialog.newInstance(categoryName, categoryCode, 1, 1);
        modifyDialog.setContext(this);
        modifyDialog.show(getFragmentManager(), "SasgModifyCategoryFragment");
        modifyDialog.setPosition(position);
        modifyDialog.setListener(dialogCallback);
    }


    /**
     * Asks for confirmation first, with a stronger message when the item reports existProduct "Y".
     */
    public final void deleteSecondCategory(final int position) {
        SasgSecondCategoryBean sasgSecondCategoryBean = secondCategories.get(position);
        String message = getString(R.string.sasg_shop_category_sure_del);
        if ("Y".equals(sasgSecondCategoryBean.getExistProduct())) {
            message = "当前分类下有商品，确认删除？";
        }
        // Only the second listener does any work; the first has an empty body.
        showDialog(message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelableLoading();
                // The item is read again by position when the click happens, not when the dialog
                // was built.
                categoryApi.deleteCategory(secondCategories.get(position).getParentid(), secondCategories.get(position).getProtypeid(),
                        secondCategories.get(position).getPtname(),
                        new NetCallback<SasgCategoryOperationResult>() {
                            @Override
                            public void onSuccess(SasgCategoryOperationResult sasgCategoryAssort) {
                                super.onSuccess(sasgCategoryAssort);
                                dismissLoading();
                                if ("Y".equals(sasgCategoryAssort.getReturnFlag())) {
                                    // After the row is removed, refreshSortVisibility reads the
                                    // adapter's item count. Deleting the last of one item gives 0
                                    // and hides the sort link.
                                    categoryAdapter.removeItem(position);
                                    GoodsService event = new GoodsService();
                                    event.type = 2002;
                                    EventBus.getDefault().post(event);
                                    refreshSortVisibility(SasgCategoryModifyActivity.this);
                                } else {
                                    showTip(ErrorMessageUtils.getErrorMessage(SasgCategoryModifyActivity.this, sasgCategoryAssort.getErrorMsg()));
                                }
                            }

                            @Override
                            public void onError(VolleyNetError volleyError) {
                                super.onError(volleyError);
                                dismissLoading();
                                showTip(getString(R.string.network_warn));
                            }
                        });
            }
        });
    }

    /**
     * Any other event type is ignored.
     */
    public void onSuningEvent(GoodsService event) {
        // 二级分类有变动时重新查询
        if (event.type == 2002) {
            loadSecondCategories();
        }
    }

    /**
     * 查询二级分类关联
     */
    final void loadSecondCategories() {

        // Queries the second-level list for categoryCode, which is "" in add mode.
        categoryApi.queryAssortLink(categoryCode, new AjaxCallBackWrapper<SasgSecondCategory>(SasgCategoryModifyActivity.this) {

            @Override
            public void handleData(SasgSecondCategory sasgSecondCategory) {
                // The spinner is hidden on every data response, including ones with a null or
                // empty flag that change nothing else.
                loadingView.hideLoading();
                if (sasgSecondCategory != null && !TextUtils.isEmpty(sasgSecondCategory.getReturnFlag())) {
                    if (sasgSecondCategory.getReturnFlag().equals("Y")) {
                        SasgSecondCategoryResult sasgSecondCategoryResult = sasgSecondCategory.getSecAssort();
                        if (sasgSecondCategoryResult != null) {
                            List<SasgSecondCategoryBean> sasgSecondCategoryBeans = sasgSecondCategoryResult.getList();
                            // A null or empty list leaves secondCategories and the adapter as they
                            // were. For example, if the last item is deleted elsewhere, the old
                            // rows stay shown.
                            if (sasgSecondCategoryBeans != null && sasgSecondCategoryBeans.size() != 0) {
                                secondCategories.clear();
                                secondCategories.addAll(sasgSecondCategoryBeans);

                                String type = sasgSecondCategoryResult.getPttype();
                                // A pttype of "1" switches isZYAuto on; nothing here ever turns it
                                // back off.
                                if (!TextUtils.isEmpty(type) && "1".equals(type)) {
                                    isZYAuto = true;
                                }
                                // The adapter is rebuilt over the same shared list and told the
                                // current mode before being attached.
                                categoryAdapter = new CategoryAdapter(SasgCategoryModifyActivity.this, secondCategories);
                                categoryAdapter.setZYAuto(isZYAuto);
                                secondList.setAdapter(categoryAdapter);
                                refreshSortVisibility(SasgCategoryModifyActivity.this);
                            }
                        }
                    } else {
                        // A flag other than "Y" shows the error view and the server's message.
                        loadingView.showError();
                        showTip(ErrorMessageUtils.getErrorMessage(SasgCategoryModifyActivity.this, sasgSecondCategory.getErrorMsg()));
                    }
                }
            }

            @Override
            public void handleError(int i) {
                loadingView.showError();
            }
        });


        // Runs as soon as the request is issued, using isZYAuto as it is now; a response that
        // turns it on hides the link later through refreshSortVisibility.
        if (isZYAuto) {// 智云优化开启 隐藏
            sortSecondLevel.setVisibility(View.GONE);
        }
    }

    /**
     * The sort link shows only when isZYAuto is off and the adapter holds at least one item. It
     * reads categoryAdapter, so it must be called after an adapter exists.
     */
    static void refreshSortVisibility(SasgCategoryModifyActivity context) {
        if (context.isZYAuto) {// 智云优化不显示排序
            context.sortSecondLevel.setVisibility(View.GONE);
        } else {
            if (context.categoryAdapter.getItems().size() == 0) {// 二级分类为0，排序隐藏
                context.sortSecondLevel.setVisibility(View.GONE);
            } else {
                context.sortSecondLevel.setVisibility(View.VISIBLE);
            }
        }
    }

}
