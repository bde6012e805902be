/*
 * Declares an empty subclass of the push library's JCommonService, so it uses all of that
 * service's behaviour unchanged.
 */
package com.syvero.hotel.push;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
