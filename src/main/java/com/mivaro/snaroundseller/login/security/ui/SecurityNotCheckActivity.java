/*
 * Shows a static security screen with its own layout and a header bearing the same title as the
 * verification screen; the header's back button closes the screen. It has no view setup, no input
 * handling and no network calls, and initViews is left empty.
 */
package com.mivaro.snaroundseller.login.security.ui;

import android.view.View;

import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

public class SecurityNotCheckActivity extends AbsSnaroundsellerActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_security_not_check;
    }

    @Override
    protected void initData() {
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.login_obtain_safe_text));
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    protected void initViews() {

    }

    @Override
    public String getPageTitle() {
        return null;
    }
}
