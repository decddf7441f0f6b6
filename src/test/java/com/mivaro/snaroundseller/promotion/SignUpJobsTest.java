/*
 * Robolectric tests that drive the promotion sign-up screens against the BackendServer that
 * PromoStandIn.reset() returns before each test. Each test opens a screen or fragment with its
 * intent extras and waits for expected text. It may then click a control and check either the next
 * started activity's intent or the server's data and recorded calls. The row helper climbs from a
 * found text view to the ancestor holding a given id, so a click lands on the button in that
 * item's own row.
 */
package com.mivaro.snaroundseller.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.orders.OrderStandIn;
import com.mivaro.snaroundseller.promotion.module.enter.fragment.EnterInforListFragment;
import com.mivaro.snaroundseller.promotion.module.enter.ui.SPEnterDetailActivity;
import com.mivaro.snaroundseller.promotion.module.enter.ui.SPEnterInforDetailActivity;
import com.mivaro.snaroundseller.promotion.module.enter.ui.SPEnterListActivity;
import com.mivaro.snaroundseller.promotion.module.enter.ui.SPGoodsSelectActivity;
import com.mivaro.snaroundseller.promotion.module.enter.ui.SPRequirementActivity;
import com.mivaro.snaroundseller.promotion.module.enter.ui.SPWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.Data;

/**
 * Store activity sign-up jobs from their screens against the stand-in's activities and
 * sign-ups of ST0001.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class SignUpJobsTest {

    /**
     * Reassigned before every test. Tests read its data and its recorded calls to check what the
     * screens sent.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = PromoStandIn.reset();
    }

    @Test
    public void activityListShowsTheActivities() {
        View root = PromoStandIn.start(SPEnterListActivity.class).getWindow().getDecorView();
        PromoStandIn.waitText(root, "夏日饮品节");
        PromoStandIn.waitText(root, "618年中大促");
    }

    @Test
    public void detailShowsTheActivityAndItsSignUpState() {
        // The detail is loaded by the activityCode extra alone. The sign-up button must be
        // enabled, as well as shown, for AC3001.
        View root = PromoStandIn.start(SPEnterDetailActivity.class, "activityCode", "AC3001").getWindow().getDecorView();
        PromoStandIn.waitText(root, "饮品类商品报名参加夏日促销");
        assertTrue(PromoStandIn.waitText(root, "立即报名").isEnabled());
    }

    @Test
    public void qualificationsShowTheirState() {
        SPRequirementActivity page = PromoStandIn.start(SPRequirementActivity.class, "activityCode", "AC3001");
        View root = page.getWindow().getDecorView();
        // The expected labels come from the sp_aptitude_name format string, so the test matches
        // whatever wording that resource puts around each qualification name.
        PromoStandIn.waitText(root, page.getString(R.string.sp_aptitude_name, "店铺评分"));
        PromoStandIn.waitText(root, page.getString(R.string.sp_aptitude_name, "商品库存"));
    }

    @Test
    public void pickingAProductOpensItsSignUpPage() {
        SPGoodsSelectActivity select = PromoStandIn.start(SPGoodsSelectActivity.class, "activityCode", "AC3001");
        PromoStandIn.waitText(select.getWindow().getDecorView(), "薯片 原味");
        GoodsStandIn.settle();
        // Climbing from the product title's text view reaches that product's row, so the pick
        // button checked and clicked belongs to P0003 and not to another row.
        View pick = row(PromoStandIn.texts(select.getWindow().getDecorView(), "薯片 原味").get(0), R.id.btn_selected);
        assertEquals(View.VISIBLE, pick.getVisibility());
        pick.performClick();
        // Picking does not open a native form but a web page; its url query must carry the
        // activity, operator type 1, store ST0001 and the product code.
        Intent page = Shadows.shadowOf(select).getNextStartedActivity();
        assertEquals(SPWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The url is also the assertion message, so a failure prints the full url that was built.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("activityCode=AC3001&operatorType=1&shopId=ST0001&productCode=P0003"));
    }

    @Test
    public void mySignUpsWithdrawsOne() {
        // The fragment is hosted without an activity screen, with "0" as its first argument and
        // AC3001 as the activity.
        View root = GoodsStandIn.host(EnterInforListFragment.newInstance("0", "AC3001")).getView();
        PromoStandIn.waitText(root, "可乐 330ml");
        GoodsStandIn.settle();
        row(PromoStandIn.texts(root, "可乐 330ml").get(0), R.id.btn_withdrawing).performClick();
        // The withdrawal only goes out after the confirm dialog is accepted. It completes
        // asynchronously, so the next line polls the server record rather than the screen.
        PromoStandIn.confirm();
        GoodsStandIn.until(() -> "已撤回".equals(Data.text(server.data.find("signUpRegistries", "registryCode", "RG4001"), "auditStatus")));
        // Repeats the condition so the test fails if polling ended without the status change.
        assertEquals("已撤回", Data.text(server.data.find("signUpRegistries", "registryCode", "RG4001"), "auditStatus"));
    }

    @Test
    public void signUpDetailShowsPriceQuotaContactsAndStandards() {
        View root = PromoStandIn.start(SPEnterInforDetailActivity.class, "activityCode", "AC3001", "registryCode", "RG4002").getWindow().getDecorView();
        PromoStandIn.waitText(root, "张经理");
        PromoStandIn.waitText(root, "2L");
        // Opening an existing registry's detail only reads it, so the server must record no
        // registry/add call.
        assertTrue(server.calls("o2oweb/gateway/activityManage/registry/add").isEmpty());
    }

    @Test
    public void agreeingToTheAgreementOpensTheGoodsPick() {
        // The AGREEMENT noteId selects the agreement variant of the web page, which shows the
        // agree bar used below.
        SPWebViewActivity page = PromoStandIn.start(SPWebViewActivity.class, "noteId", "AGREEMENT", "activityCode", "AC3001",
                "title", "报名协议", "url", "http://127.0.0.1/rule/agreement.txt");
        page.findViewById(R.id.ll_agree_signup).performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(SPGoodsSelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AC3001", next.getStringExtra("activityCode"));
    }

    @Test
    public void theAgreementBarsBackButtonClosesThePage() {
        SPWebViewActivity page = PromoStandIn.start(SPWebViewActivity.class, "noteId", "AGREEMENT", "activityCode", "AC3001",
                "title", "报名协议", "url", "http://127.0.0.1/rule/agreement.txt");
        // The back icon is found in the nearest ancestor of the agree bar that holds iv_back, and
        // clicking it must finish the page.
        row(page.findViewById(R.id.ll_agree_signup), R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** The view with this id in the list row (or bar) that holds the given view. */
    static View row(View inRow, int id) {
        // findViewById also checks the view itself, so a view that carries the id is returned at
        // once. From a row's text view, the first parent is usually the row, which holds the
        // button.
        View row = inRow;
        // The id must exist above or within the given view. Otherwise the climb passes the top of
        // the view hierarchy and fails with an exception rather than returning null.
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }
}
