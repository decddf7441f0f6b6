/*
 * Feeds a list of brand entries to a ListView, showing each brand's name with a check icon and a
 * highlight colour when its checked flag is set. Rows reuse the category-selection row layout with
 * its forward arrow hidden. The list reference is held as given and swapped through setBrands,
 * which triggers a redraw; the list must not be null, because getCount reads its size.
 */
package com.mivaro.snaroundseller.goods.module.create.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.module.create.model.brand.DataListBean;

import java.util.List;

/**
 * 品牌列表适配器
 */
public final class BrandListAdapter extends BaseAdapter {

    private LayoutInflater     inflater;
    private List<DataListBean> brands;
    private Activity           activity;

    /**
     * 构造适配器
     */
    public BrandListAdapter(List<DataListBean> brandsList, Activity activity) {

        this.activity = activity;
        brands = brandsList;
        inflater = activity.getLayoutInflater();
    }

    public void setBrands(List<DataListBean> brands) {
        this.brands = brands;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BrandViewHolder brandViewHolder = new BrandViewHolder();

        // A recycled row already carries its holder in the tag, so its child views are not looked
        // up again; a new row is inflated and its views are found once.
        if (convertView != null) {
            brandViewHolder = (BrandViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.sasg_recycle_item_select_category, null);
            brandViewHolder.checkIcon = convertView.findViewById(R.id.sasg_tv_list_category_check);
            brandViewHolder.nextIcon = convertView.findViewById(R.id.sasg_tv_list_category_next);
            brandViewHolder.name = (TextView) convertView.findViewById(R.id.sasg_tv_list_category_name);
        }

        brandViewHolder.nextIcon.setVisibility(View.GONE);

        DataListBean currentBrand = brands.get(position);

        brandViewHolder.name.setText(currentBrand.getBrandName());

        // Unchecked rows use INVISIBLE rather than GONE, so the icon keeps its space and names
        // stay aligned across rows.
        if (currentBrand.isChecked()) {

            brandViewHolder.checkIcon.setVisibility(View.VISIBLE);
            brandViewHolder.name.setTextColor(activity.getResources().getColor(R.color.sasg_color_0C8EE8));

        } else {

            brandViewHolder.checkIcon.setVisibility(View.INVISIBLE);
            brandViewHolder.name.setTextColor(activity.getResources().getColor(R.color.sasg_color_333333));
        }

        // Setting the tag on every call changes nothing for recycled rows and is required for
        // newly inflated ones.
        convertView.setTag(brandViewHolder);

        return convertView;
    }

    /**
     * 品牌viewHolder
     */
    final class BrandViewHolder {

        View      checkIcon;
        View      nextIcon;
        TextView  name;
    }
}
