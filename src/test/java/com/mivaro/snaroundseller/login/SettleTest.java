package com.mivaro.snaroundseller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivaro.snaroundseller.login.config.ServerUrls;
import com.mivaro.snaroundseller.login.settle.CategoryCommissionDetailsActivity;
import com.mivaro.snaroundseller.login.settle.ConfirmAgreementActivity;
import com.mivaro.snaroundseller.login.settle.OpenShopApplicationProgressActivity;
import com.mivaro.snaroundseller.login.settle.OpenShopApplicationFailActivity;
import com.mivaro.snaroundseller.login.settle.OpenShopApplicationSuccessActivity;
import com.mivaro.snaroundseller.login.settle.OpenShopApplicationWaitingActivity;
import com.mivaro.snaroundseller.login.settle.PayDepositActivity;
import com.mivaro.snaroundseller.login.settle.PreparationMaterialActivity;
import com.mivaro.snaroundseller.login.settle.QualificationInfoActivity;
import com.mivaro.snaroundseller.login.settle.SelectCategoryActivity;
import com.mivaro.snaroundseller.login.settle.SelectFirstCategoryActivity;
import com.mivaro.snaroundseller.login.settle.SelectLargeCategoryActivity;
import com.mivaro.snaroundseller.login.settle.SelectThirdCategoryActivity;
import com.mivaro.snaroundseller.login.settle.StoreEditFillInStoreInfoActivity;
import com.mivaro.snaroundseller.login.settle.StoreInfoActivity;
import com.mivaro.snaroundseller.login.settle.StoreSelectWeekActivity;
import com.mivaro.snaroundseller.login.settle.StoreShowFillInStoreInfoActivity;
import com.mivaro.snaroundseller.login.settle.web.SettleJSInterfaceBridge;
import com.mivaro.snaroundseller.login.settle.web.SettleWebViewActivity;
import com.mivaro.snaroundseller.login.widget.SettleStatusView;
import com.mivaro.snaroundseller.promotion.PromoStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.Data;

/**
 * Settle-in after login: categories, progress, web pages, business hours, agreement, commission,
 * waiting (with store info and its read-only hours, qualifications), failed, node status, deposit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginStandIn.App.class)
public class SettleTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = LoginStandIn.server();
        server.reset();
    }

    /** Signs the applicant in (the session cookie) and returns the settle page the login routes to. */
    private Intent loginAs(String user) throws Exception {
        // Password login with the shared test password; the login also sets the session later
        // pages need.
        LoginFlowTest.Screen login = Robolectric.buildActivity(LoginFlowTest.Screen.class).setup().get();
        ((EditText) login.findViewById(R.id.et_loginUserName)).setText(user);
        ((EditText) login.findViewById(R.id.userPwdView)).setText("Seller#2024");
        login.findViewById(R.id.btn_login).performClick();
        LoginStandIn.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Takes the login's started intent; tests compare its class with the settle page expected
        // for the applicant.
        return shadowOf(login).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> page, Intent intent, String path) throws Exception {
        // Counting before the build lets the wait notice this page's call even when an earlier
        // step already used the same path.
        int before = server.calls(path).size();
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        LoginStandIn.waitFor(() -> server.calls(path).size() > before);
        // A condition that holds at once still idles the main looper for 50 ms, giving the
        // recorded call's reply time to reach the page.
        LoginStandIn.waitFor(() -> true);
        return activity;
    }

    /** The row at the position of the page's list, once the reply has filled it and it is laid out. */
    private static View row(Activity page, int listId, int position) throws Exception {
        // findViewHolderForAdapterPosition stays null until the adapter holds that position and
        // the list has laid it out, so the wait covers both.
        RecyclerView list = page.findViewById(listId);
        LoginStandIn.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A settle web page as the steps open it, and its JavaScript bridge. */
    private static SettleWebViewActivity webPage(String url) throws Exception {
        // The title extra is fixed for these tests; the url extra is the page the activity loads.
        Intent intent = new Intent().putExtra("title", "店铺信息").putExtra("url", url);
        SettleWebViewActivity web = Robolectric.buildActivity(SettleWebViewActivity.class, intent).setup().get();
        // Returns once the WebView has loaded exactly this URL, so the bridge is in place.
        LoginStandIn.waitFor(() -> url.equals(shadowOf(web.webView).getLastLoadedUrl()));
        return web;
    }

    private static SettleJSInterfaceBridge bridge(SettleWebViewActivity web) {
        // The object registered under "snaroundseller", cast so tests can call its methods
        // directly.
        return (SettleJSInterfaceBridge) shadowOf(web.webView).getJavascriptInterface("snaroundseller");
    }

    /** Waits until the page's text view shows the text (its reply has arrived). */
    private static void waitText(Activity page, int id, String shown) throws Exception {
        // contains, not equals, so a label around the value on the same view does not matter.
        LoginStandIn.waitFor(() -> text(page, id).contains(shown));
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void applicationInAuditShowsItsDateAndItsSubmittedInfo() throws Exception {
        // settle05's state routes the login to the waiting page.
        Intent next = loginAs("settle05");
        assertEquals(OpenShopApplicationWaitingActivity.class.getName(), next.getComponent().getClassName());

        // The waiting page queries the entry status; the date appears once that reply has been
        // handled.
        OpenShopApplicationWaitingActivity waiting = open(OpenShopApplicationWaitingActivity.class, next, "o2oweb/gateway/checkin/appentryStatus/query");
        waitText(waiting, R.id.tv_application_waiting_date, "2024-05-06 10:20:00");
        // The store info page needs no extras; it loads its own data by query.
        StoreInfoActivity store = open(StoreInfoActivity.class, new Intent(), "o2oweb/gateway/checkin/appGetRZSInfo/query");
        waitText(store, R.id.tv_store_info_name, "鲜果铺");
        store.findViewById(R.id.rl_store_info_business_hours).performClick();
        // The business-hours row starts a read-only hours page, built here from the intent it
        // started.
        StoreShowFillInStoreInfoActivity hours = Robolectric.buildActivity(StoreShowFillInStoreInfoActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
        // Each open day appears as its name followed by a space, giving seven names for a store
        // open every day.
        assertEquals("周一 周二 周三 周四 周五 周六 周日 ", text(hours, R.id.tv_openDays));
        open(QualificationInfoActivity.class, new Intent(), "o2oweb/gateway/checkin/appGetRZQuaInfo/query");
        // The qualification page queries its info once.
        assertEquals(1, server.calls("o2oweb/gateway/checkin/appGetRZQuaInfo/query").size());
    }

    @Test
    public void rejectedApplicationShowsTheReason() throws Exception {
        Intent next = loginAs("settle06");
        assertEquals(OpenShopApplicationFailActivity.class.getName(), next.getComponent().getClassName());

        OpenShopApplicationFailActivity fail = open(OpenShopApplicationFailActivity.class, next, "o2oweb/gateway/checkin/appentryStatus/query");
        // The failed page shows the rejection reason from the status reply.
        waitText(fail, R.id.tv_application_fail_reason, "营业执照照片不清晰");
    }

    @Test
    public void passedApplicationListsItsNodesAndPaysTheDeposit() throws Exception {
        Intent next = loginAs("settle07");
        assertEquals(OpenShopApplicationSuccessActivity.class.getName(), next.getComponent().getClassName());

        OpenShopApplicationSuccessActivity success = open(OpenShopApplicationSuccessActivity.class, next, "o2oweb/gateway/checkin/nodeState/query");
        SettleStatusView nodes = success.findViewById(R.id.status_view);
        // The node list fills asynchronously; three children means every node from the reply is
        // laid out.
        LoginStandIn.waitFor(() -> nodes.getChildCount() == 3);
        ((ViewGroup) nodes.getChildAt(1)).getChildAt(1).performClick();
        // Clicking the second child of the second node opens the deposit page.
        Intent deposit = shadowOf(success).getNextStartedActivity();
        assertEquals(PayDepositActivity.class.getName(), deposit.getComponent().getClassName());

        PayDepositActivity pay = Robolectric.buildActivity(PayDepositActivity.class, deposit).setup().get();
        pay.findViewById(R.id.btn_confirm_pay_deposit).performClick();
        LoginStandIn.waitFor(() -> server.calls("o2oweb/gateway/checkin/paymentStatus/query").size() == 1);
        LoginStandIn.waitFor(() -> "1".equals(Data.text(server.data.find("settleApplications", "custno", "7010000007"), "payState")));
    }

    @Test
    public void agreementSendsTheApplicationToAudit() throws Exception {
        // Logs in only for the session; the routed intent is not used.
        loginAs("settle06");
        ConfirmAgreementActivity agreement = open(ConfirmAgreementActivity.class, new Intent(), "o2oweb/gateway/checkin/appConfirmation/confirm");
        // The party text appearing shows the confirmation reply has been handled.
        waitText(agreement, R.id.tv_agreement_jia, "本地生活服务平台");
        ((android.widget.CheckBox) agreement.findViewById(R.id.cb_consent_agreement)).setChecked(true);
        // Submits with the consent box ticked; the agreement page then starts the waiting page.
        agreement.findViewById(R.id.btn_agreement_audit).performClick();
        LoginStandIn.waitFor(() -> shadowOf(agreement).peekNextStartedActivity() != null);

        assertEquals(OpenShopApplicationWaitingActivity.class.getName(), shadowOf(agreement).getNextStartedActivity().getComponent().getClassName());
        assertEquals("5", Data.text(server.data.find("settleApplications", "custno", "7010000006"), "entryProcess"));
    }

    @Test
    public void chosenCategoriesAreSavedAndOpenTheStoreInfoPage() throws Exception {
        // settle01's login intent opens the material page, whose next button starts category
        // selection.
        PreparationMaterialActivity material = Robolectric.buildActivity(PreparationMaterialActivity.class, loginAs("settle01")).setup().get();
        material.findViewById(R.id.btn_preparation_material_next).performClick();
        SelectCategoryActivity category = open(SelectCategoryActivity.class, shadowOf(material).getNextStartedActivity(), "o2oweb/gateway/checkin/queryOpCateInfo/query");
        // Waits until the most recently shown dialog has closed before choosing a category.
        LoginStandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        category.findViewById(R.id.tv_select_category).performClick();

        SelectLargeCategoryActivity large = Robolectric.buildActivity(SelectLargeCategoryActivity.class, shadowOf(category).getNextStartedActivity()).setup().get();
        // Clicks the name of the first large category, which starts the first-level page.
        row(large, R.id.rv_select_category, 0).findViewById(R.id.tv_select_category_name).performClick();
        SelectFirstCategoryActivity first = Robolectric.buildActivity(SelectFirstCategoryActivity.class, shadowOf(large).getNextStartedActivity()).setup().get();
        // Selects the first two sub-category rows before moving on.
        row(first, R.id.rv_sub_category, 0).performClick();
        row(first, R.id.rv_sub_category, 1).performClick();
        // After the header action, the first-level page has started the third-level page.
        PromoStandIn.headerAction(first);
        SelectThirdCategoryActivity third = Robolectric.buildActivity(SelectThirdCategoryActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        // Waits for the third row to exist, so select-all acts on a filled list.
        row(third, R.id.rv_sub_category, 2);
        third.findViewById(R.id.cb_sub_select_all).performClick();
        PromoStandIn.headerAction(third);
        assertEquals(SelectCategoryActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
        // Back on the category page, the chosen category's name shows in its field.
        assertEquals("家电维修", text(category, R.id.tv_select_category));

        // The header action saves the categories; the page then starts the web step.
        PromoStandIn.headerAction(category);
        LoginStandIn.waitFor(() -> shadowOf(category).peekNextStartedActivity() != null);
        Intent web = shadowOf(category).getNextStartedActivity();
        assertEquals(SettleWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web step's URL is addStoreInfoUrl filled with "1" and "B01".
        assertEquals(String.format(ServerUrls.addStoreInfoUrl, "1", "B01"), web.getStringExtra("url"));
        JsonObject application = server.data.find("settleApplications", "custno", "7010000011");
        // The save moves this application to entryProcess "2" and stores three categories.
        assertEquals("2", Data.text(application, "entryProcess"));
        assertEquals(3, application.getAsJsonArray("categories").size());
    }

    @Test
    public void progressPageOpensTheQualificationStep() throws Exception {
        Intent next = loginAs("settle03");
        OpenShopApplicationProgressActivity progress = Robolectric.buildActivity(OpenShopApplicationProgressActivity.class, next).setup().get();
        // For settle03 the agreement step is hidden.
        assertEquals(View.GONE, progress.findViewById(R.id.layout_confirm_agreement).getVisibility());
        progress.findViewById(R.id.layout_qualification_info).performClick();

        Intent web = shadowOf(progress).getNextStartedActivity();
        assertEquals(SettleWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The qualification row opens the web page with addStoreQualUrl as it stands, with no
        // format arguments.
        assertEquals(ServerUrls.addStoreQualUrl, web.getStringExtra("url"));
    }

    @Test
    public void webPageBridgeOpensTheAgreementAndClosesTheSettlePages() throws Exception {
        SettleWebViewActivity web = webPage(String.format(ServerUrls.addStoreInfoUrl, "1", "B02"));
        // An empty argument is enough for the bridge to start the agreement page.
        bridge(web).openConfirmAgreement("");
        assertEquals(ConfirmAgreementActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        // refreshStroeInfo finishes the web page.
        bridge(web).refreshStroeInfo();
        assertTrue(web.isFinishing());
    }

    @Test
    public void businessHoursEditorHandsDaysAndHoursToThePageCallback() throws Exception {
        SettleWebViewActivity web = webPage(String.format(ServerUrls.addStoreInfoUrl, "1", "B02"));
        // The JSON carries days as numbers each ending in "#", the hours, and the name of the
        // JavaScript function to call back with the result.
        bridge(web).openSelectSaleTimePage("{\"title\":\"营业时间\",\"openDay\":\"1#2#\",\"dayHours\":\"08:00-12:00\",\"callbackJs\":\"setSaleTime\"}");
        Intent editing = shadowOf(web).getNextStartedActivityForResult().intent;
        StoreEditFillInStoreInfoActivity edit = Robolectric.buildActivity(StoreEditFillInStoreInfoActivity.class, editing).setup().get();
        // "1#2#" shows as the first two day names, each followed by a space.
        assertEquals("周一 周二 ", text(edit, R.id.tv_openDays));

        edit.findViewById(R.id.rl_selectOpenDay).performClick();
        Intent choosing = shadowOf(edit).getNextStartedActivityForResult().intent;
        StoreSelectWeekActivity week = Robolectric.buildActivity(StoreSelectWeekActivity.class, choosing).setup().get();
        // Clicks the third weekday row, adding day 3 to the two already chosen.
        row(week, R.id.rv_weekList, 2).performClick();
        // The back key makes the week page set its result; the test passes it to the editor by
        // hand.
        week.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(edit).receiveResult(choosing, Activity.RESULT_OK, shadowOf(week).getResultIntent());
        edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back on the editor hands its result to the web page the same way.
        shadowOf(web).receiveResult(editing, Activity.RESULT_OK, shadowOf(edit).getResultIntent());

        // The web page calls the named function with days "1#2#3#" and the hours followed by "#".
        assertEquals("javascript:setSaleTime(\"1#2#3#\",\"08:00-12:00#\")", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void agreementLinkListsTheCommissionOfTheChosenCategory() throws Exception {
        loginAs("settle03");
        ConfirmAgreementActivity agreement = open(ConfirmAgreementActivity.class, new Intent(), "o2oweb/gateway/checkin/appConfirmation/confirm");
        TextView link = agreement.findViewById(R.id.tv_agreement_link);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);

        Intent next = shadowOf(agreement).getNextStartedActivity();
        CategoryCommissionDetailsActivity commission = Robolectric.buildActivity(CategoryCommissionDetailsActivity.class, next).setup().get();
        // Row 1 shows a 4% commission and row 0 the fruit category.
        assertEquals("佣金比例：4%", ((TextView) row(commission, R.id.rv_category_commission, 1).findViewById(R.id.tv_commission)).getText().toString());
        assertEquals("经营类目：水果", ((TextView) row(commission, R.id.rv_category_commission, 0).findViewById(R.id.tv_category)).getText().toString());
    }
}
