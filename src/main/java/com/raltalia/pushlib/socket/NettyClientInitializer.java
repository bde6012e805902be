package com.raltalia.pushlib.socket;

import java.util.concurrent.TimeUnit;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

/**
 * Pipeline of the push socket: a writer-idle check that makes NettyClientHandler send its
 * heartbeat, the frame decoder and encoder, and the handler itself.
 */
public class NettyClientInitializer extends ChannelInitializer<SocketChannel> {

    /** Seconds without a write before the handler is asked for a heartbeat. */
    static final int WRITER_IDLE_SECONDS = 30;

    @Override
    protected void initChannel(SocketChannel channel) throws Exception {
        ChannelPipeline pipeline = channel.pipeline();
        pipeline.addLast("idle", new IdleStateHandler(0, WRITER_IDLE_SECONDS, 0, TimeUnit.SECONDS));
        pipeline.addLast("decoder", new MayiDecoder());
        pipeline.addLast("encoder", new MayiEncoder());
        pipeline.addLast("handler", new NettyClientHandler());
    }
}
