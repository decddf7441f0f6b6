/*
 * Shows a title-less dialog listing goods through a GoodsListDialogAdapter, with one button that
 * closes it. The list arrives through the arguments, which newInstance writes and onCreate reads.
 * onCreateView then measures every row up front, which gives the ListView a fixed height that fits
 * its content but stays below a screen-based cap.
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
import com.mivaro.snaroundseller.orders.module.complaintmanage.util.ComplaintUtils;
import com.mivaro.snaroundseller.orders.module.goodsorder.adapter.GoodsListDialogAdapter;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderGoodsDialogInfo;
import com.mivaro.snaroundseller.orders.module.goodsorder.dialog.OrderOperationHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 清单信息
 */
public final class GoodsListDialog extends DialogFragment {

    /**
     * Replaced in onCreate by the list from the arguments. Its size drives the measuring loop in
     * onCreateView.
     */
    private List<OrderGoodsDialogInfo> goodsList = new ArrayList<>();

    private GoodsListDialogAdapter adapter;

    public GoodsListDialog() {
    }

    public static GoodsListDialog newInstance(List<OrderGoodsDialogInfo> goodsList) {
        GoodsListDialog dialogFragment = new GoodsListDialog();
        Bundle args = new Bundle();
        args.putSerializable("goodsList", (Serializable) goodsList);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_component);
        if (getArguments() != null) {
            goodsList = (List<OrderGoodsDialogInfo>) getArguments().getSerializable("goodsList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = inflater.inflate(R.layout.so_dialog_list_view, container, false);
        ListView lvExpressInfo = (ListView) dialogView.findViewById(R.id.dialog_list_view);
        final Button btnOk = (Button) dialogView.findViewById(R.id.so_dialog_btn_ok);
        adapter = new GoodsListDialogAdapter(getActivity(), goodsList);
        lvExpressInfo.setAdapter(adapter);
        GoodsListDialogAdapter listAdapter = adapter;
        // 累加每一项的高度，列表高度不超过屏幕高度减去200dp
        int totalHeight = 0;
        int lastPosition = goodsList.size();
        for (int index = 0; index < lastPosition; index++) {
            // Each row is built and measured with unspecified width and height specs, which is
            // what measure(0, 0) passes, so its measured height is its natural height.
            View listItem = listAdapter.getView(index, null, lvExpressInfo);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lvExpressInfo.getLayoutParams();
        // Adds one divider height per item plus a fixed 20 px to the summed row heights.
        totalHeight = totalHeight + (lvExpressInfo.getDividerHeight()
                * lastPosition) + 20;
        // The cap is the screen height minus dpToPx of 200. For example, three 120 px rows with 2
        // px dividers give 360 + 6 + 20 = 386. With a 1920 px screen and a 600 px conversion the
        // cap is 1320, so the list gets 386.
        int dialogHeight = OrderOperationHelper.getScreenHeight(getActivity()) - ComplaintUtils
                .dpToPx(getActivity(), 200.0F);
        // The list takes its full height when it fits under the cap, and otherwise takes the cap
        // and scrolls past it.
        if (dialogHeight >= totalHeight) {
            params.height = totalHeight;
        } else {
            params.height = dialogHeight;
        }
        lvExpressInfo.setLayoutParams(params);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCancelable(true);
        return dialogView;
    }
}
