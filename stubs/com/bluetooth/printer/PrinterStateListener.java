// Stand-in for the Bluetooth printer wrapper SDK (com.bluetooth.printer, no served artifact).
package com.bluetooth.printer;

public interface PrinterStateListener {
    void onConnected();

    void onDisconnected();

    void onConnectFailed();

    void onPrinterRemoved();
}
