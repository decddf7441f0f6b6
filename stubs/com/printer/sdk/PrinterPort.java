// Stand-in for the Bluetooth receipt printer SDK (com.printer.sdk, a device SDK with no served artifact):
// the port to one printer. It "connects" to any valid Bluetooth address the adapter knows, keeps what
// is sent to it so a test can read the receipt text, and reports connected/disconnected like a device.
package com.printer.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public class PrinterPort {

    /** Told when the link comes up, fails or drops. */
    public interface StateObserver {
        void onConnected();

        void onConnectFailed();

        void onDisconnected();
    }

    private final StringBuilder received = new StringBuilder();
    private StateObserver observer;
    private String address;
    private boolean connected;
    private boolean stalled;

    public void setStateObserver(StateObserver observer) {
        this.observer = observer;
    }

    public synchronized void connect(String address, Context context) {
        boolean ok = address != null && BluetoothAdapter.checkBluetoothAddress(address)
                && BluetoothAdapter.getDefaultAdapter() != null
                && BluetoothAdapter.getDefaultAdapter().isEnabled();
        this.connected = ok;
        this.address = ok ? address : null;
        if (observer != null) {
            if (ok) {
                observer.onConnected();
            } else {
                observer.onConnectFailed();
            }
        }
    }

    /** The device went away (switched off, out of range). */
    public synchronized void disconnect() {
        boolean was = connected;
        connected = false;
        address = null;
        if (was && observer != null) {
            observer.onDisconnected();
        }
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized String getAddress() {
        return address;
    }

    /** ESC @: the printer clears its settings and cuts the paper. */
    public synchronized void init() {
        if (connected) {
            received.append("\n[cut]\n");
        }
    }

    /** Drops the data not yet printed and re-opens the link. */
    public synchronized void reset() {
    }

    /** The printer takes no data (e.g. out of paper): a write then hangs until its thread is interrupted, and fails. */
    public synchronized void setStalled(boolean stalled) {
        this.stalled = stalled;
    }

    synchronized void write(String text) {
        if (stalled) {
            try {
                while (true) {
                    wait();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException("write interrupted", e);
            }
        }
        if (connected) {
            received.append(text);
        }
    }

    /** Everything the printer has printed so far. */
    public synchronized String getPrintedText() {
        return received.toString();
    }
}
