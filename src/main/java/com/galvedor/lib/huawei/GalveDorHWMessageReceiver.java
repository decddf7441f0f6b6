package com.galvedor.lib.huawei;

/**
 * Receiver slot for Huawei messages (GalveDorManager.mHWPushMessageReceiver); Huawei messages
 * arrive through the notification intent instead (PushHelper.handleYxMessage).
 */
public interface GalveDorHWMessageReceiver {
}
