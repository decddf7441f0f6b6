/*
 * Binds PopRightSelectDate entries as date choices in the pop-up date layout, showing each entry's
 * value field as the label. As in the indicator adapters, isSelect on the item alone controls the
 * check image and the text colour, so moving the selection means updating the items' flags and
 * binding again.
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
 * @类描述：选择日期adapter
 *
 */
public final class SelectDateAdapter extends BaseListAdapter {

    /**
     * Overwritten on each convert call, so only the last bound row's views remain here.
     */
    private TextView  mSelectDate;

    private ImageView mImageViewSelected;

    public SelectDateAdapter(Context context, List<PopRightSelectDate> items) {
        super(context, items, R.layout.saso_item_pop_right_select_date);
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        final PopRightSelectDate selectIndex = (PopRightSelectDate)item;
        /** 设置选择哪一项日期后变色 **/
        mSelectDate = (TextView)holder.getView(R.id.tv_select_date);
        mImageViewSelected = (ImageView)holder.getView(R.id.iv_is_selected);
        // Shows value, not key, unlike the indicator adapters that share this model.
        mSelectDate.setText(selectIndex.value);
        // Each branch sets both visibility and colour, so the row reflects only the current flag.
        if(selectIndex.isSelect){
            mImageViewSelected.setVisibility(View.VISIBLE);
            mSelectDate.setTextColor(context.getResources().getColor(R.color.saso_color_0C8EE8));
        }else{
            mImageViewSelected.setVisibility(View.GONE);
            mSelectDate.setTextColor(context.getResources().getColor(R.color.saso_color_333333));
        }
    }
}
