/*
 * Builds the store-operation tab: a header with the store's logo, name and status, a four-column
 * grid of function entries, three operation figures and four rating figures. initViews binds the
 * views. initData fills the grid once, using the host activity's complaint data and the seller
 * preferences. Every onResume sends five requests (one of two store queries, EPP, operation data,
 * ratings), and their callbacks write results into the views and the grid adapter.
 * refreshComplaintEntries lets the host activity update the two flagged entries later without
 * rebuilding the grid.
 */
package com.mivaro.snaroundseller.module.storeoperation;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.claim.module.claimlist.ui.ClaimManagerActivity;
import com.mivaro.snaroundseller.imageloader.GlideImageLoader;
import com.mivaro.snaroundseller.module.ability.ui.AppAbilityListActivity;
import com.mivaro.snaroundseller.module.coupon.ui.CouponListActivity;
import com.mivaro.snaroundseller.module.main.MainActivity;
import com.mivaro.snaroundseller.module.storemanage.ui.StoreManageActivity;
import com.mivaro.snaroundseller.module.storeoperation.adapter.FunctionListAdapter;
import com.mivaro.snaroundseller.module.storeoperation.task.CoreInfoTask;
import com.mivaro.snaroundseller.module.storeoperation.task.PlainRequestTask;
import com.mivaro.snaroundseller.module.storeoperation.task.StoreDsrApi;
import com.mivaro.snaroundseller.module.storeoperation.task.StoreInfoTask;
import com.mivaro.snaroundseller.module.storeoperation.task.StoreQueryTask;
import com.mivaro.snaroundseller.module.storeoperation.model.FunctionModel;
import com.mivaro.snaroundseller.module.storeoperation.model.OperationDataModel;
import com.mivaro.snaroundseller.module.storeoperation.model.complaintmanage.ComplaintManageDataModel;
import com.mivaro.snaroundseller.module.storeoperation.model.epp.EppModel;
import com.mivaro.snaroundseller.module.storeoperation.model.possessorstore.QueryPossessorStoreModel;
import com.mivaro.snaroundseller.module.storeoperation.model.possessorstore.QuerySInfoPage;
import com.mivaro.snaroundseller.module.storeoperation.model.possessorstore.StoreInfo;
import com.mivaro.snaroundseller.module.storeoperation.model.privatestore.O2OStoreInfo;
import com.mivaro.snaroundseller.module.storeoperation.model.privatestore.QueryO2OStoreInfoModel;
import com.mivaro.snaroundseller.module.storeoperation.model.privatestore.StoreQueryScoreBody;
import com.mivaro.snaroundseller.module.storeoperation.model.privatestore.StoreQueryScoreModel;
import com.mivaro.snaroundseller.orders.module.advancepayment.ui.SoAdvancePaymentTableActivity;
import com.mivaro.snaroundseller.orders.module.complaintmanage.ui.SoComplaintManageTableActivity;
import com.mivaro.snaroundseller.promotion.module.enter.ui.SPEnterListActivity;
import com.mivaro.snaroundseller.promotion.module.timelimitpromotion.ui.SPTimeLimitPromotionActivity;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.store.operation.module.operationdata.ui.OperationDataActivity;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.ui.SasoAccountingCenterMainActivity;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;
import com.mivaro.snaroundseller.webview.WebViewActivity;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerFragment;
import com.mivaro.snaroundsellersdk.permission.ClickTracker;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener for the five header and shortcut views; the grid entries
 * are handled by the adapter instead.
 */
public final class StoreOperationFragment extends AbsSnaroundsellerFragment implements View.OnClickListener {
    /**
     * The request tasks are kept as fields so each is built once and reused; every onResume only
     * gives it a new callback and executes it again.
     */
    private CoreInfoTask operationDataTask;
    private StoreQueryTask possessorStoreTask;
    private StoreInfoTask o2oStoreTask;
    private PlainRequestTask eppTask;
    ImageView logoView;
    TextView storeNameView;
    TextView branchNameView;
    TextView statusView;
    TextView orderCountView;
    TextView amountView;
    TextView visitorCountView;
    private TextView operationDataMoreView;
    private RecyclerView functionList;
    /**
     * Created in initData and later changed by the resume callbacks (store-in-city value, EPP
     * entry) and by refreshComplaintEntries; the callbacks check it for null because it only
     * exists after initData has run.
     */
    FunctionListAdapter functionAdapter;
    private LinearLayout operationDataLayout;
    private LinearLayout couponsButton;
    private LinearLayout enterButton;
    private RelativeLayout headButton;
    private LinearLayout promotionButton;
    private TextView storeRatingView;
    private TextView packageRatingView;
    private TextView qualityRatingView;
    private TextView logisticsRatingView;
    private LinearLayout scoreAreaLayout;


    @Override
    protected View createView(LayoutInflater inflater) {
        // Inflated with no parent, so the layout attributes of the root element are not resolved
        // against a container here.
        return inflater.inflate(R.layout.fragment_store_operation, null);
    }

    @Override
    protected void initViews() {
        // All lookups go through rootView, so the layout must already be inflated; initData,
        // onResume and the callbacks read these fields and must run after this method.
        logoView = (ImageView) rootView.findViewById(R.id.iv_store_logo);
        storeNameView = (TextView) rootView.findViewById(R.id.tv_store_name);
        branchNameView = (TextView) rootView.findViewById(R.id.tv_branch_store_name);
        statusView = (TextView) rootView.findViewById(R.id.tv_store_status);
        functionList = (RecyclerView) rootView.findViewById(R.id.rv_function);
        couponsButton = (LinearLayout) rootView.findViewById(R.id.btn_store_operation_shop_coupons);
        enterButton = (LinearLayout) rootView.findViewById(R.id.btn_store_operation_shop_enter);
        promotionButton = (LinearLayout) rootView.findViewById(R.id.btn_store_limit_promotion_manage_enter);
        headButton = (RelativeLayout) rootView.findViewById(R.id.btn_store_operation_head);
        operationDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_operation_data);
        operationDataMoreView = (TextView) rootView.findViewById(R.id.tv_operation_data_see_more);
        orderCountView = (TextView) rootView.findViewById(R.id.tv_order_number);
        amountView = (TextView) rootView.findViewById(R.id.tv_transaction_amount);
        visitorCountView = (TextView) rootView.findViewById(R.id.tv_visitors_number);

        // Only these five views get the fragment as listener, and their ids are exactly the cases
        // handled in onClick.
        couponsButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        headButton.setOnClickListener(this);
        operationDataMoreView.setOnClickListener(this);
        promotionButton.setOnClickListener(this);

        // 店铺评分
        storeRatingView = (TextView) rootView.findViewById(R.id.tv_store_rating);
        // These rating views are written only by the callback built in scoreTask.
        packageRatingView = (TextView) rootView.findViewById(R.id.tv_package_rating);
        qualityRatingView = (TextView) rootView.findViewById(R.id.tv_quality_rating);
        logisticsRatingView = (TextView) rootView.findViewById(R.id.tv_logistics_satisfaction);
        scoreAreaLayout = (LinearLayout) rootView.findViewById(R.id.ln_score_area);
    }

    @Override
    protected void initData() {
        // Four columns; the grid holds six or seven fixed entries depending on the category check
        // below, and onResume may append an EPP entry.
        GridLayoutManager layoutManager = new GridLayoutManager(hostActivity, 4);
        functionList.setLayoutManager(layoutManager);
        List<FunctionModel> functions = new ArrayList<FunctionModel>();
        functions.add(new FunctionModel(getString(R.string.app_store_operation),
                R.drawable.icon_store_operation_distribution_management, StoreOperationChooseActivity.class));
        // The ability-management entry is added only for stores the preferences mark as a special
        // category.
        if (SellerPrefs.getInstance().isSpecialCategory(getActivity())) {
            functions.add(new FunctionModel(getString(R.string.app_store_ability_management),
                    R.drawable.icon_store_ability_management, AppAbilityListActivity.class));
        }
        functions.add(new FunctionModel(getString(R.string.app_store_operation_account_center),
                R.drawable.icon_store_operation_account_center, SasoAccountingCenterMainActivity.class));
        functions.add(new FunctionModel(getString(R.string.app_store_operation_evaluation_management),
                R.drawable.icon_store_operation_evaluation_management,
                StoreWebViewActivity.class));
        // The cast requires the host to be MainActivity, and complaintManageDataModel must be
        // non-null, or this line or the next throws. A to-do value of "1" sets the entry's flag;
        // "0", null or any other value leaves it false.
        MainActivity mainActivity = (MainActivity) this.getHostActivity();
        ComplaintManageDataModel complaintManageDataModel = mainActivity.complaintManageDataModel;
        boolean isComplaintNew = "1".equals(complaintManageDataModel.getToDoComplain());
        functions.add(new FunctionModel(getString(R.string.app_complaint_manage_text),
                R.drawable.app_icon_complaint_manage, SoComplaintManageTableActivity.class, isComplaintNew));

        boolean isPayForNew = "1".equals(complaintManageDataModel.getToDoPayfor());
        functions.add(new FunctionModel("先行赔付", R.drawable.app_icon_advance_payment_manage,
                SoAdvancePaymentTableActivity.class, isPayForNew));
        functions.add(new FunctionModel(getString(R.string.app_store_operation_request_payfor),
                R.drawable.pay_request_ico, ClaimManagerActivity.class));

        functionAdapter= new FunctionListAdapter(hostActivity, functions);
        functionList.setAdapter(functionAdapter);
        // The big-category object is dereferenced directly, so it must be non-null. When its code
        // equals D004, the activity-entry button is hidden; every other code, including an empty
        // one, keeps it visible.
        String storeBigCategory = SellerPrefs.getInstance().getStoreBigCategory(getActivity()).getBigCateCode();
        if (!TextUtils.isEmpty(storeBigCategory) && storeBigCategory.equals("D004")) {
            enterButton.setVisibility(View.GONE);
        }
    }

    /**
     * Used for the rating texts: null or "" becomes "-", while "4.8" is returned unchanged.
     */
    public static String formatOrDash(String s) {
        return TextUtils.isEmpty(s) ? "-" : s;
    }


    @Override
    public void onResume() {
        super.onResume();

        // The login type picks which store query fills the header: the possessor-store query or
        // the O2O store query. Both branches write the same three text views and the logo.
        if (SellerPrefs.getInstance().isLoginUserTypeThree(getActivity())) {
            if (getActivity() != null) {
                // The task is created on the first resume only. The callback is replaced each time
                // so that it is bound to the current activity.
                if (possessorStoreTask == null) {
                    possessorStoreTask = new StoreQueryTask(getActivity());
                }
                possessorStoreTask.setCallback(new AjaxCallBackWrapper<QueryPossessorStoreModel>((AbsSnaroundsellerActivity) getActivity()) {
                    @Override
                    public void handleData(QueryPossessorStoreModel data) {
                        // The flag check ignores case, so "y" also passes. Each early return below
                        // leaves the header showing whatever it held before.
                        if ("Y".equalsIgnoreCase(data.getReturnFlag())) {
                            QuerySInfoPage querySInfoPage = data.getAppQuerySInfoPage();
                            if (querySInfoPage == null) {
                                return;
                            }
                            List<StoreInfo> storeInfos = querySInfoPage.getStoreInfo();
                            if (storeInfos == null || storeInfos.isEmpty()) {
                                return;
                            }
                            // Only the first store in the page is shown, even when the response
                            // lists several.
                            StoreInfo storeInfo = storeInfos.get(0);
                            String category = StringUtils.nullToEmpty(storeInfo.getStoreInCity());
                            if (functionAdapter != null) {
                                // The store-in-city value is handed to the grid adapter, so the
                                // grid receives it only after this response arrives.
                                functionAdapter.setStoreInCity(category);
                            }
                            String url = StringUtils.nullToEmpty(storeInfo.getStoreLogo());
                            String storeName = StringUtils.nullToEmpty(storeInfo.getStoreName());
                            String branchName = StringUtils.nullToEmpty(storeInfo.getBranchStoreName());
                            // The raw status code is turned into display text by SellerPrefs
                            // before it is shown.
                            String status = SellerPrefs.getInstance().getStatusText(StringUtils.nullToEmpty(storeInfo.getStoreStatus()));
                            storeNameView.setText(storeName);
                            branchNameView.setText(branchName);
                            statusView.setText(status);

                            // 加载图片
                            GlideImageLoader.loadImage(getActivity(), logoView, url);
                            // Only this branch saves the store delivery mode; the O2O branch below
                            // does not call saveStoreDisType.
                            SellerPrefs.getInstance().saveStoreDisType(getActivity(), storeInfo.getStoreDeliveryMode());
                        }
                    }

                    // Errors are ignored, so the header keeps its previous contents.
                    @Override
                    public void handleError(int errorCode) {
                    }
                });
                possessorStoreTask.execute();
            }
        } else {
            //o2o店铺
            if (o2oStoreTask == null) {
                o2oStoreTask = new StoreInfoTask(getActivity());
            }
            o2oStoreTask.setCallback(new AjaxCallBackWrapper<QueryO2OStoreInfoModel>((AbsSnaroundsellerActivity) getActivity()) {
                @Override
                public void handleData(QueryO2OStoreInfoModel data) {
                    if ("Y".equalsIgnoreCase(data.getReturnFlag())) {
                        O2OStoreInfo o2OStoreInfo = data.getO2OStoreInfo();
                        if (o2OStoreInfo == null) {
                            return;
                        }
                        // Fully qualified because the possessor-store StoreInfo type is already
                        // imported under the same simple name.
                        com.mivaro.snaroundseller.module.storeoperation.model.privatestore.StoreInfo storeInfo = o2OStoreInfo.getStoreInfo();
                        if (storeInfo == null) {
                            return;
                        }
                        String category = StringUtils.nullToEmpty(storeInfo.getStoreInCity());
                        if (functionAdapter != null) {
                            functionAdapter.setStoreInCity(category);
                        }
                        String url = StringUtils.nullToEmpty(storeInfo.getStoreLogo());
                        String storeName = StringUtils.nullToEmpty(storeInfo.getStoreName());
                        String branchName = StringUtils.nullToEmpty(storeInfo.getBranchStoreName());
                        String status = SellerPrefs.getInstance().getStatusText(StringUtils.nullToEmpty(storeInfo.getStoreStatus()));
                        storeNameView.setText(storeName);
                        branchNameView.setText(branchName);
                        statusView.setText(status);

                        // 加载图片
                        GlideImageLoader.loadImage(getActivity(), logoView, url);
                    }
                }

                @Override
                public void handleError(int errorCode) {
                }
            });
            o2oStoreTask.execute();
        }

        // 请求EPP入口信息
        if (functionAdapter != null) {
            // The EPP entry is removed first, so every resume starts without it, and it comes back
            // only if the latest EPP response asks for it.
            functionAdapter.removeFunction(getString(R.string.app_store_operation_yify_pay));
        }
        if (eppTask == null) {
            eppTask = new PlainRequestTask();
        }
        eppTask.setCallback(new AjaxCallBackWrapper<EppModel>((AbsSnaroundsellerActivity) getActivity()) {
            @Override
            public void handleData(EppModel data) {
                // The entry is shown only when the flag is Y (any case) and eppShow is exactly
                // "1".
                if ("Y".equalsIgnoreCase(data.getReturnFlag()) && "1".equals(data.getEppShow())) {
                    String eppUrl = data.getEppUrl();
                    // The entry is added only while the adapter holds no EPP URL. While a URL is
                    // stored, later responses add nothing.
                    if (functionAdapter != null && TextUtils.isEmpty(functionAdapter.getEppUrl())) {
                        functionAdapter.addFunction(new FunctionModel(getString(R.string.app_store_operation_yify_pay),
                                R.drawable.icon_store_operation_yify_pay, WebViewActivity.class));
                        // The URL is kept in the adapter because the entry itself only names
                        // WebViewActivity as its target.
                        functionAdapter.setEppUrl(eppUrl);
                    }
                }
            }

            @Override
            public void handleError(int errorCode) {
            }
        });
        eppTask.execute();

        // 请求运营数据
        if (getActivity() != null) {
            if (operationDataTask == null) {
                operationDataTask = new CoreInfoTask(getActivity());
            }
            operationDataTask.setCallback(new AjaxCallBackWrapper<OperationDataModel>((AbsSnaroundsellerActivity) getActivity()) {
                @Override
                public void handleData(OperationDataModel coreInfo) {
                    if (coreInfo == null) {
                        return;
                    }
                    // Both the outer flag and the inner query flag must be Y, ignoring case;
                    // otherwise the three figures keep their previous text.
                    if (coreInfo.returnFlag != null && "Y".equalsIgnoreCase(coreInfo.returnFlag)) {
                        if (coreInfo.queryCoreInfo != null && "Y".equalsIgnoreCase(coreInfo.queryCoreInfo.returnFlag)) {
                            OperationDataModel.QueryCoreInfo queryCoreInfo = coreInfo.queryCoreInfo;
                            // parseDouble throws NullPointerException for a null field and
                            // NumberFormatException for non-numeric text, both inside this
                            // callback. A zero value is shown as the server sent it, e.g. "0.00".
                            // A non-zero amount is grouped with two decimals, e.g. "1234567.5"
                            // becomes "1,234,567.50".
                            if (0.0 == Double.parseDouble(queryCoreInfo.amntNum)) {
                                amountView.setText(queryCoreInfo.amntNum);
                            } else {
                                amountView.setText(new DecimalFormat(",###,##0.00").format(BigDecimal.valueOf(Double.parseDouble(queryCoreInfo.amntNum))));
                            }
                            if (0.0 == Double.parseDouble(queryCoreInfo.uvNum)) {
                                visitorCountView.setText(queryCoreInfo.uvNum);
                            } else {
                                // Visitor and order counts go through formatAmount, which drops
                                // decimals, unlike the amount above.
                                visitorCountView.setText(formatAmount(queryCoreInfo.uvNum));
                            }
                            if (0.0 == Double.parseDouble(queryCoreInfo.orderNum)) {
                                orderCountView.setText(queryCoreInfo.orderNum);
                            } else {
                                orderCountView.setText(formatAmount(queryCoreInfo.orderNum));
                            }

                        }
                    }
                }

                @Override
                public void handleError(int errorCode) {
                    // Only the operation-data request shows a tip on failure; the other four
                    // requests ignore errors.
                    showTip(getStringRes(hostActivity.getResources().getString(R.string.app_coupon_goods_internet_fail)));
                }
            });
            operationDataTask.execute();
        }

        SellerPrefs instance = SellerPrefs.getInstance();
        String shopId = instance.getStoreCode(hostActivity);
        // The ratings are requested by store code through the shared StoreDsrApi instance, with a
        // new callback from scoreTask on every resume.
        StoreDsrApi.getInstance().postDsr(shopId, scoreTask());
    }

    /**
     * Each call returns a new callback bound to hostActivity, so one wrapper is never reused
     * across requests.
     */
    private AjaxCallBackWrapper<StoreQueryScoreModel> scoreTask() { return new AjaxCallBackWrapper<StoreQueryScoreModel>((AbsSnaroundsellerActivity) hostActivity) {

        @Override
        public void handleData(StoreQueryScoreModel storeQueryScoreModel) {
            String returnFlag = storeQueryScoreModel.getReturnFlag();
            StoreQueryScoreBody storeQueryScoreBody = storeQueryScoreModel.getDsr();
            // Unlike the other handlers, this check is case-sensitive: both the outer and the
            // inner flag must be exactly "Y". Any other result leaves the four ratings untouched.
            if ("Y".equals(returnFlag) && storeQueryScoreBody != null && "Y".equals(storeQueryScoreBody.getReturnFlag())) {
                // Each score passes through formatOrDash, so a missing score shows "-" instead of
                // an empty view.
                storeRatingView.setText(formatOrDash(storeQueryScoreBody.getStoreScore()));
                packageRatingView.setText(formatOrDash(storeQueryScoreBody.getPackageScore()));
                qualityRatingView.setText(formatOrDash(storeQueryScoreBody.getQualityScore()));
                logisticsRatingView.setText(formatOrDash(storeQueryScoreBody.getLogisticsSatisfaction()));
            }
        }

        // Errors are ignored, so the ratings keep whatever was last shown.
        @Override
        public void handleError(int errorCode) {

        }
    }; }

    @Override
    public String getPageTitle() {
        return getString(R.string.app_page_title_store_operation);
    }

    @Override
    public String getPageId() {
        // The same page-id resource is the first argument of every ClickTracker call in onClick.
        return getString(R.string.app_page_id_ucth005);
    }

    @Override
    public void onClick(View v) {
        // A new Bundle is created for each click.
        Bundle bundle = new Bundle();
        // There is no default case, so clicks from other view ids do nothing. Each case opens its
        // page first and then records the click with the page id, a module id and an element id.
        switch (v.getId()) {
            case R.id.btn_store_operation_shop_coupons:
                // 店铺优惠券
                startPage(CouponListActivity.class);
                ClickTracker.trackClick(getString(R.string.app_page_id_ucth005),
                        getString(R.string.app_mod_id_ucth005004),
                        getString(R.string.app_ele_id_ucth0050040101));
                break;
            case R.id.btn_store_operation_shop_enter:
                // 店铺活动
                startPage(SPEnterListActivity.class);
                ClickTracker.trackClick(getString(R.string.app_page_id_ucth005),
                        getString(R.string.app_mod_id_ucth005004),
                        getString(R.string.app_ele_id_ucth0050040201));
                break;
            // The header opens store management. Its third tracking argument comes from a click-id
            // resource rather than an element-id resource like the other cases.
            case R.id.btn_store_operation_head:
                startPage(StoreManageActivity.class);
                ClickTracker.trackClick(getString(R.string.app_page_id_ucth005),
                        getString(R.string.app_mod_id_ucth005001),
                        getString(R.string.app_click_id_ucth0050010101));
                break;
            case R.id.tv_operation_data_see_more:
                startPage(OperationDataActivity.class);
                ClickTracker.trackClick(getString(R.string.app_page_id_ucth005),
                        getString(R.string.app_mod_id_ucth005003),
                        getString(R.string.app_ele_id_ucth0050030101));
                break;

            case R.id.btn_store_limit_promotion_manage_enter:
                // 限时促销
                startPage(SPTimeLimitPromotionActivity.class);
                ClickTracker.trackClick(getString(R.string.app_page_id_ucth005),
                        getString(R.string.app_mod_id_ucth005004),
                        getString(R.string.app_ele_id_ucth0050040301));
                break;
        }
    }

    /**
     * Despite the parameter name, this also formats order counts. The pattern groups in threes
     * with no decimals, e.g. "1234567" becomes "1,234,567". DecimalFormat rounds half-even, so
     * "12.5" gives "12" and "13.5" gives "14". Null or non-numeric input throws from parseDouble.
     */
    static String formatAmount(String uvNum) {
        BigDecimal bigDecimal = BigDecimal.valueOf(Double.parseDouble(uvNum));
        DecimalFormat df = new DecimalFormat(",###,###");
        return df.format(bigDecimal);
    }

    /**
     * Does nothing when the fragment has no host activity. Otherwise functionAdapter must already
     * exist, so initData must have run, and complaintManageDataModel must be non-null.
     */
    public void refreshComplaintEntries(ComplaintManageDataModel complaintManageDataModel) {
        if (getHostActivity() != null) {
            // 更新客诉管理入口
            boolean isComplaintNew = "1".equals(complaintManageDataModel.getToDoComplain());
            FunctionModel complaintManageItem = new FunctionModel(getString(R.string.app_complaint_manage_text),
                    R.drawable.app_icon_complaint_manage, SoComplaintManageTableActivity.class, isComplaintNew);
            // A new model is built with the complaint label, icon and target class used in
            // initData, and only its flag reflects the new data; the adapter's updateFunction
            // decides which existing entry it replaces.
            functionAdapter.updateFunction(complaintManageItem);
            // 更新先行赔付入口
            boolean isPayForNew = "1".equals(complaintManageDataModel.getToDoPayfor());
            // The advance-payment entry is rebuilt the same way, with the label taken from a
            // string resource and the flag from the pay-for to-do value.
            FunctionModel payForManageItem = new FunctionModel(getString(R.string.app_advance_payment_text),
                    R.drawable.app_icon_advance_payment_manage, SoAdvancePaymentTableActivity.class, isPayForNew);
            functionAdapter.updateFunction(payForManageItem);
        }
    }
}
