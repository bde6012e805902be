/*
 * Keyword search reply whose payload is an ItemListContent of FilterAreaModel entries. getContent
 * returns it at that narrower type, while the superclass takes no type argument.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.dal.ItemListContent;
import com.syvero.hotel.model.FilterAreaModel;

import java.io.Serializable;

public class KeywordSearchResponse extends AbsSyveRoResponse implements
		Serializable {
	private static final long serialVersionUID = 1L;
	public ItemListContent<FilterAreaModel> content;
	@Override
	public ItemListContent<FilterAreaModel> getContent() {
		return content;
	}

}
