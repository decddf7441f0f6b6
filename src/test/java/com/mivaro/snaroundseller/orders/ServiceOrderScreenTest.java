/*
 * Drives the service-order tab that MainActivity shows once the store's saved big category is
 * D001, under Robolectric against the BackendServer from OrderStandIn.reset(). page finds a state
 * tab's fragment by its order-status argument in STATES and waits for a text on it. next opens the
 * screen a card launched, and pickDate accepts a date dialog. Tests act through cards, confirm
 * dialogs and follow-up screens, then check serviceOrders, serviceRefunds and goodsOrders rows or
 * recorded calls, so they rely on seeded orders such as AS2001 to AS2004, SO3001 and GO1001.
 */
package com.mivaro.snaroundseller.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.module.main.MainActivity;
import com.mivaro.snaroundseller.orders.module.serviceorder.ui.SoServiceModSecondSaleActivity;
import com.mivaro.snaroundseller.orders.module.serviceorder.ui.SoServiceOrderDetailActivity;
import com.mivaro.snaroundseller.orders.module.serviceorder.ui.SoServiceOrderOperationDispatchActivity;
import com.mivaro.snaroundseller.orders.module.serviceorder.ui.SoServiceOrderOperationSignInActivity;
import com.mivaro.snaroundseller.orders.module.serviceorder.ui.SoServiceOrderRefundDetailActivity;
import com.mivaro.snaroundseller.orders.module.serviceorder.ui.SoServiceOrderSearchActivity;
import com.mivaro.snaroundseller.orders.module.serviceorder.ui.SoServiceRefundOrderReviewActivity;
import com.mivaro.snaroundseller.orders.module.serviceorder.operation.ServiceOrderHelper;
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
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * Service order flows from the main screen's service-order tab of a service store and
 * the screens its cards open, against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class ServiceOrderScreenTest {

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = OrderStandIn.reset();
        // Saved after reset and before MainActivity is built, so the main screen is created for a
        // D001 store.
        UserStoreCategoryInfo category = new com.google.gson.Gson().fromJson("{bigCateCode:'D001'}", UserStoreCategoryInfo.class);
        SellerPrefs.saveStoreBigCategory(RuntimeEnvironment.getApplication(), category);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Under Robolectric the loading dialog the first tab shows from the main screen's onCreate
        // (before the screen's own window is added) stays registered once dismissed, so showing
        // it again fails; the screen gets a fresh one once that first load is in.
        page(0, "GO1001");
        try {
            // loadingDialog is declared on AbsSnaroundsellerActivity, so getDeclaredField must be
            // called on that class, not on MainActivity.
            java.lang.reflect.Field dialog = com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity.class.getDeclaredField("loadingDialog");
            dialog.setAccessible(true);
            dialog.set(main, null);
        } catch (ReflectiveOperationException e) {
            // Fails setUp at once, so a renamed field is reported here rather than as a later
            // dialog failure.
            throw new AssertionError(e);
        }
    }

    /**
     * Order-status argument of each tab, indexed like the tab bar: tab 0 carries 05, tab 2 carries
     * 2 and tab 6 carries 6. page matches fragments by these values, so the array must follow the
     * tabs' order and count of 7.
     */
    private static final String[] STATES = {"05", "1", "2", "3", "4", "5", "6"};

    /** Taps the state tab and returns its page once it shows the text. */
    private View page(int index, String text) {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_service_order_manage);
        tabs.getTabAt(index).select();
        // A one-element array carries the found page out of the lambda.
        View[] page = new View[1];
        GoodsStandIn.until(() -> {
            // Scans all of main's fragments and matches by argument, not position; fragments
            // without arguments or without a view yet are skipped.
            for (android.app.Fragment fragment : main.getFragmentManager().getFragments()) {
                if (fragment.getArguments() != null && fragment.getView() != null
                        && STATES[index].equals(fragment.getArguments().getString(ServiceOrderHelper.orderStatusKey))) {
                    page[0] = fragment.getView();
                }
            }
            // The wait ends only when the matched page shows text, so a page whose view or rows
            // arrive later is picked up on a later poll.
            return page[0] != null && GoodsStandIn.shown(page[0]).contains(text);
        });
        return page[0];
    }

    /**
     * Values the tests expect: 2 after dispatch, 3 after sign-in and 4 after completion.
     */
    private String status(String asom) {
        return server.data.find("serviceOrders", "asomOrderItemId", asom).get("orderStatus").getAsString();
    }

    /**
     * Same as the other screen tests: waits for the launched intent, checks its class and builds
     * that activity from it.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        GoodsStandIn.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void pickDate(Activity activity) {
        // Requires a dialog that is showing, since the latest dialog could be one already
        // dismissed, then keeps its date with 确定.
        GoodsStandIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        GoodsStandIn.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    @Test
    public void theStateTabsAndADateRange() {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_service_order_manage);
        // Seven state tabs, matching the seven entries in STATES.
        assertEquals(7, tabs.getTabCount());
        assertEquals("已派工", tabs.getTabAt(2).getText().toString());
        // Waits for the dispatched tab's load before opening the calendar popup.
        page(2, "AS2002");
        main.findViewById(R.id.tv_orderCalendar).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Start and end each keep the picker's initial date, so both ends of the range are the
        // same day.
        popup.findViewById(R.id.tv_orderSearchStartTime).performClick();
        pickDate(main);
        popup.findViewById(R.id.tv_orderSearchEndTime).performClick();
        pickDate(main);
        popup.findViewById(R.id.tv_dateSelectComfirm).performClick();
        // The range label expects 2024-05-01 on both ends, joined by a spaced dash.
        assertEquals("2024-05-01 - 2024-05-01", ((TextView) main.findViewById(R.id.tv_serviceOrderSelectDateRange)).getText().toString());
        // Applying the range must send a new orderService query with startTime 2024-05-01.
        GoodsStandIn.until(() -> server.calls("o2oweb/gateway/order/orderService/query").stream()
                .anyMatch(call -> "2024-05-01".equals(call.json().get("startTime").getAsString())));
    }

    @Test
    public void aStateTabListsItsOrdersWithTheirButtons() {
        String shown = GoodsStandIn.shown(page(2, "AS2002"));
        // The card is checked in two parts: the order header with its service type, and the
        // service number, time and the three buttons a dispatched order gets.
        assertTrue(shown, shown.contains("订单号：\nSO2002\n2024-04-22 10:00:00\n空调清洗\n已派工\n服务类型：\n维修\n"));
        assertTrue(shown, shown.contains("服务单号：\nAS2002\n服务时间：\n2024-05-02 09:00\n改派\n签到\n重发短信\n"));
    }

    @Test
    public void anAcceptedUnansweredOrderLeavesTheTab() {
        // Tab 0 (05) lists unanswered goods orders, so accepting one writes goodsOrders rather
        // than serviceOrders.
        View page = page(0, "GO1001");
        GoodsStandIn.click(page, "接单");
        // The accept asks for confirmation on the main screen before it is sent.
        GoodsStandIn.confirm(main);
        GoodsStandIn.until(() -> !GoodsStandIn.shown(page).contains("GO1001"));
        assertEquals("02", server.data.find("goodsOrders", "orderCode", "GO1001").get("orderDealStatus").getAsString());
    }

    @Test
    public void aRefuseAuditOfAServiceRefund() {
        // Tab 6 lists service refunds such as SO3001.
        View page = page(6, "SO3001");
        GoodsStandIn.click(page, "审核");
        SoServiceRefundOrderReviewActivity review = next(main, SoServiceRefundOrderReviewActivity.class);
        // Waits for the refund reason to load before choosing refuse.
        PromoStandIn.waitText(review.getWindow().getDecorView(), "不需要了");
        // Choosing rb_unagree makes the reason field part of the submitted audit.
        review.findViewById(R.id.rb_unagree).performClick();
        ((EditText) review.findViewById(R.id.ed_rejectReason)).setText("已上门服务");
        PromoStandIn.headerAction(review);
        GoodsStandIn.until(review::isFinishing);
        // A refuse audit sets SR3001's serviceStatus to REFUSE.
        assertEquals("REFUSE", server.data.find("serviceRefunds", "returnQuestId", "SR3001").get("serviceStatus").getAsString());
    }

    @Test
    public void theDetailOfAServiceRefund() {
        // Tapping the order number opens the refund detail.
        GoodsStandIn.click(page(6, "SO3001"), "SO3001");
        SoServiceOrderRefundDetailActivity detail = next(main, SoServiceOrderRefundDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        GoodsStandIn.until(() -> GoodsStandIn.shown(root).contains("冰箱除霜"));
        assertTrue(GoodsStandIn.shown(root), GoodsStandIn.shown(root).contains("订单号：SO3001\n下单时间：2024-04-27 10:00:00\n"));
    }

    @Test
    public void theDetailOfAServiceRefundWithNoOperations() {
        // Removes operateOrder from the first operation entry of SR3001's first source item, so
        // the detail must still load without it.
        server.data.find("serviceRefunds", "returnQuestId", "SR3001").getAsJsonArray("sourceOrderItemList").get(0).getAsJsonObject()
                .getAsJsonArray("asomOrderItemListDesc").get(0).getAsJsonObject().remove("operateOrder");
        GoodsStandIn.click(page(6, "SO3001"), "SO3001");
        SoServiceOrderRefundDetailActivity detail = next(main, SoServiceOrderRefundDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        GoodsStandIn.until(() -> GoodsStandIn.shown(root).contains("冰箱除霜"));
        assertTrue(GoodsStandIn.shown(root), GoodsStandIn.shown(root).contains("退款审核中"));
        // With no operations, the operation list text stays empty.
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_operateOrderList)).getText().toString());
    }

    @Test
    public void searchByServiceOrderNumber() {
        main.findViewById(R.id.tv_orderSearch).performClick();
        SoServiceOrderSearchActivity search = next(main, SoServiceOrderSearchActivity.class);
        search.findViewById(R.id.tv_order_search_type).performClick();
        // Switches the search type to 服务单号 before typing the number.
        GoodsStandIn.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "服务单号");
        EditText field = search.findViewById(R.id.ed_order_search);
        field.setText("AS2003");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View list = search.findViewById(R.id.rv_order_search);
        GoodsStandIn.until(() -> GoodsStandIn.shown(list).contains("AS2003"));
        // The last orderService call, the search, must carry the typed number as asomOrderItemId;
        // earlier calls come from the main screen's tabs.
        assertEquals("AS2003", server.calls("o2oweb/gateway/order/orderService/query").get(server.calls("o2oweb/gateway/order/orderService/query").size() - 1).json().get("asomOrderItemId").getAsString());
        // The result row also shows AS2003's parent order SO2003.
        assertTrue(GoodsStandIn.shown(list).contains("SO2003"));
    }

    @Test
    public void theDetailOfAServiceOrder() {
        GoodsStandIn.click(page(3, "AS2003"), "AS2003");
        SoServiceOrderDetailActivity detail = next(main, SoServiceOrderDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        GoodsStandIn.until(() -> GoodsStandIn.shown(root).contains("确认完成"));
        // The whole detail text is compared, so any added, removed or reordered label or button
        // breaks this test.
        assertEquals("服务单详情\n已签到\n订单号：\nSO2003\n下单时间：\n2024-04-23 10:00:00\n服务单号：\nAS2003\n空调清洗\n服务类型：\n维修\n服务时间：\n2024-05-02 09:00\n"
                + "顾客：\n赵六\n地址：\n城东路3号\n留言：\n请提前电话联系\n门店：\n城南便利店\n技师：\n技师甲\n操作记录\n2024-04-23 10:00:00     下单\n\n确认完成\n二次销售\n",
                GoodsStandIn.shown(root));
    }

    @Test
    public void dispatchingToATechnician() {
        GoodsStandIn.click(page(1, "AS2001"), "派工");
        SoServiceOrderOperationDispatchActivity dispatch = next(main, SoServiceOrderOperationDispatchActivity.class);
        // Picking 技师甲 and confirming assigns that technician.
        GoodsStandIn.click(dispatch.getWindow().getDecorView(), "技师甲");
        GoodsStandIn.confirm(dispatch);
        GoodsStandIn.until(dispatch::isFinishing);
        assertEquals("2", status("AS2001"));
        // The dispatch stores the chosen technician's phone in bp1Phone.
        assertEquals("13600003333", server.data.find("serviceOrders", "asomOrderItemId", "AS2001").get("bp1Phone").getAsString());
    }

    @Test
    public void signingInWithTheCustomersCode() {
        GoodsStandIn.click(page(2, "AS2002"), "签到");
        SoServiceOrderOperationSignInActivity signIn = next(main, SoServiceOrderOperationSignInActivity.class);
        ((EditText) signIn.findViewById(R.id.et_signinCode)).setText("1234");
        PromoStandIn.headerAction(signIn);
        GoodsStandIn.until(signIn::isFinishing);
        // Sign-in moves AS2002 to status 3.
        assertEquals("3", status("AS2002"));
    }

    @Test
    public void completingResendingAndCancellingASecondSale() {
        // Completing AS2003 moves it to the top of the completed tab, so the second sale of AS2004 is cancelled first.
        GoodsStandIn.click(page(4, "AS2004"), "取消二次销售");
        GoodsStandIn.confirm(main);
        // Cancelling empties AS2004's secondSaleItemList on the server.
        GoodsStandIn.until(() -> server.data.find("serviceOrders", "asomOrderItemId", "AS2004").getAsJsonArray("secondSaleItemList").size() == 0);
        GoodsStandIn.click(page(2, "AS2002"), "重发短信");
        GoodsStandIn.confirm(main);
        // The resend only shows up as a reSendMsg call; nothing on the order changes.
        GoodsStandIn.until(() -> !server.calls("o2oweb/gateway/order/reSendMsg/resend").isEmpty());
        GoodsStandIn.click(page(3, "AS2003"), "确认完成");
        GoodsStandIn.confirm(main);
        // Completing moves AS2003 to status 4.
        GoodsStandIn.until(() -> "4".equals(status("AS2003")));
    }

    @Test
    public void aSecondSaleOfExtraCharges() {
        GoodsStandIn.click(page(3, "AS2003"), "二次销售");
        SoServiceModSecondSaleActivity sale = next(main, SoServiceModSecondSaleActivity.class);
        View root = sale.getWindow().getDecorView();
        // Waits for the extra-charge item 加氟 to load before adding it.
        PromoStandIn.waitText(root, "加氟");
        // + raises the item's count, 确定 accepts the chosen items, 提交 submits, and the confirm
        // answers the submit dialog.
        GoodsStandIn.click(root, "+");
        GoodsStandIn.click(root, "确定");
        GoodsStandIn.click(root, "提交");
        GoodsStandIn.confirm(sale);
        GoodsStandIn.until(() -> !server.calls("o2oweb/gateway/order/createSecondSale/create").isEmpty());
        // The created sale's first line must name 加氟, read through createO2OCscOrderInputList,
        // ordeLineList and orderLineProductInfo as the request nests them.
        assertEquals("加氟", server.calls("o2oweb/gateway/order/createSecondSale/create").get(0).json().getAsJsonArray("createO2OCscOrderInputList")
                .get(0).getAsJsonObject().getAsJsonArray("ordeLineList").get(0).getAsJsonObject().getAsJsonObject("orderLineProductInfo").get("cmmdtyName").getAsString());
    }
}
