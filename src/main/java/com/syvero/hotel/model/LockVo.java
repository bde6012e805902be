/*
 * Serializable holder for the URL to navigate to for unlocking, carried by OrderExtendVo.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class LockVo implements Serializable{
		static final long serialVersionUID = 5289003759723637926L;
		public String unlockNavigateUrl;
}
