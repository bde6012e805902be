/*
 * Drives the push connection's lifecycle. On connect it sends a login frame with a device token,
 * and on writer-idle events it sends a heartbeat at most once a minute. On disconnect, while the
 * application's isConnectSocket flag is set, it sleeps for a delay that grows with the disconnect
 * count, then reconnects through SocketClient's shared bootstrap. Each inbound MayiMessage is
 * acknowledged with code 0 and its msg_id via SocketClient.sendMessage, then passed on as an
 * EventBus IMPush event or to an intent service.
 */
package com.raltalia.pushlib.socket;

import android.util.Log;

import com.raltalia.common.BaseApplication;
import com.raltalia.common.utils.DeviceUuidFactory;
import com.raltalia.pushlib.eventbus.IMPush;
import com.raltalia.pushlib.socket.model.MayiMessage;
import com.raltalia.pushlib.utils.Constants;
import com.raltalia.pushlib.utils.IntentUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.UUID;

@NBSInstrumented
public class NettyClientHandler extends SimpleChannelInboundHandler<Object> {

    /**
     * Static, so it counts disconnects across all handler instances; nothing here resets it, so
     * from the fourth disconnect on every delay uses the 180–240 s band.
     */
    private static int connectCount = 0;
    public static final int MIN_CLICK_DELAY_TIME = 1000*60; // 60秒的间隔
    private long lastClickTime = 0;

    /**
     * 200 selects the IM path and its ack type; 101 is the ack type for every other frame.
     */
    private static final int IM_TYPE = 200;
    private static final int PUSH_TYPE = 101;

    //userEventTriggered设置心跳超时检测会用到
    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // Only WRITER_IDLE is acted on, and idle events come only from an idle-state handler in
        // the pipeline.
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent e = (IdleStateEvent) evt;
            switch (e.state()) {
                case WRITER_IDLE:
                    long currentTime = System.currentTimeMillis();
                    // Example: from lastClickTime 0 the first event sends; an event 30 s after a
                    // send is skipped, and one 61 s after a send sends again.
                    if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                        // 超过1分钟没有数据写，发送心跳保持连接。
                        lastClickTime = System.currentTimeMillis();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("msg_id","0");
                        String dataJson = !(jsonObject instanceof JSONObject)?jsonObject.toString():NBSJSONObjectInstrumentation.toString(jsonObject);
                        // Header length is the char count; for this all-ASCII body it equals the
                        // byte count that getBytes() writes.
                        int leng = dataJson.length();
                        short type = 100;
                        short version = 1;
                        int cbc = 0;
                        // Room for four bytes per character plus the 12-byte header; as a raw
                        // ByteBuf it passes a MessageToByteEncoder<MayiMessage> untouched.
                        ByteBuf encoded = ctx.alloc().buffer(4 * dataJson.length() + 12);
                        encoded.writeInt(leng);
                        encoded.writeShort(type);
                        encoded.writeShort(version);
                        encoded.writeInt(cbc);
                        encoded.writeBytes(dataJson.getBytes());
                        ctx.writeAndFlush(encoded);
                        System.out.println("send ping to server----------");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //建立连接时发送一条消息
    @Override
    public void channelActive(final ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msg_id","0");
            Log.i("token_uniq",getUniqId());
            // The token is the device UUID, an underscore, then Constants.getUniqType(); the frame
            // header matches the heartbeat's: type 100, version 1, check value 0.
            jsonObject.put("token",getUniqId()+ "_" +Constants.getUniqType());
            String dataJson = !(jsonObject instanceof JSONObject)?jsonObject.toString():NBSJSONObjectInstrumentation.toString(jsonObject);
            int leng = dataJson.length();
            short type = 100;
            short version = 1;
            int cbc = 0;
            ByteBuf encoded = ctx.alloc().buffer(4 * dataJson.length() + 12);
            encoded.writeInt(leng);
            encoded.writeShort(type);
            encoded.writeShort(version);
            encoded.writeInt(cbc);
            encoded.writeBytes(dataJson.getBytes());
            ctx.writeAndFlush(encoded);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        // With the flag false, no reconnect is attempted.
        if(BaseApplication.getInstance().isConnectSocket){
            connectCount++;
            if(connectCount == 1){
                System.out.println("延时---------1~60s");
                // (int)(Math.random()*60) is 0–59, so this waits 0–59 s, e.g. 0.5 gives 30 000 ms;
                // later bands add 60, 120 or 180 s first, e.g. 60+30 = 90 s. The sleep holds the
                // thread delivering this event for the whole delay.
                Thread.sleep((int)(Math.random()*60)*1000);
            }else if(connectCount == 2){
                System.out.println("延时---------60~120s");
                Thread.sleep(((int)(60+Math.random()*60))*1000);
            }else if(connectCount == 3){
                System.out.println("延时---------120~180s");
                Thread.sleep(((int)(120+Math.random()*60))*1000);
            }else{
                System.out.println("延时---------180~240s");
                Thread.sleep(((int)(180+Math.random()*60))*1000);
            }

            System.out.println("重连了。---------");
            NettyClientBootstrap bootstrap = SocketClient.getBootstrap();
            bootstrap.startNetty();
        }else {
            System.out.println("断开连接");
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        super.exceptionCaught(ctx, cause);
        System.out.println("出现异常了。。。。。。。。。。。。。");
        cause.printStackTrace();
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        System.out.println("SimpleClientHandler.channelRead");
        try {
            // Any other input type throws ClassCastException, which the catch prints.
            MayiMessage mayiMessage = (MayiMessage) msg;
            int length = mayiMessage.getLength();
            short type = mayiMessage.getType();
            short version = mayiMessage.getVersion();
            int cbc = mayiMessage.getCbc();
            byte[] content = mayiMessage.getContent();
            String body = new String(content, "utf-8");
            System.out.println("receive from server----------"+ length+","+type+",,"+version+","+cbc+","+body);
            // Only 200 takes the IM path; every other type, not just 101, is handled as a push.
            if(type == IM_TYPE){
                EventBus.getDefault().post(new IMPush());

                // msg_id is read from the body's top level; a missing key gives an empty string,
                // which is still acknowledged.
                String msg_id = NBSJSONObjectInstrumentation.init(body).optString("msg_id");
                JSONObject jsonObjectSend = new JSONObject();
                jsonObjectSend.put("code",0);
                jsonObjectSend.put("msg_id",msg_id);
                String dataJsonSend = !(jsonObjectSend instanceof JSONObject)?jsonObjectSend.toString():NBSJSONObjectInstrumentation.toString(jsonObjectSend);
                byte[] content1 = dataJsonSend.getBytes();
                int lengSend = content1.length;
                // The ack goes out on SocketClient's stored channel, not on ctx, with the encoded
                // byte count as its length.
                MayiMessage mayiMessage1 = new MayiMessage(lengSend,(short)IM_TYPE,(short)1,0, content1);
                SocketClient.sendMessage(mayiMessage1);
            }else{
                // For pushes, msg_id sits inside "data"; without "data", opt returns null and the
                // next line's NullPointerException is caught, so neither the ack nor the intent is
                // sent.
                JSONObject jsonObject = (JSONObject) NBSJSONObjectInstrumentation.init(body).opt("data");

                String msg_id = jsonObject.optString("msg_id");
                JSONObject jsonObjectSend = new JSONObject();
                jsonObjectSend.put("code",0);
                jsonObjectSend.put("msg_id",msg_id);
                String dataJsonSend = !(jsonObjectSend instanceof JSONObject)?jsonObjectSend.toString():NBSJSONObjectInstrumentation.toString(jsonObjectSend);
                byte[] content1 = dataJsonSend.getBytes();
                int lengSend = content1.length;
                MayiMessage mayiMessage1 = new MayiMessage(lengSend,(short)PUSH_TYPE,(short)1,0, content1);
                SocketClient.sendMessage(mayiMessage1);

                System.out.println("receive from server----------"+(!(jsonObject instanceof JSONObject)?jsonObject.toString():NBSJSONObjectInstrumentation.toString(jsonObject)));
                // Only the data object, not the whole body, is handed to the intent service, after
                // the ack.
                IntentUtils.sendPushDataIntentService(BaseApplication.getContext(),(!(jsonObject instanceof JSONObject)?jsonObject.toString():NBSJSONObjectInstrumentation.toString(jsonObject)));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void channelRead0(ChannelHandlerContext channelHandlerContext, Object o) throws Exception {
        System.out.println("SimpleClientHandler.channelRead0");
        System.out.println("send to server----------"+o.toString());

    }

    private static String getUniqId(){
        DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(BaseApplication.getContext());
        UUID deviceUuid = deviceUuidFactory.getDeviceUuid();
        return deviceUuid.toString();
    }

}
