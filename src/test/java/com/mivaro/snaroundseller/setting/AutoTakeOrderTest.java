/*
 * Checks the auto-take-order switch on the settings tab against the printer state. With Bluetooth
 * on but no saved printer, a click brings up a tip dialog, the stored flag stays false, the
 * dialog's right button starts PrintSettingActivity, and the switch returns to off. A printer mac
 * and name are then saved and PrinterManager is initialised again. Once its port reports
 * connected, the same click stores true and leaves the switch on. dialog() finds the tip by its
 * fragment tag.
 */
package com.mivaro.snaroundseller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.switchbutton.SwitchView;
import com.mivaro.snaroundseller.goods.GoodsStandIn;
import com.mivaro.snaroundseller.module.setting.printer.PrintSettingActivity;
import com.mivaro.snaroundseller.module.setting.setting.SettingFragment;
import com.mivaro.snaroundseller.orders.OrderStandIn;
import com.mivaro.snaroundseller.print.util.PrinterManager;
import com.mivaro.snaroundseller.tools.openplatform.tools.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * With no printer the auto-take-order switch stays off and offers the printer setup; with the
 * saved printer connected it turns on and is stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderStandIn.App.class)
public class AutoTakeOrderTest {
    /**
     * Used both for the remote Bluetooth device and for the saved printer preference, so the
     * reconnect finds a matching device.
     */
    private static final String MAC = "00:11:22:33:44:66";

    @Test
    public void switchNeedsAConnectedPrinter() {
        BackendServer.shared().reset();
        Context app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The first init runs with no printer saved, so nothing connects and the first click takes
        // the no-printer path.
        PrinterManager.getInstance().init(app);
        // GoodsStandIn.host attaches the fragment so that getView and getActivity return values
        // used below.
        SettingFragment tab = GoodsStandIn.host(new SettingFragment());
        SwitchView autoTake = tab.getView().findViewById(R.id.sv_automatic_receipt);

        autoTake.performClick();
        // The dialog appears asynchronously; by then the flag must still be false.
        GoodsStandIn.until(() -> dialog(tab) != null);
        assertFalse(PreferenceUtils.getBoolean(app, "snaround_seller", "auto_take_order"));
        dialog(tab).getView().findViewById(R.id.btn_right).performClick();
        Intent setup = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(PrintSettingActivity.class.getName(), setup.getComponent().getClassName());
        // closing the tip puts the switch back
        GoodsStandIn.until(() -> dialog(tab) == null && !autoTake.isChecked());
        assertFalse(autoTake.isChecked());

        // the printer chosen in setup is reconnected as at app start
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        // The shadow device gets the same name that is saved below.
        shadowOf(device).setName("BT-Printer");
        PreferenceUtils.putString(app, "snaround_seller", "connected_printer_mac", MAC);
        PreferenceUtils.putString(app, "snaround_seller", "connected_printer_name", "BT-Printer");
        // The second init reads the saved mac and name and connects asynchronously. The click must
        // wait for isConnected; otherwise it would still see no printer.
        PrinterManager.getInstance().init(app);
        GoodsStandIn.until(() -> PrinterManager.getInstance().listener.getPort().isConnected());
        autoTake.performClick();
        // Storing the flag is asynchronous too, so it waits for the preference before asserting
        // the switch state.
        GoodsStandIn.until(() -> PreferenceUtils.getBoolean(app, "snaround_seller", "auto_take_order"));
        assertTrue(PreferenceUtils.getBoolean(app, "snaround_seller", "auto_take_order"));
        assertTrue(autoTake.isChecked());
    }

    /**
     * Returns the fragment tagged "SettingFragment" only while it has a view, so a tag that is
     * registered but not yet created, or already torn down, counts as no dialog. It uses the
     * platform FragmentManager, matching android.app.DialogFragment.
     */
    private static DialogFragment dialog(Fragment tab) {
        Fragment shown = tab.getActivity().getFragmentManager().findFragmentByTag("SettingFragment");
        return shown == null || shown.getView() == null ? null : (DialogFragment) shown;
    }
}
