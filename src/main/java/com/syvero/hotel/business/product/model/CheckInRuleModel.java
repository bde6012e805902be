/*
 * Serializable check-in rules: a title, a float flag and a list of rule items, each with text, a
 * tip, a link and deletion flags. The nested item class is static, so items exist without an
 * enclosing model.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.hotel.model.HyperLinkViewMode;

import java.io.Serializable;
import java.util.List;

public class CheckInRuleModel implements Serializable {
	static final long serialVersionUID = -9121076044662947864L;
	private String title;
	private boolean checkInRuleFloat;
	private List<CheckRuleItemModel> items;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isCheckInRuleFloat() {
		return checkInRuleFloat;
	}

	public void setCheckInRuleFloat(boolean checkInRuleFloat) {
		this.checkInRuleFloat = checkInRuleFloat;
	}

	/**
	 * Returns the stored list itself, which is null until setItems is called.
	 */
	public List<CheckRuleItemModel> getItems() {
		return items;
	}

	public void setItems(List<CheckRuleItemModel> items) {
		this.items = items;
	}

	public static class CheckRuleItemModel implements Serializable {
		static final long serialVersionUID = 480201155216170689L;
		private String introduction;
		private boolean isDeleted;
		private boolean deleted;
		private String tip;
		private HyperLinkViewMode textLink;

		public String getIntroduction() {
			return introduction;
		}

		public void setIntroduction(String introduction) {
			this.introduction = introduction;
		}

		/**
		 * Reads the isDeleted field only; the separate deleted field is not involved.
		 */
		public boolean getIsDeleted() {
			return isDeleted;
		}

		public void setIsDeleted(boolean isDeleted) {
			this.isDeleted = isDeleted;
		}

		public HyperLinkViewMode getTextLink() {
			return textLink;
		}

		public void setTextLink(HyperLinkViewMode textLink) {
			this.textLink = textLink;
		}
	}
}
