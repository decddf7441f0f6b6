package com.mivaro.snaroundseller.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivaro.snaroundseller.orders.module.goodsorder.action.OrderRequest;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.ApplyRefundBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.BaseResponseBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.OCRecordListBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.OrderListBean;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.agreereturnserver.SoGoodAgreeReturnRequestBody;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.agreereturnserver.SoGoodResultModel;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.applyrefund.RefundReasonBeanResult;
import com.mivaro.snaroundseller.orders.module.goodsorder.dialog.OrderOperationHelper;
import com.mivaro.snaroundseller.orders.module.serviceorder.model.SoOrderDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * Goods order jobs (O1, O3-O12, O14) through the app's OrderRequest against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class GoodsOrderJobsTest {

    @Before
    public void setUp() {
        BackendServer.shared().reset();
        OrderRequest.getInstance(RuntimeEnvironment.getApplication());
    }

    private static OrderListBean tab(String dealStatus) {
        OrderStandIn.Reply<OrderListBean> reply = new OrderStandIn.Reply<OrderListBean>() { };
        OrderRequest.getOrderListByStatus(dealStatus, "1", reply);
        return reply.await();
    }

    private static String codes(OrderListBean bean) {
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < bean.getOrderList().getOrders().size(); i++) {
            codes.append(bean.getOrderList().getOrders().get(i).getOrderCode()).append(' ');
        }
        return codes.toString().trim();
    }

    @Test
    public void o1_listsOrdersOfATabWithTheOperationCodes() {
        OrderListBean bean = tab("01");
        assertEquals("GO1001", codes(bean));
        assertEquals("1", bean.getOrderList().getTotalCount());
        assertTrue(bean.getHead_auth().contains("MSNASC01C01"));
    }

    @Test
    public void o3_searchesByOrderNumberAndByPhone() {
        OrderStandIn.Reply<OrderListBean> byNo = new OrderStandIn.Reply<OrderListBean>() { };
        OrderRequest.searchOrders("04", "GO1002", null, null, null, "1", byNo);
        assertEquals("GO1002", codes(byNo.await()));
        OrderStandIn.Reply<OrderListBean> byPhone = new OrderStandIn.Reply<OrderListBean>() { };
        OrderRequest.searchOrders("04", null, "13900003333", null, null, "1", byPhone);
        assertEquals("GO1003", codes(byPhone.await()));
    }

    @Test
    public void o4_readsTheServerDateAndFiltersByDates() {
        OrderStandIn.Reply<SoOrderDataModel> date = new OrderStandIn.Reply<SoOrderDataModel>() { };
        OrderRequest.queryRefundOverview(date);
        assertEquals("2024-05-01", date.await().getCurrentDate());
        OrderStandIn.Reply<OrderListBean> range = new OrderStandIn.Reply<OrderListBean>() { };
        OrderRequest.searchOrders("01", null, null, "2024-04-30", "2024-04-30", "1", range);
        assertEquals("GO1002", codes(range.await()));
    }

    @Test
    public void o5_acceptMovesTheOrderToTheNextTab() {
        OrderStandIn.Reply<BaseResponseBean> accept = new OrderStandIn.Reply<BaseResponseBean>() { };
        OrderRequest.confirmReceiveOrder("GO1001", accept);
        assertEquals("Y", accept.await().getReturnFlag());
        assertEquals("", codes(tab("01")));
        assertTrue(codes(tab("02")).contains("GO1001"));
    }

    @Test
    public void o6_o11_remindAndStockReadyAreAccepted() {
        OrderStandIn.Reply<BaseResponseBean> remind = new OrderStandIn.Reply<BaseResponseBean>() { };
        OrderRequest.remindReceiveOrder("GO1004", "1", remind);
        assertEquals("Y", remind.await().getReturnFlag());
        OrderStandIn.Reply<BaseResponseBean> stock = new OrderStandIn.Reply<BaseResponseBean>() { };
        OrderRequest.finishStock("GO1002", stock);
        assertEquals("Y", stock.await().getReturnFlag());
        assertEquals("GO1002", BackendServer.shared().calls("o2oweb/gateway/order/finishStock/query").get(0).json().get("orderId").getAsString());
    }

    @Test
    public void o7_cancelRefundsAllGoodsAndTheOrderLeavesTheNewTab() {
        OrderStandIn.Reply<ApplyRefundBean> max = new OrderStandIn.Reply<ApplyRefundBean>() { };
        OrderRequest.queryMaxRefund("GO1001", max);
        ApplyRefundBean bean = max.await();
        assertEquals(2, bean.getMaxRefund().getItemNoItems().size());
        OrderStandIn.Reply<BaseResponseBean> refund = new OrderStandIn.Reply<BaseResponseBean>() { };
        OrderRequest.applyRefund("GO1001", OrderOperationHelper.buildRefundRequestItems(bean.getMaxRefund().getItemNoItems(), true),
                "", "010", "", refund);
        assertEquals("Y", refund.await().getReturnFlag());
        assertEquals("GO1001 GO1005", codes(tab("05")));
    }

    @Test
    public void o8_refundReasonsAreListed() {
        OrderStandIn.Reply<RefundReasonBeanResult> reasons = new OrderStandIn.Reply<RefundReasonBeanResult>() { };
        OrderRequest.getRefundReason("01", "1", reasons);
        assertEquals("011", reasons.await().getBean().getRuleList().get(0).getRuleCode());
    }

    @Test
    public void o9_agreeRefundAfterTheTrial() {
        OrderStandIn.Reply<com.mivaro.snaroundseller.orders.module.goodsorder.bean.AgreeRefundBean> trial =
                new OrderStandIn.Reply<com.mivaro.snaroundseller.orders.module.goodsorder.bean.AgreeRefundBean>() { };
        OrderRequest.agreeRefundTrial("GO1003", "RQ3003", trial);
        assertEquals("12.00", trial.await().getAgreeRefundTrial().getCanMaxReturnTotalMoney());
        OrderStandIn.Reply<BaseResponseBean> agree = new OrderStandIn.Reply<BaseResponseBean>() { };
        OrderRequest.agreeRefund("GO1003", "RQ3003", agree);
        assertEquals("Y", agree.await().getReturnFlag());
        assertEquals("", codes(tab("06")));
    }

    @Test
    public void o12_agreeReturnWithPickup() {
        SoGoodAgreeReturnRequestBody body = new SoGoodAgreeReturnRequestBody();
        body.setOrderNo("GO1003");
        body.setSendType("1");
        OrderStandIn.Reply<SoGoodResultModel> agree = new OrderStandIn.Reply<SoGoodResultModel>() { };
        OrderRequest.agreeReturn(body, agree);
        assertEquals("Y", agree.await().getReturnFlag());
    }

    @Test
    public void o14_consultRecordsOfAReturn() {
        OrderStandIn.Reply<OCRecordListBean> records = new OrderStandIn.Reply<OCRecordListBean>() { };
        OrderRequest.sideRefundRecord("GO1003", "RQ3003", records);
        assertEquals(1, records.await().getSideRefundRecord().getRecordItems().size());
    }
}
