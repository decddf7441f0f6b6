package com.mivaro.snaroundseller.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.orders.module.goodsorder.adapter.TabPagerAdapter;
import com.mivaro.snaroundseller.module.main.MainActivity;
import com.mivaro.snaroundseller.push.pushevent.PushStatus;
import com.mivaro.snaroundseller.start.StartRoutes;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import pushserver.PushStandIn;

/**
 * End to end: logging in and choosing a store fetches the order-push config and starts
 * the push service; its socket logs in to the push stand-in, and a pushed new order reaches the
 * order screen, which reloads its tab when it shows and marks it otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class PushOrderTabTest {
    private static PushStandIn push;

    @BeforeClass
    public static void standIns() throws Exception {
        BackendServer.shared().reset();
        push = PushStandIn.startBesideBackend();
    }

    @AfterClass
    public static void stopStandIns() {
        push.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    @Test
    public void storeChoiceConnectsPushAndAPushedOrderMarksTheOrderTab() throws Exception {
        // OrderService loops the mute track. Robolectric's looping player doubles its queued events each time the
        // track ends, so the track is longer than the simulated time this test's waits can advance.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        MainActivity main = (MainActivity) new StartRoutes("main").run();
        Application app = RuntimeEnvironment.getApplication();

        // The store choice fetched the config and started the push service.
        Intent service = shadowOf(app).getNextStartedService();
        while (service != null && !OrderService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }
        assertTrue(service != null);
        Robolectric.buildService(OrderService.class, service).create().startCommand(0, 1);
        waitFor(() -> push.logins.size() == 1);
        assertEquals("ST0001", push.logins.get(0).get("storeCode"));

        // The config fetch reports its steps to a listener.
        List<PushStatus> statuses = new CopyOnWriteArrayList<>();
        new PushConnector(statuses::add).connect(main);
        waitFor(() -> statuses.size() == 2);
        assertEquals(PushStatus.SUCCEED, statuses.get(1));

        // A new order pushed while the new-orders tab shows reloads it, and the order shows there.
        View orders = main.getFragmentManager().findFragmentById(R.id.main_content).getView();
        View page = ((TabPagerAdapter) ((ViewPager) orders.findViewById(com.mivaro.snaroundseller.orders.R.id.view_pager))
                .getAdapter()).getItem(0).getView();
        RecyclerView list = (RecyclerView) page.findViewById(com.mivaro.snaroundseller.orders.R.id.recycle_list_view);
        waitFor(() -> GoodsStandIn.shown(page).contains("订单号：GO1001"));
        BackendServer.shared().data.find("goodsOrders", "orderCode", "GO1005").addProperty("orderDealStatus", "01");
        String newOrder = push.pushOrder("01", "GO1005");
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return push.acks.contains(newOrder) && GoodsStandIn.shown(page).contains("订单号：GO1005");
        });

        // A new order pushed while another tab is shown marks the new-orders tab.
        TabLayout tabs = (TabLayout) orders.findViewById(com.mivaro.snaroundseller.orders.R.id.tab_layout);
        tabs.getTabAt(2).select();
        View dot = tabs.getTabAt(0).getCustomView().findViewById(com.mivaro.snaroundseller.orders.R.id.iv_tab_red);
        assertTrue(dot.getVisibility() != View.VISIBLE);
        String msgId = push.pushOrder("01", "GO1001");
        waitFor(() -> push.acks.contains(msgId) && dot.getVisibility() == View.VISIBLE);
    }
}
