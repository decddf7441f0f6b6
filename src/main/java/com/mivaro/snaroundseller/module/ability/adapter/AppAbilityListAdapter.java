/*
 * Binds ability records to list rows. Each row shows the store name, the third- and fourth-level
 * category, the work dates, the person-day amount and the maintenance time, and every value except
 * the store name is put into a string-resource pattern by formatLabel. The row's modify button
 * packs the store, fourth-level category, dates, amount and supplier code into a Bundle. It then
 * asks the owning AppAbilityListActivity to open AppAbilityEditActivity with it. The list is held
 * by reference, so whoever owns it changes it and calls notifyDataSetChanged.
 */
package com.mivaro.snaroundseller.module.ability.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.module.ability.model.AppAbilityListData;
import com.mivaro.snaroundseller.module.ability.ui.AppAbilityEditActivity;
import com.mivaro.snaroundseller.module.ability.ui.AppAbilityListActivity;

import java.util.List;

/**
 * 类描述：列表适配器
 */
public final class AppAbilityListAdapter extends RecyclerView.Adapter {

    /**
     * 数据源
     */
    private List<AppAbilityListData> abilityList;

    /**
     * 实例
     */
    AppAbilityListActivity activity;

    /**
     * Keeps the caller's list itself, so the caller's later additions and clears appear after a
     * notify.
     */
    public AppAbilityListAdapter(List<AppAbilityListData> abilityList, AppAbilityListActivity activity) {
        this.activity = activity;
        this.abilityList = abilityList;
    }

    /**
     * 按照String.format()配置格式化字符串的内容
     */
    private String formatLabel(int labelId, String value) {
        // Null and empty values both become an empty string, so the pattern never shows the text
        // null. For a pattern "Days: %s" and a null value, the result is "Days: ".
        String pattern = activity.getString(labelId);
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        return String.format(pattern, value);
    }

    @Override
    public int getItemCount() {
        // Reads the size of the shared list each time, so the adapter must be notified after the
        // caller changes that list.
        return abilityList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.app_recycle_item_ability_list, parent, false);
        return new AppAbilityListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only AppAbilityListViewHolder.
        AppAbilityListViewHolder viewHolder = (AppAbilityListViewHolder) holder;

        // Any exception while binding is caught and ignored, so the row keeps whatever was set
        // before the failure.
        try {
            // 获取数据模型
            AppAbilityListData data = abilityList.get(position);
            // A null element returns before any text or listener is set. A reused holder then
            // keeps the previous row's content and its click target.
            if (data == null) {
                return;
            }

            // 获取相应的数据
            String storeName = (!TextUtils.isEmpty(data.getStoreName())) ? data.getStoreName() : "";// 门店名称
            // Every field is reduced to an empty string when missing, so neither the texts below
            // nor the Bundle extras carry null.
            String fourthCateName = (!TextUtils.isEmpty(data.getFourthCateName()))
                    ? data.getFourthCateName() : "";// 四级分类名称
            String thirdCateName = (!TextUtils.isEmpty(data.getThirdCateName()))
                    ? data.getThirdCateName() : "";// 三级分类名称
            String startDate = (!TextUtils.isEmpty(data.getStartDate())) ?
                    data.getStartDate() : "";// 开始日期
            String endDate = (!TextUtils.isEmpty(data.getEndDate())) ? data.getEndDate() : "";// 结束日期
            String amount = (!TextUtils.isEmpty(data.getAmount())) ? data.getAmount() : "";// 总人天
            String updateTime = (!TextUtils.isEmpty(data.getUpdateTime()))
                    ? data.getUpdateTime() : "";// 维护时间
            String suppCode = (!TextUtils.isEmpty(data.getSuppCode())) ? data.getSuppCode() : "";// 供应商CODE
            String thirdCateCode = (!TextUtils.isEmpty(data.getThirdCateCode()))
                    ? data.getThirdCateCode() : "";// 三级分类CODE
            String fourthCateCode = (!TextUtils.isEmpty(data.getFourthCateCode()))
                    ? data.getFourthCateCode() : "";// 四级分类CODE

            // The store name is shown as it is. The other fields go through formatLabel, which
            // adds their labels.
            viewHolder.shopNameView.setText(storeName);// 设置门店名称
            viewHolder.fourthClassView.setText(formatLabel(
                    R.string.app_ability_list_reservation_four_class, fourthCateName));// 四级分类
            viewHolder.thirdClassView.setText(formatLabel(
                    R.string.app_ability_list_reservation_three_class, thirdCateName));// 三级分类
            viewHolder.workStartDateView.setText(formatLabel(
                    R.string.app_ability_list_work_start_date, startDate));// 设置开始日期
            viewHolder.workEndDateView.setText(formatLabel(
                    R.string.app_ability_list_work_end_date, endDate));// 设置结束日期
            viewHolder.peopleDaysView.setText(formatLabel(
                    R.string.app_ability_list_people_days, amount));// 设置总人天
            viewHolder.maintenanceTimeView.setText(formatLabel(
                    R.string.app_ability_list_maintenance_time, updateTime));// 设置维护时间

            // These final copies let the anonymous listener capture the values of this particular
            // bind.
            final String storeNameFinal = storeName;// 门店名称
            final String fourthCateNameFinal = fourthCateName;// 四级分类名称
            final String fourthCateCodeFinal = fourthCateCode;// 四级分类CODE
            final String startDateFinal = startDate;// 开始日期
            final String endDateFinal = endDate;// 结束日期
            final String amountFinal = amount;// 总人天
            final String suppCodeFinal = suppCode;// 供应商CODE

            // 设置修改按钮监听
            viewHolder.modifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new listener is installed on every bind, so a reused button always opens
                    // the editor for the row now on screen. The values travel as string extras
                    // under these keys.
                    Bundle bundle = new Bundle();
                    bundle.putString("storeName", storeNameFinal);// 门店名称
                    bundle.putString("fourthCateName", fourthCateNameFinal);// 四级分类名称
                    bundle.putString("fourthCateCode", fourthCateCodeFinal);// 四级分类CODE
                    bundle.putString("startDate", startDateFinal);// 开始日期
                    bundle.putString("endDate", endDateFinal);// 结束日期
                    bundle.putString("amount", amountFinal);// 总人天
                    bundle.putString("suppCode", suppCodeFinal);// 供应商
                    // 跳转到编辑页
                    activity.startPage(AppAbilityEditActivity.class, bundle);
                }
            });
        }
        catch (Exception e) {

        }
    }

    /**
     * 类描述：ViewHolder
     */
    final class AppAbilityListViewHolder extends RecyclerView.ViewHolder {

        public TextView shopNameView;
        public TextView fourthClassView;
        public TextView thirdClassView;
        public TextView workStartDateView;
        public TextView workEndDateView;
        public TextView peopleDaysView;
        public TextView maintenanceTimeView;
        public Button modifyButton;

        /**
         * Every view is looked up once per holder, so onBindViewHolder only sets text and
         * listeners.
         */
        public AppAbilityListViewHolder(View itemView) {
            super(itemView);
            shopNameView = (TextView)itemView.findViewById(
                    R.id.tv_ability_list_shop_name);
            fourthClassView = (TextView)itemView.findViewById(
                    R.id.tv_ability_list_four_class);
            thirdClassView = (TextView)itemView.findViewById(
                    R.id.tv_ability_list_three_class);
            workStartDateView = (TextView)itemView.findViewById(
                    R.id.tv_ability_list_work_start_date);
            workEndDateView = (TextView)itemView.findViewById(
                    R.id.tv_ability_list_work_end_date);
            peopleDaysView = (TextView)itemView.findViewById(
                    R.id.tv_ability_list_people_days);
            maintenanceTimeView = (TextView)itemView.findViewById(
                    R.id.tv_ability_list_maintenance_time);
            modifyButton = (Button)itemView.findViewById(R.id.btn_ability_list_modify);
        }
    }
}
