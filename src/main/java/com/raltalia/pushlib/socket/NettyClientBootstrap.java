/*
 * Opens and keeps the client's long-lived TCP connection. startNetty connects only when there is
 * no open channel. start reads host and port from shared preferences, lazily builds one event loop
 * group and one Bootstrap shared through static fields, then blocks until the attempt finishes.
 * The connected channel lands in socketChannel for sending and closing, and a failure posts a
 * Handler message that triggers a host lookup.
 */
package com.raltalia.pushlib.socket;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.raltalia.common.BaseApplication;
import com.raltalia.common.utils.SharedPreferencesUtil;
import com.raltalia.pushlib.socket.utils.SocketHostUtils;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.util.concurrent.DefaultEventExecutorGroup;
import io.netty.util.concurrent.EventExecutorGroup;

import java.net.InetSocketAddress;

public class NettyClientBootstrap {

    private static final EventExecutorGroup group = new DefaultEventExecutorGroup(20);
    private static EventLoopGroup eventLoopGroup = null;
    private static Bootstrap bootstrap = null;
    private static ChannelFuture future = null;
    public SocketChannel socketChannel;
    private int port = 0; // socket port
    private String host = ""; // ip address


    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread creating this
     * object; any message triggers the lookup.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            SocketHostUtils.getInstance().getSocketHost();
        }
    };

    public void startNetty() throws InterruptedException {
        if(socketChannel != null && socketChannel.isOpen()){
            System.out.println("已经连接");
        }else{
            System.out.println("长链接开始");
            Boolean connResult =  start();
            if(connResult){
                // Sends an empty String through the pipeline; how it is serialized depends on the
                // handlers NettyClientInitializer installs.
                socketChannel.writeAndFlush("");
                System.out.println("长链接成功");
            }else{
                System.out.println("长链接失败...");
            }
        }
    }

    private synchronized Boolean start() throws InterruptedException {
        // Stored values win only when non-empty; otherwise the previous host and port stay, which
        // start out as empty and 0.
        if(!TextUtils.isEmpty(SharedPreferencesUtil.getString(BaseApplication.getContext(), "hostAddr"))){ // 判断是否有新地址的存在
            host = SharedPreferencesUtil.getString(BaseApplication.getContext(),"hostAddr");
        }
        if(!TextUtils.isEmpty(SharedPreferencesUtil.getString(BaseApplication.getContext(), "hostPort"))){ // 判断是否有新端口号的存在
            // A value like " 8080 " becomes 8080; non-numeric text throws NumberFormatException
            // outside the try, so it goes out to the caller.
            port = Integer.parseInt(SharedPreferencesUtil.getString(BaseApplication.getContext(), "hostPort").trim());
        }
        // 建立的新连接
        if (eventLoopGroup == null) {
            eventLoopGroup = new NioEventLoopGroup();
        }
        // Built once per process, so its remoteAddress and handler keep their first values; the
        // connect below passes the current host and port itself.
        if (bootstrap == null) {
            bootstrap = new Bootstrap();
            bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 2000); // 连接超时配置
            bootstrap.channel(NioSocketChannel.class); // 数据交换通道
            bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
            bootstrap.group(eventLoopGroup);
            bootstrap.remoteAddress(host,port);
            bootstrap.handler(new NettyClientInitializer());
        }
        Boolean connResult = false;
        try {
            // sync() blocks for up to the 2000 ms timeout and rethrows a failure's cause, so
            // failures usually reach the catch; both failure paths return false and request a new
            // host.
            future = bootstrap.connect(new InetSocketAddress(host,port))
                    .sync();
            if(future.isSuccess()){
                socketChannel = (SocketChannel) future.channel();
                System.out.println("connect server  成功---------");
                connResult = true;
            }else{
                System.out.println("connect server  失败---------");
                connResult = false;
                handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            System.out.println("无法连接----------------");
            connResult = false;
            handler.sendEmptyMessage(0);
            e.printStackTrace();
        }

        return connResult;
    }



    //断开连接
    public void closeChannel() {
        if (socketChannel != null){
            socketChannel.close();
        }

    }

    public boolean isOpen(){
        boolean isOpen = false;
        if (socketChannel != null){
            System.out.println(socketChannel.isOpen());
            isOpen = socketChannel.isOpen();
        }
        return isOpen;
    }

}
