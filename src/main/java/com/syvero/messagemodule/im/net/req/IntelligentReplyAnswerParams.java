/*
 * Holds the intelligent reply request fields. toPostBody always sends the primitive ones, zero
 * included, and skips null strings.
 */
package com.syvero.messagemodule.im.net.req;

/**
 * 一键智能回复答案
 *
 */
public class IntelligentReplyAnswerParams extends IMBaseParams {

	static final long serialVersionUID = -6552474260650534169L;


	public int QuestionID;// 问题编号
	public long UnitID;// 房屋编号
	public String HotelChatUserID;
	public long Timestamp;
	public String Text;

}
