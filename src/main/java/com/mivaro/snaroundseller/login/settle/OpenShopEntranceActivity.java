/*
 * Entry page for opening a shop yourself. Its single button records a click through ClickTracker
 * with three string-resource codes, opens RegisterVerificationActivity and then calls
 * finishActivity. getPageTitle and getPageId supply this page's title and id from resources.
 */
package com.mivaro.snaroundseller.login.settle;

import android.view.View;

import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundsellersdk.permission.ClickTracker;

/**
 * 自主开店入口页面
 *
 */

public class OpenShopEntranceActivity extends BaseSettleActivity implements View.OnClickListener {
  @Override
  protected void initViews() {

  }

  @Override
  protected void initData() {
    super.initData();

    findViewById(R.id.btn_open_shop).setOnClickListener(this);
  }

  @Override
  protected int getTitleRes() {
    return R.string.login_open_shop_title;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.login_activity_open_shop;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_open_shop) {

      // Tracking runs before navigation and finishActivity, so the click is recorded even though
      // this page closes right after.
      ClickTracker.trackClick(
              getString(R.string.login_aseller_REG001), getString(R.string.login_msop_REG001001),
        getString(R.string.login_msop_REG001001001));

      startPage(RegisterVerificationActivity.class, null);
      finishActivity();
    }
  }

  @Override
  public String getPageTitle() {
    return getString(R.string.login_aseller_REG001_Title);
  }

  @Override
  public String getPageId() {
    // The same resource is the first tracking argument in onClick, which ties the recorded click
    // to this page id.
    return getString(R.string.login_aseller_REG001);
  }
}
