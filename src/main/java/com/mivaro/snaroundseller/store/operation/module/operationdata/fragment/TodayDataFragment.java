/*
 * Shows the store's figures for today: a set of core metrics, a receivable total and a ranked
 * goods list. initViews looks up the views once and binds the adapter to goodsRanking, a list the
 * fragment keeps and refills in place. Every onResume shows a cancelable loading indicator, gives
 * the one reused ReceiveDataTask a new callback and runs it. The callback hides the indicator and
 * checks flags at three levels: the whole response, the core info and the rank info. It fills only
 * the parts whose flag matches ApiUrls.flagYes and otherwise shows the matching errorMsg as a tip.
 */
package com.mivaro.snaroundseller.store.operation.module.operationdata.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.base.ApiUrls;
import com.mivaro.snaroundseller.store.operation.module.operationdata.adapter.TodayGoodsRankingAdapter;
import com.mivaro.snaroundseller.store.operation.module.operationdata.task.ReceiveDataTask;
import com.mivaro.snaroundseller.store.operation.module.operationdata.model.TodayDataBean;
import com.mivaro.snaroundseller.store.operation.module.operationdata.model.TodayGoodsRankingBean;
import com.mivaro.snaroundseller.store.operation.util.OperationUtils;
import com.mivaro.snaroundseller.store.operation.widget.ListViewForScrollView;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerFragment;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Class description: 经营数据-今日-首页
 */
public final class TodayDataFragment extends AbsSnaroundsellerFragment {
    TextView todayText;
    private TextView bottomText;

    TextView browseVolumeText;
    TextView visitorsText;
    TextView orderCountText;
    TextView amountText;
    private TextView refundOrderText;
    private TextView refundAmountText;
    TextView receivableText;
    TextView noDataText;
    ListViewForScrollView goodsListView;
    TodayGoodsRankingAdapter goodsAdapter;
    private ReceiveDataTask dataTask;
    /**
     * Handed to goodsAdapter once in initViews; later responses clear and refill this same
     * instance, so the adapter must never be given a different list object.
     */
    List<TodayGoodsRankingBean.OrderRanking> goodsRanking = new ArrayList<>();

    @Override
    protected View createView(LayoutInflater inflater) {
        // Inflated with no parent, so no container's layout params are applied to the root view.
        return inflater.inflate(R.layout.saso_fragment_operation_data_today_data, null);
    }

    @Override
    protected void initViews() {
        //控件初始化
        todayText = (TextView) rootView.findViewById(R.id.tv_today);
        bottomText = (TextView) rootView.findViewById(R.id.tv_bottom);

        /**
         * 核心经营指标：
         *      皮肤为浏览量、访客数、交易额、交易、退款单数、退款额
         */
        browseVolumeText = (TextView) rootView.findViewById(R.id.tv_browsing_volume);
        visitorsText = (TextView) rootView.findViewById(R.id.tv_number_visitors);
        orderCountText = (TextView) rootView.findViewById(R.id.tv_transaction_orders_number);
        amountText = (TextView) rootView.findViewById(R.id.tv_transaction_amount);
        refundOrderText = (TextView) rootView.findViewById(R.id.tv_transaction_orders_rfdOrderNum);
        refundAmountText = (TextView) rootView.findViewById(R.id.tv_transaction_rfdAmnt);

        receivableText = (TextView) rootView.findViewById(R.id.tv_receivable_data);//应收数据

        /**
         * 今日商品排行榜
         */
        noDataText = (TextView) rootView.findViewById(R.id.tv_no_data);
        goodsListView = (ListViewForScrollView) rootView.findViewById(R.id.list_view_goods);
        // Keeps the goods list from taking focus inside the page.
        goodsListView.setFocusable(false);
        //list-view-adapter设置
        goodsAdapter = new TodayGoodsRankingAdapter(hostActivity, goodsRanking);
        goodsListView.setAdapter(goodsAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The data is reloaded on every resume, not only the first, so coming back to the page
        // refreshes the figures.
        showCancelableLoading();
        if (getActivity() != null) {
            // One task is kept for the fragment's life; each resume replaces only its callback
            // before running it again.
            if (dataTask == null) {
                dataTask = new ReceiveDataTask(getActivity());
            }
            // The host activity must be an AbsSnaroundsellerActivity, or this cast throws
            // ClassCastException.
            dataTask.setCallback(new AjaxCallBackWrapper<TodayDataBean>((AbsSnaroundsellerActivity) getActivity()) {
                @Override
                public void handleData(TodayDataBean bean) {
                    dismissLoading();
                    // A null bean only hides the loading indicator; no tip is shown.
                    if (bean == null) {
                        return;
                    }
                    String returnFlag = bean.returnFlag;
                    String errorMsg = bean.errorMsg;
                    // A null or empty returnFlag counts as failure and shows the response's
                    // errorMsg. A non-empty flag other than flagYes passes both checks without
                    // effect and leaves the screen unchanged.
                    if (TextUtils.isEmpty(returnFlag)) {
                        showTip(errorMsg);
                        return;
                    }
                    if (ApiUrls.flagYes.equalsIgnoreCase(returnFlag)) {
                        if (bean.queryCoreInfo != null) {
                            if (ApiUrls.flagYes.equalsIgnoreCase(bean.queryCoreInfo.returnFlag)) {
                                //1核心经营指标
                                todayText.setText(String.format(getString(R.string.saso_operation_data_today), bean.queryCoreInfo.currTime));
                                //浏览量
                                if (0 == Double.parseDouble(bean.queryCoreInfo.pvNum)) {
                                    // A value that parses to zero is shown exactly as sent, so
                                    // "0.00" stays "0.00". Any other value goes through the
                                    // integer formatter, and visitors and order count follow the
                                    // same pattern. Each field must be a numeric string, because
                                    // Double.parseDouble throws on anything else.
                                    browseVolumeText.setText(bean.queryCoreInfo.pvNum);
                                } else {
                                    browseVolumeText.setText(OperationUtils.formatAmountInteger(bean.queryCoreInfo.pvNum));
                                }
                                //访客数
                                if (0 == Double.parseDouble(bean.queryCoreInfo.uvNum)) {
                                    visitorsText.setText(bean.queryCoreInfo.uvNum);
                                } else {
                                    visitorsText.setText(OperationUtils.formatAmountInteger(bean.queryCoreInfo.uvNum));
                                }
                                //订单数
                                if (0 == Double.parseDouble(bean.queryCoreInfo.orderNum)) {
                                    orderCountText.setText(bean.queryCoreInfo.orderNum);
                                } else {
                                    orderCountText.setText(OperationUtils.formatAmountInteger(bean.queryCoreInfo.orderNum));
                                }
                                //交易额
                                if (0 == Double.parseDouble(bean.queryCoreInfo.amntNum)) {
                                    amountText.setText(bean.queryCoreInfo.amntNum);
                                } else {
                                    // The trade amount uses the two-decimal formatter instead of
                                    // the integer one; a zero amount is again shown as received.
                                    amountText.setText(OperationUtils.formatAmountTwoDecimals(bean.queryCoreInfo.amntNum));
                                }
                                //应收
                                if (bean.receiveData != null) {
                                    // Reached only when receiveData is present and the core-info
                                    // flag matched, so a failed core section leaves the receivable
                                    // text as it was. Zero is shown as sent and other values get
                                    // two decimals.
                                    if (0 == Double.parseDouble(bean.receiveData.getTotalAmount())) {
                                        receivableText.setText(bean.receiveData.getTotalAmount());
                                    } else {
                                        receivableText.setText(OperationUtils.formatAmountTwoDecimals(bean.receiveData.getTotalAmount()));
                                    }
                                }
                            } else {
                                // Core info with a non-matching flag shows its own errorMsg; the
                                // ranking section below is still processed.
                                showTip(bean.queryCoreInfo.errorMsg);
                            }
                        } else {
                            showTip(bean.errorMsg);
                        }

                        // The ranking is handled separately from the core section. A missing rank
                        // block shows the response-level errorMsg, so one response can raise two
                        // tips.
                        if (bean.queryRankInfo != null) {
                            //2今日商品排行榜
                            if (ApiUrls.flagYes.equalsIgnoreCase(bean.queryRankInfo.returnFlag)) {
                                if (bean.queryRankInfo == null || bean.queryRankInfo.list.size() == 0) {
                                    // An empty ranking only swaps visibility; goodsRanking keeps
                                    // any rows from an earlier load, hidden behind the no-data
                                    // text.
                                    goodsListView.setVisibility(View.GONE);
                                    noDataText.setVisibility(View.VISIBLE);
                                } else {
                                    noDataText.setVisibility(View.GONE);
                                    goodsListView.setVisibility(View.VISIBLE);
                                    // Clearing before addAll replaces the earlier load's rows
                                    // instead of appending to them.
                                    goodsRanking.clear();
                                    goodsRanking.addAll(bean.queryRankInfo.list);
                                    //数据更新，重复绑定
                                    goodsAdapter.notifyDataSetChanged();
                                }
                            } else {
                                showTip(bean.queryRankInfo.errorMsg);
                            }
                        } else {
                            showTip(bean.errorMsg);
                        }
                    }
                }

                @Override
                public void handleError(int errorCode) {
                    dismissLoading();
                    // Every transport error, whatever its code, shows the same network-error tip
                    // after hiding the loading indicator.
                    showTip(getStringRes(getString(R.string.saso_network_error_openplatform)));
                }
            });
            dataTask.execute();
        }
    }

    @Override
    public String getPageTitle() {
        // No page title is supplied for this fragment.
        return null;
    }
}
