/*
 * Lists the seller's stores in a paged RecyclerView with pull-to-refresh, and lets the user view,
 * edit or change the status of each store. loadStores drives all loading. A refresh resets
 * pageIndex to 1 and the response replaces storeItems, while a load-more first advances pageIndex
 * and the response is appended. The shared loadingMore flag tells chooseStoreCallback which case
 * it is answering, so it can route errors to the list footer or the full-screen loading view. A
 * successful status change in updateStatusCallback reloads page 1. initViews needs storeListView,
 * which only initData assigns.
 */
package com.mivaro.snaroundseller.module.storemanage.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundseller.login.settle.event.SettleServiceBridge;
import com.mivaro.snaroundseller.login.settle.web.SettleWebViewActivity;
import com.mivaro.snaroundseller.module.storemanage.adapter.StoreAdapter;
import com.mivaro.snaroundseller.module.storemanage.api.StoreApi;
import com.mivaro.snaroundseller.module.storemanage.model.ChooseStoreBean;
import com.mivaro.snaroundseller.module.storemanage.model.ChooseStoreItem;
import com.mivaro.snaroundseller.module.storemanage.model.GetSInfoStatusBody;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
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
 * 店铺管理
 */
public class StoreManageActivity extends AbsSnaroundsellerActivity {
    /**
     * The same list instance goes to StoreAdapter and is only cleared or appended to, never
     * replaced, before notifyDataSetChanged is called.
     */
    private List<ChooseStoreItem> storeItems = new ArrayList<>();
    /**
     * 1-based page number sent to queryStoreList. It is reset to 1 on refresh, incremented before
     * a load-more, and decremented again when that load-more fails.
     */
    int pageIndex = 1;
    private RecyclerViewMore storeListView;
    private StoreAdapter storeAdapter;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * True while the pending request is a load-more. The list callback reads it to choose between
     * footer and full-screen error handling and between appending and replacing items.
     */
    private boolean loadingMore;
    /**
     * Store total from the last successful response, used to derive the page count.
     */
    private int totalCount = 0;
    private View.OnClickListener noOpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.getId();
        }
    };
    private RelativeLayout addStoreLayout;
    private StoreAdapter.StoreActionListener storeItemListener = new StoreAdapter.StoreActionListener() {
        @Override
        public void showApproveReason(String reason) {
            // Shows the reason in a dialog whose single button has an empty click handler.
            showDialog(reason, getString(R.string.app_store_i_know), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        public void showHideReason(String reason) {
            showDialog(reason, getString(R.string.app_store_i_know), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        public void onCheckClick(String code, String status) {
            if ("3".equals(status)) {                                                   //状态为3时跳转到H5修改页面
                Bundle bundle = new Bundle();
                bundle.putString("url", String.format(ServerUrls.updateStoreInfoUrl, code));
                startPage(SettleWebViewActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();                                           //传递店铺Code和审核状态
                bundle.putString("storeCode", code);
                bundle.putString("approveStatus", status);
                startPage(StoreInfoActivity.class, bundle);
            }
        }

        @Override
        public void onOperateClick(String code, String status) {
            // The answer arrives in updateStatusCallback, which reloads page 1 on success.
            StoreApi.getInstance().queryStoreStatus(code, status, updateStatusCallback);
        }
    };

    @Override
    protected final int getLayoutId() {
        return R.layout.app_store_activity_manage;
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    protected final void initViews() {
        loadStores(false);
        storeAdapter = new StoreAdapter(this, storeItems, storeItemListener);
        storeListView.setAdapter(storeAdapter);
    }

    @Override
    protected final void initData() {
        HeaderBar toolbar = new HeaderBar(this);
        toolbar.setTitle(getString(R.string.app_store_manage));
        toolbar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        addStoreLayout = (RelativeLayout) findViewById(R.id.rl_addNewStore);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoDataText(getString(R.string.app_coupon_goods_no_data));
        loadingView.setErrorText(getString(R.string.app_coupon_goods_data_error));
        // Both reload and retry show the spinner and refetch page 1.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onReload() {
                loadingView.showLoading();
                loadStores(false);
            }

            @Override
            public void onRetry() {
                loadingView.showLoading();
                loadStores(false);
            }
        });

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);
        storeListView = (RecyclerViewMore) findViewById(R.id.store_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        storeListView.setLayoutManager(layoutManager);
        storeListView.setLoading(true);

        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler((in.srain.cube.views.ptr.PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View frame, View header) {
                // Refresh is allowed only when PtrDefaultHandler finds that the content cannot
                // scroll further up.
                return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, frame, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull refresh goes back to page 1; refreshComplete is called from
                // chooseStoreCallback on data and error paths alike.
                loadStores(false);
            }
        });

        storeListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request so loadStores sends the next page
                // number; a failed load undoes this in the callback.
                pageIndex++;
                loadStores(true);
            }
        });
        // The add-store entry is shown only when SellerPrefs reports login user type three.
        addStoreLayout.setVisibility(SellerPrefs.getInstance().isLoginUserTypeThree(this) ? View.VISIBLE : View.GONE);
        addStoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("url", ServerUrls.addNewStoreInfoUrl);
                startPage(SettleWebViewActivity.class, bundle);
            }
        });
    }

    private void loadStores(boolean loadMore) {
        // The flag is recorded before sending because the callback has no other way to know which
        // kind of request it is answering.
        loadingMore = loadMore;
        if (!loadMore) {
            pageIndex = 1;
        }
        // pageIndex is sent as a decimal string, e.g. "2".
        StoreApi.getInstance().queryStoreList(pageIndex + "", chooseStoreCallback);
    }

    private AjaxCallBackWrapper<ChooseStoreBean> chooseStoreCallback = new AjaxCallBackWrapper<ChooseStoreBean>(this) {
        @Override
        public void handleData(ChooseStoreBean chooseStoreBean) {
            // The refresh header and the load-more state are reset first, on every data path.
            refreshLayout.refreshComplete();
            storeListView.resetState();
            // A null body, an empty returnFlag and a flag other than "Y" share the same handling.
            // A failed load-more steps pageIndex back, so the next attempt asks for the same page,
            // and shows an error footer. A failed refresh shows the full-screen error.
            if (chooseStoreBean == null) {
                if (loadingMore) {
                    pageIndex--;
                    storeListView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                return;
            }
            String returnFlag = chooseStoreBean.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                if (loadingMore) {
                    pageIndex--;
                    storeListView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                List<ChooseStoreItem> newStoreItems = chooseStoreBean.getAppQueryStoreList().getStoreList();
                // An empty first page shows the no-data view; an empty load-more page just hides
                // the loading view.
                if (!loadingMore && (newStoreItems == null || newStoreItems.size() == 0)) {
                    loadingView.showNoData();
                } else {
                    loadingView.hideLoading();
                }
                //  加载更多
                totalCount = Integer.parseInt(chooseStoreBean.getAppQueryStoreList().getTotalCount());
                // Ceiling division by StoreApi.pageSize: with totalCount 25 and a page size of 10,
                // 25 % 10 is 5, so pageCount is 2 + 1 = 3. Integer.parseInt throws
                // NumberFormatException on a null or non-numeric count.
                int pageCount = totalCount % StoreApi.pageSize == 0 ? (totalCount / StoreApi.pageSize) : (totalCount / StoreApi.pageSize + 1);
                // The footer is turned off once the current page reaches the last one, e.g. page 3
                // of 3. A totalCount of 0 gives pageCount 0, which also turns it off.
                if (pageIndex >= pageCount) {
                    storeListView.setFooterEnabled(false);
                } else {
                    storeListView.setFooterEnabled(true);
                }
                // A refresh clears the old items before adding the new page; a load-more keeps
                // them and appends.
                if (!loadingMore && storeItems != null && !storeItems.isEmpty()) {
                    storeItems.clear();
                }
                if (newStoreItems != null) {
                    storeItems.addAll(newStoreItems);
                }
                storeAdapter.notifyDataSetChanged();
            } else {
                if (loadingMore) {
                    pageIndex--;
                    storeListView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                // Besides the error view, the server's error message is shown as a tip after
                // passing through ErrorMessageUtils.
                showTip(ErrorMessageUtils.getErrorMessage(StoreManageActivity.this, chooseStoreBean.getErrorMsg()));
            }
        }

        @Override
        public void handleError(int errorNo) {
            // Restores the default error text before showing the error view or footer. This path
            // also calls refreshComplete, at its end.
            loadingView.setErrorText(getString(R.string.app_coupon_goods_data_error));
            if (loadingMore) {
                pageIndex--;
                storeListView.showErrorFooter();
            } else {
                loadingView.showError();
            }
            refreshLayout.refreshComplete();
        }
    };

    private AjaxCallBackWrapper<GetSInfoStatusBody> updateStatusCallback = new AjaxCallBackWrapper<GetSInfoStatusBody>(this) {
        @Override
        public void handleData(GetSInfoStatusBody result) {
            // A null body or an empty flag counts as failure and shows the generic fail tip.
            if (result == null) {
                showTip(getString(R.string.app_store_operate_fail));
                return;
            }
            String returnFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showTip(getString(R.string.app_store_operate_fail));
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                showTip(getString(R.string.app_store_operate_success));
                // After a successful status change, the list is reloaded from page 1 so the new
                // status is shown.
                loadStores(false);
            } else {
                showTip(ErrorMessageUtils.getErrorMessage(StoreManageActivity.this, result.getErrorMsg()));
            }
        }

        @Override
        public void handleError(int errorNo) {
            // A transport error only shows the network failure tip; the list is not reloaded.
            showTip(getString(R.string.app_coupon_goods_internet_fail));
        }
    };

    /**
     * Reloads the list from page 1 whenever it is called with a SettleServiceBridge; the argument
     * is not read.
     */
    public void onSuningEvent(SettleServiceBridge wrapper) {
        loadStores(false);
    }
}
