/*
 * Shows a paged, pull-to-refresh list of the seller's stores, and on a tap makes that store the
 * current one. initViews loads page 1 into the shared storeItems list, which the adapter displays;
 * load-more raises pageNo, any failure lowers it again, and refresh resets it to 1 and replaces
 * the list. A tap saves the category info from the last list response and the tapped store into
 * SellerPrefs, starts a detail query whose callback saves the delivery mode and city code and
 * posts a DisconnectEvent, and resets the push setup before finishing. The isFirstChoose extra
 * changes two things: back logs the user out to LoginActivity instead of just closing, and a tap
 * also opens MainActivity.
 */
package com.mivaro.snaroundseller.module.storemanage.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.event.EventBus;
import com.mivaro.openplatform.push.PushLogout;
import com.mivaro.snaroundseller.LoginActivity;
import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.module.main.MainActivity;
import com.mivaro.snaroundseller.module.storemanage.adapter.StoreListAdapter;
import com.mivaro.snaroundseller.module.storemanage.api.StoreApi;
import com.mivaro.snaroundseller.module.storemanage.model.ChooseStoreItem;
import com.mivaro.snaroundseller.module.storemanage.model.ChooseStoreListResult;
import com.mivaro.snaroundseller.module.storemanage.model.QuerySInfoPageResult;
import com.mivaro.snaroundseller.module.storemanage.model.SonStoreInfoResult;
import com.mivaro.snaroundseller.module.storemanage.model.StoreInfoBody;
import com.mivaro.snaroundseller.orders.module.goodsorder.action.OrderRequest;
import com.mivaro.snaroundseller.push.PushConnector;
import com.mivaro.snaroundseller.push.PushRegistrar;
import com.mivaro.snaroundseller.service.event.type.ConnectEvent;
import com.mivaro.snaroundseller.service.event.type.DisconnectEvent;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.service.service.user.UserStoreCategoryInfo;
import com.mivaro.snaroundseller.service.service.user.UserStoreInfo;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择门店
 */

public class ChooseStoreActivity extends AbsSnaroundsellerActivity {
    private RecyclerViewMore recyclerView;
    private StoreListAdapter adapter;
    private PtrClassicFrameLayout ptrFrame;
    private OpenplatFormLoadingView loadingView;
    /**
     * Set by every loadStoreList call and read by the callbacks to tell an append page from a
     * first-page load; only one mode can be recorded at a time.
     */
    private boolean isLoadMore;
    private boolean isFirstChoose;
    /**
     * One-based page being requested: load-more increments it before the request, a failed
     * load-more decrements it, and a refresh resets it to 1.
     */
    private int pageNo = 1;
    /**
     * Latest non-null list response; a tap does nothing until this is set, and its category fields
     * are what gets saved on selection.
     */
    private ChooseStoreListResult listResult;
    /**
     * This same list instance is handed to the adapter, so it is mutated in place and then
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<ChooseStoreItem> storeItems = new ArrayList<>();
    @Override
    protected final void initData() {
        // The current value, false, is the default, so a missing extra leaves this an ordinary
        // store switch.
        if (getIntent().hasExtra("isFirstChoose")) {
            isFirstChoose = getIntent().getBooleanExtra("isFirstChoose", isFirstChoose);
        }
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.so_order_choose_store_title));
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first choice there is no earlier store to return to, so back ends the
                // session: push logout, then unregister, and only after a successful unregister
                // does it log out, open LoginActivity and finish.
                if (isFirstChoose) {
                    showCancelableLoading();
                    PushLogout.logout(ChooseStoreActivity.this);
                    PushRegistrar.unregister(ChooseStoreActivity.this, new PushRegistrar.RegisterCallback() {
                        @Override
                        public void onResult(boolean success, String data) {
                            dismissLoading();
                            // If unregistering fails, the user stays on this screen with the
                            // returned message shown as a tip, and no logout happens.
                            if (!success) {
                                showTip(data);
                            } else {
                                logout();
                                startPage(LoginActivity.class, null);
                                finishActivity();
                            }
                        }
                    });
                } else {
                    finishActivity();
                }
            }
        });
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        recyclerView = (RecyclerViewMore) findViewById(R.id.recycle_list_view);
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);
        loadingView.setNoDataText(getString(R.string.app_coupon_goods_no_data));
        loadingView.setErrorText(getString(R.string.app_coupon_goods_data_error));
        // Reload and retry act the same: show the loading state and request page 1 again.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onReload() {
                loadingView.showLoading();
                loadStoreList(false);
            }

            @Override
            public void onRetry() {
                loadingView.showLoading();
                loadStoreList(false);
            }
        });
        recyclerView.setLoading(true);
        recyclerView.setFooterEnabled(true);//默认使用底部脚
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The page is incremented before loadStoreList(true); the callbacks decrement it when that
        // page cannot be shown, so the next attempt asks for the same page again.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNo= pageNo+1;
                loadStoreList(true);
            }
        });

        // the same header object serves as header view and as UI handler
        ptrFrame.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(this, ptrFrame));
        ptrFrame.addPtrUIHandler((in.srain.cube.views.ptr.PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(this, ptrFrame));
        // Pull-down starts a first-page load, which resets pageNo to 1 and makes the success path
        // clear the list before adding items.
        ptrFrame.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadStoreList(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View header) {
                // Refresh is allowed only when the content cannot scroll further up, so pulling in
                // the middle of the list scrolls it rather than refreshing.
                return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, header);
            }
        });
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.app_activity_choose_store;
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    protected final void initViews() {
        // Starts the first-page request before the adapter is built; the response handler depends
        // on adapter being assigned by the time it runs.
        loadStoreList(false);
        adapter = new StoreListAdapter(this, storeItems);
        adapter.itemClickListener = new StoreListAdapter.StoreItemClickListener() {

            @Override
            public void onItemClick(final int position) {
                // With no list response yet, there are no category fields to save, so the tap is
                // ignored.
                if (null != listResult) {
                    // Category info comes from the whole response, while the store info comes from
                    // the tapped row; both are written before the detail query, which saves its
                    // own fields later.
                    SellerPrefs.getInstance().saveStoreBigCategory(ChooseStoreActivity.this, buildCategoryInfo(listResult));
                    SellerPrefs.getInstance().saveStoreInfo(ChooseStoreActivity.this, buildStoreInfo(storeItems.get(position)));
                    // The detail query is asynchronous, and its callback runs after the rest of
                    // this handler, including finishActivity.
                    querySInfo(storeItems.get(position).getStoreCode());
                    // The first choice opens MainActivity and only unregisters push; a later
                    // switch unregisters and then registers again inside the callback, whatever
                    // the unregister result.
                    if (isFirstChoose) {
                        startPage(MainActivity.class, null);
                        PushRegistrar.unregister(ChooseStoreActivity.this, new PushRegistrar.RegisterCallback() {
                            @Override
                            public void onResult(boolean success, String data) {

                            }
                        });
                    } else {
                        PushRegistrar.unregister(ChooseStoreActivity.this, new PushRegistrar.RegisterCallback() {
                            @Override
                            public void onResult(boolean success, String data) {
                                PushRegistrar.register(ChooseStoreActivity.this);
                            }
                        });
                    }
                    // Push logout, a fresh PushConnector connection and the ConnectEvent post run
                    // on every tap, whichever branch was taken above.
                    PushLogout.logout(ChooseStoreActivity.this);
                    new PushConnector(status -> { }).connect(ChooseStoreActivity.this);
                    finishActivity();
                    EventBus.getDefault().post(new ConnectEvent());
                }
            }
        };
        recyclerView.setAdapter(adapter);

    }

    /**
     * Copies the big-category code, the big-category name and the business type from the list
     * response into the object that SellerPrefs stores.
     */
    private static UserStoreCategoryInfo buildCategoryInfo(ChooseStoreListResult result) {
        UserStoreCategoryInfo info = new UserStoreCategoryInfo();
        info.setBigCateCode(result.getBigCateCode());
        info.setBigCateName(result.getBigCateName());
        info.setBizType(result.getBizType());
        return info;
    }

    /**
     * Copies the tapped row's fields one by one into the saved store info; the row's store status
     * is stored as its status.
     */
    private static UserStoreInfo buildStoreInfo(ChooseStoreItem item) {
        UserStoreInfo info = new UserStoreInfo();
        info.setApproveReason(item.getApproveReason());
        info.setApproveStatus(item.getApproveStatus());
        info.setHideReason(item.getHideReason());
        info.setIsHide(item.getIsHide());
        info.setStatus(item.getStoreStatus());
        info.setStatusName(item.getStatusName());
        info.setStoreCode(item.getStoreCode());
        info.setStoreName(item.getStoreName());
        info.setBranchName(item.getBranchName());
        return info;
    }

    /**
     * 门店选择列表请求
     */
    private void loadStoreList(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        if (!isLoadMore) {
            pageNo = 1;
        }

        StoreApi.getInstance().queryBigCategory(pageNo + "", storeListCallback);
    }

    private AjaxCallBackWrapper<ChooseStoreListResult> storeListCallback = new AjaxCallBackWrapper<ChooseStoreListResult>(this) {
        @Override
        public void handleData(ChooseStoreListResult listResult) {
          // Both the pull-to-refresh and the load-more indicators are cleared first, so whichever
          // started the request stops spinning on every outcome below.
          ptrFrame.refreshComplete();
            recyclerView.resetState();
            // A null result is treated like a network failure: during load-more the page is rolled
            // back and an error footer and tip are shown, otherwise the full-screen error view
            // appears.
            if (listResult == null) {
                String errorMessage = getString(R.string.network_error_openplatform);
                if (isLoadMore) {
                    pageNo--;
                    recyclerView.showErrorFooter();
                    showTip(errorMessage);
                } else {
                    loadingView.showError();
                }
                return;
            }
            // Stored before returnFlag is checked, so a response that reports failure still
            // replaces the previous result that taps read.
            ChooseStoreActivity.this.listResult = listResult;
            String returnFlag = listResult.getReturnFlag();
            String errorMsg = listResult.getErrorMsg();
            // Saved for every non-null response, before the flag check: the technician flag is
            // true only when isArtificer equals "Y", ignoring case.
            SellerPrefs.getInstance().saveTechnicianType(ChooseStoreActivity.this,"Y".equalsIgnoreCase(listResult.getIsArtificer()));
            if (TextUtils.isEmpty(returnFlag)) {
                String errorMessage = ErrorMessageUtils.getErrorMessage(ChooseStoreActivity.this, errorMsg);
                if (isLoadMore) {
                    pageNo--;
                    recyclerView.showErrorFooter();
                    showTip(errorMessage);
                } else {
                    loadingView.showError();
                }
            } else {
                // Only "Y", ignoring case, counts as success; any other non-empty flag is handled
                // like an empty page.
                if ("Y".equalsIgnoreCase(returnFlag)) {
                    List<ChooseStoreItem> items = listResult.getStoreList();
                    if (null != items && items.size() > 0) {
                        loadingView.hideLoading();
                        // number of pages, rounded up
                        int total = Integer.parseInt(listResult.getTotalCount()) % OrderRequest.pageSize != 0 ? Integer
                                .parseInt(listResult.getTotalCount()) / OrderRequest.pageSize + 1 : Integer
                                .parseInt(listResult.getTotalCount()) / OrderRequest.pageSize;
                        // For example, with totalCount 25 and a page size of 10, 25 % 10 is 5, so
                        // total is 3; pages 1 and 2 keep the footer for loading more, and page 3
                        // disables it.
                        if (pageNo >= total) {
                            recyclerView.setFooterEnabled(false);
                        } else {
                            recyclerView.setFooterEnabled(true);
                        }
                        // A first-page load, whether initial, reload or pull-to-refresh, replaces
                        // the rows, while load-more appends after them.
                        if (!isLoadMore && (storeItems != null && !storeItems.isEmpty())) {
                            storeItems.clear();
                        }
                        if (null != storeItems) {
                            storeItems.addAll(items);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        String errorMessage = ErrorMessageUtils.getErrorMessage(ChooseStoreActivity.this, errorMsg);
                        // An empty page during load-more rolls pageNo back and shows an error
                        // footer; on page 1 it shows the no-data view instead.
                        if (isLoadMore) {
                            pageNo--;
                            showTip(errorMessage);
                            recyclerView.showErrorFooter();
                        } else {
                            loadingView.showNoData();
                        }
                    }
                } else {
                    String errorMessage = ErrorMessageUtils.getErrorMessage(ChooseStoreActivity.this, errorMsg);
                    if (isLoadMore) {
                        pageNo--;
                        showTip(errorMessage);
                        recyclerView.showErrorFooter();
                    } else {
                        loadingView.showNoData();
                    }
                }
            }
        }

        // Transport errors use the same split as a null result, and the error text is set to the
        // network message before the error view can show it.
        @Override
        public void handleError(int errorNo) {
            loadingView.setErrorText(getString(R.string.network_error_openplatform));
            // Reads the mode recorded by the last loadStoreList call, which is the request this
            // error belongs to.
            boolean fromLoadMore = isLoadMore;
            String errorMessage = ErrorMessageUtils.getErrorMessage(ChooseStoreActivity.this, getString(R
                    .string.network_error_openplatform));
            if (fromLoadMore) {
                pageNo--;
                recyclerView.showErrorFooter();
                showTip(errorMessage);

            } else {
                loadingView.showError();
            }
            ptrFrame.refreshComplete();
        }
    };

    /**
     * 查询门店信息
     */
    private void querySInfo(String storeCode) {
        showCancelableLoading();
        // Users of type three use the paged query, whose store info is a list, and everyone else
        // uses the O2O query, which returns one StoreInfoBody.
        if (SellerPrefs.getInstance().isLoginUserTypeThree(this)) {
            StoreApi.getInstance().querySInfoPage(storeCode, querySInfoCallback);
        } else {
            StoreApi.getInstance().queryO2OStoreInfo(storeCode, sonStoreInfoCallback);
        }
    }

    private AjaxCallBackWrapper<QuerySInfoPageResult> querySInfoCallback = new AjaxCallBackWrapper<QuerySInfoPageResult>(this) {
        @Override
        public void handleData(QuerySInfoPageResult queryInfo) {
            dismissLoading();
            // A null response only dismisses the loading indicator; nothing is saved and no tip is
            // shown.
            if (queryInfo == null) {
                return;
            }
            String returnFlag = queryInfo.getReturnFlag();
            if (!TextUtils.isEmpty(returnFlag) && "Y".equalsIgnoreCase(returnFlag)) {
                if (null != queryInfo.getAppQuerySInfoPage()
                        && null != queryInfo.getAppQuerySInfoPage().getStoreInfo()
                        && !queryInfo.getAppQuerySInfoPage().getStoreInfo().isEmpty()) {
                    // Only the first entry of the store-info list is used; any further entries are
                    // ignored.
                    StoreInfoBody storeInfoBody = queryInfo.getAppQuerySInfoPage().getStoreInfo().get(0);
                    SellerPrefs.getInstance().saveStoreDisType(ChooseStoreActivity.this, storeInfoBody.getStoreDeliveryMode());
                    SellerPrefs.getInstance().saveCityCode(ChooseStoreActivity.this, storeInfoBody.getStoreInCity());
                    // Posted only after the delivery mode and city code are saved, with event type
                    // 2018; the O2O callback below posts the same event.
                    DisconnectEvent disconnectEvent = new DisconnectEvent();
                    disconnectEvent.type = 2018;
                    EventBus.getDefault().post(disconnectEvent);
                }
            }
        }

        @Override
        public void handleError(int errorNo) {
            dismissLoading();
            showTip(R.string.network_error_openplatform);
        }
    };
    private AjaxCallBackWrapper<SonStoreInfoResult> sonStoreInfoCallback = new AjaxCallBackWrapper<SonStoreInfoResult>(this) {
        @Override
        public void handleData(SonStoreInfoResult storeInfoResult) {
            dismissLoading();
            if (storeInfoResult == null) {
                return;
            }
            String returnFlag = storeInfoResult.getReturnFlag();
            if (!TextUtils.isEmpty(returnFlag) && "Y".equalsIgnoreCase(returnFlag)) {
                // A successful flag with no store info returns silently, so the saved delivery
                // mode and city code keep their earlier values.
                if (null == storeInfoResult.getO2OStoreInfo()
                        || null == storeInfoResult.getO2OStoreInfo().getStoreInfo()) {
                    return;
                }
                StoreInfoBody storeInfoBody = storeInfoResult.getO2OStoreInfo().getStoreInfo();
                SellerPrefs.getInstance().saveStoreDisType(ChooseStoreActivity.this, storeInfoBody.getStoreDeliveryMode());
                SellerPrefs.getInstance().saveCityCode(ChooseStoreActivity.this, storeInfoBody.getStoreInCity());
                DisconnectEvent disconnectEvent = new DisconnectEvent();
                disconnectEvent.type = 2018;
                EventBus.getDefault().post(disconnectEvent);
                return;

            }
        }

        @Override
        public void handleError(int errorNo) {
            dismissLoading();
            showTip(R.string.network_error_openplatform);
        }
    };

}
