/*
 * Turns a broadcast carrying a YxMessage into a PushResult and hands it to PushHelper. The
 * message's actionParam JSON becomes the PushResult, and its action becomes the result's url.
 */
package com.mivaro.snaroundseller.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.snaroundseller.push.model.PushResult;
import com.mivaro.snaroundseller.utils.JsonUtils;
import com.galvedor.lib.bean.YxMessage;
import com.galvedor.lib.utils.YxLogUtils;

public class PushPendingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stays null when there is no bundle, no message, an empty actionParam or a parsing
        // exception, and dispatchPushResult is still called with that null.
        PushResult result = null;
        try {
            Bundle bundle = intent.getExtras();
            if (bundle != null){
                YxMessage yxMessage = bundle.getParcelable("YxMessage");
                YxLogUtils.i("PushPendingReceiver","[onReceive]:接受到消息原始数据="+yxMessage);
                if(yxMessage!=null&&!TextUtils.isEmpty(yxMessage.getActionParam())){
                    JsonUtils.getInstance();
                    result = JsonUtils.fromJson(yxMessage.getActionParam(),PushResult.class);
                    if (result != null) {
                        // The url is set only after a non-null parse, so JSON that maps to null
                        // skips this step.
                        result.setUrl(yxMessage.getAction());
                    }
                    YxLogUtils.i("PushPendingReceiver","[onNotificationClicked]:接受到源消息数据转换为PushResult="+result);
                }
            }
        } catch (Exception e) {
            YxLogUtils.i("PushPendingReceiver","[onNotificationClicked]:原始消息数据转换失败");
            e.printStackTrace();
        }
        PushHelper.dispatchPushResult(context, result);
    }
}
