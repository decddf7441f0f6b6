/*
 * Process-wide holder that creates the printer core, client and controller once. When a printer
 * MAC and name are saved in preferences, it starts reconnecting to that printer on a new thread.
 * init can be called repeatedly: existing objects are kept, but each call with a saved printer
 * starts another connect attempt.
 */
package com.mivaro.snaroundseller.print.util;

import android.content.Context;
import android.text.TextUtils;

import com.bluetooth.printer.PrinterClient;
import com.bluetooth.printer.PrinterCore;
import com.mivaro.snaroundseller.tools.openplatform.tools.PreferenceUtils;

public final class PrinterManager {

    private static final PrinterManager instance = new PrinterManager();

    public PrinterController controller;

    public PrinterCore printer;

    public PrinterClient listener;

    public static PrinterManager getInstance() {
        return instance;
    }

    private PrinterManager() {
    }

    public final void init(final Context context) {
        if (null == printer) {
            printer = new PrinterCore();
        }
        if (null == listener) {
            listener = new PrinterClient();
        }
        if (null == controller) {
            // The controller keeps the context from the first init; contexts passed to later calls
            // are not used for it.
            controller = new PrinterController(context, printer, listener);
        }

        String mac = PreferenceUtils.getString(context, "snaround_seller", "connected_printer_mac", "");
        String name = PreferenceUtils.getString(context, "snaround_seller", "connected_printer_name", "");
        if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(name)) {
            return;
        }
        // Runs on its own thread, so init returns before connectPrinter's checks and task
        // submission.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                controller.connectPrinter(mac, name, true);
            }
        }).start();
    }
}
