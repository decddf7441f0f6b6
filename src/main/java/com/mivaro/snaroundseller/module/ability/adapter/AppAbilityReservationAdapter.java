/*
 * Shows a read-only list of reservation capacity rows: store name, fourth- and third-level
 * category, service date, total amount, and the used and surplus counts. Every value except the
 * store name is placed into a string-resource pattern by formatLabel, and the rows have no click
 * handling.
 */
package com.mivaro.snaroundseller.module.ability.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.module.ability.model.AppAbilityReservationListData;

import java.util.List;

/**
 * 类描述：预约列表适配器
 */
public final class AppAbilityReservationAdapter extends RecyclerView.Adapter {

    /**
     * 数据源
     */
    private List<AppAbilityReservationListData> reservationList;

    /**
     * 上下文
     */
    private Context context;

    /**
     * Holds the given list by reference. The context is used only to load the label patterns.
     */
    public AppAbilityReservationAdapter(List<AppAbilityReservationListData> reservationList,
                                        Context context) {
        this.context = context;
        this.reservationList = reservationList;
    }

    /**
     * 按照String.format()配置格式化字符串的内容
     */
    private String formatLabel(int labelId, String value) {
        // A missing value becomes an empty string before formatting. For example, a row without a
        // used count shows its label with a blank value instead of null.
        String pattern = context.getString(labelId);
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        return String.format(pattern, value);
    }

    @Override
    public int getItemCount() {
        // The size of the shared list is read every time the RecyclerView asks, so changes by its
        // owner need a notify.
        return reservationList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.app_recycle_item_ability_reservation_list, parent, false);
        return new ReservationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast matches the only holder type that onCreateViewHolder creates.
        ReservationViewHolder viewHolder = (ReservationViewHolder) holder;
        // Any exception is swallowed, such as one from a null element when its getters are called.
        // The row is then left partly bound, with earlier content in the views not yet set.
        try {
            AppAbilityReservationListData data = reservationList.get(position);
            // Unlike the other fields, the store name skips formatLabel. It gets no label and no
            // empty-string substitution.
            viewHolder.shopNameView.setText(data.getStoreName());
            viewHolder.fourthClassView.setText(
                    formatLabel(R.string.app_ability_list_reservation_four_class,
                            data.getFourthCateName()));// 设置四级分类
            viewHolder.thirdClassView.setText(
                    formatLabel(R.string.app_ability_list_reservation_three_class,
                            data.getThirdCateName()));// 设置三级分类
            viewHolder.reservationDateView.setText(
                    formatLabel(R.string.app_ability_list_reservation_date,
                            data.getServiceDate()));// 设置预约日期
            // Total, used and surplus are passed as the strings the model returns. Nothing here
            // computes one from the others.
            viewHolder.totalView.setText(
                     formatLabel(R.string.app_ability_list_reservation_total_amount,
                            data.getAmount()));// 设置总计
            viewHolder.hadReservationsView.setText(
                    formatLabel(R.string.app_ability_list_reservation_amount_reserved,
                            data.getUsed()));// 设置已预约
            viewHolder.residualEnergyView.setText(
                    formatLabel(R.string.app_ability_list_reservation_residual_capacity,
                            data.getSurplus()));// 设置剩余能力
        }
        catch (Exception e) {
        }

    }

    /**
     * 类描述：ReservationViewHolder
     */
    final class ReservationViewHolder extends RecyclerView.ViewHolder {

        public TextView shopNameView;
        public TextView fourthClassView;
        public TextView thirdClassView;
        public TextView reservationDateView;
        public TextView totalView;
        public TextView hadReservationsView;
        public TextView residualEnergyView;

        /**
         * The seven text views are found once per holder. Each id must exist in the reservation
         * row layout, or that field stays null.
         */
        public ReservationViewHolder(View supView) {
            super(supView);
            shopNameView = (TextView)supView.findViewById(R.id.tv_ability_list_shop_name);
            fourthClassView = (TextView)supView.findViewById(R.id.tv_ability_list_four_class);
            thirdClassView = (TextView)supView.findViewById(R.id.tv_ability_list_three_class);
            reservationDateView = (TextView)supView.findViewById(
                    R.id.tv_ability_list_reservation_date);
            totalView = (TextView)supView.findViewById(R.id.tv_ability_list_total);
            hadReservationsView = (TextView)supView.findViewById(
                    R.id.tv_ability_list_had_reservations);
            residualEnergyView = (TextView)supView.findViewById(R.id.tv_ability_list_residual_energy);
        }

    }
}
