/*
 * Groups string keys for action names, account events, special list items and a message attribute,
 * on top of everything inherited from EaseConstant.
 */
package com.raltalia.android.shortrent.chat.huanxin.message;

/**
 * Extending EaseConstant lets callers reach its inherited constants and these through Constant
 * alone.
 */
public class Constant extends EaseConstant{
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    //account being removed
    public static final String ACCOUNT_REMOVED = "account_removed";
    //conflict
    public static final String ACCOUNT_CONFLICT = "conflict";

    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";
    //robot msg type
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
}
