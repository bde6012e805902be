/*
 * Holds, in public fields, the lists of open cities, stay-purpose recommendations and hot cities.
 * Each open or hot city also lists its lodge types and bedroom types as id and name pairs.
 */
package com.raltalia.android.shortrent.mextra;

import java.util.List;

public class ValidCityBean {

	// 获取开通城市
	public List<ValidCity> listValidCity;
	//选择住宿用途
	public List<Recommend>  listRecommend;
	//获取热门城市
	public List<HotCity> listHotCity;
	
	
	/**
	 * All nested classes here are non-static, so building one directly needs an enclosing instance
	 * of its outer class.
	 */
	public class Recommend{
		public String type;
		public String name;
		public String cityId;
		public String cityName;
		public String cityPinyin;
	}
	
	public class ValidCity{
		
		public String cityId;
		
		public String cityName;
		
		public String cityPinyin;
		
		public List<LodgeType>  listLodgeType;
		
		public List<BedRoomType> listBedRoomType;
		
		public class LodgeType{
			public String id;
			public String name;
		}
		public class BedRoomType{
			public String id;
			public String name;
		}
	
		
	}
	
	public class HotCity{
		public String cityId;
		
		public String cityName;
		
		public String cityPinyin;
		
		public List<LodgeType>  listLodgeType;
		
		public List<BedRoomType> listBedRoomType;
		
		/**
		 * These are separate types from ValidCity's LodgeType and BedRoomType despite identical
		 * fields, so instances cannot be passed between the two.
		 */
		public class LodgeType{
			public String id;
			public String name;
		}
		public class BedRoomType{
			public String id;
			public String name;
		}
	}
	
	
	

}
