package com.mivaro.openplatform.push.socket.listener;

import com.mivaro.openplatform.push.socket.core.Status;

/**
 * Socket状态修改通知接口
 * 
 */
public interface StatusListener {
    /**
     * 当前socket状态改变方法的回调通知
     * 
     * @param status 最新的socket状态
     */
    void onChanged(Status status);
}
