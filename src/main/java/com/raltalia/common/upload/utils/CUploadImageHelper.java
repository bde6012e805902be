/*
 * Uploads photos to the configured upload service as hand-built multipart/form-data POSTs and
 * tracks them as Task objects. uploadPhoto queues local file paths into mTasks and sends them in
 * one request on a background thread. postPhoto then rewrites each queued Task's url with the
 * server URL, in response order, and reports through OnCompleteListener.
 * uploadPhotoRealTimeResponse sends one image tied to a code, resizing or recompressing it first,
 * posting progress to a Handler and retrying socket failures. checkByHttpClient and
 * removeByHttpClient send small form posts through ServiceClient, while the static flags
 * INTERRUPTRUNNING and postSuccess are shared by every instance.
 */
package com.raltalia.common.upload.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.raltalia.common.BaseApplication;
import com.raltalia.common.utils.CFileUtil;
import com.raltalia.common.utils.CThumbnailUtil;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.SDeviceUtil;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.utils.net.RequestEntry;
import com.raltalia.common.utils.net.RequestListener;
import com.raltalia.common.utils.net.ServiceClient;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CUploadImageHelper {
	private String TAG = getClass().getSimpleName();
	private static final String ATTR_NAME_INTERFACE = "interface";
	private static final String ATTR_NAME_INTERFACENAME = "UploadImages";
	/**
	 * Connect timeout in milliseconds (15 s); only the single-image connection sets it.
	 */
	private static final int CONNECT_TIMEOUT = 15 * 1000;
	/**
	 * Message.what for progress messages: arg1 carries the task position, arg2 the percent and obj
	 * the photo Uri.
	 */
	public static final int UPDATE_PROGRESS = 50;
	/**
	 * Resolved once when the class loads, from the application config; every request in this class
	 * posts to this URL.
	 */
	public static String basicURL = BaseApplication.getInstance().getConfig().getUploadBaseUrl() + "/datashare/";
	/**
	 * Checked between 128-byte chunks in postPhoto. When true, the batch upload closes its
	 * streams, leaves postSuccess false and returns.
	 */
	public static boolean INTERRUPTRUNNING = false;
	/**
	 * Holds the same Task objects that postPhoto receives, so the server URLs it writes into them
	 * show up here.
	 */
	private ArrayList<Task> mTasks = new ArrayList<Task>();
	private OnCompleteListener mOnCompleteListener;
	private static boolean ENABLE_PROFILING = false;
	/**
	 * Static, so it reflects the last batch response of any instance; it becomes true once a
	 * returned entry is a string.
	 */
	public static boolean postSuccess = false;
	/**
	 * Filled by getAllSuccessUrl and trimmed by removePhotoes; it stays null until
	 * getAllSuccessUrl is first called.
	 */
	HashMap<String, String> Uri_Urls = null;
	/**
	 * Must be true before uploadPhotoRealTimeResponse streams image bytes; when false, the upload
	 * stops after reading the first chunk without sending it.
	 */
	public boolean isUpload = false;
	/**
	 * Counts consecutive socket failures of uploadPhotoRealTimeResponse. Every call on this
	 * instance shares it, and it is reset to 0 on success or after the fifth failure.
	 */
	private int retryCount = 0;

	/**
	 * One upload entry: url starts as the local path and is replaced by the server URL, or by an
	 * empty string when a batch returns no URLs; code and position are used by the single-image
	 * path.
	 */
	public static class Task {
		public String url;
		public String code;
		public Integer position;
		public HashMap<String, String> result;
	}

	/**
	 * postPhoto calls these on its background thread; the single-image path calls onFail on the
	 * thread that called it.
	 */
	public interface OnCompleteListener {

		void onFail(String info);

		void onComplete(ArrayList<String> uri_url);
	}

	/**
	 * The tasks are added to mTasks before the thread starts, so isCompleted and getAllSuccessUrl
	 * already see them while the request runs. Each call starts its own thread and request,
	 * covering only the paths passed to that call.
	 */
	public void uploadPhoto(ArrayList<String> uris) {
		final ArrayList<Task> subTasks = new ArrayList<Task>();
		for (String uri : uris) {
			Task task = new Task();
			task.url = uri;
			System.out.println("上传之前的URL:"+uri.toString());
			subTasks.add(task);
		}
		mTasks.addAll(subTasks);
		Thread postThread = new Thread() {
			public void run() {
				postPhoto(subTasks);
			};
		};
		postThread.start();
	}

	/**
	 * Matches by the Uri's string form, so the Uri must spell exactly the path or URL the task
	 * holds. Only the first matching task per Uri is removed, and the break keeps the loop from
	 * iterating a list it has just changed.
	 */
	public synchronized void removePhotoes(ArrayList<Uri> uris) {
		for (Uri uri : uris) {
			if (Uri_Urls != null) {
				Uri_Urls.remove(uri.toString());
			}
			for (Task t : mTasks) {
				if (t.url.equals(uri.toString())) {
					mTasks.remove(t);
					break;
				}
			}
		}
	}

	/**
	 * Maps each task's url to itself; after a successful batch, those urls are server URLs. It
	 * then empties mTasks and drops the listener, so a later upload needs setOnCompleteListener
	 * again.
	 */
	public HashMap<String, String> getAllSuccessUrl() {
		Uri_Urls = new HashMap<String, String>();
		for (int i = 0; i < mTasks.size(); i++) {
			Uri_Urls.put(mTasks.get(i).url, mTasks.get(i).url);
		}
		mTasks.clear();
		mOnCompleteListener = null;
		return Uri_Urls;
	}

	/**
	 * True when no task has a null url; an empty list counts as completed.
	 */
	public boolean isCompleted() {
		for (Task task : mTasks) {

			if (task.url == null) {
				return false;

			}

		}

		return true;
	}

	/**
	 * Unlike isCompleted, an empty url also counts as failed, and postPhoto writes an empty url
	 * into every task when the server returns no URLs.
	 */
	public boolean isSuccess() {
		for (Task task : mTasks) {
			if (TextUtils.isEmpty(task.url)) {
				return false;
			}
		}

		return true;
	}

	public void setOnCompleteListener(OnCompleteListener listener) {
		mOnCompleteListener = listener;
	}

	String encode = "UTF-8";

	/**
	 * code and confirm are pasted into the JSON unquoted, so each must already be a JSON literal.
	 * For example, code "123" and confirm "1" give {"code":123,"confirm":1}, and an empty confirm
	 * leaves that key out. ServiceClient runs the request asynchronously and hands its outcome to
	 * listener; errors while building the request are only printed.
	 */
	public synchronized void checkByHttpClient(String code, String confirm,RequestListener listener) {
		try {
            HttpPost request = new HttpPost(basicURL);
            setHeader(request);
            request.setHeader("interface", "checkPcCode");
            ArrayList<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
            StringBuilder allHead=new StringBuilder();
            allHead.append("{\"code\":");
            allHead.append(code);
            if (!TextUtils.isEmpty(confirm)) {
            	allHead.append(",\"confirm\":");
            	allHead.append(confirm);
            }
            allHead.append("}");
            BasicNameValuePair bnpl = new BasicNameValuePair("jsonArgs", allHead.toString());
            nvps.add(bnpl);
            UrlEncodedFormEntity postentity = new UrlEncodedFormEntity(nvps, encode);
            request.setEntity(postentity);
            RequestEntry requestEntry = new RequestEntry(0, request, 100, null);
            requestEntry.setRequestListener(listener);
            ServiceClient.getInstance().issueRequestEntry(requestEntry);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Sends {"code":<code>,"imageUrl":"<url>"} to the delImageByCode interface. code goes in raw,
	 * as in checkByHttpClient, while url is wrapped in quotes without escaping.
	 */
	public synchronized void removeByHttpClient(String url, String code,RequestListener listener) {
		try {
            HttpPost request = new HttpPost(basicURL);
            setHeader(request);
            request.setHeader("interface", "delImageByCode");
            ArrayList<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
            BasicNameValuePair bnpl = new BasicNameValuePair("jsonArgs", "{\"code\":" + code + ",\"imageUrl\":\"" + url + "\"}");
            nvps.add(bnpl);
            UrlEncodedFormEntity postentity = new UrlEncodedFormEntity(nvps, encode);
            request.setEntity(postentity);
            RequestEntry requestEntry = new RequestEntry(0, request, 100, null);
            requestEntry.setRequestListener(listener);
            ServiceClient.getInstance().issueRequestEntry(requestEntry);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Adds the client headers only when cached post data exists under "initPhoneUploadPostData";
	 * otherwise the request carries only the interface header its caller sets.
	 */
	private void setHeader(HttpPost request) {
		SLRequestHeader headerInfo = SLDataCore.getInstance().getRequestHeader(BaseApplication.getContext());
		String clientAgent = headerInfo.clientAgent;
		String clientTest = headerInfo.clientTest;
		String agency = headerInfo.agency;
		String versionId = headerInfo.versionId;
		String model = headerInfo.model;
		String customerId = headerInfo.customerId;
		CPostData initPostData = (CPostData) GJDataHelper.get("initPhoneUploadPostData", false);
		if (initPostData != null) {
			request.setHeader("Connection", "Keep-Alive");
			request.setHeader("Charset", "UTF-8");
			request.setHeader("UserId", GJDataHelper.getUUID(BaseApplication.getContext()));
			request.setHeader("customerId", customerId);
			request.setHeader("contentformat", "bin");
			request.setHeader("model", model);
			request.setHeader("clientAgent", clientAgent);
			request.setHeader("mode", "vogin" + "/" + "lc6225");
			request.setHeader("clientTest", clientTest);
			request.setHeader("agency", agency);
			request.setHeader("VersionId", versionId);
			request.setHeader("GjData-Version", "1.0");
			request.setHeader("ReferUIID", String.valueOf(20));
			request.setHeader("UIID", "3");
		}
	}

	/**
	 * Uploads one image for a code as multipart data: the common parameters, a jsonArgs part
	 * {"code":<code>} and the image part, with progress messages sent to handler along the way. A
	 * socket error or timeout makes it call itself again with the same arguments, up to five
	 * attempts, and then it calls uploadFail; other errors call uploadFail at once. It blocks the
	 * calling thread, including a 100 ms pause in finally.
	 */
	public void uploadPhotoRealTimeResponse(Integer position, Uri uri, String code, Handler handler) {
		Task task = new Task();
		task.position = position;
		task.code = code;
		// Guard for recursive retries: once the count reaches five, the counter is cleared and
		// nothing is sent.
		if (retryCount >= 5) {
			retryCount = 0;
			return;
		}
		HttpURLConnection httpConnection = null;
		BufferedOutputStream outStream = null;
		InputStream inputStream = null;
		try {
			if (NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
				CPhotoFile photoFile = CHttpHelper.createPhotoFile(uri);
				URL url = new URL(basicURL);
				CPostData initPostData = (CPostData) GJDataHelper.get("initPhoneUploadPostData", false);
				if (initPostData != null) {
					httpConnection = CHttpHelper.createHttpConnection(url, initPostData);
					httpConnection.setConnectTimeout(CONNECT_TIMEOUT);
				}
				// Without cached post data there is no connection, and the method returns without
				// a failure callback.
				if (httpConnection == null || photoFile == null) {
					return;
				}
				if (ENABLE_PROFILING) {
					String seqid = SDeviceUtil.getUUID();
					httpConnection.setRequestProperty("SeqID", seqid);
				}
				httpConnection.setRequestProperty(ATTR_NAME_INTERFACE, "uploadImageByCode");
				StringBuffer imagecountSb = new StringBuffer();
				imagecountSb.append("{\"code\":");
				imagecountSb.append(task.code);
				imagecountSb.append("}");
				StringBuilder formData = new StringBuilder();
				HashMap<CharSequence, CharSequence> params = CHttpHelper.buildUploadPictureParam(initPostData);
				// Each form field is written as a delimiter line, a Content-Disposition header, a
				// blank line, the value and CRLF; the leading "--" plus the boundary string form
				// the delimiter.
				for (Map.Entry<CharSequence, CharSequence> entry : params.entrySet()) {
					formData.append("--");
					formData.append("---------------------------7da2137580612");
					formData.append("\r\n");
					formData.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
					formData.append(entry.getValue());
					formData.append("\r\n");
				}
				long t1 = SystemClock.uptimeMillis();
				outStream = new BufferedOutputStream(httpConnection.getOutputStream());
				formData.append("--");
				formData.append("---------------------------7da2137580612");
				formData.append("\r\n");
				formData.append("Content-Disposition: form-data; name=\"jsonArgs\"\r\n\r\n");
				formData.append(imagecountSb.toString());
				formData.append("\r\n");
				outStream.write(formData.toString().getBytes());
				int uploadDataLen = formData.length();
				int mQuanlity = 0;
				String mFormate = null;
				StringBuilder split = new StringBuilder();
				split.append("--");
				split.append("---------------------------7da2137580612");
				split.append("\r\n");
				split.append("Content-Disposition: form-data;name=\"" + photoFile.getFormName() + "\";filename=\""
						+ photoFile.getFilname() + "\"\r\n");
				split.append("Content-Type: " + photoFile.getContentType() + "\r\n\r\n");
				outStream.write(split.toString().getBytes());
				uploadDataLen += split.length();
				inputStream = null;
				Uri photoUri = photoFile.getUri();
				long fileSize = -1;
				// 1: content uri, 2: file uri
				int key_num = 1;
				// key_num tells CFileUtil how to measure the size: 2 for file Uris, 1 for any
				// other scheme, which is handled as a content Uri. File Uris get quality 80 and
				// content Uris 50, and only content Uris get a format, taken from the extension of
				// their real path.
				if (TextUtils.equals(photoUri.getScheme(), "file")) {
					key_num = 2;
				}
				fileSize = CFileUtil.getFileSize(BaseApplication.getContext(), photoUri, key_num);
				if (key_num == 2) {
					mQuanlity = 80;
				} else if (key_num == 1) {
					String mUri = CFileUtil.getMediaRealPath(BaseApplication.getContext(), photoUri);
					mQuanlity = 50;
					mFormate = mUri.substring(mUri.lastIndexOf(".") + 1);
				}
				// Images of 102400 bytes or more are decoded scaled and recompressed as JPEG at
				// mQuanlity. Content Uris read their pixel size from bounds only and cap each side
				// at 1000, so 3000x2000 is requested as 1000x1000 while 800x600 stays 800x600.
				// File Uris are capped by the screen size instead. A compression error leaves
				// inputStream null, so no image bytes are sent.
				if (fileSize >= 100 * 1024) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					Bitmap bitmap = null;
					if (key_num == 1) {
						BitmapFactory.decodeFile(CFileUtil.getMediaRealPath(BaseApplication.getContext(), photoUri), options);
						int w = options.outWidth;
						int h = options.outHeight;
						if (w <= 1000 && h <= 1000) {
							bitmap = CThumbnailUtil.scaleBitmap(photoUri, photoFile.getResolver(), (w > 1000 ? 1000 : w), (h > 1000 ? 1000 : h),
									SDeviceUtil.getDisplayDensity());
						} else {
							bitmap = CThumbnailUtil.scaleBitmap(photoUri, photoFile.getResolver(), (w > 1000 ? 1000 : w), (h > 1000 ? 1000 : h),
									SDeviceUtil.getDisplayDensity());
						}
					} else {
						bitmap = CThumbnailUtil.scaleBitmap(photoUri, photoFile.getResolver(), (SDeviceUtil.getScreenWidth() > 1000 ? 1000 : SDeviceUtil
								.getScreenWidth()), (SDeviceUtil.getScreenHeight() > 1000 ? 1000 : SDeviceUtil.getScreenHeight()), SDeviceUtil.getDisplayDensity());
					}
					try {
						inputStream = CThumbnailUtil.compressBitmap(bitmap, Bitmap.CompressFormat.JPEG, mQuanlity);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Smaller content images whose extension is not jpg, in any letter case, are
					// redrawn at screen size capped at 1000 and saved as JPEG at quality 70. File
					// Uris, jpg files and sizes of zero or below are sent unchanged.
					if (mFormate != null && !mFormate.equalsIgnoreCase("jpg") && fileSize < 1024 * 100 && fileSize > 0) {
						int mQuanlity1 = 70;
						Bitmap bitmap = CThumbnailUtil.scaleBitmap(photoUri, photoFile.getResolver(), (SDeviceUtil.getScreenWidth() > 1000 ? 1000 : SDeviceUtil
								.getScreenWidth()), (SDeviceUtil.getScreenHeight() > 1000 ? 1000 : SDeviceUtil.getScreenHeight()), SDeviceUtil.getDisplayDensity());
						inputStream = CThumbnailUtil.compressBitmap(bitmap, Bitmap.CompressFormat.JPEG, mQuanlity1);
					} else {
						inputStream = photoFile.getInputStream();
					}
				}
				int unitSize, unitTimes, times;
				// One progress step is unitTimes 128-byte chunks, an eighth of the available
				// bytes. With 102400 bytes available, unitSize is 12800 and unitTimes is 100, so
				// every 100 chunks adds 10. The < 80 check means only 10 to 70 are sent, and
				// inputs under 1024 bytes make unitTimes 0, so no progress is reported while
				// streaming.
				unitSize = inputStream != null ? inputStream.available() / 8 : 0;
				unitTimes = unitSize / 128;
				times = 0;
				int len;
				int pregress = 0;
				if (inputStream != null) {
					byte[] buffer = new byte[128];
					while ((len = inputStream.read(buffer)) != -1) {
						if (!isUpload) {
							inputStream.close();
							outStream.close();
							return;
						}
						outStream.write(buffer, 0, len);
						uploadDataLen += len;
						times++;
						outStream.flush();
						if (unitTimes > 0 && times % unitTimes == 0) {
							pregress += 10;
							if (pregress < 80) {
								handler.obtainMessage(UPDATE_PROGRESS, task.position.intValue(), pregress, photoUri).sendToTarget();
							}
						}
					}
					inputStream.close();
				}
				// Ends the image part with CRLF, then closes the body with the boundary followed
				// by "--".
				outStream.write("\r\n".getBytes());
				uploadDataLen += 2;
				outStream.flush();
				String endData = "-----------------------------7da2137580612--\r\n";
				byte[] end_data = endData.getBytes();
				outStream.write(end_data);
				uploadDataLen += end_data.length;
				outStream.flush();
				outStream.close();
				// Reading the response code completes the request. The 90 progress message follows
				// once the body is read, whether or not the body is empty.
				int responseCode = httpConnection.getResponseCode();
				long t2 = SystemClock.uptimeMillis();
				byte[] result = StreamUtil.readStream(httpConnection.getInputStream());
				handler.obtainMessage(UPDATE_PROGRESS, task.position.intValue(), 90, photoUri).sendToTarget();
				if (result == null || result.length == 0) {
				} else {
					task.result = parser(new String(result, "UTF-8"));
				}
			}
			// Reached on success and also when no network was available, so in both cases the
			// retry count starts again from zero.
			retryCount = 0;
		} catch (SocketException e) {
			// The nested attempt's finally runs before this one's, so each attempt disconnects and
			// pauses 100 ms. The count goes 1 to 4 across retries, and a fifth failure reaches 5
			// and ends the chain.
			if (++retryCount < 5) {
				uploadPhotoRealTimeResponse(position, uri, code, handler);
			} else {
				retryCount = 0;
				uploadFail();
			}
		} catch (SocketTimeoutException e) {
			// SocketTimeoutException is not a subclass of SocketException, so it needs its own
			// catch; the retry rule is the same.
			if (++retryCount < 5) {
				uploadPhotoRealTimeResponse(position, uri, code, handler);
			} else {
				retryCount = 0;
				uploadFail();
			}
		} catch (ClientProtocolException e) {
			uploadFail();
		} catch (IOException e) {
			uploadFail();
		} catch (Exception e) {
			uploadFail();
		} finally {
			// Runs for every exit path, including the early returns inside the try block.
			StreamUtil.close(inputStream);
			StreamUtil.close(outStream);
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
			try {
				Thread.sleep(100);// 停0.1秒
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Sends a fixed failure message, and does nothing when no listener is set.
	 */
	private void uploadFail() {
		if (mOnCompleteListener != null) {
			mOnCompleteListener.onFail("图片上传失败");
		}
	}

	/**
	 * Flattens the top level of a JSON object into strings via optString, so numbers become text.
	 * A "data" value written as an object is merged in place of the key:
	 * {"status":0,"data":{"url":"a"}} gives {status=0, url=a}. Other "data" values, such as
	 * arrays, are kept as text. Returns null for empty or unparsable input.
	 */
	public HashMap<String, String> parser(String json) {
		HashMap<String, String> nameValues = null;
		
		try {
			if (!TextUtils.isEmpty(json)) {
				JSONObject jsonData = new JSONObject(json);
				nameValues = new HashMap<String, String>();
				Iterator<String> itor = jsonData.keys();
				if (itor != null) {
					while (itor.hasNext()) {
						String name = itor.next();
						String value;
						if (!TextUtils.isEmpty(name)) {

							if ("data".equals(name)) {
								value = jsonData.optString(name);
								if (value.startsWith("{") && value.endsWith("}")) {
									nameValues.putAll(parser(value));
									continue;
								}
							} else {

								value = jsonData.optString(name);

							}
							nameValues.put(name, value);
						}
					}
				}
			}
		} catch (JSONException e) {
		}

		return nameValues;
	}

	/**
	 * Sends all given tasks in one multipart request: the common fields, jsonArgs
	 * {"imageCount":N,"nowatermark":1} and one file part per photo. On status 0, the response's
	 * data array is read as URL strings and written back into the tasks by index, so the i-th URL
	 * replaces the i-th task's path. If no URLs come back, every task url is emptied and
	 * onFail(null) is called; otherwise onComplete receives the list.
	 */
	private void postPhoto(ArrayList<Task> task) {
		if (task == null || task.size() == 0) {
			return;
		}
		ArrayList<Uri> uriList = new ArrayList<Uri>();
		for (Task t : task) {
			// Task urls must be local file paths here, since each becomes a file Uri.
			uriList.add(Uri.fromFile(new File(t.url)));
		}
		HttpURLConnection httpConnection = null;
		BufferedOutputStream outStream = null;
		InputStream inputStream = null;
		try {
			ArrayList<String> list = new ArrayList<String>();
			if (NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
				URL url = new URL(basicURL);
				// Unlike the single-image path, the post data is built fresh by createPost rather
				// than read from the cache.
				CPostData initPostData = createPost();
				if (initPostData != null) {
					httpConnection = CHttpHelper.createHttpConnection(url, initPostData);
				}
				if (ENABLE_PROFILING) {
					String seqid = SDeviceUtil.getUUID();
					httpConnection.setRequestProperty("SeqID", seqid);
				}
				httpConnection.setRequestProperty(ATTR_NAME_INTERFACE, ATTR_NAME_INTERFACENAME);
				StringBuffer imagecountSb = new StringBuffer();
				imagecountSb.append("{\"imageCount\":");
				imagecountSb.append(uriList.size());
				imagecountSb.append(",");
				imagecountSb.append("\"nowatermark\":");
				imagecountSb.append(1);
				imagecountSb.append("}");
				ArrayList<CPhotoFile> photoFiles = CHttpHelper.createPhotoFiles(uriList);
				StringBuilder formData = new StringBuilder();
				HashMap<CharSequence, CharSequence> params = CHttpHelper.buildUploadPictureParam(initPostData);
				for (Map.Entry<CharSequence, CharSequence> entry : params.entrySet()) {
					formData.append("--");
					formData.append("---------------------------7da2137580612");
					formData.append("\r\n");
					formData.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
					formData.append(entry.getValue());
					formData.append("\r\n");
				}
				long t1 = SystemClock.uptimeMillis();
				outStream = new BufferedOutputStream(httpConnection.getOutputStream());
				formData.append("--");
				formData.append("---------------------------7da2137580612");
				formData.append("\r\n");
				formData.append("Content-Disposition: form-data; name=\"jsonArgs\"\r\n\r\n");
				formData.append(imagecountSb.toString());
				formData.append("\r\n");
				outStream.write(formData.toString().getBytes());
				int uploadDataLen = formData.length();
				StringBuilder split;
				// Files are streamed unchanged in 128-byte chunks, with a flush after each chunk.
				for (CPhotoFile photoFile : photoFiles) {

					split = new StringBuilder();
					split.append("--");
					split.append("---------------------------7da2137580612");
					split.append("\r\n");
					split.append("Content-Disposition: form-data;name=\"" + photoFile.getFormName() + "\";filename=\"" + photoFile.getFilname() + "\"\r\n");
					split.append("Content-Type: " + photoFile.getContentType() + "\r\n\r\n");
					outStream.write(split.toString().getBytes());
					uploadDataLen += split.length();
					inputStream = photoFile.getInputStream();
					if (inputStream != null) {
						byte[] buffer = new byte[128];
						int len;
						while ((len = inputStream.read(buffer)) != -1) {

							// Because the flag is static, setting it stops batch uploads in every
							// instance; the method returns without calling any listener.
							if (INTERRUPTRUNNING) {
								inputStream.close();
								outStream.close();
								httpConnection.disconnect();
								postSuccess = false;
								return;

							}
							outStream.write(buffer, 0, len);
							uploadDataLen += len;
							outStream.flush();
						}
						inputStream.close();
					}
					outStream.write("\r\n".getBytes());
					uploadDataLen += 2;
					outStream.flush();
				}
				String endData = "-----------------------------7da2137580612--\r\n";
				byte[] end_data = endData.getBytes();
				outStream.write(end_data);
				uploadDataLen += end_data.length;
				outStream.flush();
				outStream.close();
				int responseCode = httpConnection.getResponseCode();
				long t2 = SystemClock.uptimeMillis();
				byte[] result = StreamUtil.readStream(httpConnection.getInputStream());
				if (result == null || result.length == 0) {
					postSuccess = false;
				} else {
					try {
						String resultStr = new String(result, "UTF-8");
						JSONObject jsonObject = new JSONObject(resultStr);
						// A missing status is read as -1 and handled as an error; only 0 counts as
						// success.
						int status = jsonObject.optInt("status", -1);
						if (status == 0) {
							JSONArray jsonList = jsonObject.getJSONArray("data");
							for (int i = 0; i < jsonList.length(); i++) {
								try {
									// Each entry must be a string. A non-string entry calls
									// onFail(null), but the loop continues with the remaining
									// entries.
									String imageurl = (String) jsonList.get(i);
									list.add(imageurl);
									postSuccess = true;
								} catch (ClassCastException e) {
									postSuccess = false;
									if (mOnCompleteListener != null) {
										mOnCompleteListener.onFail(null);
									}
								}
							}

						} else {
							String errMsg = jsonObject.optString("errMessage");
							String errDetial = jsonObject.optString("errDetail");
							postSuccess = false;
						}
					} catch (JSONException e) {
						uploadFail();
					}
				}
				httpConnection.disconnect();
			}
			// Also reached when the network is unavailable, because list is still empty then.
			if (list.size() == 0) {

				for (Task t : task) {
					t.url = "";
				}
				if (mOnCompleteListener != null) {
					mOnCompleteListener.onFail(null);
				}
			} else {
				// Relies on the server returning URLs in upload order; if it returns fewer, only
				// the first tasks are rewritten.
				for (int i = 0; i < list.size(); i++) {
					String url = task.get(i).url;
					task.get(i).url = list.get(i);
				}
				if (mOnCompleteListener != null) {
					mOnCompleteListener.onComplete(list);
				}
			}
		} catch (SocketTimeoutException e) {
			// Timeouts and other I/O failures report a message to the listener, and the task urls
			// keep their local paths.
			if (mOnCompleteListener != null) {
				mOnCompleteListener.onFail("上传图片超时！");
			}
		} catch (ConnectTimeoutException e) {
			if (mOnCompleteListener != null) {
				mOnCompleteListener.onFail("链接服务器超时！");
			}
		} catch (MalformedURLException e) {
			if (mOnCompleteListener != null) {
				mOnCompleteListener.onFail("上传地址错误！");
			}
		} catch (IOException e) {

			if (mOnCompleteListener != null) {
				mOnCompleteListener.onFail("传输错误，请重新操作！");
			}
		} finally {
			StreamUtil.close(inputStream);
			StreamUtil.close(outStream);
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
		}
	}

	/**
	 * Builds the batch post data from the current request header. model, clientAgent, clientTest,
	 * agency and VersionId are left out when null, while customerId and UserId are always put.
	 */
	private static CPostData createPost() {
		Context context = BaseApplication.getContext();
		SLRequestHeader headerInfo = SLDataCore.getInstance().getRequestHeader(context);
		String clientAgent = headerInfo.clientAgent;
		String clientTest = headerInfo.clientTest;
		String agency = headerInfo.agency;
		String versionId = headerInfo.versionId;
		String model = headerInfo.model;
		CPostData initPostData = new CPostData();
		initPostData.put("customerId", headerInfo.customerId);
		if (model != null) {
			initPostData.put("model", model);
		}
		if (clientAgent != null) {
			initPostData.put("clientAgent", clientAgent);
		}
		if (clientTest != null) {
			initPostData.put("clientTest", clientTest);
		}
		if (agency != null) {
			initPostData.put("agency", agency);
		}
		if (versionId != null) {
			initPostData.put("VersionId", versionId);
		}
		initPostData.put("UserId", GJDataHelper.getUUID(context));
		return initPostData;
	}
}
