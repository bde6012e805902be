/*
 * Builds a GET request that records one page view for statistics. createPageStatisticsRequest
 * collects the platform, channel, client version, user id, device id, page key, location, device
 * model, network type, statistics type, timestamp and a salted timestamp into a Hashtable, and it
 * puts "-" for most values that are empty. When neither the mobile network nor Wi-Fi is detected,
 * the network key is left out. The body is then handed, with the endpoint name and GET, to the
 * three-argument builder.
 */
package com.raltalia.android.shortrent.pagestatistics;

import android.text.TextUtils;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.network.BaseRequestFactory;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.utils.DeviceUuidFactory;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.SDeviceUtil;

import java.util.Hashtable;
import java.util.Random;

/**
 * 页面统计请求的工厂
 *
 */
public class PageStatisticsRequestFactory extends BaseRequestFactory {
	/**
	 * A single static Random is shared by every call to produce the salt.
	 */
	private static Random rand = new Random();

    /**
     * 创建页面统计请求
     *   
     * @param key				页面类型
     * @return					HttpRequest对象
     */	
	public static HttpRequest createPageStatisticsRequest(String key) {
		// A Hashtable rejects null keys and values, so each value must be non-null before it is
		// put.
		Hashtable<String, Object> body = new Hashtable<String, Object>();
		
		//pf 客户端平台
		body.put("pf", 2);
		
		//ch 渠道
		if(TextUtils.isEmpty(MayiApplication.getInstance().getConfig().getChannel())){
			body.put("ch", "-");
		} else {
			body.put("ch",
					MayiApplication.getInstance().getConfig().getChannel());
		}
		
		//ver 客户端版本
		if(TextUtils.isEmpty(MayiApplication.getInstance().getConfig().getClientVersion())){
			body.put("ver", "-");
		} else {
			body.put("ver",
					MayiApplication.getInstance().getConfig().getClientVersion());
		}
		
		//uid 用户id
		final MayiAccount mayiAccount = MayiApplication.getInstance().getAccount();
		// With no account, "-" is sent as the user id.
		if (mayiAccount != null) {
			body.put("uid",
					mayiAccount.getUserId());
		} else {
			body.put("uid", "-");
		}	
		
		//u 设备的唯一id
		String uniqId = getUniqId();
		if(TextUtils.isEmpty(uniqId)){
			body.put("u",
					"-");
		} else {
			body.put("u",
					uniqId);
		}
		
		//pt 页面
		body.put("pt",
				key);
		
		//l 地理位置坐标（lat,lng）
		if(MayiApplication.getInstance().latitude == 0 || MayiApplication.getInstance().longitude == 0){
			// A coordinate that is exactly 0 on either axis counts as no location. Otherwise both
			// are sent as "lat,lng", for example "31.2,121.5".
			body.put("l", "-");
		} else {
			body.put("l",
					  MayiApplication.getInstance().latitude + "," + MayiApplication.getInstance().longitude);
		}
		
		//m 设备型号  
		if(TextUtils.isEmpty(SDeviceUtil.getDeviceModel())){
			body.put("m",
					"-");
		} else {
			body.put("m",
					SDeviceUtil.getDeviceModel());
		}
		
		//n 	网络类型
		//4-全国流量，6-wifi
		if(NetworkUtil.isUsingMobileNetwork()){
			//非wifi，假定为全国流量
			body.put("n",
					4);			
		} else if (NetworkUtil.isWIFIAvailable(MayiApplication.getContext())){
			//wifi
			body.put("n",
					6);
		}
		
		//tp 统计类型
		//1-移动端页面点击
		
		body.put("tp", 1);			
		
		//t 时间戳，作为操作的终端时间
		long timeStamp = System.currentTimeMillis();
		// The client's clock in milliseconds, recorded as the time of the action.
		body.put("t", timeStamp);
		
		//r  时间戳+随机整数的平方值
		int randNum = rand.nextInt(21);
		// nextInt(21) yields 0 to 20, so the squared value is 121 to 961. For example, randNum 5
		// gives 16² = 256, so r = t + 256.
		double pow = Math.pow(randNum + 11, 2);
		body.put("r", timeStamp +(int)pow);
		
		// Sends the assembled body to the page statistics endpoint as a GET.
		return createPageStatisticsRequest(
				"mayipagestatistics.do", "GET", body);
	}
	
	/**
	 * Creates a new factory on each call and returns the device UUID as a string.
	 */
	private static String getUniqId() {
		DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(MayiApplication.getContext());
		return deviceUuidFactory.getDeviceUuid().toString();
	}
}
