/*
 * Models one special column: an id, title, sort, type and link type, a list of name/value link
 * conditions and a list of banner items. Info is a plain name/value pair, used for the column's
 * own link conditions and for each banner item's. BannerItem holds one room listing shown in the
 * column: price, guest and bedroom counts, rating, landlord data, image URLs, labels, and several
 * badge flags and icon URLs. All three are data holders with only getters and setters.
 */
package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.io.Serializable;

public class SpecialColumn extends BaseInfo implements Serializable {

	private int id;
	private String title;
	private int sort;
	private int type;
	/**
	 * The column and each BannerItem have their own linktype and linkcondition fields, so a banner
	 * entry can carry a link target different from its column's.
	 */
	private int linktype;
	private Info[] linkcondition;
	private BannerItem[] bannerlist;

	/**
	 * Inner and non-static like BannerItem, so every instance is tied to an enclosing
	 * SpecialColumn; unlike BannerItem it does not extend BaseInfo.
	 */
	public class Info implements Serializable {

		private String name;
		private String value;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

	}
	
	/**
	 * Each banner item is one room entry. Its price is an int here, while RoomModel.RoomBean
	 * stores price as a long, so values moved between them may need a cast.
	 */
	public class BannerItem extends BaseInfo implements Serializable {
		private int linktype;
		private long objid; // 详情页id
		private String title;// 名称
		private int price; // 价格
		private int guestnum; // 入住人数
		private int commentnum; // 评论数
		private String roomaddress; // 地址
		private int fastpaystate;// 是否即刻付:0，房东是慢速确认房间，1房东是即刻确认房间
		private int bedroomnum;// 卧室数量
		private int roomrank; // 房间级别 999代表真实房源
		/**
		 * Stored as text, not a number, so numeric use needs parsing, and Float.parseFloat throws
		 * on a null or non-numeric value.
		 */
		private String ratingscore; // 评分
		private int sucOrders;// 成功订单数
		private String describes;
		private String headimageurl;
		private String landlordid;
		private String landlordNickName;
		/**
		 * Stored as text, unlike the boolean newOnline in RoomModel.RoomBean.
		 */
		private String newOnline;// 是否是新上线
		private Info[] linkcondition;
		private String[] imgurls;
		private String roomrankName;
		/**
		 * Because the field itself starts with is, the accessors are isCollect and setCollect, so
		 * the bean property is named collect; isPreferential follows the same pattern.
		 */
		private boolean isCollect;
		private boolean isPreferential;
		/**
		 * An int flag despite the is prefix, read through getIsFiveStarBed rather than an is
		 * accessor.
		 */
		private int isFiveStarBed;//是否五星级
		private String cityName;//城市名称
		private int objtype;//装修类型 1，软装
		private String chosenIcon;//数据知道icon
		private int depositflag; //1代表免押金
		/**
		 * Two boolean badges, read through isSeaviewRoomIcon and isRealShotIcon; the other badge
		 * fields, chosenIcon, earlyOrderIcon and activityIcon, are strings.
		 */
		private boolean seaviewRoomIcon;//是否是海景房
		private boolean realShotIcon;//是否真是照片
		private String[] listLabel;//标签
		private String earlyOrderIcon;//提前预定
		/**
		 * A plain boolean that stays false until setCheckedRoom is called.
		 */
		private boolean checkedRoom;
		private String activityIcon;//活动icon
		

		public int getIsFiveStarBed() {
			return isFiveStarBed;
		}

		public void setIsFiveStarBed(int isFiveStarBed) {
			this.isFiveStarBed = isFiveStarBed;
		}

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public boolean isCollect() {
			return isCollect;
		}

		public void setCollect(boolean isCollect) {
			this.isCollect = isCollect;
		}

		public boolean isPreferential() {
			return isPreferential;
		}

		public void setPreferential(boolean isPreferential) {
			this.isPreferential = isPreferential;
		}

		public String getNewOnline() {
			return newOnline;
		}

		public void setNewOnline(String newOnline) {
			this.newOnline = newOnline;
		}

		public String getHeadimageurl() {
			return headimageurl;
		}

		public void setHeadimageurl(String headimageurl) {
			this.headimageurl = headimageurl;
		}

		public String getLandlordid() {
			return landlordid;
		}

		public void setLandlordid(String landlordid) {
			this.landlordid = landlordid;
		}

		public String getLandlordNickName() {
			return landlordNickName;
		}

		public void setLandlordNickName(String landlordNickName) {
			this.landlordNickName = landlordNickName;
		}

		public int getLinktype() {
			return linktype;
		}

		public void setLinktype(int linktype) {
			this.linktype = linktype;
		}

		public long getObjid() {
			return objid;
		}

		public void setObjid(long objid) {
			this.objid = objid;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getPrice() {
			return price;
		}

		public void setPrice(int price) {
			this.price = price;
		}

		public int getGuestnum() {
			return guestnum;
		}

		public void setGuestnum(int guestnum) {
			this.guestnum = guestnum;
		}

		public int getCommentnum() {
			return commentnum;
		}

		public void setCommentnum(int commentnum) {
			this.commentnum = commentnum;
		}

		public String getRoomaddress() {
			return roomaddress;
		}

		public void setRoomaddress(String roomaddress) {
			this.roomaddress = roomaddress;
		}

		public int getFastpaystate() {
			return fastpaystate;
		}

		public void setFastpaystate(int fastpaystate) {
			this.fastpaystate = fastpaystate;
		}

		public int getBedroomnum() {
			return bedroomnum;
		}

		public void setBedroomnum(int bedroomnum) {
			this.bedroomnum = bedroomnum;
		}

		public int getRoomrank() {
			return roomrank;
		}

		public void setRoomrank(int roomrank) {
			this.roomrank = roomrank;
		}

		public String getRoomrankName() {
			return roomrankName;
		}

		public void setRoomrankName(String roomrankName) {
			this.roomrankName = roomrankName;
		}

		public String getRatingscore() {
			return ratingscore;
		}

		public void setRatingscore(String ratingscore) {
			this.ratingscore = ratingscore;
		}

		public int getSucOrders() {
			return sucOrders;
		}

		public void setSucOrders(int sucOrders) {
			this.sucOrders = sucOrders;
		}

		public String getDescribes() {
			return describes;
		}

		public void setDescribes(String describes) {
			this.describes = describes;
		}

		/**
		 * Returns the stored array, not a copy, so edits to its elements change this item.
		 */
		public Info[] getLinkcondition() {
			return linkcondition;
		}

		public void setLinkcondition(Info[] linkcondition) {
			this.linkcondition = linkcondition;
		}

		/**
		 * The image URLs come back as the stored array, in the order they were set, or null if
		 * never set.
		 */
		public String[] getImgurls() {
			return imgurls;
		}

		public void setImgurls(String[] imgurls) {
			this.imgurls = imgurls;
		}

		public int getObjtype() {
			return objtype;
		}

		public void setObjtype(int objtype) {
			this.objtype = objtype;
		}

		public String getChosenIcon() {
			return chosenIcon;
		}

		public void setChosenIcon(String chosenIcon) {
			this.chosenIcon = chosenIcon;
		}

		public int getDepositflag() {
			return depositflag;
		}

		public void setDepositflag(int depositflag) {
			this.depositflag = depositflag;
		}

		public boolean isSeaviewRoomIcon() {
			return seaviewRoomIcon;
		}

		public void setSeaviewRoomIcon(boolean seaviewRoomIcon) {
			this.seaviewRoomIcon = seaviewRoomIcon;
		}

		public boolean isRealShotIcon() {
			return realShotIcon;
		}

		public void setRealShotIcon(boolean realShotIcon) {
			this.realShotIcon = realShotIcon;
		}

		public String[] getListLabel() {
			return listLabel;
		}

		public void setListLabel(String[] listLabel) {
			this.listLabel = listLabel;
		}

		public String getEarlyOrderIcon() {
			return earlyOrderIcon;
		}

		public void setEarlyOrderIcon(String earlyOrderIcon) {
			this.earlyOrderIcon = earlyOrderIcon;
		}

		public boolean isCheckedRoom() {
			return checkedRoom;
		}

		public void setCheckedRoom(boolean checkedRoom) {
			this.checkedRoom = checkedRoom;
		}

		public String getActivityIcon() {
			return activityIcon;
		}

		public void setActivityIcon(String activityIcon) {
			this.activityIcon = activityIcon;
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getLinktype() {
		return linktype;
	}

	public void setLinktype(int linktype) {
		this.linktype = linktype;
	}

	/**
	 * The column's own name/value conditions, kept apart from those on each banner item.
	 */
	public Info[] getLinkcondition() {
		return linkcondition;
	}

	public void setLinkcondition(Info[] linkcondition) {
		this.linkcondition = linkcondition;
	}

	/**
	 * Null until set, so callers that iterate the banners must handle a missing list as well as an
	 * empty one.
	 */
	public BannerItem[] getBannerlist() {
		return bannerlist;
	}

	public void setBannerlist(BannerItem[] bannerlist) {
		this.bannerlist = bannerlist;
	}

}
