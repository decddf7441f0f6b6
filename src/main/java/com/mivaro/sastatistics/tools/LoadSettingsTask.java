/*
 * Background job that fetches the remote SDK config and parses it through the device info. On
 * success it stores the batch sizes and ip in the cache store and posts any server time to the
 * owner's handler. It does nothing while the network is down, and a failed fetch or parse leaves
 * every stored setting as it was.
 */
package com.mivaro.sastatistics.tools;

import android.os.Message;
import android.text.TextUtils;

import com.mivaro.sastatistics.model.AppSetting;
import com.mivaro.sastatistics.network.HttpTools;

import org.json.JSONObject;

final class LoadSettingsTask implements Runnable {
    final StatisticsService owner;

    LoadSettingsTask(StatisticsService owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!HttpTools.isNetworkAvailable(owner.context)) {
            return;
        }

        JSONObject reading = owner.sender.fetchConfig(owner.deviceInfo.getConfigUrl());
        AppSetting newSettings = owner.deviceInfo.parseConfig(reading);
        if (newSettings != null && newSettings.getSdkConfig() != null) {
            // A usable config stops the network receiver before anything is stored.
            owner.unregisterNetReceiver();

            AppSetting.SdkConfig sdkConfig = newSettings.getSdkConfig();
            // Zero counts as absent, so a config without a value keeps the stored size; e.g.
            // totalSendItems 50 updates both the cache and the live sendBatchSize, while 0 touches
            // neither.
            if (sdkConfig.totalSendItems != 0) {
                owner.cacheStore.putWithoutCommit("totalSendItems", sdkConfig.totalSendItems);
                owner.sendBatchSize = sdkConfig.totalSendItems;
            }
            if (sdkConfig.voiceSendItems != 0) {
                owner.cacheStore.putWithoutCommit("voiceSendItems", sdkConfig.voiceSendItems);
            }
            // All three writes wait on the shared editor and are saved by the single commit below;
            // a null ip matches no put branch and is not written.
            owner.cacheStore.putWithoutCommit("ip", sdkConfig.ip);
            owner.cacheStore.commit();

            if (!TextUtils.isEmpty(sdkConfig.serverTime)) {
                // 新读取的服务器时间，构造成消息投递出去
                Message msg = new Message();
                // The server time string travels as msg.obj under what 10006 for the handler to
                // consume.
                msg.what = 10006;
                msg.obj = sdkConfig.serverTime;

                owner.handler.sendMessage(msg);
            }

            StatisticsLog.info("StatisticsService", "读取sa设置成功");
        }
    }
}
