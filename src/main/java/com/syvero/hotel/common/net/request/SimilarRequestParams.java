/*
 * Looks up similar houses from a list of house IDs, with getEnumType reporting
 * searchhousebyhouseidlists.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * <p>
 * 相似房屋请求参数
 * </p>
 * 
 */
public class SimilarRequestParams extends AbsSyveRoRequestParams
{


	public class Params implements Serializable
	{
		/**
		 * 房屋ID列表
		 */
		public List<Long> houseIdList;

		static final long serialVersionUID = -1361537697036239907L;

	}

	/**
	 * houseIdList holds boxed Long values and starts null, so a caller must assign a list before
	 * the request is used.
	 */
	public Params parameter = new Params();

	static final long serialVersionUID = 3620577113637571228L;

	@Override
	public EnumRequestType getEnumType()
	{
		return EnumRequestType.searchhousebyhouseidlists;
	}

}
