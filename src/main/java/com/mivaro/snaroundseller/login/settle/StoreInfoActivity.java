/*
 * Shows a store's settlement details fetched by one request. initViews wires the picture list to
 * the shared pictures list and starts loadStoreInfo. On success, storeInfoCallback fills the text
 * rows, hides or shows optional row groups, and refills pictures from a comma-separated field. It
 * also makes the business-hours row open StoreShowFillInStoreInfoActivity with the entity's
 * openDay and dayHours. On failure the loading view shows its error state, and its retry re-runs
 * the same request; the callback uses loadingView, so initData must have run before a response
 * arrives.
 */
package com.mivaro.snaroundseller.login.settle;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.imageloader.GlideImageLoader;
import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundseller.login.base.BaseListAdapter;
import com.mivaro.snaroundseller.login.base.BaseViewHolder;
import com.mivaro.snaroundseller.login.settle.task.CategoryBundleTask;
import com.mivaro.snaroundseller.login.settle.entity.store.StoreInfoEntity;
import com.mivaro.snaroundseller.login.settle.entity.store.StoreInfoResult;
import com.mivaro.snaroundseller.tools.openplatform.tools.DensityUtils;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 店铺信息
 *
 */

public class StoreInfoActivity extends BaseSettleActivity {
    /**
     * Backing list of picture addresses, shared by reference with pictureAdapter; the callback
     * clears and refills it in place, so the adapter keeps reading the same list.
     */
    private List<String> pictures;
    private StorePictureAdapter pictureAdapter;
    private OpenplatFormLoadingView loadingView;

    @Override
    protected void initData() {
        super.initData();
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.fl_store_info);
        // Retry re-issues the store request through loadStoreInfo; reload is left empty and does
        // nothing.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onRetry() {
                loadStoreInfo();
            }

            @Override
            public void onReload() {

            }
        });
    }

    @Override
    protected int getTitleRes() {
        return R.string.login_store_info;
    }

    @Override
    protected void initViews() {
        pictures = new ArrayList<>();
        RecyclerView rvPicture = (RecyclerView) findViewById(R.id.rv_store_picture);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvPicture.setLayoutManager(layoutManager);
        rvPicture.setHasFixedSize(true);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        // With nested scrolling off and auto-measure on, the list lays out its full height and
        // does not take part in its parent's nested scrolling.
        rvPicture.setNestedScrollingEnabled(false);
        // Adds a 10dp top gap before every picture except the one at adapter position 0, so
        // spacing appears only between pictures and not above the first.
        rvPicture.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    rect.top = 0;
                } else {
                    rect.top = DensityUtils.dp2px(parent.getContext(), 10f);
                }
            }
        });
        pictureAdapter = new StorePictureAdapter(pictures);
        rvPicture.setAdapter(pictureAdapter);
        // The request starts only after the adapter is attached, so the callback's
        // notifyDataSetChanged reaches a live adapter.
        loadStoreInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_store_info;
    }

    /**
     * Handles the store request: a successful body fills the screen, a transport error switches
     * the loading view to its error state.
     */
    private final AjaxCallBackWrapper<StoreInfoResult> storeInfoCallback = new AjaxCallBackWrapper<StoreInfoResult>(this) {
        @Override
        public void handleData(StoreInfoResult storeInfoResult) {
            loadingView.hideLoading();
            final StoreInfoEntity entity = storeInfoResult.getEntity();

            // Only a non-null entity with returnFlag exactly "Y" counts as success; any other flag
            // shows the server's error message instead.
            if (entity != null && "Y".equals(entity.getReturnFlag())) {
                // The text view's parent is hidden or shown rather than the text view itself, so
                // its label disappears together with the empty value.
                if (TextUtils.isEmpty(entity.getPreMethods())) {
                    /**提报方式为空:隐藏整个view组*/
                    ((ViewGroup)findViewById(R.id.tv_store_info_recommend_way).getParent()).setVisibility(View.GONE);
                } else {
                    /**提报方式不为空：显示整个view组*/
                    ((ViewGroup)findViewById(R.id.tv_store_info_recommend_way).getParent()).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_store_info_recommend_way)).setText(entity.getPreMethods());
                }
                if (TextUtils.isEmpty(entity.getPreName())) {
                    /**提报人为空:隐藏整个view组*/
                    ((ViewGroup)findViewById(R.id.tv_store_info_recommend_name).getParent()).setVisibility(View.GONE);
                } else {
                    /**提报人不为空: 显示整个view组*/
                    ((ViewGroup)findViewById(R.id.tv_store_info_recommend_name).getParent()).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_store_info_recommend_name)).setText(entity.getPreName());
                }
                ((TextView) findViewById(R.id.tv_store_info_name)).setText(entity.getStoreName());
                ((TextView) findViewById(R.id.tv_store_info_address)).setText(entity.getStoreAdd());

                ((RelativeLayout) findViewById(R.id.rl_store_info_business_hours)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("openDay", entity.getOpenDay());
                        bundle.putString("dayHours", entity.getDayHours());
                        startPage(StoreShowFillInStoreInfoActivity.class, bundle);
                    }
                });

                ((TextView) findViewById(R.id.tv_store_info_non_bh_order)).setText(getString("Y".equals(entity.getNonBusinessHours()) ? R.string.login_settle_support : R.string.login_settel_unsupport));
                TextView tvDelivery = (TextView) findViewById(R.id.tv_store_info_shipping);
                // Delivery codes "0", "1" and "2" map to three texts; any other value leaves
                // whatever text the view already held.
                if ("0".equals(entity.getStoreDeliveryMode())) {
                    tvDelivery.setText(R.string.login_delivery_mode_one);
                } else if ("1".equals(entity.getStoreDeliveryMode())) {
                    tvDelivery.setText(R.string.login_delivery_mode_two);
                } else if ("2".equals(entity.getStoreDeliveryMode())) {
                    tvDelivery.setText(R.string.login_delivery_mode_three);
                }
                ((TextView) findViewById(R.id.tv_store_info_tel)).setText(entity.getStoreTel());
                TextView tvFixedTel = (TextView) findViewById(R.id.tv_store_info_fix_tel);
                    if (TextUtils.isEmpty(entity.getFixedTel())) {
                        ((ViewGroup)tvFixedTel.getParent()).setVisibility(View.GONE);
                }else {
                        ((ViewGroup)tvFixedTel.getParent()).setVisibility(View.VISIBLE);
                        tvFixedTel.setText(entity.getFixedTel());
                    }

                ((TextView) findViewById(R.id.tv_store_info_contacts)).setText(entity.getStoreContact());
                ((TextView) findViewById(R.id.tv_store_info_introduction)).setText(entity.getStoreCondues());
                GlideImageLoader.loadImage(StoreInfoActivity.this, (ImageView) findViewById(R.id.iv_store_info_logo), entity.getStoreLogo());
                // Example: "a.jpg,,b.jpg" yields two entries, "a.jpg" and "b.jpg", because
                // StringTokenizer skips empty segments between delimiters.
                String storePicts = entity.getStorePict();
                // Cleared before refilling so a retry or repeat load does not append duplicates;
                // an empty field leaves the gallery empty.
                pictures.clear();
                if (!TextUtils.isEmpty(storePicts)) {
                    StringTokenizer st = new StringTokenizer(storePicts, ",");
                    //分割字符串提取文件名称
                    while (st.hasMoreElements()) {
                        pictures.add((String) st.nextElement());
                    }
                }
                pictureAdapter.notifyDataSetChanged();
            } else {
                showMessage(storeInfoResult.getErrorMsg());
            }

        }

        @Override
        public void handleError(int errorNo) {
            // Shows the error view, whose retry button calls loadStoreInfo again, plus a general
            // error tip.
            loadingView.showError();
            showTip(R.string.login_error_txt);
        }
    };

    /**
     * Each call builds a new task bound to the same callback, so repeated retries each deliver to
     * storeInfoCallback.
     */
    private void loadStoreInfo() {
        CategoryBundleTask storeInfoTask = new CategoryBundleTask();
        storeInfoTask.setCallback(storeInfoCallback); // 设置回调
        storeInfoTask.execute(); // 执行请求
    }


    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Binds each picture address from the shared pictures list to one image row.
     */
    private final class StorePictureAdapter extends BaseListAdapter {
        StorePictureAdapter(List<String> list) {
            super(list);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A temporary LinearLayout is passed as parent so the row's layout parameters are
            // resolved, with attach set to false so it is not added there.
            return new StorePictureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.login_item_store_picture, new LinearLayout(parent.getContext()), false));
        }

        final class StorePictureViewHolder extends BaseViewHolder {
            private final ImageView pictureView;

            StorePictureViewHolder(View itemView) {
                super(itemView);
                pictureView = (ImageView) itemView.findViewById(R.id.iv_store_picture);
            }

            @Override
            public void bindData(Object item) {
                // Items are the address strings split from the store's picture field.
                String picture = (String) item;
                GlideImageLoader.loadImage(StoreInfoActivity.this, pictureView, picture);
            }
        }
    }
}
