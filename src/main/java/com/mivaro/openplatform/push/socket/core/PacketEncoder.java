/*
 * Serializes each outbound Packet to JSON with the shared Gson instance and writes the UTF-8 bytes
 * into the outgoing buffer, with nothing added around them. A null packet throws; any failure
 * during serialization or writing is only logged and is not rethrown.
 */
package com.mivaro.openplatform.push.socket.core;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.openplatform.push.utils.PushLogger;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * Packet encoder
 * 
 */
public class PacketEncoder extends MessageToByteEncoder<Packet<?>> {

    private static final String TAG = "PacketMessage";

    private Gson gson = null;

    public PacketEncoder(Gson gson) {
        this.gson = gson;
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, Packet<?> packet, ByteBuf out) throws Exception {
        if (packet == null) {
            PushLogger.logError(TAG, "Encode packet is null!");
            throw new NullPointerException("The packet can't be null.");
        }

        try {
            // Declaring the payload as Object makes Gson serialize it by its runtime class,
            // whatever the packet's type argument.
            String packetJson = gson.toJson(packet, new TypeToken<Packet<Object>>() {
            }.getType());

            PushLogger.logDebug(TAG, "Encode message : " + packetJson);

            out.writeBytes(packetJson.getBytes("UTF-8"));
        } catch (Exception e) {
            PushLogger.logError(TAG, "_fun#encode:" + e);
        }
    }

}
