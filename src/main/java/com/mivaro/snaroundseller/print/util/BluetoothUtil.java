/*
 * Starts Bluetooth discovery for printers and reports whether the adapter is on and whether a
 * printer was saved. searchBluetoothPrinters hands the callback to PrintSearchBtBroadcast,
 * registers one shared receiver on the application context the first time, and then restarts
 * discovery. Found devices and discovery state then arrive through that receiver's broadcasts. The
 * saved-printer check reads the same two preference keys that PrinterController empties when a
 * printer is removed.
 */
package com.mivaro.snaroundseller.print.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.mivaro.snaroundseller.print.broadcast.PrintSearchBtBroadcast;
import com.mivaro.snaroundseller.print.broadcast.PrintSearchCallback;
import com.mivaro.snaroundseller.tools.openplatform.tools.PreferenceUtils;

public final class BluetoothUtil {

    /**
     * 搜索蓝牙设备
     *
     * @param context  上下文
     * @param callback 搜索结果
     * @return true：支持蓝牙；false：不支持蓝牙
     */
    public static boolean searchBluetoothPrinters(Context context, PrintSearchCallback callback) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }
        PrintSearchBtBroadcast.setCallback(context, callback);
        registerReceiver(context);
        // Cancelling first means a repeated search restarts any scan already running instead of
        // leaving it alone.
        bluetoothAdapter.cancelDiscovery();
        bluetoothAdapter.startDiscovery();
        return true;
    }

    /**
     * Stays non-null after the first registration, which is what stops later searches from
     * registering a second receiver.
     */
    private static PrintSearchBtBroadcast receiver;

    /**
     * Discovery results arrive as broadcasts: the receiver is registered once, on the first search.
     */
    private static void registerReceiver(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new PrintSearchBtBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Registered on the application context, so the receiver is not tied to the lifetime of
        // the calling component.
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    public static boolean hasSavedPrinter(Context context) {
        String mac = PreferenceUtils.getString(context, "snaround_seller", "connected_printer_mac", "");
        String name = PreferenceUtils.getString(context, "snaround_seller", "connected_printer_name", "");
        // Both MAC and name must be non-empty; if either is missing there is no saved printer.
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(mac);
    }

}
