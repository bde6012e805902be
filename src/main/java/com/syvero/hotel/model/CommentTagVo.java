/*
 * Serializable review tag: an integer selected flag, emotion type, count, topic, a select
 * parameter built from type and topic, and a tag type.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class CommentTagVo implements Serializable {
	static final long serialVersionUID = 6343612357583836955L;

	public int selected;// 是否选中
	public int emotiontype; // 评论类型
	public int count;// 标签数
	public String topic;// 标签主题
	public String selectParam;// 评论类型+话题名称
	public int type;// 标签类型
}
