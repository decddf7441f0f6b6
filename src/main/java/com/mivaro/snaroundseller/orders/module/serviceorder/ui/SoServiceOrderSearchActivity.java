/*
 * Searches service orders by one chosen field and shows the results in a paged list with
 * pull-to-refresh and load-more. Every query goes through loadOrders, which builds a request from
 * the keyword, the selected search-type label, the store code and pageNo, and passes loadCallback
 * to OrderListRequest. The callback fills the shared orders list, advances pageNo, recomputes
 * pageCount and switches the loading view and load-more footer. Row actions from the adapter are
 * forwarded to ServiceOrderActions, and reloads restart from page 1.
 */
package com.mivaro.snaroundseller.orders.module.serviceorder.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.popup.StringListPopup;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.serviceorder.adapter.ServiceOrderListAdapter;
import com.mivaro.snaroundseller.orders.module.serviceorder.event.ServiceOrderItemEntity;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoServiceOrderListBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoServiceOrderListCheckItemBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoServiceOrderListModel;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoServiceOrderListRequestBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoSourceOrderDataBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoSourceOrderDetailBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.network.list.OrderListRequest;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderActions;
import com.mivaro.snaroundseller.orders.url.OrderUrls;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SoServiceOrderSearchActivity extends AbsSnaroundsellerActivity {
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore orderRecyclerView;
    private OpenplatFormLoadingView loadingView;
    /**
     * The one list handed to the adapter in initData; the callback clears it for first-page
     * results and appends to it for load-more results.
     */
    private List<SoSourceOrderDataBody> orders = new ArrayList<>();
    private ServiceOrderListAdapter orderAdapter;
    /**
     * Rebuilt from scratch on every loadOrders call, so no field from an earlier search type
     * carries over.
     */
    private SoServiceOrderListRequestBody requestBody;
    private ServiceOrderActions presenter;
    /**
     * The selected search type is known only by this view's label text, which loadOrders compares
     * with the searchTypes entries.
     */
    TextView searchTypeView;
    EditText searchEdit;
    StringListPopup typePopup;
    List<String> searchTypes;
    /**
     * Next page to request: reset to 1 by reloads and pull-to-refresh, and raised by one only
     * after a successful response.
     */
    int pageNo = 1;
    /**
     * 订单查询条数
     */
    private int pageSize = 10;
    /**
     * 总页数
     */
    private int pageCount = 0;
    /**
     * Handles every list response, for both first-page loads (isPullUp false) and load-more pages
     * (isPullUp true).
     */
    private OrderListRequest.ListCallback loadCallback = new OrderListRequest.ListCallback() {

        @Override
        public void onSuccess(boolean isPullUp, SoServiceOrderListModel orderListModel) {
            // All three progress indicators are stopped first, so every outcome below leaves none
            // of them spinning.
            loadingView.hideLoading();
            refreshLayout.refreshComplete();
            orderRecyclerView.resetState();
            try {
                SoServiceOrderListBody orderListBody = orderListModel.getOrderList();
                // On a failure flag or a missing list, shows the error and returns before pageNo
                // changes, so a retry asks for the same page.
                if (orderListModel == null || orderListBody == null || OrderUrls.flagNo.equals(orderListModel.getReturnFlag())) {
                    String errorMessage = ErrorMessageUtils.getErrorMessage(SoServiceOrderSearchActivity.this, orderListModel.getErrorMsg());
                    showTip(errorMessage);
                    loadingView.showError();
                    return;
                }
                //获取总页数
                int totalCount = orderListBody.getTotalCount();
                // Ceiling division: totalCount 25 with pageSize 10 gives 25 % 10 = 5 > 0, so 3
                // pages; 20 gives 2 pages; 0 gives 0 pages.
                if (totalCount % pageSize > 0) {
                    pageCount = totalCount / pageSize + 1;
                } else {
                    pageCount = totalCount / pageSize;
                }
                List<SoSourceOrderDataBody> body = orderListBody.getData();
                // The empty view is only for first-page loads; an empty load-more page leaves the
                // rows already shown.
                if (!isPullUp && (body == null || body.isEmpty())) {
                    loadingView.showNoData();
                }
                if (body != null) {
                    // A first-page response replaces the rows, while a load-more response is
                    // appended after them.
                    if (!isPullUp && orders != null && !orders.isEmpty()) {
                        orders.clear();
                    }
                    orders.addAll(body);
                }
                // pageNo still holds the page just received; with pageCount 3 and pageNo 3 the
                // footer is turned off and no further load-more fires.
                if (pageCount <= pageNo) {
                    orderRecyclerView.setFooterEnabled(false);
                } else {
                    orderRecyclerView.setFooterEnabled(true);
                }

                // Raised only here, after the rows are merged, so the next load-more asks for the
                // following page.
                pageNo++;
                // Passes the whole accumulated list plus the head auth value from this response.
                orderAdapter.updateData(orders, orderListModel.getHead_auth());
            } catch (Exception e) {
                // If rows are already on screen they are kept and only the footer shows the error;
                // otherwise the full-screen error view is used.
                if (orders != null && !orders.isEmpty()) {
                    loadingView.hideLoading();
                    orderRecyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                showTip(R.string.so_network_warn);
            }
        }


        @Override
        public void onError() {
            // Same split as the exception branch: keep existing rows with an error footer, or show
            // the error view when the list is empty.
            if (orders != null && !orders.isEmpty()) {
                loadingView.hideLoading();
                orderRecyclerView.showErrorFooter();
            } else {
                loadingView.showError();
            }
            refreshLayout.refreshComplete();
            orderRecyclerView.resetState();
            showTip(R.string.so_network_warn);
        }
    };
    /**
     * Forwards each row action to the presenter with the identifiers taken from that row's data.
     */
    private ServiceOrderListAdapter.ServiceOrderOperateListener itemListener = new ServiceOrderListAdapter.ServiceOrderOperateListener() {

        @Override
        public void onDispatch(SoSourceOrderDetailBody data) {
            // Dispatch and change-dispatch share sendDispatch and differ only by the mode string
            // ("1" or "2") and the dialog title.
            presenter.sendDispatch(data.getAsomOrderItemId(), "1", getString(R.string.so_service_order_operation_dispatch_title_text));

        }

        @Override
        public void onChangeDispatch(SoSourceOrderDetailBody data) {
            presenter.sendDispatch(data.getAsomOrderItemId(), "2", getString(R.string.so_service_order_operation_change_dispatch_title_text));

        }

        @Override
        public void onSignIn(SoSourceOrderDetailBody data) {
            presenter.sendSignIn(data.getAsomOrderItemId(), data.getSourceOrderItemId());
        }

        @Override
        public void onResendMsg(SoSourceOrderDetailBody data) {
            presenter.sendResendMsg(data.getAsomOrderItemId(), data.getMobPhoneNum(), data.getConsignee(), data.getSourceOrderItemId());
        }

        @Override
        public void onComplete(SoSourceOrderDetailBody data) {
            presenter.sendComplete(data.getAsomOrderItemId());
        }

        @Override
        public void onSecondSale(SoSourceOrderDetailBody data) {
            // Opens the second-sale flow with the service item code and name, both order item ids
            // and the member card id.
            presenter.openSecondSaleMod(data.getSrvCmmdtyCode(), data.getSrvCmmdtyName(), data.getAsomOrderItemId(), data.getSourceOrderItemId(), data.getMemCardId());
        }

        @Override
        public void onCancelSecondSale(SoSourceOrderDetailBody data) {
            presenter.cancelSecondSale(data.getOrderId(), data.getMemCardId());
        }

        @Override
        public void onRefundReview(SoServiceOrderListCheckItemBody data) {
            presenter.openRefundReview(data);
        }

        @Override
        public void onOrderDetail(SoSourceOrderDetailBody data) {
            presenter.openOrderDetail(data);
        }
    };

    @Override
    protected void initData() {
        // Binds the search bar, list, refresh layout and loading view, and registers all
        // listeners; no query is sent from here.
        searchTypeView = (TextView) findViewById(R.id.tv_order_search_type);
        searchEdit = (EditText) findViewById(R.id.ed_order_search);
        //搜索框删除图标
        final ImageView deleteView = (ImageView) findViewById(R.id.iv_order_search_delete);
        TextView cancelView = (TextView) findViewById(R.id.tv_order_search_cancel);
        searchTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built on the first tap and its items set once; a tap while it is
                // showing closes it instead of reopening it.
                if (typePopup == null) {
                    typePopup = new StringListPopup(SoServiceOrderSearchActivity.this, new StringListPopup.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Changing the label changes which request field loadOrders fills, so
                            // the search restarts from page 1.
                            searchTypeView.setText(searchTypes.get(position));
                            typePopup.dismiss();
                            reloadOrders();
                        }
                    });
                    typePopup.setItems(searchTypes);
                } else if (typePopup.isShowing()) {
                    typePopup.dismiss();
                    return;
                }
                typePopup.showAsDropDown(v);
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the keyword also reloads, which sends the query with an empty key.
                searchEdit.setText("");
                reloadOrders();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The delete icon is visible only while the box holds text.
                deleteView.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a query; returning false leaves the event
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    reloadOrders();
                }
                return false;
            }
        });
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_search_refresh);
        orderRecyclerView = (RecyclerViewMore) findViewById(R.id.rv_order_search);
        // The adapter receives the same orders list the callback mutates.
        orderAdapter = new ServiceOrderListAdapter(this, orders, "", itemListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        orderRecyclerView.setLayoutManager(layoutManager);
        orderRecyclerView.setLoading(true);
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler((PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Pull-to-refresh restarts at page 1 but, unlike reloadOrders, keeps the refresh
                // header as its progress indicator instead of the loading view.
                pageNo = 1;
                loadOrders(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View contentView, View header) {
                // Refresh may start only when the list content can be pulled down, that is, when
                // it is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, contentView, header);
            }
        });
        orderRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests pageNo as left by the last successful response.
                loadOrders(true);
            }
        });
        orderRecyclerView.setAdapter(orderAdapter);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setLoadingText(getString(R.string.so_service_order_is_loading_data));
        loadingView.setErrorText(getString(R.string.so_service_order_is_loading_fail));
        // The loading view starts hidden; it is shown again by reloadOrders or by a retry.
        loadingView.hideLoading();
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                // Retry and reload behave alike: show loading and query page 1 again.
                loadingView.showLoading();
                reloadOrders();
            }

            @Override
            public void onReload() {
                loadingView.showLoading();
                reloadOrders();
            }
        });
    }

    @Override
    protected void initViews() {
        // Creates the presenter used by itemListener and loads the search-type labels that
        // loadOrders compares against.
        presenter = new ServiceOrderActions(this);

        // loadOrders compares the selected label with entries 0 to 3 in turn, so the array needs
        // as many entries as that chain reaches for the chosen label.
        searchTypes = Arrays.asList(getResources().getStringArray(R.array.so_service_order_list_search_type));
        // Defaults to the first type, so until another is picked the keyword is sent as the source
        // order item id.
        searchTypeView.setText(searchTypes.get(0));
    }

    /**
     * 重新加载订单
     */
    final void reloadOrders() {
        // Shows the full-screen loading state and restarts paging; used by search, type change,
        // delete, retry and incoming events.
        loadingView.showLoading();
        pageNo = 1;
        loadOrders(false);
    }

    public void loadOrders(boolean isPullUp) {
        // Read on every call, so a load-more uses the current text even if it was edited after the
        // first page.
        String key = searchEdit.getText().toString();
        String merchantCode = SellerPrefs.getInstance().getStoreCode(this);
        requestBody = new SoServiceOrderListRequestBody();
        requestBody.setPageSize(String.valueOf(pageSize));
        requestBody.setPageNo(String.valueOf(pageNo));
        //按所选搜索类型把关键字放入对应的请求字段
        if (searchTypes.get(0).equals(searchTypeView.getText().toString())) {
            requestBody.setSourceOrderItemId(key);
        } else if (searchTypes.get(1).equals(searchTypeView.getText().toString())) {
            requestBody.setAsomOrderItemId(key);
        } else if (searchTypes.get(2).equals(searchTypeView.getText().toString())) {
            requestBody.setMobPhoneNum(key);
        } else if (searchTypes.get(3).equals(searchTypeView.getText().toString())) {
            requestBody.setBp1Phone(key);
        }

        // Limits results to the store code saved in SellerPrefs.
        requestBody.setMerchantCode(merchantCode);
        //发送加载请求
        OrderListRequest.getInstance().queryList(requestBody, isPullUp, loadCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.so_activity_service_order_search;
    }

    /**
     * Any incoming order item event reloads the list from page 1 so the rows reflect the change.
     */
    public void onSuningEvent(ServiceOrderItemEntity entity) {
        reloadOrders();
    }

    @Override
    public String getPageTitle() {
        // Returns null, so this screen supplies no page title.
        return null;
    }
}
