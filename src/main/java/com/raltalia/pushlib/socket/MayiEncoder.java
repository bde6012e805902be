/*
 * Writes a MayiMessage in the header-then-body layout that MayiDecoder reads.
 */
package com.raltalia.pushlib.socket;

import com.raltalia.pushlib.socket.model.MayiMessage;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public class MayiEncoder extends MessageToByteEncoder<MayiMessage> {

    @Override
    protected void encode(ChannelHandlerContext channelHandlerContext, MayiMessage mayiMessage, ByteBuf byteBuf) throws Exception {
        // The header length comes from getLength(), not from the content array, so both must agree
        // for the peer to frame the body.
        byteBuf.writeInt(mayiMessage.getLength());
        byteBuf.writeShort(mayiMessage.getType());
        byteBuf.writeShort(mayiMessage.getVersion());
        byteBuf.writeInt(mayiMessage.getCbc());
        byte[] bodyBytes = mayiMessage.getContent();
        byteBuf.writeBytes(bodyBytes);
    }
}
