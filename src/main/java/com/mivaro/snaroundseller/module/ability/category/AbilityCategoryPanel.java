/*
 * Drives a four-level category picker in a sliding panel, where a tab strip has one tab per level
 * reached and a single list shows the current level's categories. The constructor wires the views,
 * starts an async category query and fills the level-1 list from the reply. loadLevel builds each
 * deeper list only when needed, from the child node list stored in the picked parent's data. An
 * item click marks the item, clears deeper state when the choice changes and calls openNextLevel,
 * which trims the tabs and posts a TabRestoreTask to add the next tab and load that level. Confirm
 * passes the current codes and name to the SelectionListener.
 */
package com.mivaro.snaroundseller.module.ability.category;

import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.goods.module.create.request.CategoryQuery;
import com.mivaro.snaroundseller.goods.module.create.model.SasgSelectCategoryResult;
import com.mivaro.snaroundseller.goods.module.create.model.selectcategory.FirstNodeListBean;
import com.mivaro.snaroundseller.goods.module.create.model.selectcategory.FourNodeListBean;
import com.mivaro.snaroundseller.goods.module.create.model.selectcategory.SecondNodeListBean;
import com.mivaro.snaroundseller.goods.module.create.model.selectcategory.ThirdNodeListBean;
import com.mivaro.snaroundseller.module.ability.adapter.AbilityCategoryAdapter;
import com.mivaro.snaroundseller.module.ability.model.AbilityResponse;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商品类目选择面板
 *
 */
public final class AbilityCategoryPanel implements View.OnClickListener {
	/** tab布局 */
	TabLayout tabLayout;
	/** 底部遮罩 */
	private View backgroundView;
	/** 类目弹出面板 */
	public View panel;
	/** 类目列表 */
	private ListView listView;
	/** 确定按钮 */
	private Button confirmButton;
	/** 重置按钮 */
	private Button resetButton;
	/** 列表适配器 */
	private AbilityCategoryAdapter adapter;
	/** Activity上下文 */
	AbsSnaroundsellerActivity activity;
	/** 一级类目 */
	private List<AbilityResponse> abilityResponses1 = new ArrayList<>();
	/** 二级类目 */
	private List<AbilityResponse> abilityResponses2 = new ArrayList<>();
	/** 三级类目 */
	private List<AbilityResponse> abilityResponses3 = new ArrayList<>();
	/** 四级类目 */
	private List<AbilityResponse> abilityResponses4 = new ArrayList<>();
	/** 一级类目编码 */
	private String firstCode;
	/** 二级类目编码 */
	private String secondCode;
	/** 三级类目编码 */
	private String thirdCode;
	/** 四级类目编码 */
	private String fourthCode;
	/** 选中类目 */
	private String selectedName;
	/** 一级类目选中下标 */
	private int firstSelected = 0;
	/** 二级类目选中下标 */
	private int secondSelected = 0;
	/** 三级类目选中下标 */
	private int thirdSelected = 0;
	/** 当前级别 */
	private int level = 1;
	/** 选中类目监听 */
	private SelectionListener listener;
	/** Tab标题 */
	List<String> tabTitles;
	private List<String> names = new ArrayList<>();
	/** 根根布局 */
	private View rootView;
	/** 所有类目 */
	private SasgSelectCategoryResult.CategoryQueryBean categoryQuery;

	/**
	 * 类目选择监听器
	 *
	 */
	public interface SelectionListener {
		/**
		 * Codes are null for levels never picked or cleared by a changed parent, and empty strings
		 * after a reset; name is that of the last item clicked at any level.
		 */
		void onSelected(String first, String second, String third, String four, String name);
	}

	/**
	 * 设置视图
	 *
	 * @param view 根根布局
	 * @param holdingActivity 上下文对象
	 */
	public AbilityCategoryPanel(View view, AbsSnaroundsellerActivity holdingActivity,
			SelectionListener selectionListener) {
		rootView = view;
		activity = holdingActivity;
		listener = selectionListener;
		tabLayout = (TabLayout) view.findViewById(R.id.tab_category_list);
		backgroundView = view.findViewById(R.id.app_layout_bg);
		panel = view.findViewById(R.id.app_layout_selector);
		listView = (ListView) view.findViewById(R.id.rv_list_one);
		confirmButton = (Button) view.findViewById(R.id.btn_ability_confirm);
		resetButton = (Button) view.findViewById(R.id.btn_ability_reset);

		resetButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// 列表项选择监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The level field, set by loadLevel, tells which list the clicked position
				// indexes.
				switch (level) {
				case 1:
					for (AbilityResponse abilityResponse : abilityResponses1) {
						abilityResponse.setSuccess(false);
					}
					// The success flag serves as the selection mark: loadLevel later scans for it
					// to find which parent's children to build.
					abilityResponses1.get(position).setSuccess(true);
					adapter.notifyDataSetChanged();
					// Picking a different item empties the deeper lists and codes so loadLevel rebuilds
					// them from the new parent. Picking the same item again keeps the existing list and its
					// marked child.
					if (firstSelected != position) {
						abilityResponses2.clear();
						abilityResponses2 = new ArrayList<>();
						abilityResponses3.clear();
						abilityResponses4.clear();
						secondCode = null;
						thirdCode = null;
						fourthCode = null;
					}
					// The code is set before openNextLevel so that selectLevel, run by the posted
					// task, sees level 1 as chosen.
					firstCode = abilityResponses1.get(position).getErrorCode();
					selectedName = abilityResponses1.get(position).getErrorMsg();
					firstSelected = position;
					openNextLevel(1);
					break;
				case 2:
					for (AbilityResponse abilityResponse : abilityResponses2) {
						abilityResponse.setSuccess(false);
					}
					abilityResponses2.get(position).setSuccess(true);
					adapter.notifyDataSetChanged();
					if (secondSelected != position) {
						abilityResponses3.clear();
						abilityResponses3 = new ArrayList<>();
						abilityResponses4.clear();
						thirdCode = null;
						fourthCode = null;
					}
					// Called before the code is set, which still works because the task runs 500
					// ms later on the UI thread, after this handler has finished.
					openNextLevel(2);
					secondCode = abilityResponses2.get(position).getErrorCode();
					selectedName = abilityResponses2.get(position).getErrorMsg();
					secondSelected = position;
					break;
				case 3:
					for (AbilityResponse abilityResponse : abilityResponses3) {
						abilityResponse.setSuccess(false);
					}
					abilityResponses3.get(position).setSuccess(true);
					adapter.notifyDataSetChanged();
					if (thirdSelected != position) {
						abilityResponses4.clear();
						abilityResponses4 = new ArrayList<>();
						fourthCode = null;
					}
					openNextLevel(3);
					thirdCode = abilityResponses3.get(position).getErrorCode();
					selectedName = abilityResponses3.get(position).getErrorMsg();
					thirdSelected = position;
					break;
				case 4:
					for (AbilityResponse abilityResponse : abilityResponses4) {
						abilityResponse.setSuccess(false);
					}
					abilityResponses4.get(position).setSuccess(true);
					adapter.notifyDataSetChanged();
					// Level 4 is the deepest, so no next level is opened and only the code and
					// name change.
					fourthCode = abilityResponses4.get(position).getErrorCode();
					selectedName = abilityResponses4.get(position).getErrorMsg();
					break;
				default:
					break;
				}
			}
		});

		backgroundView.setOnClickListener(this);
		// Mode 1 is TabLayout's fixed mode, so the tabs share the strip's width instead of
		// scrolling.
		tabLayout.setTabMode(1);
		tabLayout.setSelectedTabIndicatorColor(activity.getResources().getColor(R.color.app_color_0c8ee8));
		tabLayout.clearOnTabSelectedListeners();
		tabTitles = new ArrayList<>();
		tabTitles.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.app_ability_category)));
		// Only the level-1 tab exists at start; TabRestoreTask adds the others one at a time as
		// levels are picked.
		tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Tab positions are 0-based and levels are 1-based, so position 2 loads level 3.
				selectLevel(tab.getPosition() + 1);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});

		adapter = new AbilityCategoryAdapter(abilityResponses1, activity);
		listView.setAdapter(adapter);

		new CategoryQuery();
		CategoryQuery.queryCategories(new AjaxCallBackWrapper<SasgSelectCategoryResult>(activity) {
			@Override
			public void handleError(int errorNo) {
				activity.showTip(activity.getString(R.string.network_error_openplatform));
			}

			@Override
			public void handleData(SasgSelectCategoryResult categoryResult) {
				// Only the level-1 list is built here; its items carry their second-level node
				// lists in data for loadLevel to unpack.
				if (categoryResult.getReturnFlag().equals("Y")) {
					categoryQuery = categoryResult.getCategoryQuery();
					for (FirstNodeListBean firstNodeListBean : categoryQuery.getFirstNodeList()) {
						AbilityResponse response = new AbilityResponse();
						response.setErrorMsg(firstNodeListBean.getFirstCategoryName());
						response.setErrorCode(firstNodeListBean.getFirstCategoryCode());
						response.setData(firstNodeListBean.getSecondNodeList());
						abilityResponses1.add(response);
					}
					// Runs only after the reply arrives, so the list stays empty until then or
					// when the query fails.
					loadLevel(1);
				} else {
					activity.showTip(ErrorMessageUtils.getErrorMessage(activity, categoryResult.getErrorMsg()));
				}
			}
		});

	}

	/**
	 * 加载不同等级的类目, 下一级加载前必须选中当前级别
	 *
	 * @param targetLevel 等级
	 */
	@SuppressWarnings("unchecked")
	private void loadLevel(int targetLevel) {
		switch (targetLevel) {
		case 1:
			adapter.setCategories(abilityResponses1);
			break;
		case 2:
			// A non-empty list is reused as is, which is why item clicks clear deeper lists when
			// the parent changes.
			if (abilityResponses2.size() <= 0) {
				// Scans for the last marked level-1 item and falls back to index 0 if none is
				// marked, e.g. with item 2 marked, item 2's second-level nodes are listed.
				int firstSelected = 0;
				for (int index = 0; index < abilityResponses1.size(); index++) {
					if (abilityResponses1.get(index).isSuccess()) {
						firstSelected = index;
					}
				}

				List<SecondNodeListBean> nodeListBeen = (List<SecondNodeListBean>) abilityResponses1.get(firstSelected)
						.getData();
				for (SecondNodeListBean secondNodeListBean : nodeListBeen) {
					AbilityResponse response = new AbilityResponse();
					response.setErrorMsg(secondNodeListBean.getSecondCategoryName());
					response.setErrorCode(secondNodeListBean.getSecondCategoryCode());
					response.setData(secondNodeListBean.getThirdNodeList());
					abilityResponses2.add(response);
				}
			}
			adapter.setCategories(abilityResponses2);
			break;
		case 3:
			// Each deeper level needs every level above it built; otherwise a tip is shown and the
			// early return leaves both the adapter and level unchanged.
			if (abilityResponses2.size() <= 0) {
				activity.showTip(activity.getString(R.string.app_ability_scecond_not_select));
				return;
			}
			if (abilityResponses3.size() <= 0) {
				int secondSelected = 0;
				for (int index = 0; index < abilityResponses2.size(); index++) {
					if (abilityResponses2.get(index).isSuccess()) {
						secondSelected = index;
					}
				}

				List<ThirdNodeListBean> thirdNodeListBeen = (List<ThirdNodeListBean>) abilityResponses2.get(
						secondSelected).getData();
				for (ThirdNodeListBean thirdNodeListBean : thirdNodeListBeen) {
					AbilityResponse response = new AbilityResponse();
					response.setErrorMsg(thirdNodeListBean.getThirdCategoryName());
					response.setErrorCode(thirdNodeListBean.getThirdCategoryCode());
					response.setData(thirdNodeListBean.getFourNodeList());
					abilityResponses3.add(response);
				}
			}
			adapter.setCategories(abilityResponses3);
			break;
		case 4:
			if (abilityResponses2.size() <= 0) {
				activity.showTip(activity.getString(R.string.app_ability_scecond_not_select));
				return;
			}
			if (abilityResponses3.size() <= 0) {
				activity.showTip(activity.getString(R.string.app_ability_third_not_select));
				return;
			}
			if (abilityResponses4.size() <= 0) {
				int thirdSelected = 0;
				for (int index = 0; index < abilityResponses3.size(); index++) {
					if (abilityResponses3.get(index).isSuccess()) {
						thirdSelected = index;
					}
				}

				List<FourNodeListBean> fourNodeListBeen = (List<FourNodeListBean>) abilityResponses3.get(thirdSelected)
						.getData();
				for (FourNodeListBean fourNodeListBean : fourNodeListBeen) {
					AbilityResponse response = new AbilityResponse();
					response.setErrorMsg(fourNodeListBean.getFourCategoryName());
					response.setErrorCode(fourNodeListBean.getFourCategoryCode());
					// Fourth-level items get no data since no level lies below them.
					abilityResponses4.add(response);
				}
			}
			adapter.setCategories(abilityResponses4);
			break;
		default:
			break;
		}
		// Reached only when no early return happened, so level always matches the list the adapter
		// shows.
		level = targetLevel;
	}

	/**
	 * 选中级别
	 *
	 * @param level 选中的级别
	 */
	void selectLevel(int level) {
		//如果选中tab未选中对应级别的值, 则提示选中值, 然后加载该级别
		if (TextUtils.isEmpty(firstCode) && level > 1) {
			activity.showTip(activity.getString(R.string.app_ability_first_not_select));
		}
		if (TextUtils.isEmpty(secondCode) && level > 2) {
			activity.showTip(activity.getString(R.string.app_ability_scecond_not_select));
		}
		if (TextUtils.isEmpty(thirdCode) && level > 3) {
			activity.showTip(activity.getString(R.string.app_ability_third_not_select));
		}
		loadLevel(level);
	}

	/**
	 * 显示类目选择面板
	 */
	public void show() {
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.pop_right_in);
		panel.setVisibility(View.VISIBLE);
		panel.startAnimation(animation);
	}

	/**
	 * 隐藏类目选择面板
	 */
	private void hide() {
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.pop_right_out);
		// INVISIBLE rather than GONE keeps the panel's layout space while the slide-out animation
		// plays.
		panel.setVisibility(View.INVISIBLE);
		panel.startAnimation(animation);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_layout_bg:
			hide();
			break;

		case R.id.btn_ability_confirm:
			hide();
			// Values are passed as they stand, so confirming with nothing picked hands null codes
			// and a null name to the listener.
			listener.onSelected(firstCode, secondCode, thirdCode, fourthCode, selectedName);
			break;
		case R.id.btn_ability_reset:
			firstSelected = 0;
			secondSelected = 0;
			thirdSelected = 0;
			abilityResponses2.clear();
			abilityResponses3.clear();
			abilityResponses4.clear();
			// Empty strings count as unset for the TextUtils.isEmpty checks in selectLevel, just
			// as null does.
			firstCode = "";
			secondCode = "";
			thirdCode = "";
			fourthCode = "";
			// Switches the adapter back to the level-1 list and sets level to 1, so later clicks
			// go to the level-1 branch; the tabs are left as they are.
			selectLevel(1);
			break;
		default:
			break;
		}
	}

	/**
	 * 移除当前级别之后的Tab, 延时添加下一级Tab并加载下一级类目
	 *
	 * @param level 当前级别
	 */
	private void openNextLevel(int level) {
		// Dismissed by TabRestoreTask once the next level has loaded.
		activity.showLoading("");
		int tabCount = tabLayout.getTabCount();
		// Removes every tab after the current level, from the highest index down so that lower
		// indices stay valid, e.g. at level 1 with four tabs it removes 3, then 2, then 1.
		if (level == 1) {
			if (tabCount == 4) {
				tabLayout.removeTabAt(3);
				tabLayout.removeTabAt(2);
				tabLayout.removeTabAt(1);
			}
			if (tabCount == 3) {
				tabLayout.removeTabAt(2);
				tabLayout.removeTabAt(1);
			}
			if (tabCount == 2) {
				tabLayout.removeTabAt(1);
			}
		} else if (level == 2) {
			if (tabCount == 4) {
				tabLayout.removeTabAt(3);
				tabLayout.removeTabAt(2);
			}
			if (tabCount == 3) {
				tabLayout.removeTabAt(2);
			}
		} else if (level == 3 && tabCount == 4) {
			tabLayout.removeTabAt(3);
		}
		// Adding the next tab and loading its list is deferred 500 ms while the loading indicator
		// shows.
		activity.getWindow().getDecorView().postDelayed(new TabRestoreTask(this, level), 500L);
	}
}
