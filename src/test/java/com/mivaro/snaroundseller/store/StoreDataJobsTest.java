/*
 * Exercises the data screens of the store operation module: operation data, the accounting centre,
 * monthly and daily bills, order details, item cost and the daily summaries. Each screen is
 * started through PromoStandIn and checked by waiting for values from the back-end's data to
 * appear. PromoStandIn.reset runs before each test. The test that swaps in its own handler
 * re-registers StoreEndpoints in a finally block, so later tests get the normal replies.
 */
package com.mivaro.snaroundseller.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.orders.OrderStandIn;
import com.mivaro.snaroundseller.promotion.PromoStandIn;
import com.mivaro.snaroundseller.store.operation.R;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.ui.FinacilCenterActivity;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.ui.FinacilCenterCostGoodsActivity;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.ui.FinacilCenterDailyBillActivity;
import com.mivaro.snaroundseller.store.operation.module.finacilcenter.ui.FinacilCenterOrderDetailActivity;
import com.mivaro.snaroundseller.store.operation.module.operationdata.model.OperationQueryDateBean;
import com.mivaro.snaroundseller.store.operation.module.operationdata.popup.DateQueryPopup;
import com.mivaro.snaroundseller.store.operation.module.operationdata.ui.OperationDataActivity;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.ui.SasoAccountingCenterMainActivity;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.ui.SasoDailyAummaryDataCommonActivity;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.ui.SasoGetStoreDailyDataSummaryActivity;
import com.mivaro.snaroundseller.store.operation.module.receivabledata.ui.SasoReceivableDataActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;

import backend.BackendServer;
import backend.Data;
import backend.Reply;
import backend.StoreEndpoints;

/**
 * Store data screens: operation data, bills and receivable data against the stand-in's data (the receivables of a date range are in ReceivableDataJobTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class StoreDataJobsTest {

    @Before
    public void setUp() {
        PromoStandIn.reset();
    }

    /**
     * The decor view covers the whole window, not only the content view, so waits search every
     * shown text.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so two calls in a row give the first
     * and the second launch. If nothing was started, the null result fails the test with a
     * NullPointerException.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void todayShowsTheCountsAndTheGoodsRanking() {
        OperationDataActivity data = PromoStandIn.start(OperationDataActivity.class);
        PromoStandIn.waitText(root(data), "可乐 330ml");
        // Besides a ranking entry, the visitor count must appear in its formatted form with a
        // thousands separator.
        PromoStandIn.waitText(root(data), "1,288");
    }

    @Test
    public void todayWithoutReceivableDataStillShowsTheRanking() {
        BackendServer server = BackendServer.shared();
        // today's reply without its receiveData block
        server.handle("o2oweb/gateway/dataCenter/queryCurInfo/query", (call, data) -> {
            // deepCopy keeps addProperty from changing the data row that other tests read.
            JsonObject core = data.object("soCoreInfo").deepCopy();
            core.addProperty("returnFlag", "Y");
            JsonObject rank = new JsonObject();
            rank.addProperty("returnFlag", "Y");
            rank.add("list", Data.array(data.rows("soRankInfo")));
            // The reply carries only the two blocks, each with returnFlag Y; the screen must still
            // list the ranking without the receivable part.
            return Reply.ok(null).put("queryCoreInfo", core).put("queryRankInfo", rank);
        });
        try {
            OperationDataActivity data = PromoStandIn.start(OperationDataActivity.class);
            PromoStandIn.waitText(root(data), "可乐 330ml");
        } finally {
            // All store endpoints are registered again whether or not the wait succeeded, which
            // puts the original today handler back.
            new StoreEndpoints().register(server);
        }
    }

    @Test
    public void afterARangeChangeTheDateListShowsTheMonthsAgain() {
        OperationDataActivity activity = PromoStandIn.start(OperationDataActivity.class);
        // Gson reads the unquoted names and single-quoted strings of this inline JSON leniently.
        // It gives one month, 2024-04, with two days, plus the seven-day and thirty-day ranges.
        OperationQueryDateBean dates = new Gson().fromJson("{lastSevenDay:{startDay:'2024-04-24',endDay:'2024-04-30'},"
                + "lastThirtyDay:{startDay:'2024-04-01',endDay:'2024-04-30'},daysOfMonths:[{monthNo:'2024-04',monthValue:'2024年4月',"
                + "days:[{key:'2024-04-29',value:'29日',no:'29'},{key:'2024-04-30',value:'30日',no:'30'}]}]}", OperationQueryDateBean.class);
        // The two middle lists are empty and the callback ignores picks; only the popup's list
        // state is under test.
        DateQueryPopup popup = new DateQueryPopup(activity, dates.lastSevenDay, dates.lastThirtyDay, new ArrayList<>(), new ArrayList<>(),
                dates.daysOfMonths, (start, end, label) -> { });
        ListView list = (ListView) popup.contentView.findViewById(R.id.list_view_date);
        // the month, whose two days are then listed; then the thirty-day range; then the last row shown
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        popup.contentView.findViewById(R.id.rb_nearly_thirty_day).performClick();
        int last = list.getAdapter().getCount() - 1;
        // After the switch to the thirty-day range, the last row shown is clicked by its position.
        list.performItemClick(list.getAdapter().getView(last, null, list), last, 0);
        // The test's name ties this count of two to the month list being shown again after the
        // range change.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void accountingCentreOpensTheBillsAndTheReceivables() {
        SasoAccountingCenterMainActivity centre = PromoStandIn.start(SasoAccountingCenterMainActivity.class);
        centre.findViewById(R.id.rl_finacil_center).performClick();
        // Each click launches one screen, and started() pops the launches in order.
        assertEquals(FinacilCenterActivity.class.getName(), started(centre));
        centre.findViewById(R.id.rl_receivable_data).performClick();
        assertEquals(SasoReceivableDataActivity.class.getName(), started(centre));
    }

    @Test
    public void monthlyBillListsTheDaysOfTheLatestMonth() throws Exception {
        FinacilCenterActivity month = PromoStandIn.start(FinacilCenterActivity.class);
        // settle lets the screen's first load finish before currentMonth is changed.
        GoodsStandIn.settle();
        // the month the picker offers first (the stand-in's months are 2024's)
        Field current = FinacilCenterActivity.class.getDeclaredField("currentMonth");
        current.setAccessible(true);
        current.set(month, "2024-05");
        // the month's reload (the current month has no bills)
        PromoStandIn.waitText(root(month), month.getString(R.string.saso_load_error_to_reload)).performClick();
        // The reload now queries 2024-05, so the month's first day and its amount must appear.
        PromoStandIn.waitText(root(month), "2024-05-01");
        PromoStandIn.waitText(root(month), "42.00");
    }

    @Test
    public void dailyBillListsTheOrdersAndOpensOne() {
        // The dayDate extra picks the day whose bill is listed.
        FinacilCenterDailyBillActivity day = PromoStandIn.start(FinacilCenterDailyBillActivity.class, "dayDate", "2024-04-30");
        PromoStandIn.waitText(root(day), "79.80");
        View list = day.findViewById(R.id.recycle_list_view);
        // row() gives null until the order's row is shown, so the click waits for it.
        GoodsStandIn.until(() -> GoodsStandIn.row(list, "订单号：GO1002") != null);
        GoodsStandIn.row(list, "订单号：GO1002").performClick();
        Intent intent = shadowOf(day).getNextStartedActivity();
        assertEquals(FinacilCenterOrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The GO1002 row must hand its b2cOrderId, B2C1002, to the detail screen.
        assertEquals("B2C1002", intent.getStringExtra("b2cOrderId"));
    }

    @Test
    public void orderItemsAndTheirCostAreShown() {
        FinacilCenterOrderDetailActivity order = PromoStandIn.start(FinacilCenterOrderDetailActivity.class, "b2cOrderId", "B2C1002");
        PromoStandIn.waitText(root(order), "橙汁 1L");
        // shown() gives each text followed by a newline, so this pins the row's name, price,
        // quantity and last label in that order.
        assertEquals("可乐 330ml\n¥9.00\nx3\n销售\n", GoodsStandIn.shown(GoodsStandIn.row(order.findViewById(R.id.list_view_order_details), "可乐 330ml")));
        // The cost screen is started directly for one order item, with returnType 1.
        FinacilCenterCostGoodsActivity cost = PromoStandIn.start(FinacilCenterCostGoodsActivity.class, "orderItemId", "OI10021", "returnType", "1");
        PromoStandIn.waitText(root(cost), "8.10");
    }

    @Test
    public void anUnknownOrderShowsTheReloadText() {
        // An order id the back-end does not hold must lead to the reload text.
        FinacilCenterOrderDetailActivity order = PromoStandIn.start(FinacilCenterOrderDetailActivity.class, "b2cOrderId", "B2C9999");
        PromoStandIn.waitText(root(order), "暂无数据，点击重新加载");
        // The goods section stays hidden for the unknown order.
        assertEquals(View.GONE, order.findViewById(R.id.ll_goods_message).getVisibility());
    }

    @Test
    public void dailySummaryShowsTheAmounts() {
        // The summary for 2024-04-30 must show both amounts.
        SasoGetStoreDailyDataSummaryActivity summary = PromoStandIn.start(SasoGetStoreDailyDataSummaryActivity.class, "queryTime", "2024-04-30");
        PromoStandIn.waitText(root(summary), "64.90");
        PromoStandIn.waitText(root(summary), "5.00");
    }

    @Test
    public void dailyListsShowOrdersCompensationsAndPenalties() {
        // The three launches differ only in operType; each must show a text from its own list for
        // the same day.
        shows(PromoStandIn.start(SasoDailyAummaryDataCommonActivity.class, "operType", "2", "queryTime", "2024-04-30"), "可乐 330ml");
        shows(PromoStandIn.start(SasoDailyAummaryDataCommonActivity.class, "operType", "3", "queryTime", "2024-04-30"), "商品变质");
        shows(PromoStandIn.start(SasoDailyAummaryDataCommonActivity.class, "operType", "4", "queryTime", "2024-04-30"), "超时配送");
    }

    private static void shows(Activity activity, String text) {
        // Waits for the text and then asserts it, so the test fails here if the wait ends without
        // it.
        GoodsStandIn.until(() -> GoodsStandIn.shown(root(activity)).contains(text));
        assertTrue(GoodsStandIn.shown(root(activity)).contains(text));
    }
}
