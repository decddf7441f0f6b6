/*
 * Turns an OrderInfoBean into receipt output on a PrinterWriter. buildOrderReceipt writes n1 + n2
 * full copies, then hands over to buildRepeatedReceipt for a counted run of shorter copies before
 * a single flush; buildSingleReceipt writes one short slip. All of them share printSerialLine,
 * which frames the serial number with mask text at the top or bottom of a copy. The two receipt
 * builders also share printItemLine, which lays out name, quantity and amount through
 * ReceiptFormatter. Money and quantity strings are parsed as doubles and formatted by
 * PrinterController. Nothing is written unless the printer reports connected, and both public
 * builders return an empty string on every path.
 */
package com.mivaro.snaroundseller.print.print;

import android.text.TextUtils;

import com.printer.sdk.PrinterWriter;
import com.mivaro.snaroundseller.print.print.bean.OrderCouponInfo;
import com.mivaro.snaroundseller.print.print.bean.OrderGoodsInfo;
import com.mivaro.snaroundseller.print.print.bean.OrderInfoBean;
import com.mivaro.snaroundseller.print.util.PrinterController;
import com.mivaro.snaroundseller.print.util.PrintLogger;
import com.mivaro.snaroundseller.print.util.ReceiptFormatter;

import java.util.List;

/**
 * Lazily created singleton; every builder method is static, so the instance carries no state.
 */
public final class PrintContentBuilder {
    private static PrintContentBuilder instance;

    public static PrintContentBuilder getInstance() {
        if (instance == null) {
            instance = new PrintContentBuilder();
        }
        return instance;
    }

    /**
     * n1 and n2 are copy counts, and header is the count of short copies passed to
     * buildRepeatedReceipt. All three go through Integer.parseInt, so a non-numeric n1 or n2
     * throws NumberFormatException before anything is written.
     */
    public static String buildOrderReceipt(PrinterWriter writer, OrderInfoBean bean, String storeName, String n1, String n2, String header) {
        if (writer.getPrinter().isConnected()){
            int i, j;
            i = Integer.parseInt(n1);
            // j is the total number of full copies. Example: n1 = 1 and n2 = 2 give j = 3; copy 0
            // takes the store-name branch, while copies 1 and 2 get the extra centred line at the
            // top instead.
            j = i + Integer.parseInt(n2);
            List<OrderGoodsInfo> orderGoodsInfo = bean.getOrderItems();
            String srvfee = bean.getSrvfee();
            String distributionFee = bean.getDistributionFee();
            List<OrderCouponInfo> couponItems = bean.getCouponItems();
            String payAmount = bean.getPayAmount();
            String address = bean.getAddress();
            String mobphoneNum = bean.getMobphoneNum();
            String userName = bean.getUserName();
            String csnorderNum = bean.getOrderCode();
            String orderNumber = bean.getOrderSerialNumber();
            String orderRemark = bean.getOrderRemark();
            String orderTime = bean.getOrderTime();
            String srvMode = bean.getSrvMode();
            String hopeArrivalTime = bean.getHopeArrivalTime();
            String haveInvoice = bean.getNeedInvoiceFlag();
            String invoiceHead = bean.getInvoiceHead();
						
            for (int k = 0; k < j; k++) {
                writer.feedLine();
                // Copies with index n1 or above, which are the n2 extra ones, get an extra centred
                // line before the serial.
                if (k > Integer.parseInt(n1) - 1) {
                    writer.setAlign(1);
                    writer.printText("", 0, 1, 1);
                }
                printSerialLine(writer, orderNumber, false);

                // Only the first n1 copies print the store name, and only when it is non-empty.
                if (k <= Integer.parseInt(n1) - 1) {
                    if (!TextUtils.isEmpty(storeName)) {
                        writer.setAlign(1);
                        writer.printText("\n" + storeName + "\n", 0, 0, 0);
                    }
                }

                writer.setAlign(1);
                if (!TextUtils.isEmpty(srvMode) && "".equals(srvMode)) {
                    writer.printText("", 0, 0, 1);
                    if (!TextUtils.isEmpty(hopeArrivalTime)) {
                        writer.printText("\n" + hopeArrivalTime + "", 0, 0, 1);
                    }
                }

                writer.printText("", 0, 0, 0);
                writer.setAlign(0);

                if (!TextUtils.isEmpty(orderTime)) {
                    writer.printText("" + orderTime + "\n", 0, 0, 0);
                }

                if (!TextUtils.isEmpty(orderRemark)) {
                    writer.printText("" + orderRemark + "\n", 0, 0, 1);
                }

                if (!TextUtils.isEmpty(haveInvoice) && "".equalsIgnoreCase(haveInvoice)) {
                    if (!TextUtils.isEmpty(invoiceHead)) {
                        writer.printText("" + invoiceHead + "\n", 0, 0, 1);
                    }
                }

                // Each item prints its name, quantity and line total. A quantity or total that
                // does not parse as a number is printed blank, and the rest of the line still
                // prints.
                int size = 0;
                if (orderGoodsInfo != null && orderGoodsInfo.size() > 0) {
                    writer.printText("", 0, 0, 0);
                    size = orderGoodsInfo.size();
                    for (int i1 = 0; i1 < size; i1++) {
                        OrderGoodsInfo orderGoodsSingleInfo = orderGoodsInfo.get(i1);
                        String goodsNum = "";
                        String cscTotalMoney = "";
                        try {
                            if (!TextUtils.isEmpty(orderGoodsSingleInfo.getSaleQty())) {
                                goodsNum = PrinterController.formatMoneyShort(Double.parseDouble(orderGoodsSingleInfo.getSaleQty()));
                            }
                        } catch (Exception e21) {
                            e21.printStackTrace();
                            goodsNum = "";
                        }
                        try {
                            if (!TextUtils.isEmpty(orderGoodsSingleInfo.getCscTotalMoney())) {
                                cscTotalMoney = PrinterController.formatMoney(Double.parseDouble(orderGoodsSingleInfo.getCscTotalMoney()));
                            }
                        } catch (Exception e22) {
                            e22.printStackTrace();
                            cscTotalMoney = "";
                        }

                        printItemLine(writer, false, orderGoodsSingleInfo.getCmmdtyName(), "" + goodsNum + "", cscTotalMoney);

                    }
                }

                // srvfee is overwritten with its formatted text, so the next copy parses that text
                // again. If that parse throws, the fee becomes empty, is printed blank once and is
                // then left out of the remaining copies. The same holds for distributionFee and
                // payAmount.
                if (!TextUtils.isEmpty(srvfee)) {
                    try {
                        srvfee = PrinterController.formatMoney(Double.parseDouble(srvfee));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        srvfee = "";
                    }
                    printItemLine(writer, false, "", "", srvfee);
                }

                //打印运费
                if (!TextUtils.isEmpty(distributionFee)) {
                    try {
                        distributionFee = PrinterController.formatMoney(Double.parseDouble(distributionFee));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        distributionFee = "";
                    }
                    printItemLine(writer, false, "", "", distributionFee);
                }
                // Coupon lines use the narrower wrap and no quantity column. Unlike the other
                // amounts, the coupon amount is parsed outside any try, so a non-numeric value
                // throws out of the method and flush is never reached.
                if (couponItems != null && couponItems.size() > 0) {
                    writer.setAlign(1);
                    writer.printText("", 0, 0, 0);
                    writer.setAlign(0);
                    size = couponItems.size();
                    for (int i1 = 0; i1 < size; i1++) {
                        OrderCouponInfo orderCouponInfo = couponItems.get(i1);
                        String couponAmount = "";
                        if (!TextUtils.isEmpty(orderCouponInfo.getCouponAmount())) {
                            couponAmount = PrinterController.formatMoney(Double.parseDouble(orderCouponInfo.getCouponAmount()));
                        }
                        printItemLine(writer, true, orderCouponInfo.getCouponName(), "", couponAmount);
                    }
                }

                if (!TextUtils.isEmpty(payAmount)) {
                    try {
                        payAmount = PrinterController.formatMoney(Double.parseDouble(payAmount));
                    } catch (Exception e) {
                        e.printStackTrace();
                        payAmount = "";
                    }
                    writer.setAlign(1);
                    writer.printText("", 0, 0, 0);
                    writer.setAlign(0);

                    writer.printText("", 0, 0, 1);
                    // The paid total gets the formatter's centre padding, the same placement
                    // printItemLine gives item amounts.
                    writer.printText(payAmount + "\n", ReceiptFormatter.getInstance().getCenterPadding(payAmount), 0, 1);
                    writer.printText("", 0, 0, 0);
                }

                // Customer address, name, phone and order code follow, each only when non-empty.
                if (!TextUtils.isEmpty(address)) {
                    writer.printText(address + "\n", 0, 1, 1);
                }
                if (!TextUtils.isEmpty(userName)) {
                    writer.printText(userName + "\n", 0, 0, 1);
                }
                if (!TextUtils.isEmpty(mobphoneNum)) {
                    writer.printText(mobphoneNum + "\n", 0, 0, 1);
                }
                if (!TextUtils.isEmpty(csnorderNum)) {
                    writer.printText("" + csnorderNum + "\n", 0, 0, 1);
                }

                printSerialLine(writer, orderNumber, true);

                // Three blank feeds separate this copy from the next one.
                writer.feedLine();
                writer.feedLine();
                writer.feedLine();
            }
            // After all full copies, header more short copies are printed; a header of 0 or less
            // prints none, and a non-numeric one throws NumberFormatException.
            buildRepeatedReceipt(writer, bean, header);

            // Flush is called once, after every copy has been written, and the connection is
            // checked again afterwards; either way an empty string is returned.
            writer.flush();
            if (!writer.getPrinter().isConnected()) {
                return "";
            }
        }
        return "";
    }

    /**
     * Writes the short copy of the order: serial lines, times, remark, items, fees and order code.
     * It leaves out the store name, invoice, coupons, paid total and customer details.
     */
    private static void  buildRepeatedReceipt(PrinterWriter writer, OrderInfoBean bean,String  header) {
        List<OrderGoodsInfo> orderGoodsInfo = bean.getOrderItems();
        String srvfee = bean.getSrvfee();
        String distributionFee = bean.getDistributionFee();
        String displayNum = bean.getOrderCode();
        String orderNumber = bean.getOrderSerialNumber();
        String orderRemark = bean.getOrderRemark();
        String orderTime = bean.getOrderTime();
        String srvMode = bean.getSrvMode();
        String hopeArrivalTime = bean.getHopeArrivalTime();
        int copies = Integer.parseInt(header);
        //小票重复打印N份
        for (int i = 0; i < copies; i++) {
            writer.feedLine();
            writer.setAlign(1);
            writer.printText("", 0, 1, 1);
            printSerialLine(writer, orderNumber, false);
            //配送时间
            if (!TextUtils.isEmpty(srvMode) && "".equals(srvMode)) {
                writer.setAlign(1);
                writer.printText("", 0, 0, 1);
               if (!TextUtils.isEmpty(hopeArrivalTime)) {
                    writer.printText("\n" + hopeArrivalTime + "", 0, 0, 1);
                }
            }

            writer.printText("", 0, 0, 0);
            writer.setAlign(0);

            if (!TextUtils.isEmpty(orderTime)){
                writer.printText("" + orderTime + "\n", 0, 0, 0);
            }
            if (!TextUtils.isEmpty(orderRemark)) {
                writer.printText("" + orderRemark + "\n", 0, 0, 1);
            }
            int size = 0;
            if (orderGoodsInfo != null && orderGoodsInfo.size() > 0) {
                writer.printText("", 0, 0, 0);
                size = orderGoodsInfo.size();
                for (int i1 = 0; i1 < size; i1++) {
                    OrderGoodsInfo orderGoodsSingleInfo = orderGoodsInfo.get(i1);
                    String goodsNum = "";
                    String cscTotalMoney = "";
                    try {
                        if (!TextUtils.isEmpty(orderGoodsSingleInfo.getSaleQty())) {
                            goodsNum = PrinterController.formatMoneyShort(Double.parseDouble(orderGoodsSingleInfo.getSaleQty()));
                        }
                    } catch (Exception e21) {
                        e21.printStackTrace();
                        goodsNum = "";
                    }
                    try {
                        if (!TextUtils.isEmpty(orderGoodsSingleInfo.getCscTotalMoney())) {
                            cscTotalMoney = PrinterController.formatMoney(Double.parseDouble(orderGoodsSingleInfo.getCscTotalMoney()));
                        }
                    } catch (Exception e22) {
                        e22.printStackTrace();
                        cscTotalMoney = "";
                    }
                    printItemLine(writer, false, orderGoodsSingleInfo.getCmmdtyName(), "" + goodsNum + "", cscTotalMoney);
                }
            }
            // srvfee and distributionFee are reformatted in place as in buildOrderReceipt, so
            // later copies reparse the formatted text.
            if (!TextUtils.isEmpty(srvfee)) {
                try {
                    srvfee = PrinterController.formatMoney(Double.parseDouble(srvfee));
                } catch (Exception e1) {
                    e1.printStackTrace();
                    srvfee = "";
                }
                printItemLine(writer, false, "", "", srvfee);
            }
            //打印运费
            if (!TextUtils.isEmpty(distributionFee)) {
                try {
                    distributionFee = PrinterController.formatMoney(Double.parseDouble(distributionFee));
                } catch (Exception e1) {
                    e1.printStackTrace();
                    distributionFee = "";
                }
                printItemLine(writer, false, "", "", distributionFee);
            }
            writer.printText("", 0, 0, 0);
            if (!TextUtils.isEmpty(displayNum)) {
                writer.printText("" + displayNum + "\n", 0, 0, 1);
            }
            printSerialLine(writer, orderNumber, true);
            writer.feedLine();
            writer.feedLine();
            writer.feedLine();
        }
    }

    /**
     * Prints one row: the name wrapped by wrapLines14 when isFont14 is set (coupons) or by
     * wrapLines16 otherwise, then the quantity with right padding if present, then the amount with
     * centre padding and a newline. Any exception is caught and the item name logged, so one bad
     * row does not stop the receipt.
     */
    private static void printItemLine(PrinterWriter writer, boolean isFont14, String cmmdtyName, String goodsNum, String cscTotalMoney) {
        try {
            if (isFont14){
                writer.printText(ReceiptFormatter.getInstance().wrapLines14(cmmdtyName), 0, 0, 1);
            }
            else{ 
                writer.printText(ReceiptFormatter.getInstance().wrapLines16(cmmdtyName), 0, 0, 1);
            }

            if (!TextUtils.isEmpty(goodsNum)) {
                writer.printText(goodsNum, ReceiptFormatter.getInstance().getRightPadding(goodsNum), 0, 1);
            }

            writer.printText(cscTotalMoney + "\n", ReceiptFormatter.getInstance().getCenterPadding(cscTotalMoney), 0, 1);
        } catch (Exception e) {
            PrintLogger.getInstance().log("" + cmmdtyName);
            e.printStackTrace();
        }
    }

    /**
     * type 为false时打印在小票顶部，为true时打印在小票底部
     */
    private static void printSerialLine(PrinterWriter writer, String orderNumber, boolean type) {
        //序列号
        String sON = "" + orderNumber;
        // type false frames the serial at the top and true at the bottom; an empty or null
        // orderNumber prints nothing. The serial sits between two mask strings from
        // ReceiptFormatter.
        if (!type) {
            if (!TextUtils.isEmpty(orderNumber)) {
                writer.setAlign(0);
                
                writer.printText("\n" + ReceiptFormatter.getInstance().maskText(sON, true), 0, 0, 0);
                // Offsets come from the mask length m and the serial length: with a 4-character
                // serial, the serial starts at 12*m and the trailing mask at 12*m + 92.
                writer.printText(sON, 12 * ReceiptFormatter.getInstance().getMaskLength(sON, true), 1, 1);
                writer.printText("" + ReceiptFormatter.getInstance().maskText(sON, true) + "\n", 12 * ReceiptFormatter.getInstance().getMaskLength(sON, true) + 23 * sON.length(), 0, 0);
            }
        } else if (!TextUtils.isEmpty(orderNumber)) {
            String subSerial = orderNumber + "";
            writer.setAlign(0);

            writer.printText("\n" + ReceiptFormatter.getInstance().maskText(subSerial, false), 0, 0, 0);
            writer.printText(subSerial, 12 * ReceiptFormatter.getInstance().getMaskLength(subSerial, false), 1, 1);
            // The bottom variant asks for the mask with false and adds 30 to the trailing offset,
            // so a 4-character serial puts the trailing mask at 12*m + 122.
            writer.printText(ReceiptFormatter.getInstance().maskText(subSerial, false) + "\n", 12 * ReceiptFormatter.getInstance().getMaskLength(subSerial, false) + 23 * subSerial.length() + 30, 0, 0);
        }
    }

    /**
     * Prints one short slip: top serial, the header text centred, serial number and order code,
     * bottom serial, then flush. Here header is printed as text rather than parsed as a count as
     * in buildOrderReceipt. Returns an empty string in every case.
     */
    public static String buildSingleReceipt(PrinterWriter writer, OrderInfoBean bean, String header) {
        if (writer.getPrinter().isConnected()){
            String displayAmount = bean.getOrderCode();
            String num = bean.getOrderSerialNumber();
            writer.feedLine();
            printSerialLine(writer, num, false);

            if (!TextUtils.isEmpty(header)) {
                writer.setAlign(1);
                writer.printText("\n" + header + "\n", 0, 0, 0);
            }
            writer.feedLine();
            writer.feedLine();

            writer.setAlign(0);
            // No newline follows the serial number, so the order code prints on the same line.
            writer.printText("" + num + "", 0, 0, 1);
            writer.printText("" + displayAmount + "\n", 0, 0, 0);
            writer.feedLine();
            printSerialLine(writer, num, true);
            writer.feedLine();
            writer.feedLine();
            writer.feedLine();
            writer.flush();
            if (!writer.getPrinter().isConnected()) {
                return "";
            }
        }
        return "";
    }
}
