/*
 * Sets up a named, bonded Bluetooth device and initialises PrinterManager, then on
 * PrintSettingActivity starts a search and delivers an ACTION_FOUND broadcast for that device. It
 * clicks the single row found, runs idle until the connected layout shows, and checks the saved
 * mac. Test prints are read back from the listener port's printed text: one print, one dropped
 * while the port is stalled, then two more, so three receipts in all. A second test turns off
 * Bluetooth support and expects the screen to close with a tip.
 */
package com.mivaro.snaroundseller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.module.setting.printer.PrintSettingActivity;
import com.mivaro.snaroundseller.orders.OrderStandIn;
import com.mivaro.snaroundseller.print.util.PrinterManager;
import com.mivaro.snaroundseller.tools.openplatform.tools.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

/**
 * Printer setup finds a printer by discovery, connects it, and a test print reaches the printer;
 * a test print the printer does not take in time leaves the later ones working.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class PrinterSetupTest {
    /**
     * The device address; it must match the mac saved once the printer connects.
     */
    private static final String MAC = "00:11:22:33:44:55";

    @Test
    public void discoveredPrinterConnectsAndPrintsTheTestReceipt() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName("BT-Printer");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        // as the application does at start
        PrinterManager.getInstance().init(RuntimeEnvironment.getApplication());

        PrintSettingActivity screen = Robolectric.buildActivity(PrintSettingActivity.class).setup().get();
        // The empty-state layout is tapped before the broadcast is sent; idle then delivers it, so
        // the list holds exactly one device.
        screen.findViewById(R.id.layout_no_printered).performClick();
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        OrderStandIn.idle();
        RecyclerView list = screen.findViewById(R.id.recycle_bluetooth_list_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // The list is laid out so position 0 has a bound holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Connecting is asynchronous. It runs up to 20 idle rounds until the connected layout
        // shows; there is no assertion here, because the saved-mac check below fails if the
        // printer never connected.
        for (int i = 0; i < 20 && screen.findViewById(R.id.layout_bluetooth_connected).getVisibility() != View.VISIBLE; i++) {
            OrderStandIn.idle();
        }
        assertEquals(MAC, PreferenceUtils.getString(screen, "snaround_seller", "connected_printer_mac", ""));

        screen.findViewById(R.id.lin_test_print).performClick();
        String printed = PrinterManager.getInstance().listener.getPort().getPrintedText();
        // The receipt must include the shop, receipt-type and kitchen lines; the failure message
        // shows the whole printed text.
        assertTrue(printed, printed.contains("测试餐厅") && printed.contains("商家小票") && printed.contains("给后厨"));
        assertTrue(printed.contains("\n*******#18"));

        // the printer takes no data: the test print times out (12 s) and prints nothing; once the
        // printer takes data again, the next test prints work
        PrinterManager.getInstance().listener.getPort().setStalled(true);
        screen.findViewById(R.id.lin_test_print).performClick();
        PrinterManager.getInstance().listener.getPort().setStalled(false);
        // Checked right after the click, so the stalled print has already given up and added
        // nothing; the text is exactly what the first print left.
        assertEquals(printed, PrinterManager.getInstance().listener.getPort().getPrintedText());
        screen.findViewById(R.id.lin_test_print).performClick();
        screen.findViewById(R.id.lin_test_print).performClick();
        printed = PrinterManager.getInstance().listener.getPort().getPrintedText();
        // split with -1 keeps trailing empty pieces, so pieces minus one counts occurrences; for
        // example "a商家小票b商家小票" gives 3 pieces, i.e. 2 receipts. Here the first print plus the two
        // after recovery make 3.
        assertEquals(3, printed.split("商家小票", -1).length - 1);
    }

    @Test
    public void withoutBluetoothTheScreenClosesWithTheTip() {
        // Set on the shadow before the activity is built, so setup already sees no Bluetooth.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        PrintSettingActivity screen = Robolectric.buildActivity(PrintSettingActivity.class).setup().get();
        // The screen must finish during setup and show the no-Bluetooth tip.
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.app_setting_print_no_bt_function), ShadowToast.getTextOfLatestToast());
    }
}
