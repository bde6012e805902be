package com.raltalia.android.shortrent.chat.huanxin.message;

/**
 * The keys of the chat UI (EaseUI). The app's own keys are in its subclass Constant.
 */
public class EaseConstant {
}
