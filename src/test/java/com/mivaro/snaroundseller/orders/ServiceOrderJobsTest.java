package com.mivaro.snaroundseller.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivaro.openplatform.sdk.net.request.NetCallback;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderdetail.SoServiceOrderDetailModel;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderdetail.SoServiceOrderDetailRequestBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoServiceOrderListModel;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoServiceOrderListRequestBody;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.SoServiceOrderUnansweredListResult;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.serviceorderlist.refund.RefundAuditOrderResult;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.subaccount.SoServiceSubAccountResult;
import com.mivaro.snaroundseller.orders.module.serviceorder.network.detail.OrderDetailRequest;
import com.mivaro.snaroundseller.orders.module.serviceorder.network.list.OrderListRequest;
import com.mivaro.snaroundseller.orders.module.serviceorder.task.AuditOrderListTask;
import com.mivaro.snaroundseller.orders.module.serviceorder.task.SideSnOrderListTask;
import com.mivaro.snaroundseller.orders.module.serviceorder.task.TecSubListTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * Service order jobs (O17-O19, O23, O24) through the app's request classes against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class ServiceOrderJobsTest {

    @Before
    public void setUp() {
        BackendServer.shared().reset();
    }

    @Test
    public void o17_listsServiceOrdersOfAStatus() {
        final SoServiceOrderListModel[] result = new SoServiceOrderListModel[1];
        SoServiceOrderListRequestBody body = new SoServiceOrderListRequestBody();
        body.setOrderStatus("2");
        OrderListRequest.getInstance().queryList(body, true, new OrderListRequest.ListCallback() {
            @Override
            public void onSuccess(boolean refresh, SoServiceOrderListModel model) {
                result[0] = model;
            }

            @Override
            public void onError() {
            }
        });
        for (int i = 0; i < 200 && result[0] == null; i++) {
            OrderStandIn.idle();
        }
        assertEquals(1, result[0].getOrderList().getTotalCount());
        assertEquals("AS2002", result[0].getOrderList().getData().get(0).getOrderDetail().get(0).getAsomOrderItemId());
        assertTrue(result[0].getHead_auth().contains("MSNASC02C03"));
    }

    @Test
    public void o18_listsUnansweredOrders() {
        SideSnOrderListTask<SoServiceOrderUnansweredListResult> task =
                new SideSnOrderListTask<>("05", "ST0001", "", "", "", "", "1", "10");
        OrderStandIn.Reply<SoServiceOrderUnansweredListResult> reply = new OrderStandIn.Reply<SoServiceOrderUnansweredListResult>() { };
        task.setCallback(reply);
        task.execute();
        assertEquals("GO1001", reply.await().getQuerySideSnOrderList().getOrders().get(0).getOrderCode());
    }

    @Test
    public void o19_listsRefundAudits() {
        AuditOrderListTask<RefundAuditOrderResult> task = new AuditOrderListTask<>("6", "ST0001", "", "", "", "", "", "", "1", "10");
        OrderStandIn.Reply<RefundAuditOrderResult> reply = new OrderStandIn.Reply<RefundAuditOrderResult>() { };
        task.setCallback(reply);
        task.execute();
        assertEquals("SR3001", reply.await().getAuditOrderList().getData().get(0).getReturnQuestId());
    }

    @Test
    public void o23_opensTheDetailOfAServiceOrder() {
        SoServiceOrderDetailRequestBody body = new SoServiceOrderDetailRequestBody();
        body.setAsomOrderItemId("AS2003");
        OrderStandIn.Reply<SoServiceOrderDetailModel> reply = new OrderStandIn.Reply<SoServiceOrderDetailModel>() { };
        OrderDetailRequest.queryDetail(body, reply);
        assertEquals("3", reply.await().getServerOrderDetail().getData().getOrderStatus());
    }

    @Test
    public void o24_listsTheTechniciansToDispatchTo() {
        TecSubListTask task = new TecSubListTask(RuntimeEnvironment.getApplication());
        OrderStandIn.Reply<SoServiceSubAccountResult> reply = new OrderStandIn.Reply<SoServiceSubAccountResult>() { };
        task.setCallback((NetCallback) reply);
        task.execute();
        assertEquals("技师甲", reply.await().getTecSubList().getSubList().get(0).getRealName());
    }
}
