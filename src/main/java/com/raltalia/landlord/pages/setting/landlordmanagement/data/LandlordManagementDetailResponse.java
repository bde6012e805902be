/*
 * Carries one serializable response: an explanation URL string, an array of pie-chart data items
 * and an array of pie-chart index items, each stored and returned as given by plain accessors with
 * no checks, so any of them may be null.
 */
package com.raltalia.landlord.pages.setting.landlordmanagement.data;

import java.io.Serializable;

public class LandlordManagementDetailResponse implements Serializable {
	
	private static final long serialVersionUID = -1364283511204723318L;
	
	private String explainUrl;
	
	private PieChartDataBean[] pieChartList;
	
	private PieChartIndexItem[] indexsList;

	public String getExplainUrl() {
		return explainUrl;
	}

	public void setExplainUrl(String explainUrl) {
		this.explainUrl = explainUrl;
	}

	public PieChartDataBean[] getPieChartList() {
		return pieChartList;
	}

	public void setPieChartList(PieChartDataBean[] pieChartList) {
		this.pieChartList = pieChartList;
	}

	public PieChartIndexItem[] getIndexsList() {
		return indexsList;
	}

	public void setIndexsList(PieChartIndexItem[] indexsList) {
		this.indexsList = indexsList;
	}

		
}
