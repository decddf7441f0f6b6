/*
 * Runs a test print as a Callable: after a 100 ms pause, it asks ReceiptPrinter to print on the
 * given printer. It posts the returned status on the event bus and maps it to a timestamped log
 * line. On interrupt it follows the same steps as OrderPrintTask: it resets the port, posts a "-2"
 * status, turns off auto_take_order, posts two false events and returns an error line.
 */
package com.mivaro.snaroundseller.print.print.task;

import android.content.Context;

import com.printer.sdk.Printer;
import com.printer.sdk.PrinterPort;
import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.print.event.PrintEvent;
import com.mivaro.snaroundseller.print.print.ReceiptPrinter;
import com.mivaro.snaroundseller.tools.openplatform.tools.PreferenceUtils;

import java.util.concurrent.Callable;

/*打印测试消息的Task*/
public final class TestPrintTask implements Callable {
    private Printer printer = null;
    private Context context;
    private String lastStatus = null;
    @Override
    public final Object call() throws Exception {
        // Exceptions other than InterruptedException escape call unchanged.
        return printTest();
    }

    public TestPrintTask(Context context, Printer printer) {
        this.context = context;
        this.printer = printer;
    }

    private String printTest() throws Exception{
        try {
            // An interrupt during this pause skips both the print and the status event.
            Thread.sleep(100);
            // Only "0" and "-1" are matched below; any other value, including null, gives the
            // unknown line.
            String printStatus = ReceiptPrinter.getInstance().print(printer);

            // 发送打印状态的事件，成功或者失败都发送，最后的状态为打印最终状态
            EventBus.getDefault().post(new PrintEvent(17891348, printStatus));

            if ("0".equals(printStatus)) {
                return System.currentTimeMillis() + " TestPrint - printStatus: success <<<<<<";
            }else if("-1".equals(printStatus)) {
                return System.currentTimeMillis() + " TestPrint - printStatus: faild <<<<<<";
            }else {
                return System.currentTimeMillis() + " TestPrint - printStatus: unkown <<<<<<";
            }
        }catch (InterruptedException e) {
            e.printStackTrace();
            ((PrinterPort)printer.getPort()).reset();
            // 当打印线程被中断时，重置打印机连接
            EventBus.getDefault().post(new PrintEvent(17891350, "-2"));
            PreferenceUtils.putBoolean(context, "snaround_seller", "auto_take_order", false); // 并且将自动拿单也置为false
            EventBus.getDefault().post(new PrintEvent(17891351, Boolean.FALSE));
            EventBus.getDefault().post(new PrintEvent(17891344, Boolean.FALSE));
            // Returns normally after an interrupt, so only the returned text tells the caller that
            // this print did not finish.
            return System.currentTimeMillis() + " TestPrint - printStatus: error <<<<<<";
        }
    }
}
