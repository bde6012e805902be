package com.raltalia.android.shortrent.pages.person.checkin.bean;

import java.io.Serializable;

/**
 * A check-in guest or insured person of the user's contact list, as the server returns it. checked
 * and price are set on the client while choosing persons for an order.
 */
public class CheckinPerson implements Serializable {
	private String id;
	private String realname;
	private String idcard;
	private String idtypename;
	/** The id of the identity paper's kind (see CardType). */
	private int idtype;
	private String nation;
	private String sex;
	private String birthday;
	private int state;
	private String stateDesc;
	/** 1 for an insured person, 3 for a check-in guest. */
	private int type;
	private String price;
	private boolean checked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIdtype() {
		return idtype;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getIdtypename() {
		return idtypename;
	}

	public void setIdtypename(String idtypename) {
		this.idtypename = idtypename;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getState() {
		return state;
	}

	public String getStateDesc() {
		return stateDesc;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/** Takes over what the guest form edits: name, paper kind and number, nation, sex, birthday. */
	public void update(CheckinPerson other) {
		this.realname = other.realname;
		this.idcard = other.idcard;
		this.idtypename = other.idtypename;
		this.idtype = other.idtype;
		this.nation = other.nation;
		this.sex = other.sex;
		this.birthday = other.birthday;
	}
}
