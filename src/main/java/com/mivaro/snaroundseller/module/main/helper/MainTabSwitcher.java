/*
 * Holds the icons and labels of the main screen's tabs and shows one of them as selected. initTabs
 * looks up the views and stores the icon resources, then selectTab swaps each tab's icon and text
 * color. initTabs must run first, because selectTab reads the arrays it creates.
 */
package com.mivaro.snaroundseller.module.main.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;

/**
 * @类名 首页Tab切换工具
 */
public final class MainTabSwitcher {

	private int tabCount;

	// Tab组件
	private ImageView[] icons;
	private TextView[] labels;

	// TAB图标及标题文字颜色
	private int[] normalIcons;
	private int[] selectedIcons;
	private int normalColor;
	private int selectedColor;

	/**
	 * 初始化Tab
	 *
	 * @param activity     所属的Activity
	 * @param iconIds      图标控件ID数组
	 * @param textIds      文本控件ID数组
	 * @param selectedIcon 选定状态图标
	 * @param normalIcon   未选定状态图标
	 * @return 当前对象
	 */
	public final MainTabSwitcher initTabs(Activity activity, int[] iconIds,
										  int[] textIds, int[] selectedIcon, int[] normalIcon) {

		selectedIcons = selectedIcon;
		normalIcons = normalIcon;

		// Colors are kept as resource IDs and resolved on each selectTab call through
		// ContextCompat with the given context.
		selectedColor = R.color.app_color_0c8ee8;
		normalColor = R.color.app_color_999999;

		// The count is fixed at four whatever the array lengths. Every ID and icon array needs at
		// least four entries, or indexing throws ArrayIndexOutOfBoundsException.
		tabCount = 4;

		icons = new ImageView[tabCount];
		labels = new TextView[tabCount];

		for (int i = 0; i < tabCount; i++) {
			icons[i] = (ImageView) activity.findViewById(iconIds[i]);
			labels[i] = (TextView) activity.findViewById(textIds[i]);
		}

		return this;

	}

	public final MainTabSwitcher selectTab(Context context, int tabIndex) {

		for (int i = 0; i < tabCount; i++) {
			// An index outside 0 to 3 leaves every tab in its normal state.
			if (i == tabIndex) {
				// 选中状态
				icons[i].setImageResource(selectedIcons[i]);
				labels[i].setTextColor(ContextCompat.getColor(context, selectedColor));
			} else {
				// 未选中状态
				icons[i].setImageResource(normalIcons[i]);
				labels[i].setTextColor(ContextCompat.getColor(context, normalColor));
			}
		}

		return this;

	}
}
