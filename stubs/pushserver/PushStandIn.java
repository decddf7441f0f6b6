// Stand-in for the push server (the order push WebSocket and the push platform's HTTP collector),
// written from the app's own packet code (Packet / Header / MsgBody, biz codes 0001-0004).
package pushserver;

import com.google.gson.Gson;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolHandler;

/**
 * One port on 127.0.0.1 serving:
 * <ul>
 * <li>ws://host/websocket - the order push socket. A login packet (type "1", biz "0001") is
 * answered with type "2", biz "0001", errorCode ""; a heartbeat (biz "0004") with type "2", biz
 * "0004"; pings with pongs (netty). {@link #pushOrder} sends type "2", biz "0002" with a new
 * msgId, isAck "1" and the JSON msg {noticeType, orderCode}; acks (type "1", biz "0003") are
 * recorded.</li>
 * <li>any other HTTP POST (the push platform's /device/startup.do, /device/pushSwitch.do,
 * /device/collect.do, /yunxin-upns/client/startup.do) - recorded and answered
 * {"code":0,"result":"success","data":"{\"suningToken\":\"...\"}"}.</li>
 * </ul>
 * The app finds it through the stand-in setting (see {@link #startBesideBackend}).
 * Run alone: {@code java pushserver.PushStandIn [port]} prints the port it listens on (give the
 * back-end stand-in's port + 1).
 */
public class PushStandIn {
    private final Gson gson = new Gson();
    private final AtomicInteger msgSeq = new AtomicInteger();
    private final List<Channel> loggedIn = new CopyOnWriteArrayList<>();
    /** Heads of the login packets received. */
    public final List<Map<String, Object>> logins = new CopyOnWriteArrayList<>();
    /** msgIds the app acknowledged. */
    public final List<String> acks = new CopyOnWriteArrayList<>();
    /** "path body" of every HTTP request received. */
    public final List<String> httpRequests = new CopyOnWriteArrayList<>();
    /** The stand-in setting: host:port of the back-end stand-in; push listens on the next port. */
    public static final String SETTING = "snaround.stub.backend";
    private EventLoopGroup group;
    private int port;
    private boolean ownsSetting;

    public PushStandIn start(int wantedPort) throws InterruptedException {
        group = new NioEventLoopGroup(1);
        Channel server = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new HttpServerCodec(), new HttpObjectAggregator(65536),
                                new HttpHandler(), new WebSocketServerProtocolHandler("/websocket"),
                                new FrameHandler());
                    }
                }).bind("127.0.0.1", wantedPort).sync().channel();
        port = ((InetSocketAddress) server.localAddress()).getPort();
        return this;
    }

    /**
     * Starts beside the back-end stand-in named by the stand-in setting (system property
     * "snaround.stub.backend", host:port): on the port after the back-end's, where the app looks
     * for push and collector. Without the setting, starts on a free port and sets the setting to
     * the port before it; {@link #stop} then clears it again.
     */
    public static PushStandIn startBesideBackend() throws InterruptedException {
        String backend = System.getProperty(SETTING);
        if (backend != null) {
            return new PushStandIn().start(Integer.parseInt(backend.substring(backend.lastIndexOf(':') + 1)) + 1);
        }
        PushStandIn server = new PushStandIn().start(0);
        System.setProperty(SETTING, "127.0.0.1:" + (server.port - 1));
        server.ownsSetting = true;
        return server;
    }

    public int port() {
        return port;
    }

    public void stop() {
        if (ownsSetting) {
            System.clearProperty(SETTING);
        }
        if (group != null) {
            group.shutdownGracefully().syncUninterruptibly();
        }
    }

    /** Number of sockets open and logged in now. */
    public int connectedCount() {
        int n = 0;
        for (Channel ch : loggedIn) {
            if (ch.isActive()) {
                n++;
            }
        }
        return n;
    }

    /** Sends an order message to every logged-in socket; returns its msgId. */
    public String pushOrder(String noticeType, String orderCode) {
        String msgId = "m" + System.currentTimeMillis() + "-" + msgSeq.incrementAndGet();
        Map<String, Object> msg = new HashMap<>();
        msg.put("noticeType", noticeType);
        msg.put("orderCode", orderCode);
        Map<String, Object> body = new HashMap<>();
        body.put("msgId", msgId);
        body.put("isAck", "1");
        body.put("msg", gson.toJson(msg));
        body.put("time", String.valueOf(System.currentTimeMillis()));
        String json = packet("2", "0002", body);
        for (Channel ch : loggedIn) {
            if (ch.isActive()) {
                ch.writeAndFlush(new TextWebSocketFrame(json));
            }
        }
        return msgId;
    }

    private String packet(String type, String biz, Map<String, Object> body) {
        Map<String, Object> head = new HashMap<>();
        head.put("type", type);
        head.put("biz", biz);
        head.put("errorCode", "");
        head.put("custNo", "stand-in-cust");
        head.put("date", String.valueOf(System.currentTimeMillis()));
        Map<String, Object> packet = new HashMap<>();
        packet.put("head", head);
        packet.put("body", body);
        return gson.toJson(packet);
    }

    /** HTTP requests that are not the WebSocket upgrade. */
    private final class HttpHandler extends SimpleChannelInboundHandler<FullHttpRequest> {
        HttpHandler() {
            super(false);
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest req) {
            if (req.uri().startsWith("/websocket")) {
                ctx.fireChannelRead(req);
                return;
            }
            httpRequests.add(req.uri() + " " + req.content().toString(StandardCharsets.UTF_8));
            req.release();
            byte[] reply = "{\"code\":0,\"result\":\"success\",\"data\":\"{\\\"suningToken\\\":\\\"st-stand-in\\\"}\"}"
                    .getBytes(StandardCharsets.UTF_8);
            FullHttpResponse res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK,
                    Unpooled.wrappedBuffer(reply));
            res.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/json;charset=UTF-8");
            res.headers().set(HttpHeaderNames.CONTENT_LENGTH, reply.length);
            ctx.writeAndFlush(res);
        }
    }

    private final class FrameHandler extends SimpleChannelInboundHandler<TextWebSocketFrame> {
        @Override
        @SuppressWarnings("unchecked")
        protected void channelRead0(ChannelHandlerContext ctx, TextWebSocketFrame frame) {
            Map<String, Object> packet = gson.fromJson(frame.text(), Map.class);
            Map<String, Object> head = (Map<String, Object>) packet.get("head");
            Map<String, Object> body = (Map<String, Object>) packet.get("body");
            if (head == null || !"1".equals(head.get("type"))) {
                return;
            }
            Object biz = head.get("biz");
            if ("0001".equals(biz)) {
                logins.add(head);
                loggedIn.add(ctx.channel());
                ctx.writeAndFlush(new TextWebSocketFrame(packet("2", "0001", new HashMap<String, Object>())));
            } else if ("0003".equals(biz) && body != null) {
                acks.add(String.valueOf(body.get("msgId")));
            } else if ("0004".equals(biz)) {
                ctx.writeAndFlush(new TextWebSocketFrame(packet("2", "0004", new HashMap<String, Object>())));
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            loggedIn.remove(ctx.channel());
            super.channelInactive(ctx);
        }
    }

    public static void main(String[] args) throws Exception {
        PushStandIn server = new PushStandIn().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.port());
        List<Object> forever = new ArrayList<>();
        synchronized (forever) {
            forever.wait();
        }
    }
}
