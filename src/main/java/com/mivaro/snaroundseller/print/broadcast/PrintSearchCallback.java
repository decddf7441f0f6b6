package com.mivaro.snaroundseller.print.broadcast;

public interface PrintSearchCallback {

    /**
     * 返回蓝牙打印机信息
     * @param message name+分隔符+address
     */
    void onDeviceFound(String message);

    /**
     * 蓝牙已打开或正在打开
     */
    void onBluetoothOn();

    /**
     * 蓝牙配对成功
     * @param message name+#+address
     */
    void onDeviceBonded(String message);

    /**
     * 蓝牙已关闭或正在关闭
     */
    void onBluetoothOff();

    /**
     * 蓝牙取消配对 && 蓝牙配对异常
     */
    void onBondNone();

    /**
     * 扫描开始(true)/结束(false)
     */
    void onDiscoveryStateChanged(boolean enabled);
}
