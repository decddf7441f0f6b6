/*
 * Base for the settle-in screens: each subclass supplies a title resource through getTitleRes, and
 * initData builds a HeaderBar whose back action closes the screen. showMessage passes server text
 * through ErrorMessageUtils before showing it, and onSuningEvent closes the screen when handed a
 * SellerLoginWrapper.
 */
package com.mivaro.snaroundseller.login.settle;

import android.view.View;

import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.login.wrapper.SellerLoginWrapper;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

/**
 * 入驻基础activity
 *
 */
public abstract class BaseSettleActivity extends AbsSnaroundsellerActivity implements View.OnClickListener {

    /**
     * Created in initData. Subclasses may set a different title on it afterwards.
     */
    protected HeaderBar titleBar;

    protected final void showMessage(String message) {
        showTip(ErrorMessageUtils.getErrorMessage(this, message));
    }

    @Override
    protected void initData() {
        try {
            titleBar = new HeaderBar(this);
            titleBar.setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
            titleBar.setTitle(getString(getTitleRes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract int getTitleRes();

    public void onSuningEvent(SellerLoginWrapper wrapper) {
        finishActivity();
    }
}
