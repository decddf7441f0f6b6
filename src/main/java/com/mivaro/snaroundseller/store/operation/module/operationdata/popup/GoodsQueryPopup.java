/*
 * Full-screen popup that lists goods query options and lets the user mark one. The rows come from
 * two string arrays paired by index, each row holding a display word as key and a value. Tapping a
 * row clears every flag, marks that row and records its value and key. Complete passes those two
 * to OnGoodsQueryListener and closes; Reset clears them; a tap beside the panel closes without a
 * callback.
 */
package com.mivaro.snaroundseller.store.operation.module.operationdata.popup;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.module.operationdata.adapter.PopQueryIndexAdapter;
import com.mivaro.snaroundseller.store.operation.module.operationdata.model.PopRightSelectDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Class description: 商品查询
 */
public final class GoodsQueryPopup extends BasePopup implements View.OnClickListener {
    private ListView queryListView;
    private Button resetButton;
    private Button completeButton;
    private View rightView;
    private OnGoodsQueryListener listener;
    /**
     * Value and key of the marked row. Both are null until a row is tapped and again after Reset,
     * and the listener receives them as they are.
     */
    private String selectedValue;
    private List<PopRightSelectDate> selectList = new ArrayList();
    private String selectedKey;
    private PopQueryIndexAdapter goodsAdapter;

    public interface OnGoodsQueryListener {
        /**
         * Receives the marked row's value first and its display key second.
         */
        void onComplete(String value, String key);
    }

    public GoodsQueryPopup(Activity context, OnGoodsQueryListener listener) {
        super(context, R.layout.saso_pop_from_right_goods_general_situation_query);
        this.listener = listener;
        queryListView = (ListView) contentView.findViewById(R.id.list_view_query_index);
        resetButton = (Button) contentView.findViewById(R.id.bt_reset);
        completeButton = (Button) contentView.findViewById(R.id.bt_complete);
        rightView = contentView.findViewById(R.id.view_pop_right);
        setupItems();
    }

    /**
     * 控件事件初始化
     */
    private void setupItems() {
        // The arrays are paired by index, so the value array must be at least as long as the word
        // array: row i gets word i as key and value i as value.
        List<String> wordList = Arrays.asList(activity.getResources().getStringArray(R.array.saso_operation_data_goods_check));
        List<String> valueList = Arrays.asList(activity.getResources().getStringArray(R.array.saso_operation_data_goods_check_value));
        for (int i = 0; i < wordList.size(); i++) {
            PopRightSelectDate popRightSelectDate = new PopRightSelectDate();
            popRightSelectDate.key = wordList.get(i);
            popRightSelectDate.value = valueList.get(i);
            popRightSelectDate.isSelect = false;
            selectList.add(popRightSelectDate);
        }
        goodsAdapter = new PopQueryIndexAdapter(activity, selectList);
        queryListView.setAdapter(goodsAdapter);
        queryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag first keeps at most one row marked.
                clearSelection();
                selectList.get(position).isSelect = true;
                selectedValue = selectList.get(position).value;
                selectedKey = selectList.get(position).key;
                // The same list is passed back to the adapter after its flags change.
                goodsAdapter.setItems(selectList);
            }
        });

        resetButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.bt_complete == v.getId()) {
            // Complete fires even when no row is marked, in which case both arguments are null.
            listener.onComplete(selectedValue, selectedKey);
            dismiss();
        } else if (R.id.bt_reset == v.getId()) {
            // Reset clears the isSelect flags and the chosen value and key.
            clearSelection();
            selectedValue = null;
            selectedKey = null;
            goodsAdapter.setItems(selectList);
        } else if (R.id.view_pop_right == v.getId()) {
            dismiss();
        }
    }

    private void clearSelection() {
        for (int i = 0; i < selectList.size(); i++) {
            selectList.get(i).isSelect = false;
        }
    }
}
