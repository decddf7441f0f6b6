/*
 * Searches goods orders by order number or phone number and shows the results as a paged list with
 * pull-to-refresh and load-more. The user picks the search type from a popup on typeView, types a
 * query and starts the search with the keyboard's search action. loadOrders records in the shared
 * fields page and isLoadMore what kind of request it sends, and orderListCallback reads those
 * fields to decide whether the answer replaces the list or extends it, and how a failure is shown.
 * Reload and retry in the loading view, a successful order action, pull-to-refresh and connect or
 * order-module events all start again from page 1, while load-more asks for the next page.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.popup.StringListPopup;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.goodsorder.adapter.GoodsOrderAdapter;
import com.mivaro.snaroundseller.orders.module.goodsorder.action.OrderActionHandler;
import com.mivaro.snaroundseller.orders.module.goodsorder.action.OrderRequest;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.OrderListBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderInfoBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderListInfoBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.dialog.OrderOperationHelper;
import com.mivaro.snaroundseller.orders.module.order.OrderModule;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.service.event.BaseEvent;
import com.mivaro.snaroundseller.service.event.type.ConnectEvent;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsOrderSearchActivity extends AbsSnaroundsellerActivity implements View.OnClickListener {
    private EditText searchEdit;
    ImageView deleteView;
    TextView typeView;
    StringListPopup typeSelectPopup;

    private RecyclerViewMore recyclerView;
    private GoodsOrderAdapter orderAdapter;
    private PtrClassicFrameLayout refreshLayout;
    OpenplatFormLoadingView loadingView;

    /**
     * Passed by reference to the adapter, so the callback changes this list in place and then
     * calls notifyDataSetChanged.
     */
    private List<OrderInfoBean> orders = new ArrayList<>();
    List<String> typeNames;

    /**
     * Set by each loadOrders call and read by orderListCallback. A response is therefore read as
     * belonging to whichever request was started last.
     */
    private boolean isLoadMore;
    /**
     * One-based page counter. Load-more raises it before its request is sent, and every failure
     * path in the callback lowers it again, so the next load-more asks for the same page.
     */
    private int page = 1;

    @Override
    public final String getPageId() {
        return null;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.so_activity_service_order_search;
    }

    @Override
    protected final void initViews() {
        typeNames = new ArrayList<>();
        // The first entry becomes the starting search type. loadOrders matches the shown text
        // against fixed literals, so a search type only takes effect if its text matches one of
        // them.
        typeNames.addAll(Arrays.asList(getResources().getStringArray(R.array.so_goods_order_search_type)));
        typeView.setText(typeNames.get(0));
        loadingView.hideLoading();
        orderAdapter = new GoodsOrderAdapter(this, orders);
        orderAdapter.setDisplayMode(-1);
        // After an order action succeeds, the list is reloaded from page 1 under the full loading
        // view, so changed order states show up.
        OrderActionHandler orderHandler = new OrderActionHandler(this, new OrderActionHandler.OrderLoaderListener() {
            @Override
            public void onSuccess() {
                loadingView.showLoading();
                loadOrders(false);
            }
        });
        orderHandler.setReturnType(-1);
        orderAdapter.setCallback(orderHandler);
        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    protected final void initData() {
        typeView = (TextView) findViewById(R.id.tv_order_search_type);
        searchEdit = (EditText) findViewById(R.id.ed_order_search);
        deleteView = (ImageView) findViewById(R.id.iv_order_search_delete);
        TextView cancelView = (TextView) findViewById(R.id.tv_order_search_cancel);

        typeView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while there is text to clear.
                deleteView.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadingView.showLoading();
                    loadOrders(false);
                }
                // Returning false leaves the event unconsumed, so the editor still applies its
                // default handling for the action.
                return false;
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_order_search);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_search_refresh);

        loadingView.setNoDataText(getString(R.string.so_order_goods_loading_no_data_null));
        loadingView.setErrorText(getString(R.string.so_service_order_is_loading_fail));
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onReload() {
                loadingView.showLoading();
                loadOrders(false);
            }

            @Override
            public void onRetry() {
                loadingView.showLoading();
                loadOrders(false);
            }
        });
        recyclerView.setLoading(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page advances before the request; orderListCallback moves it back if the
                // request fails.
                page++;
                loadOrders(true);
            }
        });
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler((in.srain.cube.views.ptr.PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // An empty query sends no request, so orderListCallback, which otherwise calls
                // refreshLayout.refreshComplete(), never runs; it is called here instead.
                if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                    refreshLayout.refreshComplete();
                    return;
                }
                loadOrders(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View header) {
                return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, header);
            }
        });
    }

    /**
     * A call with isLoadMore false resets page to 1, so the callback clears the list before adding
     * the results. A load-more call keeps the page that onLoadMore has already advanced.
     */
    private void loadOrders(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        if (!isLoadMore) {
            page = 1;
        }

        // the selected search type decides whether the input is sent as order number or phone number
        String orderId = null, phone = null;
        String content = searchEdit.getText().toString();
        if ("订单号".equals(typeView.getText())) {
            orderId = content;
        } else if (typeView.getText().equals("手机号")) {
            phone = content;
        }
        OrderRequest.getInstance(this);
        // Empty values are sent as null, so a query typed under an unmatched type, or an empty
        // query, sends neither an order id nor a phone. The page goes as a string, so page 3 is
        // sent as "3".
        OrderRequest.searchOrders("04", TextUtils.isEmpty(orderId) ? null : orderId, TextUtils.isEmpty(phone) ? null : phone, null, null, "" + page, orderListCallback);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_order_search_delete) {
            // Clearing the field also empties the shown list but sends no request; the loading
            // view keeps its current state.
            searchEdit.setText("");
            orders.clear();
            orderAdapter.notifyDataSetChanged();
        } else if (vId == R.id.tv_order_search_cancel) {
            finishActivity();
        } else if (vId == R.id.tv_order_search_type) {
            // The popup is built once, on first tap. A later tap while it is open only dismisses
            // it, which makes the button a toggle.
            if (typeSelectPopup == null) {
                typeSelectPopup = new StringListPopup(this, new StringListPopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        typeView.setText(typeNames.get(position));
                        typeSelectPopup.dismiss();
                    }
                });
                typeSelectPopup.setItems(typeNames);
            } else if (typeSelectPopup.isShowing()) {
                typeSelectPopup.dismiss();
                return;
            }
            typeSelectPopup.showAsDropDown(v);
        }
    }

    /**
     * Handles every search response, whether from a first-page load or from load-more; the
     * pull-to-refresh state and the load-more footer are reset first so neither stays stuck.
     */
    private AjaxCallBackWrapper<OrderListBean> orderListCallback = new AjaxCallBackWrapper<OrderListBean>(this) {
        @Override
        public void handleData(OrderListBean data) {
            //手动释放刷新动作
            refreshLayout.refreshComplete();
            recyclerView.resetState();

            // A null body on a first-page load shows the full error view; on load-more it rolls
            // back the page, keeps the list and shows an error footer with a tip.
            if (data == null) {
                if (isLoadMore) {
                    page--;
                    recyclerView.showErrorFooter();
                    showTip(getString(R.string.network_error_openplatform));
                } else {
                    loadingView.showError();
                }
                return;
            }

            String returnCode = data.getReturnFlag();
            String errorMsg = data.getErrorMsg();
            // Success requires a non-empty return flag equal to OrderUrls.flagYes, ignoring case;
            // anything else takes the same error paths as a null body, with the server's message
            // used for the tip.
            if (!(!TextUtils.isEmpty(returnCode) && OrderUrls.flagYes.equalsIgnoreCase(returnCode))) {
                if (isLoadMore) {
                    page--;
                    recyclerView.showErrorFooter();
                    showTip(ErrorMessageUtils.getErrorMessage(GoodsOrderSearchActivity.this, errorMsg));
                } else {
                    loadingView.showError();
                }
                return;
            }
            OrderListInfoBean orderListInfo = data.getOrderList();
            // An empty result shows the no-data view on a first-page load. On load-more it is
            // handled like an error: the page rolls back and the error footer is shown.
            if (orderListInfo == null || orderListInfo.getOrders() == null || orderListInfo.getOrders().size() <= 0) {
                if (isLoadMore) {
                    page--;
                    showTip(ErrorMessageUtils.getErrorMessage(GoodsOrderSearchActivity.this, errorMsg));
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showNoData();
                }
                return;
            }
            loadingView.hideLoading();
            List<OrderInfoBean> orderList = orderListInfo.getOrders();
            int totalCount = Integer.parseInt(orderListInfo.getTotalCount());
            // maxPage is totalCount divided by pageSize, rounded up. For example, 45 orders at 20
            // per page give 45 / 20 + 1 = 3 pages, and 40 orders give exactly 2.
            int maxPage = totalCount % OrderRequest.pageSize == 0 ? totalCount / OrderRequest.pageSize : totalCount / OrderRequest.pageSize + 1;
            // The footer is turned off once the current page reaches the last page, so no further
            // load-more is offered.
            if (page >= maxPage) {
                recyclerView.setFooterEnabled(false);
            } else {
                recyclerView.setFooterEnabled(true);
            }

            // A first-page load replaces the list and a load-more appends to it.
            if (!isLoadMore && orders != null && !orders.isEmpty()) {
                orders.clear();
            }
            if (orders != null) {
                orders.addAll(orderList);
            }

            orderAdapter.notifyDataSetChanged();
            SellerPrefs.getInstance();
            // For the third login user type, a response with no head_auth gets the helper's
            // operation codes instead, so the adapter always receives a value for that user type.
            if (SellerPrefs.isLoginUserTypeThree(GoodsOrderSearchActivity.this) && data.getHead_auth() == null) {
                OrderOperationHelper.getInstance();
                data.setHead_auth(OrderOperationHelper.getOperationCodes());
            }
            orderAdapter.setHeadAuth(data.getHead_auth());
        }

        @Override
        public void handleError(int errorNo) {
            // This replaces the error text set in initData, so later error views also show the
            // network message.
            loadingView.setErrorText(getString(R.string.network_error_openplatform));
            boolean islMore = isLoadMore;
            String error = ErrorMessageUtils.getErrorMessage(GoodsOrderSearchActivity.this, getString(R.string.network_error_openplatform));
            if (islMore) {
                // As in handleData, a failed load-more rolls the page back and leaves the loaded
                // rows in place.
                page--;
                recyclerView.showErrorFooter();
                showTip(error);
            } else {
                loadingView.showError();
            }
            //手动释放刷新动作
            refreshLayout.refreshComplete();
        }
    };

    /**
     * Reloads from page 1 when a ConnectEvent or OrderModule event arrives, except for sellers in
     * the special category, whose list is left as it is.
     */
    public void onSuningEvent(BaseEvent suningEvent) {
        if (suningEvent instanceof ConnectEvent || suningEvent instanceof OrderModule) {
            SellerPrefs.getInstance();
            if (!SellerPrefs.isSpecialCategory(this)) {
                loadingView.showLoading();
                loadOrders(false);
            }
        }
    }
}
