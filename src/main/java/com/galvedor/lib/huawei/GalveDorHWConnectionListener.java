package com.galvedor.lib.huawei;

import com.huawei.hms.api.HuaweiApiClient;

/**
 * Both connection callbacks of the Huawei API client in one listener.
 */
public interface GalveDorHWConnectionListener extends HuaweiApiClient.ConnectionCallbacks,
        HuaweiApiClient.OnConnectionFailedListener {
}
