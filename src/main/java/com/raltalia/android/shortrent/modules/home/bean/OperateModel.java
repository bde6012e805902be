/*
 * Serializable model for an operation section: a split-line flag and an array of OperateObject
 * entries. Each entry has an image URL, a jump URL, a name and an int type.
 */
package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.io.Serializable;

public class OperateModel extends BaseInfo implements Serializable {
	
	private boolean splitLine;

	private OperateObject[] listOperateTemplate;
	
	public boolean isSplitLine() {
		return splitLine;
	}

	public void setSplitLine(boolean splitLine) {
		this.splitLine = splitLine;
	}

	public OperateObject[] getListOperateTemplate() {
		return listOperateTemplate;
	}

	public void setListOperateTemplate(OperateObject[] listOperateTemplate) {
		this.listOperateTemplate = listOperateTemplate;
	}

	/**
	 * This is a non-static inner class, so each OperateObject can only be created with an
	 * enclosing OperateModel instance.
	 */
	public class OperateObject extends BaseInfo implements Serializable{
		
		private String imgUrl;
		
		private String jumpUrl;
		
		private String operationName;
		
		/**
		 * The values type may take are not defined here, and it defaults to 0.
		 */
		private int type;

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public String getJumpUrl() {
			return jumpUrl;
		}

		public void setJumpUrl(String jumpUrl) {
			this.jumpUrl = jumpUrl;
		}

		public String getOperationName() {
			return operationName;
		}

		public void setOperationName(String operationName) {
			this.operationName = operationName;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}
}
