/*
 * Drives the goods-order tab of MainActivity under Robolectric against the BackendServer from
 * OrderStandIn.reset(). It covers listing, push reload, search, accepting, cancelling, refunds,
 * returns, printing and the consult record. setUp builds a new MainActivity for each test. page
 * selects a state tab and returns its fragment view, card finds an order's row by its 订单号 text,
 * and dialog, latestDialog and next reach the dialogs and screens a card opens. Results are
 * checked against server.data rows (state reads orderDealStatus) and server.calls, so the tests
 * rely on the seeded orders GO1001 to GO1006 and their states.
 */
package com.mivaro.snaroundseller.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.push.model.PushMsg;
import com.mivaro.snaroundseller.componentwiget.MoreImagePicker;
import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.module.main.MainActivity;
import com.mivaro.snaroundseller.orders.module.goodsorder.adapter.TabPagerAdapter;
import com.mivaro.snaroundseller.orders.module.goodsorder.ui.GoodsOrderSearchActivity;
import com.mivaro.snaroundseller.orders.module.order.OrderModuleWithId;
import com.mivaro.snaroundseller.promotion.PromoStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.BackendServer;
import backend.Call;

/**
 * Goods order flows from the main screen's order tab and the screens its cards open,
 * against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class GoodsOrderScreenTest {

    private BackendServer server;
    /**
     * Built after the reset, so the tab's first loads reach the server this test inspects.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        server = OrderStandIn.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Taps the order tab's state tab and returns its page once it shows the order's card. Another
     * tab is tapped first: under Robolectric the stand-in's first reply can come in before the
     * pager's first layout has added the tab's fragment, which then drops it.
     */
    private View page(int index, String orderCode) {
        TabLayout tabs = GoodsStandIn.find(main.getWindow().getDecorView(), TabLayout.class);
        // For index 0, tab 1 is tapped first, and for any other index tab 0 is, so the tap on
        // index always changes the tab.
        tabs.getTabAt(index == 0 ? 1 : 0).select();
        tabs.getTabAt(index).select();
        ViewPager pager = GoodsStandIn.find(main.getWindow().getDecorView(), ViewPager.class);
        // The page is the view of the adapter's fragment at index; the card lookups below search
        // inside it.
        View page = ((TabPagerAdapter) pager.getAdapter()).getItem(index).getView();
        // With null, the caller waits for its own card afterwards, as
        // eachStateTabListsItsOrdersWithTheirButtons does.
        if (orderCode != null) {
            card(page, orderCode);
        }
        return page;
    }

    /** The card of that order in the page's list, once shown. */
    static View card(View page, String orderCode) {
        android.support.v7.widget.RecyclerView list = page.findViewById(R.id.recycle_list_view);
        // A one-element array holds the scroll cursor, because the lambda can only capture
        // effectively final locals.
        int[] at = {0};
        GoodsStandIn.until(() -> {
            // If the row is not among the list's current rows, each poll scrolls one position
            // further, wrapping modulo count. With 4 items, positions 0, 1, 2, 3, 0 and so on are
            // tried, so an order beyond the first screen is eventually laid out.
            if (GoodsStandIn.row(list, "订单号：" + orderCode) != null) {
                return true;
            }
            // A list with no adapter yet, or no items, is not scrolled, which keeps the modulo
            // from dividing by zero.
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            if (count > 0) {
                list.scrollToPosition(at[0]++ % count);
            }
            return false;
        });
        // Looked up again after the wait, because the lambda can only report true or false.
        return GoodsStandIn.row(list, "订单号：" + orderCode);
    }

    /** Whether the page shows its no-orders view (over the rows of the last load). */
    private static boolean empty(View page) {
        View loading = page.findViewById(R.id.loading_view);
        // Waits for 暂无订单 in loading_view, then returns the same check so the caller's assert
        // states the outcome.
        GoodsStandIn.until(() -> GoodsStandIn.shown(loading).contains("暂无订单"));
        return GoodsStandIn.shown(loading).contains("暂无订单");
    }

    /**
     * Same as the other screen tests: waits for the launched intent, checks its class and builds
     * that activity from it.
     */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        GoodsStandIn.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Used for dialogs not held by a fragment, such as the reason pickers. It takes the dialog
     * Robolectric saw last, so it must be called right after the tap that opens one.
     */
    private static View latestDialog() {
        GoodsStandIn.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Waits until the tagged fragment is added and has created its dialog, since a DialogFragment
     * has no dialog before then. Only main's fragment manager is searched, so only dialogs shown
     * from the main screen are found.
     */
    private View dialog(String tag) {
        GoodsStandIn.until(() -> main.getFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) main.getFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return ((DialogFragment) main.getFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /**
     * Values the tests expect: 02 after accepting GO1001 or rejecting GO1003's refund, and 05
     * after a cancel or refund.
     */
    private String state(String orderCode) {
        return server.data.find("goodsOrders", "orderCode", orderCode).get("orderDealStatus").getAsString();
    }

    @Test
    public void eachStateTabListsItsOrdersWithTheirButtons() {
        View card = card(page(1, null), "GO1002");
        // The whole card text is compared, so adding, removing or reordering any label or button
        // on the card breaks this test.
        assertEquals("#\n2\n即时达\n待配送\n孙七\n城南路8号\n商品数量：\n1\n查看商品\n实付 ¥\n9.90\n订单号：GO1002\n下单时间：2024-04-30 09:30:00\n备货完成\n部分退款\n打印\n",
                GoodsStandIn.shown(card));
        // Only the new-order tab's card is checked for the 取消订单 button.
        assertTrue(GoodsStandIn.shown(card(page(0, null), "GO1001")).contains("取消订单"));
    }

    @Test
    public void aPushedNewOrderReloadsTheShownNewOrderTab() {
        // Waits for GO1001 first, so the new-order tab has loaded once before the push arrives.
        View page = page(0, "GO1001");
        // Moves GO1005 to state 01 on the server, so the reload the push causes returns it.
        server.data.find("goodsOrders", "orderCode", "GO1005").addProperty("orderDealStatus", "01");
        // The push is built from JSON with noticeType 01 and orderCode GO1005, wrapped in
        // OrderModuleWithId and posted on the default EventBus.
        EventBus.getDefault().post(new OrderModuleWithId(new Gson().fromJson("{noticeType:'01',orderCode:'GO1005'}", PushMsg.class)));
        // Passes only after the shown tab reloads, since GO1005 was not in its first load.
        card(page, "GO1005");
    }

    @Test
    public void searchFindsAnOrderByNumberAndByPhone() {
        main.findViewById(R.id.tv_orderSearch).performClick();
        GoodsOrderSearchActivity search = next(main, GoodsOrderSearchActivity.class);
        EditText field = search.findViewById(R.id.ed_order_search);
        field.setText("GO1003");
        // The search runs from the keyboard's search action, not from a button.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        View list = search.findViewById(R.id.rv_order_search);
        GoodsStandIn.until(() -> GoodsStandIn.row(list, "订单号：GO1003") != null);
        search.findViewById(R.id.tv_order_search_type).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Switches the search type to 手机号 through the popup the type label opens.
        GoodsStandIn.click(popup, "手机号");
        field.setText("13900004444");
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        GoodsStandIn.until(() -> GoodsStandIn.row(list, "订单号：GO1004") != null);
        // The phone search must replace the earlier GO1003 result, not add to it.
        assertEquals(null, GoodsStandIn.row(list, "订单号：GO1003"));
    }

    @Test
    public void acceptingANewOrderMovesItToDeliver() {
        View page = page(0, "GO1001");
        card(page, "GO1001").findViewById(R.id.btn_goods_order_check_take_order).performClick();
        // the accept's reply (a reload of the tab still in flight can show the emptied tab first)
        GoodsStandIn.until(() -> GoodsStandIn.toast() != null);
        // The toast wait comes first, so that a tab emptied by a reload still in flight cannot
        // pass this check before the accept has answered.
        assertTrue(empty(page));
        assertEquals("接单成功", GoodsStandIn.toast());
        // Accepting sets GO1001's orderDealStatus to 02 on the server.
        assertEquals("02", state("GO1001"));
    }

    @Test
    public void shippedOnAReminderIsSent() {
        // Tab 3 lists GO1004, and its 已发货 button sends a receiveOrderRemind query.
        GoodsStandIn.click(card(page(3, "GO1004"), "GO1004"), "已发货");
        GoodsStandIn.until(() -> !server.calls("o2oweb/gateway/order/receiveOrderRemind/query").isEmpty());
        // operateType 2 is the value the shipped action must send.
        assertEquals("2", server.calls("o2oweb/gateway/order/receiveOrderRemind/query").get(0).json().get("operateType").getAsString());
    }

    @Test
    public void cancellingANewOrderRefundsItAll() {
        View page = page(0, "GO1001");
        GoodsStandIn.click(card(page, "GO1001"), "取消订单");
        // btn_right of the tips dialog confirms the cancel.
        dialog("GoodsOrderTipsFragment").findViewById(R.id.btn_right).performClick();
        assertTrue(empty(page));
        assertEquals("05", state("GO1001"));
    }

    @Test
    public void agreeingARefundShowsTheAmountsThenRefunds() {
        View page = page(5, "GO1003");
        GoodsStandIn.click(card(page, "GO1003"), "同意退款");
        View dialog = dialog("GoodsOrderAgreeRefundFragment");
        // Before anything is sent, the agree dialog shows GO1003's number and its paid amount of
        // 12.00.
        assertTrue(GoodsStandIn.shown(dialog).contains("订单号：\nGO1003\n实付金额：¥\n12.00"));
        dialog.findViewById(R.id.btn_right).performClick();
        // Waits for GO1003 to leave the list, then checks that GO1006 is still listed after the
        // refresh.
        GoodsStandIn.until(() -> GoodsStandIn.row(page.findViewById(R.id.recycle_list_view), "订单号：GO1003") == null);
        card(page, "GO1006");
        assertEquals("05", state("GO1003"));
    }

    @Test
    public void stockReadyIsRecordedOnTheOrder() {
        GoodsStandIn.click(card(page(1, "GO1002"), "GO1002"), "备货完成");
        // Only orderStatusDesc is checked; the stock-ready tap must set it to 已备货.
        GoodsStandIn.until(() -> "已备货".equals(server.data.find("goodsOrders", "orderCode", "GO1002").get("orderStatusDesc").getAsString()));
        assertEquals("已备货", server.data.find("goodsOrders", "orderCode", "GO1002").get("orderStatusDesc").getAsString());
    }

    @Test
    public void theGoodsListTheAddressMapAndACallToTheCustomer() {
        View card = card(page(1, "GO1002"), "GO1002");
        GoodsStandIn.click(card, "查看商品");
        android.widget.ListView goods = dialog("GoodsOrderListDialogFragment").findViewById(R.id.dialog_list_view);
        // getView(0, null, goods) builds the first row straight from the adapter; it must start
        // with the goods name and its quantity x1.
        assertTrue(GoodsStandIn.shown(goods.getAdapter().getView(0, null, goods)).startsWith("橙汁 1L\nx1\n"));
        card.findViewById(R.id.btn_goods_order_location).performClick();
        Intent map = shadowOf(main).getNextStartedActivity();
        // The map screen gets a url ending in the distribution map path, with a locations query
        // holding the order's lng and lat as JSON.
        assertTrue(map.getStringExtra("url").endsWith("o2oweb/msnas/distribution/detailMap.htm?locations={\"lng\":\"118.78\",\"lat\":\"32.04\"}"));
        // Granting CALL_PHONE first lets the tap go on to start the dial intent checked below.
        shadowOf(main).grantPermissions(android.Manifest.permission.CALL_PHONE);
        card.findViewById(R.id.btn_goods_order_call).performClick();
        GoodsStandIn.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The dial intent's data is tel: followed by the customer's phone number.
        assertEquals("tel:13900002222", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void theCalendarOpensTheFilterOnTodaysOrders() {
        main.findViewById(R.id.tv_orderCalendar).performClick();
        com.mivaro.snaroundseller.orders.module.goodsorder.ui.GoodsOrderFilterActivity filter =
                next(main, com.mivaro.snaroundseller.orders.module.goodsorder.ui.GoodsOrderFilterActivity.class);
        // The filter opened from the calendar is titled with the month.day it filters on, here
        // 05.01.
        assertEquals("05.01", ((TextView) filter.findViewById(R.id.tv_title)).getText().toString());
        filter.getTabLayout().getTabAt(3).select();
        View page = ((TabPagerAdapter) filter.getPager().getAdapter()).getItem(3).getView();
        // Tab 3 of the filter must list GO1004 and GO1001 but not GO1002.
        card(page, "GO1004");
        card(page, "GO1001");
        assertEquals(null, GoodsStandIn.row(page.findViewById(R.id.recycle_list_view), "订单号：GO1002"));
    }

    @Test
    public void aPartialRefundOfChosenGoods() {
        GoodsStandIn.click(card(page(1, "GO1002"), "GO1002"), "部分退款");
        com.mivaro.snaroundseller.orders.module.goodsorder.ui.GoodsOrderRefundApplyActivity apply =
                next(main, com.mivaro.snaroundseller.orders.module.goodsorder.ui.GoodsOrderRefundApplyActivity.class);
        View root = apply.getWindow().getDecorView();
        // Lets the apply screen's first load render before clicking a goods line in it.
        GoodsStandIn.settle();
        // Clicking GI21 picks that goods line, after which the screen fetches refund reasons from
        // getRefundReason.
        GoodsStandIn.click(root, "GI21");
        GoodsStandIn.until(() -> !server.calls("o2oweb/gateway/order/getRefundReason/get").isEmpty());
        GoodsStandIn.settle();
        apply.findViewById(R.id.tv_goods_order_refund_reason).performClick();
        // Accepts the reason picker with whatever entry it opens on.
        GoodsStandIn.click(latestDialog(), "确定");
        PromoStandIn.headerAction(apply);
        GoodsStandIn.confirm(apply);
        GoodsStandIn.until(apply::isFinishing);
        // The partial refund leaves GO1002 in state 05.
        assertEquals("05", state("GO1002"));
    }

    @Test
    public void rejectingARefundWithAReasonAndAPhoto() throws IOException {
        GoodsStandIn.click(card(page(5, "GO1003"), "GO1003"), "拒绝退款");
        com.mivaro.snaroundseller.orders.module.goodsorder.ui.GoodsApplyRegectReturnActivity reject =
                next(main, com.mivaro.snaroundseller.orders.module.goodsorder.ui.GoodsApplyRegectReturnActivity.class);
        assertEquals("拒绝退款", ((TextView) reject.findViewById(R.id.tv_title)).getText().toString());
        GoodsStandIn.until(() -> !server.calls("o2oweb/gateway/order/getRefundReason/get").isEmpty());
        GoodsStandIn.settle();
        reject.findViewById(R.id.rl_refuse_select_reason).performClick();
        // Accepts the reason picker's initial entry, which the submit assert below expects to be
        // 商品已送达.
        GoodsStandIn.click(latestDialog(), "确定");
        ((EditText) reject.findViewById(R.id.et_refuse_content)).setText("商品完好");
        // Writes an 8 by 8 PNG to the cache directory, to be returned as the album pick.
        File photo = new File(reject.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Mounted external storage and the storage permissions are set before openAlbum, so the
        // picker goes on to start the album activity.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(reject).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GoodsStandIn.find(reject.getWindow().getDecorView(), MoreImagePicker.class).openAlbum();
        // Answers the album intent at once with the photo file's Uri, as a gallery result.
        shadowOf(reject).receiveResult(shadowOf(reject).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Waits until the picked photo has been uploaded, before submitting.
        GoodsStandIn.until(() -> !server.calls("msopweb/contract/uploadservice/uploadimg").isEmpty());
        GoodsStandIn.settle();
        PromoStandIn.headerAction(reject);
        GoodsStandIn.until(reject::isFinishing);
        assertEquals("02", state("GO1003"));
        Call submit = server.calls("o2oweb/gateway/order/applyRegectRefund/confirm").get(0);
        assertEquals("商品已送达", submit.json().get("rejectReasonDesc").getAsString());
        // imgeIDs must equal the id the server stored for the uploaded photo in orderImages.
        assertEquals(server.data.rows("orderImages").get(0).get("imgId").getAsString(), submit.json().get("imgeIDs").getAsString());
    }

    @Test
    public void agreeingAReturnWithPickup() {
        GoodsStandIn.click(card(page(5, "GO1006"), "GO1006"), "同意退货");
        // btn_left of the tips dialog is the pickup choice, which the agreeReturn call must send
        // as sendType 1.
        dialog("GoodsOrderTipsFragment").findViewById(R.id.btn_left).performClick();
        GoodsStandIn.until(() -> !server.calls("o2oweb/gateway/order/agreeReturn/modify").isEmpty());
        GoodsStandIn.settle();
        assertEquals("1", server.calls("o2oweb/gateway/order/agreeReturn/modify").get(0).json().get("sendType").getAsString());
    }

    @Test
    public void printingAnOrderReachesThePrinter() {
        // Sets up an enabled adapter and a bonded device whose address and name match the printer
        // preferences written below, before PrinterManager is initialised.
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        android.bluetooth.BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("BT-Printer");
        shadowOf(device).setBondState(android.bluetooth.BluetoothDevice.BOND_BONDED);
        com.mivaro.snaroundseller.tools.openplatform.tools.PreferenceUtils.putString(main, "snaround_seller", "connected_printer_mac", "00:11:22:33:44:55");
        com.mivaro.snaroundseller.tools.openplatform.tools.PreferenceUtils.putString(main, "snaround_seller", "connected_printer_name", "BT-Printer");
        com.mivaro.snaroundseller.print.util.PrinterManager.getInstance().init(RuntimeEnvironment.getApplication());
        GoodsStandIn.click(card(page(1, "GO1002"), "GO1002"), "打印");
        // The port exists only once a print has connected, so both the null check and GO1002 in
        // the printed text are part of the wait.
        GoodsStandIn.until(() -> com.mivaro.snaroundseller.print.util.PrinterManager.getInstance().listener.getPort() != null
                && com.mivaro.snaroundseller.print.util.PrinterManager.getInstance().listener.getPort().getPrintedText().contains("GO1002"));
        // name, count and total in the 58 mm receipt's columns
        String printed = com.mivaro.snaroundseller.print.util.PrinterManager.getInstance().listener.getPort().getPrintedText();
        // The receipt text is the assert message, so a failure shows the whole receipt.
        assertTrue(printed, printed.contains("\n橙汁 1L                 1  9.90\n"));
    }

    @Test
    public void theConsultRecordOfARefund() {
        GoodsStandIn.click(card(page(5, "GO1003"), "GO1003"), "协商记录");
        com.mivaro.snaroundseller.orders.module.goodsorder.ui.GoodsOrderConsultRecordActivity record =
                next(main, com.mivaro.snaroundseller.orders.module.goodsorder.ui.GoodsOrderConsultRecordActivity.class);
        // The record screen must show the buyer's refund request and its reason 商品破损.
        PromoStandIn.waitText(record.getWindow().getDecorView(), "买家申请退款: 商品破损");
    }
}
