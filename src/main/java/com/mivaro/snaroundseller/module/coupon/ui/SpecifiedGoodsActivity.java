/*
 * Lets a seller tick goods from the store's paged product list and hands the chosen product codes
 * back to the calling screen. initData finds the views and wires the header, loading view and
 * load-more list, and initViews then starts the first-page request and attaches the adapter, whose
 * item check changes arrive in itemListener. The shared requestCallback either replaces or appends
 * goodsList, depending on the loadingMore flag set by loadData. selectedGoods holds the ticked
 * items, and the select-all box and confirm button are kept in step with it; confirming joins
 * their product codes into the result bundle.
 */
package com.mivaro.snaroundseller.module.coupon.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.module.coupon.adapter.SpecifiedGoodsAdapter;
import com.mivaro.snaroundseller.module.coupon.api.CouponApi;
import com.mivaro.snaroundseller.module.coupon.model.SpecifiedGoodsBody;
import com.mivaro.snaroundseller.module.coupon.model.SpecifiedSearchGoodsResult;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import java.util.ArrayList;
import java.util.List;

/**
 * 指定商品页面
 */
public class SpecifiedGoodsActivity extends AbsSnaroundsellerActivity implements View.OnClickListener {

    private SpecifiedGoodsAdapter adapter;
    private CheckBox selectAllBox;
    private TextView confirmButton;
    private List<SpecifiedGoodsBody> goodsList = new ArrayList<>();
    private OpenplatFormLoadingView loadingView;
    private RecyclerViewMore recyclerView;
    /**
     * One-based page number of the request in flight; onLoadMore raises it before asking, and
     * every failure branch lowers it again so a retry asks for the same page.
     */
    int pageNo = 1;
    /**
     * Set by loadData and read by the shared callback, which uses it to choose between appending
     * and replacing, and between a footer error and a full-page error.
     */
    private boolean loadingMore;
    private View selectAllLayout;
    /**
     * Total record count reported by the server, from which the callback derives the number of
     * pages.
     */
    private int totalCount = 0;
    /**
     * Items currently ticked; its size is compared with goodsList to decide the select-all state
     * and the select-all toggle direction.
     */
    private List<SpecifiedGoodsBody> selectedGoods = new ArrayList<>();

    @Override
    protected final int getLayoutId() {
        return R.layout.app_coupon_activity_specified_goods;
    }

    @Override
    protected final void initData() {
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(this.getString(R.string.app_coupon_specified_goods));
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        selectAllBox = (CheckBox) this.findViewById(R.id.btn_select_all);
        confirmButton = (TextView) this.findViewById(R.id.tv_goods_confirm);
        selectAllLayout = this.findViewById(R.id.layout_select_all);
        selectAllBox.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        loadingView = (OpenplatFormLoadingView) this.findViewById(R.id.loading_view);
        loadingView.hideLoading();
        loadingView.setNoDataText(getString(R.string.app_coupon_goods_no_data));
        loadingView.setErrorText(getString(R.string.app_coupon_goods_data_error));
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onReload() {
                loadingView.showLoading();
                loadData(false);
            }

            @Override
            public void onRetry() {
                loadingView.showLoading();
                loadData(false);
            }
        });

        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_list_goods);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoading(true);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number moves ahead before the request so loadData sends the next page;
                // handleData or handleError step it back on failure.
                pageNo++;
                loadData(true);
            }
        });
    }

    @Override
    protected final void initViews() {
        // Relies on recyclerView and loadingView having been found in initData.
        loadData(false);

        adapter = new SpecifiedGoodsAdapter(this, goodsList, true, itemListener);
        recyclerView.setAdapter(adapter);
    }
    /**
     * One callback serves both first-page and next-page requests, so every branch checks
     * loadingMore to know which kind of failure UI to show.
     */
    private AjaxCallBackWrapper<SpecifiedSearchGoodsResult> requestCallback = new AjaxCallBackWrapper<SpecifiedSearchGoodsResult>(this) {
        @Override
        public void handleData(SpecifiedSearchGoodsResult response) {
            dismissLoading();
            recyclerView.resetState();
            // A null response or a blank return flag is treated as a failed load, the same as the
            // fall-through at the end of handleData.
            if (response == null) {
                if (loadingMore) {
                    pageNo--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                    selectAllLayout.setVisibility(View.GONE);
                }
                return;
            }
            String flag = response.getReturnFlag();
            if (TextUtils.isEmpty(flag)) {
                if (loadingMore) {
                    pageNo--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                    selectAllLayout.setVisibility(View.GONE);
                }
                return;
            }
            // Only a flag of "Y" (any case) with a non-null list counts as success; any other flag
            // falls through to the error branch, which also shows the server's message.
            if ("Y".equalsIgnoreCase(flag) && response.getResultList() != null) {
                List<SpecifiedGoodsBody> goodsBodies = response.getResultList();
                // The empty state is shown only for the first page; an empty next page just leaves
                // the already loaded items in place.
                if (!loadingMore && (goodsBodies == null || goodsBodies.size() == 0)) {
                    loadingView.showNoData();
                } else {
                    loadingView.hideLoading();
                }
                // Expects totalRecords to be a plain decimal integer string.
                totalCount = Integer.parseInt(response.getTotalRecords());
                // Ceiling division gives the page count: for example 25 records at 10 per page
                // give 25/10 + 1 = 3 pages, while 20 give exactly 2.
                int pageCount = totalCount % CouponApi.defaultPageSize != 0 ? (totalCount / CouponApi.defaultPageSize + 1) : (totalCount / CouponApi.defaultPageSize);
                // Once the page just loaded is the last one, e.g. page 3 of 3, the footer is
                // switched off so no further load-more is triggered.
                if (pageNo >= pageCount) {
                    recyclerView.setFooterEnabled(false);
                } else {
                    recyclerView.setFooterEnabled(true);
                }
                // A first-page load replaces the list; an appended page adds items that are not
                // yet in selectedGoods, so select-all is unticked.
                if (!loadingMore) {
                    if (goodsList != null && !goodsList.isEmpty()) {
                        goodsList.clear();
                    }
                } else {
                    selectAllBox.setChecked(false);
                }
                goodsList.addAll(goodsBodies);
                adapter.notifyDataSetChanged();
                selectAllLayout.setVisibility(View.VISIBLE);
                return;
            }
            if (loadingMore) {
                pageNo--;
                recyclerView.showErrorFooter();
            } else {
                loadingView.showError();
                selectAllLayout.setVisibility(View.GONE);
            }
            showTip(ErrorMessageUtils.getErrorMessage(SpecifiedGoodsActivity.this, response.getErrorMsg()));
        }

        // Network-level failure: restores the default error text and takes the same first-page or
        // next-page failure path as handleData.
        @Override
        public void handleError(int errorCode) {
            dismissLoading();
            loadingView.setErrorText(getString(R.string.app_coupon_goods_data_error));
            if (loadingMore) {
                pageNo--;
                recyclerView.showErrorFooter();
            } else {
                loadingView.showError();
                selectAllLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * A first-page load resets pageNo to 1 and shows the full loading view; a next-page load keeps
     * the pageNo already advanced by onLoadMore. The page is sent as a decimal string along with
     * the store code.
     */
    private void loadData(boolean loadingMore) {
        this.loadingMore = loadingMore;
        if (!loadingMore) {
            pageNo = 1;
            loadingView.showLoading();
            recyclerView.setVisibility(View.VISIBLE);
        }
        CouponApi.getInstance().queryCouponDetail(SellerPrefs.getInstance().getStoreCode(this), pageNo + "", requestCallback);
    }

    /**
     * Keeps selectedGoods in step with the adapter's checkboxes; the contains checks stop an item
     * from being added twice or removed when absent. Select-all is ticked only when the counts
     * match, e.g. 5 ticked of 5 loaded.
     */
    private SpecifiedGoodsAdapter.SpecifiedGoodsSelectListener itemListener = new SpecifiedGoodsAdapter.SpecifiedGoodsSelectListener() {
        @Override
        public void onItemChecked(SpecifiedGoodsBody item, boolean isChecked) {
            if(isChecked){
                if(!selectedGoods.contains(item)){
                    selectedGoods.add(item);
                }
                refreshConfirmButton();
            }else{
                if(selectedGoods.contains(item)){
                    selectedGoods.remove(item);
                }
                refreshConfirmButton();
            }
            if (selectedGoods.size() == goodsList.size()) {
                selectAllBox.setChecked(true);
            }else {
                selectAllBox.setChecked(false);
            }
        }
    };

    /**
     * Greys out and disables the confirm button when nothing is selected, otherwise enables it
     * with the highlighted colours.
     */
    private void refreshConfirmButton(){
        if(selectedGoods == null || selectedGoods.isEmpty()){
            confirmButton.setTextColor(ContextCompat.getColor(this, R.color.sasg_color_666666));
            confirmButton.setBackgroundResource(R.color.sasg_color_f2f2f2);
            confirmButton.setEnabled(false);
        }else{
            confirmButton.setTextColor(ContextCompat.getColor(this, R.color.sasg_color_ffffff));
            confirmButton.setBackgroundResource(R.color.sasg_color_0C8EE8);
            confirmButton.setEnabled(true);
        }
    }
    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_select_all:
                // When every loaded item is already selected the click clears the selection,
                // otherwise it selects all loaded items. The box is set explicitly so it matches
                // the selection, and the item flags are updated so the adapter redraws every row's
                // checkbox. With an empty list, 0 equals 0 and the clearing path runs.
                if(selectedGoods.size() == goodsList.size()){
                    selectedGoods.clear();
                    for(SpecifiedGoodsBody goodsBody : goodsList){
                        goodsBody.setChecked(false);
                    }
                    selectAllBox.setChecked(false);
                }else{
                    selectedGoods.clear();
                    selectedGoods.addAll(goodsList);
                    for(SpecifiedGoodsBody goodsBody : goodsList){
                        goodsBody.setChecked(true);
                    }
                    selectAllBox.setChecked(true);
                }
                refreshConfirmButton();
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_goods_confirm:
                // Joins the selected product codes with commas only between them, e.g. A, B, C
                // become "A,B,C", one code stays "A", and no selection gives an empty string.
                StringBuilder productList = new StringBuilder();
                for (int i = 0; i < selectedGoods.size(); i++) {
                    productList.append(selectedGoods.get(i).getProductCode());
                    if(selectedGoods.size() > 1 && i < selectedGoods.size() -1){
                        productList.append(",");
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("productCodeList", productList.toString());
                // Hands the comma-joined codes back under the key productCodeList with code 1001.
                finishWithResult(bundle, 1001);
                break;
        }
    }
}
