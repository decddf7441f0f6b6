/*
 * Tests goods audit lists and shop category screens in Robolectric against the BackendServer.
 * Before each test the server's store record is switched to pttype 0. Screens are started through
 * PromoStandIn, and GoodsStandIn.until waits for the server data or the views to change. The tests
 * check both the calls recorded on the server and the records found by category(). The paging
 * tests grow the audit table with copies of AP0001 so that a second page exists.
 */
package com.mivaro.snaroundseller.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mivaro.snaroundseller.goods.module.goodslist.examine.AuditFragment;
import com.mivaro.snaroundseller.goods.module.goodslist.examine.SasgExamineFragment;
import com.mivaro.snaroundseller.goods.module.goodslist.ui.SasgExamineActivity;
import com.mivaro.snaroundseller.goods.module.goodslist.ui.SasgExamineUpdateDetailActivity;
import com.mivaro.snaroundseller.goods.module.shopcategory.sort.CategoryDragCallback;
import com.mivaro.snaroundseller.goods.module.shopcategory.ui.SasgCategoryManagerActivity;
import com.mivaro.snaroundseller.goods.module.shopcategory.ui.SasgCategoryModifyActivity;
import com.mivaro.snaroundseller.goods.module.shopcategory.ui.SasgFirstCategorySortActivity;
import com.mivaro.snaroundseller.goods.module.shopcategory.ui.SasgSelectShopCategoryActivity;
import com.mivaro.snaroundseller.orders.OrderStandIn;
import com.mivaro.snaroundseller.promotion.PromoStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.Data;

/**
 * Goods audits and shop categories against the back-end stand-in; the store
 * classifies by hand (pttype 0), the mode in which categories can be edited.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class GoodsCategoryJobsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = PromoStandIn.reset();
        // pttype "0" on the goodsStore object is the hand-classified mode named in the class
        // comment, set before any screen loads the store.
        server.data.object("goodsStore").addProperty("pttype", "0");
    }

    /**
     * Returns the category record with that ptname, or null once it is gone; the tests wait on
     * this for deletes and creates.
     */
    private JsonObject category(String name) {
        return server.data.find("shopCategories", "ptname", name);
    }

    @Test
    public void auditTabsListTheirGoodsAndARowOpensItsDetailPage() {
        SasgExamineActivity audits = PromoStandIn.start(SasgExamineActivity.class);
        View root = audits.getWindow().getDecorView();
        PromoStandIn.waitText(root, "苏打水 500ml");
        // a person taps the row once it is laid out: let the next frame lay the list out
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        GoodsStandIn.click(root, "苏打水 500ml");
        // The row opens a web page whose url carries the seeded AP0001 record's category code,
        // apply code and audit status 00.
        String url = shadowOf(audits).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.contains("detail.htm?categoryCode=R010103") && url.endsWith("&applyCode=AP0001&auditStatus=00"));
        ((ViewPager) audits.findViewById(R.id.vp_examine)).setCurrentItem(2);
        // Page index 2 is the third tab, which lists a different audit.
        PromoStandIn.waitText(root, "薯片 原味");
    }

    @Test
    public void aRefusedLoadMoreOfAuditsAsksForTheSamePageAgainAndShowsThem() {
        for (int i = 1; i <= 11; i++) {
            JsonObject audit = server.data.find("goodsAudits", "applyCode", "AP0001").deepCopy();
            audit.addProperty("applyCode", "AP01" + i);
            audit.addProperty("productName", "气泡水 " + i);
            // Copies with the codes AP011 to AP0111 give the 00 list more than one page of 10.
            server.data.insert("goodsAudits", audit);
        }
        // both audit lists (the tab and the examine page's fragment) page the same way
        for (android.app.Fragment tab : new android.app.Fragment[] {AuditFragment.newInstance("00"), SasgExamineFragment.newInstance("00")}) {
            RecyclerView list = (RecyclerView) GoodsStandIn.host(tab).getView().findViewById(R.id.rv_list);
            // 10 audits and the load-more footer
            GoodsStandIn.until(() -> list.getAdapter().getItemCount() == 11);
            // The helper refuses the load-more call and returns the page number asked for on the
            // retry; "2" means the same second page is asked for again.
            assertEquals("2", GoodsStandIn.pageAskedAgainAfterARefusedLoad(server, "o2oweb/gateway/product/cmAuditList/query", list));
            // Once the retry succeeds, the second page's rows are added, taking the count from 11
            // to 13.
            GoodsStandIn.until(() -> list.getAdapter().getItemCount() == 13);
        }
    }

    @Test
    public void auditsReviewedWhileScrollingLeaveTheLoadedOnesShown() {
        for (int i = 1; i <= 11; i++) {
            JsonObject audit = server.data.find("goodsAudits", "applyCode", "AP0001").deepCopy();
            audit.addProperty("applyCode", "AP01" + i);
            server.data.insert("goodsAudits", audit);
        }
        // host attaches the fragment and returns it with its view created.
        AuditFragment tab = GoodsStandIn.host(AuditFragment.newInstance("00"));
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.rv_list);
        GoodsStandIn.until(() -> list.getAdapter().getItemCount() == 11);
        // three are reviewed meanwhile: the second page comes back empty
        for (int i = 1; i <= 3; i++) {
            // Removing AP011 to AP013 leaves fewer than 10 audits past the first page, so the
            // second page comes back empty.
            server.data.remove("goodsAudits", "applyCode", "AP01" + i);
        }
        // Scrolling to the last item, the load-more footer, makes the list ask for the second
        // page.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        GoodsStandIn.until(() -> server.calls("o2oweb/gateway/product/cmAuditList/query").size() == 2);
        GoodsStandIn.settle();
        assertEquals(View.GONE, tab.getView().findViewById(R.id.loading_view).getVisibility());
        // The empty page adds nothing, so the count stays at 11, and the loading view is expected
        // to be hidden.
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void theChangeDetailShowsOldAndNewValues() {
        // Extras are given as name and value pairs: shop, product and apply code of the change to
        // show.
        SasgExamineUpdateDetailActivity detail = PromoStandIn.start(SasgExamineUpdateDetailActivity.class,
                "shopCode", "ST0001", "productCode", "P0002", "applyCode", "AP0002");
        View root = detail.getWindow().getDecorView();
        PromoStandIn.waitText(root, "销售价");
        PromoStandIn.waitText(root, "10.90");
        // Both the 10.90 and 9.90 prices of the change must appear under the 销售价 label.
        PromoStandIn.waitText(root, "9.90");
    }

    @Test
    public void aDeletedCategoryLeavesTheStore() {
        SasgCategoryManagerActivity manager = PromoStandIn.start(SasgCategoryManagerActivity.class);
        View list = manager.findViewById(R.id.sasg_rv_shop_category_manager_listview);
        // the row is tapped once the list has laid it out
        GoodsStandIn.until(() -> GoodsStandIn.row(list, "日用百货") != null);
        // The delete button is inside the row found by its name, so the tap deletes 日用百货 and not
        // another category.
        GoodsStandIn.row(list, "日用百货").findViewById(R.id.btn_shop_category_delete).performClick();
        GoodsStandIn.confirm(manager);
        GoodsStandIn.until(() -> category("日用百货") == null);
        // The server record goes first and the list row after it, so each is waited on separately.
        GoodsStandIn.until(() -> GoodsStandIn.row(list, "日用百货") == null);
        assertNull(GoodsStandIn.row(list, "日用百货"));
    }

    @Test
    public void aNewCategoryNeedsANameAndGetsItsSecondLevel() {
        SasgCategoryModifyActivity modify = PromoStandIn.start(SasgCategoryModifyActivity.class);
        // Tapping the name field opens the dialog fragment tagged SasgModifyCategoryFragment;
        // settle lets it appear before it is looked up.
        modify.findViewById(R.id.ed_shop_category).performClick();
        GoodsStandIn.settle();
        nameTheFirstLevel(modify);
        GoodsStandIn.settle();
        modify.findViewById(R.id.tv_add_second_level).performClick();
        GoodsStandIn.settle();
        // Looked up by the same tag after 添加二级, this finds the second-level dialog's view.
        View second = modify.getFragmentManager().findFragmentByTag("SasgModifyCategoryFragment").getView();
        ((EditText) second.findViewById(R.id.ed_shop_category)).setText("啤酒");
        second.findViewById(R.id.btn_right).performClick();
        GoodsStandIn.until(() -> category("啤酒") != null);
        // The new second-level category's parentid must equal the protypeid the server gave 酒水.
        assertEquals(Data.text(category("酒水"), "protypeid"), Data.text(category("啤酒"), "parentid"));
    }

    @Test
    public void aNameConfirmedAfterTheScreenTurnsIsStillSaved() {
        // The controller is kept so that recreate below can rebuild the activity as a screen turn
        // would.
        org.robolectric.android.controller.ActivityController<SasgCategoryModifyActivity> screen =
                Robolectric.buildActivity(SasgCategoryModifyActivity.class).setup();
        screen.get().findViewById(R.id.ed_shop_category).performClick();
        GoodsStandIn.settle();
        // recreate destroys and rebuilds the activity; the helper then finds the restored dialog
        // through the new activity's fragment manager.
        SasgCategoryModifyActivity modify = screen.recreate().get();
        GoodsStandIn.settle();
        nameTheFirstLevel(modify);
    }

    /** Confirms the open name dialog empty (the tip), then with 酒水, which the stand-in then holds. */
    private void nameTheFirstLevel(SasgCategoryModifyActivity modify) {
        View dialog = modify.getFragmentManager().findFragmentByTag("SasgModifyCategoryFragment").getView();
        // Confirming with the name still empty must show the 分类名称不能为空 toast and leave the dialog
        // open for the next try.
        dialog.findViewById(R.id.btn_right).performClick();
        assertEquals("分类名称不能为空", GoodsStandIn.toast());
        ((EditText) dialog.findViewById(R.id.ed_shop_category)).setText("酒水");
        dialog.findViewById(R.id.btn_right).performClick();
        GoodsStandIn.until(() -> category("酒水") != null);
    }

    @Test
    public void aNewOrderOfCategoriesIsSaved() {
        SasgFirstCategorySortActivity sort = PromoStandIn.start(SasgFirstCategorySortActivity.class);
        RecyclerView list = (RecyclerView) sort.findViewById(R.id.sasg_rv_shop_category_manager_listview);
        PromoStandIn.waitText(list, "零食");
        ((CategoryDragCallback.ItemMoveListener) list.getAdapter()).onItemMove(0, 1);
        PromoStandIn.headerAction(sort);
        // 饮料 was first and 零食 second; after the swap and save, 零食 must have ptno 1 and 饮料 ptno 2.
        GoodsStandIn.until(() -> "1".equals(Data.text(category("零食"), "ptno")));
        assertEquals("2", Data.text(category("饮料"), "ptno"));
    }

    @Test
    public void anUnclassifiedProductIsLinkedToTheChosenCategory() {
        // An empty protypeid leaves P0001 without a category before the choice screen loads it.
        server.data.find("goodsProducts", "productCode", "P0001").addProperty("protypeid", "");
        SasgSelectShopCategoryActivity choose = PromoStandIn.start(SasgSelectShopCategoryActivity.class,
                "operationType", "1", "productCode", "P0001", "cmmdtyType", "00");
        GoodsStandIn.click(choose.getWindow().getDecorView(), "零食");
        PromoStandIn.headerAction(choose);
        GoodsStandIn.until(choose::isFinishing);
        // After 零食 is picked and confirmed, the product's protypeid must read PT200.
        assertEquals("PT200", Data.text(server.data.find("goodsProducts", "productCode", "P0001"), "protypeid"));
    }
}
