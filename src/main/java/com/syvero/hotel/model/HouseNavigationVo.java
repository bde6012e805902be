/*
 * Serializable holder for a single quickExisted flag, carried by OrderExtendVo.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class HouseNavigationVo implements Serializable {
		static final long serialVersionUID = 530320801145909551L;
		public boolean quickExisted;
}
