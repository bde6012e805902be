/*
 * Turns a RoomSimpleInfo into a History record and stores it through a HistoryDao built from the
 * given DatabaseHelper. addHistory creates the record and updateHistory updates it using the same
 * field mapping, so a field added to one mapping should be added to the other as well.
 * isRoomInHistory checks for a stored record by room id. Before storage, the image URL array is
 * joined with "@#" and the label array with commas.
 */
package com.raltalia.android.shortrent.manager;

import android.content.Context;

import com.raltalia.android.shortrent.beans.History;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.database.DatabaseHelper;
import com.raltalia.android.shortrent.database.HistoryDao;

public class HistoryManager {
	/**
	 * Kept only so getContext can return it.
	 */
	private Context context;
	private HistoryDao historyDao;
	
	public HistoryManager(Context context,DatabaseHelper helper) {
		super();
		this.context = context;
		this.historyDao = new HistoryDao(helper);
	}

	public Context getContext() {
		return context;
	}

	public HistoryDao getHistoryDao() {
		return historyDao;
	}

	/**
	 * Copies the room's fields into a new History and inserts it. The landlord head image is set
	 * only when a landlord is present. Image URLs are joined with no trailing separator, e.g. {a,
	 * b, c} becomes "a@#b@#c". With a null or empty array, imageUrls is left unset. The joined
	 * string is also printed to standard output.
	 */
	public void addHistory(RoomSimpleInfo getDetail) {
		
			History history = new History();
			history.setRoomId(getDetail.getRoomId());
			history.setTitle(getDetail.getTitle());
			history.setMainImage(getDetail.getMainImage());
			history.setLeaseTypeName(getDetail.getLeaseTypeName());
			history.setRoomTypeName(getDetail.getRoomTypeName());
			history.setRecentBookNum(getDetail.getRecentBookNum());
			history.setCommentNum(getDetail.getCommentNum());
			history.setGuestNum(getDetail.getGuestNum());
			history.setDayPrice(getDetail.getDayPrice());
			history.setGoodCommentRate(getDetail.getGoodCommentRate());
			history.setLatitude(getDetail.getLatitude());
			history.setLongitude(getDetail.getLongitude());
			history.setProperty(getDetail.getProperty());
			history.setWifi(getDetail.isNetwork());
			history.setHotWater24(getDetail.isHotwater24());
			history.setDisplayAddress(getDetail.getDisplayAddress());
			history.setSucOrders(getDetail.getSucOrders());
			history.setRatingScore(getDetail.getRatingscore());
			history.setIscollected(getDetail.isCollect());
			history.setDepositflag(getDetail.getDepositflag());
			if(getDetail.getLandlord()!=null){
				history.setHeadImageUrl(getDetail.getLandlord().getHeadImageUrl());
			}
			history.setNewOnline(getDetail.getNewOnline());
			history.setBedNum(getDetail.getBedroomnum());
			history.setChosenIcon(getDetail.getChosenIcon());
			history.setRealShotIcon(getDetail.isRealShotIcon());
			history.setSeaviewRoomIcon(getDetail.isSeaviewRoomIcon());
			history.setListLabel(doArrayToString(getDetail.getListLabel()));
			history.setEarlyOrderIcon(getDetail.getEarlyOrderIcon());
			history.setCheckedRoom(getDetail.isCheckedRoom());
			history.setActivityIcon(getDetail.getActivityIcon());
			history.setIsTravelling(getDetail.isTravelling());
			history.setMayiClean(getDetail.isMayiClean());
			history.setSmart(getDetail.isSmart());
			history.setMayiSelfSupport(getDetail.isMayiSelfSupport());
			history.setZeroPressSleep(getDetail.isZeroPressSleep());
			history.setYoujiaIcon(getDetail.getYoujiaIcon());
			String[] mImages =  getDetail.getImgurls();
			StringBuffer sBuffer = new StringBuffer();
			if(mImages != null && mImages.length > 0){
				for(int i=0;i<mImages.length;i++){
					sBuffer.append(mImages[i]);
					if(i != mImages.length-1){
						sBuffer.append("@#");
					}
				}
				System.out.println(sBuffer.toString());
				history.setImageUrls(sBuffer.toString());
			}	
			getHistoryDao().createHistory(history);
	}

	/**
	 * Builds the History exactly as addHistory does, then passes it to HistoryDao.updateHistory,
	 * which decides which stored record is matched.
	 */
	public void updateHistory(RoomSimpleInfo getDetail) {
		History history = new History();
		history.setRoomId(getDetail.getRoomId());
		history.setTitle(getDetail.getTitle());
		history.setMainImage(getDetail.getMainImage());
		history.setLeaseTypeName(getDetail.getLeaseTypeName());
		history.setRoomTypeName(getDetail.getRoomTypeName());
		history.setRecentBookNum(getDetail.getRecentBookNum());
		history.setCommentNum(getDetail.getCommentNum());
		history.setGuestNum(getDetail.getGuestNum());
		history.setDayPrice(getDetail.getDayPrice());
		history.setGoodCommentRate(getDetail.getGoodCommentRate());
		history.setLatitude(getDetail.getLatitude());
		history.setLongitude(getDetail.getLongitude());
		history.setProperty(getDetail.getProperty());
		history.setWifi(getDetail.isNetwork());
		history.setHotWater24(getDetail.isHotwater24());
		history.setDisplayAddress(getDetail.getDisplayAddress());
		history.setSucOrders(getDetail.getSucOrders());
		history.setRatingScore(getDetail.getRatingscore());
		history.setIscollected(getDetail.isCollect());
		history.setDepositflag(getDetail.getDepositflag());
		if(getDetail.getLandlord()!=null){
			history.setHeadImageUrl(getDetail.getLandlord().getHeadImageUrl());

		}
		history.setNewOnline(getDetail.getNewOnline());
		history.setBedNum(getDetail.getBedroomnum());
		history.setChosenIcon(getDetail.getChosenIcon());
		history.setRealShotIcon(getDetail.isRealShotIcon());
		history.setSeaviewRoomIcon(getDetail.isSeaviewRoomIcon());
		history.setListLabel(doArrayToString(getDetail.getListLabel()));
		history.setEarlyOrderIcon(getDetail.getEarlyOrderIcon());
		history.setCheckedRoom(getDetail.isCheckedRoom());
		history.setActivityIcon(getDetail.getActivityIcon());
		history.setIsTravelling(getDetail.isTravelling());
		history.setMayiClean(getDetail.isMayiClean());
		history.setSmart(getDetail.isSmart());
		history.setZeroPressSleep(getDetail.isZeroPressSleep());
		history.setYoujiaIcon(getDetail.getYoujiaIcon());
		history.setMayiSelfSupport(getDetail.isMayiSelfSupport());
		String[] mImages =  getDetail.getImgurls();
		StringBuffer sBuffer = new StringBuffer();
		if(mImages != null && mImages.length > 0){
			for(int i=0;i<mImages.length;i++){
				sBuffer.append(mImages[i]);
				if(i != mImages.length-1){
					sBuffer.append("@#");
				}
			}
			System.out.println(sBuffer.toString());
			history.setImageUrls(sBuffer.toString());
		}	
		getHistoryDao().updateHistory(history);
		
	}
	
	/**
	 * True only when HistoryDao returns a record for this room id.
	 */
	public boolean isRoomInHistory(long roomId) {
		History history = getHistoryDao().queryHistoryByRoomId(roomId);
		return history != null;
	}
	/**
	 * Joins labels with commas, e.g. {"wifi", "parking"} gives "wifi,parking". A null or empty
	 * array gives null rather than an empty string, so the stored label can be null.
	 */
	private String doArrayToString(String[] listLabel) {
		String result = null;
		if(listLabel != null && listLabel.length > 0){
			for (int i = 0; i < listLabel.length; i++) {
				if(i==0){
					result = listLabel[i];
				}else{
					result = result +","	+ listLabel[i];
				}
			}
		}
		return result;
	}

}
