/*
 * Shows a store's operating analysis for a chosen date range: six core counters, a store summary
 * list and a goods ranking list. initViews binds both list views to adapters built over the
 * storeGeneralList and goodsRankingList fields, and every later response clears and refills those
 * same lists before calling updateData. initData first runs EmptyRequestTask to fetch the
 * selectable date ranges. Only inside that success callback does it start OperationDataTask for
 * the last-seven-day range, and that one call fills all three sections. Clicks open popups: a date
 * pick reruns OperationDataTask, while a store or goods indicator pick runs StoreInfoTask or
 * GoodsRankTask with the current startDate and endDate.
 */
package com.mivaro.snaroundseller.store.operation.module.operationdata.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.base.ApiUrls;
import com.mivaro.snaroundseller.store.operation.module.operationdata.adapter.GoodsRankingAdapter;
import com.mivaro.snaroundseller.store.operation.module.operationdata.adapter.StoreGeneralAdapter;
import com.mivaro.snaroundseller.store.operation.module.operationdata.task.EmptyRequestTask;
import com.mivaro.snaroundseller.store.operation.module.operationdata.task.GoodsRankTask;
import com.mivaro.snaroundseller.store.operation.module.operationdata.task.OperationDataTask;
import com.mivaro.snaroundseller.store.operation.module.operationdata.task.StoreInfoTask;
import com.mivaro.snaroundseller.store.operation.module.operationdata.popup.DateQueryPopup;
import com.mivaro.snaroundseller.store.operation.module.operationdata.popup.GoodsQueryPopup;
import com.mivaro.snaroundseller.store.operation.module.operationdata.popup.StoreQueryPopup;
import com.mivaro.snaroundseller.store.operation.module.operationdata.model.GoodsRankingBean;
import com.mivaro.snaroundseller.store.operation.module.operationdata.model.OperationDataBean;
import com.mivaro.snaroundseller.store.operation.module.operationdata.model.OperationDataCoreBean;
import com.mivaro.snaroundseller.store.operation.module.operationdata.model.OperationDataGoodsRankingBean;
import com.mivaro.snaroundseller.store.operation.module.operationdata.model.OperationQueryDateBean;
import com.mivaro.snaroundseller.store.operation.module.operationdata.model.StoreGeneralBean;
import com.mivaro.snaroundseller.store.operation.module.operationdata.model.StoreGeneralSituationBean;
import com.mivaro.snaroundseller.store.operation.util.OperationUtils;
import com.mivaro.snaroundseller.store.operation.widget.ListViewForScrollView;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerFragment;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 经营分析
 */
public final class OperationAnalysisFragment extends AbsSnaroundsellerFragment implements View.OnClickListener {
    /**
     * Backing list for StoreGeneralAdapter. The same object is given to the adapter in initViews
     * and again on every updateData, so responses clear and refill it in place rather than
     * replacing it.
     */
    List<StoreGeneralSituationBean.StoreGeneral> storeGeneralList = new ArrayList<>();
    /**
     * Backing list for GoodsRankingAdapter, kept as one instance the same way as storeGeneralList:
     * cleared, refilled, then passed to updateData.
     */
    List<OperationDataGoodsRankingBean.GoodsRanking> goodsRankingList = new ArrayList<>();
    /**
     * Month options copied from the date-options response. OperationUtils.toMonthSelectDates
     * converts them each time the date popup is built.
     */
    List<OperationQueryDateBean.LastMonths> lastMonths = new ArrayList<>();
    /**
     * Week options from the same response, converted by OperationUtils.toWeekSelectDates when the
     * date popup opens.
     */
    List<OperationQueryDateBean.LastWeeks> lastWeeks = new ArrayList<>();
    /**
     * Day options from the date-options response, passed to DateQueryPopup unchanged.
     */
    List<OperationQueryDateBean.DaysOfMonths> daysOfMonths = new ArrayList<>();

    /**
     * Set from the date-options response. Its startDay and endDay become the first startDate and
     * endDate, so the initial load covers the last seven days.
     */
    OperationQueryDateBean.LastSevenDay lastSevenDay;
    /**
     * Passed only to DateQueryPopup as one of its choices; no request reads it directly.
     */
    OperationQueryDateBean.LastThirtyDay lastThirtyDay;
    /**
     * The range sent with every data request. initData sets it from lastSevenDay and each date
     * pick replaces it. Store and goods indicator queries reuse it, so their lists cover the same
     * range as the core counters.
     */
    String startDate,   //开始日期
            endDate;    //结束日期
    /**
     * Labels shown on the two query texts. initData sets both to the transaction-amount string to
     * match the default indicators below, and each popup then replaces only its own label.
     */
    String goodsTypeLabel = "",
            storeTypeLabel = "";
    /**
     * Indicator codes sent to the tasks and given to OperationUtils.getAmountSortOrder to pick
     * each adapter's sort order. The store and goods codes change independently, and a date pick
     * sends both current values.
     */
    String goodsIndicator = "amntNum",  //默认查商品的是 金额
            storeIndicator = "amntNum";     //默认查门店的是 金额

    private RelativeLayout checkDateLayout;     //选择日期
    private ImageView checkIndicator;           //日期选择指示图
    /**
     * Receives the showText of each date picked in DateQueryPopup.
     */
    TextView statisticsDateText;                //显示统计日期
    private TextView bottomText;
    /**
     * Core counters filled from queryBizCoreInfo. Counts use integer formatting and the two
     * amounts use two-decimal formatting.
     */
    TextView browsingVolumeText,                //浏览量（PV）
            visitorsNumberText,                 //访客数（UV）
            transactionOrdersNumberText,        //交易订单数
            transactionAmountText,              //交易金额
            refundOrdersNumberText,             //退单订单数
            refundAmountText;                   //退单金额
    /**
     * Act as buttons that open the store and goods indicator popups, and show the currently chosen
     * label.
     */
    TextView storeGeneralQueryText,
            goodsGeneralQueryText;
    private ListViewForScrollView storesListView,
            goodsListView;
    private TextView goodsGeneralText;
    /**
     * storeGeneralLayout is shown or hidden in initData by account type. goodsGeneralLayout is
     * only looked up.
     */
    private LinearLayout storeGeneralLayout,
            goodsGeneralLayout;
    /**
     * Built in initViews over the list fields above, so they exist before any response handler
     * calls updateData.
     */
    GoodsRankingAdapter goodsAdapter;
    StoreGeneralAdapter storeGeneralAdapter;

    /**
     * Each popup is created anew on every click; these fields only hold the most recent instance.
     */
    private DateQueryPopup datePopup;
    private GoodsQueryPopup goodsTypePopup;
    private StoreQueryPopup storePopup;

    /**
     * Created once on first use, then given new params and a new callback before each execute.
     * Both the initial load and date picks go through it.
     */
    OperationDataTask operationDataRequest;  //运营数据请求
    /**
     * Fetches the selectable date ranges and takes no params here. Its success is what starts the
     * first data load.
     */
    private EmptyRequestTask operationDateRequest;   //运营日期接口
    /**
     * Created lazily on the first goods or store indicator pick, then reused with fresh params and
     * a fresh callback each time.
     */
    GoodsRankTask goodsRankingRequest;
    StoreInfoTask storeGeneralRequest;

    /**
     * Inflates the page layout without a parent, so rootView, which initViews reads from, is this
     * inflated tree.
     */
    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.saso_fragment_operation_data_operation_analysis, null);
    }

    /**
     * Finds every view in rootView, binds the two adapters and registers this fragment for three
     * clicks. initData writes to views found here, so it depends on this having run first.
     */
    @Override
    protected void initViews() {
        checkDateLayout = (RelativeLayout) rootView.findViewById(R.id.rl_check_date);
        statisticsDateText = (TextView) rootView.findViewById(R.id.tv_statistics_date);
        checkIndicator = (ImageView) rootView.findViewById(R.id.iv_check_indicator);
        bottomText = (TextView) rootView.findViewById(R.id.tv_bottom);

        browsingVolumeText = (TextView) rootView.findViewById(R.id.tv_browsing_volume);
        visitorsNumberText = (TextView) rootView.findViewById(R.id.tv_number_visitors);
        transactionOrdersNumberText = (TextView) rootView.findViewById(R.id.tv_transaction_orders_number);
        transactionAmountText = (TextView) rootView.findViewById(R.id.tv_transaction_amount);
        refundOrdersNumberText = (TextView) rootView.findViewById(R.id.tv_transaction_orders_rfdOrderNum);
        refundAmountText = (TextView) rootView.findViewById(R.id.tv_transaction_rfdAmnt);

        storeGeneralQueryText = (TextView) rootView.findViewById(R.id.tv_store_general_situation_query);
        storesListView = (ListViewForScrollView) rootView.findViewById(R.id.list_view_stores);

        goodsGeneralQueryText = (TextView) rootView.findViewById(R.id.tv_goods_general_situation_query);
        goodsListView = (ListViewForScrollView) rootView.findViewById(R.id.list_view_goods);
        goodsGeneralText = (TextView) rootView.findViewById(R.id.tv_goods_general);

        storeGeneralLayout = (LinearLayout) rootView.findViewById(R.id.ll_store_general_situation);
        goodsGeneralLayout = (LinearLayout) rootView.findViewById(R.id.ll_goods_general_situation);

        // The embedded lists are made non-focusable so they do not take focus from the rest of the
        // page.
        goodsListView.setFocusable(false);
        // The adapter receives the field list itself. Later code mutates that list and then calls
        // updateData instead of building a new adapter.
        goodsAdapter = new GoodsRankingAdapter(hostActivity, goodsRankingList);
        goodsListView.setAdapter(goodsAdapter);

        storesListView.setFocusable(false);
        storeGeneralAdapter = new StoreGeneralAdapter(hostActivity, storeGeneralList);
        storesListView.setAdapter(storeGeneralAdapter);


        // All three clickable views share onClick, which dispatches on the view id.
        checkDateLayout.setOnClickListener(this);
        storeGeneralQueryText.setOnClickListener(this);
        goodsGeneralQueryText.setOnClickListener(this);
    }

    /**
     * Sets the default labels and store-section visibility, then chains two requests: date options
     * first, then operation data for the default range.
     */
    @Override
    protected void initData() {
        goodsTypeLabel = getString(R.string.saso_operation_data_transaction_amount);
        storeTypeLabel = getString(R.string.saso_operation_data_transaction_amount);

        // The store section is visible only when isLoginUserTypeThree is true. Store data is still
        // requested and loaded into the adapter when the section is hidden.
        if (SellerPrefs.getInstance().isLoginUserTypeThree(hostActivity)) {    //按账号类型显示门店总体情况
            storeGeneralLayout.setVisibility(View.VISIBLE);
        }else {
            storeGeneralLayout.setVisibility(View.GONE);
        }
        goodsGeneralQueryText.setText(goodsTypeLabel);
        storeGeneralQueryText.setText(storeTypeLabel);

        // With no attached activity nothing is requested, and the screen keeps its default labels
        // only.
        if (getActivity() != null) {
            // Created lazily, so a repeated initData reuses the same task and only swaps its
            // callback.
            if (operationDateRequest == null) {
                operationDateRequest = new EmptyRequestTask(getActivity());
            }
            // The wrapper needs the host as AbsSnaroundsellerActivity; any other host type fails
            // this cast.
            operationDateRequest.setCallback(new AjaxCallBackWrapper<OperationQueryDateBean>((AbsSnaroundsellerActivity) getActivity()) {
                @Override
                public void handleData(OperationQueryDateBean bean) {
                    // A null response leaves the date fields unset and shows no tip; the data load
                    // below is then never started.
                    if (bean == null) {
                        return;
                    }
                    // The two fixed ranges are stored, and the three option lists are appended to,
                    // for later use by DateQueryPopup.
                    lastSevenDay = bean.lastSevenDay;
                    lastThirtyDay = bean.lastThirtyDay;
                    lastWeeks.addAll(bean.lastWeeks);
                    lastMonths.addAll(bean.lastMonths);
                    daysOfMonths.addAll(bean.daysOfMonths);

                    // The default range is the last seven days, taken from the response before the
                    // data request is built.
                    startDate = lastSevenDay.startDay;
                    endDate = lastSevenDay.endDay;
                    //初始化核心数据接口、门店总体情况、商品类总体排行接口
                    showCancelableLoading();
                    // Re-checks attachment because this runs after the date request has completed,
                    // and the fragment may have been detached by then.
                    if (getActivity() != null) {
                        if (operationDataRequest == null) {
                            operationDataRequest = new OperationDataTask(getActivity());
                        }
                        // Both indicators are sent so one response carries the goods ranking, the
                        // core data and the store summary together.
                        operationDataRequest.setParams(startDate, endDate, storeIndicator, goodsIndicator);
                        operationDataRequest.setCallback(new AjaxCallBackWrapper<OperationDataBean>((AbsSnaroundsellerActivity) getActivity()) {
                            @Override
                            public void handleData(OperationDataBean bean) {
                                // The spinner is dismissed before the null check, so it closes on
                                // every outcome, including a null response.
                                dismissLoading();
                                if (bean == null) {
                                    return;
                                }
                                String returnFlag = bean.returnFlag,
                                        errorMsg = bean.errorMsg;
                                // An empty overall flag is treated as failure and shows the
                                // server's errorMsg.
                                if (TextUtils.isEmpty(returnFlag)) {
                                    showTip(errorMsg);
                                } else {
                                    // The flag is compared with ApiUrls.flagYes ignoring case. Any
                                    // other non-empty value falls to the errorMsg tip below.
                                    if (ApiUrls.flagYes.equalsIgnoreCase(returnFlag)) {
                                        //商品类总体排行
                                        OperationDataGoodsRankingBean goodsRankingBean = bean.queryBizGdsRankInfo;
                                        // Each section has its own returnFlag. A section whose
                                        // flag is not yes keeps its previous content while the
                                        // others still update.
                                        if (!TextUtils.isEmpty(goodsRankingBean.returnFlag) && ApiUrls.flagYes.equalsIgnoreCase(goodsRankingBean.returnFlag)) {
                                            // The list is cleared before adding, so a null or
                                            // empty ranking list empties the displayed ranking
                                            // instead of keeping old rows.
                                            goodsRankingList.clear();
                                            if (goodsRankingBean.list != null && goodsRankingBean.list.size() != 0) {
                                                goodsRankingList.addAll(goodsRankingBean.list);
                                            }
                                            // The sort order comes from the current goods
                                            // indicator, so the adapter orders rows by the same
                                            // measure that was requested.
                                            goodsAdapter.updateData(goodsRankingList, OperationUtils.getAmountSortOrder(goodsIndicator));
                                        }
                                        //核心数据
                                        OperationDataCoreBean coreBean = bean.queryBizCoreInfo;
                                        if (!TextUtils.isEmpty(coreBean.returnFlag)&& ApiUrls.flagYes.equalsIgnoreCase(coreBean.returnFlag)) {
                                            // Each value must be a numeric string, since
                                            // Double.parseDouble throws NumberFormatException
                                            // otherwise. A value equal to zero such as "0" or
                                            // "0.00" is shown as received; any other value goes
                                            // through OperationUtils formatting.
                                            if (0 == Double.parseDouble(coreBean.pvNum)) {
                                                browsingVolumeText.setText(coreBean.pvNum); //浏览量（PV）
                                            } else {
                                                // Counts use formatAmountInteger. Amounts further
                                                // down use formatAmountTwoDecimals.
                                                browsingVolumeText.setText(OperationUtils.formatAmountInteger(coreBean.pvNum));
                                            }
                                            if (0 == Double.parseDouble(coreBean.uvNum)) {
                                                visitorsNumberText.setText(coreBean.uvNum); //访客数（UV）
                                            } else {
                                                visitorsNumberText.setText(OperationUtils.formatAmountInteger(coreBean.uvNum));
                                            }
                                            if (0 == Double.parseDouble(coreBean.orderNum)) {
                                                transactionOrdersNumberText.setText(coreBean.orderNum); //交易订单数
                                            } else {
                                                transactionOrdersNumberText.setText(OperationUtils.formatAmountInteger(coreBean.orderNum));
                                            }
                                            if (0 == Double.parseDouble(coreBean.amntNum)) {
                                                transactionAmountText.setText(coreBean.amntNum); //交易金额
                                            } else {
                                                // Transaction amount: a nonzero value is shown with
                                                // two-decimal formatting.
                                                transactionAmountText.setText(OperationUtils.formatAmountTwoDecimals(coreBean.amntNum));
                                            }
                                            if (0 == Double.parseDouble(coreBean.rfdOrderNum)) {
                                                refundOrdersNumberText.setText(coreBean.rfdOrderNum); //退单订单数
                                            } else {
                                                refundOrdersNumberText.setText(OperationUtils.formatAmountInteger(coreBean.rfdOrderNum));
                                            }
                                            if (0 == Double.parseDouble(coreBean.rfdAmnt)) {
                                                refundAmountText.setText(coreBean.rfdAmnt); //退单金额
                                            } else {
                                                refundAmountText.setText(OperationUtils.formatAmountTwoDecimals(coreBean.rfdAmnt));
                                            }
                                        }
                                        //查门店总体情况
                                        StoreGeneralSituationBean storeBean = bean.queryBizStoreInfo;
                                        // The store list is refreshed even when storeGeneralLayout
                                        // is hidden for this account type.
                                        if (!TextUtils.isEmpty(storeBean.returnFlag)&& ApiUrls.flagYes.equalsIgnoreCase(storeBean.returnFlag)) {
                                            storeGeneralList.clear();
                                            if (storeBean.list != null && storeBean.list.size() != 0) {
                                                storeGeneralList.addAll(storeBean.list);
                                            }
                                            storeGeneralAdapter.updateData(storeGeneralList, OperationUtils.getAmountSortOrder(storeIndicator));
                                        }
                                    }else {
                                        // The overall flag was non-empty but not yes, so no
                                        // section is touched and errorMsg is shown.
                                        showTip(errorMsg);
                                    }
                                }
                            }

                            // errCode is ignored. Every transport failure shows the same
                            // network-error string after closing the spinner.
                            @Override
                            public void handleError(int errCode) {
                                dismissLoading();
                                showTip(getStringRes(getString(R.string.saso_network_error_openplatform)));
                            }
                        });
                        // Runs only inside the date-options success callback, so startDate and
                        // endDate are already set from lastSevenDay here.
                        operationDataRequest.execute();
                    }
                }

                // If the date options fail, only a tip is shown; the operation data request is
                // never started on this path.
                @Override
                public void handleError(int errCode) {
                    showTip(getStringRes(getString(R.string.saso_network_error_openplatform)));
                }
            });
            // Starts the chain. Everything else in initData happens asynchronously in the
            // callbacks above.
            operationDateRequest.execute();
        }
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Three ids are handled: the date layout, the store query text and the goods query text. Any
     * other view is ignored.
     */
    @Override
    public void onClick(final View v) {
        if (R.id.rl_check_date == v.getId()) {
            // The popup is built from the date fields as they are at click time, with the month
            // and week lists converted by OperationUtils. lastSevenDay, lastThirtyDay and
            // daysOfMonths are passed unchanged.
            datePopup = new DateQueryPopup(hostActivity, lastSevenDay, lastThirtyDay, OperationUtils.toMonthSelectDates(lastMonths), OperationUtils.toWeekSelectDates(lastWeeks), daysOfMonths, new DateQueryPopup.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String startDay, String endDay, String showText) {
                    // The popup supplies the display text, so statisticsDateText always shows the
                    // label of the last pick.
                    statisticsDateText.setText(showText);

                    //更改数据
                    startDate = startDay;
                    // The new range replaces the shared one, so later store and goods indicator
                    // queries also use it.
                    endDate = endDay;
                    // A spinner is shown here; the separate store and goods queries below show
                    // none.
                    showCancelableLoading();
                    if (getActivity() != null) {
                        if (operationDataRequest == null) {
                            operationDataRequest = new OperationDataTask(getActivity());
                        }
                        // The current storeIndicator and goodsIndicator are sent with the new
                        // range, so both lists keep their chosen measure after a date change.
                        operationDataRequest.setParams(startDate, endDate, storeIndicator, goodsIndicator);
                        operationDataRequest.setCallback(new AjaxCallBackWrapper<OperationDataBean>((AbsSnaroundsellerActivity) getActivity()) {
                            @Override
                            public void handleData(OperationDataBean bean) {
                                // Same response handling as the initData callback. Any change to
                                // how sections are parsed or formatted must be made in both
                                // places.
                                dismissLoading();
                                if (bean == null) {
                                    return;
                                }
                                String returnFlag = bean.returnFlag,
                                        errorMsg = bean.errorMsg;
                                if (TextUtils.isEmpty(returnFlag)) {
                                    showTip(errorMsg);
                                } else {
                                    if (ApiUrls.flagYes.equalsIgnoreCase(returnFlag)) {
                                        //商品类总体排行
                                        OperationDataGoodsRankingBean goodsRankingBean = bean.queryBizGdsRankInfo;
                                        // Per-section flag check, as in initData: a failed ranking
                                        // keeps its old rows.
                                        if (!TextUtils.isEmpty(goodsRankingBean.returnFlag) && ApiUrls.flagYes.equalsIgnoreCase(goodsRankingBean.returnFlag)) {
                                            // Clearing first means an empty ranking for the new
                                            // range empties the list.
                                            goodsRankingList.clear();
                                            if (goodsRankingBean.list != null && goodsRankingBean.list.size() != 0) {
                                                goodsRankingList.addAll(goodsRankingBean.list);
                                            }
                                            goodsAdapter.updateData(goodsRankingList, OperationUtils.getAmountSortOrder(goodsIndicator));
                                        }
                                        //核心数据
                                        OperationDataCoreBean coreBean = bean.queryBizCoreInfo;
                                        if (!TextUtils.isEmpty(coreBean.returnFlag)&& ApiUrls.flagYes.equalsIgnoreCase(coreBean.returnFlag)) {
                                            // Zero values are shown raw and others formatted. As
                                            // above, each field must parse as a double.
                                            if (0 == Double.parseDouble(coreBean.pvNum)) {
                                                browsingVolumeText.setText(coreBean.pvNum); //浏览量（PV）
                                            } else {
                                                browsingVolumeText.setText(OperationUtils.formatAmountInteger(coreBean.pvNum));
                                            }
                                            if (0 == Double.parseDouble(coreBean.uvNum)) {
                                                visitorsNumberText.setText(coreBean.uvNum); //访客数（UV）
                                            } else {
                                                visitorsNumberText.setText(OperationUtils.formatAmountInteger(coreBean.uvNum));
                                            }
                                            if (0 == Double.parseDouble(coreBean.orderNum)) {
                                                transactionOrdersNumberText.setText(coreBean.orderNum); //交易订单数
                                            } else {
                                                transactionOrdersNumberText.setText(OperationUtils.formatAmountInteger(coreBean.orderNum));
                                            }
                                            if (0 == Double.parseDouble(coreBean.amntNum)) {
                                                transactionAmountText.setText(coreBean.amntNum); //交易金额
                                            } else {
                                                // Amount fields get two-decimal formatting, while
                                                // count fields get integer formatting.
                                                transactionAmountText.setText(OperationUtils.formatAmountTwoDecimals(coreBean.amntNum));
                                            }
                                            if (0 == Double.parseDouble(coreBean.rfdOrderNum)) {
                                                refundOrdersNumberText.setText(coreBean.rfdOrderNum); //退单订单数
                                            } else {
                                                refundOrdersNumberText.setText(OperationUtils.formatAmountInteger(coreBean.rfdOrderNum));
                                            }
                                            if (0 == Double.parseDouble(coreBean.rfdAmnt)) {
                                                refundAmountText.setText(coreBean.rfdAmnt); //退单金额
                                            } else {
                                                refundAmountText.setText(OperationUtils.formatAmountTwoDecimals(coreBean.rfdAmnt));
                                            }
                                        }
                                        //门店总体情况
                                        StoreGeneralSituationBean storeBean = bean.queryBizStoreInfo;
                                        // Store rows are replaced only when their own flag is yes.
                                        if (!TextUtils.isEmpty(storeBean.returnFlag)&& ApiUrls.flagYes.equalsIgnoreCase(storeBean.returnFlag)) {
                                            storeGeneralList.clear();
                                            if (storeBean.list != null && storeBean.list.size() != 0) {
                                                storeGeneralList.addAll(storeBean.list);
                                            }
                                            // Sort order follows storeIndicator, which the store
                                            // popup may have changed.
                                            storeGeneralAdapter.updateData(storeGeneralList, OperationUtils.getAmountSortOrder(storeIndicator));
                                        }
                                    }else {
                                        // A non-yes overall flag leaves all three sections
                                        // unchanged and shows errorMsg.
                                        showTip(errorMsg);
                                    }
                                }
                            }

                            @Override
                            public void handleError(int errCode) {
                                dismissLoading();
                                // Closes the spinner and shows the generic network-error tip;
                                // errCode is not used.
                                showTip(getStringRes(getString(R.string.saso_network_error_openplatform)));
                            }
                        });
                        // Re-executes the shared task with the params and callback set just above.
                        operationDataRequest.execute();
                    }
                }
            });
            // The popup is anchored to the date layout with Gravity.RIGHT and zero offsets.
            datePopup.showAtLocation(checkDateLayout, Gravity.RIGHT, 0, 0);
        } else if (R.id.tv_store_general_situation_query == v.getId()) {
            // The picked store indicator and its display name come back through onComplete.
            storePopup = new StoreQueryPopup(hostActivity, new StoreQueryPopup.OnStoreQueryListener() {
                @Override
                public void onComplete(String storeType, String storeTypeName) {
                    // The new code is kept for later date picks as well as for this query.
                    storeIndicator = storeType;
                    storeTypeLabel = storeTypeName;
                    // The label changes as soon as a pick is made, before the response arrives.
                    storeGeneralQueryText.setText(storeTypeLabel);

                    if (getActivity()!=null) {
                        if (storeGeneralRequest == null) {
                            storeGeneralRequest = new StoreInfoTask(getActivity());
                        }
                        // Only the store list is re-queried, using the current range and the new
                        // indicator; the core counters and goods list stay as they are.
                        storeGeneralRequest.setParams(startDate, endDate, storeIndicator);
                        storeGeneralRequest.setCallback(new AjaxCallBackWrapper<StoreGeneralBean>((AbsSnaroundsellerActivity) getActivity()) {
                            @Override
                            public void handleData(StoreGeneralBean bean) {
                                // No spinner was shown for this request, so a null response simply
                                // returns.
                                if (bean == null) {
                                    return;
                                }
                                String returnFlag = bean.returnFlag,
                                        errorMsg = bean.errorMsg;
                                if (TextUtils.isEmpty(returnFlag)) {
                                    showTip(errorMsg);
                                } else {
                                    // Only a yes flag is acted on. A non-empty flag that is not
                                    // yes is dropped without a tip, unlike in the combined
                                    // handler.
                                    if (ApiUrls.flagYes.equalsIgnoreCase(returnFlag)) {
                                        //门店总体情况
                                        StoreGeneralSituationBean storeBean = bean.queryBizStoreInfo;
                                        // The nested section flag must also be yes before the list
                                        // changes.
                                        if (!TextUtils.isEmpty(storeBean.returnFlag) && ApiUrls.flagYes.equalsIgnoreCase(storeBean.returnFlag)) {
                                            storeGeneralList.clear();
                                            if (storeBean.list != null && storeBean.list.size() != 0) {
                                                storeGeneralList.addAll(storeBean.list);
                                            }
                                            // The adapter re-sorts by the newly chosen store
                                            // indicator.
                                            storeGeneralAdapter.updateData(storeGeneralList, OperationUtils.getAmountSortOrder(storeIndicator));
                                        }
                                    }
                                }
                            }

                            @Override
                            public void handleError(int errCode) {
                                // A transport failure shows the network tip; the list keeps its
                                // previous rows.
                                showTip(getStringRes(getString(R.string.saso_network_error_openplatform)));
                            }
                        });
                        // Executes with the params and callback just set.
                        storeGeneralRequest.execute();
                    }
                }
            });
            // Anchored to the store query text, right gravity, no offset.
            storePopup.showAtLocation(storeGeneralQueryText, Gravity.RIGHT, 0, 0);
        } else if (R.id.tv_goods_general_situation_query == v.getId()) {
            // Same flow as the store popup, but it drives GoodsRankTask and the goods list.
            goodsTypePopup = new GoodsQueryPopup(hostActivity, new GoodsQueryPopup.OnGoodsQueryListener() {
                @Override
                public void onComplete(String goodsType, String goodsTypeName) {
                    // The new goods code is also sent by later date picks through
                    // OperationDataTask.
                    goodsIndicator = goodsType;
                    goodsTypeLabel = goodsTypeName;
                    goodsGeneralQueryText.setText(goodsTypeLabel);

                    if (getActivity()!=null) {
                        if (goodsRankingRequest == null) {
                            goodsRankingRequest = new GoodsRankTask(getActivity());
                        }
                        // Sends the current range with only the goods indicator; the other
                        // sections are not refreshed.
                        goodsRankingRequest.setParams(startDate, endDate, goodsIndicator);
                        goodsRankingRequest.setCallback(new AjaxCallBackWrapper<GoodsRankingBean>((AbsSnaroundsellerActivity) getActivity()) {
                            @Override
                            public void handleData(GoodsRankingBean bean) {
                                // A null response is ignored; no spinner needs closing here.
                                if (bean == null) {
                                    return;
                                }
                                String returnFlag = bean.returnFlag,
                                        errorMsg = bean.errorMsg;
                                if (TextUtils.isEmpty(returnFlag)) {
                                    showTip(errorMsg);
                                } else {
                                    // A non-empty flag other than yes is ignored without a tip.
                                    if (ApiUrls.flagYes.equalsIgnoreCase(returnFlag)) {
                                        //商品类总体排行
                                        OperationDataGoodsRankingBean goodsRankingBean = bean.queryBizGdsRankInfo;
                                        // The ranking list changes only when the nested section
                                        // flag is yes.
                                        if (!TextUtils.isEmpty(goodsRankingBean.returnFlag) && ApiUrls.flagYes.equalsIgnoreCase(goodsRankingBean.returnFlag)) {
                                            goodsRankingList.clear();
                                            if (goodsRankingBean.list != null && goodsRankingBean.list.size() != 0) {
                                                goodsRankingList.addAll(goodsRankingBean.list);
                                            }
                                            // The sort order is derived from the new goods
                                            // indicator.
                                            goodsAdapter.updateData(goodsRankingList, OperationUtils.getAmountSortOrder(goodsIndicator));
                                        }
                                    }
                                }
                            }

                            @Override
                            public void handleError(int errCode) {
                                // Network failure shows the generic tip and leaves the ranking as
                                // it was.
                                showTip(getStringRes(getString(R.string.saso_network_error_openplatform)));
                            }
                        });
                        // Runs the goods ranking request with the params and callback set above.
                        goodsRankingRequest.execute();
                    }
                }
            });
            // Anchored to the goods query text, right gravity, no offset.
            goodsTypePopup.showAtLocation(goodsGeneralQueryText, Gravity.RIGHT, 0, 0);
        }
    }

    /**
     * Supplies no page title string.
     */
    @Override
    public String getPageTitle() {
        return null;
    }
}
