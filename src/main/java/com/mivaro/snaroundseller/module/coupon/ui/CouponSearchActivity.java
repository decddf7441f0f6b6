/*
 * Searches a store's coupons by name and lists them in a paged RecyclerView, with per-coupon
 * actions. A search submitted from the keyboard stores the keyword and calls loadData(false),
 * which restarts at page 1. Scrolling to the footer increments pageNum and calls loadData(true).
 * Both paths send queryCouponListByName to the same searchCallback, which reads the shared
 * loadMore flag to decide whether to replace or append rows, and whether a failure shows the full
 * error view or the error footer. Item buttons dispatch on a code to confirmation dialogs that
 * call updateShopCouponStatus, and operateCallback reloads from page 1 after a successful change.
 */
package com.mivaro.snaroundseller.module.coupon.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.module.coupon.adapter.CouponAdapter;
import com.mivaro.snaroundseller.module.coupon.api.CouponApi;
import com.mivaro.snaroundseller.module.coupon.model.CouponListBody;
import com.mivaro.snaroundseller.module.coupon.model.CouponListResult;
import com.mivaro.snaroundseller.module.coupon.model.OperateCouponResult;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import java.util.ArrayList;
import java.util.List;

public class CouponSearchActivity extends AbsSnaroundsellerActivity implements View.OnClickListener {

    private CouponAdapter adapter;
    private ImageView deleteButton;
    private TextView cancelButton;
    private EditText keywordInput;
    /**
     * Backing list handed to the adapter in initData; search responses either clear it or append
     * to it, then notify the adapter.
     */
    private List<CouponListBody> coupons = new ArrayList<>();

    OpenplatFormLoadingView loadingView;
    RecyclerViewMore recyclerView;
    String keyword;
    /**
     * One-based page index. It is incremented before a load-more request and decremented again
     * when that request fails, so the next attempt asks for the same page.
     */
    int pageNum = 1;
    private int totalCount = 0;
    String storeId;
    /**
     * Mode of the most recent request, set by loadData. searchCallback reads it to choose between
     * replacing and appending rows, and between the error view and the error footer.
     */
    boolean loadMore;
    AjaxCallBackWrapper<CouponListResult> searchCallback = new AjaxCallBackWrapper<CouponListResult>(this) {
        @Override
        public void handleData(CouponListResult result) {
            // Called before any branch, so every response passes through it, including a null one.
            recyclerView.resetState();
            // A failed load-more undoes the page increment, so a retry re-requests the same page;
            // a failed fresh search shows the full-screen error instead.
            if (result == null) {
                if (loadMore) {
                    pageNum--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                return;
            }
            String returnFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                if (loadMore) {
                    pageNum--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                return;
            }
            // Only a "Y" flag with a non-null coupon list counts as success; any other flag goes
            // to the else branch, which shows the server's error message.
            if ("Y".equalsIgnoreCase(returnFlag) && result.getCouponList() != null) {
                // This local shadows the field of the same name, which is why the field is reached
                // through CouponSearchActivity.this below.
                List<CouponListBody> coupons = result.getCouponList().getDatas();
                // An empty first page shows the no-data view. An empty load-more page still hides
                // the loading view and keeps the rows already shown.
                if (!loadMore && (coupons == null || coupons.size() == 0)) {
                    loadingView.showNoData();
                } else {
                    loadingView.hideLoading();
                }
                totalCount = Integer.parseInt(result.getCouponList().getTotalCount());
                // Ceiling division of the total by the page size. With a page size of 10, a total
                // of 25 gives 25 / 10 + 1 = 3 pages, and a total of 20 gives exactly 2.
                int count = totalCount % CouponApi.defaultPageSize == 0 ? totalCount
                        / CouponApi.defaultPageSize : totalCount / CouponApi.defaultPageSize + 1;
                // Once the current page reaches the last page, the footer is disabled, so no
                // further load-more is triggered.
                if (pageNum >= count) {
                    //已经加载完全部商品
                    recyclerView.setFooterEnabled(false);
                } else {
                    recyclerView.setFooterEnabled(true);
                }
                // A fresh search replaces the old rows instead of appending to them.
                if (!loadMore) {
                    if (CouponSearchActivity.this.coupons != null && !CouponSearchActivity.this.coupons
                            .isEmpty()) {
                        CouponSearchActivity.this.coupons.clear();
                    }
                }
                if (coupons != null) {
                    CouponSearchActivity.this.coupons.addAll(coupons);
                }
                adapter.notifyDataSetChanged();
            } else {
                if (loadMore) {
                    pageNum--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                String tip = ErrorMessageUtils.getErrorMessage(CouponSearchActivity.this,
                        result.getErrorMsg());
                showTip(tip);
            }
        }

        @Override
        public void handleError(int errorCode) {
            // A network error replaces the no-results error text set in initData with the
            // data-error string, and nothing shown sets it back.
            loadingView.setErrorText(getString(R.string.app_coupon_goods_data_error));
            if (loadMore) {
                pageNum--;
                recyclerView.showErrorFooter();
            } else {
                loadingView.showError();
            }
        }
    };

    /**
     * Handles per-row actions, where status selects the action and an empty status is ignored.
     * Each confirming dialog sends the activity code, the store code and a fixed per-action code
     * to updateShopCouponStatus, and the result arrives at operateCallback.
     */
    private CouponAdapter.CouponActionListener itemListener = new CouponAdapter.CouponActionListener() {
        @Override
        public void onButtonClick(final String activityCode, String status, final String copyText) {
            if (TextUtils.isEmpty(status)) {
                return;
            }
            switch (status) {
                //终止
                case "ZZ":
                    // Only the second listener sends the request; the first does nothing.
                    showDialog("你确定终止该优惠券吗", new View
                                    .OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CouponApi.getInstance().updateShopCouponStatus(activityCode,
                                            storeId, "1", operateCallback);
                                }
                            });
                    break;
                //暂停
                case "ZT":
                    showDialog("你确定暂停该优惠券吗", new View
                                    .OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CouponApi.getInstance().updateShopCouponStatus(activityCode,
                                            storeId, "2", operateCallback);
                                }
                            });
                    break;
                //重启
                case "CQ":
                    showDialog("你确定重启该优惠券吗", new View
                                    .OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CouponApi.getInstance().updateShopCouponStatus(activityCode,
                                            storeId, "3", operateCallback);
                                }
                            });
                    break;
                //复制链接
                case "FZLJ":
                    // The copy happens, and the success tip shows, only when the clipboard service
                    // is available.
                    ClipboardManager clipboard = (ClipboardManager)
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", copyText);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                        showTip(getString(R.string.app_coupon_copy_success));
                    }
                    break;
                //查看
                case "CK":
                    // Same navigation as onActivityClick: the detail page receives only the
                    // activity code.
                    Bundle bundle = new Bundle();
                    bundle.putString("activityCode", activityCode);
                    startPage(CouponDetailActivity.class, bundle);
                    break;
                //删除
                case "SC":
                    showDialog("你确定删除该优惠券吗", new View
                                    .OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CouponApi.getInstance().updateShopCouponStatus(activityCode,
                                            storeId, "4", operateCallback);
                                }
                            });
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onActivityClick(String activityCode) {
            Bundle bundle = new Bundle();
            bundle.putString("activityCode", activityCode);
            startPage(CouponDetailActivity.class, bundle);
        }
    };

    private AjaxCallBackWrapper<OperateCouponResult> operateCallback = new AjaxCallBackWrapper<OperateCouponResult>(this) {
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
                // Reloads from page 1 with the current keyword, so the list shows the coupon's
                // changed state.
                loadData(false);
            } else {
                String tip = ErrorMessageUtils.getErrorMessage(CouponSearchActivity.this, data
                        .getErrorMsg());
                showTip(tip);
            }
        }

        @Override
        public void handleError(int errorCode) {
            showTip(getString(R.string.app_coupon_goods_internet_fail));
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.app_coupon_activity_search_coupon;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected void initData() {
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_list_coupon);

        deleteButton = (ImageView) findViewById(R.id.iv_order_search_delete);
        // The no-data and error views show the same no-results text until a network error changes
        // the error text.
        loadingView.setNoDataText("没有搜索到相关优惠券！");
        loadingView.setErrorText("没有搜索到相关优惠券！");
        // Retry and reload both restart the search at page 1.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                loadData(false);
            }

            @Override
            public void onReload() {
                loadData(false);
            }
        });
        adapter = new CouponAdapter(this, coupons, itemListener);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoading(true);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore() {
                // The page advances before the request; searchCallback steps it back if the
                // request fails.
                pageNum++;
                loadData(true);
            }
        });
        recyclerView.setAdapter(adapter);

        deleteButton.setOnClickListener(this);
        cancelButton = ((TextView) findViewById(R.id.tv_cancel));
        cancelButton.setOnClickListener(this);
        keywordInput = (EditText) findViewById(R.id.tv_key_word);
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; other actions return false, so
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager manager = (InputMethodManager) keywordInput.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    // The keyword is taken as typed, and an empty one is sent as well.
                    keyword = v.getText().toString();
                    pageNum = 1;
                    loadData(false);
                    return true;
                }
                return false;
            }
        });
        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is visible only while the field has text.
                deleteButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE :
                        View.VISIBLE);
            }
        });
    }

    @Override
    protected void initViews() {
        // Store code used by every list request and status change; loadData and the confirm
        // dialogs read it from this field.
        storeId = SellerPrefs.getInstance().getStoreCode(this);
        // Before the first search nothing is shown: the loading view is hidden and the list stays
        // gone until loadData makes it visible. This relies on initData having already looked up
        // both views.
        loadingView.hideLoading();
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                // falls through: the keyword is cleared as well
            case R.id.iv_order_search_delete:
                keywordInput.setText("");
                deleteButton.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Requests a page of coupons; a fresh search restarts at page 1 and shows the loading view.
     */
    private void loadData(boolean isLoadMore) {
        // Recorded before the request so the callback reads the response in this mode; any
        // response that arrives afterwards is also read with this latest mode.
        loadMore = isLoadMore;
        if (!isLoadMore) {
            pageNum = 1;
            loadingView.showLoading();
            recyclerView.setVisibility(View.VISIBLE);
        }
        // pageNum is sent as a decimal string.
        CouponApi.getInstance().queryCouponListByName(storeId, "" + pageNum, keyword, searchCallback);
    }
}
