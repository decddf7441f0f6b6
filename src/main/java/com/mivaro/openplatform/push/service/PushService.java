/*
 * Long-running push service that owns the socket lifecycle. onCreate binds the managers to this
 * service and subscribes to connection status, connect events, network changes and inbound
 * packets. It also registers the business handlers that incoming packets are routed to by their
 * biz code. Every callback funnels into one Handler through message codes. Retries are debounced
 * by removing any pending message before posting it again. onDestroy undoes the registrations and
 * stops the connection.
 */
package com.mivaro.openplatform.push.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.mivaro.openplatform.push.action.ConnectAction;
import com.mivaro.openplatform.push.action.ConnectEventDispatcher;
import com.mivaro.openplatform.push.business.ChatManager;
import com.mivaro.openplatform.push.business.ConnectionManager;
import com.mivaro.openplatform.push.business.NetworkBroadCast;
import com.mivaro.openplatform.push.business.ReconnectAlarm;
import com.mivaro.openplatform.push.business.handler.BusinessHandler;
import com.mivaro.openplatform.push.business.handler.BusinessRegistry;
import com.mivaro.openplatform.push.business.handler.impl.AuthorityBusiness;
import com.mivaro.openplatform.push.business.handler.impl.HeartBusiness;
import com.mivaro.openplatform.push.business.handler.impl.MessageBusiness;
import com.mivaro.openplatform.push.business.handler.impl.MessageReceiptBusiness;
import com.mivaro.openplatform.push.business.listener.ConnectListener;
import com.mivaro.openplatform.push.socket.StatusEventDispatcher;
import com.mivaro.openplatform.push.socket.core.Packet;
import com.mivaro.openplatform.push.socket.core.Status;
import com.mivaro.openplatform.push.socket.listener.PacketInListener;
import com.mivaro.openplatform.push.socket.listener.StatusListener;
import com.mivaro.openplatform.push.utils.NetworkUtils;
import com.mivaro.openplatform.push.utils.PushLogger;
import com.mivaro.openplatform.push.utils.PushPrefs;

import java.util.Map;

public class PushService extends PushBaseService {

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no service is
     * alive.
     */
    private static PushService instance = null;

    /** 网络状态广播 */
    private NetworkBroadCast networkReceiver;
    /** 网络状态 */
    private int networkState;
    /** 业务处理器注册表 */
    private BusinessRegistry businessRegistry;
    private int pushHashCode = "push".hashCode();

    /** 心跳业务 */
    private HeartBusiness heartbeatBusiness;

    @SuppressLint({"HandlerLeak"})
    private Handler handler = new Handler() {

        // Each code is posted only from this class. Handling them here on the handler's thread
        // serializes connects, heartbeats, restarts and reconnects with one another.
        public final void handleMessage(Message message) {
            if (message.what == 24577) {
                //do connect
                PushLogger.logDebug("PushService", "do  establlished");
                // Posted when the status listener sees ESTABLISHED.
                ConnectionManager.getInstance().establishConnection(serviceContext);
            } else if (message.what == 24578) {
                //do heart
                PushLogger.logDebug("PushService", "do  send heart ");
                // The heartbeat handler is fetched from the registry under biz code "0004" and
                // cast; if nothing is registered under that code the message is ignored.
                HeartBusiness heartBusiness = (HeartBusiness) getBusiness("0004");
                if (heartBusiness != null) {
                    heartBusiness.sendHeartbeat();
                }
            } else if (message.what == 24585) {
                //net changed
                if (NetworkUtils.isNetworkAvailable(PushService.this)) {
                    PushLogger.logDebug("PushService", "do  net changed : network is avaiable ");
                    // Pending retries are cancelled before the restart, so a scheduled
                    // startReconnect cannot fire after the fresh connection below.
                    resetReconnect();//清空所有重连信息
                    acquireWakeLock();
                    getConnectionRestart();
                }
            } else if (message.what == 24592) {
                PushLogger.logDebug("PushService", "do  start reconnect");
                startReconnect();
            } else if (message.what == 24608) {
                PushLogger.logDebug("PushService", "获取用户信息建立连接");
                // Posted by onStartCommand with a one-second delay.
                getConnectionRestart();
            } else if (message.what == 24609) {

                // Queued by the IDLE status and removed on failure, close, conflict, logout and
                // network loss. A heartbeat goes out only if the connection still reports
                // connected when the message runs.
                if (heartbeatBusiness != null) {
                    if (ConnectionManager.getInstance().isConnected()) {
                        heartbeatBusiness.sendHeartbeat();
                    }
                }
            }
        }
    };

    /***************************** StatusListener **********************************/
    private StatusListener statusListener = new StatusListener() {
        public final void onChanged(Status status) {
            if (status == Status.INITIALIZED) {
                PushLogger.logDebug("PushService", "_class#StatusListener:INITIALIZED");
            } else if (status == Status.CONNECTING) {
                PushLogger.logDebug("PushService", "_class#StatusListener:CONNECTING");
            } else if (status == Status.ESTABLISHED) {
                PushLogger.logDebug("PushService", "_class#StatusListener:ESTABLISHED");
                // ESTABLISHED is only relayed to the handler; the connection manager work then
                // runs there.
                handler.sendEmptyMessage(24577);
            } else if (status == Status.EXCEPTION) {
                PushLogger.logError("PushService", "_class#StatusListener:EXCEPTION");
                // Removing before posting keeps at most one pending reconnect. For example,
                // EXCEPTION at 0 ms and CLOSED at 500 ms lead to a single startReconnect at about
                // 1500 ms.
                handler.removeMessages(24592);
                handler.sendEmptyMessageDelayed(24592, 1000);
                handler.removeMessages(24609);
            } else if (status == Status.CLOSED) {
                PushLogger.logError("PushService", "_class#StatusListener:CLOSED");
                handler.removeMessages(24592);
                handler.sendEmptyMessageDelayed(24592, 1000);
                handler.removeMessages(24609);
            } else if (status == Status.IDLE) {
                // Repeated IDLE dispatches before the first heartbeat message is handled do not
                // stack extra heartbeats.
                if (!handler.hasMessages(24609)) {
                    handler.sendEmptyMessage(24609);
                }
            }
        }

    };


    /***************************** ConnectEventListener **********************************/
    private ConnectListener connectActionListener = new ConnectListener() {
        public final void onEvent(ConnectAction action) {

            if (action == ConnectAction.ACTION_CONN_SUCCESS) {
                PushLogger.logDebug("PushService", "_class#ConnectEventListener:connection success");
                // A successful connection cancels both the handler retry and the alarm-driven
                // reconnect.
                resetReconnect();
            } else if (action == ConnectAction.ACTION_MAX_CHANNEL_NUM) {
                PushLogger.logDebug("PushService", "_class#ConnectEventListener:connection conflict,stop reconnect");
                // Only heartbeats stop here; no reconnect is scheduled for a conflict.
                handler.removeMessages(24609);
            } else if (action == ConnectAction.ACTION_CONN_FAILED) {
                PushLogger.logDebug("PushService", "_class#ConnectEventListener:connection failed");
                // A failed attempt is treated like an EXCEPTION status: one reconnect a second
                // later and no more heartbeats.
                ConnectionManager.getInstance().setStatus(Status.EXCEPTION, false);
                handler.removeMessages(24592);
                handler.sendEmptyMessageDelayed(24592, 1000);
                handler.removeMessages(24609);
            } else if (action == ConnectAction.ACTION_CONN_LOGOUT) {
                PushLogger.logDebug("PushService", "_class#ConnectEventListener:ACTION_CONN_LOGOUT ");
                // Logout is the only path that passes true and clears the stored prefs; network
                // loss and destruction keep them.
                stopConnection(true);
                handler.removeMessages(24609);
            }
        }
    };

    /***************************** NetworkChangeListener **********************************/
    private NetworkBroadCast.NetworkChangeListener networkStateListener = new NetworkBroadCast.NetworkChangeListener() {
        public final void onNetworkChanged(int networkType) {
            PushLogger.logDebug("PushService", "Network state changed : " + networkType + ", old state = " + networkState);
            // Repeated broadcasts with an unchanged network type return early. For example, two
            // broadcasts both reporting the current type trigger nothing.
            if (networkState != networkType) {
                networkState = networkType;
            } else {
                return;
            }

            // A pending restart is dropped first, so rapid flapping restarts at most once. For
            // example, changes at 0 s and 1 s while online give a single restart at about 3 s.
            handler.removeMessages(24585);
            if (NetworkUtils.isNetworkAvailable(serviceContext)) {
                //网络可用时，延迟2秒再处理网络变更并重建连接
                handler.sendEmptyMessageDelayed(24585, 2000L);
            } else {
                // Offline, the connection is torn down but the prefs are kept, so the restart
                // after the network returns can reuse them.
                stopConnection(false);
                handler.removeMessages(24609);
            }
        }
    };

    /***************************** PacketListener **********************************/
    private PacketInListener packetListener = new PacketInListener() {
        @Override
        public void onPacket(Packet<Map<String, ?>> packet) {
            PushLogger.logDebug("PushService", "_fun#onPacket:read new packet = " + packet);

            // Packets without a head have no biz code to route by, so they are dropped.
            if (packet == null || packet.getHead() == null) {
                PushLogger.logDebug("PushService", "_class#PacketInListener:onPacket recive invalid packet");
                return;
            }
            // The local name shadows the Handler field inside this method. A biz code with no
            // registered handler is silently ignored.
            BusinessHandler handler = getBusiness(packet.getHead().getBiz());
            PushLogger.logDebug("PushService", "_fun#onPacket:getBusiness = " + handler + ",biz = " + packet.getHead().getBiz());
            if (handler != null) {
                handler.handle(packet);
            }
        }
    };

    public static PushService getInstance() {
        return instance;
    }

    public void onCreate() {
        super.onCreate();
        PushLogger.logDebug("PushService", "_fun#onCreate:Chat Service onCreate1111");
        instance = this;
        // Seeds the comparison in networkStateListener, so a first broadcast that repeats the
        // current type is ignored.
        this.networkState = NetworkUtils.getNetworkType(this.serviceContext);
        // 给这些管理器设置上下文
        ConnectionManager.getInstance().setContext(this.serviceContext);
        ChatManager.getInstance().setContext(this.serviceContext);
        ReconnectAlarm.getInstance().setContext(this.serviceContext);
        // 注册这些回调
        StatusEventDispatcher.getInstance().registerStatusListener(new Status[]{Status.CONNECTING,
                Status.INITIALIZED,
                Status.ESTABLISHED,
                Status.CLOSED,
                Status.EXCEPTION,
                Status.IDLE}, this.statusListener);
        // 注册这些回调
        ConnectEventDispatcher.getInstance().addListener(this.connectActionListener);

        // 注册业务
        this.businessRegistry = new BusinessRegistry();
        // Handlers are keyed by their biz codes inside BusinessRegistry. HeartBusiness is also
        // kept in a field so the IDLE heartbeat path can reach it without a lookup.
        this.businessRegistry.register(new AuthorityBusiness(this.serviceContext));
        this.heartbeatBusiness = new HeartBusiness(this.serviceContext);
        this.businessRegistry.register(this.heartbeatBusiness);
        this.businessRegistry.register(new MessageBusiness(this.serviceContext));
        this.businessRegistry.register(new MessageReceiptBusiness(this.serviceContext));

        // 注册网络变换的回调
        IntentFilter filter = new IntentFilter();
        // One receiver handles both system connectivity changes and the custom reconnect action.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("intent.action.msop.push.reconnect");
        if (this.networkReceiver == null) {
            this.networkReceiver = new NetworkBroadCast();
        }
        // Registered as not exported, so other apps cannot send it these actions; it must be
        // unregistered in onDestroy.
        this.serviceContext.registerReceiver(this.networkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        NetworkBroadCast.addListener(this.networkStateListener);

        // Also called before each connect or reconnect attempt, after the old connection has been
        // closed.
        registerPacketListener();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        PushLogger.logVerbose("PushService", "_fun#onStartCommand : startId = " + startId);
        // Start commands within one second collapse into one restart. For example, starts at 0 ms
        // and 400 ms give a single restart at about 1400 ms.
        if (handler.hasMessages(24608)) {
            handler.removeMessages(24608);
        }
        Message msg = new Message();
        msg.what = 24608;
        msg.arg1 = 0;
        handler.sendMessageDelayed(msg, 1000);
        // 1 is START_STICKY, so the system recreates the service after killing it and calls this
        // again with a null intent; the intent is not read here.
        return 1;
    }


    private void registerPacketListener() {
        ConnectionManager.getInstance().getConnection().addPacketListener(this.packetListener);
    }

    public final BusinessHandler getBusiness(String biz) {
        return this.businessRegistry.getHandler(biz);
    }


    /**
     * Both retry paths are cancelled: the handler's delayed startReconnect and the ReconnectAlarm
     * schedule.
     */
    private void resetReconnect() {
        this.handler.removeMessages(24592);
        ReconnectAlarm.getInstance().stopReconnect();
    }

    /** 关闭旧连接，已授权时重新建立连接 */
    private void getConnectionRestart() {
        // The old connection is always closed first. Without authorization it stays closed until a
        // later restart finds both stored values present.
        ConnectionManager.getInstance().getConnection().close();
        if (hasAuthority()) {
            registerPacketListener();
            PushLogger.logDebug("PushService", "_fun#pushConnect: need connect socket");
            ConnectionManager.getInstance().connect();
        }
    }

    private void startReconnect() {
        PushLogger.logDebug("PushService", "_fun#startReconnect: is authorityIsNotNull = " + hasAuthority());
        if (hasAuthority()) {
            registerPacketListener();
            // Further retries are driven by ReconnectAlarm rather than this handler.
            ReconnectAlarm.getInstance().startReconnect();
        }
    }

    private void stopConnection(boolean deletePrefs) {
        PushLogger.logDebug("PushService", "_fun#stopConnectection");
        if (deletePrefs) {
            PushPrefs.getInstance();
            PushPrefs.clearPrefs(this.serviceContext);
        }
        // The close frame is sent before the connection is released and the status is set to
        // CLOSED.
        ChatManager.getInstance().sendCloseFrame();
        this.resetReconnect();
        ConnectionManager.getInstance().release();
        ConnectionManager.getInstance().setStatus(Status.CLOSED, true);
        PushLogger.logDebug("PushService", "_fun#stopConnectection : stopConnectection ");
    }


    public final Context getContext() {
        return this.serviceContext;
    }


    public void onDestroy() {
        PushLogger.logDebug("PushService", "_fun#onDestroy:Chat Service onDestroy");
        if (this.serviceContext != null && this.networkReceiver != null) {
            this.serviceContext.unregisterReceiver(this.networkReceiver);
        }
        if (this.handler != null) {
            // Passing null removes every pending message, so no delayed reconnect, restart or
            // heartbeat runs after destruction.
            this.handler.removeCallbacksAndMessages(null);
        }

        StatusEventDispatcher.getInstance().unregisterStatusListener(this.statusListener);
        ConnectEventDispatcher.getInstance().removeListener(connectActionListener);
        NetworkBroadCast.removeListener(this.networkStateListener);
        ConnectionManager.getInstance().getConnection().removePacketListener(this.packetListener);
        // Listeners are removed before stopping, so the CLOSED status set by stopConnection does
        // not reach this service's listener.
        stopConnection(false);
        releaseWakeLock();
        instance = null;
        super.onDestroy();
    }
}
