/*
 * Drives the goods tab fragment, the batch-management screen and the goods search screen through
 * Robolectric against an in-process BackendServer. Each test checks what the screen shows and what
 * the server's data rows and recorded calls hold afterwards. The server's replies arrive on the
 * main looper, so every wait goes through GoodsStandIn.until, which steps the looper and the clock
 * until a condition holds. Tests that replace a server handler register GoodsEndpoints again in a
 * finally block, so later tests get the usual handlers back.
 */
package com.mivaro.snaroundseller.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivaro.snaroundseller.goods.module.goodslist.examine.GoodsListFragment;
import com.mivaro.snaroundseller.goods.module.goodslist.ui.SasgBatchManagementActivity;
import com.mivaro.snaroundseller.goods.module.goodslist.ui.SasgGoodsSearchActivity;
import com.mivaro.snaroundseller.goods.module.shopcategory.ui.SasgCategoryManagerActivity;
import com.mivaro.snaroundseller.orders.OrderStandIn;
import com.mivaro.snaroundseller.promotion.PromoStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import in.srain.cube.views.ptr.PtrFrameLayout;

import backend.BackendServer;
import backend.Data;
import backend.GoodsEndpoints;
import backend.Reply;

/**
 * Goods tab jobs from GoodsListFragment and the batch and search screens against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class GoodsListJobsTest {

    /**
     * Set in setUp; tests read its data tables and its calls recorded per path, and some replace a
     * path's handler with handle.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // Taken before each test because several tests insert, remove or change rows in
        // server.data.
        server = PromoStandIn.reset();
    }

    /**
     * Returns the tab's goods list only once 橙汁, the second of the two first-category goods, is
     * shown, so callers never read a half-bound list.
     */
    private static View list(GoodsListFragment tab) {
        final View list = tab.getView().findViewById(R.id.rlv_foods);
        GoodsStandIn.until(() -> GoodsStandIn.shown(list).contains("橙汁"));
        return list;
    }

    @Test
    public void showsTheFirstCategoryGoodsWithTheirCount() {
        GoodsListFragment tab = GoodsStandIn.host(new GoodsListFragment());
        // Each row adds its non-empty visible TextViews in order: name, stock, price label, price,
        // then the 编辑 and 下架 buttons; shown() skips hidden and empty text, so this comparison is
        // exact.
        assertEquals("可乐\n库存 120\n售价：￥\n3.00\n编辑\n下架\n橙汁\n库存 40\n售价：￥\n9.90\n编辑\n下架\n", GoodsStandIn.shown(list(tab)));
        // The count line reports the two goods of the selected first category.
        assertEquals("共2件商品", ((TextView) tab.getView().findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void theScreeningAndCategoryEntriesOpenTheDrawerAndTheCategoryPage() {
        GoodsListFragment tab = GoodsStandIn.host(new GoodsListFragment());
        list(tab);
        GoodsStandIn.click(tab.getView(), "筛选");
        // the drawer slides in as the screen draws its frames
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Each poll draws the root view into the 1×1 canvas before asking isDrawerOpen, so the
        // slide gets frames to run on while until() steps the looper and clock.
        GoodsStandIn.until(() -> {
            tab.getView().getRootView().draw(frame);
            return tab.drawerLayout.isDrawerOpen(tab.getView().findViewById(R.id.sasg_dl));
        });
        GoodsStandIn.click(tab.getView(), "分类管理");
        // getNextStartedActivity reads the intent recorded by the shadow; the category page is
        // never really launched.
        assertEquals(SasgCategoryManagerActivity.class.getName(), shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProductTakenOffTheShelfShowsOffOnTheNextList() {
        GoodsListFragment tab = GoodsStandIn.host(new GoodsListFragment());
        final View list = list(tab);
        // The off-shelf button of the 可乐 row opens a two-button dialog, which confirm() answers
        // with its right button.
        GoodsStandIn.row(list, "可乐").findViewById(R.id.btn_off_shelf).performClick();
        GoodsStandIn.confirm(tab.getActivity());
        // The row is looked up again on each poll because the list is rebound after the reply, and
        // the rebound row offers 上架 in place of 下架.
        GoodsStandIn.until(() -> GoodsStandIn.row(list, "可乐") != null && GoodsStandIn.shown(GoodsStandIn.row(list, "可乐")).contains("上架"));
        assertEquals("操作成功", GoodsStandIn.toast());
        // In these tests saleStatus 2 marks goods off the shelf and 1 marks goods on it, as the
        // batch test below shows.
        assertEquals("2", server.data.find("goodsProducts", "productCode", "P0001").get("saleStatus").getAsString());
    }

    @Test
    public void batchOnShelfPutsTheStockedGoodsOnAndKeepsZeroStockOff() {
        // Opens the batch screen on the off-shelf goods (saleStatus 2) of category PT200.
        Intent intent = new Intent().putExtra("saleStatus", "2").putExtra("classifyCode", "PT200");
        SasgBatchManagementActivity batch = Robolectric.buildActivity(SasgBatchManagementActivity.class, intent).setup().get();
        final View list = batch.findViewById(R.id.rv_list);
        GoodsStandIn.until(() -> GoodsStandIn.shown(list).contains("纸巾"));
        // ll_batch_all selects every listed row before btn_confirm_off is pressed; the data checks
        // below show which products changed.
        batch.findViewById(R.id.ll_batch_all).performClick();
        batch.findViewById(R.id.btn_confirm_off).performClick();
        GoodsStandIn.confirm(batch);
        GoodsStandIn.until(() -> GoodsStandIn.toast() != null);
        // One of the selected products cannot be changed, so the reply yields the partial-failure
        // toast and not 操作成功.
        assertEquals("部分商品操作失败", GoodsStandIn.toast());
        // P0003 went on the shelf (1), while P0004 stayed off (2).
        assertEquals("1", server.data.find("goodsProducts", "productCode", "P0003").get("saleStatus").getAsString());
        assertEquals("2", server.data.find("goodsProducts", "productCode", "P0004").get("saleStatus").getAsString());
        // The off-shelf list drops 薯片, the product that went on, and keeps 纸巾, which stayed off.
        GoodsStandIn.until(() -> !GoodsStandIn.shown(list).contains("薯片"));
        assertTrue(GoodsStandIn.shown(list).contains("纸巾"));
    }

    @Test
    public void searchFindsGoodsByNameAndTellsWhenNothingMatches() {
        SasgGoodsSearchActivity search = PromoStandIn.start(SasgGoodsSearchActivity.class);
        EditText keyword = (EditText) search.findViewById(R.id.ed_order_search);
        keyword.setText("薯片");
        // onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search key
        // would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        PromoStandIn.waitText(search.findViewById(R.id.rv_order_search), "薯片");
        keyword.setText("牛奶");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View loading = search.findViewById(R.id.loading_view);
        // A search with no match leaves no new row to wait for, so the wait is on the second
        // recorded query; settle() then lets its reply reach the screen.
        GoodsStandIn.until(() -> server.calls("o2oweb/gateway/product/product/query").size() == 2);
        GoodsStandIn.settle();
        // With nothing found, the loading view shows the empty-result text.
        assertEquals("没有找到相关商品\n", GoodsStandIn.shown(loading));
        // The second request carries the new keyword, so the empty result comes from the 牛奶 query
        // and not a stale one.
        assertEquals("牛奶", server.calls("o2oweb/gateway/product/product/query").get(1).json().get("productName").getAsString());
    }

    @Test
    public void aSearchedProductScrolledIntoViewGoesOffTheShelf() {
        // Adds eight copies of P0001 named 饼干 1 to 饼干 8 with codes P0101 to P0108; for example, i
        // = 8 gives P0108.
        for (int i = 1; i <= 8; i++) {
            JsonObject product = server.data.find("goodsProducts", "productCode", "P0001").deepCopy();
            product.addProperty("productCode", "P010" + i);
            product.addProperty("productName", "饼干 " + i);
            product.addProperty("cmTitle", "饼干 " + i);
            server.data.insert("goodsProducts", product);
        }
        SasgGoodsSearchActivity search = PromoStandIn.start(SasgGoodsSearchActivity.class);
        EditText keyword = (EditText) search.findViewById(R.id.ed_order_search);
        keyword.setText("饼干");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView list = (RecyclerView) search.findViewById(R.id.rv_order_search);
        // The wait on 饼干 8 makes sure all eight results are bound before scrolling.
        PromoStandIn.waitText(list, "饼干 8");
        // the last row, scrolled into view, is no longer the list's child at its position
        list.scrollToPosition(7);
        GoodsStandIn.until(() -> GoodsStandIn.row(list, "饼干 8") != null && list.getChildCount() < 8);
        GoodsStandIn.row(list, "饼干 8").findViewById(R.id.btn_off_shelf).performClick();
        GoodsStandIn.confirm(search);
        GoodsStandIn.until(() -> "操作成功".equals(GoodsStandIn.toast()));
        // P0108 is the code given to 饼干 8 when i was 8.
        assertEquals("2", server.data.find("goodsProducts", "productCode", "P0108").get("saleStatus").getAsString());
        // After the list refreshes, the row for 饼干 8 is found again and now offers 上架.
        GoodsStandIn.until(() -> GoodsStandIn.row(list, "饼干 8") != null && GoodsStandIn.shown(GoodsStandIn.row(list, "饼干 8")).contains("上架"));
    }

    @Test
    public void aRefusedLoadMoreAsksForTheSamePageAgainAndShowsItsGoods() {
        // Adds ten copies of P0001 titled 雪碧 1 to 雪碧 10; "P020" + 10 gives the code P02010. Copies
        // keep P0001's category, so the first category then holds 12 goods.
        for (int i = 1; i <= 10; i++) {
            JsonObject product = server.data.find("goodsProducts", "productCode", "P0001").deepCopy();
            product.addProperty("productCode", "P020" + i);
            product.addProperty("cmTitle", "雪碧 " + i);
            server.data.insert("goodsProducts", product);
        }
        GoodsListFragment tab = GoodsStandIn.host(new GoodsListFragment());
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.rlv_foods);
        // 10 goods and the load-more footer
        GoodsStandIn.until(() -> list.getAdapter().getItemCount() == 11);
        // The helper refuses one load-more request; the retry must ask again for page 2 rather
        // than skip to page 3.
        assertEquals("2", GoodsStandIn.pageAskedAgainAfterARefusedLoad(server, "o2oweb/gateway/product/product/query", list));
        // 13 items are the first page's 10 goods, the 2 goods of page 2 and the footer.
        GoodsStandIn.until(() -> list.getAdapter().getItemCount() == 13);
    }

    @Test
    public void resetInTheDrawerAfterTheCategoriesWereRefusedKeepsTheScreen() {
        // The first-category query now fails, so the tab loads without its categories.
        server.handle("o2oweb/gateway/storeManage/firstAssort/query", (call, data) -> Reply.fail("assort.query.fail", "分类查询失败"));
        try {
            GoodsListFragment tab = GoodsStandIn.host(new GoodsListFragment());
            // The failure toast shows the tab has handled the refused category reply before reset
            // is tapped.
            GoodsStandIn.until(() -> GoodsStandIn.toast() != null);
            tab.getView().findViewById(R.id.tv_reset).performClick();
            // Reset leaves the screen on the btn_new_examine choice rather than failing on the
            // missing categories.
            assertTrue(((RadioButton) tab.getView().findViewById(R.id.btn_new_examine)).isChecked());
        } finally {
            // Registering GoodsEndpoints again restores the normal handlers even when an assertion
            // above throws.
            new GoodsEndpoints().register(server);
        }
    }

    @Test
    public void whenTheFilteredSubcategoryIsGoneTheRefreshedListShowsAllOfItsCategory() {
        GoodsListFragment tab = GoodsStandIn.host(new GoodsListFragment());
        list(tab);
        String query = "o2oweb/gateway/product/product/query";
        // 果汁 is a subcategory chip in the drawer; tv_complete applies it and triggers a second
        // goods query.
        GoodsStandIn.click(tab.getView(), "果汁");
        tab.getView().findViewById(R.id.tv_complete).performClick();
        GoodsStandIn.until(() -> server.calls(query).size() == 2);
        // The filtered query asks for the 果汁 subcategory, PT120.
        assertEquals("PT120", Data.text(server.calls(query).get(1).json(), "secondClassifyCode"));
        // Removing PT120 from the store's categories makes the next refresh find that the filtered
        // subcategory is gone.
        server.data.remove("shopCategories", "protypeid", "PT120");
        // pulled again once the last refresh has ended
        PtrFrameLayout pull = (PtrFrameLayout) tab.getView().findViewById(R.id.list_view_frame);
        // autoRefresh is called on every poll until a third query is recorded, since a single call
        // made while the previous refresh is still ending may not start a new one.
        GoodsStandIn.until(() -> {
            pull.autoRefresh();
            return server.calls(query).size() == 3;
        });
        // the drawer now shows 全部 checked, and the list asks for it
        assertEquals("", Data.text(server.calls(query).get(2).json(), "secondClassifyCode"));
    }
}
