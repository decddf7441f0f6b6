// Stand-in for the Bluetooth receipt printer SDK (com.printer.sdk): a printer with its connection.
package com.printer.sdk;

public interface PrinterDevice {
    PrinterPort getConnection();

    void reset();

    void setAlign(int align);

    void printText(String text, int x, int bold, int size);

    void flush();
}
