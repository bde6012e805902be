/*
 * Serializable holder pairing a DeductDepositDialogBean with an HXUserBean. Both start null and
 * are only stored and returned. Java serialization of this object needs both types to be
 * Serializable.
 */
package com.raltalia.landlord.beans;

import com.raltalia.android.shortrent.beans.DeductDepositDialogBean;

import java.io.Serializable;

public class StartSoftwareInfo implements Serializable{

	private DeductDepositDialogBean deduct;
	private HXUserBean imLoginObj;

	public DeductDepositDialogBean getDeduct() {
		return deduct;
	}

	public void setDeduct(DeductDepositDialogBean deduct) {
		this.deduct = deduct;
	}

	public HXUserBean getImLoginObj() {
		return imLoginObj;
	}

	public void setImLoginObj(HXUserBean imLoginObj) {
		this.imLoginObj = imLoginObj;
	}
}
