/*
 * Drives the claim, complaint, review and voice-reminder screens under Robolectric against the
 * BackendServer that OrderStandIn.reset() returns before each test, then checks both what the
 * screens show and what the server recorded. Tests move from one screen to the next through next,
 * which takes the intent the current activity started, checks its target class and builds that
 * activity from the same intent. Before a test reads or clicks a window, shows waits for a given
 * text to appear in it. The assertions read server.data rows and server.calls requests, so every
 * test depends on seeded rows such as claim CL4001, complaint CM5001 and review RV2.
 */
package com.mivaro.snaroundseller.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.orders.module.advancepayment.ui.SoAdvancePaymentProcessingTrackActivity;
import com.mivaro.snaroundseller.orders.module.advancepayment.ui.SoAdvancePaymentTableActivity;
import com.mivaro.snaroundseller.orders.module.advancepayment.ui.SoReplyAppealPaymentActivity;
import com.mivaro.snaroundseller.orders.module.complaintmanage.ui.SoComplaintManageTableActivity;
import com.mivaro.snaroundseller.orders.module.complaintmanage.ui.SoComplaintManageSearchActivity;
import com.mivaro.snaroundseller.orders.module.complaintmanage.ui.SoComplaintRecordTrackActivity;
import com.mivaro.snaroundseller.orders.module.complaintmanage.ui.SoReplyComplaintActivity;
import com.mivaro.snaroundseller.orders.module.evaluationmanage.ui.SoEvaluationManageTableActivity;
import com.mivaro.snaroundseller.orders.module.service.voicenotification.VoiceNotificationService;
import com.mivaro.snaroundseller.promotion.PromoStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.Call;

/**
 * Claim, complaint, review and voice reminder flows from the screens the store tab opens,
 * against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class ClaimComplaintScreenTest {

    /**
     * Reassigned in setUp before every test; the tests read its data rows and its recorded calls.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // Runs before each screen is built, so every screen a test creates talks to the same
        // server whose data and calls the asserts inspect.
        server = OrderStandIn.reset();
    }

    /**
     * Moves control to the screen that from launched. It waits until from has queued a started
     * activity, takes that intent off the queue, and fails unless the intent targets type. It then
     * builds type through setup() with that same intent, so the extras reach the new screen.
     * Because the intent is taken off the queue, a second next on the same from, as in
     * replyingToAComplaintAndItsRecord, only sees intents started after the first.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        GoodsStandIn.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Comparing class names makes a wrong navigation fail here, rather than later as a bad
        // cast or a missing view.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits on the whole decor view, not just the content view, and returns it so callers can
     * click or read within the same window.
     */
    private static View shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        GoodsStandIn.until(() -> GoodsStandIn.shown(root).contains(text));
        return root;
    }

    @Test
    public void appealingAClaimFromItsTrack() {
        // Built with no intent, so the table makes its own first load on setup; shows then waits
        // for that reply to be rendered.
        SoAdvancePaymentTableActivity table = Robolectric.buildActivity(SoAdvancePaymentTableActivity.class).setup().get();
        View root = shows(table, "理赔单号：CL4001");
        // The expected text has status, name and address one per line, so this checks they appear
        // together and in that order within one row.
        assertTrue(GoodsStandIn.shown(root).contains("商家待审核\n钱一\n城西路5号\n"));
        GoodsStandIn.click(root, "处理");
        SoAdvancePaymentProcessingTrackActivity track = next(table, SoAdvancePaymentProcessingTrackActivity.class);
        View trackRoot = shows(track, "顾客申请赔付");
        GoodsStandIn.click(trackRoot, "拒绝并申诉");
        SoReplyAppealPaymentActivity reply = next(track, SoReplyAppealPaymentActivity.class);
        ((EditText) reply.findViewById(R.id.et_replyContent)).setText("商品出库时完好");
        ((EditText) reply.findViewById(R.id.et_willingnessToPay)).setText("5");
        // The reply form submits from its header action, and the screen only finishes after
        // GoodsStandIn.confirm(reply) on the next line.
        PromoStandIn.headerAction(reply);
        GoodsStandIn.confirm(reply);
        // Finishing is the sign that the appeal was answered; the server asserts below would read
        // stale state without this wait.
        GoodsStandIn.until(reply::isFinishing);
        // The appeal is recorded on the server by setting busiStatus of CL4001 to 02.
        assertEquals("02", server.data.find("payforClaims", "claimCode", "CL4001").get("busiStatus").getAsString());
        // get(0) takes the first call to this path in the test. The checks show that the typed
        // reply is sent as busiExcuse and the typed amount is sent as busiAgreeAmount, kept as the
        // string 5.
        Call appeal = server.calls("o2oweb/gateway/comment/payfor/add").get(0);
        assertEquals("商品出库时完好", appeal.json().get("busiExcuse").getAsString());
        assertEquals("5", appeal.json().get("busiAgreeAmount").getAsString());
    }

    @Test
    public void aDigitTypedOverTheSelectedAmountReplacesIt() {
        // Built straight from an intent carrying the extras the track screen would pass, so the
        // amount field can be edited without going through the table first.
        Intent intent = new Intent().putExtra("claimStatus", "D001").putExtra("claimCode", "CL4001").putExtra("claimTotalAmount", "9.90");
        SoReplyAppealPaymentActivity reply = Robolectric.buildActivity(SoReplyAppealPaymentActivity.class, intent).setup().get();
        EditText amount = reply.findViewById(R.id.et_willingnessToPay);
        amount.setText("5");
        // Replacing the single character 5 with 8 mimics typing over a selected digit. The assert
        // expects the field to hold 8, not 58 or the old 5.
        amount.getText().replace(0, 1, "8");
        assertEquals("8", amount.getText().toString());
    }

    @Test
    public void replyingToAComplaintAndItsRecord() {
        SoComplaintManageTableActivity table = Robolectric.buildActivity(SoComplaintManageTableActivity.class).setup().get();
        // Waits for the seeded complaint of 冯三 before tapping its 回复 button.
        View root = shows(table, "冯三");
        GoodsStandIn.click(root, "回复");
        SoReplyComplaintActivity reply = next(table, SoReplyComplaintActivity.class);
        ((EditText) reply.findViewById(R.id.et_replyContent)).setText("已致歉");
        PromoStandIn.headerAction(reply);
        // Waits for the reply screen to close before reading the server.
        GoodsStandIn.until(reply::isFinishing);
        // The replied complaint is CM5001, and the reply sets its solveStatus to 02.
        assertEquals("02", server.data.find("complaints", "complainCode", "CM5001").get("solveStatus").getAsString());
        // The table is still alive behind the closed reply screen, so its root is reused here.
        // next(table, ...) now returns the record intent, because the reply intent was already
        // taken.
        GoodsStandIn.click(root, "投诉记录");
        SoComplaintRecordTrackActivity track = next(table, SoComplaintRecordTrackActivity.class);
        // Waits for the seller's reply entry, then checks that the buyer's original complaint
        // lines are shown on the same record screen.
        assertTrue(GoodsStandIn.shown(shows(track, "商家回复投诉\n已致歉")).contains("买家发起投诉\n配送慢\n等了很久"));
    }

    @Test
    public void aRepliedComplaintLeavesThePendingTab() {
        SoComplaintManageTableActivity table = Robolectric.buildActivity(SoComplaintManageTableActivity.class).setup().get();
        // Child 0 of vp_manage is treated as the pending tab's page. The waits and the click below
        // look only inside this page, so text on another tab cannot satisfy them.
        View pending = ((ViewGroup) shows(table, "冯三").findViewById(R.id.vp_manage)).getChildAt(0);
        // The whole window already showed 冯三, but the row must be on this page before its 回复 is
        // clicked.
        GoodsStandIn.until(() -> GoodsStandIn.shown(pending).contains("冯三"));
        GoodsStandIn.click(pending, "回复");
        SoReplyComplaintActivity reply = next(table, SoReplyComplaintActivity.class);
        ((EditText) reply.findViewById(R.id.et_replyContent)).setText("已致歉");
        PromoStandIn.headerAction(reply);
        GoodsStandIn.until(reply::isFinishing);
        // the pending list reloads and is left with no complaint
        GoodsStandIn.until(() -> GoodsStandIn.shown(pending).contains("暂无数据"));
    }

    @Test
    public void searchingComplaintsAsksForAnOrderNumberFirst() {
        SoComplaintManageTableActivity table = Robolectric.buildActivity(SoComplaintManageTableActivity.class).setup().get();
        // On the complaint table, the header action opens the search screen.
        PromoStandIn.headerAction(table);
        SoComplaintManageSearchActivity search = next(table, SoComplaintManageSearchActivity.class);
        // Searching with an empty field gives the toast 请输入订单号 instead of results.
        search.findViewById(R.id.tv_complaint_search).performClick();
        assertEquals("请输入订单号", GoodsStandIn.toast());
        ((EditText) search.findViewById(R.id.et_complaint_search)).setText("GO1005");
        search.findViewById(R.id.tv_complaint_search).performClick();
        // Order GO1005 must come back as the complaint of 冯四, with its 订单号 line.
        assertTrue(GoodsStandIn.shown(shows(search, "冯四")).contains("订单号：GO1005"));
    }

    @Test
    public void theBadReviewsTab() {
        SoEvaluationManageTableActivity table = Robolectric.buildActivity(SoEvaluationManageTableActivity.class).setup().get();
        ((TabLayout) table.findViewById(R.id.tab_evaluation_manage_manage)).getTabAt(2).select();
        View root = shows(table, "取消太慢");
        assertTrue(GoodsStandIn.shown(root).contains("匿名用户\n2024-04-28 20:00:00\n取消太慢\n"));
        // At least one recorded review-list query must carry reviewType 1, so the tab asks the
        // server for this kind of review.
        assertTrue(server.calls("o2oweb/gateway/comment/queryReviewList/query").stream()
                .anyMatch(call -> "1".equals(call.json().get("reviewType").getAsString())));
    }

    @Test
    public void aReviewWithNoStoreStarIsListed() {
        // Removing storeStar from review RV2 before the screen loads checks that a review without
        // that field is still rendered with its name, time and text.
        server.data.find("reviews", "reviewId", "RV2").remove("storeStar");
        SoEvaluationManageTableActivity table = Robolectric.buildActivity(SoEvaluationManageTableActivity.class).setup().get();
        ((TabLayout) table.findViewById(R.id.tab_evaluation_manage_manage)).getTabAt(2).select();
        assertTrue(GoodsStandIn.shown(shows(table, "取消太慢")).contains("匿名用户\n2024-04-28 20:00:00\n取消太慢\n"));
    }

    @Test
    public void thePolledReminderPlaysTheNewOrderSound() throws ReflectiveOperationException {
        // Every data source gets a 1000 ms duration and no preparation delay, so the player can
        // reach STARTED under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // startCommand(0, 1) passes no flags and start id 1.
        VoiceNotificationService service = Robolectric.buildService(VoiceNotificationService.class).create().startCommand(0, 1).get();
        // Advances the main looper's clock by 30 s, so that delayed work the service posted within
        // that span runs.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // The player is private to the service, so reflection reads the field mediaPlayer;
        // renaming that field breaks this test.
        Field field = VoiceNotificationService.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(service);
        GoodsStandIn.until(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertEquals(DataSource.toDataSource(service, Uri.parse("android.resource://" + service.getPackageName() + "/" + R.raw.neworder)),
                shadowOf(player).getDataSource());
    }
}
