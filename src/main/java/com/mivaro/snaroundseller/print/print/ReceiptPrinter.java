/*
 * Prints three test receipts in one pass to a PrinterDevice: a customer copy, a merchant copy and
 * a kitchen copy. print first refills the shared items and discounts lists with fixed sample data
 * and checks the connection. It then emits each copy as a sequence of setAlign and printText
 * calls, with ReceiptFormatter supplying line wrapping and each text's horizontal offset. Each
 * copy ends with reset, and the method flushes once at the end and reports the connection state as
 * "0" or "-1".
 */
package com.mivaro.snaroundseller.print.print;

import com.printer.sdk.PrinterDevice;
import com.mivaro.snaroundseller.print.print.bean.OrderItem;
import com.mivaro.snaroundseller.print.util.ReceiptFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印业务逻辑类
 */
public final class ReceiptPrinter {

    /**
     * Created by getInstance on its first call; later calls return this same object.
     */
    private static ReceiptPrinter instance;

    /**
     * Sample goods rows printed on all three copies. They are cleared and refilled at the start of
     * every print call, so rows never pile up across calls.
     */
    private List<OrderItem> items = new ArrayList<>();
    /**
     * Discount rows use the same three-column layout as items, but only the customer and merchant
     * copies print them.
     */
    private List<OrderItem> discounts = new ArrayList<>();

    /**
     * Returns the shared instance, creating it on the first call and returning that same object
     * afterwards.
     */
    public static ReceiptPrinter getInstance() {
        if (instance == null) {
            instance = new ReceiptPrinter();
        }
        return instance;
    }

    // 填充测试用的商品和优惠数据
    private void getTestPrinterDataInfo(List<OrderItem> items, List<OrderItem> discounts) {
        // Clearing both lists first means that, whatever a previous call left in them, after this
        // method they hold exactly four items and two discounts.
        items.clear();
        discounts.clear();

        OrderItem item = new OrderItem("米饭", "X1", "2");
        items.add(item);
        item = new OrderItem("干锅冒菜", "X3", "16");
        items.add(item);
        item = new OrderItem("剁椒皮蛋", "X1", "12");
        items.add(item);
        item = new OrderItem("餐盒", "X1", "3");
        items.add(item);

        // Discounts have an empty count, so their middle column prints an empty string at the
        // getRightPadding offset. The price carries the minus sign, e.g. "-5.5".
        item = new OrderItem("满20 减3", "", "-3");
        discounts.add(item);
        item = new OrderItem("使用红包", "", "-5.5");
        discounts.add(item);
    }


    /*描述：打印测试小票（顾客联、商家联、后厨联）
    参  数：printer 打印机对象
    返回值：String      0：打印成功       -1：打印机未连接*/
    public final String print(PrinterDevice printer) {
        // Test data is loaded before the connection check, so the lists are refilled even when the
        // method returns "-1".
        getTestPrinterDataInfo(items, discounts);
        // 判断设备是否连接到服务
        if (!printer.getConnection().isConnected()) {
            // Returning here means nothing is sent to the printer when the connection is down at
            // the start.
            return "-1";
        }
        // reset is called here and again after each copy, so every copy begins right after a reset
        // call.
        printer.reset();

        // 店铺打印小票(取餐码)
        printer.setAlign(0);
        // The pickup header is one line built from three calls: the masked text at offset 0, then
        // "#18" with both style arguments set to 1 at 12 times the mask length, then the shop
        // label. Only the third piece ends with a newline.
        printer.printText("\n" + ReceiptFormatter.getInstance().maskText("#18", true), 0, 0, 0);
        // Worked example: if getMaskLength("#18", true) returns 3, "#18" is placed at offset 36.
        printer.printText("#18", ReceiptFormatter.getInstance().getMaskLength("#18", true) * 12,
                1, 1);
        // The shop label sits 69 beyond the code's offset, so with a mask length of 3 it starts at
        // 36 + 69 = 105.
        printer.printText(
                "示例商店订单" + ReceiptFormatter.getInstance().maskText("#18", true) + "\n",
                ReceiptFormatter.getInstance().getMaskLength("#18", true) * 12 + 69,
                0, 0);

        // Alignment switches to 1 for title and divider lines and back to 0 before left-column
        // text; later blocks follow the same pattern.
        printer.setAlign(1);
        printer.printText("\r\n测试餐厅\r\n", 0, 0,
                0);
        printer.printText("\r\n--------------------------------\r\n", 0,
                0, 0);
        printer.setAlign(0);
        printer.printText("下单时间：03-22 12：22：11\r\n", 0,
                0, 0);
        printer.printText("备注：不要辣！不要辣！\r\n", 0,
                1, 1);
        printer.setAlign(1);
        printer.printText("--------------------------------\r\n", 0,
                0, 0);
        printer.setAlign(0);


        //打印商品列表
        if (null != items && items.size() > 0) {
            // Each row is three printText calls sharing one line: the name at offset 0, the count
            // at getRightPadding and the price at getCenterPadding. Only the price has "\n", so
            // the row ends after the price.
            String name, price;
            for (int index = 0; index < items.size(); index++) {
                OrderItem item = items.get(index);
                // The name goes through wrapLines16 before printing, while count and price are
                // printed as given.
                printer.printText(ReceiptFormatter.getInstance().wrapLines16(item.getName()), 0,
                        0, 1);
                name = item.getCount();
                printer.printText(name,
                        ReceiptFormatter.getInstance().getRightPadding(item.getCount()),
                        0,
                        1);
                // The offset is computed from the price without the newline, so the appended "\n"
                // does not shift the column.
                price = item.getPrice() + "\n";
                printer.printText(price,
                        ReceiptFormatter.getInstance().getCenterPadding(item.getPrice()),
                        0,
                        1);
            }
        }
        //打印优惠信息
        if (null != discounts && discounts.size() > 0) {
            // The discount block opens with its own divider. When discounts is empty, neither that
            // divider nor any rows are printed, leaving only the divider below.
            printer.setAlign(1);
            printer.printText("--------------------------------\r\n", 0,
                    0, 0);
            String name, price;
            printer.setAlign(0);
            for (int index = 0; index < discounts.size(); index++) {
                OrderItem item = discounts.get(index);
                printer.printText(ReceiptFormatter.getInstance().wrapLines16(item.getName()),
                        0,
                        0,
                        1);
                name = item.getCount();
                printer.printText(name,
                        ReceiptFormatter.getInstance().getRightPadding(item.getCount()),
                        0,
                        1);
                price = item.getPrice() + "\n";
                printer.printText(price,
                        ReceiptFormatter.getInstance().getCenterPadding(item.getPrice()),
                        0,
                        1);
            }
        }

        // This divider closes the items and discounts section whether or not discounts were
        // printed.
        printer.setAlign(1);
        printer.printText("--------------------------------\r\n", 0,
                0, 0);

        printer.setAlign(0);
        // The label and the amount form one line: the label at offset 0, and the amount at its
        // getCenterPadding position, ending the line. The amount is a fixed string and is not
        // computed from items or discounts.
        printer.printText("已付", 0,
                0, 1);

        // The offset is measured from the text printed, like the price column above.
        printer.printText("56.5\n", ReceiptFormatter.getInstance().getCenterPadding("56.5"),
                0,
                1);

        printer.printText("--------------------------------\r\n", 0,
                0, 0);

        // 配送信息
        printer.printText("示例省示例市示例区示例路1号\r\n", 0,
                1, 1);
        printer.printText("XXX先生\r\n", 0,
                0, 1);
        printer.printText("13000000000\r\n", 0,
                0, 1);
        printer.printText("订单号：2222181812822222\r\n", 0,
                0, 1);
        printer.setAlign(0);
        // 取餐码
        printer.printText("\n" + ReceiptFormatter.getInstance().maskText("#18完", false), 0, 0, 0);
        // The closing code passes false to maskText and uses the text "#18完". Its mask length and
        // offsets are therefore computed separately from the header's.
        printer.printText("#18完", ReceiptFormatter.getInstance().getMaskLength("#18完", false) * 12,
                1, 1);
        // The trailing mask starts 92 + 30 = 122 beyond the code's offset. For a mask length of 4,
        // that is 48 + 122 = 170.
        printer.printText(
                ReceiptFormatter.getInstance().maskText("#18完", false) + "\n",
                ReceiptFormatter.getInstance().getMaskLength("#18完", false) * 12 + 92 + 30,
                0, 0);
        // Ends the customer copy; the merchant copy below repeats the same layout with a title
        // line in front.
        printer.reset();


        // 商家小票
        printer.setAlign(1);
        // Only this title line differs from the customer copy. Everything from the pickup header
        // down to the closing code matches it line for line, so a layout change must be made in
        // both places.
        printer.printText("\r\n商家小票\r\n", 0,
                1, 1);

        // 店铺打印小票(取餐码)
        printer.setAlign(0);
        printer.printText("\n" + ReceiptFormatter.getInstance().maskText("#18", true), 0, 0, 0);
        printer.printText("#18", ReceiptFormatter.getInstance().getMaskLength("#18", true) * 12,
                1, 1);
        printer.printText(
                "示例商店订单" + ReceiptFormatter.getInstance().maskText("#18", true) + "\n",
                ReceiptFormatter.getInstance().getMaskLength("#18", true) * 12 + 69,
                0, 0);
        printer.setAlign(1);
        printer.printText("\r\n测试餐厅\r\n", 0, 0,
                0);
        printer.printText("\r\n--------------------------------\r\n", 0,
                0, 0);
        printer.setAlign(0);
        printer.printText("下单时间：03-22 12：22：11\r\n", 0,
                0, 0);
        printer.printText("备注：不要辣！不要辣！\r\n", 0,
                1, 1);
        printer.setAlign(1);
        printer.printText("--------------------------------\r\n", 0,
                0, 0);
        printer.setAlign(0);


        //打印商品列表
        if (null != items && items.size() > 0) {
            String name, price;
            for (int index = 0; index < items.size(); index++) {
                OrderItem item = items.get(index);
                printer.printText(ReceiptFormatter.getInstance().wrapLines16(item.getName()), 0,
                        0, 1);
                name = item.getCount();
                printer.printText(name,
                        ReceiptFormatter.getInstance().getRightPadding(item.getCount()),
                        0,
                        1);
                price = item.getPrice() + "\n";
                printer.printText(price,
                        ReceiptFormatter.getInstance().getCenterPadding(item.getPrice()),
                        0,
                        1);
            }
        }
        //打印优惠信息
        if (null != discounts && discounts.size() > 0) {
            printer.setAlign(1);
            printer.printText("--------------------------------\r\n", 0,
                    0, 0);
            String name, price;
            printer.setAlign(0);
            for (int index = 0; index < discounts.size(); index++) {
                OrderItem item = discounts.get(index);
                printer.printText(ReceiptFormatter.getInstance().wrapLines16(item.getName()),
                        0,
                        0,
                        1);
                name = item.getCount();
                printer.printText(name,
                        ReceiptFormatter.getInstance().getRightPadding(item.getCount()),
                        0,
                        1);
                price = item.getPrice() + "\n";
                printer.printText(price,
                        ReceiptFormatter.getInstance().getCenterPadding(item.getPrice()),
                        0,
                        1);
            }
        }


        printer.setAlign(1);
        printer.printText("--------------------------------\r\n", 0,
                0, 0);

        printer.setAlign(0);
        printer.printText("已付", 0,
                0, 1);

        printer.printText("56.5\n", ReceiptFormatter.getInstance().getCenterPadding("56.5"),
                0,
                1);

        printer.printText("--------------------------------\r\n", 0,
                0, 0);

        // 配送信息
        printer.printText("示例省示例市示例区示例路1号\r\n", 0,
                1, 1);
        printer.printText("XXX先生\r\n", 0,
                0, 1);
        printer.printText("13000000000\r\n", 0,
                0, 1);
        printer.printText("订单号：2222181812822222\r\n", 0,
                0, 1);
        printer.setAlign(0);
        // 取餐码
        printer.printText("\n" + ReceiptFormatter.getInstance().maskText("#18完", false), 0, 0, 0);
        printer.printText("#18完", ReceiptFormatter.getInstance().getMaskLength("#18完", false) * 12,
                1, 1);
        printer.printText(
                ReceiptFormatter.getInstance().maskText("#18完", false) + "\n",
                ReceiptFormatter.getInstance().getMaskLength("#18完", false) * 12 + 92 + 30,
                0, 0);
        printer.reset();


        // step3：给后厨
        printer.setAlign(1);
        // The kitchen copy keeps the order time, remark, items, order number and closing code. It
        // leaves out the pickup header, discounts, paid amount and delivery lines.
        printer.printText("\r\n给后厨\r\n", 0,
                1, 1);
        // 分割线
        printer.printText("\r\n--------------------------------\r\n", 0,
                0, 0);
        // 下单时间、备注、商品信息
        printer.setAlign(0);
        printer.printText("下单时间：03-22 12：22：11\r\n", 0,
                0, 0);
        printer.printText("备注：不要辣！不要辣！\r\n", 0,
                1, 1);
        printer.setAlign(1);
        printer.printText("--------------------------------\r\n", 0,
                0, 0);
        printer.setAlign(0);

        //打印商品列表
        if (null != items && items.size() > 0) {
            String name, price;
            for (int index = 0; index < items.size(); index++) {
                OrderItem item = items.get(index);
                printer.printText(ReceiptFormatter.getInstance().wrapLines16(item.getName()), 0,
                        0, 1);
                name = item.getCount();
                printer.printText(name,
                        ReceiptFormatter.getInstance().getRightPadding(item.getCount()),
                        0,
                        1);
                price = item.getPrice() + "\n";
                printer.printText(price,
                        ReceiptFormatter.getInstance().getCenterPadding(item.getPrice()),
                        0,
                        1);
            }
        }

        printer.printText("--------------------------------\r\n", 0,
                0, 0);
        // 订单号

        printer.printText("订单号：2222181812822222\r\n", 0,
                0, 1);
        printer.setAlign(0);
        // 取餐码
        printer.printText("\n" + ReceiptFormatter.getInstance().maskText("#18完", false), 0, 0, 0);
        printer.printText("#18完", ReceiptFormatter.getInstance().getMaskLength("#18完", false) * 12,
                1, 1);
        printer.printText(
                ReceiptFormatter.getInstance().maskText("#18完", false) + "\n",
                ReceiptFormatter.getInstance().getMaskLength("#18完", false) * 12 + 92 + 30,
                0, 0);

        // flush is called only once, after all three copies have been issued and the printer
        // reset.
        printer.reset();
        printer.flush();
        // The connection is checked again after flushing. A drop during printing turns the result
        // into "-1", even though output for some or all copies was already issued.
        if (!printer.getConnection().isConnected()) {
            return "-1";
        }
        // "0" means the connection was up both before printing and after flushing. It does not
        // confirm what the printer actually produced.
        return "0";
    }
}
