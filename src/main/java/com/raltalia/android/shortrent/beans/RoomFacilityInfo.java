/*
 * Defines room facilities as pairs of a Chinese display name and an English key, with two
 * catalogues built on demand: a full list and a shorter list for filtering. Instances can travel
 * either by Java serialization or through an Android Parcel. writeToParcel and the private Parcel
 * constructor must write and read the two strings in the same order.
 */
package com.raltalia.android.shortrent.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomFacilityInfo implements Serializable, Parcelable {

	/**
	 * Both static lists start null and are filled on the first call to their getter. After that
	 * the same list object is returned every time, so editing it alters every later result.
	 */
	private static ArrayList<RoomFacilityInfo> allInfo = null;
	private static ArrayList<RoomFacilityInfo> allInfoFilter = null;//筛选项
	
	/**
	 * 获取所有的设施
	 */
	public static List<RoomFacilityInfo> getAllFacilities() {
		if (allInfo == null) {
			allInfo = new ArrayList<RoomFacilityInfo>();
			allInfo.add(new RoomFacilityInfo("电视", "facility_Tv"));
			allInfo.add(new RoomFacilityInfo("空调", "facility_AirCondition"));
			allInfo.add(new RoomFacilityInfo("冰箱", "facility_IceBox"));
			allInfo.add(new RoomFacilityInfo("洗衣机", "facility_Washer"));
			allInfo.add(new RoomFacilityInfo("暖气", "facility_Heater"));
			allInfo.add(new RoomFacilityInfo("厨房", "facility_Kitchen"));
			allInfo.add(new RoomFacilityInfo("早餐", "facility_Breakfast"));
			allInfo.add(new RoomFacilityInfo("饮水机", "facility_Drinking"));
			allInfo.add(new RoomFacilityInfo("淋浴", "facility_Shower"));
			allInfo.add(new RoomFacilityInfo("浴缸", "facility_HotBathtub"));
			allInfo.add(new RoomFacilityInfo("拖鞋", "facility_Slippers"));
			allInfo.add(new RoomFacilityInfo("电梯", "facility_Elevator"));
			allInfo.add(new RoomFacilityInfo("电脑", "facility_PC"));
			allInfo.add(new RoomFacilityInfo("网络", "facility_Netword"));
			allInfo.add(new RoomFacilityInfo("保安", "facility_Security"));
			allInfo.add(new RoomFacilityInfo("超市", "facility_SuperMarket"));
			allInfo.add(new RoomFacilityInfo("银行", "facility_Bank"));
			allInfo.add(new RoomFacilityInfo("毛巾浴巾", "facility_Towel"));
			allInfo.add(new RoomFacilityInfo("有线电视", "facility_CableTv"));
			allInfo.add(new RoomFacilityInfo("商务服务", "facility_BizService"));
			allInfo.add(new RoomFacilityInfo("洗漱用品", "facility_Toiletries"));
			allInfo.add(new RoomFacilityInfo("允许聚会", "facility_Meet"));
			allInfo.add(new RoomFacilityInfo("可以吸烟", "facility_Smoke"));
			allInfo.add(new RoomFacilityInfo("独立卫生间", "facility_Privatetoilet"));
			allInfo.add(new RoomFacilityInfo("24小时热水", "facility_Hotwater24"));
			allInfo.add(new RoomFacilityInfo("对讲门禁系统", "facility_AccessSys"));
		}
		
		return allInfo;
	}
	
	/**
	 * The filter list reuses keys from the full list, sometimes under other labels: wifi maps to
	 * facility_Netword, which the full list labels 网络. It also adds facility_Pet, which the full
	 * list lacks, so match entries by English key, not by label.
	 */
	public static List<RoomFacilityInfo> getAllFilterFacilities() {
		if (allInfoFilter == null) {
			allInfoFilter = new ArrayList<RoomFacilityInfo>();
			allInfoFilter.add(new RoomFacilityInfo("wifi", "facility_Netword"));
			allInfoFilter.add(new RoomFacilityInfo("24小时热水", "facility_Hotwater24"));
			allInfoFilter.add(new RoomFacilityInfo("厨房", "facility_Kitchen"));
			allInfoFilter.add(new RoomFacilityInfo("洗衣机", "facility_Washer"));
			allInfoFilter.add(new RoomFacilityInfo("电视", "facility_Tv"));
			allInfoFilter.add(new RoomFacilityInfo("饮水机", "facility_Drinking"));
			allInfoFilter.add(new RoomFacilityInfo("空调", "facility_AirCondition"));
			allInfoFilter.add(new RoomFacilityInfo("可带宠物", "facility_Pet"));
			allInfoFilter.add(new RoomFacilityInfo("洗漱用品", "facility_Toiletries"));
			allInfoFilter.add(new RoomFacilityInfo("冰箱", "facility_IceBox"));
			allInfoFilter.add(new RoomFacilityInfo("独立卫生间", "facility_Privatetoilet"));
			allInfoFilter.add(new RoomFacilityInfo("暖气", "facility_Heater"));
		}
		
		return allInfoFilter;
	}

	private String chineseName;
	private String englishName;

	/**
	 * Stores both names as given, with no null or duplicate check.
	 */
	public RoomFacilityInfo(String chineseName, String englishName) {
		this.chineseName = chineseName;
		this.englishName = englishName;
	}

	public String getChineseName() {
		return chineseName;
	}

	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
	}

	public String getEnglishName() {
		return englishName;
	}

	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds only two strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Writes chineseName first and englishName second. The Parcel constructor reads them in
		// that same order, so reordering either side swaps the names on the receiving end.
		out.writeString(this.getChineseName());
		out.writeString(this.getEnglishName());
	}

	/**
	 * Android requires this public static CREATOR field to rebuild Parcelable objects.
	 * createFromParcel delegates to the private constructor, and newArray allocates an empty array
	 * of the requested size.
	 */
	public static final Parcelable.Creator<RoomFacilityInfo> CREATOR = new Parcelable.Creator<RoomFacilityInfo>() {
		@Override
		public RoomFacilityInfo createFromParcel(Parcel in) {
			return new RoomFacilityInfo(in);
		}

		@Override
		public RoomFacilityInfo[] newArray(int size) {
			return new RoomFacilityInfo[size];
		}
	};

	private RoomFacilityInfo(Parcel in) {
		this.chineseName = in.readString();
		this.englishName = in.readString();
	}
}
