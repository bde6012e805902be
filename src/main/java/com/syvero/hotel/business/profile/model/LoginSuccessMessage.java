/*
 * Pairs an integer message type with an Android Bundle payload for delivery after a login
 * succeeds.
 */
package com.syvero.hotel.business.profile.model;

import android.os.Bundle;

import java.io.Serializable;

/***
 * 登陆成功接收消息
 * 
 */
public class LoginSuccessMessage implements Serializable {
	static final long serialVersionUID = 4326370936613148213L;
	public int messageType; // 消息类型
	public Bundle messageInfo; // 消息体
}
