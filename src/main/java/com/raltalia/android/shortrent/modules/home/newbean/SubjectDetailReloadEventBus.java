/*
 * Has no fields, so a subscriber can react only to the event's type.
 */
package com.raltalia.android.shortrent.modules.home.newbean;

public class SubjectDetailReloadEventBus {
    // EventBus 重新加载事件
}
