/*
 * Watches connectivity, battery and signal-strength changes, writes what it learns into static
 * StatisticsState fields and the DataStore, and relays signals between the app's processes.
 * register installs one broadcast receiver for connectivity and battery and one telephony
 * listener, and a null check on each makes repeat calls add nothing. unregister tears both down
 * and clears the fields, so register can run again. Connectivity broadcasts are ignored until
 * EnableReceiverTask sets receiverEnabled, which the service's message handler does one second
 * after registration. Non-main processes call sendSubProgressBroadcast, and the main process
 * answers through the SubProgressReceiver that registerSubProgressReceiver installs.
 */
package com.mivaro.statistics.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.mivaro.maa.GlobalContext;
import com.mivaro.statistics.tools.DataStore;
import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsService;

import java.text.DecimalFormat;

/**
 * 连接监测类
 */
public final class ConnectionMonitor {

    private static TelephonyManager telephonyManager;
    private static PhoneStateListener signalListener;
    /**
     * Gate for connectivity broadcasts. It is package-private so EnableReceiverTask can set it,
     * and each fresh registration resets it to false.
     */
    static boolean receiverEnabled;
    private static ConnectivityReceiver connectivityReceiver;

    private static final class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    // Connectivity broadcasts are sticky, so registering delivers the current
                    // state at once; this flag skips that callback and any others in the first
                    // second.
                    if (receiverEnabled) {
                        String connectType = DeviceInfoUtils.getNetworkType(context);
                        DataStore.getInstance().put("connectType", connectType);
                        GlobalContext.networkChange(connectType);

                        // networkType receives the ISP mark from getIspMark (1, 2, 3 or -1), which
                        // SignalStrengthListener later uses to choose between a CDMA and an EVDO
                        // reading.
                        StatisticsState.networkType = DeviceInfoUtils.getIspMark(context);

                        // Delayed service messages are posted only when some network is present:
                        // 11 always, and 8 as well when prefetch is enabled, both after 1.5
                        // seconds.
                        if (DeviceInfoUtils.isValidNetworkType(connectType)) {
                            StatisticsService statisticsService = StatisticsService.getInstance();
                            if (statisticsService.isPrefetchEnabled()) {
                                statisticsService.sendMessageDelayed(8, 1500L);
                            }
                            statisticsService.sendMessageDelayed(11, 1500L);
                        }
                    }
                } else if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                    double scaler = -1;
                    // Missing extras leave -1, and a zero scale is excluded to avoid dividing by
                    // zero. For example, level 45 with scale 50 gives 90.0, stored as "90.0";
                    // missing data gives "-1.0".
                    if (level >= 0 && scale > 0) {
                        scaler = level * 100F / scale;
                    }
                    StatisticsState.latitude = new DecimalFormat("0.0").format(scaler);
                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                    // Only the charging status sets sessionCount to 1; full, discharging and
                    // unknown all give 0.
                    if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                        StatisticsState.sessionCount = 1;
                    } else {
                        StatisticsState.sessionCount = 0;
                    }
                }
            } catch (Throwable throwable) {
                Logger.logException("ConnectBroadcastReceiver", throwable);
            }
        }
    }

    public static void register(Context context) {
        try {
            // Skipping when a receiver exists keeps a second call from registering twice or
            // restarting the one-second delay.
            if (connectivityReceiver == null) {
                receiverEnabled = false;
                connectivityReceiver = new ConnectivityReceiver();
                final IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
                context.registerReceiver(connectivityReceiver, intentFilter);
                // 注册后1秒内不处理网络变化广播
                StatisticsService.getInstance().getMessageHandler().postDelayed(new EnableReceiverTask(), 1000L);
            }
        } catch (Exception ignored) {
        }

        try {
            // Both fields are set together and cleared together, so either one being non-null
            // means the listener is already attached.
            if (signalListener == null && telephonyManager == null) {
                signalListener = new SignalStrengthListener();
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            }
        } catch (Exception ignored) {
        }
    }

    public static void unregister(Context context) {
        try {
            if (connectivityReceiver != null) {
                context.unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
            }
        } catch (Exception ignored) {
        }

        // LISTEN_NONE detaches the listener, and clearing both fields lets a later register attach
        // a new one.
        if (signalListener != null && telephonyManager != null) {
            telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
            signalListener = null;
            telephonyManager = null;
        }
    }

    private static final class SignalStrengthListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            // GSM readings use getGsmSignalStrength. For non-GSM, the ISP mark picks CDMA dBm for
            // 2 and EVDO dBm for 3, and any other mark falls back to the GSM value.
            if (signalStrength.isGsm()) {
                StatisticsState.userId = Integer.toString(signalStrength.getGsmSignalStrength());
            } else {
                if (StatisticsState.networkType == 2) {
                    StatisticsState.userId = Integer.toString(signalStrength.getCdmaDbm());
                } else if (StatisticsState.networkType == 3) {
                    StatisticsState.userId = Integer.toString(signalStrength.getEvdoDbm());
                } else {
                    StatisticsState.userId = Integer.toString(signalStrength.getGsmSignalStrength());
                }
            }
        }
    }

    public static void registerSubProgressReceiver(Context context) {
        // Only the main process listens. Each call registers a new SubProgressReceiver and keeps
        // no reference to it, so repeat calls register further receivers.
        if (context != null && StatisticsState.processInfo != null && StatisticsState.processInfo.isMainProcess()) {
            try {
                Logger.trace("registerSubProgressReceiver");
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("statistic.action.sendinfo.background");
                context.registerReceiver(new SubProgressReceiver(), intentFilter);
            } catch (Exception e) {
                Logger.logException("registerSubProgressReceiver", e);
            }
        }
    }

    public static void sendSubProgressBroadcast(Context context) {
        // Only non-main processes send. setPackage limits delivery to this app, and the pid extra
        // lets the receiver ignore a broadcast from its own process.
        if (context != null && StatisticsState.processInfo != null && !StatisticsState.processInfo.isMainProcess()) {
            try {
                Logger.trace("sendSubProgressBroadcast...");
                Intent intent = new Intent("statistic.action.sendinfo.background");
                intent.setPackage(context.getPackageName());
                intent.putExtra("process_pid", StatisticsState.processInfo.getPid());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                Logger.logException("sendSubProgressBroadcast", e);
            }
        }
    }
}
