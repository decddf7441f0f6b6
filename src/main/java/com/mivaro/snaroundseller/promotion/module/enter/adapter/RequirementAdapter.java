/*
 * Shows qualification-check rows from one of two lists, picked by bodyType. A value of "1" selects
 * goodsList; any other value, null included, selects shopList. getItemCount and onBindViewHolder
 * use the same test, so the row count and the bound rows come from the same list. Each row shows
 * the qualification name and requirement through string templates, plus a status text and icon
 * chosen from getQuaStatus.
 */
package com.mivaro.snaroundseller.promotion.module.enter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.imageloader.GlideImageLoader;
import com.mivaro.snaroundseller.promotion.R;
import com.mivaro.snaroundseller.promotion.module.enter.model.requirementbean.SPRequirementGoodsBody;
import com.mivaro.snaroundseller.promotion.module.enter.model.requirementbean.SPRequirementShopBody;
import com.mivaro.snaroundseller.tools.openplatform.tools.StringUtils;

import java.util.List;

/**
 * 资质要求列表适配器
 *
 */
public final class RequirementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor's value is replaced in onCreateViewHolder, and binding reads this field for
     * resources and image loading.
     */
    private Context context;
    private List<SPRequirementGoodsBody> goodsList;
    private List<SPRequirementShopBody> shopList;
    /**
     * Only compared with "1". Changing it without refreshing the adapter would make the count and
     * the bound data switch lists together.
     */
    private String bodyType;

    public RequirementAdapter(Context context, List<SPRequirementGoodsBody> goodsList,
                              List<SPRequirementShopBody> shopList, String bodyType) {
        this.context = context;
        this.goodsList = goodsList;
        this.shopList = shopList;
        this.bodyType = bodyType;
    }

    @Override
    public int getItemCount() {
        // "1".equals(bodyType) is null-safe, so a null bodyType takes the shop branch rather than
        // throwing.
        if ("1".equals(bodyType)) {
            return goodsList != null ? goodsList.size() : 0;
        } else {
            return shopList != null ? shopList.size() : 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the stored context with the RecyclerView's own. RecyclerView always creates a
        // holder before binding it, so onBindViewHolder formats strings and loads icons with this
        // context.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.sp_item_requirement, parent, false);
        return new RequirementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RequirementViewHolder reqViewHolder = (RequirementViewHolder) holder;
        if ("1".equals(bodyType)) {
            if (goodsList != null && goodsList.size() > 0) {
                SPRequirementGoodsBody goodsItem = goodsList.get(position);
                if (goodsItem == null) {
                    return;
                } else {
                    // Kept as a string. Only the exact values "1" and "2" are matched below.
                    String result = goodsItem.getQuaStatus();
                    // The name and the requirement are passed through StringUtils.nullToEmpty and
                    // then inserted into the sp_aptitude_name and sp_activity_requirements
                    // templates with String.format.
                    reqViewHolder.nameText.setText(String.format(context.getResources().getString(R.string.sp_aptitude_name), StringUtils.nullToEmpty(goodsItem.getQuaName())));
                    reqViewHolder.requirementText.setText(String.format(context.getResources().getString(R.string.sp_activity_requirements), StringUtils.nullToEmpty(goodsItem.getQuaRequire())));
                    // "1" shows sp_accord_with with the success icon, and "2" shows
                    // sp_non_conformity with the fail icon. Anything else, such as "0" or null,
                    // shows sp_tobe_detected with the to-be-detected icon. Every branch sets both
                    // the text and the image, so a recycled row never keeps an old status.
                    if ("1".equals(result)) {
                        reqViewHolder.resultText.setText(R.string.sp_accord_with);
                        // The same drawable is passed for both resource arguments of
                        // loadImageResource.
                        GlideImageLoader.loadImageResource(context, reqViewHolder.resultImage, R.drawable.ic_success_sp, R.drawable.ic_success_sp);
                    } else if ("2".equals(result)) {
                        reqViewHolder.resultText.setText(R.string.sp_non_conformity);
                        GlideImageLoader.loadImageResource(context, reqViewHolder.resultImage, R.drawable.ic_fail_sp, R.drawable.ic_fail_sp);
                    } else {
                        reqViewHolder.resultText.setText(R.string.sp_tobe_detected);
                        GlideImageLoader.loadImageResource(context, reqViewHolder.resultImage, R.drawable.ic_tobedetected_sp, R.drawable.ic_tobedetected_sp);
                    }

                }
            }
        } else {
            // The shop branch repeats the goods branch field by field, so a change to one should
            // be made to both.
            if (shopList != null && shopList.size() > 0) {
                SPRequirementShopBody shopItem = shopList.get(position);
                if (shopItem == null) {
                    return;
                } else {
                    String result = shopItem.getQuaStatus();
                    reqViewHolder.nameText.setText(String.format(context.getResources().getString(R.string.sp_aptitude_name), StringUtils.nullToEmpty(shopItem.getQuaName())));
                    reqViewHolder.requirementText.setText(String.format(context.getResources().getString(R.string.sp_activity_requirements), StringUtils.nullToEmpty(shopItem.getQuaRequire())));
                    if ("1".equals(result)) {
                        reqViewHolder.resultText.setText(R.string.sp_accord_with);
                        GlideImageLoader.loadImageResource(context, reqViewHolder.resultImage, R.drawable.ic_success_sp, R.drawable.ic_success_sp);
                    } else if ("2".equals(result)) {
                        reqViewHolder.resultText.setText(R.string.sp_non_conformity);
                        GlideImageLoader.loadImageResource(context, reqViewHolder.resultImage, R.drawable.ic_fail_sp, R.drawable.ic_fail_sp);
                    } else {
                        reqViewHolder.resultText.setText(R.string.sp_tobe_detected);
                        GlideImageLoader.loadImageResource(context, reqViewHolder.resultImage, R.drawable.ic_tobedetected_sp, R.drawable.ic_tobedetected_sp);
                    }
                }
            }
        }
    }

    /**
     * Only caches the four row views; this holder handles no clicks.
     */
    public final class RequirementViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView requirementText;
        private TextView resultText;
        private ImageView resultImage;

        public RequirementViewHolder(final View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            requirementText = (TextView) itemView.findViewById(R.id.tv_requirement);
            resultText = (TextView) itemView.findViewById(R.id.tv_result);
            resultImage = (ImageView) itemView.findViewById(R.id.iv_result);
        }
    }
}
