/*
 * Retries the queued statistics uploads named by a comma-separated list of cache keys. Each key's
 * cached value holds a device JSON and a statistics JSON joined by "!@!". Both are decoded and
 * sent to the SDK gif URL, and a successful send deletes the cached entry and its voice files.
 * Keys that failed are written back as the new wait_send_queue, so the next run retries only
 * those.
 */
package com.mivaro.sastatistics.tools;

import android.text.TextUtils;

import com.mivaro.sastatistics.model.DeviceInfo;
import com.mivaro.sastatistics.model.StatisticsInfo;

import java.util.ArrayList;
import java.util.List;

final class SendQueueTask implements Runnable {
    final StatisticsService owner;
    final String queueData;

    SendQueueTask(StatisticsService owner, String queueData) {
        this.owner = owner;
        this.queueData = queueData;
    }

    @Override
    public final void run() {
        // An empty queueData yields one empty key, which reads back as empty and so ends as an
        // empty queue.
        String[] queue = queueData.split(",");

        // step 1. create result array with same size of queue
        boolean[] result = new boolean[queue.length];

        DeviceInfo cacheDevice = null;
        StatisticsInfo cacheInfo = null;

        // step 2. 查询队列中的数据缓存，逐一尝试重新发送
        for (int i = 0; i < queue.length; i++) {
            String data = owner.cacheStore.get(queue[i], "");
            if (!TextUtils.isEmpty(data)) {
                String[] gifData = data.split("!@!");

                cacheDevice = null;
                cacheInfo = null;
                // A value without the separator gives only a device, and sendStatistics is then
                // called with a null info.
                if (gifData.length > 0) {
                    cacheDevice = GsonUtil.fromJson(gifData[0], DeviceInfo.class);
                }
                if (gifData.length > 1) {
                    cacheInfo = GsonUtil.fromJson(gifData[1], StatisticsInfo.class);
                }

                StatisticsLog.info("StatisticsService", "sendQueueData..." + queue[i]);

                if (owner.sender.sendStatistics(owner.deviceInfo.getSdkGifUrl(), cacheDevice, cacheInfo)) {
                    // 重发成功的结果，从队列缓存中删除旧数据
                    result[i] = true;
                    owner.cacheStore.remove(queue[i]);

                    if (cacheInfo != null) {
                        StatisticsService.cleanVoiceFiles(cacheInfo.voiceInfos);
                    }
                } else {
                    result[i] = false;
                }
            } else {
                // Keys with no cached data count as done, so stale keys drop out of the queue.
                result[i] = true;
            }
        }


        // step 3. 更新排队队列，将仍然没有发送成功的数据继续标记为待发送
        List<String> newQueue = new ArrayList<>();
        for (int i = 0; i < queue.length; i++) {
            if (i >= result.length || !result[i]) {
                newQueue.add(queue[i]);
            }
        }

        StringBuffer sb = new StringBuffer(100);
        for (int i = 0; i < newQueue.size(); i++) {
            sb.append(",").append(newQueue.get(i));
        }

        // Every key was prefixed with a comma, so the first character is cut off; e.g. keys a,b,c
        // with only b failing leave "b".
        String queueKeys = sb.toString();
        if (queueKeys.length() != 0) {
            queueKeys = queueKeys.substring(1);
        }

        // put commits at once, replacing the previous queue even when every retry succeeded.
        owner.cacheStore.put("wait_send_queue", queueKeys);
    }
}
