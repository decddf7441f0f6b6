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
		if (pageViews != null) {
			return pageViews.size();
		}
		return 0;
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public final void destroyItem(View arg0, int position, Object arg2) {
		((ViewPager) arg0).removeView(pageViews.get(position));
	}

	@Override
	public final void finishUpdate(View arg0) {

	}

	@Override
	public final Object instantiateItem(View arg0, int position) {
		((ViewPager) arg0).addView(pageViews.get(position), 0);
		if (position == pageViews.size() - 1) {
			((Button) arg0.findViewById(R.id.iv_start_weibo)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					listener.onGuideFinished();
				}
			});
		}
		return pageViews.get(position);
	}

	@Override
	public final void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public final Parcelable saveState() {

		return null;
	}

	@Override
	public final void startUpdate(View arg0) {

	}

	public interface GuideFinishListener {
		void onGuideFinished();
	}
}
