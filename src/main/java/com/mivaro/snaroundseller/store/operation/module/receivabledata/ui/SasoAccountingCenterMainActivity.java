/*
 * Financial center menu page: a header with a back action and two rows, one opening
 * FinacilCenterActivity and one opening SasoReceivableDataActivity. All setup happens in initData,
 * which makes this activity the click listener of both rows; onClick then dispatches on the
 * clicked view's id.
 */
package com.mivaro.snaroundseller.store.operation.module.receivabledata.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.ui.FinacilCenterActivity;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

/**
 *财务中心
 */
public class SasoAccountingCenterMainActivity extends AbsSnaroundsellerActivity implements View.OnClickListener{
    private RelativeLayout finacilCenterLayout;
    private RelativeLayout receivableDataLayout;

    @Override
    protected final int getLayoutId() {
        return R.layout.saso_activity_accounting_center;
    }

    /**
     * Nothing is set up here; the header and rows are bound in initData.
     */
    @Override
    protected final void initViews() {

    }

    @Override
    protected final void initData() {
        final HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.saso_finacil_center));
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finishActivity();
            }
        });
        finacilCenterLayout = (RelativeLayout) findViewById(R.id.rl_finacil_center);
        receivableDataLayout = (RelativeLayout) findViewById(R.id.rl_receivable_data);

        finacilCenterLayout.setOnClickListener(this);
        receivableDataLayout.setOnClickListener(this);
    }

    /**
     * Returns null; the visible title comes from the HeaderBar set up in initData.
     */
    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Both pages are opened with no extras; a click from any other view id does nothing.
        int id = v.getId();
        if (id == R.id.rl_finacil_center) {
            startPage(FinacilCenterActivity.class, null);
        } else if (id == R.id.rl_receivable_data) {
            startPage(SasoReceivableDataActivity.class, null);
        }
    }
}
