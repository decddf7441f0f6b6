/*
 * Shows the about page: a header bar whose back action finishes the screen, and a text view with
 * the app name and version. initViews writes to the view that initData looks up. If initViews ran
 * first, the null view would throw, the catch would swallow it, and the text would stay unchanged.
 */
package com.mivaro.snaroundseller.module.setting.about;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.tools.openplatform.tools.PackageInfoUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

/**
 * <p>About</p>
 */
public class AboutActivity extends AbsSnaroundsellerActivity {

    private TextView versionText;
    private HeaderBar titleBar; // 标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void initData() {
        titleBar = new HeaderBar(this);
        titleBar.setTitle(R.string.app_setting_about);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        versionText = (TextView) findViewById(R.id.tv_version_code);
    }

    @Override
    protected final void initViews() {
        try {
            // A version of "2.1.0" shows the app name followed by "v2.1.0". An empty or null
            // version shows only the app name.
            String version = PackageInfoUtils.getVersionName(this);
            if (TextUtils.isEmpty(version)) {
                versionText.setText(getString(R.string.app_name));
            } else {
                versionText.setText(getString(R.string.app_name) + "v" + version);
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public final String getPageTitle() {
        // The visible title comes from the header bar set up in initData, not from this method.
        return null;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_about;
    }
}
