package com.hyphenate.chat;

/**
 * Stand-in for the body of a HuanXin IM message (outside code).
 */
public abstract class EMMessageBody {
}
