// Stand-in for the Bluetooth receipt printer SDK (com.printer.sdk): text output of a printer.
package com.printer.sdk;

public interface PrinterWriter {
    PrinterPort getPrinter();

    void setAlign(int align);

    /** x: horizontal position in dots; bold and size: 0 normal, 1 bold / double height. */
    void printText(String text, int x, int bold, int size);

    void feedLine();

    void flush();
}
