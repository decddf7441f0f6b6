/*
 * Drives the store tab of the main screen and the store-operation pages against the shared
 * back-end: the menu, activity pages, classify settings, notice, banner, search words and reviews.
 * The tests assert both on what the screens show and on the rows the back-end holds afterwards.
 * Before each test, setUp resets the back-end through PromoStandIn and saves big store category
 * D002 in SellerPrefs. Tests that replace a back-end handler register GoodsEndpoints again in
 * finally. The helpers at the end find the EditText and the right-hand button inside the dialog
 * fragment the activity shows.
 */
package com.mivaro.snaroundseller.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivaro.openplatform.component.TextCountLimitView;
import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.MoreImagePicker;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.goods.module.shopcategory.model.SasgSecondCategoryBean;
import com.mivaro.snaroundseller.goods.module.shopcategory.sort.CategoryDragCallback;
import com.mivaro.snaroundseller.module.distribution.web.DistributionWebViewActivity;
import com.mivaro.snaroundseller.module.main.MainActivity;
import com.mivaro.snaroundseller.module.storeoperation.StoreOperationChooseActivity;
import com.mivaro.snaroundseller.module.storeoperation.StoreWebViewActivity;
import com.mivaro.snaroundseller.module.storeoperation.adapter.FunctionListAdapter;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.StoreOperationActivityChooseGoodsActivity;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.StoreOperationActivityCreateActivity;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.StoreOperationActivityEditActivity;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.StoreOperationActivityManageActivity;
import com.mivaro.snaroundseller.module.storeoperation.module.activity.StoreOperationActivitySortActivity;
import com.mivaro.snaroundseller.module.storeoperation.module.classify.StoreOperationHadClassifyActivity;
import com.mivaro.snaroundseller.module.storeoperation.module.classify.StoreOperationShowSettingActivity;
import com.mivaro.snaroundseller.module.storeoperation.module.notice.StoreNoticeActivity;
import com.mivaro.snaroundseller.module.storeoperation.module.searchwords.StoreSearchWordsActivity;
import com.mivaro.snaroundseller.module.storeoperation.module.shopbanner.StoreShopBannerActivity;
import com.mivaro.snaroundseller.orders.OrderStandIn;
import com.mivaro.snaroundseller.promotion.PromoStandIn;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.service.service.user.UserStoreCategoryInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;

import backend.BackendServer;
import backend.Data;
import backend.GoodsEndpoints;
import backend.Reply;

/**
 * Store-operation screens: the store tab and its pages, against the stand-in's store ST0001.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class StoreOperationJobsTest {

    /**
     * Set by setUp from PromoStandIn.reset. Tests use it to read and change the back-end's rows
     * and to replace its handlers.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = PromoStandIn.reset();
        // The category is saved before any screen starts, so it is already in place when one
        // starts.
        UserStoreCategoryInfo category = new UserStoreCategoryInfo();
        category.setBigCateCode("D002");
        SellerPrefs.saveStoreBigCategory(RuntimeEnvironment.getApplication(), category);
    }

    private static String text(View root, int id) {
        // A ClassCastException here means the id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Hands a picked image file to the screen's picker, as the album would. */
    private static void pickImage(MoreImagePicker picker) throws Exception {
        // A small temporary file with a .jpg suffix serves as the picked image.
        File image = File.createTempFile("pick", ".jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        // Reflection reaches the picker's private listener and hands it the file path, skipping
        // the album itself; the field name must match or this throws.
        Field field = MoreImagePicker.class.getDeclaredField("imagePickListener");
        field.setAccessible(true);
        ((MoreImagePicker.ImagePickListener) field.get(picker)).onImagePicked(image.getPath());
    }

    private String pageName(String pageId) {
        // Reads a page's name straight from the back-end's soActivityPages rows.
        return Data.text(server.data.find("soActivityPages", "pageId", pageId), "pageName");
    }

    @Test
    public void storeTabShowsHeaderCountsRatingsAndGrid() {
        MainActivity main = PromoStandIn.start(MainActivity.class);
        // The tab is clicked before any wait, since the header and grid load only for the store
        // tab.
        main.findViewById(R.id.main_tab_store).performClick();
        View root = root(main);
        PromoStandIn.waitText(root, "示例便利店");
        PromoStandIn.waitText(root, "经营中");
        PromoStandIn.waitText(root, "4.8");
        // settle lets the remaining replies fill the counts before they are read at once.
        GoodsStandIn.settle();
        assertEquals("12,345.60", text(root, R.id.tv_transaction_amount));
        assertEquals("1,288", text(root, R.id.tv_visitors_number));
        assertEquals("56", text(root, R.id.tv_order_number));
        assertEquals("4.6", text(root, R.id.tv_logistics_satisfaction));
        RecyclerView grid = (RecyclerView) root.findViewById(R.id.rv_function);
        // the fixed entries plus the EPP entry the stand-in allows
        assertEquals(7, grid.getAdapter().getItemCount());
    }

    @Test
    public void theEppEntryStillOpensItsPageAfterAnotherEntryIsRemoved() {
        MainActivity main = PromoStandIn.start(MainActivity.class);
        main.findViewById(R.id.main_tab_store).performClick();
        View root = root(main);
        PromoStandIn.waitText(root, "易付宝");
        RecyclerView grid = (RecyclerView) root.findViewById(R.id.rv_function);
        ((FunctionListAdapter) grid.getAdapter()).removeFunction("先行赔付");
        // settle lets the grid redraw after the removal.
        GoodsStandIn.settle();
        ((View) PromoStandIn.waitText(root, "易付宝").getParent()).performClick();
        Intent epp = shadowOf(main).getNextStartedActivity();
        // The url extra must still end with the EPP page, not the page of whichever entry now sits
        // at its old position.
        assertTrue(epp.getStringExtra("url").endsWith("o2oweb/h5/epp.html"));
    }

    @Test
    public void gridStoreEntryOpensTheMenuWhoseDeliveryRowOpensTheDeliveryPage() {
        MainActivity main = PromoStandIn.start(MainActivity.class);
        main.findViewById(R.id.main_tab_store).performClick();
        View root = root(main);
        // the header's store query gives the grid its city code
        PromoStandIn.waitText(root, "示例便利店");
        ((View) PromoStandIn.waitText(root, "门店管理").getParent()).performClick();
        Intent menuIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(StoreOperationChooseActivity.class.getName(), menuIntent.getComponent().getClassName());
        // Robolectric only records started intents, so the menu is built from the intent it was
        // given.
        StoreOperationChooseActivity menu = Robolectric.buildActivity(StoreOperationChooseActivity.class, menuIntent).setup().get();
        menu.findViewById(R.id.layout_store_operation_distribution_management).performClick();
        Intent delivery = shadowOf(menu).getNextStartedActivity();
        assertEquals(DistributionWebViewActivity.class.getName(), delivery.getComponent().getClassName());
        // 025 is the city code that the header's store query supplied.
        assertTrue(delivery.getStringExtra("url").contains("cityCode=025"));
    }

    @Test
    public void menuOpensTheNoticePage() {
        StoreOperationChooseActivity menu = PromoStandIn.start(StoreOperationChooseActivity.class);
        menu.findViewById(R.id.layout_store_operation_notice_management).performClick();
        assertEquals(StoreNoticeActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pagesAreListedAndOneIsDeleted() {
        StoreOperationActivityManageActivity manage = PromoStandIn.start(StoreOperationActivityManageActivity.class);
        View list = manage.findViewById(R.id.sasg_rv_shop_category_manager_listview);
        // The list has loaded once one of its rows, 夏日饮品, is shown.
        GoodsStandIn.until(() -> GoodsStandIn.row(list, "夏日饮品") != null);
        // 五一特惠 is the row for the back-end's PG1, whose removal is checked below.
        GoodsStandIn.row(list, "五一特惠").findViewById(R.id.btn_shop_category_delete).performClick();
        GoodsStandIn.confirm(manage);
        GoodsStandIn.until(() -> GoodsStandIn.row(list, "五一特惠") == null);
        assertNull(server.data.find("soActivityPages", "pageId", "PG1"));
        // The new-activity counter must read one of five after the delete.
        assertEquals("新建活动（1/5）", text(root(manage), R.id.tv_new_activity));
    }

    @Test
    public void aPageCreatedWithTwoGoodsIsListedAndGoneAfterDelete() throws Exception {
        // The create screen and the choose-goods screen are both started directly; the choose
        // screen's header action must pass the two ticked goods to the create screen.
        StoreOperationActivityCreateActivity create = PromoStandIn.start(StoreOperationActivityCreateActivity.class);
        ((EditText) create.findViewById(R.id.ed_activity_name)).setText("周末特价");
        StoreOperationActivityChooseGoodsActivity choose = PromoStandIn.start(StoreOperationActivityChooseGoodsActivity.class);
        View goods = choose.findViewById(R.id.rv_goods);
        GoodsStandIn.until(() -> GoodsStandIn.row(goods, "橙汁") != null);
        GoodsStandIn.row(goods, "可乐").findViewById(R.id.ckb_activity_goods).performClick();
        GoodsStandIn.row(goods, "橙汁").findViewById(R.id.ckb_activity_goods).performClick();
        PromoStandIn.headerAction(choose);
        // Two rows in the create screen's list show the picked goods arrived.
        GoodsStandIn.until(() -> ((RecyclerView) create.findViewById(R.id.rv_goods)).getAdapter().getItemCount() == 2);
        pickImage((MoreImagePicker) create.findViewById(R.id.mip_upload_image));
        // The picked image must be in the picker's list before saving.
        GoodsStandIn.until(() -> ((MoreImagePicker) create.findViewById(R.id.mip_upload_image)).getImageList().size() == 1);
        PromoStandIn.headerAction(create);
        // The save has been answered once a back-end row carries the new name; its pageId is read
        // from that row.
        GoodsStandIn.until(() -> server.data.find("soActivityPages", "pageName", "周末特价") != null);
        String pageId = Data.text(server.data.find("soActivityPages", "pageName", "周末特价"), "pageId");
        // productList is comma-separated, so two goods give two parts.
        assertEquals(2, Data.text(server.data.find("soActivityPages", "pageId", pageId), "productList").split(",").length);

        StoreOperationActivityManageActivity manage = PromoStandIn.start(StoreOperationActivityManageActivity.class);
        View list = manage.findViewById(R.id.sasg_rv_shop_category_manager_listview);
        GoodsStandIn.until(() -> GoodsStandIn.row(list, "周末特价") != null);
        // The new page's row is deleted the same way as an existing one, and its back-end row must
        // be gone afterwards.
        GoodsStandIn.row(list, "周末特价").findViewById(R.id.btn_shop_category_delete).performClick();
        GoodsStandIn.confirm(manage);
        GoodsStandIn.until(() -> GoodsStandIn.row(list, "周末特价") == null);
        assertNull(server.data.find("soActivityPages", "pageId", pageId));
    }

    @Test
    public void aRefusedNextPageOfGoodsIsAskedForAgainOnTheNextLoad() {
        // Eight copies of P0001 get new codes and titles: for i = 1 the code is P091 and the title
        // 饼干1. They make the goods list span more than one page.
        for (int i = 1; i <= 8; i++) {
            JsonObject product = server.data.find("goodsProducts", "productCode", "P0001").deepCopy();
            product.addProperty("productCode", "P09" + i);
            product.addProperty("cmTitle", "饼干" + i);
            server.data.insert("goodsProducts", product);
        }
        String path = "o2oweb/gateway/product/product/query";
        StoreOperationActivityChooseGoodsActivity choose = PromoStandIn.start(StoreOperationActivityChooseGoodsActivity.class);
        RecyclerView goods = (RecyclerView) choose.findViewById(R.id.rv_goods);
        // More than ten rows means the first page has loaded.
        GoodsStandIn.until(() -> goods.getAdapter().getItemCount() > 10);
        try {
            // From here on every product query is refused, so scrolling to the end asks for page 2
            // and fails.
            server.handle(path, (call, data) -> Reply.fail("product.query.fail", "商品查询失败"));
            goods.smoothScrollToPosition(goods.getAdapter().getItemCount() - 1);
            // Two calls on the path, the first page and the refused page 2, plus a toast, mean the
            // failure has been handled.
            GoodsStandIn.until(() -> server.calls(path).size() == 2 && ShadowToast.getTextOfLatestToast() != null);
        } finally {
            // The goods endpoints are registered again even if the wait fails, so later queries
            // get normal replies.
            new GoodsEndpoints().register(server);
        }
        // the next load asks for the refused page 2 again, which holds the last two goods
        goods.scrollToPosition(0);
        GoodsStandIn.settle();
        // After the normal handler is back, scrolling to the end again must load page 2, ending
        // with 饼干8 and its price.
        goods.smoothScrollToPosition(goods.getAdapter().getItemCount() - 1);
        PromoStandIn.waitText(goods, "饼干8；¥3.00");
    }

    @Test
    public void anEditedPageNameIsSaved() {
        // The pageId extra opens PG1; its name fills the input once the page has loaded.
        StoreOperationActivityEditActivity edit = PromoStandIn.start(StoreOperationActivityEditActivity.class, "pageId", "PG1");
        EditText name = (EditText) edit.findViewById(R.id.ed_activity_name);
        GoodsStandIn.until(() -> "五一特惠".equals(name.getText().toString()));
        // PG1 holds two goods in the back-end's data.
        assertEquals(2, ((RecyclerView) edit.findViewById(R.id.rv_goods)).getAdapter().getItemCount());
        name.setText("五一大促");
        PromoStandIn.headerAction(edit);
        // Both the back-end's saved name and a toast are awaited, so the toast read next belongs
        // to this save.
        GoodsStandIn.until(() -> "五一大促".equals(pageName("PG1")) && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("活动修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewOrderIsSaved() {
        StoreOperationActivitySortActivity sort = PromoStandIn.start(StoreOperationActivitySortActivity.class);
        RecyclerView list = (RecyclerView) sort.findViewById(R.id.sasg_rv_shop_category_manager_listview);
        GoodsStandIn.until(() -> GoodsStandIn.row(list, "夏日饮品") != null);
        ((CategoryDragCallback.ItemMoveListener) list.getAdapter()).onItemMove(0, 1);
        PromoStandIn.headerAction(sort);
        // After the save the two pages swap their pageNo: PG2 becomes 1 and PG1 becomes 2.
        GoodsStandIn.until(() -> "1".equals(Data.text(server.data.find("soActivityPages", "pageId", "PG2"), "pageNo")));
        assertEquals("2", Data.text(server.data.find("soActivityPages", "pageId", "PG1"), "pageNo"));
    }

    @Test
    public void handClassifyIsChosenAndSaved() {
        // With chooseType 1, picking the hand option and saving must store pttype 0 both in the
        // back-end's goodsStore and in the result intent.
        StoreOperationShowSettingActivity setting = PromoStandIn.start(StoreOperationShowSettingActivity.class, "chooseType", "1");
        setting.findViewById(R.id.layout_store_operation_hand).performClick();
        PromoStandIn.headerAction(setting);
        // The screen finishes once the save is answered.
        GoodsStandIn.until(setting::isFinishing);
        assertEquals("0", Data.text(server.data.object("goodsStore"), "pttype"));
        assertEquals("0", shadowOf(setting).getResultIntent().getStringExtra("pttype"));
    }

    @Test
    public void goodsOfTheShopCategoriesAreShown() {
        StoreOperationHadClassifyActivity classified = PromoStandIn.start(StoreOperationHadClassifyActivity.class);
        PromoStandIn.waitText(root(classified), "可乐");
        PromoStandIn.waitText(root(classified), "橙汁");
    }

    @Test
    public void closingTheCategoryPopupAfterPickingOnlyAFirstCategoryKeepsTheShownChildren() {
        StoreOperationHadClassifyActivity classified = PromoStandIn.start(StoreOperationHadClassifyActivity.class);
        PromoStandIn.waitText(root(classified), "可乐");
        classified.findViewById(R.id.total_category).performClick();
        // Robolectric's shadow application returns the popup window most recently shown.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView firsts = (ListView) popup.findViewById(R.id.rootcategory);
        ListView children = (ListView) popup.findViewById(R.id.childcategory);
        // 饮料 is picked, then the popup is closed without a second category: back to all goods
        firsts.performItemClick(null, 1, 1);
        // Picking the first category at position 1 lists its three children.
        assertEquals(3, children.getAdapter().getCount());
        // Tapping the grey layer closes the popup without a second category being picked.
        classified.findViewById(R.id.v_gray_layout).performClick();
        // The child list is back to a single entry, 全部.
        assertEquals(1, children.getAdapter().getCount());
        assertEquals("全部", ((SasgSecondCategoryBean) children.getAdapter().getItem(0)).getPtname());
    }

    @Test
    public void goodsAreShownWhenTheShopCategoriesAreRefusedOrMissing() {
        String path = "o2oweb/gateway/storeManage/firstAssort/query";
        try {
            // Refused first, then answered without data: either way the goods must still show.
            server.handle(path, (call, data) -> Reply.fail("assort.query.fail", "分类查询失败"));
            PromoStandIn.waitText(root(PromoStandIn.start(StoreOperationHadClassifyActivity.class)), "可乐");
            // answered, but without its firstAssort block
            server.handle(path, (call, data) -> Reply.ok(null));
            PromoStandIn.waitText(root(PromoStandIn.start(StoreOperationHadClassifyActivity.class)), "可乐");
        } finally {
            // The original handler is registered again even if a wait fails.
            new GoodsEndpoints().register(server);
        }
    }

    @Test
    public void anEditedNoticeShowsOnReopeningAndAnEmptyOneIsRefused() {
        StoreNoticeActivity notice = PromoStandIn.start(StoreNoticeActivity.class);
        TextCountLimitView input = (TextCountLimitView) notice.findViewById(R.id.limit_notice);
        // The input is filled with the stored notice once it has loaded.
        GoodsStandIn.until(() -> input.getText().startsWith("营业时间"));
        input.setText("");
        PromoStandIn.headerAction(notice);
        // An empty notice is refused with tools_error_msg, and nothing is saved yet.
        GoodsStandIn.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(notice.getString(R.string.tools_error_msg), ShadowToast.getTextOfLatestToast());
        input.setText("今日店休");
        PromoStandIn.headerAction(notice);
        // The non-empty notice is saved and the screen finishes.
        GoodsStandIn.until(notice::isFinishing);
        // A fresh screen reads the notice back from the back-end, so it must show the new text.
        StoreNoticeActivity again = PromoStandIn.start(StoreNoticeActivity.class);
        TextCountLimitView shown = (TextCountLimitView) again.findViewById(R.id.limit_notice);
        GoodsStandIn.until(() -> "今日店休".equals(shown.getText()));
    }

    @Test
    public void anUploadedBannerIsSaved() throws Exception {
        StoreShopBannerActivity banner = PromoStandIn.start(StoreShopBannerActivity.class);
        MoreImagePicker picker = (MoreImagePicker) banner.findViewById(R.id.picker_signboard);
        // The existing banner url from the back-end is shown first.
        GoodsStandIn.until(() -> picker.getImageList().contains("http://127.0.0.1/img/banner1.jpg"));
        pickImage(picker);
        // After the upload, the first image is the url the server gave, which holds /img/IMG.
        GoodsStandIn.until(() -> picker.getImageList().get(0).contains("/img/IMG"));
        PromoStandIn.headerAction(banner);
        GoodsStandIn.until(banner::isFinishing);
        // The saved banner row for ST0001 must hold that same uploaded url.
        assertEquals(picker.getImageList().get(0), Data.text(server.data.find("soBanners", "storeCode", "ST0001"), "bannerUrl"));
    }

    @Test
    public void aWordIsAddedAndAnEmptyOneShowsTheTip() {
        StoreSearchWordsActivity words = PromoStandIn.start(StoreSearchWordsActivity.class);
        View list = words.findViewById(R.id.rv_search_words);
        GoodsStandIn.until(() -> GoodsStandIn.row(list, "薯片") != null);
        words.findViewById(R.id.btn_add_search_words).performClick();
        GoodsStandIn.settle();
        // The add dialog's input is found before the first confirm, so the same field can be
        // filled later.
        EditText input = findEdit(words);
        // Confirming with an empty input must give the empty-word alert toast.
        pressDialogConfirm(words);
        assertEquals(words.getString(R.string.app_store_search_words_empty_alert), ShadowToast.getTextOfLatestToast());
        input.setText("牛奶");
        pressDialogConfirm(words);
        GoodsStandIn.until(() -> GoodsStandIn.row(list, "牛奶") != null);
        // The back-end holds the new word as well as the list showing it.
        assertTrue(server.data.find("soSearchWords", "keyName", "牛奶") != null);
    }

    @Test
    public void aWordEditedWhileTheAddDialogOpensIsRenamed() {
        StoreSearchWordsActivity words = PromoStandIn.start(StoreSearchWordsActivity.class);
        View list = words.findViewById(R.id.rv_search_words);
        GoodsStandIn.until(() -> GoodsStandIn.row(list, "薯片") != null);
        // 薯片 is the back-end's K2, which is renamed to 薯条 through the modify dialog.
        GoodsStandIn.row(list, "薯片").findViewById(R.id.tv_search_words_modify).performClick();
        GoodsStandIn.settle();
        findEdit(words).setText("薯条");
        dialogConfirm(words).performClick();
        // the add dialog opens before the edit is answered
        words.findViewById(R.id.btn_add_search_words).performClick();
        // The rename must reach K2 even though the add dialog was opened before the reply.
        GoodsStandIn.until(() -> "薯条".equals(Data.text(server.data.find("soSearchWords", "keyId", "K2"), "keyName")));
        GoodsStandIn.settle();
        assertTrue(GoodsStandIn.row(list, "薯条") != null);
    }

    @Test
    public void evaluationEntryOpensTheReviewsPage() throws Exception {
        MainActivity main = PromoStandIn.start(MainActivity.class);
        main.findViewById(R.id.main_tab_store).performClick();
        View root = root(main);
        PromoStandIn.waitText(root, main.getString(R.string.app_store_operation_evaluation_management));
        ((View) PromoStandIn.waitText(root, main.getString(R.string.app_store_operation_evaluation_management)).getParent()).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(StoreWebViewActivity.class.getName(), started.getComponent().getClassName());
        String url = started.getStringExtra("url");
        // The reviews url is EVALUATION_URL followed by the store code.
        assertEquals(ApiConstants.EVALUATION_URL + "ST0001", url);
        try (InputStream in = new URL(url).openStream()) {
            // The url is opened over java.net, and the \A delimiter makes Scanner return the whole
            // body as one token to search.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("很快, 很好"));
        }
    }

    private static EditText findEdit(Activity activity) {
        // Each fragment with a view is searched, and the first EditText found, depth first, is
        // returned.
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment.getView() != null) {
                EditText edit = findEdit(fragment.getView());
                if (edit != null) {
                    return edit;
                }
            }
        }
        throw new AssertionError("no input shown");
    }

    /**
     * Searches depth first through child views; returns null when the tree holds no EditText.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText edit = findEdit(((ViewGroup) view).getChildAt(i));
                if (edit != null) {
                    return edit;
                }
            }
        }
        return null;
    }

    private static void pressDialogConfirm(Activity activity) {
        // Clicks the confirm button, then settles so the dialog's action and any reply are
        // processed before the test reads results.
        dialogConfirm(activity).performClick();
        GoodsStandIn.settle();
    }

    private static View dialogConfirm(Activity activity) {
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            // The right-hand button id comes from componentwiget's R; the first fragment whose
            // view holds that button is taken.
            if (fragment.getView() != null && fragment.getView().findViewById(com.mivaro.snaroundseller.componentwiget.R.id.btn_rigth) != null) {
                return fragment.getView().findViewById(com.mivaro.snaroundseller.componentwiget.R.id.btn_rigth);
            }
        }
        throw new AssertionError("no dialog shown");
    }
}
