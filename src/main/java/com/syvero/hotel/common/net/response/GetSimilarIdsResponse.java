/*
 * Raw-typed response whose content starts as an empty ArrayList of Long, so getContent returns an
 * empty list rather than null unless reassigned.
 */
package com.syvero.hotel.common.net.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 相似房源
 *
 * @package com.syvero.hotel.common.net.response
 */
public class GetSimilarIdsResponse extends AbsSyveRoResponse {
	static final long serialVersionUID = 2383350790263073358L;
	
	public List<Long> content = new ArrayList<Long>();
	
	@Override
	public Object getContent() {
		return content;
	}
}
