/*
 * Drives the coupon screens under Robolectric against BackendServer, whose data is reset before
 * each test with store ST0001 signed in. Each test starts a screen with string extras through
 * PromoStandIn and acts as a seller would, with taps, typed text, dialog confirms and picker
 * results fed back by result. It then checks the coupon records in server.data or the text the
 * screen shows. Server-side changes are awaited with GoodsStandIn.until, and the assert after each
 * wait reports the failure if the wait ends without the change.
 */
package com.mivaro.snaroundseller.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.module.coupon.ui.CouponCreateActivity;
import com.mivaro.snaroundseller.module.coupon.ui.CouponDetailActivity;
import com.mivaro.snaroundseller.module.coupon.ui.CouponListActivity;
import com.mivaro.snaroundseller.module.coupon.ui.CouponSearchActivity;
import com.mivaro.snaroundseller.module.coupon.ui.LookBigImageActivity;
import com.mivaro.snaroundseller.module.coupon.ui.ModifyDetailActivity;
import com.mivaro.snaroundseller.module.coupon.ui.SpecifiedGoodsActivity;
import com.mivaro.snaroundseller.module.coupon.ui.SpecifiedGoodsViewActivity;
import com.mivaro.snaroundseller.orders.OrderStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;
import backend.Call;
import backend.Data;

/**
 * Coupon jobs from their screens against the back-end stand-in's coupons of store ST0001.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class CouponJobsTest {

    /**
     * Replaced in setUp for every test, so no test sees coupons created or changed by another.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // reset also drops activities and fragments that earlier tests left subscribed to the
        // event bus, and saves ST0001 as the signed-in store that the seed coupons belong to.
        server = PromoStandIn.reset();
    }

    /**
     * Reads a coupon's activityShowStatus by its code and gives "" when no coupon has that code,
     * so a wait on it keeps failing instead of throwing.
     */
    private String status(String code) {
        JsonObject coupon = server.data.find("coupons", "activityCode", code);
        return coupon == null ? "" : Data.text(coupon, "activityShowStatus");
    }

    @Test
    public void pausingACouponMovesItToThePausedTab() {
        CouponListActivity list = PromoStandIn.start(CouponListActivity.class);
        View root = list.getWindow().getDecorView();
        PromoStandIn.waitText(root, "满50减5");
        // Taps the first pause button found, which the test expects to sit on CP1001's row; the
        // dialog that follows must be confirmed before the change reaches the server.
        PromoStandIn.waitText(root, "暂停").performClick();
        GoodsStandIn.settle();
        PromoStandIn.confirm();
        // Pausing is expected to set the record's status to "4".
        GoodsStandIn.until(() -> "4".equals(status("CP1001")));
        assertEquals("4", status("CP1001"));
        ((android.support.v4.view.ViewPager) list.findViewById(R.id.vp_coupon_list)).setCurrentItem(4);
        GoodsStandIn.settle();
        PromoStandIn.waitText(root, "满50减5");
    }

    @Test
    public void copyLinkPutsThePromotionUrlOnTheClipboard() {
        View root = PromoStandIn.start(CouponListActivity.class).getWindow().getDecorView();
        PromoStandIn.waitText(root, "复制链接").performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The expected clip joins the server address, the coupon path and the code CP1001 with
        // .htm.
        assertEquals("http://127.0.0.1/coupon/CP1001.htm", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void searchByNameShowsTheMatchingCoupon() {
        CouponSearchActivity search = PromoStandIn.start(CouponSearchActivity.class);
        EditText keyword = (EditText) search.findViewById(R.id.tv_key_word);
        keyword.setText("新客");
        // The field is made the current focus, as a tap would, before the search action is sent
        // from it.
        org.robolectric.Shadows.shadowOf(search).setCurrentFocus(keyword);
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        View root = search.getWindow().getDecorView();
        PromoStandIn.waitText(root, "新客立减3元");
        // texts matches the whole text exactly, so this empty result shows the other coupon was
        // filtered out rather than shown under another label.
        assertTrue(PromoStandIn.texts(root, "满50减5").isEmpty());
    }

    @Test
    public void detailShowsTheCouponFields() {
        CouponDetailActivity detail = PromoStandIn.start(CouponDetailActivity.class, "activityCode", "CP1001");
        PromoStandIn.waitText(detail.getWindow().getDecorView(), "满50减5");
        // Once the name has appeared, the circulation field shows the seed value 1000.
        assertEquals("1000", ((TextView) detail.findViewById(R.id.tv_coupon_detail_circulation)).getText().toString());
    }

    @Test
    public void theDetailsGoodsRowShowsTheCouponsGoods() {
        CouponDetailActivity detail = PromoStandIn.start(CouponDetailActivity.class, "activityCode", "CP1001");
        PromoStandIn.waitText(detail.getWindow().getDecorView(), "满50减5");
        detail.findViewById(R.id.view_specified_goods).performClick();
        // Robolectric only records the started intent, so the goods screen is built from it and
        // gets the extras the detail screen sent.
        Intent started = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        View goods = Robolectric.buildActivity(SpecifiedGoodsViewActivity.class, started).setup().get().getWindow().getDecorView();
        PromoStandIn.waitText(goods, "橙汁 1L");
    }

    @Test
    public void aCouponCreatedWithTwoGoodsShowsInTheList() {
        CouponCreateActivity create = PromoStandIn.start(CouponCreateActivity.class);
        // Both dates lie in the future and the end is after the start, so this form passes
        // validation.
        fillCoupon(create, "周末满30减4", "2030-01-01 08:00", "2030-02-01 08:00");
        // The goods picker answers with a comma-joined code string, and the saved coupon holds it
        // as the array ["P0001","P0002"].
        result(create, R.id.view_specified_goods, new Intent().putExtra("productCodeList", "P0001,P0002"));
        // Each of the two taps selects one display option, and both are saved together as
        // showRegion "1,8".
        PromoStandIn.waitText(create.getWindow().getDecorView(), "商品详情页").performClick();
        PromoStandIn.waitText(create.getWindow().getDecorView(), "店铺首页").performClick();
        PromoStandIn.headerAction(create);
        // Looked up by name because the new coupon's code is assigned by the server.
        GoodsStandIn.until(() -> server.data.find("coupons", "activityName", "周末满30减4") != null);
        JsonObject coupon = server.data.find("coupons", "activityName", "周末满30减4");
        assertEquals("[\"P0001\",\"P0002\"]", coupon.get("productList").toString());
        assertEquals("1,8", Data.text(coupon, "showRegion"));
        // A fresh list screen loads from the server, so the new coupon has to appear there.
        View root = PromoStandIn.start(CouponListActivity.class).getWindow().getDecorView();
        PromoStandIn.waitText(root, "周末满30减4");
    }

    @Test
    public void anEmptyNameOrAnEndBeforeTheStartShowsTheTip() {
        CouponCreateActivity create = PromoStandIn.start(CouponCreateActivity.class);
        fillCoupon(create, "", "2030-01-01 08:00", "2030-02-01 08:00");
        PromoStandIn.headerAction(create);
        // The empty-name tip is read straight away, while the time tip below is awaited with until
        // before it is read.
        assertEquals("请填写活动名称", GoodsStandIn.toast());
        // The same screen is refilled with a name, but this time the start is a month after the
        // end.
        fillCoupon(create, "倒序时间", "2030-02-01 08:00", "2030-01-01 08:00");
        PromoStandIn.headerAction(create);
        GoodsStandIn.until(() -> "活动结束时间必须晚于开始时间".equals(GoodsStandIn.toast()));
        assertEquals("活动结束时间必须晚于开始时间", GoodsStandIn.toast());
        // Neither rejected form reached the server as a coupon.
        assertTrue(server.data.find("coupons", "activityName", "倒序时间") == null);
    }

    @Test
    public void modifyUpdatesTheCoupon() {
        // The modify screen is prefilled from these key, value extras, so only the circulation
        // needs changing.
        ModifyDetailActivity modify = PromoStandIn.start(ModifyDetailActivity.class, "activityCode", "CP1001",
                "activityName", "满50减5", "sendNum", "1000", "startTime", "2024-01-01 00:00", "endTime", "2099-12-31 23:59");
        ((EditText) modify.findViewById(R.id.et_coupon_circulation)).setText("2000");
        PromoStandIn.headerAction(modify);
        // The record's circulation goes from 1000 to 2000 once the save is through.
        GoodsStandIn.until(() -> "2000".equals(Data.text(server.data.find("coupons", "activityCode", "CP1001"), "circulation")));
        assertEquals("2000", Data.text(server.data.find("coupons", "activityCode", "CP1001"), "circulation"));
    }

    @Test
    public void goodsPickListAndChosenGoods() {
        // With srcFrom "create" the picker lists the seeded goods, the tissues among them.
        View pick = PromoStandIn.start(SpecifiedGoodsActivity.class, "srcFrom", "create").getWindow().getDecorView();
        PromoStandIn.waitText(pick, "纸巾 10包");
        // This screen takes the codes as a string list, unlike the comma string that the create
        // picker returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecifiedGoodsViewActivity.class)
                .putExtra("productCodeList", new ArrayList<>(Arrays.asList("P0001", "P0002")));
        View view = Robolectric.buildActivity(SpecifiedGoodsViewActivity.class, intent).setup().get().getWindow().getDecorView();
        PromoStandIn.waitText(view, "橙汁 1L");
        // Only the two chosen codes are shown, so a product outside them is absent.
        assertTrue(PromoStandIn.texts(view, "纸巾 10包").isEmpty());
    }

    @Test
    public void chosenGoodsAreAskedForTenCodesAPage() throws Exception {
        ArrayList<String> codes = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            // %04d pads to four digits, so 1 gives P0001 and 25 gives P0025.
            codes.add(String.format("P%04d", i));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecifiedGoodsViewActivity.class)
                .putExtra("productCodeList", codes);
        View view = Robolectric.buildActivity(SpecifiedGoodsViewActivity.class, intent).setup().get().getWindow().getDecorView();
        PromoStandIn.waitText(view, "橙汁 1L");
        String asked = null;
        // Only the first couponUsage query is inspected, which is the first page asked for.
        for (Call call : server.calls()) {
            if (call.path().startsWith("o2oweb/gateway/coupon/couponUsage/query/")) {
                // rest is URL-decoded because the commas in the path may arrive percent-escaped.
                asked = URLDecoder.decode(call.rest(), "UTF-8");
                break;
            }
        }
        // With 25 codes, the first query carries only P0001 through P0010, comma-joined, followed
        // by "_ST0001" for the signed-in store.
        assertEquals(String.join(",", codes.subList(0, 10)) + "_ST0001", asked);
    }

    @Test
    public void bigImageOpensWithItsUrl() {
        LookBigImageActivity big = PromoStandIn.start(LookBigImageActivity.class, "imgUrl", "http://127.0.0.1/img/a.jpg");
        // The screen stays open when it is given an image URL.
        assertFalse(big.isFinishing());
    }

    /**
     * Fills the create form with fixed circulation, denomination, amount and per-count values, the
     * same text for both person limits, and a validity period, so only the name and the times
     * differ between calls.
     */
    private static void fillCoupon(CouponCreateActivity create, String name, String start, String end) {
        ((EditText) create.findViewById(R.id.et_activity_name)).setText(name);
        ((TextView) create.findViewById(R.id.tv_activity_start_time)).setText(start);
        ((TextView) create.findViewById(R.id.tv_activity_end_time)).setText(end);
        ((EditText) create.findViewById(R.id.et_activity_create_circulation)).setText("100");
        ((EditText) create.findViewById(R.id.et_activity_create_denomination)).setText("4");
        ((EditText) create.findViewById(R.id.et_activity_create_amount)).setText("30");
        ((EditText) create.findViewById(R.id.et_activity_create_num_per)).setText("10");
        ((TextView) create.findViewById(R.id.et_activity_create_person_limit)).setText("一张");
        ((TextView) create.findViewById(R.id.et_activity_create_person_limit_perday)).setText("一张");
        // The validity period comes back from its picker as a result, as the seller's choice
        // would: type "2" with dynamicTime "7" and delay "0".
        result(create, R.id.coupon_button_validity_period, new Intent().putExtra("validityType", "2")
                .putExtra("dynamicTime", "7").putExtra("dynamicDistanceTimeDelay", "0"));
    }

    /** Taps the view that opens a picker page, and returns the picker's result to the screen. */
    private static void result(Activity screen, int opener, Intent data) {
        // Only the next started intent is taken, so the click must start exactly the picker whose
        // result follows.
        screen.findViewById(opener).performClick();
        Intent started = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        // receiveResult hands data to the screen's onActivityResult under the request code of that
        // intent, as if the picker had finished with RESULT_OK.
        org.robolectric.Shadows.shadowOf(screen).receiveResult(started, Activity.RESULT_OK, data);
    }
}
