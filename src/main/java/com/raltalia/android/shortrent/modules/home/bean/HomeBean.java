/*
 * Serializable container for the home page's sections, each held as an array of its own model
 * type, alongside two plain strings. Every field is read and written only through its matching
 * getter and setter, with no copying or checks. Callers therefore get the stored array itself and
 * must handle null for any section that was never set.
 */
package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.io.Serializable;

public class HomeBean extends BaseInfo implements Serializable{
	
	private String gifUrl;
	
	private RoomModel[] listRoom;
	
	private GuessLikeModel[] listGuessLike;
	
	private PlayModel[] listPlay;
	
	private OperateModel[] listOperate;
	
	private ExperienceModel[] listExperience;
	
	/**
	 * Each OrderModel in turn holds an array of OrderBean, giving two levels of nesting for booked
	 * orders.
	 */
	private OrderModel[] listBookOrder;
	
	private SortModel[] listSort;

	private String payment;
	
	private IndubitableModel[] listIndubitable;
	
	/**
	 * Banners use OperateModel, the same type as listOperate, so both sections share one item
	 * structure.
	 */
	private OperateModel[] listBanner;
	
	private LandlordStoryModel[] listLandlordStory;
	
	public OrderModel[] getListBookOrder() {
		return listBookOrder;
	}

	public void setListBookOrder(OrderModel[] listBookOrder) {
		this.listBookOrder = listBookOrder;
	}

	public String getGifUrl() {
		return gifUrl;
	}

	public void setGifUrl(String gifUrl) {
		this.gifUrl = gifUrl;
	}

	public RoomModel[] getListRoom() {
		return listRoom;
	}

	public void setListRoom(RoomModel[] listRoom) {
		this.listRoom = listRoom;
	}

	public GuessLikeModel[] getListGuessLike() {
		return listGuessLike;
	}

	public void setListGuessLike(GuessLikeModel[] listGuessLike) {
		this.listGuessLike = listGuessLike;
	}

	public PlayModel[] getListPlay() {
		return listPlay;
	}

	public void setListPlay(PlayModel[] listPlay) {
		this.listPlay = listPlay;
	}

	public OperateModel[] getListOperate() {
		return listOperate;
	}

	public void setListOperate(OperateModel[] listOperate) {
		this.listOperate = listOperate;
	}

	public ExperienceModel[] getListExperience() {
		return listExperience;
	}

	public void setListExperience(ExperienceModel[] listExperience) {
		this.listExperience = listExperience;
	}

	public SortModel[] getListSort() {
		return listSort;
	}

	public void setListSort(SortModel[] listSort) {
		this.listSort = listSort;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public IndubitableModel[] getListIndubitable() {
		return listIndubitable;
	}

	public void setListIndubitable(IndubitableModel[] listIndubitable) {
		this.listIndubitable = listIndubitable;
	}

	public OperateModel[] getListBanner() {
		return listBanner;
	}

	public void setListBanner(OperateModel[] listBanner) {
		this.listBanner = listBanner;
	}

	public LandlordStoryModel[] getListLandlordStory() {
		return listLandlordStory;
	}

	public void setListLandlordStory(LandlordStoryModel[] listLandlordStory) {
		this.listLandlordStory = listLandlordStory;
	}

}
