/*
 * Handles pushed messages for bizType "0002". After checking the head's error code it decodes the
 * body and sends an acknowledgement packet when the sender asks for one. It then drops any message
 * already recorded for the same encrypted customer number and message id. A new message goes out
 * as two permission-guarded broadcasts, one carrying the parsed PushMsg and one the raw text, and
 * is then stored through MessageDao so that a repeat is recognised. Any exception becomes an
 * ACTION_EXCEPTION broadcast.
 */
package com.mivaro.openplatform.push.business.handler.impl;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.mivaro.openplatform.push.business.ChatManager;
import com.mivaro.openplatform.push.business.handler.BaseBusiness;
import com.mivaro.openplatform.push.model.PushMsg;
import com.mivaro.openplatform.push.provider.MessageDao;
import com.mivaro.openplatform.push.service.PushService;
import com.mivaro.openplatform.push.socket.core.Header;
import com.mivaro.openplatform.push.socket.core.MsgBody;
import com.mivaro.openplatform.push.socket.core.Packet;
import com.mivaro.openplatform.push.utils.PbeCrypto;
import com.mivaro.openplatform.push.utils.PushConstants;
import com.mivaro.openplatform.push.utils.PushLogger;
import com.mivaro.openplatform.push.utils.TimestampUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述 : 处理业务消息，提取消息给消息管理层进行UI呈现
 */
public final class MessageBusiness extends BaseBusiness {

    /**
     * Created lazily on the first message and reused afterwards.
     */
    private Gson gson;
    private String TAG = "MessageBusiness";

    public MessageBusiness(Context context) {
        super(context);
    }

    @Override
    protected final void onResponse(Packet<Map<String, ?>> packet) {

        try {
            // 识别错误码
            Header head = packet.getHead();
            String errCode = head.getErrorCode();
            boolean hasError = handleChannelError(errCode);
            // A non-empty error code has already been dispatched as a connection event, so the
            // body is not read.
            if (hasError) return;
            // 提取消息
            if (gson == null) {
                gson = new Gson();
            }
            Map<String, ?> map = packet.getBody();
            // The body arrives as a generic map; serialising it back to JSON and parsing that into
            // MsgBody gives typed access to msgId, isAck and msg.
            String jsonBody = new Gson().toJson(map, HashMap.class);

            final MsgBody msgBody = gson.fromJson(jsonBody, MsgBody.class);
            // 不等于1时才不用回应
            String msgId = msgBody.getMsgId();
            String custNo = head.getCustNo();
            String isAck = msgBody.getIsAck();
            String msg = msgBody.getMsg();
            String sendTime = head.getDate();
            // Only isAck "1" asks for a reply. The ack packet has type "1" and biz "0003", echoes
            // the msgId and carries an empty msg. It is sent before the duplicate check, so a
            // repeated message is acknowledged again.
            if ("1".equals(isAck)) {
                Header headBean = new Header();
                headBean.setType("1");
                headBean.setBiz("0003");
                headBean.setAppName(PushConstants.PushInfo.getAppName(context));
                headBean.setDate(TimestampUtil.currentTimestamp());

                MsgBody msgBodyBean = new MsgBody();
                msgBodyBean.setMsgId(msgId);
                msgBodyBean.setIsAck("1");
                msgBodyBean.setMsg("");
                msgBodyBean.setTime(TimestampUtil.currentTimestamp());

                Packet packetBean = new Packet();
                packetBean.setBody(msgBodyBean);
                packetBean.setHead(headBean);
                ChatManager.getInstance().sendPacket(packetBean);
            }
            // Stays empty if encryption fails, so the duplicate check and the stored row then use
            // an empty customer value.
            String ciphertextCustno = "";
            try {
                ciphertextCustno = PbeCrypto.encrypt("plus", custNo);
            } catch (Exception e) {
                PushLogger.logError("MessageBusiness", "--custNo加密失败--");
            }

            //去重
            if (MessageDao.getInstance().hasMessage(getContext(), ciphertextCustno, msgId)) {
            } else {
                // msg must itself hold JSON for PushMsg. The record is written only after both
                // broadcasts, so if parsing or broadcasting throws, nothing is stored and a
                // redelivered copy is processed again.
                PushMsg psh = gson.fromJson(msg, PushMsg.class);
                psh.setMsgId(msgId);

                Context context = this.context == null ? PushService.getInstance().getContext() : this.context;
                //回调数据，供应用获取
                Intent intent = new Intent();
                intent.setAction(PushConstants.IntentActions.ACTION_BEAN);
                intent.putExtra("msg_bean", psh);
                context.sendBroadcast(intent, PushConstants.IntentActions.ACTION_PERMISSION);

                //发送广播
                Intent textIntent = new Intent();
                textIntent.setAction(PushConstants.IntentActions.ACTION_STRING);
                textIntent.putExtra("msg", msg);
                context.sendBroadcast(textIntent, PushConstants.IntentActions.ACTION_PERMISSION);

                //排重--保存消息记录
                MessageDao.getInstance().insertMessage(getContext(), ciphertextCustno, msgId, sendTime);
            }
        } catch (Exception e) {
            PushLogger.logError(TAG, "receive messages exception->" + e.getMessage());
            // A failure in any step above ends here, and the exception message is sent as the "ex"
            // extra of the broadcast.
            Context context = this.context == null ? PushService.getInstance().getContext() : this.context;
            Intent exintent = new Intent();
            exintent.setAction(PushConstants.IntentActions.ACTION_EXCEPTION);
            exintent.putExtra("ex", e.getMessage());
            context.sendBroadcast(exintent, PushConstants.IntentActions.ACTION_PERMISSION);
        }
    }

    @Override
    public final String getBizType() {
        return "0002";
    }

    @Override
    protected final void onRequest() {

    }
}
