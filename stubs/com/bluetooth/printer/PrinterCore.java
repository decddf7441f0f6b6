// Stand-in for the Bluetooth printer wrapper SDK (com.bluetooth.printer): the printer on the
// client's port.
package com.bluetooth.printer;

import com.printer.sdk.Printer;
import com.printer.sdk.PrinterPort;

public class PrinterCore {
    private PrinterClient client;
    private Printer printer;

    public void setClient(PrinterClient client) {
        this.client = client;
        this.printer = new Printer(client.getPort());
    }

    public PrinterPort getConnection() {
        return client.getPort();
    }

    public Printer getPrinter() {
        return printer;
    }
}
