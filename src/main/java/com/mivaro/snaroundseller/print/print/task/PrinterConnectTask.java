/*
 * Runnable that connects the given printer port to printerAddress using the Android context. The
 * connection runs on whichever thread executes run, with no result returned and nothing caught.
 */
package com.mivaro.snaroundseller.print.print.task;

import android.content.Context;

import com.printer.sdk.PrinterPort;

/*连接打印机的Task*/
public final class PrinterConnectTask implements Runnable {
    private PrinterPort   printer   = null;
    private String printerAddress = null;
    private Context context = null;

    public PrinterConnectTask(PrinterPort printer, String printerAddress, Context context) {
        this.printer = printer;
        this.printerAddress = printerAddress;
        this.context = context;
    }

    @Override
    public final void run() {
        printer.connect(printerAddress, context);
    }
}
