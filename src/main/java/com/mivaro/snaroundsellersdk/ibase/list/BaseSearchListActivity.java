package com.mivaro.snaroundsellersdk.ibase.list;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mivaro.snaroundseller.componentwiget.popup.StringListPopup;
import com.mivaro.snaroundsellersdk.R;
import com.mivaro.snaroundsellersdk.ibase.net.AbsSnaroundsellerNetActivity;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

/**
 * Base screen for searching a list. One click handler tells its views apart by id: the select view
 * opens or closes a popup of past searches from getHistory, the cancel view closes the screen, and
 * the delete icon clears the input. onCreate gives the list the subclass's adapter, and
 * recyclerView must already be assigned by then.
 */
public abstract class BaseSearchListActivity extends AbsSnaroundsellerNetActivity
        implements View.OnClickListener, StringListPopup.OnItemClickListener, SearchListCallbacks {
    protected EditText searchInput;
    protected RecyclerViewMore recyclerView;

    /**
     * Built on the first select click; getHistory is read only at that moment.
     */
    private StringListPopup searchPopup;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_base_search_select) {
            // The first click builds the popup and shows it; a later click while it is showing
            // only dismisses it, so the select view works as a toggle.
            if (searchPopup == null) {
                searchPopup = new StringListPopup(this, this);
                searchPopup.setItems(getHistory());
            } else if (searchPopup.isShowing()) {
                searchPopup.dismiss();
                return;
            }
            searchPopup.showAsDropDown(v);
            return;
        }
        if (id == R.id.tv_base_search_cancel) {
            finishActivity();
            return;
        }
        if (id == R.id.iv_base_search_delete) {
            // Clears only the text, leaving the list as it is.
            searchInput.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView.setAdapter(getAdapter());
    }
}
