/*
 * Opens the capacity list screen after the back-end is reset and the store code is saved, then
 * reads its rows through GoodsStandIn helpers. list() finds the tab page that is currently visible
 * and lays out its rv_list so its rows exist to read. pick() waits until a name appears in one of
 * the filter lists and then clicks it. The tests cover the capacity tab with its edit button and
 * category filter, and the reservations tab with its date-range filter.
 */
package com.mivaro.snaroundseller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.module.ability.ui.AppAbilityEditActivity;
import com.mivaro.snaroundseller.module.ability.ui.AppAbilityListActivity;
import com.mivaro.snaroundseller.orders.OrderStandIn;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.service.service.user.UserStoreInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * The service-capacity screen lists the store's capacities, filters them by
 * category, and its second tab lists the reservations, filtered by service date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class AbilityListTest {
    /**
     * Built again for each test in openScreen, after the reset.
     */
    private AppAbilityListActivity screen;

    @Before
    public void openScreen() {
        BackendServer.shared().reset();
        UserStoreInfo store = new UserStoreInfo();
        store.setStoreCode("ST0001");
        SellerPrefs.saveStoreInfo(RuntimeEnvironment.getApplication(), store);
        screen = Robolectric.buildActivity(AppAbilityListActivity.class).setup().get();
    }

    /**
     * tab_content holds one page per tab, and the visible page is the current tab. Returns null if
     * no page is visible, and callers then fail on the null view.
     */
    private View list() {
        ViewGroup tab = screen.findViewById(R.id.tab_content);
        for (int i = 0; i < tab.getChildCount(); i++) {
            View page = tab.getChildAt(i);
            if (page.getVisibility() == View.VISIBLE) {
                // The layout is redone on every call, so rows that loaded after the previous call
                // are measured and can be read.
                return layoutOf(page.findViewById(R.id.rv_list));
            }
        }
        return null;
    }

    /**
     * Items may still be loading, so it waits until the name is shown before clicking that row.
     */
    private static void pick(View page, int listId, String name) {
        ListView items = page.findViewById(listId);
        GoodsStandIn.until(() -> GoodsStandIn.shown(layoutOf(items)).contains(name));
        GoodsStandIn.click(items, name);
    }

    /**
     * Measures with spec 0, which is UNSPECIFIED, then lays the view out at 480×2000 so its
     * adapter creates row views without a window; without a layout the list has no child rows to
     * read.
     */
    private static View layoutOf(View view) {
        view.measure(0, 0);
        view.layout(0, 0, 480, 2000);
        return view;
    }

    @Test
    public void capacitiesOfTheStoreAreListedAndOpenTheEditor() {
        // The "可乐" row showing up is used as the sign that loading has finished; only then are the
        // other rows checked.
        GoodsStandIn.until(() -> GoodsStandIn.shown(list()).contains("可乐"));
        String rows = GoodsStandIn.shown(list());
        assertTrue(rows, rows.contains("挂机清洗") && rows.contains("冰箱检修"));
        // The modify button on the "冰箱检修" row must start the editor with that row's category code,
        // C42.
        GoodsStandIn.row(list(), "冰箱检修").findViewById(R.id.btn_ability_list_modify).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppAbilityEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("C42", edit.getStringExtra("fourthCateCode"));
    }

    @Test
    public void categoryFilterNarrowsTheList() {
        GoodsStandIn.until(() -> GoodsStandIn.shown(list()).contains("可乐"));
        // The filter lists are looked up from the screen's root view, which is taken before the
        // click.
        View page = screen.findViewById(R.id.btn_ability_list_select).getRootView();
        screen.findViewById(R.id.btn_ability_list_select).performClick();
        // Two picks in the same list: first a top category, then one of its sub-categories, so the
        // same list id must now show the second level.
        pick(page, R.id.rv_list_one, "食品饮料");
        pick(page, R.id.rv_list_one, "饮料");
        screen.findViewById(R.id.btn_ability_confirm).performClick();
        // Filtering is asynchronous, so it waits for a non-drink row to drop out, then checks that
        // the drink row remains and that the label shows the chosen sub-category.
        GoodsStandIn.until(() -> !GoodsStandIn.shown(list()).contains("挂机清洗"));
        assertTrue(GoodsStandIn.shown(list()).contains("可乐"));
        assertEquals("饮料", ((TextView) screen.findViewById(R.id.tv_ability_list_select_name)).getText().toString());
    }

    @Test
    public void reservationsTabFilteredByDate() {
        // Switching tabs makes the reservations page the visible one, so list() now reads that
        // page's rv_list.
        screen.findViewById(R.id.btn_has_reservation).performClick();
        GoodsStandIn.until(() -> GoodsStandIn.shown(list()).contains("服务日期：2024-05-24"));
        assertTrue(GoodsStandIn.shown(list()).contains("挂机清洗"));
        View page = screen.findViewById(R.id.btn_ability_list_select_date).getRootView();
        screen.findViewById(R.id.btn_ability_list_select_date).performClick();
        // The start and end pickers both fill rv_list_date_one.
        screen.findViewById(R.id.app_abiliby_select_date_start).performClick();
        pick(page, R.id.rv_list_date_one, "2024-05-22");
        screen.findViewById(R.id.app_abiliby_select_date_end).performClick();
        // Once a start date is chosen, the end list must drop dates before it; waiting for the day
        // before the start to disappear makes sure the list holds the end choices before the next
        // pick.
        GoodsStandIn.until(() -> !GoodsStandIn.shown(layoutOf(page.findViewById(R.id.rv_list_date_one))).contains("2024-05-21"));
        pick(page, R.id.rv_list_date_one, "2024-05-26");
        screen.findViewById(R.id.btn_ability_date_confirm).performClick();
        GoodsStandIn.until(() -> !GoodsStandIn.shown(list()).contains("挂机清洗"));
        assertTrue(GoodsStandIn.shown(list()).contains("服务日期：2024-05-24"));
        // The label joins the start and end dates with " ~ ".
        assertEquals("2024-05-22 ~ 2024-05-26", ((TextView) screen.findViewById(R.id.tv_ability_list_select_date)).getText().toString());
    }
}
