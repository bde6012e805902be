/*
 * Requests a page of order comments, reported as GetOrderComment, filtered by order, comment
 * status and comment id, and sorted by sortType.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetOrderCommentParams extends AbsSyveRoRequestParams {

	static final long serialVersionUID = 7299621233556268291L;

	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.GetOrderComment;
	}

	public class Parameter {

		static final long serialVersionUID = 8554157393101510029L;
		public int pageIndex;
		public int pageSize;
		public long orderID;
		public int commentStatus;
		/**
		 * The explicit 0 is the same value Java gives an int field without an initializer.
		 */
		public int isWW =0;
		public int commentID;
		public int sortType;
	}

	public Parameter parameter = new Parameter();
}
