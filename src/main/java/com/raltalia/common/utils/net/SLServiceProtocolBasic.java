/*
 * Holds base URLs for test, web6 and production setups and builds Apache HttpGet or HttpPost
 * requests from a base URL and parameters. Parameters are URL-encoded as key=value pairs joined by
 * &. POST sends them as a UTF-8 form-urlencoded body, while GET appends them to the query string.
 * Five company-related interface names are routed to URL_COMPANY_COMMENT instead of the given
 * base.
 */
package com.raltalia.common.utils.net;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;

public class SLServiceProtocolBasic {
	
    /**
     * The _TEST and _WEB6 constants are final, while the unsuffixed production URLs below are
     * non-final statics that other code can reassign.
     */
    public static final String LOG_URL_TEST = "http://mobds.staging.example/clientlog.ashx";
    public static final String ACTION_LOG_URL_TEST = "http://mobds.staging.example/clientcommerciallog.ashx";
    public static final String PUSH_URL_TEST = "http://mobds.staging.example/push";
    public static final String HTML5_URL_TEST = "http://mobds.staging.example:7099";
    public static final String HTML5_URL_DOWN_TEST = "http://mobds.staging.example:7099/src/att/mobile/webapp/";
    public static final String LOGIN_URL_TEST = "http://mobds.staging.example/users/";
    public static final String LOGIN_URL_NEW_TEST = "http://mobds.staging.example/users";
    public static final String BASE_URL_REFRESH_TEST = "http://datashare.staging.example/DataSharing.aspx";
    public static final String BASE_URL_JOBS_TEST = "http://mobds.staging.example/datashare/";
    public static final String NEW_BASE_URL_TEST = "http://mobds.staging.example/datashare/";
    public static final String BASE_URL_FRIENDS_TEST = "http://mbbackend.staging.example/jiaoyou/";
    public static final String BASE_URL_WEBIM_TEST = "http://mbbackend.staging.example/";
    public static final String WATCH_TIMES_URL_TEST = "http://analytics.app.example/rta/?method=getSimpleCounts&puids=";
    public static final String URL_COMPANY_COMMENT_TEST = "http://mobds.staging.example/posts/";
    public static final String POST_OPETATION_URL_TEST = "http://mobds.staging.example/posts/";
    public static final String BASE_URL_UNITEMESSAGE_TEST = "http://mbbackend.staging.example/";

    public static final String LOGIN_URL_WEB6 = "http://mobtestweb6.app.example/users/";
    public static final String LOGIN_URL_NEW_WEB6 = "http://mobtestweb6.app.example/users";
    public static final String URL_COMPANY_COMMENT_WEB6 = "http://mobtestweb6.app.example/posts/";

    public static final String PUSH_URL_WEB6 = "http://mobtestweb6.app.example/push/";
	
    public static final String NEW_BASE_URL_WEB6 = "http://mobtestweb6.app.example/datashare/";
    public static final String BASE_URL_JOBS_WEB6 = "http://mobtestweb6.app.example/datashare/";
	
	public static final String DATA_JSON = "json2";
	/**
	 * Default base used by getHttpRequestWithHeader2 for every interface not in the company list.
	 */
	public static String NEW_BASE_URL = "http://mobds.service.example/datashare/";
	public static String LOGIN_URL = "http://mobds.service.example/users/";
	public static String LOG_URL = "http://moblogs.service.example/ClientLog.ashx";
	public static String ACTION_LOG_URL = "http://moblogs.service.example/clientcommerciallog.ashx";
    public static String PUSH_URL = "http://mobds.service.example/push";
	public static String HTML5_URL = "http://webapp.app.example";
	public static String HTML5_URL_DOWN = "http://sta.app.example/src/att/mobile/webapp/";
	public static String BASE_URL_WEBIM = "http://mbbackend.app.example/";
	public static String LOGIN_URL_NEW = "http://mobds.service.example/users";
	public static String BASE_URL_REFRESH = "http://mobds.app.example:80/DataSharing.aspx";
	public static String BASE_URL_JOBS = "http://mobds.service.example/datashare/";
	public static String WATCH_TIMES_URL = "http://analytics.app.example/rta/?method=getSimpleCounts&puids=";
	public static String URL_COMPANY_COMMENT = "http://mobds.service.example/posts/";
	public static String POST_OPETATION_URL = "http://mobds.service.example/posts/";

	//与聊天有关的接口
	public static String BASE_URL_FRIENDS = "http://mbbackend.app.example/jiaoyou/";
	//统一消息列表
	public static String BASE_URL_UNITEMESSAGE = "http://mbbackend.app.example/";
	
	/**
	 * Picks URL_COMPANY_COMMENT for the five company interface names and NEW_BASE_URL otherwise;
	 * unlike the overload it calls, sCallFuncInterface must be non-null here.
	 */
	public static HttpUriRequest getHttpRequestWithHeader2(Context context, Map<String, String> params, 
																String dataType, String sCallFuncInterface, boolean isPostRequest) {
		if(sCallFuncInterface.contentEquals("JudgeCompanyCommentAuthority") || sCallFuncInterface.contentEquals("CreateCompanyComment") ||
				sCallFuncInterface.contentEquals("JudgePubWantedPostAuthority") || sCallFuncInterface.contentEquals("JudgePubServiceStoreAuthority")) {
			return getHttpRequestWithHeader(context, URL_COMPANY_COMMENT, params, dataType, sCallFuncInterface, isPostRequest);
		} else if (sCallFuncInterface.contentEquals("CreateCompany")) {
			return getHttpRequestWithHeader(context, URL_COMPANY_COMMENT, params, dataType, sCallFuncInterface, isPostRequest);
		} else {
			return getHttpRequestWithHeader(context, NEW_BASE_URL, params, dataType, sCallFuncInterface, isPostRequest);
		}
	}

	/**
	 * The same five names force URL_COMPANY_COMMENT even when the caller passed another base.
	 */
	public static HttpUriRequest getHttpRequestWithHeader(Context context, String sBaseUrl, Map<String, String> params, 
			String dataType, String sCallFuncInterface, boolean isPostRequest) {
		// 这些接口统一使用公司评论的地址
		if(sCallFuncInterface != null && (sCallFuncInterface.contentEquals("JudgeCompanyCommentAuthority")
				|| sCallFuncInterface.contentEquals("CreateCompanyComment")
				|| sCallFuncInterface.contentEquals("JudgePubWantedPostAuthority")
				|| sCallFuncInterface.contentEquals("JudgePubServiceStoreAuthority")
		        || sCallFuncInterface.contentEquals("CreateCompany"))) {
			sBaseUrl = URL_COMPANY_COMMENT;
		}
		
		StringBuilder strArgs = new StringBuilder();
		// Each pair gets a trailing '&', then the last one is removed; e.g. {a=1, b=x y} gives
		// a=1&b=x+y in map order. A null value appears as the text null, and an empty map gives an
		// empty string.
		if (params != null && params.size() > 0) {
			for (String key : params.keySet()) {
				strArgs.append(encodeArg(key)).append('=').append(encodeArg(params.get(key))).append('&');
			}
			strArgs.deleteCharAt(strArgs.length() - 1);
		}
		return getHttpRequestWithHeader(context, sBaseUrl, strArgs.toString(), dataType, sCallFuncInterface, isPostRequest);
	}
	
	public static HttpUriRequest getHttpRequestWithHeader(Context context, String sBaseUrl, String strArgs, 
			String dataType, String sCallFuncInterface, boolean isPostRequest) {
		StringBuilder strUrl = new StringBuilder(sBaseUrl);
		
		// POST leaves the URL untouched and sends the arguments as the body; null or empty
		// arguments give a POST without an entity.
		if (isPostRequest) {
			// POST
			HttpPost post = new HttpPost(strUrl.toString());
			if(strArgs != null && strArgs.length() > 0){
				try {
					StringEntity s = new StringEntity(strArgs.toString(),"UTF-8");
					s.setContentType("application/x-www-form-urlencoded");
					post.setEntity(s);
				} catch (java.nio.charset.UnsupportedCharsetException e) {
				}
			}
			return post;
		}
		
		// GET
		if(strArgs != null && strArgs.length() > 0){
			// Uses '&' when the base already contains '?', so a base ending in "/x" with a=1
			// becomes "/x?a=1".
			strUrl.append(strUrl.indexOf("?") == -1 ? '?':'&');
			strUrl.append(strArgs);
		}

		return new HttpGet(strUrl.toString());
	}
	
	/**
	 * Sends jsonRss as one encoded jsonArgs field to BASE_URL_WEBIM; the cast holds because
	 * isPostRequest is true, which always yields an HttpPost.
	 */
	public static HttpPost getWebIMRequest(Context context, String jsonRss,String sCallFuncInterface){
		//添加参数
		String strArgs = "jsonArgs=" + encodeArg(jsonRss);
		//获取 post请求
		HttpPost post = (HttpPost) getHttpRequestWithHeader(context, BASE_URL_WEBIM, strArgs, DATA_JSON,sCallFuncInterface, true);
		
		// The server may answer gzip-compressed, so whoever reads the response must handle that
		// encoding.
		post.setHeader("Accept-Encoding", "gzip");
		
		return post;
	}

	/**
	 * Returns null for null input; the raw string is returned only if UTF-8 were unsupported,
	 * which the Java platform rules out.
	 */
	private static String encodeArg(String s) {
		if (s == null) {
			return null;
		}
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}
