/*
 * Front end for a Bluetooth printer: it connects, prints orders and test pages, queues a
 * PrinterInitTask, and turns printer state callbacks into PrintEvent posts on the event bus plus
 * preference updates. Print work runs on a single-thread executor that is rebuilt whenever it has
 * been shut down, so tasks run one at a time in the order they were submitted. printOrder and
 * printTest block until their task finishes or times out. They then keep the latest three futures
 * and log each one's result through PrintLogger. The mac and printerName fields set by
 * connectPrinter label the connection events posted later.
 */
package com.mivaro.snaroundseller.print.util;

import android.content.Context;
import android.text.TextUtils;

import com.bluetooth.printer.PrinterClient;
import com.bluetooth.printer.PrinterCore;
import com.bluetooth.printer.PrinterStateListener;
import com.google.gson.Gson;
import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.print.event.PrintEvent;
import com.mivaro.snaroundseller.print.print.bean.OrderCouponInfo;
import com.mivaro.snaroundseller.print.print.bean.OrderInfoBean;
import com.mivaro.snaroundseller.print.print.task.OrderPrintTask;
import com.mivaro.snaroundseller.print.print.task.PrinterConnectTask;
import com.mivaro.snaroundseller.print.print.task.PrinterInitTask;
import com.mivaro.snaroundseller.print.print.task.TestPrintTask;
import com.mivaro.snaroundseller.tools.openplatform.tools.PreferenceUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 打印接口汇总层
 */
public final class PrinterController implements PrinterStateListener {

    private Context context;

    private PrinterCore printerCore;

    private PrinterClient printerClient;

    /**
     * Set by connectPrinter and used for its connect task and in the "mac#name" payload of later
     * events; null until the first call that gets that far.
     */
    private String mac;

    private String printerName;

    /**
     * Each submitting method replaces this with a fresh single-thread executor if it was shut
     * down, for example after shutdownExecutor.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Holds at most three futures, oldest first, because each print removes index 0 when the list
     * is full before adding its own.
     */
    private List<Future<String>> futures = new ArrayList<Future<String>>();

    /**
     * Links the core to the client and registers this controller as the client's state listener,
     * so the callbacks below fire for this instance.
     */
    PrinterController(Context context, PrinterCore printerCore, PrinterClient printerClient) {
        this.context = context;
        this.printerCore = printerCore;
        this.printerClient = printerClient;

        this.printerCore.setClient(this.printerClient);
        this.printerClient.setListener(this);
    }

    /**
     * Does nothing when Bluetooth is off or the core or client is missing; an empty MAC or name
     * posts 17891349 instead. If the printer is already connected, it posts 17891345 with
     * mac#name. Otherwise reconnect=true queues a PrinterConnectTask, and false only posts
     * 17891346 without trying to connect.
     */
    public final void connectPrinter(String mac, String printerName, boolean reconnect) {
        if (!BluetoothUtil.isBluetoothEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(printerName)) {
            EventBus.getDefault().post(new PrintEvent(17891349));
            return;
        }
        if (printerCore == null || printerClient == null) {
            return;
        }

        // Stored before the connection check, so the state callbacks report this printer even on
        // the early-return path.
        this.mac = mac;
        this.printerName = printerName;

        if (printerCore.getConnection().isConnected()) {
            EventBus.getDefault().post(new PrintEvent(17891345, mac + "#" + printerName));
            return;
        }
        if (reconnect) {
            if (executor.isShutdown() || executor.isTerminated()) {
                executor = Executors.newSingleThreadExecutor();
            }
            // submit returns at once, so this method comes back before the connection attempt has
            // run.
            executor.submit(new PrinterConnectTask(this.printerClient.getPort(), this.mac, context));
        } else {
            EventBus.getDefault().post(new PrintEvent(17891346,
                    mac + "#" + printerName));
        }
    }

    /**
     * info is an order in JSON, parsed into OrderInfoBean. If the MAC is empty or the client
     * reports no connection to it, 17891346 is posted and nothing prints.
     */
    public final void printOrder(String mac, String info, String shopCode, String warehouseCode,
                                 String warehouseName, String postCode) {
        if (TextUtils.isEmpty(mac) || !printerClient.checkConnection(mac, context)) {
            EventBus.getDefault().post(new PrintEvent(17891346,
                    mac + "#" + printerName));
            return;
        }
        OrderInfoBean order = new Gson().fromJson(info, OrderInfoBean.class);

        //处理优惠券
        List<OrderCouponInfo> couponList = order.getCouponItems();
        // When a voucher total is present, a nameless entry holding the negated total goes first,
        // ahead of any existing coupons. For example, "12.50" gives "-12.50" and "8.00" gives
        // "-8". With no voucher total the coupon list is left as it is, possibly null. A
        // non-numeric total throws NumberFormatException out of this method.
        if (couponList != null) {
            if (!TextUtils.isEmpty(order.getVoucherTotalMoney())) {
                String amount = formatMoney(Double.parseDouble(order.getVoucherTotalMoney()));
                List<OrderCouponInfo> totalCouponList = new ArrayList<>();
                OrderCouponInfo couponInfo = new OrderCouponInfo();
                couponInfo.setCouponName("");
                couponInfo.setCouponAmount("-" + amount);
                totalCouponList.add(couponInfo);
                totalCouponList.addAll(couponList);
                order.setCouponItems(totalCouponList);
            }
        } else {
            if (!TextUtils.isEmpty(order.getVoucherTotalMoney())) {
                String amount = formatMoney(Double.parseDouble(order.getVoucherTotalMoney()));
                List<OrderCouponInfo> totalCouponList = new ArrayList<>();
                OrderCouponInfo couponInfo = new OrderCouponInfo();
                couponInfo.setCouponName("");
                couponInfo.setCouponAmount("-" + amount);
                totalCouponList.add(couponInfo);
                order.setCouponItems(totalCouponList);
            }
        }

        if (executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newSingleThreadExecutor();
        }
        Future<String> future = executor.submit(new OrderPrintTask(context, printerCore.getPrinter(), order,
                shopCode, warehouseCode, warehouseName, postCode));
        try {
            // Blocks the caller for up to 10 seconds. On timeout the task is cancelled with
            // interruption. Task exceptions are only printed, so the caller gets no error in
            // either case.
            future.get(10, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            future.cancel(true);
            e.printStackTrace();
        }
        // Rolling window of three: with f1, f2 and f3 held, f1 is dropped and the new future is
        // added at the end.
        if (futures != null && futures.size() == 3) {
            futures.remove(0);
        }
        futures.add(future);
        logFutureResults();
    }

    /**
     * Same flow as printOrder, using a test page and a 12-second wait.
     */
    public final void printTest(String mac) {
        if (TextUtils.isEmpty(mac) || !printerClient.checkConnection(mac, context)) {
            EventBus.getDefault().post(new PrintEvent(17891346,
                    mac + "#" + printerName));
            return;
        }

        if (executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newSingleThreadExecutor();
        }
        Future<String> future = executor.submit(new TestPrintTask(context, printerCore.getPrinter()));
        try {
            future.get(12, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            future.cancel(true);
            e.printStackTrace();
        }
        if (futures != null && futures.size() == 3) {
            futures.remove(0);
        }
        futures.add(future);
        logFutureResults();
    }

    /**
     * Queues a PrinterInitTask on the client's port and returns without waiting for it.
     */
    public final void cutPaper() {
        if (executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new PrinterInitTask(printerClient.getPort()));
    }

    /**
     * shutdownNow interrupts the running task and drops queued ones; the next submitting method
     * rebuilds the executor.
     */
    public final void shutdownExecutor() {
        if (executor != null && !executor.isShutdown() && !executor.isTerminated()) {
            executor.shutdownNow();
        }
    }

    /**
     * mac and printerName come from the last connectPrinter call that stored them, so this reports
     * whatever printer was stored last.
     */
    @Override
    public final void onConnected() {
        EventBus.getDefault().post(
                new PrintEvent(17891345, mac + "#" + printerName));
        EventBus.getDefault().post(new PrintEvent(17891344, true));
    }

    /**
     * Also sets the disconnected flag in preferences; unlike the two callbacks below, it leaves
     * auto_take_order unchanged.
     */
    @Override
    public final void onDisconnected() {
        EventBus.getDefault().post(
                new PrintEvent(17891346, mac + "#" + printerName));
        EventBus.getDefault().post(new PrintEvent(17891351, false));
        PreferenceUtils.putBoolean(context, "snaround_seller", "is_printer_dis_contact", true);
    }

    /**
     * Posts the failure along with false flags and turns off auto_take_order. The saved MAC and
     * name are kept, so PrinterManager.init can try that printer again.
     */
    @Override
    public final void onConnectFailed() {
        EventBus.getDefault().post(new PrintEvent(17891347));
        EventBus.getDefault().post(new PrintEvent(17891351, false));
        EventBus.getDefault().post(new PrintEvent(17891344, false));
        PreferenceUtils.putBoolean(context, "snaround_seller", "auto_take_order", false);
    }

    /**
     * Does the same as onConnectFailed and also empties the saved MAC and name, so hasSavedPrinter
     * and PrinterManager.init no longer find a printer.
     */
    @Override
    public final void onPrinterRemoved() {
        EventBus.getDefault().post(new PrintEvent(17891347));
        EventBus.getDefault().post(new PrintEvent(17891351, false));
        EventBus.getDefault().post(new PrintEvent(17891344, false));
        PreferenceUtils.putBoolean(context, "snaround_seller", "auto_take_order", false);

        PreferenceUtils.putString(context, "snaround_seller", "connected_printer_mac", "");
        PreferenceUtils.putString(context, "snaround_seller", "connected_printer_name", "");
    }

    /**
     * Logs the result of each kept future, oldest first, calling getInstance() first so
     * PrintLogger has an instance. get() waits with no timeout here. A cancelled future, such as a
     * timed-out print, is skipped. A future that failed shuts the executor down and stops the
     * loop.
     */
    private void logFutureResults() {
        for (Future<String> future : futures) {
            try {
                PrintLogger.getInstance();
                PrintLogger.log("" + future.get());
            } catch (InterruptedException | CancellationException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                shutdownExecutor();
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Rounds to two decimals and then strips ".00": 8.0 gives "8", while 12.5 stays "12.50".
     */
    public static String formatMoney(double money) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(money).replace(".00", "");
    }

    /**
     * Rounds to one decimal and then strips ".0": 3.04 gives "3", while 3.5 stays "3.5".
     */
    public static String formatMoneyShort(double money) {
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(money).replace(".0", "");
    }
}
