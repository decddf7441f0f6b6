/*
 * Displays a store's goods, filtered through a two-level category picker in a drop-down popup,
 * with pull-to-refresh and paged load-more. initViews requests the first-level categories, puts a
 * synthetic "all" entry at the front, and then loads goods. initData wires up the header, the
 * popup, the loading view and pull-to-refresh. The popup writes its in-progress choice into the
 * current* fields. On dismiss, that choice is either committed into the last* fields and loaded,
 * or rolled back to them. loadGoods records pageNo and isLoadMore for goodsCallback, which pages
 * results into goodsList, the list shared with GoodsAdapter.
 */
package com.mivaro.snaroundseller.module.storeoperation.module.classify;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.goods.module.goodslist.api.GoodsApi;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoods;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoodsListBody;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoodsListResult;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgFirstCategory;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgFirstCategoryBean;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgFirstCategoryResult;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgSecondCategoryBean;
import com.mivaro.snaroundseller.goods.module.shopcategory.sort.CategoryApi;
import com.mivaro.snaroundseller.module.storeoperation.module.classify.adapter.FirstCategoryAdapter;
import com.mivaro.snaroundseller.module.storeoperation.module.classify.adapter.GoodsAdapter;
import com.mivaro.snaroundseller.module.storeoperation.module.classify.adapter.SecondCategoryAdapter;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.AnimationUtil;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderHelper;
import com.mivaro.snaroundseller.service.event.BaseEvent;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.ErrorMessageUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The category popup is created lazily on the first click of the category bar and then reused;
 * firstCategories stays empty until the category request succeeds with a non-empty list.
 */
public class StoreOperationHadClassifyActivity extends AbsSnaroundsellerActivity {
	PopupWindow categoryPopup;
	List<SasgFirstCategoryBean> firstCategories = new ArrayList<SasgFirstCategoryBean>();
	List<SasgSecondCategoryBean> secondCategories = new ArrayList<SasgSecondCategoryBean>();
	FirstCategoryAdapter rootCategoryAdapter;
	SecondCategoryAdapter childCategoryAdapter;
	private ListView rootCategoryListView;
	ListView childCategoryListView;
	
	
	/**
	 * The last* fields hold the selection that was last committed to a goods request. The dismiss
	 * listener compares against them and restores them when a pick is abandoned half-way.
	 */
	String lastFirstCategoryId;
	String lastSecondCategoryId;
	int lastFirstCategoryIndex;
	int lastSecondCategoryIndex;
	private GoodsAdapter goodsAdapter;

	/**
	 * Events of type 2001 reload page one for the current selection; events of any other type are
	 * ignored.
	 */
	public void onSuningEvent(BaseEvent event) {
		if (event.type == 2001) {
			loadGoods(false, currentFirstCategoryId, currentSecondCategoryId);

		}
	}

	OpenplatFormLoadingView loadingView;
	private PtrClassicFrameLayout refreshLayout;
	private LinearLayout searchLayout;
	private LinearLayout popupContentView;
	boolean showSecondLevel;
	private RecyclerViewMore goodsListView;
	TextView currentCategoryName;
	LinearLayout totalCategoryLayout;
	/**
	 * Boxed flag set on each loadGoods call and read by goodsCallback. A failed load-more rolls
	 * pageNo back and shows an error footer, while a failed first-page load shows the full error
	 * view instead.
	 */
	private Boolean isLoadMore;
	View grayLayout;
	/**
	 * 1-based page index. It is reset to 1 for every non-load-more request, raised by onLoadMore
	 * before the request, and decremented again when a load-more fails, so the next scroll retries
	 * the same page.
	 */
	private int pageNo;
public final String getCurrentFirstCategoryId() {
		return currentFirstCategoryId;
	}

	public final String getCurrentSecondCategoryId() {
		return currentSecondCategoryId;
	}
	/**
	 * In-progress popup selection. "0" is the id of the synthetic "all" entries. An empty second
	 * id means a first-level category was tapped but no second level has been chosen yet.
	 */
	String currentFirstCategoryId;
	String currentSecondCategoryId;
	/**
	 * Positions in firstCategories and secondCategories matching the current ids; they are used to
	 * reselect rows and to build the title text.
	 */
	int firstCategoryIndex;
	int secondCategoryIndex;
	private CategoryApi categoryManager;

	/**
	 * This same list instance is handed to GoodsAdapter, so the callback mutates it in place and
	 * then calls refreshData.
	 */
	private List<SasgGoodsListBody> goodsList = new ArrayList<SasgGoodsListBody>();

	@Override
	protected final void initData() {
		HeaderBar headerBar = new HeaderBar(this);
		headerBar.setTitle(getString(R.string.app_store_operation_classify_had));
		headerBar.setBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
		grayLayout = findViewById(R.id.v_gray_layout);
		goodsListView = (RecyclerViewMore) findViewById(R.id.rv_goods);
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);
		totalCategoryLayout = (LinearLayout) findViewById(R.id.total_category);
		currentCategoryName = (TextView) findViewById(R.id.txt_current_category_name);
		searchLayout = (LinearLayout) findViewById(R.id.ly_search);
		// The click toggles the popup. It does nothing when no categories are loaded and dismisses
		// the popup if it is showing. Otherwise it re-shows the existing popup, or builds it on
		// the first use.
		totalCategoryLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final StoreOperationHadClassifyActivity activity = StoreOperationHadClassifyActivity.this;
				// The popup spans the search bar's width and half its height.
				final int width = searchLayout.getWidth();
				final int height = searchLayout.getHeight();

				if (firstCategories == null || firstCategories.size() == 0) {
					return;
				}
				if (categoryPopup != null && categoryPopup.isShowing()) {
					categoryPopup.dismiss();
					return;
				} else {
					if (categoryPopup != null && !categoryPopup.isShowing()) {
						// The content's negative measured height is passed as the offset of the
						// enter animation.
						int popupHeight = ServiceOrderHelper.measureHeight(popupContentView);
						categoryPopup.showAsDropDown(totalCategoryLayout, 5, 1);
						categoryPopup.getContentView().startAnimation(
								AnimationUtil.createEnterAnimation(StoreOperationHadClassifyActivity.this,
										-popupHeight));
						grayLayout.setVisibility(View.VISIBLE);
						return;
					}
					popupContentView = (LinearLayout) LayoutInflater.from(activity).inflate(
							R.layout.popup_category, null);
					rootCategoryListView = (ListView) popupContentView.findViewById(R.id.rootcategory);
					childCategoryListView = (ListView) popupContentView.findViewById(R.id.childcategory);
					// On first build, both lists select row 0. Index 0 is the synthetic entry
					// added in initViews, so secondCategories starts as a copy of its single
					// "全部"/"0" item.
					rootCategoryAdapter = new FirstCategoryAdapter(activity, firstCategories);
					rootCategoryAdapter.setSelectedPosition(0);
					rootCategoryListView.setAdapter(rootCategoryAdapter);
					// 默认选中第一个一级分类的二级分类数据
					secondCategories = new ArrayList<SasgSecondCategoryBean>(firstCategories.get(0).getSecAssort());
					childCategoryAdapter = new SecondCategoryAdapter(activity, secondCategories);
					childCategoryAdapter.setSelectedPosition(0);
					childCategoryListView.setAdapter(childCategoryAdapter);
					// Focusable popup; setting a background drawable together with
					// outside-touchable lets a tap outside close it.
					categoryPopup = new PopupWindow(popupContentView, width, height / 2, true);
					categoryPopup.setBackgroundDrawable(new BitmapDrawable());
					categoryPopup.setOutsideTouchable(true);
					categoryPopup.showAsDropDown(totalCategoryLayout, 5, 1);
					int popupHeight = ServiceOrderHelper.measureHeight(popupContentView);
					categoryPopup.getContentView().startAnimation(
							AnimationUtil.createEnterAnimation(StoreOperationHadClassifyActivity.this,
									-popupHeight));
					// Dismissal either commits or abandons the pick, and it hides the gray overlay
					// that was shown with the popup.
					categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							grayLayout.setVisibility(View.GONE);
							// Runs when either id is empty. Example: starting from the initial
							// ("", "0") and closing without a tap returns here with nothing
							// changed. After tapping a first-level row, the second id is "", so
							// both ids, indices and the second-level list are restored to the last
							// committed state and no request is sent.
							if (TextUtils.isEmpty(currentSecondCategoryId)
									|| TextUtils.isEmpty(currentFirstCategoryId)) {
								if (!TextUtils.isEmpty(currentFirstCategoryId)
										&& TextUtils.isEmpty(currentSecondCategoryId)) {
									// 记住一级分类，但是没有选择二级分类的
									currentFirstCategoryId = lastFirstCategoryId;
									firstCategoryIndex = lastFirstCategoryIndex;
									rootCategoryAdapter.setSelectedPosition(firstCategoryIndex);
									rootCategoryAdapter.notifyDataSetInvalidated();
									secondCategories.clear();
									secondCategories.add(new SasgSecondCategoryBean("全部", "0"));
									// The "0" entry carries only its "全部" item, so sub-categories
									// are appended only for real categories.
									if (!"0".equals(firstCategories.get(firstCategoryIndex).getProtypeid())) {
										secondCategories.addAll(firstCategories.get(firstCategoryIndex)
												.getSecAssort());
									}
									currentSecondCategoryId = lastSecondCategoryId;
									secondCategoryIndex = lastSecondCategoryIndex;
									childCategoryAdapter.setSelectedPosition(secondCategoryIndex);
									childCategoryAdapter.notifyDataSetInvalidated();
								}
								return;
							}
							// Both ids are set here. An unchanged pair does nothing; a new pair
							// becomes the committed selection and triggers a page-one reload
							// behind the spinner.
							if (currentFirstCategoryId.equals(lastFirstCategoryId)
									&& currentSecondCategoryId.equals(lastSecondCategoryId)) {
								// 没有修改数据
							} else {
								// 修改过后记住此时选择的数据,并发起请求
								lastFirstCategoryId = currentFirstCategoryId;
								lastSecondCategoryId = currentSecondCategoryId;
								lastFirstCategoryIndex = firstCategoryIndex;
								lastSecondCategoryIndex = secondCategoryIndex;

								loadingView.showLoading();
								loadGoods(false, currentFirstCategoryId, currentSecondCategoryId);
							}
						}
					});
					categoryPopup.update();

					// A tap on the already current first-level row is ignored. Otherwise the
					// second-level list is rebuilt as "全部"/"0" followed by that category's
					// sub-categories, skipped for an entry with an empty name or id "0". The
					// second id is cleared so the change stays uncommitted until a second-level
					// row is chosen.
					rootCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position,
												long id) {
							if (currentFirstCategoryId.equals(firstCategories.get(position).getProtypeid())) {
								return;
							}
							rootCategoryAdapter.setSelectedPosition(position);
							rootCategoryAdapter.notifyDataSetInvalidated();

							SasgFirstCategoryBean bean = firstCategories.get(position);
							if (bean != null) {
								secondCategories.clear();
								secondCategories.add(new SasgSecondCategoryBean("全部", "0"));
								if (!"".equals(bean.getPtname()) && !"0".equals(bean.getProtypeid())) {
									secondCategories
											.addAll(firstCategories.get(position).getSecAssort());
								}
							}
							childCategoryAdapter = new SecondCategoryAdapter(activity, secondCategories);
							childCategoryListView.setAdapter(childCategoryAdapter);

							currentFirstCategoryId = firstCategories.get(position).getProtypeid();
							currentSecondCategoryId = "";
							firstCategoryIndex = position;
						}
					});

					// Re-tapping the current second-level row just closes the popup. A new row
					// updates the current ids, and dismissing hands the commit and reload to the
					// dismiss listener. The label becomes "first>second": for the synthetic first
					// entry, whose name is empty, it reads ">全部".
					childCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position,
												long id) {
							if (currentSecondCategoryId.equals(secondCategories.get(position).getProtypeid())) {
								categoryPopup.dismiss();
								return;
							}
							childCategoryAdapter.setSelectedPosition(position);
							childCategoryAdapter.notifyDataSetInvalidated();
							currentSecondCategoryId = secondCategories.get(position).getProtypeid();
							secondCategoryIndex = position;
							categoryPopup.dismiss();
							currentCategoryName.setText(firstCategories.get(firstCategoryIndex)
									.getPtname()
									+ ">"
									+ secondCategories.get(position).getPtname());
						}
					});
					grayLayout.setVisibility(View.VISIBLE);
				}

			}
		});
		// The gray overlay is made visible whenever the popup opens; tapping it closes the popup
		// and runs the dismiss listener.
		grayLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				categoryPopup.dismiss();
			}
		});
		// 记住上次请求的数据，当用户修改而未请求时，返回之前记住的内容
		currentFirstCategoryId = "";// 不显示null，定义为空
		currentSecondCategoryId = "0";

		lastFirstCategoryId = currentFirstCategoryId;
		lastSecondCategoryId = currentSecondCategoryId;
		currentCategoryName.setText("");
		// 加载态布局部分
		loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
		loadingView.setNoDataText("没有查到相关商品");
		loadingView.setErrorText("");
		// Retry and reload behave the same: spinner, then page one for the current selection.
		loadingView.setLoadingListener(new LoadingListener() {

			@Override
			public void onRetry() {
				// 刷新操作
				loadingView.showLoading();
				loadGoods(false, currentFirstCategoryId, currentSecondCategoryId);
			}

			@Override
			public void onReload() {
				// 刷新操作
				loadingView.showLoading();
				loadGoods(false, currentFirstCategoryId, currentSecondCategoryId);
			}
		});
		// 配置下拉刷新
		refreshLayout.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
		refreshLayout.addPtrUIHandler((in.srain.cube.views.ptr.PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(this, refreshLayout));
		// Pull-to-refresh empties the shown list before asking for page one. checkCanDoRefresh
		// allows a pull only when the content cannot scroll further up.
		refreshLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
				// 下拉刷新
				// 清空之前数据
				if (goodsList != null && !goodsList.isEmpty()) {
					goodsList.clear();
				}
				goodsAdapter.refreshData();
				loadGoods(false, currentFirstCategoryId, currentSecondCategoryId);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
				return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
			}
		});
	}

	/**
	 * Picks the query shape from the ids. ("0","0") sends no category filter. (id,"0") filters by
	 * first level only, so ("", "0") sends an empty first id. Any other pair sends both ids. The
	 * page number comes from pageNo, and results go to goodsCallback.
	 */
	private void loadGoods(Boolean isLoadMore, String firstId, String secondId) {
		this.isLoadMore = isLoadMore;
		if (!isLoadMore) {
			pageNo = 1;
		}
		// 一级分类和二级分类都是“0”时获取全部，二级为“0”时搜索一级分类下的所有商品
		if ("0".equals(firstId) && "0".equals(secondId)) {
			SellerPrefs.getInstance();
			GoodsApi.queryProducts(SellerPrefs.getStoreCode(this), "", "", "", "", "",
					String.valueOf(pageNo), "", goodsCallback);
		} else if (!"0".equals(firstId) && "0".equals(secondId)) {
			SellerPrefs.getInstance();
			GoodsApi.queryProducts(SellerPrefs.getStoreCode(this), firstId, "", "", "", "",
					String.valueOf(pageNo), "", goodsCallback);
		} else {
			SellerPrefs.getInstance();
			GoodsApi.queryProducts(SellerPrefs.getStoreCode(this), firstId, secondId, "", "", "",
					String.valueOf(pageNo), "", goodsCallback);
		}

	}

	/**
	 * 查询商品列表接口的回调
	 */
	private AjaxCallBackWrapper<SasgGoods> goodsCallback = new AjaxCallBackWrapper<SasgGoods>(this) {

		@Override
		public final void handleData(SasgGoods sasgGoods) {
			// Ends the refresh header, the footer state and the loading view before any outcome is
			// handled.
			refreshLayout.refreshComplete();
			goodsListView.resetState();
			loadingView.hideLoading();
			// A missing body or an empty return flag is treated as a failure: a load-more rolls
			// back its page, and a first-page load shows the error view.
			if (sasgGoods == null) {
				if (isLoadMore) {
					pageNo--;
					goodsListView.showErrorFooter();
				} else {
					loadingView.showError();
				}
				return;
			}
			String returnFlag = sasgGoods.getReturnFlag();
			if (TextUtils.isEmpty(returnFlag)) {
				if (isLoadMore) {
					pageNo--;
					goodsListView.showErrorFooter();
				} else {
					loadingView.showError();
				}
				return;
			}

			// Only a "Y" flag, in any letter case, is a success; any other flag takes the error
			// branch below.
			if ("Y".equalsIgnoreCase(returnFlag)) {
				// 显示商品列表
				SasgGoodsListResult productQuery = sasgGoods.getProductQuery();
				// A null result disables further paging and leaves the shown list as it was.
				if (productQuery == null) {
					goodsListView.setFooterEnabled(false);
					return;
				}
				List<SasgGoodsListBody> temarraylist = productQuery.getProductList();
				// An empty page stops load-more; on a first-page request the no-data view is
				// shown.
				if (temarraylist == null || 0 == temarraylist.size()) {
					goodsListView.setFooterEnabled(false);
					if (!isLoadMore) {
						loadingView.showNoData();
					}
					return;
				}
				// If the total does not parse, totalCount keeps its previous value, which starts
				// at 0.
				try {
					String totalCountStr = productQuery.getTotalCount();
					totalCount = Integer.parseInt(totalCountStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Ceiling division. With a page size of 10, a total of 25 gives 3 pages and a
				// total of 20 gives 2. A total of 0 gives 0 pages, so the footer is disabled.
				int maxPages;
				if (totalCount % Integer.parseInt(GoodsApi.pageSize) != 0) { // 余数不为0，则最大页数等于商品总数除以每页显示的商品数+1
					maxPages = totalCount / Integer.parseInt(GoodsApi.pageSize) + 1;
				} else {
					maxPages = totalCount / Integer.parseInt(GoodsApi.pageSize);
				}
				if (pageNo >= maxPages) {
					goodsListView.setFooterEnabled(false);
				} else {
					goodsListView.setFooterEnabled(true);
				}
				// 上拉加载跟更换二级分类共用这个，所以更换二级分类时清空之前数据
				if (!isLoadMore && goodsList != null && !goodsList.isEmpty()) {
					goodsList.clear();
				}
				goodsList.addAll(temarraylist);
				// The flag comes from the category response's pttype.
				goodsAdapter.setShowSecondLevel(showSecondLevel);
				goodsAdapter.refreshData();
				return;
			} else {
				// For a non-"Y" flag, the server's error message is also shown through
				// ErrorMessageUtils.
				loadingView.hideLoading();
				if (isLoadMore) {
					pageNo--;
					goodsListView.showErrorFooter();
				} else {
					loadingView.showError();
				}

				showTip(ErrorMessageUtils.getErrorMessage(StoreOperationHadClassifyActivity.this,
						sasgGoods.getErrorMsg()));
			}
		}

		// A transport-level failure gets the same rollback as a failed response, and the
		// pull-to-refresh header is closed.
		@Override
		public final void handleError(int errorType) {
			if (isLoadMore) {
				pageNo--;
				goodsListView.showErrorFooter();
			} else {
				loadingView.showError();
			}
			refreshLayout.refreshComplete();
		}

	};

	/**
	 * The last total parsed from a successful response; it is used only for the page limit.
	 */
	private int totalCount;

	@Override
	protected final void initViews() {
		// Second-level display stays off unless the category response reports pttype "1".
		showSecondLevel = false;
		categoryManager = new CategoryApi();
		final StoreOperationHadClassifyActivity activity = this;
		// 获取一级品类
		CategoryApi.queryFirstCategory(new AjaxCallBackWrapper<SasgFirstCategory>(this) {
			
			// Every path except a missing body or empty flag ends in a goods request, so the goods
			// list only starts loading after the categories answer.
			@Override
			public final void handleData(SasgFirstCategory category) {
				loadingView.hideLoading();
				// A missing body or empty flag returns without requesting goods.
				if (category == null || TextUtils.isEmpty(category.getReturnFlag())) {
					return;
				}
				
				if (category.getReturnFlag().equals("Y")) {
					SasgFirstCategoryResult firstAssort = category.getFirstAssort();
					if (firstAssort == null) {
						// This branch only acts while the selection is still the initial ("",
						// "0"). It re-records that pair as committed, clears the label and loads
						// goods.
						if ("".equals(activity.currentFirstCategoryId) && "0".equals(activity.currentSecondCategoryId)) {
							activity.currentFirstCategoryId = "";
							activity.currentSecondCategoryId = "0";
							activity.lastFirstCategoryId = activity.currentFirstCategoryId;
							activity.lastSecondCategoryId = activity.currentSecondCategoryId;
							activity.currentCategoryName.setText("");
							activity.loadGoods(false, activity.currentFirstCategoryId, activity.currentSecondCategoryId);
						}
						return;

					}
					List<SasgFirstCategoryBean> list = firstAssort.getList();
					String pttype = firstAssort.getPttype();
					if (!TextUtils.isEmpty(pttype) && "1".equals(pttype)) {
						activity.showSecondLevel = true;
					}
					// With no categories, all goods are loaded with ("0","0"), and the bar's click
					// listener is removed so the popup can never open.
					if (list == null || 0 == list.size()) {
						// 没有查询到分类，请求商品的一级分类，二级分类都为零
						// 没有分类的时候，分类切换的功能不显示
						activity.loadGoods(false, "0", "0");
						activity.totalCategoryLayout.setOnClickListener(null);
						return;
					} else {
						// A synthetic entry with an empty name, id "0" and a single "全部"/"0"
						// sub-item is inserted at index 0 of the list returned by getList(). The
						// popup selects this entry by default.
						activity.firstCategories = firstAssort.getList();
						// 在数据前面加个全部分类，点击搜索该一级分类下的所有商品
						List<SasgSecondCategoryBean> secAssortlistTemp = new ArrayList<SasgSecondCategoryBean>();
						secAssortlistTemp.add(new SasgSecondCategoryBean("全部", "0"));
						activity.firstCategories.add(
								0, new SasgFirstCategoryBean("", "0", secAssortlistTemp));
						activity.loadGoods(false, activity.currentFirstCategoryId, activity.currentSecondCategoryId);
					}
				} else {
					if ("".equals(activity.currentFirstCategoryId) && "0".equals(activity.currentSecondCategoryId)) {
						activity.currentFirstCategoryId = "";
						activity.currentSecondCategoryId = "0";
					    activity.lastFirstCategoryId = activity.currentFirstCategoryId;
						activity.lastSecondCategoryId = activity.currentSecondCategoryId;
						activity.currentCategoryName.setText("");
						activity.loadGoods(false, activity.currentFirstCategoryId, activity.currentSecondCategoryId);
					}
				}
			}
			
			// On a failed category request, the selection is reset to the initial pair and goods
			// are still loaded without categories.
			@Override
			public final void handleError(int errorType) {
				activity.currentFirstCategoryId = "";
				activity.currentSecondCategoryId = "0";
				activity.lastFirstCategoryId = activity.currentFirstCategoryId;
				activity.lastSecondCategoryId = activity.currentSecondCategoryId;
				activity.currentCategoryName.setText("");
				activity.loadGoods(false, activity.currentFirstCategoryId, activity.currentSecondCategoryId);
			}
			
		});
		
		// The adapter reads the goodsList instance that goodsCallback fills.
		goodsAdapter = new GoodsAdapter(this, goodsList);
		// 配置上拉加载
		goodsListView.setOnLoadMoreListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// The page is advanced before the request; goodsCallback decrements it again when
				// the load fails.
				pageNo++;
				loadGoods(true, currentFirstCategoryId, currentSecondCategoryId);
			}
		});

		goodsListView.setAdapter(goodsAdapter);
		// The footer starts enabled, and each successful response then sets it from pageNo
		// compared against the page count.
		goodsListView.setLoading(true);
		goodsListView.setFooterEnabled(true);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		goodsListView.setLayoutManager(linearLayoutManager);
		goodsListView.setAdapter(goodsAdapter);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.app_store_operation_had_classify_activity;
	}

	@Override
	public final String getPageTitle() {
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
