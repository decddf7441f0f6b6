/*
 * Backs a two-level expandable list from which the user picks one category, either a first-level
 * group or a second-level child. Groups whose secAssort is null or empty act as leaves with an
 * enabled check box. Groups with children show an arrow and a disabled box, so only their children
 * can be ticked. The choice is kept in checkedBeans, keyed by protypeid. Binding can preselect
 * selectedId, any user tick replaces the whole map with that one entry, and callers read the
 * result through getCheckedBeans.
 */
package com.mivaro.snaroundseller.goods.module.shopcategory.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgChooseOperationBean;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgFirstCategoryBean;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgSecondCategoryBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter with stable ids that keeps both the category tree and the current pick across rebinds.
 */
public final class ExpandableCategoryAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<SasgFirstCategoryBean> categories;
    /**
     * Current pick, keyed by protypeid. Each value holds the group id and name, plus the child id
     * and name for a child pick, or two empty strings for a group pick.
     */
    private Map<String, SasgChooseOperationBean> checkedBeans = new HashMap<>();
    /**
     * Id to preselect, compared with each row's protypeid while binding. It is set to null on the
     * first user tick, so it stops forcing its row on later binds.
     */
    private String selectedId;

    /**
     * 构造函数
     *
     * @param context    环境
     * @param categories 店内分类分组信息
     */
    public ExpandableCategoryAdapter(Context context, List<SasgFirstCategoryBean> categories) {
        this.context = context;
        this.categories = categories;
    }

    /**
     * Does not notify, so the new id shows only when rows are next bound.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Rebinds every row but keeps checkedBeans, so a tick survives for any id still in the new
     * list.
     */
    public void setCategories(List<SasgFirstCategoryBean> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null secAssort counts as zero children, the same as an empty list, and getGroupView
        // likewise treats both as a leaf group.
        List<SasgSecondCategoryBean> secAssort = categories.get(groupPosition).getSecAssort();
        if (secAssort == null) {
            return 0;
        } else {
            return secAssort.size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return categories.get(groupPosition).getSecAssort().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids come from protypeid, so an item keeps its id when setCategories changes the order.
        String id = categories.get(groupPosition).getProtypeid();
        // A group with a null protypeid uses its position instead, so group 3 gets id 3.
        return id == null ? groupPosition : id.hashCode();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        String id = ((SasgSecondCategoryBean) getChild(groupPosition, childPosition)).getProtypeid();
        // The same fallback applies to children: a child with a null protypeid at position 1 gets
        // id 1.
        return id == null ? childPosition : id.hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int position, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // The holder is built only when a row is first inflated. Recycled rows take it back from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                            .item_expand_rechoose_group_category,
                    parent, false);
            holder = new GroupViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.ckb_expand_group);
            //分割线
            holder.divider = convertView.findViewById(R.id.group_divider);
            holder.arrow = (ImageView) convertView.findViewById(R.id.img_expand_group);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        final SasgFirstCategoryBean bean = categories
                .get(position);
        final String ptTypeId = bean.getProtypeid();
        final String ptName = bean.getPtname();
        holder.checkBox.setText(ptName);

        // Only the first group hides its divider, so lines appear only between groups.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        SasgFirstCategoryBean firstBean = categories.get(position);
        //一级分类控件显示样式
        if (firstBean.getSecAssort() == null || firstBean.getSecAssort().size() == 0) {
            //无二级分类 随之变化
            holder.arrow.setVisibility(View.GONE);
            // setCompoundDrawables draws nothing without bounds, so each drawable gets bounds of
            // its minimum size before it is attached.
            Drawable drawable = this.context.getResources().getDrawable(R.drawable.sasg_selecter_checkbok);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.checkBox.setCompoundDrawables(drawable, null, null, null);
            holder.checkBox.setEnabled(true);
            holder.checkBox.setClickable(true);
        } else {
            //有二级分类
            holder.arrow.setVisibility(View.VISIBLE);
            Drawable drawable = this.context.getResources().getDrawable(R.drawable.sasg_disable);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.checkBox.setCompoundDrawables(drawable, null, null, null);
            // The box is disabled and not clickable, so a group that has children can only enter
            // checkedBeans through selectedId and never through a tap.
            holder.checkBox.setEnabled(false);
            holder.checkBox.setClickable(false);
            // The arrow shows up when the group is expanded and down when it is collapsed.
            if (isExpanded) {
                holder.arrow.setBackgroundResource(R.drawable.ic_category_arrow_up);
            } else {
                holder.arrow.setBackgroundResource(R.drawable.ic_category_arrow_down);
            }
        }

        //selectBean改变 勾选框勾选情况改变
        holder.checkBox.setOnCheckedChangeListener(null);
        // The old listener was removed just above, so the setChecked calls here do not fire it
        // with a recycled row's old id.
        if (!TextUtils.isEmpty(selectedId) && ptTypeId.equals(selectedId)) {
            holder.checkBox.setChecked(true);
            // The preselected group is also recorded in the map, so getCheckedBeans reports it
            // even if the user never touches the box.
            SasgChooseOperationBean selectBean = new SasgChooseOperationBean(ptTypeId, ptName,
                    "", "");
            checkedBeans.put(ptTypeId, selectBean);

        } else {
            // Without a preselect match, the tick follows checkedBeans, so a recycled view shows
            // the state of its current row.
            holder.checkBox.setChecked(checkedBeans.containsKey(ptTypeId));
        }

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking clears selectedId and the map, stores only this row, then rebinds every
                // row. For example, with A ticked, ticking B leaves the map as {B} and redraws A
                // unticked.
                if (isChecked) {
                    selectedId = null;
                    checkedBeans.clear();
                    checkedBeans.put(ptTypeId, new SasgChooseOperationBean(ptTypeId, ptName, "", ""));
                    notifyDataSetChanged();
                } else {
                    // Unticking removes only this id, which leaves the map empty when it held just
                    // this row.
                    checkedBeans.remove(ptTypeId);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_expand_rechoose_child_category, parent, false);
            holder = new ChildViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.ckb_expand_child);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The row has no null check, so a null protypeid fails only when selectedId is set.
        final SasgSecondCategoryBean bean =
                categories.get(groupPosition).getSecAssort().get(childPosition);

        final String ptTypeId = bean.getProtypeid();
        final String childName = bean.getPtname();
        holder.checkBox.setText(childName);

        holder.checkBox.setOnCheckedChangeListener(null);
        //selectBean改变 勾选框勾选情况改变
        if (!TextUtils.isEmpty(selectedId) && ptTypeId.equals(selectedId)) {
            holder.checkBox.setChecked(true);
            // A child pick stores the parent group's id and name next to the child's own id and
            // name.
            SasgChooseOperationBean selectBean = new SasgChooseOperationBean(categories
                    .get(groupPosition).getProtypeid(), categories.get(groupPosition).getPtname(),
                    ptTypeId, childName);
            checkedBeans.put(ptTypeId, selectBean);
        } else {
            holder.checkBox.setChecked(checkedBeans.containsKey(ptTypeId));
        }

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedId = null;
                    checkedBeans.clear();
                    // Same as the group listener: the map is cleared and this child becomes the
                    // only entry, and the rebind unticks every other row.
                    checkedBeans.put(ptTypeId, new SasgChooseOperationBean(categories
                            .get(groupPosition).getProtypeid(), categories.get(groupPosition)
                            .getPtname(), ptTypeId, childName));
                    notifyDataSetChanged();
                } else {
                    checkedBeans.remove(ptTypeId);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    /**
     * Returns the live map, not a copy, so later ticks change what the caller holds.
     */
    public Map<String, SasgChooseOperationBean> getCheckedBeans() {
        return checkedBeans;
    }

    /**
     * Caches the child row's check box in the row tag.
     */
    private static final class ChildViewHolder {
        CheckBox checkBox;
    }

    /**
     * Caches the group row's check box, divider and arrow in the row tag.
     */
    private static final class GroupViewHolder {
        CheckBox checkBox;
        View divider;
        ImageView arrow;

    }
}
