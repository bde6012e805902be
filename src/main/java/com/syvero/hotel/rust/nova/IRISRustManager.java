/*
 * Connects Java code to the native library rust_im_core. Static native methods send login,
 * network, app-state and chat actions down to the native core, and the native side calls the
 * static callback methods back up with message strings, status codes, raw frames and log lines.
 * Each callback first checks $flashChange; when it is set, the call and its arguments go to it and
 * nothing else in that method runs. Otherwise the callback logs, and most callbacks then forward
 * to the one listener stored by setIRISListener. An event is dropped after logging when no
 * listener is set.
 */
package com.syvero.hotel.rust.nova;

import android.util.Log;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.novasdk.model.IMMessage;

import codec.MessageDecoder;

/** Bridge to the native IM core: declares its native calls and forwards its callbacks to the registered listener. */
public class IRISRustManager {
  public static final long serialVersionUID = 4381079429883178398L;
  /**
   * Every method reads this volatile field once into a local. The null check and the dispatch
   * therefore use the same instance even if the field is reassigned between them.
   */
  public static transient volatile FlashChange $flashChange;

  static {
    // Loading in the static initializer means the library is present before any native method here
    // can run. If loading fails, the class fails to initialize.
    System.loadLibrary("rust_im_core");
  }

  private static String TAG = IRISRustManager.class.getSimpleName();
  /**
   * Single static listener shared by all callbacks. A later registration replaces the earlier one
   * for every caller, and null means events are only logged.
   */
  private static IRISRustListener irisListener;

  /**
   * Passing null stops forwarding without affecting logging.
   */
  public static void setIRISListener(IRISRustListener listener) {
    FlashChange change = $flashChange;
    if (change != null) {
      // The string names the method and its JVM descriptor; the listener follows it as the
      // dispatched argument.
      change._access$dispatch("setIRISListener.(Lcom/syvero/hotel/rust/nova/IRISRustListener;)V", listener);
      return;
    }
    irisListener = listener;
  }

  /**
   * Returns nothing, so any outcome of the attempt can only reach Java through the callback
   * methods below, such as callbackLogin.
   */
  public native static void login(String appVersion, int appSubEnv, String userToken, String deviceId, String uid);

  public native static void checkLoginStatus();

  public native static void logout();

  public native static void setNetworkEnv(String wifiName);

  public native static void networkNotReachable();

  public native static void setAppStatus(int appStatus);

  public native static String gainNid();

  public native static void setUserType(int userType);

  /**
   * Unlike the other send calls, this one hands a String back from the native core to the caller.
   */
  public native static String sendChatMessage(String msg, String senderId);

  public native static void sendWritingMessage(String channelId);

  public native static void sendReadMessage(String msgId, String channelId);

  // app层通过callback监听Rust消息
  public static void callbackRecieveMessage(String msg) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("callbackRecieveMessage.(Ljava/lang/String;)V", msg);
      return;
    }
    Log.i(TAG, "*********** 收到普通消息 50001  msg=" + msg);
    if (irisListener != null) {
      // The raw message string is passed on unparsed; the listener is responsible for decoding it.
      irisListener.onMessageReceived(msg);
    }
  }

  public static void callbackMessageLost(String msg) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("callbackMessageLost.(Ljava/lang/String;)V", msg);
      return;
    }
    Log.i(TAG, "***********消息发送失败的回调 msg=" + msg);
    if (irisListener != null) {
      irisListener.onMessageSendFail(msg);
    }
  }

  public static void callbackMessageBeReceived(String msgId, String msg) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("callbackMessageBeReceived.(Ljava/lang/String;Ljava/lang/String;)V", msgId, msg);
      return;
    }
    // This callback is the only one here that delivers two values: the message id as well as the
    // message.
    Log.i(TAG, "***********消息已被服务端收到的回调,即发送成功31001 msg=" + msg + "msgId=" + msgId);
    if (irisListener != null) {
      irisListener.onMessageAckReceived(msgId, msg);
    }
  }

  public static void callbackServerPushOperation(String msg) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("callbackServerPushOperation.(Ljava/lang/String;)V", msg);
      return;
    }
    Log.i(TAG, "***********服务端推送操作通知50011 msg=" + msg);
    if (irisListener != null) {
      irisListener.onOperationMessageReceived(msg);
    }
  }

  public static void callbackServerPushWriting(String msg) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("callbackServerPushWriting.(Ljava/lang/String;)V", msg);
      return;
    }
    Log.i(TAG, "***********服务端推送输入状态50002 msg=" + msg);
    if (irisListener != null) {
      irisListener.onWritingMessageReceived(msg);
    }
  }

  public static void callbackServerPushRead(String msg) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("callbackServerPushRead.(Ljava/lang/String;)V", msg);
      return;
    }
    Log.i(TAG, "***********服务端推送已读状态50003 msg=" + msg);
    if (irisListener != null) {
      irisListener.onReadedMessageReceived(msg);
    }
  }

  public static void novaChangeStatus(int oldNovaStatus, int newNovaStatus) {
    FlashChange change = $flashChange;
    if (change != null) {
      // The int arguments are boxed because the dispatch takes Object arguments.
      change._access$dispatch("novaChangeStatus.(II)V", new Integer(oldNovaStatus), new Integer(newNovaStatus));
      return;
    }
    // Status changes are only logged; the listener is not told about them.
    Log.i(TAG, "***********novaChangeStatus oldNovaStatus = " + oldNovaStatus + ",newNovaStatus = " + newNovaStatus);
  }

  public static void novaReceiveData(byte[] bytes, String appname, int protocol, int requestId) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("novaReceiveData.([BLjava/lang/String;II)V", bytes, appname, new Integer(protocol),
          new Integer(requestId));
      return;
    }
    // bytes.length is read before decoding, so bytes must not be null when the native side calls
    // this.
    Log.i(TAG, "***********novaReceiveData appName = " + appname + ", length = " + bytes.length);
    // The frame is decoded into an IMMessage, and only its header's protocol and request_id are
    // logged. The decoded message is not passed to the listener.
    IMMessage immessage = MessageDecoder.decode(bytes, IMMessage.class);
    Log.i(TAG, " reveive message. protocol=" + immessage.header.protocol + ", request_id=" + immessage.header.request_id);
  }

  public static void novaAlarm(int isHeartBeatConnect, String msg) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("novaAlarm.(ILjava/lang/String;)V", new Integer(isHeartBeatConnect), msg);
      return;
    }
    Log.i(TAG, "***********novaAlarm msg=" + msg);
    if (irisListener != null) {
      // isHeartBeatConnect is passed through as the raw int, not turned into a boolean.
      irisListener.onIRISAlarm(isHeartBeatConnect, msg);
    }
  }

  public static void novaLog(int level, String log) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("novaLog.(ILjava/lang/String;)V", new Integer(level), log);
      return;
    }
    // Every native log line goes to logcat at info level whatever its level. The listener still
    // receives the original level.
    Log.i(TAG, "*********** log=" + log);
    if (irisListener != null) {
      irisListener.onIRISLog(level, log);
    }
  }

  public static void callbackLogin(int code) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("callbackLogin.(I)V", new Integer(code));
      return;
    }
    Log.i(TAG, "*********** callbackLogin code=" + code);
    if (irisListener != null) {
      // The code reaches the listener unchanged. Example: a native call with 0 becomes
      // onLoginCallback(0).
      irisListener.onLoginCallback(code);
    }
  }

  public static void callbackRecievePushMessage(String msg) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("callbackRecievePushMessage.(Ljava/lang/String;)V", msg);
      return;
    }
    Log.i(TAG, "*********** 收到push消息 msg=" + msg);
    if (irisListener != null) {
      irisListener.onPushMessageReceived(msg);
    }
  }
}
