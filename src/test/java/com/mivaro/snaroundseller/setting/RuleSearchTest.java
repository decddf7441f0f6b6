/*
 * Tests the rule search flow. searchAndOpen runs a search, waits for a named row and returns the
 * intent that the row's click started. The first test checks that intent's rule code and URL. The
 * second checks that a search with no hits, run after one with hits, shows the empty view and
 * drops the old rows. The third builds the details page the way a found rule opens it, submits the
 * feedback form and reads the stored evaluation row. Each test resets the shared server first.
 */
package com.mivaro.snaroundseller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.mivaro.openplatform.component.TextCountLimitView;
import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.errors.ApiConstants;
import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.module.setting.rule.RuleDetailsWebActivity;
import com.mivaro.snaroundseller.module.setting.rule.RuleFeedbackActivity;
import com.mivaro.snaroundseller.module.setting.rule.RuleSearchActivity;
import com.mivaro.snaroundseller.orders.OrderStandIn;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.Data;

/**
 * A keyword search finds the rules and opens one; the page of a rule so opened takes the
 * seller's evaluation, which the back-end stores.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class RuleSearchTest {

    /**
     * Fires IME_ACTION_SEARCH on the box, as the keyboard's search key would. It then polls until
     * the laid-out list shows the rule text, clicks the row holding that text and returns the next
     * started intent. Callers reset the server beforehand.
     */
    private static Intent searchAndOpen(String keyWord, String rule) {
        RuleSearchActivity search = Robolectric.buildActivity(RuleSearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.et_query_rule);
        box.setText(keyWord);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final View rows = search.findViewById(R.id.rv_rule_query);
        // The list is laid out again on every poll so that its rows get bound even though nothing
        // else measures it.
        GoodsStandIn.until(() -> GoodsStandIn.shown(layout(rows)).contains(rule));
        GoodsStandIn.row(rows, rule).performClick();
        return shadowOf(search).getNextStartedActivity();
    }

    /**
     * A measure spec of 0 is UNSPECIFIED mode with size 0. The fixed 480x2000 layout gives the
     * list bounds large enough for its rows to be created.
     */
    private static View layout(View view) {
        view.measure(0, 0);
        view.layout(0, 0, 480, 2000);
        return view;
    }

    @Test
    public void keywordFindsTheRulesAndOpensOne() {
        BackendServer.shared().reset();
        Intent detail = searchAndOpen("入驻", "入驻审核时效说明");
        assertEquals(RuleDetailsWebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("RU002", detail.getStringExtra("ruleCode"));
        // The URL itself is the failure message, so a mismatch shows the whole URL. Containment is
        // checked because the URL also carries the base address and other parameters.
        assertTrue(detail.getStringExtra("url"), detail.getStringExtra("url").contains("ruleTxtUrl=o2oweb/h5/rules/RU002.html"));
    }

    @Test
    public void aSearchWithNoHitsAfterOneWithHitsShowsNoData() {
        BackendServer.shared().reset();
        RuleSearchActivity search = Robolectric.buildActivity(RuleSearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.et_query_rule);
        View rows = search.findViewById(R.id.rv_rule_query);
        box.setText("入驻");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        GoodsStandIn.until(() -> GoodsStandIn.shown(rows).contains("入驻审核时效说明"));
        // the pull-to-refresh header starts the next search only once it is back at the top
        PtrFrameLayout refresh = search.findViewById(R.id.ptr_rule_refresh);
        GoodsStandIn.until(() -> !refresh.isRefreshing() && refresh.getContentView().getTop() == 0);

        // the window lays the list out again as the reply arrives
        box.setText("没有这条规则");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The empty view's text is shown in lv_rule, not in the rows list, so the wait reads that
        // view.
        GoodsStandIn.until(() -> GoodsStandIn.shown(search.findViewById(R.id.lv_rule)).contains("暂无数据"));
        // The rest of the pending work is drained first, so the negative check below runs after
        // the update rather than in the middle of it.
        GoodsStandIn.settle();
        assertFalse(GoodsStandIn.shown(rows).contains("入驻审核时效说明"));
    }

    @Test
    public void evaluationOfARuleIsStored() {
        BackendServer server = BackendServer.shared();
        server.reset();
        // as a found rule opens its page
        String url = ApiConstants.RULE_DETAILS_URL + "?ruleTxtUrl=o2oweb/h5/rules/RU004.html&title=虚假发货处罚规则";
        RuleDetailsWebActivity detail = Robolectric.buildActivity(RuleDetailsWebActivity.class,
                new Intent().putExtra("url", url).putExtra("ruleCode", "RU004")).setup().get();
        // The page loads the "url" extra unchanged.
        assertEquals(url, shadowOf(detail.webView).getLastLoadedUrl());
        detail.findViewById(R.id.iv_rule_feedback).performClick();
        RuleFeedbackActivity feedback = Robolectric.buildActivity(RuleFeedbackActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();

        ((RadioButton) feedback.findViewById(R.id.rb_rule_yes)).setChecked(true);
        ((TextCountLimitView) feedback.findViewById(R.id.limit_rule_remark)).setText("说明清楚");
        // A click on the title bar's action area submits the evaluation.
        feedback.findViewById(R.id.rigth_actions).performClick();
        // The page finishes only after the submission, so the stored row is read after waiting for
        // that.
        GoodsStandIn.until(feedback::isFinishing);
        // The first stored row is taken as this submission, since the server was reset at the
        // start of the test.
        JsonObject stored = server.data.rows("ruleEvaluations").get(0);
        assertEquals("RU004", Data.text(stored, "ruleCode"));
        assertEquals("1", Data.text(stored, "qStatus"));
        assertEquals("说明清楚", Data.text(stored, "comment"));
    }
}
