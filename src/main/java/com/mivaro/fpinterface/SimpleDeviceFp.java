/*
 * Concrete fingerprint provider built on FpTokenManager. collect puts build and hardware
 * properties into 35 fixed slots, appends the parent's 72-field fingerprint and encodes the whole
 * string with StringCodec using getKeyBytes. getEndpoint picks the collect URL from a system
 * property, the env value or a validated custom URL. init loads a native library and records in
 * FpConfig.featureDisabled whether that worked.
 */
package com.mivaro.fpinterface;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;
import android.util.Patterns;

import com.mivaro.fpcore.DeviceFeatureReport;
import com.mivaro.fpcore.DeviceInfo;
import com.mivaro.fpcore.util.StringCodec;
import com.mivaro.fpinterface.loader.NativeLibLoader;

import java.util.Arrays;

public class SimpleDeviceFp extends FpTokenManager {
    private int mode;
    private String extraInfo;

    /**
     * mode and extraInfo come out as slots 29 and 30 of every collect result.
     */
    public SimpleDeviceFp(int mode, String extraInfo) {
        this.mode = mode;
        this.extraInfo = extraInfo;
    }

    @Override
    protected String getSignature(Context context) {
        return "";
    }

    @Override
    public byte[] getKeyBytes() {
        return new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    }

    @Override
    public String getPrefix() {
        return "";
    }

    /**
     * The parent's fingerprint is built first and follows these 35 fields. Each slot starts as ""
     * so that positions stay fixed if a probe fails.
     */
    @Override
    public String collect(String appCode, int type) {
        String fingerprint = buildFingerprint();
        String[] fields = new String[35];
        Arrays.fill(fields, "");
        try {
            fields[0] = Build.ID;
            fields[1] = Build.BOARD;
            fields[2] = Build.BRAND;
            fields[3] = Build.BOOTLOADER;
            fields[4] = Build.DISPLAY;
            fields[5] = Build.USER;
            fields[6] = Build.VERSION.CODENAME;
            fields[7] = DeviceInfo.getRadioVersion();
            fields[8] = Build.TAGS;
            fields[9] = Build.VERSION.RELEASE;
            fields[10] = Build.MODEL;
            fields[11] = Build.MANUFACTURER;
            fields[12] = Build.HOST;
            fields[13] = Build.HARDWARE;
            fields[14] = Build.DEVICE;
            fields[15] = Build.SERIAL;
            fields[16] = Build.FINGERPRINT;
            fields[17] = String.valueOf(Build.VERSION.SDK_INT);
            fields[18] = DeviceInfo.getCpuAbiString();
            fields[19] = String.valueOf(DeviceInfo.getCpuCoreCount());
            fields[20] = DeviceInfo.getCommandOutput();
            fields[21] = DeviceFeatureReport.getExistingFeatureIndexes();

            // Hardware info is used only when exactly four entries come back; any exception leaves
            // slots 22 to 25 as "".
            try {
                String[] hardware = DeviceInfo.getHardwareInfo();
                if ((hardware != null) && (hardware.length == 4)) {
                    fields[22] = hardware[0];
                    fields[23] = hardware[1];
                    fields[24] = hardware[2];
                    fields[25] = hardware[3];
                }
            } catch (Exception ignored) {
                // ignore
            }
            fields[26] = String.valueOf(Debug.isDebuggerConnected());
            fields[27] = "2.0.1.7";
            fields[28] = "android";
            fields[29] = String.valueOf(this.mode);
            fields[30] = this.extraInfo;
            fields[31] = DeviceInfo.getSignatureMd5(context);
            fields[32] = DeviceInfo.getImei(context);
            fields[33] = DeviceInfo.getSubscriberId2(context);
            fields[34] = DeviceInfo.getDualImei(context);
        } catch (Exception e) {
            // The marker is appended to the end of the fingerprint, so it extends that string's
            // last field, the error log.
            fingerprint = fingerprint +  "12" + e.toString();
        }
        return StringCodec.encode(joinFields(fields) + "" + fingerprint, getKeyBytes());
    }

    /**
     * Order of precedence: the system property override, then each known env value, then
     * customUrl, but only when env is null and the URL matches Patterns.WEB_URL. Otherwise the
     * result is null and the fetch task reports "invalid env".
     */
    @Override
    protected String getEndpoint() {
        String url = null;
        // The stand-in setting (host:port of the back-end stand-in on this machine) replaces the collect host.
        if (System.getProperty("snaround.stub.backend") != null) {
            url = "http://" + System.getProperty("snaround.stub.backend") + "/dfprs-collect/fp/android-simple-porto.json";
        } else if (env == DeviceFp.ENV.PRE) {
            url = "https://dfppre.example/dfprs-collect/fp/android-simple-porto.json";
        } else if (env == DeviceFp.ENV.PRD) {
            url = "https://dfp.example/dfprs-collect/fp/android-simple-porto.json";
        } else if (env == DeviceFp.ENV.SIT) {
            url = "https://dfpsit.example/dfprs-collect/fp/android-simple-porto.json";
        } else if (env == DeviceFp.ENV.PREN) {
            url = "https://dfpxgpre.example/dfprs-collect/fp/android-simple-porto.json";
        } else if (env == DeviceFp.ENV.POC) {
            url = "https://dfppoc.example/dfprs-collect/fp/android-simple-porto.json";
        } else if ((env == null) && (!TextUtils.isEmpty(customUrl))
                && (Patterns.WEB_URL.matcher(customUrl).matches())) {
            // Swaps the full-collection file name for the simple one and writes the result back
            // into the customUrl field.
            customUrl = customUrl.replace("android-porto.json", "android-simple-porto.json");
            url = customUrl;
        }

        return url;
    }

    /**
     * Any failure while loading the library, including an Error caught by the Throwable branch,
     * sets featureDisabled to true and is not passed on to the caller.
     */
    @Override
    public void init(Context context, String appCode, DeviceFp.ENV env, String customUrl) {
        super.init(context, appCode, env, customUrl);
        try {
            NativeLibLoader.load(context, "detect");
            FpConfig.featureDisabled = false;
        } catch (Exception e) {
            FpConfig.featureDisabled = true;
        } catch (Throwable t) {
            FpConfig.featureDisabled = true;
        }
    }
}
