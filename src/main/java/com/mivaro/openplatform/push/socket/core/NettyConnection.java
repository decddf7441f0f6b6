/*
 * Keeps one WebSocket channel at a time, plus a status field that both caller threads and the
 * netty event loop write. Each connect call builds a new one-thread event loop and pipeline, and
 * blocks only until the TCP connect ends; the handshake result comes later as a pipeline event.
 * Inbound text frames pass through FrameDecoder and PacketDecoder to PacketHandler, which gives
 * each packet to every registered listener; written Packets go back through PacketEncoder and
 * FrameEncoder. Events from any channel other than the current one are ignored, so a replaced or
 * closed socket cannot change the status.
 */
package com.mivaro.openplatform.push.socket.core;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.openplatform.push.socket.StatusEventDispatcher;
import com.mivaro.openplatform.push.socket.listener.PacketInListener;
import com.mivaro.openplatform.push.utils.PushLogger;
import com.mivaro.openplatform.push.utils.PushPrefs;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.MessageToMessageDecoder;
import io.netty.handler.codec.MessageToMessageEncoder;
import io.netty.handler.codec.http.DefaultHttpHeaders;
import io.netty.handler.codec.http.HttpClientCodec;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketClientHandshakerFactory;
import io.netty.handler.codec.http.websocketx.WebSocketClientProtocolHandler;
import io.netty.handler.codec.http.websocketx.WebSocketVersion;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

/**
 * The push socket: a netty WebSocket client to PushPrefs.getServerUrl. Each text frame carries
 * the JSON of one Packet (PacketEncoder / PacketDecoder). Status changes go out through
 * StatusEventDispatcher: ESTABLISHED after the handshake, IDLE when nothing moved for a while
 * (the service then sends a ping), CLOSED or EXCEPTION when the socket ends.
 */
public class NettyConnection {
    private static final String TAG = "NettyConnection";
    /** Seconds without reads or writes before IDLE is dispatched. */
    private static final int IDLE_SECONDS = 30;

    private final Gson gson = new Gson();
    /**
     * Copy-on-write, so listeners can be added or removed from any thread while the event loop
     * iterates them in channelRead0.
     */
    private final List<PacketInListener> packetListeners = new CopyOnWriteArrayList<PacketInListener>();
    /**
     * Volatile because both the caller's thread and the event loop thread set and read it.
     */
    private volatile Status status = Status.INITIALIZED;
    private EventLoopGroup group;
    /**
     * Set in initChannel, and compared by identity in PacketHandler to tell the current socket
     * from an old one.
     */
    private volatile Channel channel;

    public void connect(Context context) {
        // The check and the switch to CONNECTING happen under one lock, so when two calls race
        // only one goes on and the other returns at once.
        synchronized (this) {
            if (isConnected() || isConnecting()) {
                return;
            }
            setStatus(Status.CONNECTING, true);
        }
        try {
            URI uri = new URI(PushPrefs.getServerUrl(context));
            int port = uri.getPort() == -1 ? 80 : uri.getPort();
            final WebSocketClientProtocolHandler wsHandler = new WebSocketClientProtocolHandler(
                    WebSocketClientHandshakerFactory.newHandshaker(uri, WebSocketVersion.V13, null, false,
                            new DefaultHttpHeaders()));
            final EventLoopGroup loop = new NioEventLoopGroup(1);
            group = loop;
            Bootstrap bootstrap = new Bootstrap().group(loop).channel(NioSocketChannel.class)
                    .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10000)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) {
                            channel = ch;
                            // Inbound order is the HTTP codec, aggregation of up to 65536 bytes,
                            // handshake and frame handling, an all-idle timer of IDLE_SECONDS,
                            // then text frame to bytes to Packet; outbound handlers run in
                            // reverse, so a written Packet becomes bytes and then a text frame.
                            ch.pipeline().addLast(new HttpClientCodec(), new HttpObjectAggregator(65536), wsHandler,
                                    new IdleStateHandler(0, 0, IDLE_SECONDS), new FrameDecoder(), new FrameEncoder(),
                                    new PacketDecoder(gson), new PacketEncoder(gson), new PacketHandler());
                        }
                    });
            // sync rethrows a failed connect, including the 10000 ms timeout, so the failure lands
            // in the catch below.
            bootstrap.connect(uri.getHost(), port).sync();
        } catch (Exception e) {
            PushLogger.logError(TAG, "_fun#connect:" + e);
            // close resets the fields and sets CLOSED without dispatching, so listeners see only
            // the EXCEPTION that follows.
            close();
            setStatus(Status.EXCEPTION, true);
        }
    }

    /** Closes the socket without dispatching; the caller decides what status follows. */
    public void close() {
        // The fields are cleared before ch.close, so the channelInactive that the close causes
        // finds a different channel and dispatches nothing.
        Channel ch = channel;
        EventLoopGroup loop = group;
        channel = null;
        group = null;
        status = Status.CLOSED;
        if (ch != null) {
            ch.close();
        }
        if (loop != null) {
            loop.shutdownGracefully();
        }
    }

    public boolean isConnected() {
        Channel ch = channel;
        // An active channel that is still handshaking does not count as connected; only
        // ESTABLISHED or IDLE do.
        return ch != null && ch.isActive() && (status == Status.ESTABLISHED || status == Status.IDLE);
    }

    public boolean isConnecting() {
        return status == Status.CONNECTING;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status, boolean isNotify) {
        this.status = status;
        if (isNotify) {
            StatusEventDispatcher.getInstance().dispatch(status);
        }
    }

    public void send(Packet<?> packet) {
        write(packet);
    }

    public void sendPingWebSocketFrame() {
        write(new PingWebSocketFrame());
    }

    public void sendCloseWebSocketFrame() {
        write(new CloseWebSocketFrame());
    }

    public void addPacketListener(PacketInListener listener) {
        // Null and already registered listeners are ignored, so each listener gets every packet
        // once.
        if (listener != null && !packetListeners.contains(listener)) {
            packetListeners.add(listener);
        }
    }

    public void removePacketListener(PacketInListener listener) {
        packetListeners.remove(listener);
    }

    private void write(Object msg) {
        Channel ch = channel;
        // Writes made while the socket is down are only logged, not queued.
        if (ch != null && ch.isActive()) {
            ch.writeAndFlush(msg);
        } else {
            PushLogger.logDebug(TAG, "_fun#write:socket not open, dropped " + msg);
        }
    }

    /** Text frame -> its bytes, for PacketDecoder. */
    private static final class FrameDecoder extends MessageToMessageDecoder<TextWebSocketFrame> {
        @Override
        protected void decode(ChannelHandlerContext ctx, TextWebSocketFrame frame, List<Object> out) {
            // retain is needed because the decoder releases the frame after decode returns, and
            // this content buffer belongs to that frame.
            out.add(frame.content().retain());
        }
    }

    /** Bytes from PacketEncoder -> one text frame. */
    private static final class FrameEncoder extends MessageToMessageEncoder<ByteBuf> {
        @Override
        protected void encode(ChannelHandlerContext ctx, ByteBuf buf, List<Object> out) {
            // retain keeps the buffer alive after the encoder releases its input, because the new
            // frame now owns it.
            out.add(new TextWebSocketFrame(buf.retain()));
        }
    }

    private final class PacketHandler extends SimpleChannelInboundHandler<Packet<Map<String, ?>>> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, Packet<Map<String, ?>> packet) {
            // Runs on the event loop thread, so the socket reads nothing more until every listener
            // has returned.
            for (PacketInListener listener : packetListeners) {
                listener.onPacket(packet);
            }
        }

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            if (ctx.channel() != channel) {
                return;
            }
            if (evt == WebSocketClientProtocolHandler.ClientHandshakeStateEvent.HANDSHAKE_COMPLETE) {
                setStatus(Status.ESTABLISHED, true);
            } else if (evt instanceof IdleStateEvent) {
                // Dispatched again for each all-idle event while no reads or writes happen.
                setStatus(Status.IDLE, true);
            } else {
                super.userEventTriggered(ctx, evt);
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            // Only the current socket reports; one closed through close() stays silent.
            if (ctx.channel() == channel) {
                setStatus(Status.CLOSED, true);
            }
            super.channelInactive(ctx);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            PushLogger.logError(TAG, "_fun#exceptionCaught:" + cause);
            // Clearing the field first makes the channelInactive caused by ctx.close skip its
            // CLOSED dispatch, so EXCEPTION is the last status sent.
            if (ctx.channel() == channel) {
                channel = null;
                setStatus(Status.EXCEPTION, true);
            }
            ctx.close();
        }
    }
}
