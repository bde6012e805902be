package com.raltalia.pushlib.eventbus;

/**
 * 推送
 */

public class IMPush {
}
