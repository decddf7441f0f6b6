/*
 * Shows the store's goods in a paged list that the user can refresh by pulling down or extend by
 * scrolling, and posts the chosen goods back over the event bus. initData finds the views and
 * wires the loading view, header bar and pull-to-refresh, and initViews then creates the adapter
 * and sends the first request. Every request goes through requestGoods, which stores the
 * isLoadMore flag and page number that the shared goodsCallback later reads. The callback either
 * replaces the list or appends to it, and it works out from the total count whether more pages
 * remain.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.goods.module.goodslist.api.GoodsApi;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoods;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoodsListBody;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoodsListResult;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.adapter.ChooseGoodsAdapter;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.task.BaseActivityTask;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StoreOperationActivityChooseGoodsActivity extends AbsSnaroundsellerActivity {
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    /**
     * Created in initViews over goodsList, so the list and the adapter share one List instance
     * that the callback fills before calling notifyDataSetChanged.
     */
    ChooseGoodsAdapter adapter;
    private OpenplatFormLoadingView loadingView;
    private List<SasgGoodsListBody> goodsList = new ArrayList<SasgGoodsListBody>();
    /**
     * Set by requestGoods before each query, so goodsCallback knows whether to append and roll
     * back pageNum, or to replace the list and show full-screen errors.
     */
    private Boolean isLoadMore;
    /** 列表当前页码 */
    private int pageNum;
    /** 商品总条数 */
    private int totalCount;

    @Override
    protected int getLayoutId() {
        return R.layout.app_store_operation_activity_choose_goods;
    }
    @Override
    protected void initData() {
       // initViews uses recyclerView, which is assigned here, so initData must run before
       // initViews.
       recyclerView = (RecyclerViewMore) findViewById(R.id.rv_goods);
       recyclerView.setLoading(true);
       recyclerView.setFooterEnabled(true);
       refreshLayout =(PtrClassicFrameLayout) findViewById(R.id.list_view_frame);

       
       recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
       
       loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
       loadingView.setNoDataText("没有查询到商品");
       loadingView.setErrorText(getString(R.string.network_error_openplatform));
       // Reload and retry both restart from page 1 with a non-load-more request, after the loading
       // view has been switched back to its loading state.
       loadingView.setLoadingListener(new LoadingListener() {
           @Override
           public void onReload() {
               loadingView.showLoading();
               requestGoods(false);
           }
           @Override
           public void onRetry() {
               loadingView.showLoading();
               requestGoods(false);
           }
       }); 

        // 顶部导航栏
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle("");
        headerBar.setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        // The listener keeps sgStr as a field, but each click sets it again before reading it.
        headerBar.addRightText(getString(R.string.app_confirm), getResources().getColor(R.color.sasg_color_0C8EE8), new View.OnClickListener() {
            //获取选择的商品信息，通知服务活动页面展示
            String sgStr = "";         
            @Override
            public void onClick(View v) {
            	// The selected product codes are joined with commas, with no trailing comma. For
            	// example, codes A and B give "A,B".
            	List<SasgGoodsListBody> productList = adapter.getSelectedGoods();
    	        if (productList != null && productList.size() > 0) {
    	            StringBuilder sb = new StringBuilder();
    	            for (int i = 0; i < productList.size(); i++) {
    	                sb.append(productList.get(i).getProductCode());
    	                if (i != productList.size() - 1) {
    	                    sb.append(",");
    	                }
    	            }
    	            sgStr = sb.toString();
    	        }else{
    	        	sgStr = "";
    	        }
                // With nothing selected a tip is shown, and the page stays open without posting
                // any event.
                if (TextUtils.isEmpty(sgStr)) {
                    showTip("");
                    return;
                }
                // The posted task carries both the selected goods list, cast to Serializable for
                // the Bundle, and the comma-joined code string, under the keys "goodsList" and
                // "chooseGoods".
                BaseActivityTask task = new BaseActivityTask();
                task.type = 1003;
                Bundle bundle = new Bundle();
                bundle.putSerializable("goodsList", (Serializable) productList);
                bundle.putString("chooseGoods", sgStr);
                task.payload = bundle;
                EventBus.getDefault().post(task);
                finishActivity();
            }
        });
        
        
        refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler((PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A refresh may start only when the content is scrolled to its top and can be
                // pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
			}
			@Override
			public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
				// The old rows are cleared and shown as empty before page 1 is requested again.
				// This relies on adapter, which is created only in initViews.
				if (goodsList != null && !goodsList.isEmpty()) {
                    goodsList.clear();
                }
                adapter.notifyDataSetChanged();
                requestGoods(false);
			}
        });
       
    }
    
    
    @Override
    protected void initViews() {
        adapter = new ChooseGoodsAdapter(goodsList,this);
        
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request. Every failure path in goodsCallback
                // decrements it again, so a failed page is asked for again on the next load-more.
                pageNum++;
                requestGoods(true);
            }
        });
        recyclerView.setAdapter(adapter);
        requestGoods(false);

    }
    @Override
    public String getPageTitle() {
        return null;
    }
    
    /**
     * Shared by every request. It reads isLoadMore and pageNum as requestGoods left them when the
     * query was sent.
     */
    private AjaxCallBackWrapper<SasgGoods> goodsCallback = new AjaxCallBackWrapper<SasgGoods>(this) {
        @Override
        public void handleData(SasgGoods object) {
            // Refresh, footer state and the loading view are reset first, because every outcome
            // below ends the current request.
            refreshLayout.refreshComplete();
            recyclerView.resetState();
            // 将加载框置为成功状态
            loadingView.hideLoading();
            // A null response, an empty flag or any flag other than "Y" (in any case) counts as
            // failure. A failed load-more shows an error footer, and any other failed request
            // shows the full-screen error.
            if (object == null) {
                if (isLoadMore) {
                    pageNum--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                return;
            }
            String flag = object.getReturnFlag();
            if (TextUtils.isEmpty(flag)) {
                if (isLoadMore) {
                    pageNum--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                return;
            }
            if (!"Y".equalsIgnoreCase(flag)) {
                if (isLoadMore) {
                    pageNum--;
                    recyclerView.showErrorFooter();
                } else {
                    loadingView.showError();
                }
                showTip(ErrorMessageUtils.getErrorMessage(StoreOperationActivityChooseGoodsActivity.this, object.getErrorMsg()));
                return;
            }
            // With no query result or no rows, only the footer is disabled and the current list is
            // kept. A refresh that returns no rows therefore leaves the list that onRefreshBegin
            // cleared empty.
            SasgGoodsListResult result = object.getProductQuery();
            if (result == null) {
                recyclerView.setFooterEnabled(false);
                return;
            }
            List<SasgGoodsListBody> bodies = result.getProductList();
            if (bodies == null || bodies.size() == 0) {
                recyclerView.setFooterEnabled(false);
                return;
            }
            // If the count cannot be parsed, totalCount keeps its previous value, which is zero
            // before the first successful response.
            try {
                String count = result.getTotalCount();
                totalCount = Integer.parseInt(count);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int totalPage = 0;
            // 计算总页数及判断是否还有更多数据
            if (totalCount % Integer.parseInt(GoodsApi.pageSize) == 0) {
                totalPage = totalCount / Integer.parseInt(GoodsApi.pageSize);
            } else {
                totalPage = totalCount / Integer.parseInt(GoodsApi.pageSize) + 1;
            }
            if (pageNum >= totalPage) {
                recyclerView.setFooterEnabled(false);
            } else {
                recyclerView.setFooterEnabled(true);
            }
            // A first request or a refresh replaces the rows, and a load-more appends the new page
            // to them.
            if (!isLoadMore) {
                if (goodsList != null && !goodsList.isEmpty()) {
                    goodsList.clear();
                }
            }
            goodsList.addAll(bodies);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void handleError(int errorCode) {
            // Transport errors follow the same rollback and footer-or-full-screen split as the
            // failure responses, and they also end the pull-to-refresh.
            loadingView.hideLoading();
            if (isLoadMore) {
                pageNum--;
                recyclerView.showErrorFooter();
            } else {
                loadingView.showError();
            }
            refreshLayout.refreshComplete();
            showTip(getString(R.string.sasg_error_txt));
        }
    };

    /**
     * 请求商品列表
     * 
     * @param isLoadMore
     *            是否是加载更多，true-加载更多，false-其他，如下拉刷新，首次请求
     */
    private void requestGoods(Boolean isLoadMore) {
        // The flag must be stored before the query is sent, because the callback reads it when the
        // response arrives.
        this.isLoadMore = isLoadMore;
        if (!isLoadMore) {
            pageNum = 1;
        }
        SellerPrefs.getInstance();
        // The query sends only the store code and the page number. Every other filter is passed as
        // an empty string.
        GoodsApi.queryProducts(SellerPrefs.getStoreCode(this),  "", "", "", "", "", String.valueOf(pageNum), "", goodsCallback);
    }
}
