package com.hyphenate;

/**
 * Stand-in for the HuanXin (EaseMob) IM SDK's operation callback (outside code with native parts;
 * the served aar lacks the call API that the app uses).
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
