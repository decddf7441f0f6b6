/*
 * Shows the settle steps in a ProcessProgressView and moves on to category selection. initViews
 * loads the step names from the login_process array, sets the progress and wires the next button.
 * The next button opens SelectCategoryActivity and then finishes this page.
 */
package com.mivaro.snaroundseller.login.settle;

import android.view.View;

import com.mivaro.snaroundseller.login.R;
import com.mivaro.snaroundseller.login.widget.ProcessProgressView;

import java.util.Arrays;
import java.util.List;

public class PreparationMaterialActivity extends BaseSettleActivity {
  @Override
  protected int getTitleRes() {
    return R.string.login_open_shop_title;
  }

  @Override
  protected void initViews() {
    findViewById(R.id.btn_preparation_material_next).setOnClickListener(this);

    ProcessProgressView progressView = findViewById(R.id.ppv_preparation_material);

    String[] processArr = getResources().getStringArray(R.array.login_process);
    List<String> processList = Arrays.asList(processArr);
    progressView.setSteps(processList);
    // mark the last step as current
    progressView.setProgress(processList.size() - 1);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.login_activity_settle_preparation_material;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_preparation_material_next) {
      // The next page is opened before finishActivity, so this page does not stay in the flow
      // behind category selection.
      startPage(SelectCategoryActivity.class, null);
      finishActivity();
    }
  }

  @Override
  public String getPageTitle() {
    return null;
  }

}
