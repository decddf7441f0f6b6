/*
 * Records one socket connection. The creation time and signal strength are taken in the
 * constructor, the address and key come through setters, and the connect start and end come
 * through the mark methods or setConnStart. toString logs a debug line and returns the
 * pipe-separated record, with the connection duration as its last column.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.core.DeviceInfoUtils;
import com.mivaro.statistics.core.StatisticsState;
import com.mivaro.statistics.tools.Logger;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsUtils;

public final class SocketBasicData implements DataBean
{
    private String createTime;
    private String requestAddr;
    private String socketKey;
    /**
     * 标定的连接信号强度字段， 注意：当逻辑变化时，确保此字段能给出正确的解释说明
     */
    private String signalStrength;
    private long connStart;
    private long connEnd;

    public SocketBasicData()
    {
        this.createTime = StatisticsUtils.formatNow();
        this.signalStrength = "";

        // Signal strength is read once here, based on the StatisticsService connect type at
        // construction, and is not refreshed if the network changes later.
        if(DeviceInfoUtils.NetworkTypes.wifiType
            .equals(StatisticsService.getInstance().connectType))
        {
            signalStrength = DeviceInfoUtils.getWifiStrength(StatisticsService.getAppContext());
        }
        else
        {
            // ConnectionMonitor keeps the cell signal reading in StatisticsState.userId.
            signalStrength = StatisticsState.userId;
        }
    }

    public String getRequestAddr()
    {
        return requestAddr;
    }

    public void setRequestAddr(String requestAddr)
    {
        if(requestAddr != null && requestAddr.startsWith("/"))
        {
            this.requestAddr = requestAddr.substring(1);
        }
        else
        {
            this.requestAddr = requestAddr;
        }
    }

    public String getSocketKey()
    {
        return socketKey;
    }

    public void setSocketKey(String socketKey)
    {
        this.socketKey = socketKey;
    }

    public void markConnStart()
    {
        this.connStart = StatisticsUtils.getCurrentTime();
    }

    /**
     * Takes the start time as given, rather than reading the clock as markConnStart does.
     */
    public void setConnStart(long connStart)
    {
        this.connStart = connStart;
    }

    public void markConnEnd()
    {
        this.connEnd = StatisticsUtils.getCurrentTime();
    }

    @Override
    public String toString()
    {
        Logger.debug("SocketBasicData [createTime=" + createTime
            + ", requestAddr=" + requestAddr
            + ", socketKey=" + socketKey
            + ", signalStrength=" + signalStrength
            + ", connStart=" + connStart
            + ", connEnd=" + connEnd + "]");
        StringBuffer sb = new StringBuffer(50);
        // Writes seven columns, the last being connEnd minus connStart. A zero or negative span
        // prints 0: for example, connStart 1000 and connEnd 1250 give 250, while an end never
        // marked stays 0 and gives 0.
        sb.append(createTime)
            .append("|").append(requestAddr)
            .append("|").append(socketKey)
            .append("|").append(signalStrength)
            .append("|").append(connStart)
            .append("|").append(connEnd)
            .append("|").append((connEnd - connStart) > 0 ? (connEnd-connStart) : 0);
        return sb.toString();
    }

}
