/*
 * Pager adapter that serves a fixed list of prebuilt views. It adds a view to the pager when the
 * page is instantiated, removes it when the page is destroyed, and uses the view itself as the
 * page key. On the last page it connects the start button to the listener, so the host learns when
 * the guide is done.
 */
package com.mivaro.snaroundseller.module.guide.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.mivaro.snaroundseller.R;

import java.util.List;

/**
 * 引导页适配器
 * 
 */
public final class GuidePagerAdapter extends PagerAdapter {

	private List<View> pageViews;
	private Activity activity;
	private GuideFinishListener listener;

	/**
	 * @param pagers   引导页视图列表
	 * @param activity 所属的Activity
	 * @param listener 完成引导时回调
	 */
	public GuidePagerAdapter(List<View> pagers, Activity activity, GuideFinishListener listener) {
		this.pageViews = pagers;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public final int getCount() {
		// A null list gives a pager with no pages.
		if (pageViews != null) {
			return pageViews.size();
		}
		return 0;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pageViews.get(position));
	}

	@Override
	public final void finishUpdate(View container) {

	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pageViews.get(position), 0);
		// The button is looked up through the container after the last page's view has been added,
		// and its click reports that the guide is finished.
		if (position == pageViews.size() - 1) {
			((Button) container.findViewById(R.id.iv_start_weibo)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onGuideFinished();
				}
			});
		}
		return pageViews.get(position);
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {

		// No pager state is saved, and restoreState ignores whatever it is given.
		return null;
	}

	@Override
	public final void startUpdate(View container) {

	}

	public interface GuideFinishListener {
		void onGuideFinished();
	}
}
