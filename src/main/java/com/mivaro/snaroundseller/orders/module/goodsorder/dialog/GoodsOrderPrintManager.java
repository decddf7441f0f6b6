/*
 * Prints one goods order on a Bluetooth-style printer. A caller stores the order with
 * setOrderInfo, then calls connectPrinter with the current activity, which connects using the
 * printer MAC and name saved in preferences. The connect outcome comes back as PrintEvent objects
 * handled by onSuningEvent. There, a connect-success event sends the stored order, as JSON, to the
 * controller. A result, error or not-connected event clears the stored order. The order and
 * context fields are shared state across these calls, so the order must be set before the connect
 * event arrives, or the event does nothing.
 */
package com.mivaro.snaroundseller.orders.module.goodsorder.dialog;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.orders.module.goodsorder.bean.orderbean.OrderInfoBean;
import com.mivaro.snaroundseller.orders.widget.TipsDialog;
import com.mivaro.snaroundseller.print.event.PrintEvent;
import com.mivaro.snaroundseller.print.util.PrintLogger;
import com.mivaro.snaroundseller.print.util.PrinterController;
import com.mivaro.snaroundseller.print.util.PrinterManager;
import com.mivaro.snaroundseller.service.service.user.SellerPrefs;
import com.mivaro.snaroundseller.tools.openplatform.tools.PreferenceUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

/**
 * <p>
 * 打印管理器
 * </p>
 */
public final class GoodsOrderPrintManager {

    /**
     * Eagerly created single instance; all callers share the same context, order and printer
     * fields.
     */
    private static final GoodsOrderPrintManager instance = new GoodsOrderPrintManager();

    public static GoodsOrderPrintManager getInstance() {
        return instance;
    }

    /**
     * 打印机
     */
    private PrinterController printer;

    /**
     * The singleton registers itself with the default EventBus so it can receive PrintEvent posts,
     * including the ones connectPrinter posts itself.
     */
    private GoodsOrderPrintManager() {
        EventBus.getDefault().register(this);
    }

    /**
     * 页面
     */
    private Context context;

    /**
     * 订单数据
     */
    private OrderInfoBean orderInfo;

    /**
     * Created once and reused, so repeated not-connected events update and re-show the same dialog
     * instead of stacking new ones.
     */
    private TipsDialog tipsDialog;

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void onSuningEvent(PrintEvent event) {

        // context must be null or an AbsSnaroundsellerActivity; any other Context type makes this
        // cast throw ClassCastException.
        final AbsSnaroundsellerActivity activity = (AbsSnaroundsellerActivity) context;

        // Every event type, even one whose order is null or whose type is unhandled, schedules
        // dismissLoading on the activity 1500 ms later on the current thread's looper.
        if (null != activity) {
            /**
             *  延迟DissmissLoading
             */
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.dismissLoading();
                }
            }, 1500L);

        }


        //当前要打印的为null, 直接返回
        if (null == orderInfo) {
            return;
        }

        switch (event.type) {
            // These three types drop the pending order and prompt the user to connect;
            // connectPrinter posts 17891349 itself when no controller exists or no MAC or name is
            // saved.
            case 17891346:
            case 17891347:
            case 17891349: {
                /**
                 * 打印机未连接
                 */
                orderInfo = null;

                if (null != context) {
                    if (tipsDialog == null) {
                        tipsDialog = TipsDialog.newInstance("我知道了", "去连接", "请先连接打印机");
                    }

                    tipsDialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The right button opens the printer settings screen by package and
                            // class name.
                            activity.startComponent("com.mivaro.snaroundseller",
                                    "com.mivaro.snaroundseller.module.setting.printer.PrintSettingActivity");
                        }
                    });

                    // Flushing pending fragment transactions first makes isAdded see a show that
                    // is still queued, so a second tap or event does not add the dialog twice.
                    activity.getFragmentManager().executePendingTransactions();
                    if (!tipsDialog.isAdded()) {
                        tipsDialog.show(activity.getFragmentManager(), "GoodsOrderTipsFragment");
                    }

                }

            }
            break;
            // On this event the stored order is printed to the MAC saved in preferences; nothing
            // is printed when context or printer is null.
            case 17891345: {
                /**
                 * 连接成功
                 */
                PrintLogger.getInstance().log(">>>>>>>>>> [打印机连接成功] <<<<<<<<<<");

                if (null != context) {

                    String macAddress = PreferenceUtils.getString(context, "snaround_seller", "connected_printer_mac", "");

                    if (null != orderInfo) {
                        final Context appContext = context;

                        String orderJsonString = new Gson().toJson(orderInfo);

                        if (null != printer) {
                            String storeName = SellerPrefs.getInstance().getStoreName(appContext);

                            /**
                             * 每单打印的联数，从打印机"设置打印联数"中读取
                             */
                            String customerCopyNumber = PreferenceUtils.getString(appContext, "snaround_seller", "connected_printer_custom_copy_num", "1");
                            String sellerCopyNumber = PreferenceUtils.getString(appContext, "snaround_seller", "connected_printer_seller_copy_num", "0");
                            String kitchenCopyNumber = PreferenceUtils.getString(appContext, "snaround_seller", "connected_printer_kitchen_copy_num", "0");
                            // The three copy counts are stored as strings and summed, e.g.
                            // defaults 1 + 0 + 0 = 1 copy; a non-numeric stored value makes
                            // parseInt throw NumberFormatException.
                            int iNumber = Integer.parseInt(customerCopyNumber) + Integer.parseInt(sellerCopyNumber) + Integer.parseInt(kitchenCopyNumber);
                            // With every count at 0, nothing is printed and orderInfo is left set.
                            if (iNumber == 0) {
                                ((AbsSnaroundsellerActivity) appContext).showTip("请在打印机设置中，设置打印联数");
                                return;
                            }

                            // orderInfo is not cleared here; it is cleared when the result event
                            // arrives.
                            printer.printOrder(macAddress, orderJsonString, storeName, customerCopyNumber, sellerCopyNumber, kitchenCopyNumber);
                        }
                    }
                }
            }
            break;
            case 17891348: {
                /**
                 * 打印结果
                 */
                if (null != context) {
                    // The payload must be a String, or this cast throws; a null payload counts as
                    // failure.
                    String result = (String) event.payload;

                    // Only "0" is success; "-1" and any other value, e.g. "2" or null, leave
                    // bResult false and show the failure tip.
                    boolean bResult = "0".equals(result);
                    if ("0".equals(result)) {
                        bResult = true;
                    } else if ("-1".equals(result)) {
                        bResult = false;
                    }

                    // The order is kept in a local so its code can still be logged after the field
                    // is cleared.
                    OrderInfoBean printedOrder = orderInfo;

                    //清空打印机赛洗来的orderInfo
                    orderInfo = null;

                    if (!bResult) {
                        activity.showTip("打印失败");
                        PrintLogger.getInstance().log("[打印失败]：" + printedOrder.getOrderCode());
                    }

                }
            }
            break;
            case 17891350: {
                /**
                 * 打印异常
                 */
                orderInfo = null;
                if (null != activity) {
                    activity.showTip("打印异常");
                }

            }
            break;
        }
    }

    /**
     * 连接打印机
     */
    public void connectPrinter(Context context) {
        // Stored for onSuningEvent, which casts it to AbsSnaroundsellerActivity.
        this.context = context;

        /**
         * 最初为空，初始化
         */
        if (null == printer) {
            // The controller is read from PrinterManager and cached; init runs only when that
            // controller is still null.
            printer = PrinterManager.getInstance().controller;
            // init creates the controller, which is read again after it.
            if (null == printer) {
                PrinterManager.getInstance().init(this.context);
                printer = PrinterManager.getInstance().controller;
            }
        }

        if (null != printer) {
            String macAddress = PreferenceUtils.getString(context, "snaround_seller", "connected_printer_mac", "");
            String printerName = PreferenceUtils.getString(context, "snaround_seller", "connected_printer_name", "");
            // Both the saved MAC and the saved name are required to connect; if either is empty, a
            // not-connected event is posted instead.
            if (!TextUtils.isEmpty(macAddress) && !TextUtils.isEmpty(printerName)) {
                printer.connectPrinter(macAddress, printerName, false);
            } else {
                EventBus.getDefault().post(new PrintEvent(17891349));
            }
        } else {
            EventBus.getDefault().post(new PrintEvent(17891349));
        }
    }
}
