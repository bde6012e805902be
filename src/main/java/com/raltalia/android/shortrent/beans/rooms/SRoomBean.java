/*
 * Declares no members of its own and takes everything from BaseInfo.
 */
package com.raltalia.android.shortrent.beans.rooms;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

public class SRoomBean extends BaseInfo {
	private static final long serialVersionUID = 5831841162597035197L;
}
