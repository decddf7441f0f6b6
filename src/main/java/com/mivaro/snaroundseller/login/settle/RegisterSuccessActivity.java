/*
 * Shows the final registration screen with the account from the "account" extra. When the next
 * button is tapped, it posts a new SellerLoginWrapper on the default EventBus and closes itself,
 * leaving subscribers to act on the finished registration.
 */
package com.mivaro.snaroundseller.login.settle;

import android.view.View;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundseller.login.wrapper.SellerLoginWrapper;

public class RegisterSuccessActivity extends BaseSettleActivity {

    @Override
    protected final int getTitleRes() {
        return R.string.login_open_shop_title;
    }

    @Override
    protected final void initViews() {
        ((TextView) findViewById(R.id.tv_sbsn_account)).setText(getIntent().getStringExtra("account"));
    }

    @Override
    protected final void initData() {
        super.initData();
        findViewById(R.id.btn_register_success_next).setOnClickListener(this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.login_activity_register_success;
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_register_success_next) {
            // The event is posted before finishing, while this activity is still alive.
            EventBus.getDefault().post(new SellerLoginWrapper());
            finishActivity();
        }
    }
}
