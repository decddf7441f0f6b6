/*
 * Lets a seller build or edit the product list of a timed discount promotion, in one of two modes
 * chosen by the operation type of the requestBody read from the launching intent. In mode "1" the
 * products live only in selectedProducts: they come from the intent or through onSuningEvent, are
 * edited or removed locally, and are sent together through PromotionManagementApi when the
 * header's right text is tapped. In mode "2" the list is paged in from FlashSaleApi, and each edit
 * or removal is sent at once as a one-product request through CreatePromotionPresenter, followed
 * by a reload of page 1. Discount edits pass from a dialog's text watcher into the shared
 * discountPrice and discountRate fields, and the confirm button then copies them onto
 * selectedProduct. Stopping the page posts the current request body on EventBus.
 */
package com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.base.BasePromotionActivity;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.adapter.PromotionGoodsAdapter;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.api.CreatePromotionPresenter;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.api.FlashSaleApi;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.api.PromotionManagementApi;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.holder.TypedValueHolder;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.holder.ValueHolder;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.createpromotion.CreatePromotionModel;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.createpromotion.CreatePromotionProductDiscountBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.createpromotion.CreatePromotionRequestBody;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.operationBean;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiondetail.SPPromotionDetailResult;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.model.promotiondetail.SPPromotionDetailResultList;
import com.mivaro.snaroundseller.promotion.util.DecimalInputFilter;
import com.mivaro.snaroundseller.promotion.util.DismissGuardDialog;
import com.mivaro.snaroundseller.promotion.util.PromotionDialog;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

/**
 * 参与促销商品页面
 */
public class SPParticipatePromotionGoodActivity extends BasePromotionActivity {

    /**
     * Serves both the removal in onExit and the edit in onEdit. Each of them calls setListener
     * just before createPromotion, so the success handler always belongs to the most recent
     * one-product request.
     */
    CreatePromotionPresenter promotionManager;
    /**
     * 商品列表
     */
    private RecyclerViewMore productListView;
    /**
     * 商品适配器
     */
    PromotionGoodsAdapter productAdapter;

    /**
     * Full-page loading, error and no-data view. In mode "2" its reload and retry both call
     * reloadFirstPage. In mode "1" it is hidden at once because nothing is fetched.
     */
    private OpenplatFormLoadingView loadingView;

    /**
     * Written by loadPromotionGoods and read by loadCallback when the response arrives. It decides
     * whether a failure shows the list footer error or the full-page error, and whether pageIndex
     * moves forward.
     */
    private boolean loadingMore;

    /**
     * Read from SellerPrefs in initViews. It is both written into requestBody and passed to each
     * detail request.
     */
    private String storeCode;

    /**
     * Copied from the incoming requestBody. It identifies the activity in every FlashSaleApi page
     * request.
     */
    private String activityCode;

    /**
     * The last page shown in mode "2". A load-more asks for pageIndex + 1 and only increments this
     * field after that page comes back non-empty. For example, with pageIndex 1 the request asks
     * for page 2, and pageIndex becomes 2 on success.
     */
    int pageIndex = 1;

    /**
     * Rows asked for per page. Also divides totalCount into the page count that turns the
     * load-more footer off.
     */
    private int pageSize = 10;

    /**
     * Server-side product count from the last successful load. onDataChanged adjusts it by the
     * products marked "1" and "3" to enforce the 50-product limit in mode "2".
     */
    private int totalCount = 0;
    /**
     * 已选择活动商品，预先初始化。
     */
    ArrayList<CreatePromotionProductDiscountBody> selectedProducts = new ArrayList<>();
    /**
     * 折扣管理对话框
     */
    DismissGuardDialog discountDialog;
    /**
     * 添加商品弹层
     */
    private RelativeLayout addGoodLayout;

    /**
     * Hint text inside addGoodLayout, switched by onDataChanged between the add message and the
     * cannot-add message.
     */
    private TextView addGoodHint;

    /**
     * Built in initData. initViews later changes its right text in mode "2", so initData has to
     * run first.
     */
    private HeaderBar titleBar;
    /**
     * 当前选中的商品
     */
    CreatePromotionProductDiscountBody selectedProduct;
    /**
     * 折扣价格
     */
    String discountPrice;
    /**
     * 折扣率
     */
    String discountRate;
    /**
     * 显示折后价
     */
    private TextView discountPriceView;
    /**
     * 参加促销商品activity创建请求
     */
    CreatePromotionRequestBody requestBody;
    /**
     * 商品列表操作监听
     */
    private PromotionGoodsAdapter.OnGoodsActionListener productListener = new PromotionGoodsAdapter.OnGoodsActionListener() {
        // In mode "1" the product is only removed from selectedProducts. In mode "2" it is marked
        // with operate type "3" and sent alone, and page 1 is reloaded once the presenter reports
        // success.
        @Override
        public void onExit(final CreatePromotionProductDiscountBody product) {
            showDialog(getString(R.string.sp_dialog_delete_promotion_dialog_title), getString(R.string.sp_dialog_delete_promotion_dialog_alert_message),
                    getString(R.string.sp_dialog_cancel_text), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }, getString(R.string.sp_dialog_confirm_text), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removal relies on the product's equals method to find the same
                            // object in selectedProducts. The adapter is then handed the shortened
                            // list.
                            if ("1".equals(requestBody.getOperationType())) {
                                showTip(getString(R.string.sp_operation_success));
                                selectedProducts.remove(product);
                                productAdapter.setGoods(selectedProducts);
                            } else if ("2".equals(requestBody.getOperationType())) {
                                product.setProductOperateType("3");
                                // The one-product body copies the activity fields from
                                // requestBody, which loadCallback filled with name, times and
                                // channel. Only the product list differs from the page-level
                                // request.
                                CreatePromotionRequestBody body = new CreatePromotionRequestBody();
                                body.setOperationType("2");
                                body.setActivityCode(requestBody.getActivityCode());
                                body.setStoreCode(requestBody.getStoreCode());
                                body.setActivityName(requestBody.getActivityName());
                                body.setStartTime(requestBody.getStartTime());
                                body.setEndTime(requestBody.getEndTime());
                                body.setActivityChannel(requestBody.getActivityChannel());
                                body.setPriceType(requestBody.getPriceType());
                                ArrayList<CreatePromotionProductDiscountBody> list = new ArrayList<>();
                                list.add(product);
                                body.setProductList(list);
                                showLoading();
                                promotionManager.setListener(new CreatePromotionPresenter.OnCreatePromotionListener() {
                                    @Override
                                    public void onSuccess() {
                                        reloadFirstPage();
                                        EventBus.getDefault().post(new PromotionDialog(2018));
                                    }
                                });
                                promotionManager.createPromotion(body);
                            }
                        }
                    });

        }

        // The dialog's input is the discount on a ten-point scale, and discountTextWatcher turns
        // it into a price. Confirm copies the shared discountPrice and discountRate onto the
        // product, then either sends it (mode "2") or only refreshes the list (mode "1").
        @Override
        public void onEdit(final CreatePromotionProductDiscountBody product) {
            // discountTextWatcher reads the sale price from this field, so it must be set before
            // the watcher is attached further down.
            selectedProduct = product;
            final SPParticipatePromotionGoodActivity activity = SPParticipatePromotionGoodActivity.this;
            activity.discountDialog = new DismissGuardDialog();
            // The view is inflated without a parent because the dialog places it through
            // setOtherView.
            View view = LayoutInflater.from(activity).inflate(R.layout.sp_dialog_set_discount_price, null);
            TextView saleView = (TextView) view.findViewById(R.id.tv_salePrice);
            discountPriceView = (TextView) view.findViewById(R.id.tv_discountPrice);
            EditText discountSize = (EditText) view.findViewById(R.id.et_discount_size);
            discountSize.setFilters(new InputFilter[]{new DecimalInputFilter()});
            saleView.setText(selectedProduct.getSalePrice());
            discountPriceView.setText(selectedProduct.getDiscountPrice());
            discountSize.setText(selectedProduct.getProductDiscount());
            // The watcher is attached after the prefill on the line above, so the prefilled
            // discount does not recompute discountPrice or change the dismiss flag. Those values
            // start from this product's saved price and rate until the user types.
            discountPrice = selectedProduct.getDiscountPrice();
            discountRate = selectedProduct.getProductDiscount();
            discountSize.addTextChangedListener(discountTextWatcher);
            discountSize.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            activity.discountDialog.setTitle(getString(R.string.sp_dialog_edit_promotion_price_dialog_title));
            activity.discountDialog.setCancelableFlag(true);
            activity.discountDialog.setOtherView(view);
            activity.discountDialog.setLeftButtonText(getString(R.string.sp_dialog_cancel_text));
            activity.discountDialog.setRightButtonText(getString(R.string.sp_dialog_confirm_text));

            // Cancel only reopens the dismiss flag, which the watcher may have closed after the
            // input was cleared.
            activity.discountDialog.setLeftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //设置允许响应点击隐藏dialog标志
                    activity.discountDialog.setDismissAllowed(true);
                }
            });
            activity.discountDialog.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // discountPrice is an activity field shared by every edit dialog. It starts from
                    // this product's saved price and is empty after the user clears the input.
                    if (StringUtils.isBlankOrNull(discountPrice)) {
                        showTip(getString(R.string.sp_please_input_discount_price_message));
                        return;
                    }
                    // The product object is changed in place before the mode check. In mode "1" it
                    // is already an element of selectedProducts, so refreshing the adapter is
                    // enough to show the new price.
                    selectedProduct.setDiscountPrice(discountPrice);
                    selectedProduct.setProductDiscount(discountRate);
                    if ("2".equals(requestBody.getOperationType())) {
                        // Closing the dialog is blocked while the request runs. Only the success
                        // handler reopens and dismisses it, so after a failure the dialog stays
                        // open with the values entered.
                        selectedProduct.setProductOperateType("2");
                        //设置不允许响应点击隐藏dialog标志
                        activity.discountDialog.setDismissAllowed(false);
                        activity.showLoading();
                        CreatePromotionRequestBody body = new CreatePromotionRequestBody();
                        body.setOperationType("2");
                        body.setActivityCode(requestBody.getActivityCode());
                        body.setStoreCode(requestBody.getStoreCode());
                        body.setActivityName(requestBody.getActivityName());
                        body.setStartTime(requestBody.getStartTime());
                        body.setEndTime(requestBody.getEndTime());
                        body.setActivityChannel(requestBody.getActivityChannel());
                        body.setPriceType(requestBody.getPriceType());
                        ArrayList<CreatePromotionProductDiscountBody> list = new ArrayList<>();
                        list.add(selectedProduct);
                        body.setProductList(list);
                        activity.promotionManager.setListener(new CreatePromotionPresenter.OnCreatePromotionListener() {
                            @Override
                            public void onSuccess() {
                                reloadFirstPage();
                                activity.discountDialog.setDismissAllowed(true);
                                activity.discountDialog.dismissAllowingStateLoss();
                                EventBus.getDefault().post(new PromotionDialog(2018));
                            }
                        });
                        activity.promotionManager.createPromotion(body);
                    } else if ("1".equals(requestBody.getOperationType())) {
                        // The product was updated in place above, so passing the same list just
                        // redraws it. Nothing is sent until the header button is tapped.
                        productAdapter.setGoods(selectedProducts);
                        showTip(getString(R.string.sp_operation_success));
                    }
                }
            });
            activity.showDialogFragment(activity.discountDialog);
        }

        // Hides the list's parent when selectedProducts is empty. It also disables the add-goods
        // area once the product count reaches 50.
        @Override
        public void onDataChanged() {
            ((ViewGroup)productListView.getParent()).setVisibility(selectedProducts.isEmpty() ? View.GONE : View.VISIBLE);
            int count = 0;
            // In mode "2", selectedProducts may hold only the loaded pages, so the count starts
            // from the server total. For example, totalCount 48 with two products marked "1" and
            // one marked "3" gives 48 - 1 + 2 = 49, so adding stays enabled. A third "1" product
            // makes 50 and disables it.
            if("2".equals(requestBody.getOperationType())) {
                int delete = 0,add = 0;
                for (CreatePromotionProductDiscountBody selectedProduct : selectedProducts) {
                    if ("1".equals(selectedProduct.getProductOperateType())) {
                        add++;
                    } else if ("3".equals(selectedProduct.getProductOperateType())) {
                        delete++;
                    }
                }
                count = totalCount - delete + add;
            } else {
                // In mode "1" every product lives locally, so the list size is the count.
                count = selectedProducts.size();
            }
            // Disabling click alone would not show the state, so the background and hint text
            // change along with it.
            if (count >= 50) {
                addGoodLayout.setClickable(false);
                addGoodLayout.setBackgroundColor(getResources().getColor(R.color.sp_color_979797));
                addGoodHint.setText(R.string.sp_dialog_cannot_add_promotion_good_message);
            } else {
                addGoodLayout.setClickable(true);
                addGoodLayout.setBackgroundColor(getResources().getColor(R.color.sp_color_1090E9));
                addGoodHint.setText(R.string.sp_dialog_add_promotion_good_message);
            }
        }
    };
    /**
     * 折扣监听
     */
    private TextWatcher discountTextWatcher = new TextWatcher() {

        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Empty input clears both the price and the rate and blocks closing the dialog. Input that
        // fails to parse also clears both and shows the unset text.
        public void afterTextChanged(Editable s) {
            try {
                String inputResult = s.toString();
                // Starts as the unset text, so empty input leaves the price view showing that
                // text.
                String priceStr = getString(R.string.sp_unset_discount_price);
                if (!TextUtils.isEmpty(inputResult)) {
                    double temp = Double.parseDouble(s.toString());
                    //两位小数
                    double price = 0;
                    // The input is read as a ten-point discount: 8.5 with sale price 100 gives 8.5
                    // * 100 / 10 = 85, formatted as "85.00". Locale.US keeps the decimal point a
                    // dot whatever the device locale is.
                    price = temp * Double.parseDouble(selectedProduct.getSalePrice()) / 10.0;
                    DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                    priceStr = decimalFormat.format(price).toString();
                    discountPrice = priceStr;
                    // The rate is kept exactly as typed, while the price is the rounded
                    // two-decimal string.
                    discountRate = inputResult;
//                    控制输入取消和确认
                    /**
                     * 设置是否允许响应点击隐藏dialog标志
                     */
                    if (discountDialog != null) {
                        // The null check covers the watcher running when no dialog has been
                        // created yet.
                        discountDialog.setDismissAllowed(true);
                    }

                } else {
                    discountPrice = "";
                    discountRate = "";
                    if (discountDialog != null) {
                        discountDialog.setDismissAllowed(false);
                    }
                }
                //设置折后价
                discountPriceView.setText(priceStr);
            } catch (Exception e) {
                // Reached when the input, or the product's sale price, does not parse as a double;
                // for example, a lone "." fails. Both values are cleared, so confirm then asks for
                // a price, but the dismiss flag is left as it was.
                discountPrice = "";
                discountRate = "";
                discountPriceView.setText(getString(R.string.sp_unset_discount_price));
            }
        }
    };
    /**
     * Handles only the mode "1" submission from the header's right button. A "Y" return flag (in
     * any case) closes the page and posts two EventBus events. Any other non-empty flag shows the
     * server's error message.
     */
    AjaxCallBackWrapper<CreatePromotionModel> saveCallback = new AjaxCallBackWrapper<CreatePromotionModel>(this) {
        @Override
        public void handleData(CreatePromotionModel result) {
            dismissLoading();
            if (result == null) {
                showTip(getString(R.string.sp_operation_failed));
                return;
            }
            String returnFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showTip(getString(R.string.sp_operation_failed));
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                showTip(getString(R.string.sp_operation_success));
                // The page is finished before the flash-sale check, so a flash-sale error message
                // is shown as a tip after the page has started closing.
                finishActivity();
                EventBus.getDefault().post(new TypedValueHolder((byte) 1));
                EventBus.getDefault().post(new PromotionDialog(2018));
                operationBean flashSaleBean = result.getFlashSale();
                if (flashSaleBean != null) {
                    String flashSaleErrorMsg = flashSaleBean.getErrorMsg();
                    if (!StringUtils.isBlankOrNull(flashSaleErrorMsg)) {
                        showTip(ErrorMessageUtils.getErrorMessage(SPParticipatePromotionGoodActivity.this, flashSaleBean.getErrorMsg()));
                    }
                }
            } else {
                showTip(ErrorMessageUtils.getErrorMessage(SPParticipatePromotionGoodActivity.this, result.getErrorMsg()));
            }
        }

        @Override
        public void handleError(int i) {
            dismissLoading();
            showTip(getString(R.string.sp_error_txt));
        }
    };

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    protected final void initData() {
        addGoodLayout = (RelativeLayout) findViewById(R.id.rl_addPromotionGood);
        addGoodHint = (TextView) findViewById(R.id.tv_addPromotionGood);
        titleBar = new HeaderBar(this);
        titleBar.setTitle(R.string.sp_participate_promotion_good_activity_title);
        titleBar.addEmptyRightText();
        titleBar.setRightText(R.string.sp_participate_promotion_good_activity_right_btn_text);
        titleBar.setRightTextColor(ContextCompat.getColor(this, R.color.sp_color_0C8EE8));
        titleBar.setRightTextSize();
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-list alert passes null for the left button text and listener, leaving
                // a single confirm button.
                if (selectedProducts.isEmpty()) {
                    showDialog(getString(R.string.sp_dialog_create_promotion_dialog_title),
                            getString(R.string.sp_dialog_create_promotion_dialog_noselect_message),
                            null, null, getString(R.string.sp_dialog_confirm_text), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                    return;
                }
                // Mode "1" sends the whole local list in one request and waits for saveCallback.
                // Mode "2" just closes, because each change there was already sent as it was made.
                if ("1".equals(requestBody.getOperationType())) {
                    /**
                     * 增加创建中代码
                     */
                    showLoading();
                    requestBody.setProductList(selectedProducts);
                    PromotionManagementApi.getInstance();
                    PromotionManagementApi.createPromotion(requestBody, saveCallback);
                } else if ("2".equals(requestBody.getOperationType())) {
                    finishActivity();
                }
            }
        });

        //添加商品
        addGoodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current list is attached before requestBody is serialized into the bundle,
                // so the next page receives both the activity fields and the products already
                // chosen.
                requestBody.setProductList(selectedProducts);
                Bundle bundle = new Bundle();
                bundle.putSerializable("requestBody", requestBody);
                startPage(SPSelectProductInGoodListActivity.class, bundle);
            }
        });
    }

    @Override
    protected final void initViews() {
        promotionManager = new CreatePromotionPresenter(this);
        SellerPrefs.getInstance();
        storeCode = SellerPrefs.getStoreCode(this);
        requestBody = (CreatePromotionRequestBody) getIntent().getSerializableExtra("requestBody");
        //两个数据在维护页面设置，其他数据添加到此页面设置
        requestBody.setStoreCode(storeCode);
        requestBody.setPriceType("3");
        activityCode = requestBody.getActivityCode();
        //获取loading等控件
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        // Only mode "2" loads from the server, so only it sets up empty, error and reload
        // handling. Mode "1" hides the loading view at once.
        if ("2".equals(requestBody.getOperationType())) {
            loadingView.setNoDataText(getString(R.string.sp_page_no_message));
            loadingView.setErrorText(getString(R.string.sp_page_error_message));
            loadingView.setLoadingListener(new LoadingListener() {
                @Override
                public void onReload() {
                    reloadFirstPage();
                }

                @Override
                public void onRetry() {
                    reloadFirstPage();
                }
            });
        } else {
            loadingView.hideLoading();
        }
        //下拉刷新，上拉加载，商品列表数据
        productListView = (RecyclerViewMore) findViewById(R.id.rv_promotion_order_list);
        // The adapter gets the list object that exists at this point. Mode "1" may replace
        // selectedProducts below, which is why setGoods is called after the swap.
        productAdapter = new PromotionGoodsAdapter(selectedProducts, productListener);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        productListView.setLayoutManager(linearLayoutManager);
        //设置是正在在加载状态，才能加载更多
        productListView.setLoading(false);
        //非维护页面不需要加载更多
        productListView.setLoading("2".equals(requestBody.getOperationType()));
        //上拉加载们监听
        productListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number advances only after a load-more succeeds. loadPromotionGoods(true)
                // requests the next page, while a false call resets it to 1.
                loadPromotionGoods(true);
            }
        });
        productListView.setAdapter(productAdapter);
        //设置隐藏，请求数据成功后再显示
        ((ViewGroup) productListView.getParent()).setVisibility(View.GONE);
        if ("1".equals(requestBody.getOperationType())) {
            ArrayList<CreatePromotionProductDiscountBody> list = requestBody.getProductList();
            if (list != null && !list.isEmpty()) {
                // The intent's list becomes the working list, so edits and removals here act on
                // the same objects that requestBody holds.
                selectedProducts = list;
                productAdapter.setGoods(selectedProducts);
            }
        } else if ("2".equals(requestBody.getOperationType())) {
            titleBar.setRightText(getString(R.string.sp_head_right_complete_text));
            // Adding is disabled until onDataChanged recomputes the limit from the first loaded
            // page.
            addGoodLayout.setClickable(false);
            pageIndex = 1;
            loadPromotionGoods(false);
        }
    }

    /**
     * 设置R.layout.sp_activity_participate_promotion_good布局
     *
     * @return R.layout.sp_activity_participate_promotion_good布局
     */
    @Override
    protected final int getLayoutId() {
        return R.layout.sp_activity_participate_promotion_good;
    }

    /**
     * 用来更新商品和价格
     */
    public void onSuningEvent(ValueHolder valueHolde) {
        if ("1".equals(requestBody.getOperationType())) {
            CreatePromotionProductDiscountBody product = (CreatePromotionProductDiscountBody) valueHolde.payload;
            boolean isExist = false;
            ListIterator iterator = selectedProducts.listIterator();
            while (iterator.hasNext()) {
                CreatePromotionProductDiscountBody value = (CreatePromotionProductDiscountBody) iterator.next();
                // Matching is by product code, not by object identity, because the payload is a
                // different object from the one in the list.
                if (value.getProductCode().equals(product.getProductCode())) {
                    isExist = true;
                    value.setDiscountPrice(product.getDiscountPrice());
                    value.setProductDiscount(product.getProductDiscount());
                    break;
                }
            }
            if (!isExist) {
                selectedProducts.add(product);
            }
            productAdapter.setGoods(selectedProducts);
        } else if ("2".equals(requestBody.getOperationType())) {
            reloadFirstPage();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        requestBody.setProductList(selectedProducts);
        EventBus.getDefault().post(new TypedValueHolder(requestBody));
    }

    /**
     * Shows the full-page loading and starts again from page 1. Used by the loading view's reload
     * and retry, by onSuningEvent in mode "2", and after each successful one-product request.
     */
    final void reloadFirstPage() {
        loadingView.showLoading();
        pageIndex = 1;
        loadPromotionGoods(false);
    }

    private AjaxCallBackWrapper<SPPromotionDetailResult> loadCallback = new AjaxCallBackWrapper<SPPromotionDetailResult>(this) {
        // Each failure branch shows the footer error during a load-more and the full-page error
        // otherwise, then resets the list's loading state. On success, the activity fields are
        // copied into requestBody, the page is turned into CreatePromotionProductDiscountBody
        // items, and the page is either appended to selectedProducts or, on a first load, replaces
        // it.
        @Override
        public void handleData(SPPromotionDetailResult response) {
            SPPromotionDetailResult result = response;
            try {
                loadingView.hideLoading();
                productListView.resetState();
                if (result == null) {
                    if (loadingMore) {
                        productListView.showErrorFooter();
                    } else {
                        loadingView.showError();
                    }
                    productListView.resetState();
                    showTip(R.string.sp_login_error);
                    return;
                }
                String returnFlag = result.getReturnFlag();
                if (TextUtils.isEmpty(returnFlag)) {
                    if (loadingMore) {
                        productListView.showErrorFooter();
                    } else {
                        loadingView.showError();
                    }
                    productListView.resetState();
                    showTip(R.string.sp_login_error);
                    return;
                }
                if ("Y".equalsIgnoreCase(returnFlag)) {
                    requestBody.setActivityName(result.getActivityName());
                    requestBody.setStartTime(result.getStartTime());
                    requestBody.setEndTime(result.getEndTime());
                    requestBody.setActivityChannel("32,36,1");
                    List<SPPromotionDetailResultList> productList = result.getProductList();
                    // An empty first page still goes on: it shows no-data, then clears
                    // selectedProducts, so the adapter ends up with an empty list.
                    if (productList == null || productList.size() == 0) {
                        // An empty load-more page only ends paging.
                        if (loadingMore) {
                            productListView.setFooterEnabled(false);
                            return;
                        }
                        loadingView.showNoData();
                    } else {
                        loadingView.hideLoading();
                    }
                    // A missing or non-numeric total count throws here and lands in the outer
                    // catch, which shows the error state.
                    totalCount = Integer.parseInt(result.getTotalCount());
                    if (loadingMore) {
                        pageIndex++;
                    }
                    // Ceiling division: 23 products at 10 per page gives 23 / 10 + 1 = 3 pages,
                    // while 20 gives exactly 2. The footer stays on while pageIndex is below that
                    // number.
                    int totalPage = totalCount % pageSize != 0 ? totalCount / pageSize + 1 : totalCount / pageSize;
                    if (pageIndex >= totalPage) {
                        productListView.setFooterEnabled(false);
                    } else {
                        productListView.setFooterEnabled(true);
                    }
                    // Only a first-page load clears the list, so a load-more appends after the
                    // rows already shown.
                    if (!loadingMore && selectedProducts != null && !selectedProducts.isEmpty()) {
                        selectedProducts.clear();
                    }
                    ArrayList<CreatePromotionProductDiscountBody> list = new ArrayList<>();
                    for (SPPromotionDetailResultList item : productList == null ? new ArrayList<SPPromotionDetailResultList>() : productList) {
                        CreatePromotionProductDiscountBody productDiscountBody = new CreatePromotionProductDiscountBody();
                        productDiscountBody.setProductCode(item.getProductCode());
                        productDiscountBody.setProductDiscount(item.getProductDiscount());
                        // The loaded discount is also stored as the old discount, so later edits
                        // keep the server value next to the new one.
                        productDiscountBody.setOldProductDiscount(item.getProductDiscount());
                        productDiscountBody.setProductPic(item.getProductPic());
                        productDiscountBody.setProductName(item.getProductName());
                        productDiscountBody.setDiscountPrice(item.getDiscountPrice());
                        // Each loaded row takes the page's operation type, so in mode "2" it
                        // starts as "2". That is neither the "1" nor the "3" that onDataChanged
                        // counts.
                        productDiscountBody.setProductOperateType(requestBody.getOperationType());
                        try {
                            if (!StringUtils.isBlankOrNull(item.getOldPrice())) {
                                productDiscountBody.setSalePrice(item.getOldPrice());
                            } else {
                                // Without an old price, the sale price is derived back from the
                                // discount: price 85 at discount 8.5 gives 85 / (8.5 / 10) = 100,
                                // formatted as "100.00".
                                double productDiscount = Double.parseDouble(item.getProductDiscount());
                                double price = Double.parseDouble(item.getDiscountPrice()) / (productDiscount / 10.0);
                                DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                                String priceStr = decimalFormat.format(price).toString();
                                productDiscountBody.setSalePrice(priceStr);
                            }
                        } catch (Exception e) {
                            if (loadingMore) {
                                productListView.showErrorFooter();
                            } else {
                                loadingView.showError();
                            }
                            productListView.resetState();
                            showTip(R.string.sp_login_error);
                            showTip(ErrorMessageUtils.getErrorMessage(SPParticipatePromotionGoodActivity.this, result.getErrorMsg()));
                        }
                        list.add(productDiscountBody);
                    }
                    selectedProducts.addAll(list);
                    productAdapter.setGoods(selectedProducts);
                } else {
                    if (loadingMore) {
                        productListView.showErrorFooter();
                    } else {
                        loadingView.showError();
                    }
                    productListView.resetState();
                    showTip(R.string.sp_login_error);
                    showTip(ErrorMessageUtils.getErrorMessage(SPParticipatePromotionGoodActivity.this, result.getErrorMsg()));
                }
            } catch (Exception e) {
                if (loadingMore) {
                    productListView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                productListView.resetState();
                showTip(R.string.sp_login_error);
                showTip(ErrorMessageUtils.getErrorMessage(SPParticipatePromotionGoodActivity.this, result.getErrorMsg()));
            }
        }

        @Override
        public void handleError(int i) {
            loadingView.setErrorText(getString(R.string.sp_login_error));
            if (loadingMore) {
                productListView.showErrorFooter();
            } else {
                loadingView.showError();
            }
            productListView.resetState();
            showTip(R.string.sp_login_error);
            showTip(getString(R.string.sp_error_txt));
        }
    };

    /**
     * A false argument resets pageIndex to 1, shows the full-page loading and makes the list
     * visible before the request. A true argument asks for pageIndex + 1 and leaves pageIndex for
     * loadCallback to move forward. Both record the mode in loadingMore, which the callback reads
     * later.
     */
    public final void loadPromotionGoods(boolean isLoadingMore) {
        loadingMore = isLoadingMore;
        if (!loadingMore) {
            pageIndex = 1;
            // 显示loading
            loadingView.showLoading();
            productListView.setVisibility(View.VISIBLE);

        }
        FlashSaleApi.getInstance(this);
        FlashSaleApi.getFlashSaleDetailWithParams(storeCode,
                activityCode, String.valueOf(loadingMore ? pageIndex + 1 : pageIndex), String.valueOf(pageSize), loadCallback);
    }
}
