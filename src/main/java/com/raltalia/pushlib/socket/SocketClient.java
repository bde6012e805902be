/*
 * Static facade over one process-wide NettyClientBootstrap, which the handler also uses to
 * reconnect and send acks. create() must run first; until then the stored bootstrap is null and
 * start, close and isOpen throw NullPointerException.
 */
package com.raltalia.pushlib.socket;

import android.util.Log;

import com.raltalia.pushlib.socket.model.MayiMessage;

import io.netty.buffer.ByteBuf;

public class SocketClient {
    private static NettyClientBootstrap bootstrap;
    public static NettyClientBootstrap getBootstrap() {
        return bootstrap;
    }

    public static void setBootstrap(NettyClientBootstrap bootstrap) {
        SocketClient.bootstrap = bootstrap;
    }

    public static void create(){
        NettyClientBootstrap bootstrap = new NettyClientBootstrap();
        setBootstrap(bootstrap);
    }

    public static void start(){
        try {
            NettyClientBootstrap bootstrap = getBootstrap();
            // Only InterruptedException is caught; runtime errors such as a bad stored port reach
            // the caller.
            bootstrap.startNetty();
            setBootstrap(bootstrap);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void close(){
        NettyClientBootstrap bootstrap = getBootstrap();
        bootstrap.closeChannel();
        setBootstrap(bootstrap);
    }

    public static boolean isOpen(){
        NettyClientBootstrap bootstrap = getBootstrap();
        return bootstrap.isOpen();
    }

    public synchronized static void sendMessage(MayiMessage message){
        try {
            Log.i("send","sendMessage..."+message.toString());
            int length = message.getLength();
            short type = message.getType();
            short version = message.getVersion();
            int cbc = message.getCbc();
            byte[] body = message.getContent();
            // Builds the frame by hand in MayiEncoder's layout, sized at four bytes per length
            // unit plus the 12-byte header; before a first successful connect socketChannel is
            // null, and the exception is caught and printed.
            ByteBuf byteBuf = bootstrap.socketChannel.alloc().buffer(length * 4 + 12);
            byteBuf.writeInt(length);
            byteBuf.writeShort(type);
            byteBuf.writeShort(version);
            byteBuf.writeInt(cbc);
            byteBuf.writeBytes(body);
            bootstrap.socketChannel.writeAndFlush(byteBuf);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

}
