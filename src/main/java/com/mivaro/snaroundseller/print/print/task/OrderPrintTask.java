/*
 * Prints one order receipt as a Callable: call delegates to printOrder, which pauses 100 ms and
 * then picks a receipt builder from the order's status type. It posts the resulting status string
 * on the event bus and returns a timestamped log line. If the thread is interrupted instead, it
 * resets the printer port, turns the stored auto_take_order preference off, posts three events and
 * returns an error line.
 */
package com.mivaro.snaroundseller.print.print.task;

import android.content.Context;

import com.printer.sdk.Printer;
import com.printer.sdk.PrinterPort;
import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.print.event.PrintEvent;
import com.mivaro.snaroundseller.print.print.PrintContentBuilder;
import com.mivaro.snaroundseller.print.print.bean.OrderInfoBean;
import com.mivaro.snaroundseller.tools.openplatform.tools.PreferenceUtils;

import java.util.concurrent.Callable;

/*订单打印的Task*/
public final class OrderPrintTask implements Callable {
    /**
     * Used only in the interrupt path, to write the auto_take_order preference.
     */
    private Context   context;
    /**
     * Passed to the receipt builder; on interrupt, its port is cast to PrinterPort and reset.
     */
    private Printer   printer   = null;  // 打印类
    private OrderInfoBean orderInfo;
    /**
     * shopCode, printerName, printerAddress and templateName all go to buildOrderReceipt, while
     * the single-receipt path uses shopCode alone.
     */
    private String                        shopCode;
    private String                        printerName;
    private String                        printerAddress;
    private String                        templateName;
    // 回调
    @Override
    public final Object call() throws Exception {
        // Exceptions other than InterruptedException propagate out of call unchanged.
        return printOrder();
    }

    public OrderPrintTask(Context context, Printer printer,
                          OrderInfoBean orderInfo, String shopCode, String printerName, String printerAddress, String templateName) {
        this.context = context;
        this.printer = printer;
        this.orderInfo = orderInfo;
        this.shopCode = shopCode;
        this.printerName = printerName;
        this.printerAddress = printerAddress;
        this.templateName = templateName;
    }

    private String printOrder() throws Exception{
        try {
            // An interrupt during this pause jumps straight to the catch block, so nothing is
            // printed and no status event is posted.
            Thread.sleep(100);
            // Starts empty so that a null order, or a status type other than "01" or "02", falls
            // through to the unknown result.
            String printStatus = "";
            if (orderInfo != null) {
                if ("01".equals(orderInfo.getOrderStatusType())) {
                    printStatus = PrintContentBuilder.getInstance().buildOrderReceipt(printer, orderInfo, shopCode, printerName, printerAddress, templateName);
                } else if ("02".equals(orderInfo.getOrderStatusType())) {
                    printStatus = PrintContentBuilder.getInstance().buildSingleReceipt(printer, orderInfo, shopCode);
                }
            }
            // 发送打印状态的事件，成功或者失败都发送，最后的状态为打印最终状态
            EventBus.getDefault().post(new PrintEvent(17891348, printStatus));

            // orderInfo is non-null here, because "0" or "-1" can only come from a builder, and
            // builders run only after the null check.
            if ("0".equals(printStatus)) {
                return System.currentTimeMillis() + " orderNo : " + orderInfo.getOrderCode() + " - printStatus: success <<<<<<";
            }else if("-1".equals(printStatus)) {
                return System.currentTimeMillis() + " orderNo : " + orderInfo.getOrderCode() + " - printStatus: filed <<<<<<";
            }else {
                // Reached with "" when nothing was printed, or with any other builder result.
                // orderInfo may be null on this path, so it is checked.
                return System.currentTimeMillis() + " orderNo : " + (orderInfo != null ? orderInfo.getOrderCode() : null) + " - printStatus: unkown <<<<<<";
            }
        }catch (InterruptedException e) {
            e.printStackTrace();
            ((PrinterPort)printer.getPort()).reset();
            // 当打印线程被中断时，重置打印机连接
            EventBus.getDefault().post(new PrintEvent(17891350, "-2"));
            PreferenceUtils.putBoolean(context, "snaround_seller", "auto_take_order", false); // 并且将自动拿单也置为false
            // Two more events carry Boolean.FALSE; the status event from the try block is never
            // posted on this path.
            EventBus.getDefault().post(new PrintEvent(17891351, Boolean.FALSE));
            EventBus.getDefault().post(new PrintEvent(17891344, Boolean.FALSE));
            // Returns an error line instead of rethrowing, so the caller receives an ordinary
            // result for an interrupted print.
            return System.currentTimeMillis() + " orderNo : " + (orderInfo != null ? orderInfo.getOrderCode() : null) + " - printStatus: error <<<<<<";
        }
    }
}
