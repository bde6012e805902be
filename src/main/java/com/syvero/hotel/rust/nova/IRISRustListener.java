package com.syvero.hotel.rust.nova;

/**
 * Told by the native IM core (through IRISRustManager) of chat messages: received, lost, acknowledged
 * by the server, the operation, writing and read notices and pushes of the server, the login's
 * outcome, alarms (heartbeat lost) and the core's log.
 */
public interface IRISRustListener {
    void onMessageReceived(String msg);

    void onMessageSendFail(String msg);

    void onMessageAckReceived(String msgId, String msg);

    void onOperationMessageReceived(String msg);

    void onWritingMessageReceived(String msg);

    void onReadedMessageReceived(String msg);

    void onIRISAlarm(int isHeartBeatConnect, String msg);

    void onIRISLog(int level, String msg);

    void onLoginCallback(int status);

    void onPushMessageReceived(String msg);
}
