/*
 * Full-screen popup that lists store query options and lets the user mark one. It uses the same
 * layout as the goods popup, but reads the store arrays and shows them through QueryIndexAdapter.
 * Each row pairs a display word (key) with a value by array index. A row tap marks only that row
 * and records its value and key. Complete hands them to OnStoreQueryListener and closes; Reset
 * clears them; a tap beside the panel closes without a callback.
 */
package com.mivaro.snaroundseller.store.operation.module.operationdata.popup;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.module.operationdata.adapter.QueryIndexAdapter;
import com.mivaro.snaroundseller.store.operation.module.operationdata.model.PopRightSelectDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Class description: 门店查询
 */
public final class StoreQueryPopup extends BasePopup implements View.OnClickListener {
    private ListView queryListView;
    private Button resetButton;
    private Button completeButton;
    private View rightView;
    private OnStoreQueryListener listener;
    /**
     * Value of the marked row, with selectedKey holding its word. Both are null before any tap and
     * after Reset.
     */
    private String selectedValue;
    private List<PopRightSelectDate> storeList = new ArrayList();
    private String selectedKey;
    private QueryIndexAdapter storeAdapter;

    public interface OnStoreQueryListener {
        /**
         * Receives the marked row's value first and its display key second.
         */
        void onComplete(String value, String key);
    }

    public StoreQueryPopup(Activity context, OnStoreQueryListener listener) {
        super(context, R.layout.saso_pop_from_right_goods_general_situation_query);
        this.listener = listener;
        queryListView = (ListView) contentView.findViewById(R.id.list_view_query_index);
        resetButton = (Button) contentView.findViewById(R.id.bt_reset);
        completeButton = (Button) contentView.findViewById(R.id.bt_complete);
        rightView = contentView.findViewById(R.id.view_pop_right);
        setupItems();
    }

    private void setupItems() {
        // Words and values are paired by position, so the value array must have at least as many
        // entries as the word array, or get(i) throws.
        List<String> storeWordList = Arrays.asList(activity.getResources().getStringArray(R.array.saso_operation_data_store_check));
        List<String> storeValueList = Arrays.asList(activity.getResources().getStringArray(R.array.saso_operation_data_store_check_value));
        for (int i = 0; i < storeWordList.size(); i++) {
            PopRightSelectDate popRightSelectDate = new PopRightSelectDate();
            popRightSelectDate.key = storeWordList.get(i);
            popRightSelectDate.value = storeValueList.get(i);
            popRightSelectDate.isSelect = false;
            storeList.add(popRightSelectDate);
        }
        storeAdapter = new QueryIndexAdapter(activity, storeList);
        queryListView.setAdapter(storeAdapter);
        queryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All flags are cleared before one is set, so a tap always leaves exactly one row
                // marked.
                clearSelection();
                storeList.get(position).isSelect = true;
                selectedValue = storeList.get(position).value;
                selectedKey = storeList.get(position).key;
                storeAdapter.setItems(storeList);
            }
        });

        resetButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.bt_complete == v.getId()) {
            // Called even when nothing is marked, in which case both arguments are null.
            listener.onComplete(selectedValue, selectedKey);
            dismiss();
        } else if (R.id.bt_reset == v.getId()) {
            clearSelection();
            selectedValue = null;
            selectedKey = null;
            // Reset clears the isSelect flags and the chosen value and key.
            storeAdapter.setItems(storeList);
        } else if (R.id.view_pop_right == v.getId()) {
            // Tapping outside the panel closes the popup without notifying the listener.
            dismiss();
        }
    }

    private void clearSelection() {
        for (int i = 0; i < storeList.size(); i++) {
            storeList.get(i).isSelect = false;
        }
    }
}
