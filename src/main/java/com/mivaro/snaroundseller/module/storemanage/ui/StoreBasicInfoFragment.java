/*
 * Loads one store's basic information and renders it into this fragment's layout. initData takes
 * storeCode from the host activity's intent and calls queryStoreInfo. That method sends one of two
 * StoreApi requests, chosen by the logged-in user type, and gives each its own callback. Both
 * callbacks check the response, control the shared loadingView, and pass a StoreInfoBody to the
 * static showStoreInfo, which fills every view. The loading view's reload and retry buttons and
 * onSuningEvent all re-run queryStoreInfo, so a render can be repeated over views that already
 * hold earlier data.
 */
package com.mivaro.snaroundseller.module.storemanage.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.imageloader.GlideImageLoader;
import com.mivaro.snaroundseller.login.settle.StoreShowFillInStoreInfoActivity;
import com.mivaro.snaroundseller.login.settle.event.SettleServiceBridge;
import com.mivaro.snaroundseller.module.storemanage.adapter.QualificationPicAdapter;
import com.mivaro.snaroundseller.module.storemanage.api.StoreApi;
import com.mivaro.snaroundseller.module.storemanage.model.QuerySInfoPageResult;
import com.mivaro.snaroundseller.module.storemanage.model.SonStoreInfoResult;
import com.mivaro.snaroundseller.module.storemanage.model.StoreInfoBody;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.DensityUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerFragment;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 门店基本信息Fragment
 */
public final class StoreBasicInfoFragment extends AbsSnaroundsellerFragment {
    /**
     * Stays "" until initData replaces it with the intent extra, which is null when the extra is
     * absent; either value is passed to StoreApi unchanged.
     */
    private String storeCode = "";
    /**
     * Shared by both response callbacks: they hide the loading state on data, then show either the
     * content or the no-data state.
     */
    private OpenplatFormLoadingView loadingView;
    // 门店图片
    private RecyclerView pictureList;


    @Override
    protected void initViews() {
        loadingView = rootView.findViewById(R.id.loading_view);
        // Set once here, so every showNoData call in the callbacks shows the "no basic info"
        // message, whatever the failure cause.
        loadingView.setNoDataText(getString(R.string.app_store_no_store_basic_info));
        // Reload and retry do the same thing: show the loading state and re-send the query chosen
        // by user type, whose callback then hides it again.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onReload() {
                loadingView.showLoading();
                queryStoreInfo();
            }

            @Override
            public void onRetry() {
                loadingView.showLoading();
                queryStoreInfo();
            }
        });

        // Only the layout manager and spacing are set here; the adapter is attached later in
        // showStoreInfo, and only when the response carries pictures.
        pictureList = rootView.findViewById(R.id.rv_store_picture);
        pictureList.setLayoutManager(new LinearLayoutManager(hostActivity));
        pictureList.setHasFixedSize(true);
        // Adds bottom spacing after each list item. Only the view at the last adapter
        // position (item count minus one) gets 0, so there is no gap after the final item.
        pictureList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 最后一项不留底部间距
                if (parent.getChildAdapterPosition(view) == (state.getItemCount() - 1)) {
                    outRect.bottom = 0;
                } else {
                    outRect.bottom = DensityUtils.dp2px(parent.getContext(), 10.0F);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // 获取门店ID
        storeCode = hostActivity.getIntent().getStringExtra("storeCode");

        // 查詢门店基本信息
        queryStoreInfo();
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        // Inflated without a parent, so the layout root's own layout_ attributes are not resolved
        // against a container.
        return inflater.inflate(R.layout.app_store_activity_basic_information, null);
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    /**
     * 查询门店信息
     */
    private void queryStoreInfo() {
        // Login user type three uses querySInfoPage, whose result holds a list of stores. Every
        // other type uses queryO2OStoreInfo, whose result holds a single store. Both paths end in
        // showStoreInfo.
        if (SellerPrefs.getInstance().isLoginUserTypeThree(hostActivity)) {
            StoreApi.getInstance().querySInfoPage(storeCode, queryStoreCallback());
        } else {
            StoreApi.getInstance().queryO2OStoreInfo(storeCode, sonStoreCallback());
        }
    }

    /**
     * A new callback is built for every request. It casts getActivity() to
     * AbsSnaroundsellerActivity, so the host must be of that type or a ClassCastException follows.
     */
    private AjaxCallBackWrapper<QuerySInfoPageResult> queryStoreCallback() { return
            new AjaxCallBackWrapper<QuerySInfoPageResult>((AbsSnaroundsellerActivity) getActivity()) {
                @Override
                public void handleData(QuerySInfoPageResult response) {
                    // Hidden before any check, so each branch below only has to choose between the
                    // no-data state and content.
                    loadingView.hideLoading();
                    if (response == null) {
                        loadingView.showNoData();
                        return;
                    }
                    String returnFlag = response.getReturnFlag();
                    if (TextUtils.isEmpty(returnFlag)) {
                        loadingView.showNoData();
                        return;
                    }

                    // Success needs the flag "Y" in any case ("y" also passes) and a non-empty
                    // store list. Only the first store is shown, and any others are ignored.
                    if ("Y".equalsIgnoreCase(returnFlag)
                            && response.getAppQuerySInfoPage() != null
                            && response.getAppQuerySInfoPage().getStoreInfo() != null
                            && !response.getAppQuerySInfoPage().getStoreInfo().isEmpty()) {
                        showStoreInfo(StoreBasicInfoFragment.this, response
                                .getAppQuerySInfoPage().getStoreInfo().get(0));
                    } else {
                        // Covers a non-"Y" flag and a "Y" flag with a missing or empty list; in
                        // both cases the tip text comes from the server's error message.
                        loadingView.showNoData();
                        showTip(ErrorMessageUtils.getErrorMessage(hostActivity, response
                                .getErrorMsg()));
                    }
                }

                @Override
                public void handleError(int errno) {
                    // Transport failure: errno is not read, and a fixed network-failure tip is
                    // shown with the no-data state.
                    loadingView.showNoData();
                    showTip(getString(R.string.app_coupon_goods_internet_fail));
                }
            }; }

    /**
     * 查询二级门店基本信息
     */
    private AjaxCallBackWrapper<SonStoreInfoResult> sonStoreCallback() { return
            new AjaxCallBackWrapper<SonStoreInfoResult>((AbsSnaroundsellerActivity) getActivity()) {
                @Override
                public void handleData(SonStoreInfoResult response) {
                    loadingView.hideLoading();
                    if (response == null) {
                        loadingView.showNoData();
                        return;
                    }
                    String returnFlag = response.getReturnFlag();
                    if (TextUtils.isEmpty(returnFlag)) {
                        loadingView.showNoData();
                        return;
                    }

                    // Same checks as the list-based callback, except storeInfo here is one object,
                    // so only a null check is needed before rendering.
                    if ("Y".equalsIgnoreCase(returnFlag)
                            && response.getO2OStoreInfo() != null
                            && response.getO2OStoreInfo().getStoreInfo() != null) {
                        StoreInfoBody body = response.getO2OStoreInfo().getStoreInfo();
                        showStoreInfo(StoreBasicInfoFragment.this, body);
                    } else {
                        loadingView.showNoData();
                        showTip(ErrorMessageUtils.getErrorMessage(hostActivity, response
                                .getErrorMsg()));
                    }
                }

                @Override
                public void handleError(int errno) {
                    loadingView.showNoData();
                    showTip(getString(R.string.app_coupon_goods_internet_fail));
                }
            }; }

    /**
     * 显示基本信息
     */
    static void showStoreInfo(final StoreBasicInfoFragment fragment, final StoreInfoBody body) {
        // 门店名称
        TextView tvStoreName = fragment.rootView.findViewById(R.id.tv_store_info_name);
        // Fills each view from body on every call. Recommend way, recommender and fixed phone rows
        // are hidden when their value is empty. Only "Y" marks ordering outside business hours as
        // supported. Delivery mode maps just "0", "1" and "2", so any other value leaves the
        // shipping text from the layout or an earlier render. Plain fields like this name are set
        // directly, and a null value shows as empty text.
        tvStoreName.setText(body.getStoreName());

        // 门店地址
        final TextView tvStoreAddress = fragment.rootView.findViewById(R.id.tv_store_info_address);
        // Each part goes through StringUtils.nullToEmpty and the parts are joined with no
        // separator. For example, province "P", city "C", area "A" and street "S" give "PCAS".
        String adrress = StringUtils.nullToEmpty(body.getStoreInProVinceName()) +
                StringUtils.nullToEmpty(body.getStoreInCityName()) +
                StringUtils.nullToEmpty(body.getStoreAreaName()) +
                StringUtils.nullToEmpty(body.getStoreAdd());
        tvStoreAddress.setText(adrress);

        // 营业时间
        RelativeLayout layoutBusinessHours = fragment.rootView.findViewById(R.id.rl_store_info_business_hours);

        // Each render sets a new listener that replaces the old one, so a click always passes the
        // latest body's openDay and dayHours to the hours page.
        layoutBusinessHours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("openDay", body.getOpenDay());
                bundle.putString("dayHours", body.getDayHours());
                fragment.startPage(StoreShowFillInStoreInfoActivity.class, bundle);
            }
        });


        // 门店推荐方式
        if (TextUtils.isEmpty(body.getPreMethods())) {
            ((ViewGroup) fragment.rootView.findViewById(R.id.tv_store_info_recommend_way).getParent()).setVisibility(View.GONE);
        } else {
            ((ViewGroup) fragment.rootView.findViewById(R.id.tv_store_info_recommend_way).getParent()).setVisibility(View.VISIBLE);
            ((TextView) fragment.rootView.findViewById(R.id.tv_store_info_recommend_way))
                    .setText(body.getPreMethods());
        }

        // 推荐人
        if (TextUtils.isEmpty(body.getPreName())) {
            ((ViewGroup) fragment.rootView.findViewById(R.id.tv_store_info_recommend_name).getParent()).setVisibility(View.GONE);
        } else {
            ((ViewGroup) fragment.rootView.findViewById(R.id.tv_store_info_recommend_name).getParent()).setVisibility(View.VISIBLE);
            ((TextView) fragment.rootView.findViewById(R.id.tv_store_info_recommend_name))
                    .setText(body.getPreName());
        }

        // 非营业时间下单
        if ("Y".equals(body.getNonBusinessHours())) {
            ((TextView) fragment.rootView.findViewById(R.id.tv_store_info_non_bh_order)).setText(R.string.app_store_support_text);
        } else {
            ((TextView) fragment.rootView.findViewById(R.id.tv_store_info_non_bh_order)).setText(R.string.app_store_not_support_text);
        }

        // 配送方式
        if ("1".equals(body.getStoreDeliveryMode())) {
            ((TextView) fragment.rootView.findViewById(R.id.tv_store_info_shipping)).setText(R.string.app_store_self_delivery);
        } else if ("0".equals(body.getStoreDeliveryMode())) {
            ((TextView) fragment.rootView.findViewById(R.id.tv_store_info_shipping)).setText(R.string.app_store_platform_delivery);
        } else if ("2".equals(body.getStoreDeliveryMode())) {
            ((TextView) fragment.rootView.findViewById(R.id.tv_store_info_shipping)).setText(R.string.app_store_platform_ondoor);
        }

        // 电话
        final TextView tvPhone = fragment.rootView.findViewById(R.id.tv_store_info_tel);
        tvPhone.setText(body.getStoreTel());

        // 固定电话
        if (TextUtils.isEmpty(body.getFixedTel())) {
            // Checks null and "" alike. The row is hidden as a whole, and made visible again in
            // the else branch because a later render may carry a number.
            fragment.rootView.findViewById(R.id.layout_fix_tel).setVisibility(View.GONE);
        } else {
            fragment.rootView.findViewById(R.id.layout_fix_tel).setVisibility(View.VISIBLE);
            ((TextView) fragment.rootView.findViewById(R.id.tv_store_info_fix_tel))
                    .setText(body.getFixedTel());
        }

        // 门店联系人
        TextView tvStoreContacts = fragment.rootView.findViewById(R.id.tv_store_info_contacts);
        tvStoreContacts.setText(body.getStoreContact());

        // 门店介绍
        final TextView tvIntroduction = fragment.rootView.findViewById(R.id.tv_store_info_introduction);
        tvIntroduction.setText(body.getStoreCondues());

        // 门店logo
        GlideImageLoader.loadImage(fragment.hostActivity, (ImageView) fragment.rootView
                .findViewById(R.id.iv_store_info_logo), body.getStoreLogo());

        // 门店图片
        if (!TextUtils.isEmpty(body.getStorePict())) {
            // StringTokenizer skips empty tokens, so "a,,b," yields the list ["a", "b"], and a
            // string of only commas yields an empty list.
            StringTokenizer tokenizer = new StringTokenizer(body.getStorePict(), ",");
            List<String> data = new ArrayList<>();
            while (tokenizer.hasMoreElements()) {
                data.add((String) tokenizer.nextElement());
            }
            // A new adapter replaces the previous one on each render. When storePict is empty this
            // step is skipped, so pictures from an earlier render stay on screen.
            fragment.pictureList.setAdapter(new QualificationPicAdapter(fragment.hostActivity, data));
        }
    }

    /**
     * Any SettleServiceBridge event re-sends the store query; the event's content is not read, and
     * the loading state is not shown first.
     */
    public void onSuningEvent(SettleServiceBridge settleBridge) {
        queryStoreInfo();
    }
}
