/*
 * Holds a list of conversation ids as Long values and extends no base params class.
 */
package com.syvero.messagemodule.im.net.req;

import java.util.List;

public class GetYunXinChatIdsParams {

	static final long serialVersionUID = 2647241589750425523L;

	public List<Long> conversationList;
}
