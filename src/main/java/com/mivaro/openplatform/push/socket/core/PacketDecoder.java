/*
 * Turns inbound bytes into Packet objects for the next handler in the Netty pipeline. Each call
 * reads every readable byte as one UTF-8 JSON text, and the shared Gson instance maps it onto
 * Packet. The bytes present at one call must therefore form exactly one JSON document, and an
 * empty buffer adds nothing.
 */
package com.mivaro.openplatform.push.socket.core;

import com.google.gson.Gson;
import com.mivaro.openplatform.push.utils.PushLogger;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

/**
 * Packet decoder
 * 
 */
public class PacketDecoder extends ByteToMessageDecoder {

    private static final String TAG = "PacketMessage";

    private Gson gson = null;

    public PacketDecoder(Gson gson) {
        this.gson = gson;
    }

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf buf, List<Object> out)
            throws Exception {
        if (buf == null) {
            PushLogger.logError(TAG, "Decode buffer is null!");
            throw new NullPointerException("The ByteBuf can't be null.");
        }
        final byte[] bytes = new byte[buf.readableBytes()];
        if (bytes.length > 0) {
            buf.readBytes(bytes);
            String content = new String(bytes, "UTF-8");

            PushLogger.logDebug(TAG, "Decode message : " + content);
            // The raw Packet class gives Gson no payload type, so JSON objects inside come back as
            // Gson's generic map and list types.
            @SuppressWarnings("rawtypes")
            Packet packet = gson.fromJson(content, Packet.class);
            out.add(packet);
        }
    }
}
