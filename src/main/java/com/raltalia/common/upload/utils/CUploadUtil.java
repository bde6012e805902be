/*
 * Uploads one or more local files to a fixed datashare endpoint as a multipart/form-data POST on a
 * new background thread, and reports progress and the result through UpLoadListener. uploadFile
 * starts the thread. upload checks connectivity, builds header fields with createPost, and writes
 * the form fields and an imageCount jsonArgs part. It then writes each file part and finally reads
 * the JSON reply in getResponse. Request header values come from the shared SLDataCore singleton,
 * and every listener callback runs on the upload thread, not the caller's.
 */
package com.raltalia.common.upload.utils;

import android.content.Context;
import android.text.TextUtils;

import com.raltalia.common.BaseApplication;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.SDeviceUtil;
import com.raltalia.common.utils.StreamUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 此类主要负责uploadImg 上传文件到服务器
 */
public class CUploadUtil {

	private static String TAG = CUploadUtil.class.getSimpleName();

	/**
	 * Size in bytes of the copy buffer used when streaming each file, so progress is reported once
	 * per read of up to 1024 bytes.
	 */
	private static final int BUFFER_SIZE = 1024;
	/**
	 * Callers may pass this as the type argument of uploadFile, where it becomes each file part's
	 * Content-Type header.
	 */
	public static final String IMAGE_TYPE = "image/jpeg";
	/**
	 * This property name and value pair is sent on the connection to tell the server which
	 * interface is being called, here the image upload one.
	 */
	private static final String ATTR_NAME_INTERFACE = "interface";
	private static final String ATTR_NAME_INTERFACENAME = "UploadImages";
	/**
	 * When true, upload also sends the device IMEI as a SeqID request property.
	 */
	private static boolean ENABLE_PROFILING = false;

	/**
	 * Callbacks are invoked on the background upload thread, so any UI work inside them must be
	 * posted to the main thread.
	 */
	public interface UpLoadListener {
		// uploadUrl 为服务器返回值
		public void onComplete(String uploadUrl);

		/**
		 * Reached when there is no network, the HTTP code is not 200, the reply has a nonzero
		 * status, or an IO or JSON exception occurs.
		 */
		public void onFailed();

		/**
		 * The percent is computed per file, so in a multi-file upload it starts again from the
		 * first chunk of each file.
		 */
		public void uploadProgress(int percent);

	}

	/**
	 * 上传图片拍照页面获得filePath 用这个方法上传
	 * 
	 * @param filePaths
	 * @param listener
	 * @param type
	 */
	public static void uploadFile(final ArrayList<String> filePaths,
			final UpLoadListener listener, final String type) {
		// The whole upload, including network I/O, runs on this new thread so the caller is not
		// blocked.
		new Thread() {
			@Override
			public void run() {
				// Each checked exception from upload becomes one onFailed call and the thread
				// ends; unchecked exceptions are not caught here.
				try {
					// Passing null for inputStream selects the file-list branch in upload; type
					// becomes each part's Content-Type.
					upload(filePaths, listener, type, null);
				} catch (ProtocolException e) {
					if (listener != null) {
						listener.onFailed();
					}
					e.printStackTrace();
				} catch (IOException e) {
					if (listener != null) {
						listener.onFailed();
					}
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onFailed();
					}
				}

			}
		}.start();

	}

	/**
	 * Always adds customerId and the device IMEI as UserId, and adds model, clientAgent,
	 * clientTest, agency and versionId only when non-null; note the key is "VersionId" with a
	 * capital V.
	 */
	private static CPostData createPost() {

		Context ctx = BaseApplication.getContext();
		// The header is built once from resources and display metrics and then reused for every
		// upload.
		SLRequestHeader header = SLDataCore.getInstance().getRequestHeader(
				ctx);
		String clientAgent = header.clientAgent;
		String clientTest = header.clientTest;
		String agency = header.agency;
		String versionId = header.versionId;
		String model = header.model;

		CPostData postData = new CPostData();
		postData.put("customerId", header.customerId);
		if (model != null) {
			postData.put("model", model);
		}
		if (clientAgent != null) {
			postData.put("clientAgent", clientAgent);
		}
		if (clientTest != null) {
			postData.put("clientTest", clientTest);
		}
		if (agency != null) {
			postData.put("agency", agency);
		}
		if (versionId != null) {
			postData.put("VersionId", versionId);
		}
		// UserId carries the IMEI from SDeviceUtil, not an account id.
		postData.put("UserId", SDeviceUtil.getImei(ctx));

		return postData;
	}

	/**
	 * Runs the whole request synchronously: connectivity check, connection setup, body writing,
	 * then response handling; exceptions propagate to the thread in uploadFile, which reports
	 * onFailed.
	 */
	private static void upload(final ArrayList<String> filePaths,
			UpLoadListener listener, String contentType,
			InputStream inputStream) throws ProtocolException, IOException,
			JSONException {
		HttpURLConnection urlConnection = null;
		// Without a network the listener gets onFailed, no connection is opened, and the method
		// returns normally.
		if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
			if (listener != null) {
				listener.onFailed();
			}
			return;
		}

		// The endpoint is fixed here; the base URLs in SLServiceProtocolBasic are not consulted.
		URL url = new URL("https://mobds.staging.example/datashare/");

		CPostData postData = createPost();

		if (postData != null) {
			urlConnection = CHttpHelper.createHttpConnection(url, postData);
		}

		if (ENABLE_PROFILING) {
			String imie = SDeviceUtil.getImei(BaseApplication.getContext());
			urlConnection.setRequestProperty("SeqID", imie);
		}

		// 设置接口，使用的接口为上传文件接口
		urlConnection.setRequestProperty(ATTR_NAME_INTERFACE,
				ATTR_NAME_INTERFACENAME);

		// The jsonArgs part carries only the number of files, e.g. three paths give
		// {"imageCount":3}.
		StringBuffer imagecountSb = new StringBuffer();
		imagecountSb.append("{\"imageCount\":");
		imagecountSb.append(filePaths.size());
		imagecountSb.append("}");

		StringBuilder restultsBuilder = new StringBuilder();
		// Each part starts with "--" plus this string, and the closing delimiter also adds "--"
		// after it.
		String BOUNDARY = "---------------------------7da2137580612";

		// 构建请求的参数
		HashMap<CharSequence, CharSequence> uploadPictureParam = null;
		// Each entry returned here becomes a plain text form-data part ahead of the file parts, in
		// HashMap iteration order.
		uploadPictureParam = CHttpHelper.buildUploadPictureParam(postData);
		Set<Map.Entry<CharSequence, CharSequence>> entrySet = uploadPictureParam
				.entrySet();
		for (Map.Entry<CharSequence, CharSequence> entry : entrySet) {
			restultsBuilder.append("--").append(BOUNDARY).append("\r\n");
			restultsBuilder.append("Content-Disposition: form-data; name=\""
					+ entry.getKey() + "\"\r\n\r\n");
			restultsBuilder.append(entry.getValue()).append("\r\n");
		}

		// getOutputStream opens the connection, so every request property must already be set
		// above this line.
		BufferedOutputStream bos = new BufferedOutputStream(
				urlConnection.getOutputStream());
		restultsBuilder.append("--").append(BOUNDARY).append("\r\n");
		restultsBuilder
				.append("Content-Disposition: form-data; name=\"jsonArgs\"\r\n\r\n");

		restultsBuilder.append(imagecountSb.toString()).append("\r\n");
		// The text parts are encoded with the platform default charset by getBytes().
		bos.write(restultsBuilder.toString().getBytes());

		// Here write each file's part header and its actual stream data
		if (filePaths != null) {
			// The list variant writes each file part and the closing boundary, then flushes and
			// closes the stream itself.
			writeFileDataToServer(bos, filePaths, BOUNDARY, contentType, listener);
		} else {
			// The stream variant writes only the body bytes and a CRLF, so the closing boundary is
			// appended here.
			writeFileDataToServer(bos, inputStream, listener);
			bos.write(("--" + BOUNDARY + "--\r\n").getBytes());
			bos.flush();
		}

		// The response is read only after the body is complete; the data string is delivered via
		// onComplete and the return value is not used.
		getResponse(urlConnection, listener);

	}

	/* Here write the ACTUAL stream data */
	private static void writeFileDataToServer(OutputStream os,
			ArrayList<String> fillPathArr, String BOUNDARY, String contentType,
			UpLoadListener listener) throws IOException {

		// Each path yields a part header with field name image and the full path string as
		// filename, followed by the file bytes and a CRLF.
		for (String filePath : fillPathArr) {
			StringBuilder split = new StringBuilder();
			split.append("--").append(BOUNDARY).append("\r\n");
			// An empty path gets the filename my.jpeg in the part header.
			if (TextUtils.isEmpty(filePath)) {
				split.append("Content-Disposition: form-data;name=\"image\";filename=\"my.jpeg");
			} else {
				split.append("Content-Disposition: form-data;name=\"image\";filename=\""
						+ filePath);
			}

			split.append("\"\r\n");
			split.append("Content-Type: " + contentType + "\r\n\r\n");
			os.write(split.toString().getBytes());

			File file = new File(filePath);

			// The helper closes this stream after copying; if opening fails, the
			// FileNotFoundException aborts the upload and the remaining files are skipped.
			InputStream fis = new FileInputStream(file);
			writeFileDataToServer(os, fis, listener);
		}

		// Here write the multipart footer, once after the last part
		byte[] end_data = ("-----------------------------7da2137580612--\r\n")
				.getBytes();
		os.write(end_data);
		os.flush();
		// Closing ends the request body, after which upload reads the response.
		os.close();
	}

	/**
	 * Copies the stream in chunks of BUFFER_SIZE, notifies progress after every read, closes the
	 * input, then writes the CRLF that ends the part; the method is synchronized on the class.
	 */
	private static synchronized void writeFileDataToServer(OutputStream os,
			InputStream fis, UpLoadListener listener) throws IOException {
		if (fis != null) {
			byte[] buffer = new byte[BUFFER_SIZE];
			int len = 0;
			// available() is taken as the total; e.g. a 3000-byte file is read as 1024, 2048 and
			// 3000 bytes, reporting 34, 68 and 100.
			int allSize = fis.available();
			int curUploadSize = 0;
			while ((len = fis.read(buffer)) != -1) {
				curUploadSize += len;
				notifyUploadProgress(allSize, curUploadSize, listener);
				os.write(buffer, 0, len);
				os.flush();
			}
			fis.close();
		}

		// The CRLF is written even when fis is null, so the part still ends before the next
		// boundary.
		os.write("\r\n".getBytes());
		os.flush();
	}

	private static void notifyUploadProgress(int allSize, int currentUploadSize,
			UpLoadListener listener) {
		// Float division truncated by the int cast; with allSize 0 the quotient is infinite and
		// the cast yields Integer.MAX_VALUE.
		int progress = (int) ((float) currentUploadSize / (float) allSize * 100f);
		if (listener != null) {
			listener.uploadProgress(progress);
		}
	}

	/*
	 * get response from server
	 */
	private static String getResponse(HttpURLConnection httpConn,
			UpLoadListener listener) throws IOException, JSONException {

		// Success needs HTTP 200 and a body whose status is 0; data, or an empty string from
		// optString, goes to onComplete. A 200 reply with an empty body fires no callback, and a
		// missing status key throws JSONException.
		String result = null;
		// After the first call getResponseCode returns the stored code, so calling it again does
		// not repeat the request.
		System.out.println("responseCode:" + httpConn.getResponseCode());
		System.out.println(httpConn.getURL());
		if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {

			byte[] bsResult = StreamUtil
					.readStream(httpConn.getInputStream());
			if (bsResult != null && bsResult.length != 0) {
				String str_result = new String(bsResult, "UTF-8");
				JSONObject jsonObject = new JSONObject(str_result);
				int status = jsonObject.getInt("status");
				if (status == 0) {
					// 接口方法获取返回值
					result = jsonObject.optString("data");
					if (listener != null) {
						listener.onComplete(result);
					}
				} else {
					if (listener != null) {
						listener.onFailed();
					}
				}
			}
			httpConn.disconnect();
		} else {
			if (listener != null) {
				listener.onFailed();
			}
		}

		return result;
	}

}
