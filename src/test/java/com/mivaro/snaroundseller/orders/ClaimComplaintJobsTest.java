package com.mivaro.snaroundseller.orders;

import static org.junit.Assert.assertEquals;

import com.mivaro.openplatform.sdk.net.RequestManager;
import com.mivaro.snaroundseller.orders.module.advancepayment.api.AdvancePaymentApi;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentlist.AdvancePaymentDataModel;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentlist.AdvancePaymentDataRequestBody;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentprocessingtrack.AdvancePaymentProcessingTrackDataModel;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.advancepaymentprocessingtrack.AdvancePaymentProcessingTrackRequestBody;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.replyappealpayment.ReplyAppealPaymentDataModel;
import com.mivaro.snaroundseller.orders.module.advancepayment.model.replyappealpayment.ReplyAppealPaymentDataRequestBody;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complainreply.SoComplainReplyDataModel;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complainreply.SoComplainReplyDataRequestBody;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintmanagelist.SoComplaintManageDataModel;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintmanagelist.SoComplaintManageDataRequestBody;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintrack.SoComplainTrackDataRequestBody;
import com.mivaro.snaroundseller.orders.module.complaintmanage.model.complaintrack.SoComplainTrackModel;
import com.mivaro.snaroundseller.orders.module.complaintmanage.request.ComplaintRequests;
import com.mivaro.snaroundseller.orders.module.evaluationmanage.model.evaluationmanagetable.EvaluationManageListModel;
import com.mivaro.snaroundseller.orders.module.evaluationmanage.model.evaluationmanagetable.EvaluationManageListRequestBody;
import com.mivaro.snaroundseller.orders.module.evaluationmanage.request.ReviewListLoader;
import com.mivaro.snaroundseller.orders.module.service.voicenotification.VoiceNotificationServiceModel;
import com.mivaro.snaroundseller.orders.url.OrderUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.MessageFormat;

import backend.BackendServer;

/**
 * Claim, complaint, review and voice reminder jobs (O28-O35) through the app's request classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class ClaimComplaintJobsTest {

    @Before
    public void setUp() {
        BackendServer.shared().reset();
    }

    private static AdvancePaymentDataModel claims(String busiStatus) {
        AdvancePaymentDataRequestBody body = new AdvancePaymentDataRequestBody();
        body.setBusiStatus(busiStatus);
        body.setPageNo("1");
        body.setPageSize("10");
        OrderStandIn.Reply<AdvancePaymentDataModel> reply = new OrderStandIn.Reply<AdvancePaymentDataModel>() { };
        AdvancePaymentApi.queryAdvancePaymentList(body, reply);
        return reply.await();
    }

    @Test
    public void o28_o30_agreeingAClaimMovesItToTheDoneTab() {
        assertEquals("CL4001", claims("01").getComplain().getComplainOrders().get(0).getClaimCode());
        ReplyAppealPaymentDataRequestBody body = new ReplyAppealPaymentDataRequestBody();
        body.setClaimCode("CL4001");
        body.setBusiStatus("D002");
        body.setBusiAgreeAmount("9.90");
        OrderStandIn.Reply<ReplyAppealPaymentDataModel> reply = new OrderStandIn.Reply<ReplyAppealPaymentDataModel>() { };
        AdvancePaymentApi.replyAppealPayment(body, reply);
        assertEquals("Y", reply.await().getComplain().getReturnFlag());
        assertEquals("0", claims("01").getComplain().getTotalCount());
    }

    @Test
    public void o29_tracksAClaim() {
        AdvancePaymentProcessingTrackRequestBody body = new AdvancePaymentProcessingTrackRequestBody();
        body.setClaimCode("CL4001");
        OrderStandIn.Reply<AdvancePaymentProcessingTrackDataModel> reply = new OrderStandIn.Reply<AdvancePaymentProcessingTrackDataModel>() { };
        AdvancePaymentApi.queryProcessingTrack(body, reply);
        assertEquals("顾客申请赔付", reply.await().getComplain().getRecordInfos().get(0).getStatusDesc());
    }

    @Test
    public void o31_o33_repliedComplaintLeavesTheOpenTabWithItsRecord() {
        SoComplaintManageDataRequestBody list = new SoComplaintManageDataRequestBody();
        list.setSolveStatus("01");
        OrderStandIn.Reply<SoComplaintManageDataModel> open = new OrderStandIn.Reply<SoComplaintManageDataModel>() { };
        ComplaintRequests.submitComplaint(list, open);
        assertEquals("CM5001", open.await().getComplain().getComplainOrders().get(0).getComplainCode());
        SoComplainReplyDataRequestBody reply = new SoComplainReplyDataRequestBody();
        reply.setComplainCode("CM5001");
        reply.setReplyDesc("已致歉");
        OrderStandIn.Reply<SoComplainReplyDataModel> replied = new OrderStandIn.Reply<SoComplainReplyDataModel>() { };
        ComplaintRequests.replyComplaint(reply, replied);
        assertEquals("Y", replied.await().getComplain().getReturnFlag());
        SoComplainTrackDataRequestBody track = new SoComplainTrackDataRequestBody();
        track.setComplainCode("CM5001");
        OrderStandIn.Reply<SoComplainTrackModel> records = new OrderStandIn.Reply<SoComplainTrackModel>() { };
        ComplaintRequests.trackComplaint(track, records);
        assertEquals("已致歉", records.await().getComplain().getRecordInfos().get(1).getExplains());
    }

    @Test
    public void o35_pollsTheVoiceReminders() {
        OrderStandIn.Reply<VoiceNotificationServiceModel> reply = new OrderStandIn.Reply<VoiceNotificationServiceModel>() { };
        new RequestManager().request(MessageFormat.format(OrderUrls.orderVoiceRemindUrl, "ST0001"), reply);
        assertEquals("01", reply.await().getRemindList().get(0).getType());
    }

    @Test
    public void o34_listsTheBadReviews() {
        final EvaluationManageListModel[] result = new EvaluationManageListModel[1];
        EvaluationManageListRequestBody body = new EvaluationManageListRequestBody();
        body.setReviewType("1");
        body.setPageNo("1");
        body.setPageSize("10");
        ReviewListLoader.getInstance().loadReviewList(body, false, new ReviewListLoader.ReviewListCallback() {
            @Override
            public void onSuccess(boolean loadMore, EvaluationManageListModel model) {
                result[0] = model;
            }

            @Override
            public void onError() {
            }
        });
        for (int i = 0; i < 200 && result[0] == null; i++) {
            OrderStandIn.idle();
        }
        assertEquals(1, result[0].getReviewList().getTotalCount());
        assertEquals("GO1005", result[0].getReviewList().getReviewLists().get(0).getB2cOrderId());
    }
}
