/*
 * Holds an array of UserReceiveAccount. It has no empty default, so it is null until set.
 */
package com.raltalia.landlord.beans;

import java.io.Serializable;

public class UserReceiveAccountResponse implements Serializable{

	private UserReceiveAccount[] accountList;

	public UserReceiveAccount[] getAccountList() {
		return accountList;
	}

	public void setAccountList(UserReceiveAccount[] accountList) {
		this.accountList = accountList;
	}
}
