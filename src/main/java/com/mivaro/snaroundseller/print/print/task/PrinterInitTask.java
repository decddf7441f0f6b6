/*
 * Runnable that calls init on the stored printer port, on whichever thread runs it.
 */
package com.mivaro.snaroundseller.print.print.task;

import com.printer.sdk.PrinterPort;

/*初始化打印机*/
public final class PrinterInitTask implements Runnable {
    private PrinterPort printer = null;
    public PrinterInitTask (PrinterPort printer) {
        this.printer = printer;
    }
    @Override
    public final void run() {
        printer.init();
    }
}
