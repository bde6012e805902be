/*
 * Carries the home page payload: three AdsItem arrays for carousel, function and ads entries, a
 * HotDestination, a special column list with its name and description, a recommended landlord, and
 * the two strings payment and aideDownloadLink. Every field stays null until its setter runs. Each
 * getter hands back the stored reference, so callers share the same arrays and objects.
 */
package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.io.Serializable;

public class SHomeItem extends BaseInfo implements Serializable{

	private String specialColumnName;			    //特殊栏目名称
	private String specialColumnDesc;			    //特殊栏目描述
	/**
	 * The three AdsItem arrays share one element type and differ only in the field that holds
	 * them.
	 */
	private AdsItem[] listCarouselItem;
	private AdsItem[] listFunctionItem;
	private AdsItem[] adsList;
	private HotDestination destination;
	/**
	 * Each SpecialColumn element carries its own banner list and link data.
	 */
	private SpecialColumn[] specialColumnList;		//栏目列表
	private RecommendLandlord recommendLandlord;	//首页推荐房东
	private String payment;	
	private String aideDownloadLink;
	
	public AdsItem[] getListCarouselItem() {
		return listCarouselItem;
	}
	public void setListCarouselItem(AdsItem[] listCarouselItem) {
		this.listCarouselItem = listCarouselItem;
	}
	public AdsItem[] getListFunctionItem() {
		return listFunctionItem;
	}
	public void setListFunctionItem(AdsItem[] listFunctionItem) {
		this.listFunctionItem = listFunctionItem;
	}
	public AdsItem[] getAdsList() {
		return adsList;
	}
	public void setAdsList(AdsItem[] adsList) {
		this.adsList = adsList;
	}
	public HotDestination getDestination() {
		return destination;
	}
	public void setDestination(HotDestination destination) {
		this.destination = destination;
	}
	public String getSpecialColumnName() {
		return specialColumnName;
	}
	public void setSpecialColumnName(String specialColumnName) {
		this.specialColumnName = specialColumnName;
	}
	public String getSpecialColumnDesc() {
		return specialColumnDesc;
	}
	public void setSpecialColumnDesc(String specialColumnDesc) {
		this.specialColumnDesc = specialColumnDesc;
	}
	public SpecialColumn[] getSpecialColumnList() {
		return specialColumnList;
	}
	public void setSpecialColumnList(SpecialColumn[] specialColumnList) {
		this.specialColumnList = specialColumnList;
	}
	public RecommendLandlord getRecommendLandlord() {
		return recommendLandlord;
	}
	public void setRecommendLandlord(RecommendLandlord recommendLandlord) {
		this.recommendLandlord = recommendLandlord;
	}
	public String getPayment() {
		return payment;
	}
	public void setPayment(String payment) {
		this.payment = payment;
	}
	public String getAideDownloadLink() {
		return aideDownloadLink;
	}
	public void setAideDownloadLink(String aideDownloadLink) {
		this.aideDownloadLink = aideDownloadLink;
	}
	
	
}
