/*
 * Shows a title-less dialog listing rider entries through a RiderInfoAdapter, with one button that
 * closes it. newInstance puts the list into the arguments, onCreate reads it back into riderInfos,
 * and onCreateView binds it to the ListView.
 */
package com.mivaro.snaroundseller.orders.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.mivaro.snaroundseller.orders.R;
import com.mivaro.snaroundseller.orders.module.goodsorder.adapter.RiderInfoAdapter;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderRiderInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看配送信息类
 */
public final class ExpressInfoDialog extends DialogFragment {

    /**
     * Starts as an empty list, so the adapter gets a list even when no arguments were set. A
     * non-null arguments Bundle replaces it with whatever was stored under the key.
     */
    private List<OrderRiderInfo> riderInfos = new ArrayList<>();

    private RiderInfoAdapter adapter;

    public ExpressInfoDialog() {
    }

    public static ExpressInfoDialog newInstance(List<OrderRiderInfo> riderInfos) {
        ExpressInfoDialog dialogFragment = new ExpressInfoDialog();
        Bundle args = new Bundle();
        // The cast needs the passed List to be a Serializable implementation such as ArrayList;
        // otherwise it throws ClassCastException here.
        args.putSerializable("expressInfo", (Serializable) riderInfos);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_component);
        if (getArguments() != null) {
            riderInfos = (List<OrderRiderInfo>) getArguments().getSerializable(
                    "expressInfo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = inflater.inflate(R.layout.so_dialog_list_view, container, false);
        ListView lvExpressInfo = (ListView) dialogView.findViewById(R.id.dialog_list_view);
        final Button btnOk = (Button) dialogView.findViewById(R.id.so_dialog_btn_ok);
        adapter = new RiderInfoAdapter(getActivity(), riderInfos);
        lvExpressInfo.setAdapter(adapter);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button only closes the dialog, and no result goes back to the caller.
                dismiss();
            }
        });
        setCancelable(true);
        return dialogView;
    }
}
