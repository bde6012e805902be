/*
 * Pairs a keyword string with a list of RecommendItem results; it implements Serializable directly
 * rather than extending BaseInfo, and both fields stay null until set.
 */
package com.raltalia.android.shortrent.modules.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchKeyWordItem implements Serializable {

	private ArrayList<RecommendItem> listSearchAddrResult;//推荐搜索词
	private String keyWords;
	
	public ArrayList<RecommendItem> getListSearchAddrResult() {
		return listSearchAddrResult;
	}
	public void setListSearchAddrResult(ArrayList<RecommendItem> listSearchAddrResult) {
		this.listSearchAddrResult = listSearchAddrResult;
	}
	public String getKeyWords() {
		return keyWords;
	}
	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}

}
