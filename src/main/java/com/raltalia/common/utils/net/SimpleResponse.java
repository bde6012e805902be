/*
 * Reads the result of a network request held in a RequestEntry: whether it succeeded, a Chinese
 * user-facing message for its status code, and its userData body as text or as a rewound stream.
 * The base isSuccess, getFriendlyErrMsg and parse defer to the status code or do nothing, and
 * subclasses may override them. mRequestEntry must be set by the constructor or setRequestEntry
 * before any other instance method runs. A static helper reads a typed value from JSON along a
 * dotted path.
 */
package com.raltalia.common.utils.net;

import com.raltalia.common.utils.StreamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * userData为InputStream类型，注意RequestEntry等的使用
 */
public class SimpleResponse {
	protected RequestEntry mRequestEntry;

	/**
	 * Group 1 is the name before the brackets and group 2 the index digits, so "b[0]" gives "b"
	 * and "0".
	 */
	private static Pattern jsonArrayPattern =
		Pattern.compile("(.*?)\\[(\\d+)\\]");

	public SimpleResponse() {
		
	}

	public SimpleResponse(RequestEntry requestEntry) {
		this.mRequestEntry = requestEntry;
	}

	public void setRequestEntry(RequestEntry entry){
		this.mRequestEntry = entry;
	}
	public RequestEntry getRequestEntry(){
		return mRequestEntry;
	}
	public void parse(){
	}

	public final boolean isHttpSuccess(){
		// Only status code 0 counts as success.
		if( mRequestEntry.statusCode == 0 )
			return true;
		return false;
	}
	public boolean isSuccess(){
		return isHttpSuccess();
	}
	//请求状态码对应的友好错误信息
	public final String getFriendlyHttpErrMsg()
	{
		// Codes with no case, such as 4, also give an empty string, the same as code 0.
		switch( mRequestEntry.statusCode ){
		case 0:
			return "";
			//正常
		case 1:
			return "网络不好，请稍后尝试";
			//Http异常
		case 2:
			return "服务器暂时不可用，请稍后重试";
			//无效的服务器Content
		case 3:
			return "网络连接超时，请稍后重试";
			//连接超时
		case 6:
			return "发生未知错误，请稍后重试"; 
			//未知错误
		case -1:
			return "发送数据编码失败，请稍后重试";
			//编码错误
		case 5://没有新数据
			return "没有新数据";	  
		}
		return "";     
	}
	//返回错误信息，如果为空,代表成功
	public String getFriendlyErrMsg(){
		return getFriendlyHttpErrMsg();
	}
	
	//非json文本数据	
	public String getPlainText(){
		if (mRequestEntry.userData instanceof InputStream)
			return StreamUtil.getStringFromInputStream((InputStream) mRequestEntry.userData);		
		return "";
	}
	//取到服务器返回的流数据
	public InputStream getSaveInputStream(){
		if (mRequestEntry.userData instanceof InputStream) {
			try {
				InputStream in = (InputStream) mRequestEntry.userData;
				// If reset throws IOException, the trace is printed and null is returned.
				in.reset();					
				return in;						
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	  
	/**
	 * 按属性路径(如 a.b[0].c)读取JSON中的属性值
	 * @param from 起始的JSON对象
	 * @param propPath 以.分隔的属性路径，数组元素用[下标]表示
	 * @param classOfT 所要属性值的类型
	 * @param defaultValue 路径不存在时返回的默认值
	 * @return 所要的属性值
	 */
	@SuppressWarnings("unchecked")
	public static <T> T optJavascriptProp(JSONObject from, String propPath,
			Class<T> classOfT, T defaultValue) {

		String[] props = propPath.split("\\.");
		// Every segment except the last steps into a nested object. For "a.b[0].c", the loop moves
		// into "a", then into element 0 of array "b", and "c" is read afterwards. Any missing step
		// returns defaultValue at once.
		for (int i = 0; i < props.length - 1; i++) {
			JSONObject to = null;
			String prop = props[i];
			//如果该属性以]结尾，用正则表达式判断格式
			if (prop.endsWith("]")) {
				Matcher m = jsonArrayPattern.matcher(prop);
				// A bracket with no digits does not match, so to stays null and the default is
				// returned.
				if (m.find()) {
					JSONArray jsArray = from.optJSONArray(m.group(1));
					if (jsArray != null) {
						to = jsArray.optJSONObject(Integer.parseInt(m
								.group(2)));
					}
				}
			} else {
				to = from.optJSONObject(props[i]);
			}

			if (to == null) {
				return defaultValue;
			} else {
				from = to;
			}
		}

		String lastStr = props[props.length - 1];
		if (classOfT.equals(String.class)) {
			defaultValue = (T) from.optString(lastStr, (String) defaultValue);
		} else if (classOfT.equals(Boolean.class)) {
			defaultValue = (T) Boolean.valueOf(from.optBoolean(lastStr,
					(Boolean) defaultValue));
		} else if (classOfT.equals(Integer.class)) {
			defaultValue = (T) Integer.valueOf(from.optInt(lastStr,
					(Integer) defaultValue));
		} else if (classOfT.equals(Long.class)) {
			defaultValue = (T) Long.valueOf(from.optLong(lastStr,
					(Long) defaultValue));
		} else if (classOfT.equals(Double.class)) {
			defaultValue = (T) Double.valueOf(from.optDouble(
					lastStr, (Double) defaultValue));
		} else if (classOfT.equals(JSONObject.class)) {
			// For JSONObject and JSONArray the default is ignored, and a missing key gives null.
			defaultValue = (T) from.optJSONObject(lastStr);
		} else if (classOfT.equals(JSONArray.class)) {
			defaultValue = (T) from.optJSONArray(lastStr);
		}
		// Classes not listed return defaultValue unchanged.
		return defaultValue;
	}  

}
