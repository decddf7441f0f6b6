/*
 * Bluetooth printer settings screen driven by updateState: initViews takes the start state from
 * checkBluetooth, and later scan callbacks, clicks and PrintEvents in onSuningEvent switch it. The
 * states are -1 no Bluetooth (the screen closes), -2 a saved printer is connecting, 0 no printer,
 * 1 Bluetooth off, 2 searching, 3 connected and 4 connection lost. The saved printer mac and name
 * and the three copy counts live in the snaround_seller preferences; the connect event and the
 * picker write them and state 3 reads them. The printer controller comes from PrinterManager and
 * is shared by connecting, test printing and cutting.
 */
package com.mivaro.snaroundseller.module.setting.printer;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.mivaro.event.EventBus;
import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.loading.OpenplatFormLoadingView;
import com.mivaro.snaroundseller.componentwiget.picktime.NumberPickListener;
import com.mivaro.snaroundseller.componentwiget.picktime.NumberPickerDialog;
import com.mivaro.snaroundseller.componentwiget.picktime.bean.PickOption;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundseller.print.broadcast.PrintSearchCallback;
import com.mivaro.snaroundseller.print.event.PrintEvent;
import com.mivaro.snaroundseller.print.util.BluetoothUtil;
import com.mivaro.snaroundseller.print.util.PrinterController;
import com.mivaro.snaroundseller.print.util.PrinterManager;
import com.mivaro.snaroundseller.tools.openplatform.tools.PreferenceUtils;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class PrintSettingActivity extends AbsSnaroundsellerActivity {

    private HeaderBar titleBar;
    private OpenplatFormLoadingView loadingView;
    /**
     * Holds the last value passed to updateState, and stays -1 until initViews runs; the
     * connect-failure event reads it to skip its tip when the screen is already searching (2).
     */
    private int state = -1; // 当前界面状态
    private LinearLayout noPrinterLayout;
    private LinearLayout scrollView;

    private LinearLayout bluetoothClosedTips;
    private TextView openBluetoothButton;

    private LinearLayout searchTipsLayout;
    private LinearLayout connectTipsLayout;
    private LinearLayout searchingLayout;
    private ProgressWheel searchProgress;
    private RecyclerView deviceList;
    private TextView noBluetoothTip;

    private LinearLayout connectedLayout;
    private TextView connectedNameText;
    private TextView disconnectButton;

    private LinearLayout customPrinterLayout;
    private LinearLayout sellerPrinterLayout;
    private LinearLayout kitchenPrinterLayout;

    private TextView customCopyText;
    private TextView sellerCopyText;
    private TextView kitchenCopyText;

    private LinearLayout disconnectLayout;
    private TextView disconnectNameText;

    private LinearLayout testPrintLayout;

    /**
     * Handed to PrinterAdapter. The item click reads each entry by position as name#mac, so an
     * entry must contain '#' or the split index fails.
     */
    private List<String> printerList = new ArrayList<String>(); // 存放搜索到的蓝牙打印机
    /**
     * Set only by the connect-success event, and cleared by the disconnect event after it has been
     * shown in state 4.
     */
    private String connectedName; // 当前连接的蓝牙打印机名称
    private BluetoothAdapter bluetoothAdapter;
    private PrinterAdapter adapter;
    /**
     * Comes from the isSettingAuto extra. When true, a successful connect also posts PrintEvent
     * 17891351 with true through EventBus.
     */
    private boolean autoSetting; // 标记是否是自动跳入
    /**
     * Null until connectPrinter or resetPrinterState reads it from PrinterManager; onDestroy shuts
     * down its executor if it was ever set.
     */
    private PrinterController printerManager;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_print_setting;
    }

    @Override
    protected final void initData() {
        titleBar = new HeaderBar(this);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.print_setting_loading_view);
        noPrinterLayout = (LinearLayout) findViewById(R.id.layout_no_printered);
        scrollView = (LinearLayout) findViewById(R.id.layout_scrollView);
        bluetoothClosedTips = (LinearLayout) findViewById(R.id.layout_bluetooth_close_tips);
        openBluetoothButton = (TextView) findViewById(R.id.btn_open_bluetooth);
        searchTipsLayout = (LinearLayout) findViewById(R.id.layout_bluetooth_search_tips);
        connectTipsLayout = (LinearLayout) findViewById(R.id.layout_bluetooth_connect_tips);
        searchingLayout = (LinearLayout) findViewById(R.id.layout_bluetooth_searching);
        searchProgress = (ProgressWheel) findViewById(R.id.search_progressBar);
        deviceList = (RecyclerView) findViewById(R.id.recycle_bluetooth_list_view);
        noBluetoothTip = (TextView) findViewById(R.id.tv_tip_no_bluetooth);
        connectedLayout = (LinearLayout) findViewById(R.id.layout_bluetooth_connected);
        connectedNameText = (TextView) findViewById(R.id.tv_bluetooth_name);
        disconnectButton = (TextView) findViewById(R.id.btn_disconnect_printer);
        customPrinterLayout = (LinearLayout) findViewById(R.id.lin_printer_custom);
        sellerPrinterLayout = (LinearLayout) findViewById(R.id.lin_printer_seller);
        kitchenPrinterLayout = (LinearLayout) findViewById(R.id.lin_printer_kitchen);
        customCopyText = (TextView) findViewById(R.id.tv_printer_custom);
        sellerCopyText = (TextView) findViewById(R.id.tv_printer_seller);
        kitchenCopyText = (TextView) findViewById(R.id.tv_printer_kitchen);
        disconnectLayout = (LinearLayout) findViewById(R.id.layout_bluetooth_disconnect);
        disconnectNameText = (TextView) findViewById(R.id.tv_bluetooth_name_disconnect);
        testPrintLayout = (LinearLayout) findViewById(R.id.lin_test_print);

        // Nested scrolling is off, so the list does not scroll by itself inside a scrolling
        // parent, and change animations are off, so rows updated in place do not cross-fade. The
        // cast relies on the default item animator being a SimpleItemAnimator.
        deviceList.setHasFixedSize(true);
        deviceList.setNestedScrollingEnabled(false);
        deviceList.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) deviceList.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Works out the start state: -1 when there is no Bluetooth adapter (after showing a tip), 1
     * when Bluetooth is off, 0 when it is on but no printer mac is saved, and -2 when a mac is
     * saved. In the -2 case connecting starts here with the saved name, and the screen then waits.
     * Example: Bluetooth on with a saved mac gives -2.
     */
    private int checkBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            showTip(getString(R.string.app_setting_print_no_bt_function));
            return -1;
        }
        String connectMac = PreferenceUtils.getString(this, "snaround_seller", "connected_printer_mac", "");
        String connectName = PreferenceUtils.getString(this, "snaround_seller", "connected_printer_name", "");
        if (!bluetoothAdapter.isEnabled()) {
            return 1;
        } else {
            if (TextUtils.isEmpty(connectMac)) {
                return 0;
            } else {
                connectPrinter(connectMac, connectName);
                return -2;
            }
        }
    }

    /**
     * Connects by mac. An unpaired device (BOND_NONE) is only asked to pair, through createBond
     * called by reflection, and the method then returns; scanListener.onDeviceBonded calls it
     * again, and that second call gets past this check. A device that is bonded or still bonding
     * goes straight on to the controller. If createBond throws, loading is dismissed and a
     * pairing-failed tip is shown.
     */
    @SuppressLint("StaticFieldLeak")
    private void connectPrinter(String mac, String name) {
        BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(mac);
        int bondState = remoteDevice.getBondState();
        if (bondState == BluetoothDevice.BOND_NONE) {
            try {
                Method createBond = BluetoothDevice.class.getMethod("createBond");
                createBond.invoke(remoteDevice);
            } catch (Exception e) {
                dismissLoading();
                showTip("配对失败");
            }
            return;
        }
        // If the controller does not exist yet, init is called and the controller is read again.
        if (printerManager == null) {
            printerManager = PrinterManager.getInstance().controller;
            if (null == printerManager) {
                PrinterManager.getInstance().init(this);
                printerManager = PrinterManager.getInstance().controller;
            }
        }

        // If there is still no controller after init, nothing is sent and no tip is shown.
        if (printerManager != null) {
            printerManager.connectPrinter(mac, name, true);
        }
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected final void initViews() {
        // Defaults to false when the starting intent lacks the extra. The adapter must be built
        // before updateState runs, because state 2 clears it and scanListener reads it.
        autoSetting = getIntent().getBooleanExtra("isSettingAuto", false);
        adapter = new PrinterAdapter(this, printerList);
        int bluetoothCheckState = checkBluetooth();
        // Only state 0 (Bluetooth on, no saved printer) gets the add-printer title; every other
        // start state, -2 included, gets the plain printer title.
        if (bluetoothCheckState == 0) {
            titleBar.setTitle(getString(R.string.app_setting_add_printer));
        } else {
            titleBar.setTitle(getString(R.string.app_setting_printer));
        }
        updateState(bluetoothCheckState);
    }
    
    /**
     * Stores newState in state and shows the views for it. Most cases set the visibility of every
     * panel they use, because a state can be entered from any other. Listeners set here replace
     * earlier ones, so entering a state again does not stack them. A value with no case only
     * updates the field.
     */
    private void updateState(int newState) {
        state = newState;
        switch (state) {
            // finish closes the screen; checkBluetooth has already shown the no-Bluetooth tip.
            case -1:
                //设备不支持蓝牙
                finish();
                break;
            // Returns without touching any view; the connect-success or connect-failure event
            // later moves the screen to state 3 or 2.
            case -2:
                //正在连接已保存的打印机
                return;
            // Tapping the empty-printer panel starts a search by entering state 2.
            case 0:
                //未绑定打印机状态
                loadingView.hideLoading();
                noPrinterLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                disconnectButton.setVisibility(View.GONE);
                noPrinterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateState(2);
                    }
                });
                break;
            // When nothing has been picked yet, the copy counts default to 1 for the customer copy
            // and 0 for the seller and kitchen copies, and each is formatted into
            // app_setting_print_copy with MessageFormat. The printer name is read from
            // preferences, and the connect-success event writes it there before calling this.
            case 3:
                //连接成功状态
                loadingView.hideLoading();
                noPrinterLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                bluetoothClosedTips.setVisibility(View.GONE);
                searchTipsLayout.setVisibility(View.GONE);
                connectTipsLayout.setVisibility(View.VISIBLE);
                searchingLayout.setVisibility(View.GONE);
                connectedLayout.setVisibility(View.VISIBLE);
                disconnectLayout.setVisibility(View.GONE);
                String customCopyNum = PreferenceUtils.getString(this, "snaround_seller", "connected_printer_custom_copy_num", "1");
                String sellerCopyNum = PreferenceUtils.getString(this, "snaround_seller", "connected_printer_seller_copy_num", "0");
                String kitchenCopyNum = PreferenceUtils.getString(this, "snaround_seller", "connected_printer_kitchen_copy_num", "0");
                customCopyText.setText(MessageFormat.format(getString(R.string.app_setting_print_copy), customCopyNum));
                sellerCopyText.setText(MessageFormat.format(getString(R.string.app_setting_print_copy), sellerCopyNum));
                kitchenCopyText.setText(MessageFormat.format(getString(R.string.app_setting_print_copy), kitchenCopyNum));
                String connectName = PreferenceUtils.getString(this, "snaround_seller", "connected_printer_name", "");
                connectedNameText.setText(connectName);
                disconnectButton.setVisibility(View.VISIBLE);
                disconnectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming the dialog clears the disconnected flag and then calls
                        // cutPaper when a controller exists. When there is none, PrinterManager is
                        // initialized but nothing is sent on that tap.
                        PrintDisconnectDialog dialog = new PrintDisconnectDialog();
                        dialog.setRightListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resetPrinterState();
                                if (printerManager == null) {
                                    printerManager = PrinterManager.getInstance().controller;
                                    if (null == printerManager) {
                                        PrinterManager.getInstance().init(PrintSettingActivity.this);
                                    }
                                }
                                if (printerManager != null) {
                                    printerManager.cutPaper();
                                }
                            }
                        });
                        dialog.show(PrintSettingActivity.this.getFragmentManager(), "PrintDisConnectTipsFragment");
                    }
                });
                // copyType 0, 1 and 2 choose which preference key the picked count is saved under.
                customPrinterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCopyNumPicker(customCopyText, 0);
                    }
                });
                sellerPrinterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCopyNumPicker(sellerCopyText, 1);
                    }
                });
                kitchenPrinterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCopyNumPicker(kitchenCopyText, 2);
                    }
                });
                // Reads the controller again, clears the disconnected flag, then prints a test
                // page to the saved mac.
                testPrintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetPrinterState();
                        String mac = PreferenceUtils.getString(PrintSettingActivity.this, "snaround_seller", "connected_printer_mac", "");
                        printerManager.printTest(mac);
                    }
                });
                break;
            // A scan is started here too, with scanListener, whose onBluetoothOn moves the screen
            // to state 2 and whose onBluetoothOff moves it back to 1.
            case 1:
                //蓝牙未打开状态
                loadingView.hideLoading();
                noPrinterLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                bluetoothClosedTips.setVisibility(View.VISIBLE);
                searchTipsLayout.setVisibility(View.GONE);
                connectTipsLayout.setVisibility(View.GONE);
                searchingLayout.setVisibility(View.GONE);
                connectedLayout.setVisibility(View.GONE);
                disconnectLayout.setVisibility(View.GONE);
                disconnectButton.setVisibility(View.GONE);
                BluetoothUtil.searchBluetoothPrinters(this, scanListener);
                openBluetoothButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setAction replaces the enable action, so the started intent asks for
                        // discoverability for 250 seconds; Android also turns Bluetooth on as part
                        // of that request when it is off.
                        Intent localIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        localIntent.setAction(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                        localIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 250);
                        startActivity(localIntent);
                    }
                });

                break;
            // Clears earlier results before the new scan, so each search starts from an empty
            // list; the item listener and the adapter are set again each time this state is
            // entered.
            case 2:
                //搜索蓝牙打印机状态
                adapter.clear();
                loadingView.hideLoading();
                searchProgress.setVisibility(View.VISIBLE);
                noBluetoothTip.setVisibility(View.GONE);
                BluetoothUtil.searchBluetoothPrinters(this, scanListener);
                noPrinterLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                bluetoothClosedTips.setVisibility(View.GONE);
                searchTipsLayout.setVisibility(View.VISIBLE);
                connectTipsLayout.setVisibility(View.GONE);
                searchingLayout.setVisibility(View.VISIBLE);
                connectedLayout.setVisibility(View.GONE);
                disconnectLayout.setVisibility(View.GONE);
                disconnectButton.setVisibility(View.GONE);
                adapter.listener = new PrinterAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        stopSearching();
                        // Discovery is stopped first, since a running discovery slows a Bluetooth
                        // connection. The entry is read as name#mac, trimmed, with \r, \n and \f
                        // removed; e.g. "P1 #AA:BB" gives name P1 and mac AA:BB.
                        String name = printerList.get(position).split("#")[0].trim().replaceAll("\r|\n|\f", "");
                        String mac = printerList.get(position).split("#")[1].trim().replaceAll("\r|\n|\f", "");
                        connectPrinter(mac, name);
                    }
                };
                deviceList.setAdapter(adapter);
                break;
            // Shows only the lost-connection panel. The loading view is not touched here, so a
            // caller hides it first, as the disconnect event does.
            case 4:
                //未连接上打印机
                noPrinterLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                bluetoothClosedTips.setVisibility(View.GONE);
                searchTipsLayout.setVisibility(View.GONE);
                connectTipsLayout.setVisibility(View.GONE);
                searchingLayout.setVisibility(View.GONE);
                connectedLayout.setVisibility(View.GONE);
                disconnectLayout.setVisibility(View.VISIBLE);
                disconnectButton.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Takes the controller again (it may have been created after this screen read it) and clears
     * the disconnected flag before the printer is used.
     */
    private void resetPrinterState() {
        printerManager = PrinterManager.getInstance().controller;
        PreferenceUtils.putBoolean(this, "snaround_seller", "is_printer_dis_contact", false);
    }

    /**
     * Ends the running discovery before a found printer is connected.
     */
    private void stopSearching() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        searchProgress.setVisibility(View.GONE);
    }

    // 选择打印联数并保存，copyType：0 顾客联，1 商家联，2 厨房联
    private void showCopyNumPicker(final TextView copyText, final int copyType) {
        // Six fixed choices, 0 to 5 copies, in picker order.
        PickOption[] options = new PickOption[6];
        PickOption option0 = new PickOption();
        option0.setValue("0");
        PickOption option1 = new PickOption();
        option1.setValue("1");
        PickOption option2 = new PickOption();
        option2.setValue("2");
        PickOption option3 = new PickOption();
        option3.setValue("3");
        PickOption option4 = new PickOption();
        option4.setValue("4");
        PickOption option5 = new PickOption();
        option5.setValue("5");
        options[0] = option0;
        options[1] = option1;
        options[2] = option2;
        options[3] = option3;
        options[4] = option4;
        options[5] = option5;
        NumberPickerDialog pickerDialog = new NumberPickerDialog(this, options);
        pickerDialog.setOnPickListener(new NumberPickListener() {
            @Override
            public void onPick(PickOption pickOption) {
                // The label shows the raw value plus 联; e.g. picking 2 for the kitchen copy shows
                // 2联 and saves "2" under connected_printer_kitchen_copy_num. A copyType other than
                // 0, 1 or 2 only updates the label.
                copyText.setText(pickOption.getValue() + "联");
                if (copyType == 0) {
                    PreferenceUtils.putString(PrintSettingActivity.this, "snaround_seller", "connected_printer_custom_copy_num", pickOption.getValue());
                } else if (1 == copyType) {
                    PreferenceUtils.putString(PrintSettingActivity.this, "snaround_seller", "connected_printer_seller_copy_num", pickOption.getValue());
                } else if (2 == copyType) {
                    PreferenceUtils.putString(PrintSettingActivity.this, "snaround_seller", "connected_printer_kitchen_copy_num", pickOption.getValue());
                }
            }
        });
        pickerDialog.show();
    }

    /**
     * Handles printer events by type, and every handled type dismisses the loading dialog. The
     * payload is cast to String, and for connect success, connect failure and print result it must
     * hold the fields that the branch splits or compares.
     */
    public void onSuningEvent(PrintEvent printEvent) {
        int eventType = printEvent.type;
        boolean result;

        // Connect success reads the payload as mac#name, the opposite order from scan entries;
        // e.g. "AA:BB#P1" saves mac AA:BB and name P1. Saving happens before updateState(3)
        // because state 3 reads the name back from preferences.
        if (eventType == 17891345) {
            String token = (String) printEvent.payload;
            String mac = token.split("#")[0].trim().replaceAll("\r|\n|\f", "");
            String name = token.split("#")[1].trim().replaceAll("\r|\n|\f", "");
            // 保存当前连接的蓝牙打印机，用来管理连接状态
            PreferenceUtils.putString(this, "snaround_seller", "connected_printer_mac", mac);
            PreferenceUtils.putString(this, "snaround_seller", "connected_printer_name", name);
            connectedName = name;
            // 自动跳入时发出通知事件
            if (autoSetting) {
                EventBus.getDefault().post(new PrintEvent(17891351, true));
            }
            loadingView.hideLoading();
            dismissLoading();
            updateState(3);

        } else if (eventType == 17891346) {
            loadingView.hideLoading();
            dismissLoading();
            // A connect failure while already searching (state 2) only hides loading, with no tip
            // and no new scan. Otherwise the second field of the payload is shown as the failed
            // printer's name and a new search begins.
            if (state == 2) {
                return;
            }
            String token = (String) printEvent.payload;
            String name = token.split("#")[1].trim().replaceAll("\r|\n|\f", "");
            showTip(name + "连接失败");
            updateState(2);

        } else if (eventType == 17891347) {
            loadingView.hideLoading();
            dismissLoading();

            // connectedName is shown before it is cleared, so state 4 names the printer that was
            // lost; it holds nothing if no connect has succeeded on this screen.
            disconnectNameText.setText(connectedName);
            updateState(4);
            connectedName = "";

        } else if (eventType == 17891348) {
            dismissLoading();
            String token = (String) printEvent.payload;
            // Only "0" counts as success; "-1", any other text and a null payload all show the
            // print-failed tip.
            if ("0".equals(token)) {
                result = true;
            } else if ("-1".equals(token)) {
                result = false;
            } else {
                result = false;
            }
            if (!result) {
                showTip("打印失败");
            }

        } else if (eventType == 17891350) {
            showTip("打印异常");
            dismissLoading();
        }
    }

    /**
     * The callbacks read adapter at the time they run; scans are started only from updateState,
     * after initViews has built it.
     */
    PrintSearchCallback scanListener = new PrintSearchCallback() {
        @Override
        public void onDeviceFound(String tip) {
            // Skips a device string already in the list, comparing whole strings, so a device
            // reported twice with the same text appears once.
            if (adapter.getItems() != null && !adapter.getItems().contains(tip)) {
                adapter.addItem(tip);
            }
        }

        @Override
        public void onDiscoveryStateChanged(boolean isSearching) {
            if (isSearching) {
                searchProgress.setVisibility(View.VISIBLE);
            } else {
                searchProgress.setVisibility(View.GONE);
                // If a finished scan found nothing, a click on the no-devices tip hides it, shows
                // the progress wheel and scans again with this same listener.
                if (adapter.getItems().size() == 0) {
                    noBluetoothTip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noBluetoothTip.setVisibility(View.GONE);
                            searchProgress.setVisibility(View.VISIBLE);
                            BluetoothUtil.searchBluetoothPrinters(PrintSettingActivity.this, scanListener);
                        }
                    });
                }
            }
        }

        @Override
        public void onDeviceBonded(String token) {
            // The bonded token is read as name#mac, like scan entries, and connected; after
            // pairing, this second connectPrinter call gets past the bond check.
            String name = token.split("#")[0].trim().replaceAll("\r|\n|\f", "");
            String mac = token.split("#")[1].trim().replaceAll("\r|\n|\f", "");
            connectPrinter(mac, name);
        }

        @Override
        public void onBluetoothOn() {
            updateState(2);
        }

        @Override
        public void onBluetoothOff() {
            updateState(1);
        }

        @Override
        public void onBondNone() {
            // A failed pairing gets the same tip as a createBond call that throws.
            dismissLoading();
            showTip("配对失败");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels discovery through the default adapter so that a running scan does not outlast
        // the screen, then shuts down the controller's executor if one was ever read.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
        if (printerManager != null) {
            printerManager.shutdownExecutor();
        }
    }

    @Override
    public final String getPageTitle() {
        // No page title is returned here; the visible title is set on titleBar in initViews.
        return null;
    }
}
