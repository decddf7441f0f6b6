/*
 * Owns the single NettyConnection and drives its life cycle. connect and tryReconnect start a
 * connection attempt on a background thread unless one is already connecting or connected.
 * establishConnection then sends a handshake packet when the status is ESTABLISHED, and otherwise
 * reports ACTION_CONN_FAILED to listeners. The context comes from setContext, or from PushService
 * when it is still null.
 */
package com.mivaro.openplatform.push.business;

import android.content.Context;

import com.mivaro.openplatform.push.action.ConnectAction;
import com.mivaro.openplatform.push.action.ConnectEventDispatcher;
import com.mivaro.openplatform.push.service.PushService;
import com.mivaro.openplatform.push.socket.core.Header;
import com.mivaro.openplatform.push.socket.core.MsgBody;
import com.mivaro.openplatform.push.socket.core.NettyConnection;
import com.mivaro.openplatform.push.socket.core.Packet;
import com.mivaro.openplatform.push.socket.core.Status;
import com.mivaro.openplatform.push.utils.PushConstants;
import com.mivaro.openplatform.push.utils.PushLogger;
import com.mivaro.openplatform.push.utils.PushPrefs;
import com.mivaro.openplatform.push.utils.TimestampUtil;
import com.mivaro.openplatform.push.utils.UrlCodec;

public final class ConnectionManager extends BaseManager {
    private static ConnectionManager instance = null;


    private ConnectionManager() {
        connection = new NettyConnection();
    }

    private NettyConnection connection;

    /**
     * Called from tryReconnect when the connection is neither connecting nor connected. It closes
     * the same connection object and then runs the guarded connect path.
     */
    public final void restartConnection() {
        PushLogger.logDebug("ConnectionManager", "_class#Handler: socket链接");
        connection.close();
        doConnect();
    }

    public synchronized final NettyConnection getConnection() {
        if (connection == null) {
            connection = new NettyConnection();
        }
        return connection;
    }

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    private Status currentStatus() {
        // A null connection counts as INITIALIZED.
        return connection == null ? Status.INITIALIZED : connection.getStatus();
    }

    public final boolean isConnected() {
        // IDLE counts as connected together with ESTABLISHED, so tryReconnect does not restart an
        // idle link.
        return connection != null && (connection.getStatus() == Status.ESTABLISHED || connection.getStatus() == Status.IDLE);
    }

    public final void setStatus(Status status, boolean isNotify) {
        if (null != connection) {
            connection.setStatus(status, isNotify);
        }
    }

    /**
     * The context is filled only while it is still null, so a context given through setContext
     * takes precedence over the one from the service.
     */
    private void loadAuthority() {
        if (context == null && PushService.getInstance() != null)
            context = PushService.getInstance().getContext();
    }

    public final void connect() {
        doConnect();
    }

    private synchronized void doConnect() {
        PushLogger.logDebug("ConnectionManager", "_fun#doConnect: connection = " + connection);
        loadAuthority();
        // The check and the thread start both run under this object's lock, which keeps two
        // overlapping calls from starting parallel connects.
        if (connection.isConnected() || connection.isConnecting()) {
            PushLogger.logDebug("ConnectionManager", "_fun#doConnect:but is connecting or connected!");
            return;
        }
        // connection.connect runs on a new thread, so connect returns at once, and callers learn
        // the result from the status or from listener events.
        new Thread(new Runnable() {
            @Override
            public void run() {
                connection.connect(context);
            }
        }).start();
    }

    /**
     * The header fields read the context parameter, while loadAuthority fills the inherited
     * context field.
     */
    public synchronized final void establishConnection(Context context) {
        PushLogger.logDebug("ConnectionManager", "_fun#doEstablishConnection");
        loadAuthority();
        // The handshake header carries the registration type, device type, the store code after
        // UrlCodec.decode, the app name and a timestamp. The body fields other than its time are
        // empty strings.
        Header head = new Header();
        head.setType("1");
        head.setBiz("0001");
        head.setIdsRMe(PushConstants.PushInfo.getRegisterType(context));
        head.setDeviceId(PushConstants.PushInfo.getDeviceType(context));
        head.setStoreCode(UrlCodec.decode(PushPrefs.getInstance().getSecretCode(context)));
        head.setAppName(PushConstants.PushInfo.getAppName(context));
        head.setDate(TimestampUtil.currentTimestamp());

        MsgBody body = new MsgBody();
        body.setMsgId("");
        body.setIsAck("");
        body.setMsg("");
        body.setTime(TimestampUtil.currentTimestamp());

        Packet<MsgBody> packet = new Packet<MsgBody>();
        packet.setBody(body);
        packet.setHead(head);
        // The packet is sent only when the status is exactly ESTABLISHED. An IDLE connection fails
        // here even though isConnected accepts it.
        if (currentStatus() != Status.ESTABLISHED) {
            PushLogger.logVerbose("ConnectionManager", "_fun#doEstablishConnection:but the connect not established");
            ConnectEventDispatcher.getInstance().notifyEvent(ConnectAction.ACTION_CONN_FAILED);
            return;
        }
        ChatManager.getInstance().sendPacket(packet);
    }

    public final synchronized void tryReconnect() {
        PushLogger.logDebug("ConnectionManager", "_fun#tryReconnect");
        if (null == PushService.getInstance()) {
            return;
        }
        loadAuthority();
        // Without authority from PushService, no reconnect is attempted.
        if (!PushService.getInstance().hasAuthority()) {
            PushLogger.logDebug("ConnectionManager", "_fun#tryReconnect:authorityIsNotNull");
            return;
        }
        // ConnectionManager.getInstance() is this same singleton. A restart happens only when the
        // status is not CONNECTING and is neither ESTABLISHED nor IDLE.
        if ((currentStatus() != Status.CONNECTING) && !ConnectionManager.getInstance().isConnected()) {
            restartConnection();
        } else {
            PushLogger.logDebug("ConnectionManager", "_fun#tryReconnect:connecting");
        }

    }

    @Override
    public final void release() {
        // release closes the connection but keeps the object, so a later connect reuses it.
        super.release();
        if (connection != null) {
            PushLogger.logDebug("ConnectionManager", "_fun#release:close");
            connection.close();
        }
    }
}
