/*
 * Splits the inbound byte stream into MayiMessage frames: a 12-byte header holding a 4-byte body
 * length, 2-byte type, 2-byte version and 4-byte check value, then exactly that many body bytes.
 * Each call reads from the marked reader index and rewinds when a frame is incomplete, so the base
 * decoder calls again once more bytes arrive.
 */
package com.raltalia.pushlib.socket;

import com.raltalia.pushlib.socket.model.MayiMessage;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

public class MayiDecoder extends ByteToMessageDecoder {

    private static final int HEADER_SIZE = 12;

    /**
     * Overwritten by every header read; nothing here carries over between decode calls.
     */
    private int length;
    private short type;
    private short version;
    private int cbc;
    private byte[] body;

    @Override
    protected void decode(ChannelHandlerContext channelHandlerContext, ByteBuf byteBuf, List<Object> list) throws Exception {
        try {
            // 标记一下当前的readIndex的位置
            byteBuf.markReaderIndex();
            // 判读包头长度
            if (!byteBuf.isReadable()) {// 不可读，结束
                byteBuf.resetReaderIndex();
                return;
            }
            // 可读字节不足包头长度，等待更多数据
            if (byteBuf.readableBytes() < HEADER_SIZE) {
                // 回到包头的位置
                byteBuf.resetReaderIndex();
                return;
            }
            // 读取包头：消息体长度、类型、版本、校验
            length = byteBuf.readInt();
            type = byteBuf.readShort();
            version = byteBuf.readShort();
            cbc = byteBuf.readInt();

            if (length < 0) {
                // 消息体长度非法，丢弃数据并断开连接
                byteBuf.skipBytes(byteBuf.readableBytes());
                channelHandlerContext.close();
                return;
            }

            int nBodyCount = byteBuf.readableBytes();
            // Example: a header length of 20 with 25 bytes left reads the body and leaves 5 for
            // the next frame; with 15 left the header is rewound too.
            if (nBodyCount < length) {
                // 读到的消息体长度如果小于传送过来的消息长度
                byteBuf.resetReaderIndex();
                return;
            }
            // 构造心跳或者聊天消息
            body = new byte[length];
            byteBuf.readBytes(body);
            MayiMessage message = new MayiMessage(length,type,version,cbc,body);
            list.add(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
