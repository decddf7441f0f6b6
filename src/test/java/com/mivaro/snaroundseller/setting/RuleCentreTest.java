/*
 * Runs the rule centre against the in-process back end. The catalogue query is answered from the
 * "ruleCatalog" table, the tree shows its two groups, and a click on a leaf starts
 * RuleListActivity. That activity is built from the started intent and lists the leaf's rules. A
 * latch holds the catalogue reply until the tree has been laid out, so the reply always lands on a
 * page that already exists with an empty list. Each step then waits on shown text rather than on
 * timing.
 */
package com.mivaro.snaroundseller.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.module.setting.rule.RuleCenterActivity;
import com.mivaro.snaroundseller.module.setting.rule.RuleListActivity;
import com.mivaro.snaroundseller.orders.OrderStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.Reply;

/**
 * The rule catalogue is built into a two-level tree; a leaf opens its list of rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class RuleCentreTest {

    @Test
    public void catalogueTreeOpensTheRulesOfALeaf() {
        BackendServer server = BackendServer.shared();
        // The server is reset before one of its handlers is replaced, so this test's handler and
        // data start from a known state.
        server.reset();
        // the catalogue reply is held until the page has been laid out with its list still empty
        // (released, the handler answers as the stand-in's own does)
        final CountDownLatch laidOut = new CountDownLatch(1);
        server.handle("o2oweb/gateway/rule/queryCatalog/query", (call, data) -> {
            // The wait is bounded at 20 seconds, so the reply still goes out if the release below
            // never comes. The boolean from await is ignored.
            laidOut.await(20, TimeUnit.SECONDS);
            JsonObject body = new JsonObject();
            body.add("menuList", data.table("ruleCatalog"));
            return Reply.ok("queryCatalog", body);
        });
        RuleCenterActivity centre = Robolectric.buildActivity(RuleCenterActivity.class).setup().get();
        final ExpandableListView tree = centre.findViewById(R.id.expand_list);
        // The latch is released only after layout. Without this wait the reply could be drawn
        // before the tree exists, and the empty-then-filled path would go untested.
        GoodsStandIn.until(() -> tree.isLaidOut());
        laidOut.countDown();
        GoodsStandIn.until(() -> GoodsStandIn.shown(tree).contains("违规处理"));
        assertEquals("商家管理规则\n违规处理\n", GoodsStandIn.shown(tree));
        // The click below relies on group 0 having exactly two children.
        assertEquals(2, tree.getExpandableListAdapter().getChildrenCount(0));

        tree.expandGroup(0);
        // After group 0 is expanded, flat position 0 is its header and position 1 its first child,
        // so this click hits a leaf. Without the expandGroup call, position 1 would be the second
        // group.
        tree.performItemClick(null, 1, 0);
        Intent opened = shadowOf(centre).getNextStartedActivity();
        assertEquals(RuleListActivity.class.getName(), opened.getComponent().getClassName());

        // The list screen is built from the started intent, so the extras set by the leaf click
        // drive its query.
        RuleListActivity list = Robolectric.buildActivity(RuleListActivity.class, opened).setup().get();
        final View rows = list.findViewById(R.id.rv_rule_list);
        GoodsStandIn.until(() -> GoodsStandIn.shown(rows).contains("入驻审核时效说明"));
        // The expected text is two rules, each followed by its date, and then the list's
        // end-of-data footer.
        assertEquals("商家入驻资质要求\n2024-01-10\n入驻审核时效说明\n2024-02-01\n没有更多了\n", GoodsStandIn.shown(rows));
    }
}
