// Stand-in for the maker's device-fingerprint core (com.mivaro.fpcore, not served on Maven Central):
// the native feature report. The native library is not available, so no features are reported.
package com.mivaro.fpcore;

import android.content.Context;

public final class DeviceFeatureReport {

    private DeviceFeatureReport() {
    }

    public static String getExistingFeatureIndexes() {
        return "";
    }

    public static String collectDeviceFeatures(Context context) {
        return "";
    }
}
