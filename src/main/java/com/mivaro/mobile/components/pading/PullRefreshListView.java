/*
 * Pull-to-refresh wrapper whose refreshable view is a ListView; all behaviour comes from
 * PullBaseView, and refreshEnabled is only initialised here.
 */
package com.mivaro.mobile.components.pading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.snsdk.view.pading.PullBaseView;

public class PullRefreshListView extends  PullBaseView<ListView> {

    private boolean refreshEnabled = true;

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
