/*
 * Relays Bluetooth system broadcasts to the PrintSearchCallback last registered through
 * setCallback. It forwards adapter on/off changes, bond-state changes, discovery start and finish,
 * and discovered devices. The callback and context live in static fields, so they must be set
 * before broadcasts arrive, and each branch skips its callback when none is set. A found device is
 * reported as name#address when both statics are set. Otherwise the same event is used to
 * reconnect the printer saved in preferences, but only when both its name and its address match.
 */
package com.mivaro.snaroundseller.print.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.snaroundseller.print.util.PrinterController;
import com.mivaro.snaroundseller.print.util.PrinterManager;
import com.mivaro.snaroundseller.print.util.BluetoothUtil;
import com.mivaro.snaroundseller.tools.openplatform.tools.PreferenceUtils;

public class PrintSearchBtBroadcast extends BroadcastReceiver {

    /**
     * Static so that every instance of this receiver sees the callback registered once through
     * setCallback. While it is null, events are dropped and found devices go to the reconnect path
     * instead.
     */
    private static PrintSearchCallback callback;
    /**
     * Only tested for null: together with callback it decides whether a found device is reported
     * or used for reconnecting.
     */
    private static Context appContext;

    public static void setCallback(Context context, PrintSearchCallback searchCallback) {
        callback = searchCallback;
        appContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Null for adapter-level actions such as state and discovery changes, which carry no
        // device; only the bond and found branches read it.
        BluetoothDevice btd = ((BluetoothDevice) intent
                .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
        switch (action) {
            //adapter开关状态改变
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                int state = intent.getIntExtra(android.bluetooth.BluetoothAdapter.EXTRA_STATE, -1);
                // Turning on and on both map to onBluetoothOn, and turning off and off both map to
                // onBluetoothOff, so one toggle can produce two identical callbacks. A missing
                // state reads as -1 and matches no case.
                switch (state) {
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        if (callback != null) {
                            callback.onBluetoothOff();
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                    case BluetoothAdapter.STATE_ON:
                        if (callback != null) {
                            callback.onBluetoothOn();
                        }
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        if (callback != null) {
                            callback.onBluetoothOff();
                        }
                        break;
                }
                break;

            //蓝牙绑定状态改变
            case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                switch (btd.getBondState()) {
                    case BluetoothDevice.BOND_NONE:
                        if (callback != null) {
                            //取消配对/未配对
                            callback.onBondNone();
                        }
                        break;
                    // Nothing is reported for this state.
                    case BluetoothDevice.BOND_BONDING://配对中
                        if (callback != null) {
                        }
                        break;
                    case BluetoothDevice.BOND_BONDED://已配对
                        if (callback != null) {
                            String address = btd.getAddress();
                            String name = btd.getName();
                            // A device without a name is labelled by its address, so the message
                            // becomes address#address. If the address is empty too, the event is
                            // dropped without a callback.
                            if (name == null) {
                                if (TextUtils.isEmpty(address)) {
                                    return;
                                } else {
                                    name = address;
                                }
                            } else {
                                if (name.equals(address)) {
                                    name = address;
                                }
                            }
                            if (callback != null) {
                                callback.onDeviceBonded(name + "#" + address);
                            }
                        }
                        break;
                }

                break;

            // 找到设备
            case BluetoothDevice.ACTION_FOUND:
                if (btd == null) {
                    return;
                }
                String _address = btd.getAddress();
                String _name = btd.getName();
                if (_name == null) {
                    if (TextUtils.isEmpty(_address)) {
                        return;
                    } else {
                        _name = _address;
                    }
                } else {
                    if (_name.equals(_address)) {
                        _name = _address;
                    }
                }
                // With a listener registered, the device is handed over and the method returns, so
                // the reconnect below runs only when the callback or the context is unset.
                if (appContext != null && callback != null) {
                    callback.onDeviceFound(_name.trim().replaceAll("", "") + "#" + _address.trim().replaceAll("", ""));
                    return;
                }
                //初始化打印机
                boolean bluetoothEnabled = BluetoothUtil.isBluetoothEnabled();
                if (!bluetoothEnabled)
                    return;
                // Name and address of the last connected printer come from the snaround_seller
                // preferences and default to empty, which the checks below never accept as a
                // match.
                String _mac = PreferenceUtils.getString(context, "snaround_seller", "connected_printer_mac", "");
                String _printerName = PreferenceUtils.getString(context, "snaround_seller", "connected_printer_name", "");
                // Reconnect only when the found device matches the saved printer on both name and
                // address; a name match with a different address is ignored.
                if (!TextUtils.isEmpty(_name) && _printerName.equals(_name)) {
                    if (!TextUtils.isEmpty(_mac) && _mac.equals(_address)) {
                        PrinterController pController = PrinterManager.getInstance().controller;
                        // When the manager has no controller yet, it is initialised and this
                        // broadcast stops without connecting.
                        if (pController == null) {
                            PrinterManager.getInstance().init(context);
                            break;
                        }
                        if (pController != null)
                            pController.connectPrinter(_mac, _printerName, true);

                    }
                }

                break;

            // Discovery start and finish are reported through one callback as true and false.
            case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                if (callback != null) {
                    callback.onDiscoveryStateChanged(true);
                }
                break;
            case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                if (callback != null) {
                    callback.onDiscoveryStateChanged(false);
                }
                break;
        }
    }
}
