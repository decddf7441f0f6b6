/*
 * Binds a list of PopRightSelectDate entries as selectable indicator rows: each row shows the
 * entry's key, and its isSelect flag decides whether the check image shows and which of two
 * colours the text takes. The adapter keeps no selection state itself, so changing which row is
 * highlighted means changing isSelect on the items and binding again.
 */
package com.mivaro.snaroundseller.store.operation.module.operationdata.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.base.BaseListAdapter;
import com.mivaro.snaroundseller.store.operation.base.ViewHolder;
import com.mivaro.snaroundseller.store.operation.module.operationdata.model.PopRightSelectDate;

import java.util.List;

/**
 * @类描述：选择指标列表adapter
 */
public final class PopQueryIndexAdapter extends BaseListAdapter {

    /**
     * Reassigned on every convert call, so these fields hold only the views of the most recently
     * bound row.
     */
    private TextView mTvSelectInquiryIndex;

    private ImageView mImageViewSelected;

    public PopQueryIndexAdapter(Context context, List<PopRightSelectDate> items) {
        super(context, items, R.layout.saso_item_store_operation_goods_general_situation_query);
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        final PopRightSelectDate selectIndex = (PopRightSelectDate) item;
        /** 设置选择哪一项指标后变色 **/
        mTvSelectInquiryIndex = (TextView) holder.getView(R.id.tv_query_index);
        mImageViewSelected = (ImageView) holder.getView(R.id.iv_is_selected);
        mTvSelectInquiryIndex.setText(selectIndex.key);
        // Both branches set the image visibility and the text colour, so a row's views never keep
        // the look of an earlier binding.
        if (selectIndex.isSelect) {
            mImageViewSelected.setVisibility(View.VISIBLE);
            mTvSelectInquiryIndex.setTextColor(context.getResources().getColor(R.color.saso_color_0C8EE8));
        } else {
            mImageViewSelected.setVisibility(View.GONE);
            mTvSelectInquiryIndex.setTextColor(context.getResources().getColor(R.color.saso_color_333333));
        }
    }
}
