/*
 * Shows one status's coupons for the shop, with pull-to-refresh, load-more paging and per-item
 * actions. Every list request goes through loadData. Its callback drops outdated load-more replies
 * and passes the rest to the shared listTask, which either replaces the list for page 1 or appends
 * a later page, and then sets the paging footer. pageNo and isRefresh are shared between the
 * request side and listTask. pageNo is advanced before a load-more request and stepped back by
 * listTask when that page fails. Item buttons open detail or edit pages, copy a link, or send a
 * status change whose success reloads page 1 through operateTask.
 */
package com.mivaro.snaroundseller.module.coupon.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.module.coupon.adapter.CouponAdapter;
import com.mivaro.snaroundseller.module.coupon.api.CouponApi;
import com.mivaro.snaroundseller.module.coupon.model.CouponDetailResult;
import com.mivaro.snaroundseller.module.coupon.model.CouponListBody;
import com.mivaro.snaroundseller.module.coupon.model.CouponListResult;
import com.mivaro.snaroundseller.module.coupon.model.OperateCouponResult;
import com.mivaro.snaroundseller.module.coupon.ui.CouponDetailActivity;
import com.mivaro.snaroundseller.module.coupon.ui.ModifyDetailActivity;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerFragment;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券管理列表
 */

public final class CouponListFragment extends AbsSnaroundsellerFragment {

    OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Holds the isLoadMore flag of the request whose response is being handled. True means a next
     * page, which is appended and shows the footer error on failure. False means page 1, which
     * replaces the list and shows the full error view.
     */
    private boolean isRefresh;
    /**
     * Counts list requests. Each loadData call takes the next number, so its callback can tell
     * whether a newer request started after it.
     */
    private int listRequestNo;
    private RecyclerViewMore recyclerView;
    /**
     * This single list is handed to the adapter. listTask clears it for page 1 and appends to it
     * for later pages, then calls notifyDataSetChanged.
     */
    private List<CouponListBody> coupons = new ArrayList<>();
    private CouponAdapter adapter;
    /**
     * Read in initData from the arguments set by newInstance, and sent with every list query
     * together with shopCode taken from SellerPrefs.
     */
    private String couponStatus;
    private String shopCode;

    /**
     * The 1-based page to request next. onLoadMore increments it before the request, and loadData
     * resets it to 1 for every non-load-more request. listTask decrements it when a load-more page
     * fails, so the next scroll asks for the same page again.
     */
    int pageNo = 1;
    /**
     * Holds the total from the last successful reply and is used only to work out the page count
     * in listTask.
     */
    private int totalCount = 0;

    /**
     * Passes the status through the arguments bundle, which Android keeps when it re-creates the
     * fragment.
     */
    public static CouponListFragment newInstance(String status) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("couponStatus", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.app_coupon_fragment_list, null);
    }

    @Override
    protected void initViews() {
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame_coupon);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_list_coupon);
        // Retry and reload both start over from page 1 and show the full-screen loading state.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                loadingView.showLoading();
                loadData(false);
            }

            @Override
            public void onReload() {
                loadingView.showLoading();
                loadData(false);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoading(true);
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(getActivity(), refreshLayout));
        refreshLayout.addPtrUIHandler((PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(getActivity(), refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Pull-to-refresh also restarts at page 1. Whether a pull may begin is decided by
                // the library's default content check.
                loadData(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, header);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request because loadData sends the current
                // pageNo. listTask undoes the increment if that page fails.
                pageNo++;
                loadData(true);
            }
        });
    }

    /**
     * First load, retry, pull-to-refresh, load-more and the reload after an operation all go
     * through here. Each response is passed to the single listTask callback with isRefresh set to
     * the flag of its own request.
     */
    private void loadData(boolean isLoadMore) {
        // isRefresh is set here as well, but the callbacks set it again because another request
        // may overwrite it before this reply arrives.
        isRefresh = isLoadMore;
        if (!isLoadMore) {
            pageNo = 1;
        }
        final boolean loadMore = isLoadMore;
        // The pre-increment gives this request a unique number, and listRequestNo always holds the
        // newest one.
        final int requestNo = ++listRequestNo;
        CouponApi.getInstance().queryCouponList(shopCode, pageNo + "", couponStatus, new AjaxCallBackWrapper<CouponListResult>(getHostActivity()) {
            @Override
            public void handleData(CouponListResult data) {
                // Only a load-more reply is dropped when a newer request exists, for example a
                // page 2 reply arriving after a pull-to-refresh has started. Page 1 replies are
                // always passed on, even when a newer request exists.
                if (loadMore && requestNo != listRequestNo) {
                    return;
                }
                isRefresh = loadMore;
                listTask.handleData(data);
            }

            @Override
            public void handleError(int errorNo) {
                if (loadMore && requestNo != listRequestNo) {
                    return;
                }
                isRefresh = loadMore;
                listTask.handleError(errorNo);
            }
        });
    }

    @Override
    protected void initData() {
        shopCode = SellerPrefs.getInstance().getStoreCode(getActivity());
        couponStatus = getArguments().getString("couponStatus");
        loadData(false);
        adapter = new CouponAdapter(getActivity(), coupons, itemListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public String getPageTitle() {
        return null;
    }


    /**
     * Shared handler for every list reply; it reads isRefresh, which loadData's callback sets just
     * before calling in. A failed load-more page steps pageNo back and shows the footer error. A
     * failed page 1 shows the full error view.
     */
    private AjaxCallBackWrapper<CouponListResult> listTask = new AjaxCallBackWrapper<CouponListResult>(getHostActivity()) {
        @Override
        public void handleData(CouponListResult data) {
            // refreshComplete and resetState run before any branch, so they apply to every
            // outcome, including the failure returns below.
            refreshLayout.refreshComplete();
            recyclerView.resetState();
            if (data == null) {
                if (isRefresh) {
                    pageNo--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                return;
            }

            // A null or empty returnFlag fails the same way as a null reply. Only "Y" in any
            // letter case, together with a non-null coupon list, counts as success.
            String returnFlag = data.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                if (isRefresh) {
                    pageNo--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag) && data.getCouponList() != null) {
                List<CouponListBody> mTmpLists = data.getCouponList().getDatas();
                // The empty state appears for an empty page 1, or for an empty later page when
                // nothing is listed yet. An empty later page with items already shown only hides
                // the loading view.
                if ((mTmpLists == null || mTmpLists.size() == 0) && (!isRefresh || coupons.isEmpty())) {
                    loadingView.showNoData();
                } else {
                    loadingView.hideLoading();
                }
                // Integer.parseInt throws NumberFormatException if the total is null or not
                // numeric.
                totalCount = Integer.parseInt(data.getCouponList().getTotalCount());
                // This is ceiling division. With a page size of 10, a total of 25 leaves remainder
                // 5, giving 25 / 10 + 1 = 3 pages, while a total of 20 gives exactly 2. A total of
                // 0 gives 0 pages, so the footer is disabled already on page 1.
                int totalPageCount = totalCount % CouponApi.defaultPageSize == 0 ? totalCount / CouponApi.defaultPageSize :
                        totalCount / CouponApi.defaultPageSize + 1;
                // The footer stays enabled only while pages remain. With 3 pages it is turned off
                // once pageNo reaches 3.
                if (pageNo >= totalPageCount) {
                    recyclerView.setFooterEnabled(false);
                } else {
                    recyclerView.setFooterEnabled(true);
                }
                // Page 1 replaces the list and later pages append to it. The clear runs before
                // addAll so a refresh never keeps old rows.
                if (!isRefresh) {
                    if (coupons != null && !coupons.isEmpty()) {
                        coupons.clear();
                    }
                }
                if (mTmpLists != null) {
                    coupons.addAll(mTmpLists);
                }
                adapter.notifyDataSetChanged();
            } else {
                // A flag other than "Y", or a missing coupon list, fails like the cases above and
                // also shows the server's error message as a tip.
                if (isRefresh) {
                    pageNo--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                showTip(ErrorMessageUtils.getErrorMessage(getActivity(), data.getErrorMsg()));
            }
        }

        @Override
        public void handleError(int errorNo) {
            // The error text is set on every network failure, including the load-more branch where
            // only the footer error is shown.
            loadingView.setErrorText(getString(R.string.app_coupon_goods_data_error));
            if (isRefresh) {
                pageNo--;
                recyclerView.showErrorFooter();
            } else {
                loadingView.showError();
            }
            refreshLayout.refreshComplete();
        }
    };

    private CouponAdapter.CouponActionListener itemListener = new CouponAdapter.CouponActionListener() {
        @Override
        public void onButtonClick(final String code, String status, String sendRules) {
            if (TextUtils.isEmpty(status)) {
                return;
            }
            final Bundle bundle = new Bundle();
            bundle.putString("activityCode", code);
            switch (status) {
                // The four status changes follow one pattern. A confirm dialog's second listener
                // sends updateShopCouponStatus with a code string: "2" here, and "1", "3" and "4"
                // in the cases below. operateTask handles the reply.
                case "ZT"://暂停
                    showDialog("你确定暂停该优惠券吗", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CouponApi.getInstance().updateShopCouponStatus(code, shopCode, "2", operateTask);
                                }
                            });
                    break;
                case "ZZ"://终止
                    showDialog("你确定终止该优惠券吗", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CouponApi.getInstance().updateShopCouponStatus(code, shopCode, "1", operateTask);
                                }
                            });
                    break;
                case "CQ"://重启
                    showDialog("你确定重启该优惠券吗", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CouponApi.getInstance().updateShopCouponStatus(code, shopCode, "3", operateTask);
                                }
                            });
                    break;
                case "CK"://查看
                    startPage(CouponDetailActivity.class, bundle);
                    break;
                case "SC"://删除
                    showDialog("你确定删除该优惠券吗", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CouponApi.getInstance().updateShopCouponStatus(code, shopCode, "4", operateTask);
                                }
                            });

                    break;
                // Edit first fetches the coupon detail under a cancelable loading indicator, which
                // is dismissed on both success and error. It then opens ModifyDetailActivity with
                // the fetched start and end time, circulation and name, plus the code.
                case "BJ"://编辑确认
                    getHostActivity().showCancelableLoading("");
                    CouponApi.getInstance().queryCouponDetail(CouponListFragment.this.shopCode, code, new AjaxCallBackWrapper<CouponDetailResult>(getHostActivity()) {
                        @Override
                        public void handleData(CouponDetailResult data) {
                            getHostActivity().dismissLoading();
                            if (data == null) {
                                showTip(getString(R.string.app_coupon_goods_internet_fail));
                                return;
                            }

                            String returnFlag = data.getReturnFlag();
                            if (TextUtils.isEmpty(returnFlag)) {
                                showTip(getString(R.string.app_coupon_goods_internet_fail));
                                return;
                            }
                            if ("Y".equalsIgnoreCase(returnFlag)) {
                                // This bundle shadows the outer one, so the edit page receives
                                // only these five extras.
                                Bundle bundle = new Bundle();
                                bundle.putString("startTime", data.getShopCoupon().getActivityStartTime());
                                bundle.putString("endTime", data.getShopCoupon().getActivityEndTime());
                                bundle.putString("sendNum", data.getShopCoupon().getCirculation());
                                bundle.putString("activityName", data.getShopCoupon().getActivityName());
                                bundle.putString("activityCode", code);
                                startPage(ModifyDetailActivity.class, bundle);
                            } else {
                                showTip(ErrorMessageUtils.getErrorMessage(getActivity(), data.getErrorMsg()));
                            }
                        }


                        @Override
                        public void handleError(int errorNo) {
                            getHostActivity().dismissLoading();
                            showTip(getString(R.string.app_coupon_goods_internet_fail));
                        }
                    });
                    break;
                case "FZLJ"://复制链接
                    // Copies sendRules as plain text. The success tip appears only when the
                    // clipboard service is available.
                    ClipboardManager mClipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", sendRules);
                    if (mClipboardManager != null) {
                        mClipboardManager.setPrimaryClip(mClipData);
                        showTip(getString(R.string.app_coupon_copy_success));
                    }
                    break;
                // Any other non-empty status opens the detail page, the same as CK.
                default:
                    startPage(CouponDetailActivity.class, bundle);
            }
        }


        @Override
        public void onActivityClick(String code) {
            Bundle bundle = new Bundle();
            bundle.putString("activityCode", code);
            startPage(CouponDetailActivity.class, bundle);
        }
    };


    /**
     * One handler serves all four status changes. On success it reloads through loadData(false),
     * which resets pageNo and replaces the list. On failure the current list stays and only a tip
     * is shown.
     */
    private AjaxCallBackWrapper<OperateCouponResult> operateTask = new AjaxCallBackWrapper<OperateCouponResult>(getHostActivity()) {
        @Override
        public void handleData(OperateCouponResult data) {
            if (data == null) {
                showTip(getString(R.string.app_store_operate_fail));
                return;
            }

            String returnFlag = data.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showTip(getString(R.string.app_store_operate_fail));
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                showTip(getString(R.string.app_store_operate_success));
                loadData(false);
            } else {
                showTip(ErrorMessageUtils.getErrorMessage(getActivity(), data.getErrorMsg()));
            }
        }

        @Override
        public void handleError(int errorNo) {
            showTip(getString(R.string.app_coupon_goods_internet_fail));
        }
    };


}
