/*
 * Shows three guide pages in a ViewPager above a row of dot indicators, where the current page's
 * dot is disabled and the others enabled. When the adapter reports that the guide is finished, the
 * app's version name is saved to preferences and the user is sent either to the login page or to
 * store selection, and the guide closes. The back key finishes the activity and exits the process
 * instead of returning to an earlier screen.
 */
package com.mivaro.snaroundseller.module.guide;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.snaroundseller.LoginActivity;
import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.module.guide.adapter.GuidePagerAdapter;
import com.mivaro.snaroundseller.module.storemanage.ui.ChooseStoreActivity;
import com.mivaro.snaroundseller.service.service.user.CookieSessionManager;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.PackageInfoUtils;
import com.mivaro.snaroundseller.tools.openplatform.tools.PreferenceUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名 引导页Activity
 */
public class GuideActivity extends AbsSnaroundsellerActivity implements ViewPager.OnPageChangeListener, GuidePagerAdapter.GuideFinishListener {

	private ViewPager pager;
	private GuidePagerAdapter adapter;
	private List<View> pageViews;
	private ImageView[] indicators;
	/**
	 * Index of the dot that is currently disabled, kept in step with the pager by onPageSelected.
	 */
	private int currentPage;
	private Context context;

	@Override
	protected final int getLayoutId() {
		return R.layout.guide;
	}

	@Override
	protected final void initData() {
		LayoutInflater inflater = LayoutInflater.from(this);
		pageViews = new ArrayList<>();
		pageViews.add(inflater.inflate(R.layout.what_new_one, null));
		pageViews.add(inflater.inflate(R.layout.what_new_two, null));
		pageViews.add(inflater.inflate(R.layout.what_new_three, null));
		adapter = new GuidePagerAdapter(pageViews, this, this);
		pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		initIndicators();
	}

	/**
	 * 初始化标题小圆点
	 */
	private void initIndicators() {
		LinearLayout indicatorLayout = (LinearLayout) findViewById(R.id.ll);
		// One dot per page, taken from the first children of R.id.ll. The layout needs at least as
		// many ImageView children as there are pages, otherwise getChildAt returns null and
		// setEnabled throws.
		indicators = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
			indicators[i].setEnabled(true);
		}
		// The pager starts on page 0, so its dot begins disabled.
		currentPage = 0;
		indicators[currentPage].setEnabled(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = GuideActivity.this;
	}

	@Override
	protected final void initViews() {
	}

	@Override
	public final String getPageTitle() {
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// Any exception from finishing or exiting is swallowed, and true is returned so
				// the back key is consumed either way.
				finishActivity();
				System.exit(0);
			} catch (Exception e) {
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int pos) {
		// Ignores out-of-range positions and reselection of the current page. Swiping from 0 to 1
		// disables dot 1, re-enables dot 0 and sets currentPage to 1.
		if (pos < 0 || pos > pageViews.size() - 1 || currentPage == pos) {
			return;
		}
		indicators[pos].setEnabled(false);
		indicators[currentPage].setEnabled(true);

		currentPage = pos;
	}

	/**
	 * 引导结束后保存版本号并跳转
	 */
	@Override
	public final void onGuideFinished() {
		// 保存版本号
		PreferenceUtils.putString(GuideActivity.this, "snaround_seller", "app_version_name", PackageInfoUtils.getVersionName(GuideActivity.this));
		SellerPrefs.getInstance();
		// 已登录则进入选择门店页，否则进入登录页
		if (TextUtils.isEmpty(SellerPrefs.getUserName(GuideActivity.this)) || !CookieSessionManager.getInstance().restoreCookies(this)) {
			startPage(LoginActivity.class, null);
		} else {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isFirstChoose", true);
			startPage(ChooseStoreActivity.class, bundle);
		}
		// Finished after the next page starts, so going back does not return to the guide.
		finishActivity();
	}

}
