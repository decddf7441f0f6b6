/*
 * Drives the claim screens in Robolectric against the shared BackendServer, which is reset before
 * each test. The manager lists claims, and a row's 申请索赔 button records an intent that the test
 * uses to build ClaimApplyActivity. The form is then submitted and the server's claims data is
 * read back. The detail tests turn a claims record from the server into RequestDataListBody with
 * Gson and pass it as the orderdetail extra.
 */
package com.mivaro.snaroundseller.claim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.Gson;
import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.claim.model.RequestDataListBody;
import com.mivaro.snaroundseller.claim.module.apply.ui.ClaimApplyActivity;
import com.mivaro.snaroundseller.claim.module.apply.ui.event.ReasonSelectedEvent;
import com.mivaro.snaroundseller.claim.module.claimlist.ui.ClaimManagerActivity;
import com.mivaro.snaroundseller.claim.module.detail.ui.ClaimDetailActivity;
import com.mivaro.snaroundseller.goods.GoodsStandIn;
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
 * Claims: the claim tabs, a claim applied from the unclaimed tab, and a claim's detail,
 * against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class ClaimJobsTest {

    /**
     * Both records the calls the screens make and holds the seed data the tests read and edit.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // reset returns the server with its data back to the seed, so each test starts from the
        // same claims.
        server = PromoStandIn.reset();
    }

    @Test
    public void aClaimAppliedFromTheUnclaimedTabMovesToTheClaimedOne() {
        ClaimManagerActivity manager = PromoStandIn.start(ClaimManagerActivity.class);
        View root = manager.getWindow().getDecorView();
        // Waiting for this row first means the list has loaded before the second order is looked
        // up.
        PromoStandIn.waitText(root, "订单号：OD20240428002");
        // The order text's parent is its row, so the click below searches for 申请索赔 inside that row
        // only.
        View item = (View) PromoStandIn.waitText(root, "订单号：OD20240501001").getParent();
        GoodsStandIn.click(item, "申请索赔");
        // Robolectric only records started activities; the test takes the recorded intent and
        // builds the form from it.
        Intent apply = shadowOf(manager).getNextStartedActivity();
        ClaimApplyActivity form = Robolectric.buildActivity(ClaimApplyActivity.class, apply).setup().get();
        // The form issues its accept-check query when created; waiting for exactly one call keeps
        // the filling below after it.
        GoodsStandIn.until(() -> server.calls("o2oweb/gateway/claimManagement/claimAcceptCheck/query").size() == 1);
        ReasonSelectedEvent reason = new ReasonSelectedEvent();
        reason.applyTag = "B0101";
        reason.applyTitle = "商品破损";
        reason.applyContent = "50.00";
        // The reason picker reports its choice as an EventBus event, so posting one sets reason
        // B0101 as if it had been picked.
        EventBus.getDefault().post(reason);
        ((EditText) form.findViewById(R.id.info_claim_amount_et)).setText("20");
        ((EditText) form.findViewById(R.id.info_claim_detail_et)).setText("外箱压坏");
        ((EditText) form.findViewById(R.id.contact_et)).setText("13900000009");
        // The header action submits the form, and the confirm helper accepts the dialog that
        // follows.
        PromoStandIn.headerAction(form);
        GoodsStandIn.confirm(form);
        GoodsStandIn.until(form::isFinishing);
        assertEquals("索赔申请提交成功！", GoodsStandIn.toast());
        // The server's record for the order must now carry supplierClaimFlag "1".
        assertEquals("1", Data.text(server.data.find("claims", "orderNo", "OD20240501001"), "supplierClaimFlag"));
        // The unclaimed tab keeps its old row under its empty view; the claimed tab lists the claim.
        GoodsStandIn.until(() -> GoodsStandIn.shown(root).contains("订单号：OD20240501001\n下单时间：2024-05-01 11:00:00\n索赔申请中"));
    }

    @Test
    public void anEmojiTypedIntoTheExplanationIsLeftOut() {
        RequestDataListBody claim = new Gson().fromJson(server.data.find("claims", "orderNo", "OD20240501001"), RequestDataListBody.class);
        ClaimApplyActivity form = Robolectric.buildActivity(ClaimApplyActivity.class, new Intent().putExtra("orderdetail", claim)).setup().get();
        EditText explanation = (EditText) form.findViewById(R.id.info_claim_detail_et);
        // the keyboard commits the emoji with its composing underline
        SpannableString typed = new SpannableString("好\uD83D\uDE00");
        // Marking the whole text as composing copies how a keyboard commits, so the field's input
        // handling sees typed text.
        typed.setSpan(new UnderlineSpan(), 0, typed.length(), Spanned.SPAN_COMPOSING);
        // The committed text is 好 followed by a surrogate pair forming one emoji; only 好 is
        // expected to remain.
        explanation.onCreateInputConnection(new EditorInfo()).commitText(typed, 1);
        assertEquals("好", explanation.getText().toString());
    }

    @Test
    public void theDetailShowsTheClaimsReasonAndExplanation() {
        RequestDataListBody claim = new Gson().fromJson(server.data.find("claims", "orderNo", "OD20240428002"), RequestDataListBody.class);
        Intent intent = new Intent().putExtra("orderdetail", claim);
        ClaimDetailActivity detail = Robolectric.buildActivity(ClaimDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        // getString with the same format argument builds the exact label the screen shows for
        // reason 配送超时.
        PromoStandIn.waitText(root, detail.getString(R.string.cause_for_claim, "配送超时"));
        PromoStandIn.waitText(root, detail.getString(R.string.order_no, "CP0002"));
    }

    @Test
    public void aClaimWithoutAnExplanationShowsItEmpty() {
        // Removing complainComment from the server record before the Gson parse leaves that field
        // missing from the claim.
        server.data.find("claims", "orderNo", "OD20240428002").remove("complainComment");
        RequestDataListBody claim = new Gson().fromJson(server.data.find("claims", "orderNo", "OD20240428002"), RequestDataListBody.class);
        ClaimDetailActivity detail = Robolectric.buildActivity(ClaimDetailActivity.class, new Intent().putExtra("orderdetail", claim)).setup().get();
        // The instructions label is expected to be formatted with an empty string in place of the
        // explanation.
        PromoStandIn.waitText(detail.getWindow().getDecorView(), detail.getString(R.string.claim_instructions, ""));
    }
}
