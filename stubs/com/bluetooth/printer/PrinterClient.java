// Stand-in for the Bluetooth printer wrapper SDK (com.bluetooth.printer): owns the port and tells the
// listener about its state.
package com.bluetooth.printer;

import android.content.Context;

import com.printer.sdk.PrinterPort;

public class PrinterClient {
    private final PrinterPort port = new PrinterPort();
    private PrinterStateListener listener;

    public void setListener(final PrinterStateListener listener) {
        this.listener = listener;
        port.setStateObserver(new PrinterPort.StateObserver() {
            @Override
            public void onConnected() {
                listener.onConnected();
            }

            @Override
            public void onConnectFailed() {
                listener.onConnectFailed();
            }

            @Override
            public void onDisconnected() {
                listener.onDisconnected();
            }
        });
    }

    public PrinterPort getPort() {
        return port;
    }

    /** True when the port is linked to this address. */
    public boolean checkConnection(String mac, Context context) {
        return port.isConnected() && mac != null && mac.equalsIgnoreCase(port.getAddress());
    }
}
