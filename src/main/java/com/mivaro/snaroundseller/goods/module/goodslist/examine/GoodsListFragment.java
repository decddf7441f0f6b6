/*
 * Shows a seller's goods grouped by a first-level category column, with a side drawer for
 * filtering by second-level category and sale status, pull-to-refresh, paged loading and
 * on/off-shelf actions. Each reload runs in two steps: categoryTask fetches the first-level
 * categories and restores the selection from firstCategoryIndex and secondCategoryIndex. Only then
 * does it call loadGoods, whose goodsTask fills or extends the shared goods list. Category clicks,
 * drawer completion, successful shelf changes and two event types go through refreshGoodsList,
 * which clears the list and starts the pull-to-refresh. Filter fields such as saleStatus and
 * secondCategoryCode are read only when the next goods request is built.
 */
package com.mivaro.snaroundseller.goods.module.goodslist.examine;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.loading.LoadingListener;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.refresh.PtrHeaderFactory;
import com.mivaro.snaroundseller.goods.R;
import com.mivaro.snaroundseller.goods.base.GoodsUrls;
import com.mivaro.snaroundseller.goods.common.GoodsService;
import com.mivaro.snaroundseller.goods.module.create.ui.SasgSelectCategoryActivity;
import com.mivaro.snaroundseller.goods.module.create.ui.SelectCategoryWebViewActivity;
import com.mivaro.snaroundseller.goods.module.goodslist.adapter.CategoryAdapter;
import com.mivaro.snaroundseller.goods.module.goodslist.adapter.FoodListAdapter;
import com.mivaro.snaroundseller.goods.module.goodslist.api.GoodsApi;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoods;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoodsListBody;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgGoodsListResult;
import com.mivaro.snaroundseller.goods.module.goodslist.model.SasgOnOffShelves;
import com.mivaro.snaroundseller.goods.module.goodslist.ui.SasgBatchManagementActivity;
import com.mivaro.snaroundseller.goods.module.goodslist.ui.SasgExamineActivity;
import com.mivaro.snaroundseller.goods.module.goodslist.ui.SasgGoodsSearchActivity;
import com.mivaro.snaroundseller.goods.module.shopcategory.adapter.SecondCategorySelectAdapter;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgFirstCategory;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgFirstCategoryBean;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgFirstCategoryResult;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgSecondCategoryBean;
import com.mivaro.snaroundseller.goods.module.shopcategory.sort.CategoryApi;
import com.mivaro.snaroundseller.goods.module.shopcategory.ui.SasgCategoryManagerActivity;
import com.mivaro.snaroundseller.service.event.type.ConnectEvent;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.DeviceIdHelper;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerFragment;
import com.mivaro.snaroundsellersdk.permission.ClickTracker;
import com.mivaro.snaroundsellersdk.task.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the category click callback so the first-level adapter reports taps straight to
 * onCategoryClick.
 */
public final class GoodsListFragment extends AbsSnaroundsellerFragment implements
        CategoryAdapter.OnCategoryClickListener {
    private Context context;
    private OpenplatFormLoadingView loadingView;
    private CategoryAdapter firstCategoryAdapter;
    FoodListAdapter goodsAdapter;
    private RecyclerView categoryRecycler;
    private RecyclerViewMore goodsListView;
    private PtrClassicFrameLayout ptrFrame;
    private LinearLayout llSearch, llManagementClassification, llBtnScreen;
    private RelativeLayout drawerContent;
    private ListView secondCategoryList;
    private EditText keyWordEdit;
    private TextView tvGoodsNumber, tvExamine, tvBatchButton, tvComplete, tvReset;
    private RadioGroup radioGroup;
    public DrawerLayout drawerLayout;
    /**
     * Handed to CategoryAdapter at construction and only cleared and refilled in place, never
     * reassigned, so changes show after notifyDataSetChanged.
     */
    private List<SasgFirstCategoryBean> firstCategories = new ArrayList<>();// 商品一级分类
    private String sellerId;
    /**
     * Handed to FoodListAdapter at construction and only cleared or extended in place, never
     * reassigned; GoodsActionListener reads items from it by adapter position.
     */
    List<SasgGoodsListBody> goods = new ArrayList<>();
    private CategoryApi categoryApi;
    private int scrimColor = 0x70000000;  //阴影颜色
    private String searchName = "";  //搜索名称编码
    private String searchCode = "";
    /**
     * Protype ids of the current selections. A second code of "0" is the 全部 entry, which loadGoods
     * turns into an empty second-category filter when the first code is not "0".
     */
    private String firstCategoryCode, secondCategoryCode;
    /**
     * 1-based page of the last goods request: loadGoods(false) resets it to 1, onLoadMore adds one
     * before requesting, and goodsTask takes that one back when an append fails.
     */
    int pageNo;
    private int totalCount;  //商品总数
    /**
     * Set by each loadGoods call. True means the response is appended as a next page; false means
     * it replaces the list.
     */
    private Boolean isRefresh;  //是否为加载更多
    /**
     * Kept across reloads so categoryTask can reselect the same positions after the categories are
     * fetched again. Both return to 0 on a connect event, and the second one also does on a
     * first-category click.
     */
    private int firstCategoryIndex = 0, secondCategoryIndex = 0;  //下拉刷新或者分类切换时分类下标
    private String saleStatus = "";  //销售状态  空：全部
    private String operationType; //操作类型
    private SecondCategorySelectAdapter secondCategoryAdapter;   //二级分类筛选adapter
    /**
     * Drawer list. After each category load it starts with a 全部 entry of id "0", followed by the
     * selected first category's sub-categories.
     */
    private List<SasgSecondCategoryBean> secondCategories = new ArrayList<>();
    private ImageView shareImage;


    AjaxCallBackWrapper categoryTask = new AjaxCallBackWrapper<SasgFirstCategory>(getHostActivity()) {
        @Override
        public void handleData(SasgFirstCategory result) {
            // The loading view and pull header are closed before any check, so every early return
            // below still leaves the UI idle.
            loadingView.hideLoading();
            ptrFrame.refreshComplete();
            if (result == null) {
                return;
            }
            String retCode = result.getReturnFlag();
            // A missing return flag ends silently; any flag other than Y shows the server's error
            // message instead.
            if (TextUtils.isEmpty(retCode)) {
                return;
            }
            if (!"Y".equalsIgnoreCase(retCode)) {
                showTip(getStringRes(result.getErrorMsg()));
                return;
            }
            SasgFirstCategoryResult categoryResult = result.getFirstAssort();
            if (categoryResult == null) {
                showTip(getStringRes(result.getErrorMsg()));
                return;
            }
            List<SasgFirstCategoryBean> list = categoryResult.getList();
            // An empty category list keeps the previous categories and skips the goods load.
            if (list == null || list.size() == 0) {
                return;
            }
            if (firstCategories != null && !firstCategories.isEmpty()) {
                firstCategories.clear();
            }
            firstCategories.addAll(list);
            // The stored index is clamped to the last entry: with firstCategoryIndex 5 and three
            // categories, the one at index 2 is checked. firstCategoryIndex itself is not changed.
            if (firstCategoryIndex <= firstCategories.size() - 1) { //选中当前下标的分类
                firstCategories.get(firstCategoryIndex).setChecked(true);
                firstCategoryCode = firstCategories.get(firstCategoryIndex).getProtypeid();
            } else { //选中最后一个
                firstCategories.get(firstCategories.size() - 1).setChecked(true);
                firstCategoryCode = firstCategories.get(firstCategories.size() - 1).getProtypeid();
            }
            firstCategoryAdapter.notifyDataSetChanged();
            // Same clamp as above, so firstCategory is the entry just checked.
            SasgFirstCategoryBean firstCategory = firstCategories.get(Math.min(firstCategoryIndex, firstCategories.size() - 1));
            if (firstCategory != null) {
                secondCategories.clear();
                secondCategories.add(new SasgSecondCategoryBean("全部", "0"));
                // Sub-categories are appended only when the first category has a non-empty name
                // and an id other than "0"; otherwise the drawer offers only 全部.
                if (!"".equals(firstCategory.getPtname()) && !"0".equals(firstCategory.getProtypeid())) { //一级分类有子类才添加
                    secondCategories.addAll(firstCategory.getSecAssort());
                }
            }
            // An index past the rebuilt list, e.g. 4 when only 全部 and two sub-categories exist,
            // falls back to 0 and selects 全部.
            if (secondCategoryIndex >= secondCategories.size()) {
                secondCategoryIndex = 0;
                secondCategories.get(0).setChecked(true); //选中第一个
                secondCategoryCode = secondCategories.get(0).getProtypeid();
            } else {
                secondCategories.get(secondCategoryIndex).setChecked(true);
                secondCategoryCode = secondCategories.get(secondCategoryIndex).getProtypeid();
            }
            secondCategoryAdapter.setCategories(secondCategories);
            // Goods load only after both category codes are settled, as page 1 replacing the
            // current list.
            loadGoods(false);
        }

        @Override
        public void handleError(int errorCode) {
            // On a request failure the loading view shows its error state, whose retry and reload
            // both fetch the categories again.
            loadingView.showError();
            ptrFrame.refreshComplete();
            showTip(getString(R.string.sasg_error_txt));
        }
    };
    private AjaxCallBackWrapper goodsTask = new AjaxCallBackWrapper<SasgGoods>(getHostActivity()) {
        @Override
        public void handleData(SasgGoods result) {
            ptrFrame.refreshComplete();
            goodsListView.resetState();
            if (result == null) {
                // When an append fails, pageNo is stepped back so the next load-more asks for the
                // same page again: page 3 becomes 4 before the request and returns to 3 here. A
                // failed full load leaves pageNo at 1.
                if (isRefresh) {
                    pageNo--;
                    goodsListView.showErrorFooter();
                }
                return;
            }
            String retCode = result.getReturnFlag();
            if(TextUtils.isEmpty(retCode)){
                if (isRefresh) {
                    pageNo--;
                    goodsListView.showErrorFooter();
                }
                return;
            }
            if (!"Y".equalsIgnoreCase(retCode)) {
                if (isRefresh) {
                    pageNo--;
                    goodsListView.showErrorFooter();
                }
                showTip(getStringRes(result.getErrorMsg()));
                return;
            }
            List<SasgGoodsListBody> list;
            SasgGoodsListResult goodsListResult = result.getProductQuery();
            // A missing result body or an empty product list clears the count and disables the
            // footer, but the current goods are left unchanged.
            if (goodsListResult == null) {
                tvGoodsNumber.setText("");
                goodsListView.setFooterEnabled(false);
                return;
            }
            list = goodsListResult.getProductList();
            if (list == null || list.size() == 0) {
                tvGoodsNumber.setText("");
                goodsListView.setFooterEnabled(false);
                return;
            }
            // If the total fails to parse, totalCount keeps its value from the previous response,
            // which is 0 before any response, and the page count and label use that value.
            try {
                String totalString = goodsListResult.getTotalCount();
                totalCount = Integer.parseInt(totalString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int totalPage;
            // Ceiling division by the page size: 45 goods at 20 per page gives 45 / 20 + 1 = 3
            // pages, and 40 goods give exactly 2.
            totalPage = totalCount % Integer.parseInt(GoodsApi.pageSize) != 0 ? totalCount / Integer.parseInt(GoodsApi.pageSize) + 1 : totalCount / Integer.parseInt(GoodsApi.pageSize);
            // The footer stays enabled only while pages remain after pageNo; on page 3 of 3 it is
            // turned off.
            if (pageNo >= totalPage) {
                goodsListView.setFooterEnabled(false);
            } else {
                goodsListView.setFooterEnabled(true);
            }
            // A full load replaces the list, and a load-more appends to it.
            if (!isRefresh) {
                if (goods != null && !goods.isEmpty()) {
                    goods.clear();
                }
            }
            goods.addAll(list);
            goodsAdapter.notifyDataSetChanged();
            try {
                // A missing format resource only skips the count label, because the list has
                // already been updated above.
                String totalGoodsString = String.format(getResources().getString(R.string.sasg_number_goods), totalCount);
                tvGoodsNumber.setText(totalGoodsString);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleError(int errorCode) {
            // Same page rollback as in handleData; the loading view's state is left as it is here.
            if (isRefresh) {
                pageNo--;
                goodsListView.showErrorFooter();
            }
            ptrFrame.refreshComplete();
            showTip(getString(R.string.sasg_error_txt));
        }
    };

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.sasg_fragment_goods_list, null);
    }

    @Override
    protected void initViews() {
        // The host activity stored here is used later for preferences, adapters and the device id
        // lookup, so initData depends on it being set.
        context = getActivity();
        tvGoodsNumber = (TextView) rootView.findViewById(R.id.tv_number);
        keyWordEdit = (EditText) rootView.findViewById(R.id.tv_key_word);
        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.id_drawerlayout);
        drawerContent = (RelativeLayout) rootView.findViewById(R.id.sasg_dl);
        categoryRecycler = (RecyclerView) rootView.findViewById(R.id.rlv_category);
        goodsListView = (RecyclerViewMore) rootView.findViewById(R.id.rlv_foods);
        ptrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        llSearch = (LinearLayout) rootView.findViewById(R.id.ll_search);
        llManagementClassification = (LinearLayout) rootView.findViewById(R.id.ll_management_classification);
        radioGroup = (RadioGroup) rootView.findViewById(R.id.sasg_radio_group);
        secondCategoryList = (ListView) rootView.findViewById(R.id.rv_second_category); //二级分类列表
        tvExamine = (TextView) rootView.findViewById(R.id.tv_examine);
        tvBatchButton = (TextView) rootView.findViewById(R.id.tv_btn_batch);
        llBtnScreen = (LinearLayout) rootView.findViewById(R.id.ll_btn_screen);
        tvComplete = (TextView) rootView.findViewById(R.id.tv_complete);
        tvReset = (TextView) rootView.findViewById(R.id.tv_reset);
        shareImage = (ImageView) rootView.findViewById(R.id.share_bottom);

        // Each view gets its own ClickListener instance. onClick dispatches only on the view id,
        // so the instances share no state.
        tvExamine.setOnClickListener(new ClickListener());
        tvBatchButton.setOnClickListener(new ClickListener());
        llBtnScreen.setOnClickListener(new ClickListener());
        tvComplete.setOnClickListener(new ClickListener());
        llSearch.setOnClickListener(new ClickListener());
        llManagementClassification.setOnClickListener(new ClickListener());
        keyWordEdit.setOnClickListener(new ClickListener());
        tvReset.setOnClickListener(new ClickListener());
        shareImage.setOnClickListener(new ClickListener());
        // A new sale status only updates saleStatus. It takes effect on the next goods request,
        // such as the one the drawer's complete button starts.
        radioGroup.setOnCheckedChangeListener(checkedListener);
        drawerLayout.setScrimColor(scrimColor);

        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setNoDataText(getString(R.string.sasg_no_data_error));
        loadingView.setErrorText(getString(R.string.sasg_no_data_error));

        // Both reload and retry restart from the category request, which in turn loads the goods.
        loadingView.setLoadingListener(new LoadingListener() {
            @Override
            public void onReload() {
                loadingView.showLoading();
                CategoryApi.queryFirstCategory(categoryTask);
            }

            @Override
            public void onRetry() {
                loadingView.showLoading();
                CategoryApi.queryFirstCategory(categoryTask);
            }
        });
        // Picking a sub-category only moves the checked flag and records its id and index; the
        // goods reload when the drawer is completed.
        secondCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (SasgSecondCategoryBean sasgSecondCategoryBean : secondCategories) {
                    sasgSecondCategoryBean.setChecked(false);
                }
                secondCategories.get(position).setChecked(true);
                secondCategoryCode = secondCategories.get(position).getProtypeid();
                secondCategoryIndex = position;
                secondCategoryAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        categoryApi = new CategoryApi();
        // The seller id is the store code from preferences. It goes into every goods and shelf
        // request and into the detail and edit URLs.
        sellerId = SellerPrefs.getInstance().getStoreCode(context);
        CategoryApi.queryFirstCategory(categoryTask);
        LinearLayoutManager firstLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager goodsLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        categoryRecycler.setLayoutManager(firstLayoutManager);
        goodsListView.setLayoutManager(goodsLayoutManager);

        firstCategoryAdapter = new CategoryAdapter(context, firstCategories);
        firstCategoryAdapter.setOnCategoryClickListener(this);
        categoryRecycler.setAdapter(firstCategoryAdapter);

        goodsAdapter = new FoodListAdapter(context, goods);
        goodsListView.setLoading(true);
        //ptr下拉刷新
        ptrFrame.setHeaderView((View) PtrHeaderFactory.getInstance().createHeader(context, ptrFrame));
        ptrFrame.addPtrUIHandler((in.srain.cube.views.ptr.PtrUIHandler) PtrHeaderFactory.getInstance().createHeader(context, ptrFrame));
        ptrFrame.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Uses the library's default rule, so a pull starts only when the content cannot
                // scroll further up.
                return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull clears the shown goods and fetches the categories again; categoryTask
                // then loads page 1.
                if (goods != null && !goods.isEmpty()) {
                    goods.clear();
                }
                goodsAdapter.notifyDataSetChanged();
                CategoryApi.queryFirstCategory(categoryTask);
            }
        });
        //加载更多的listener
        goodsListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageNo is raised before the request, and goodsTask lowers it again if that page
                // fails.
                pageNo++;
                loadGoods(true);
            }
        });
        goodsListView.setAdapter(goodsAdapter);
        goodsAdapter.setListener(new GoodsActionListener());

        // The same secondCategories list backs this adapter and is passed to setCategories again
        // after each category load.
        secondCategoryAdapter = new SecondCategorySelectAdapter(secondCategories, getActivity());
        secondCategoryList.setAdapter(secondCategoryAdapter);
    }

    /**
     * Records whether this request appends and restarts at page 1 for a full load. With a first
     * code other than "0" and 全部 selected, the second code is sent empty so the whole first
     * category is queried; otherwise the selected second code is sent as is. Every request reports
     * to goodsTask.
     */
    private void loadGoods(final Boolean isRefresh) {
        this.isRefresh = isRefresh;
        if (!isRefresh) {
            pageNo = 1;
        }
        if (!"0".equals(firstCategoryCode) && "0".equals(secondCategoryCode)) {
            GoodsApi.queryProducts(sellerId, firstCategoryCode, "", saleStatus, searchName, searchCode, String.valueOf(pageNo), "", goodsTask);
        } else {
            GoodsApi.queryProducts(sellerId, firstCategoryCode, secondCategoryCode, saleStatus, searchName, searchCode, String.valueOf(pageNo), "", goodsTask);
        }
    }

    @Override
    public void onCategoryClick(int position) {
        // The guard skips unchecking when the stored index no longer fits the current list.
        if (firstCategoryIndex <= firstCategories.size() - 1) {
            firstCategories.get(firstCategoryIndex).setChecked(false);
        }
        firstCategories.get(position).setChecked(true);
        firstCategoryCode = firstCategories.get(position).getProtypeid();
        firstCategoryIndex = position;
        // A new first category has different sub-categories, so the drawer selection returns to
        // the first entry on the coming reload.
        secondCategoryIndex = 0;
        firstCategoryAdapter.notifyDataSetChanged();
        tvGoodsNumber.setText("");
        // Goes through the pull-to-refresh, which fetches the categories again and then loads page
        // 1 for the new code.
        refreshGoodsList();
    }


    /**
     * Empties the visible list at once, then posts autoRefresh to ptrFrame's message queue so it
     * runs after the current callback returns. The refresh reaches onRefreshBegin, which reloads
     * the categories and then the goods.
     */
    private void refreshGoodsList() {
        if (goods != null && !goods.isEmpty()) {
            goods.clear();
        }
        goodsAdapter.notifyDataSetChanged();
        ptrFrame.post(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        });
    }

    /**
     * 商品相关事件：刷新商品列表或重新加载分类
     */
    public void onSuningEvent(final GoodsService eventbus) {
        // These event types reload through the pull-to-refresh animation.
        if (eventbus.type == 2011 || eventbus.type == 100006) {
            refreshGoodsList();
        }
        // These types also reload from the categories, but call the request directly without
        // showing the pull header.
        if (eventbus.type == 2001 || eventbus.type == 2002) {
            if (goods != null && !goods.isEmpty()) {
                goods.clear();
            }
            goodsAdapter.notifyDataSetChanged();
            CategoryApi.queryFirstCategory(categoryTask);
        }
    }

    /**
     * Resets everything: both category selections return to the first entries, the shown lists and
     * count are cleared, and the store code is read again before the categories are fetched.
     */
    public void onSuningEvent(final ConnectEvent eventBus) {
        if (firstCategories != null && !firstCategories.isEmpty()) {
            firstCategories.clear();
        }
        firstCategoryAdapter.notifyDataSetChanged();
        if (goods != null && !goods.isEmpty()) {
            goods.clear();
        }
        goodsAdapter.notifyDataSetChanged();
        tvGoodsNumber.setText("");
        firstCategoryIndex = 0;
        secondCategoryIndex = 0;
        sellerId = SellerPrefs.getInstance().getStoreCode(context);
        CategoryApi.queryFirstCategory(categoryTask);
    }

    private final class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_examine) {
                ClickTracker.trackClick(getString(R.string.snaroundseller_UCTH004), getString(R.string.snaroundseller_UCTH004001),getString(R.string.snaroundseller_UCTH0040010201));
                startPage(SasgExamineActivity.class);  //跳转到新建审核页面
            } else if (id == R.id.tv_btn_batch) {
                Bundle bundle = new Bundle();
                // The batch page receives the current sale status and first category code, but not
                // the second category.
                bundle.putString("saleStatus", saleStatus);
                bundle.putString("classifyCode", firstCategoryCode);
                startPage(SasgBatchManagementActivity.class, bundle);
            } else if (id == R.id.ll_btn_screen) { //筛选侧边栏滑动
                if (drawerLayout.isDrawerOpen(drawerContent)) {
                    drawerLayout.closeDrawer(drawerContent);
                } else {
                    drawerLayout.openDrawer(drawerContent);
                }
            } else if (id == R.id.tv_complete) { //筛选完成
                // Closing the drawer and reloading is what applies the sale status and
                // sub-category picked inside it.
                drawerLayout.closeDrawer(drawerContent);
                refreshGoodsList();
            } else if (id == R.id.tv_reset) { //筛选重置
                // Checking this button fires checkedListener, which sets saleStatus from that
                // button's label. The sub-category returns to the first entry, which is 全部 after
                // any category load, and nothing reloads until complete is pressed.
                radioGroup.check(R.id.btn_new_examine);
                for (SasgSecondCategoryBean sasgSecondCategoryBean : secondCategories) {
                    sasgSecondCategoryBean.setChecked(false);
                }
                if (!secondCategories.isEmpty()) {
                    secondCategories.get(0).setChecked(true);
                    secondCategoryCode = secondCategories.get(0).getProtypeid();
                }
                secondCategoryIndex = 0;
                secondCategoryAdapter.notifyDataSetChanged();
            } else if (id == R.id.ll_search || id == R.id.tv_key_word) { // 跳转到商品搜索页
                startPage(SasgGoodsSearchActivity.class);
            } else if (id == R.id.ll_management_classification) {
                startPage(SasgCategoryManagerActivity.class);
            } else if (id == R.id.share_bottom) {
                ClickTracker.trackClick(getString(R.string.snaroundseller_UCTH004),
                        getString(R.string.snaroundseller_UCTH004001),
                        getString(R.string.snaroundseller_UCTH0040010101));
                startPage(SasgSelectCategoryActivity.class);
            }
        }
    }

    RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The status comes from the checked button's label rather than its id: the off-shelf
            // label gives "2" and any other label gives "1".
            RadioButton radioButton = (RadioButton) rootView.findViewById(radioGroup.getCheckedRadioButtonId());
            String radioText = radioButton.getText().toString();
            if (getString(R.string.sasg_off_shelf).equals(radioText)) {
                saleStatus = "2";
            } else {
                saleStatus = "1";
            }
        }
    };

    private final class GoodsActionListener implements FoodListAdapter.FoodListAdapterListener {

        @Override
        public void onItemClick(int position) {
            try {
                // Any exception while building the URL, including a position outside goods, is
                // caught and printed, so the tap then opens nothing.
                SasgGoodsListBody goodsBody = goods.get(position);
                if (goodsBody == null) {
                    return;
                }
                String productCode = goodsBody.getProductCode();
                String directionCode = goodsBody.getCategorySign();
                String categoryCode = goodsBody.getCategoryCode();
                String baseUrl = GoodsUrls.productDetailUrl;
                // String.format consumes arguments in order, so categoryCode, directionCode,
                // sellerId and serviceCode have to match the base URL's placeholders in that
                // order, which leaves productCode for the placeholder appended here.
                baseUrl = baseUrl + "&productCode=%s";
                String serviceCode = DeviceIdHelper.getDeviceId(context);
                if (!TextUtils.isEmpty(serviceCode)) {
                    // A '#' would begin the URL fragment, so it is replaced by '-' before the id
                    // goes into the query; a null or empty id is passed on unchanged.
                    serviceCode = serviceCode.replace("#", "-");
                }
                String jumpUrl = String.format(baseUrl, categoryCode, directionCode, sellerId, serviceCode, productCode);
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.sasg_goods_detail_page));
                bundle.putString("url", jumpUrl);
                startPage(SelectCategoryWebViewActivity.class, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onEditClick(int position) {
            // Same URL building as onItemClick, but with the edit URL and the edit page title.
            try {
                SasgGoodsListBody goodsBody = goods.get(position);
                if (goodsBody == null) {
                    return;
                }
                String productCode = goodsBody.getProductCode();
                String directionCode = goodsBody.getCategorySign();
                String categoryCode = goodsBody.getCategoryCode();
                String baseUrl = GoodsUrls.productEditUrl;
                baseUrl = baseUrl + "&productCode=%s";
                String serviceCode = DeviceIdHelper.getDeviceId(context);
                if (!TextUtils.isEmpty(serviceCode)) {
                    serviceCode = serviceCode.replace("#", "-");
                }
                String jumpUrl = String.format(baseUrl, categoryCode, directionCode, sellerId, serviceCode, productCode);
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.sasg_goods_edit_page));
                bundle.putString("url", jumpUrl);
                startPage(SelectCategoryWebViewActivity.class, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 上下架
         */
        @Override
        public void onOffShelfClick(final int position, String onOrOffShelf) {
            // onOrOffShelf is the button's current label. Matching the on-shelf label sets
            // operationType to "1", and anything else sets it to "2"; the field is read when the
            // dialog is confirmed.
            String buttonText = onOrOffShelf;
            String dialogContent = String.format(getResources().getString(R.string.sasg_on_or_off), buttonText);
            if (getString(R.string.sasg_on_shelf).equals(buttonText)) {
                operationType = "1";
            } else {
                operationType = "2";
            }
            // The first listener has an empty body; only the second one sends a request.
            showDialog(dialogContent, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request takes a list of product maps, which here holds one
                            // entry. The product is looked up by position at the moment confirm is
                            // pressed.
                            List<Map<String, String>> list = new ArrayList<>();
                            Map<String, String> maps = new HashMap<>();
                            String commodityId = goods.get(position).getProductCode();
                            maps.put("productCode", commodityId);
                            maps.put("operationType", operationType);
                            list.add(maps);
                            GoodsApi.updateShelves(context, sellerId, list, shelvesTask);
                        }
                    }
            );
        }
    }

    /**
     * On success this shows a tip and reloads through the pull-to-refresh so the changed status
     * appears; a missing result or return flag ends silently.
     */
    private AjaxCallBackWrapper shelvesTask = new AjaxCallBackWrapper<SasgOnOffShelves>(getHostActivity()) {
        @Override
        public void handleData(SasgOnOffShelves result) {
            if (result == null) {
                return;
            }
            String retCode = result.getReturnFlag();
            if (TextUtils.isEmpty(retCode)) {
                return;
            }
            if ("Y".equalsIgnoreCase(retCode)) {
                showTip(getString(R.string.sasg_success_operation));
                refreshGoodsList();
            } else {
                showTip(getStringRes(result.getErrorMsg()));
            }
        }

        @Override
        public void handleError(int errorCode) {
            showTip(getString(R.string.sasg_error_txt));
        }
    };

    @Override
    public String getPageTitle() {
        return getString(R.string.snaroundseller_fragment_good_manager);
    }

    @Override
    public String getPageId() {
        // The same string is passed as the first tracking argument in ClickListener.
        return getString(R.string.snaroundseller_UCTH004);
    }
}
