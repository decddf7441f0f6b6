/*
 * Shows the review details of a product edit application. The shop, apply and product codes from
 * the launching intent drive one query, and that same query is resent on every reload or retry.
 * The callback moves the loading view into one of three states. A null response, an empty or
 * non-"Y" flag, or a network failure gives the error state. A missing result or an empty entry
 * list gives the no-data state. Otherwise it shows the product picture and name above a list of
 * edit entries, using a list object shared with the adapter.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.module.goodslist.adapter.ExamineDetailAdapter;
import com.mivaro.snaroundseller.goods.module.goodslist.api.GoodsApi;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgExamineUpdateDetail;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgExamineUpdateDetailBody;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgExamineUpdateDetailResult;
import com.mivaro.snaroundseller.imageloader.GlideImageLoader;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:查看详情
 *
 */
public class SasgExamineUpdateDetailActivity extends AbsSnaroundsellerActivity {

    // 标题栏
    private HeaderBar titleBar;

    // 商品图片
    private ImageView goodsPic;

    // 商品名称
    private TextView goodsName;

    // loadingView
    private OpenplatFormLoadingView loadingView;

    // 适配器
    private ExamineDetailAdapter adapter;

    // 列表
    private RecyclerView detailList;

    // Data
    // 门店编码
    private String shopCode;
    // 申请编码
    private String applyCode;
    // 商品编码
    private String productCode;

    // 图片地址
    private String picUrl;
    // 商品名称
    private String productName;

    // 商品详情信息的集合
    private List<SasgExamineUpdateDetailBody> detailBodies = new ArrayList<>();

    /**
     * Supplies the layout whose view ids initData looks up; initViews relies on those views
     * already being found.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.sasg_activity_examine_update_detail;
    }

    @Override
    protected void initData() {
        // The header's back button ends this screen through finishActivity.
        titleBar = new HeaderBar(this);
        titleBar.setTitle(R.string.sasg_update_details);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        // 初始化控件
        goodsPic = (ImageView) findViewById(R.id.iv_goods_pic);
        goodsName = (TextView) findViewById(R.id.tv_goods_name);
        detailList = (RecyclerView) findViewById(R.id.rlv_detail);
        // loadingView
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        // No-data and error start with the same text, but handleError replaces the error text, so
        // every later error state keeps the network-failure message.
        loadingView.setNoDataText(getString(R.string.sasg_no_data_error));
        loadingView.setErrorText(getString(R.string.sasg_no_data_error));
        // Reload and retry act the same: each shows the spinner and resends the request with the
        // codes read in initViews.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onReload() {
                loadingView.showLoading();
                requestDetail();
            }

            @Override
            public void onRetry() {
                loadingView.showLoading();
                requestDetail();
            }
        });

    }

    @Override
    public String getPageTitle() {
        // Returns null here; the visible title comes from the HeaderBar set up in initData.
        return null;
    }

    @Override
    protected void initViews() {
        // 从前页面获取Data
        shopCode = getIntent().getStringExtra("shopCode");
        // The codes are read once and reused by every retry; a missing extra reaches the request
        // as null.
        applyCode = getIntent().getStringExtra("applyCode");
        productCode = getIntent().getStringExtra("productCode");

        // 请求网络
        requestDetail();

        // 适配器设置
        adapter = new ExamineDetailAdapter(this, detailBodies);
        // Sets a default vertical LinearLayoutManager, one edit entry per row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        detailList.setLayoutManager(layoutManager);
        detailList.setAdapter(adapter);
    }

    /**
     * 请求网路
     */
    private void requestDetail() {
        // Arguments go in shop, product, apply order, which differs from the order the fields are
        // declared in.
        GoodsApi.queryProductEditInfo(shopCode, productCode, applyCode, queryCallback);
    }

    /**
     * 查询商品料详情回调
     */
    private AjaxCallBackWrapper queryCallback = new AjaxCallBackWrapper<SasgExamineUpdateDetail>(this) {
        // Checks run in order: null response, then empty flag, then success or failure. Each
        // branch sets exactly one loading-view state and returns.
        @Override
        public void handleData(SasgExamineUpdateDetail detail) {
            // A callback value other than a SasgExamineUpdateDetail fails with a
            // ClassCastException before this runs; only a null value reaches the check below.

            if (detail == null) {
                // 返回结果为空
                loadingView.showError();
                return;
            }

            // Only "Y" (any case) counts as success; any other non-empty flag, such as "N", takes
            // the failure branch.
            String returnFlag = detail.getReturnFlag();

            // 数据请求失败, 比如返回结构异常
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showError();
                return;
            }

            // 数据请求成功
            if ("Y".equalsIgnoreCase(returnFlag)) {
                SasgExamineUpdateDetailResult result = detail.getProductEditInfoQuery();
                // A success flag with no result object is shown as no data, not as an error.
                if (result == null) {
                    loadingView.showNoData();
                    return;
                }
                // A null or empty name becomes "", so the name view is never given null.
                try {
                    // 图片
                    picUrl = result.getPicUrl();
                    // 商品名称
                    productName = result.getProductName();
                    if (TextUtils.isEmpty(productName)) {
                        productName = "";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 结果
                List<SasgExamineUpdateDetailBody> infos = result.getProEditInfo();
                // When the list is empty, the picture and name are stored in fields but never
                // shown.
                if (infos == null || infos.size() == 0) {
                    loadingView.showNoData();
                    return;
                }

                // 显示列表
                loadingView.hideLoading();

                // 替换列表数据
                if (null != detailBodies && !detailBodies.isEmpty()) {
                    // The list is cleared and refilled in place because the adapter was built with
                    // this same list object; assigning a new list would leave the adapter showing
                    // the old entries.
                    detailBodies.clear();
                }

                detailBodies.addAll(infos);

                // Called after the refill so the RecyclerView rebinds with the new rows.
                adapter.notifyDataSetChanged();

                // 设置商品名称
                goodsName.setText(productName);

                // 加载商品图片, 带默认占位图
                GlideImageLoader.loadImageWithPlaceholder(SasgExamineUpdateDetailActivity.this,
                        goodsPic, picUrl, R.drawable.sasg_default_small_pic);

                return;

            } else { // 数据请求失败
                loadingView.showError();
                // The server's errorMsg is mapped by ErrorMessageUtils into the tip shown next to
                // the error state.
                showTip(ErrorMessageUtils.getErrorMessage(SasgExamineUpdateDetailActivity.this, detail.getErrorMsg()));
            }

        }

        @Override
        public void handleError(int code) {
            // 请求异常
            loadingView.setErrorText(getString(R.string.sasg_login_error));
            // The int code is ignored: every request failure shows the same login-error text and
            // general tip.
            loadingView.showError();
            showTip(getString(R.string.sasg_error_txt));
        }
    };


}
