/*
 * Runs HTTP requests on a pool of twelve worker threads that share one sorted queue of
 * RequestEntry objects. Callers enqueue through issueRequestEntry, which builds SimpleRequest
 * entries, sorts the queue and wakes waiting workers. Each worker removes the head under the
 * ServiceClient lock, runs it with its own DefaultHttpClient and records a statusCode. It rebuilds
 * that client after an IOException or a 304 reply. Result handling runs on a new thread per
 * request: onRequestFinished puts the body into userData or an image file, onRequestFailed sets a
 * statusMessage, and the entry's listener is then called. destory stops the workers and clears the
 * shared instance, so getInstance builds a new pool; uncaughtException records an OutOfMemoryError
 * in preferences before killing the process.
 */
package com.raltalia.common.utils.net;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.raltalia.common.BaseApplication;
import com.raltalia.common.utils.DLog;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.SDeviceUtil;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.utils.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * getInstance keeps one shared instance, but the public constructor starts a separate pool of
 * twelve threads every time it is called.
 */
public class ServiceClient {

    private static final String TAG = "ServiceClient";

    /**
     * Each worker owns one DefaultHttpClient, so this is also the number of separate connection
     * pools per ServiceClient.
     */
    private static final int WORKER_THREAD_NUM = 12;
    /**
     * When false, the success trace logs only the request header named "interface" and leaves out
     * the raw post body, the response headers and the raw response text; the failure trace ignores
     * this flag.
     */
    private static boolean traceVerbose = true;

    /**
     * Replaced in getInstance whenever it is null or no longer running, and cleared by destory.
     */
    private static ServiceClient sInstance;    

    /**
     * Cleared by destory; each worker checks it at the top of its loop, so it stops after its
     * current request or within its 3000 ms wait.
     */
    private boolean mRunning = true;
    private ThreadSend[] mWorkerThreads = new ThreadSend[WORKER_THREAD_NUM];
    /**
     * Shared queue guarded by the ServiceClient monitor: issueRequestEntry adds and sorts under
     * it, and workers remove index 0 under it.
     */
    private ArrayList<RequestEntry> mPendingRequests = new ArrayList<RequestEntry>();
    
  int    mState = 1;

    // ///////////////////////////////////////////////////////////
    // For Test & Profile
    // ///////////////////////////////////////////////////////////
    private boolean  ENABLE_PROFILING = false; // adds a SeqID header to requests

    /**
     * if ENABLE_PROFILING is on:
     * 		-  ENABLE_PROFILING_IMAGE_REQUEST is off, image requests get no SeqID header;
     * 		-  ENABLE_PROFILING_IMAGE_REQUEST is on, image requests get a SeqID header too;
     */
    public boolean  ENABLE_PROFILING_IMAGE_REQUEST = false;

    /**
     * SharedPreferences file and keys that uncaughtException writes when an OutOfMemoryError ends
     * the process.
     */
    public String PREF_FILE_UNCAUGHT_EXCEPTION = "uncaught_exception";
    public String PREF_KEY_OUTOFMEMORYERROR = "OutOfMemoryError";    
    public String PREF_KEY_EXCEPTION_TIME = "ExceptionTime";
    
    /**
     * Worker thread that takes queued entries, runs each with its own HTTP client and hands the
     * result to a callback thread; the fields below describe the request it is currently running
     * and are overwritten for each one.
     */
    class ThreadSend extends Thread {

    	private RequestEntry mRequestEntry;
    	private String mSeqid;
        // ///////////////////////////////////////////////////////////
        // For Test & Profile
        // ///////////////////////////////////////////////////////////
    	private long mConnectionStartTime;
    	private long mResponseGotTime;

        ThreadSafeClientConnManager ccm = null;

        public ThreadSend() {
        }

        /**
         * Created lazily on the first request this worker takes and replaced after each reset, so
         * only this thread uses it; shut down when the loop ends.
         */
        private DefaultHttpClient httpClient;

        @Override
        public void run() {
            while (mRunning) {

                // Cleared on each pass, so a wait that times out leaves nothing to process and the
                // loop just rechecks mRunning.
                mRequestEntry = null;
                try {
                    // Taking the head and waiting share the ServiceClient monitor with
                    // issueRequestEntry, so its notifyAll ends this wait. The 3000 ms timeout
                    // bounds how long a stopped client's worker stays blocked, since destory does
                    // not notify.
                    synchronized (ServiceClient.this) {
                        if (mPendingRequests.size() > 0) {
                            mRequestEntry = mPendingRequests.remove(0);
                        } else {
                            ServiceClient.this.wait(3000);
                        }
                    }
                } catch (Exception e) {
                }

                if (mRequestEntry != null) {
                	// Entries canceled while still queued are dropped with no callback at all.
                	if (mRequestEntry.isCanceled) {
                		 continue;
                	}
                	
                	if (httpClient == null) {
                         httpClient = createHttpClient();
                    }
                	// reset asks for this worker's client to be rebuilt after the attempt; an
                	// IOException and a 304 reply both set it.
                	boolean tryAgain = true;
                	boolean reset = false; //通过重试时重建连接,重置为false
                	// tryCount starts at 1, so the tryCount < 1 check below is false on the first
                	// failure, and an IOException goes straight to onRequestFailed, which ends the
                	// loop.
                	int  tryCount = 1;
                     while(tryAgain) {
                         tryAgain = false;
                         boolean succeed = false;
                         try {

							// The SeqID header carries the value from SDeviceUtil.getImei. The
							// containsHeader check keeps a request that runs again from getting it
							// twice, and image requests get it only when
							// ENABLE_PROFILING_IMAGE_REQUEST is also on.
							if (ENABLE_PROFILING
									&& (!mRequestEntry.isImage
											|| ENABLE_PROFILING_IMAGE_REQUEST)
									&& !mRequestEntry.request
											.containsHeader("SeqID")) {

								mSeqid = SDeviceUtil
										.getImei(BaseApplication.getContext());

								mRequestEntry.request.addHeader(
										"SeqID",
										mSeqid);
							}

							// 连接开始时间
							mConnectionStartTime = SystemClock.uptimeMillis();

							// The two uptimeMillis readings around execute bracket the wait for
							// the response headers, which onRequestFinished turns into
							// responseDuration.
							mRequestEntry.response = httpClient
									.execute(mRequestEntry.request);

							// 响应开始时间
							mResponseGotTime = SystemClock.uptimeMillis();

                             // Any status other than 200 is a failure. The raw code goes to
                             // responseErrorCode, 304 becomes statusCode 5 and also triggers a
                             // client rebuild, and every other code becomes statusCode 2; for
                             // example a 503 gives responseErrorCode 503 and statusCode 2.
                             if (mRequestEntry.response.getStatusLine().getStatusCode() != 200) {
                             	mRequestEntry.responseErrorCode = mRequestEntry.response.getStatusLine().getStatusCode();
                                 if (mRequestEntry.response.getStatusLine().getStatusCode() == 304) {
                                     mRequestEntry.statusCode = 5;
                                     reset = true;
                                 } else {
                                     mRequestEntry.statusCode = 2;
                                 }
                                 succeed = false;
                                 if (mRequestEntry.type == 1) {
                                     tryAgain = false;
                                 }
                             } else {
                                 tryAgain = false;
                                 succeed = true;
                             }
                         } catch (IOException ioe) {
                             // An IOException maps to statusCode 1 and sets both tryAgain and
                             // reset, so the pool's idle connections are dropped and a new client
                             // is built before the entry is reported.
                             mRequestEntry.statusCode = 1;
                             tryAgain = true;
                             reset = true;
                             if (DLog.isLog) {
                                 DLog.e(TAG, "ThreadSend ioe:" + mRequestEntry.toString(), ioe);
                             }
                         } catch (Exception e) {
                             // Any other exception from execute, for example a runtime error, maps
                             // to statusCode 1 with no retry and no rebuild.
                             mRequestEntry.statusCode = 1;
                             tryAgain = false;
                             reset = false;

                             if (DLog.isLog) {
                                 DLog.e(TAG, "ThreadSend e:" + mRequestEntry.toString(), e);
                             }
                         }

                         // Closing idle pooled connections drops ones that may be broken, while
                         // connections still leased to callback threads stay open.
                         // This matters because stale checking is turned off in createHttpClient.
                         if (reset) {
                             reset = false;
                             // The old manager is only trimmed of idle connections here, not shut
                             // down, before a new client and connection manager replace it.
                             if (httpClient != null) {
                                 httpClient.getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
                                 httpClient = createHttpClient();
                             }
                         }

                         // A cancel that arrives during execute suppresses every callback. The
                         // response entity is then consumed here to release the connection.
                         if (mRequestEntry.isCanceled) {
                             try {
                                 if (mRequestEntry.response != null && mRequestEntry.response.getEntity() != null) {
                                     mRequestEntry.response.getEntity().consumeContent();
                                 }
                             } catch (Exception e) {
                             }
                             // break leaves the retry loop, so a canceled entry is neither retried
                             // nor reported.
                             break;
                         }

                         // Success goes to onRequestFinished and every failure to onRequestFailed.
                         // Each one starts its own callback thread, so this worker moves on to the
                         // next entry without waiting for the body to be read.
                         if (!succeed) {
                             if (tryAgain) {
                                 if (tryCount < 1) {
                                     tryCount++;
                                 } else {
                                     tryAgain = false;
                                     onRequestFailed(mRequestEntry);
                                 }
                             } else {
                                 onRequestFailed(mRequestEntry);
                             }
                         } else {
                             onRequestFinished(mRequestEntry);
                         }
                         
                     }
                }
            }
            
            // Reached only after destory clears mRunning; shutting down the manager closes this
            // worker's pooled connections.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
                httpClient = null;
            }
        }

        /**
         * Reports a failure on a new thread. It sets statusMessage from statusCode, keeps any body
         * the server sent in userData, traces the exchange when logging is on, then calls the
         * listener once. Codes other than 1, 2, 3 and 5 leave statusMessage as it was.
         */
        private void onRequestFailed(final RequestEntry requestEntry) {
            DLog.d(TAG, "onRequestFailed:" + requestEntry);

            // ///////////////////////////////////////////////////////////
            // For Test & Profile
            // ///////////////////////////////////////////////////////////
            final String seqid = mSeqid;
            final long connectionStartTime = mConnectionStartTime;
            final long responseGotTime = mResponseGotTime;
            
            new Thread() {
                @Override
                public void run() {
                    
                    // Codes 2 and 3 share one message; these texts are user-facing and reach the
                    // listener through statusMessage.
                    if (requestEntry.statusCode == 1) {
                        requestEntry.statusMessage = "网络不好，请稍后尝试";
                    } else if (requestEntry.statusCode == 2) {
                        requestEntry.statusMessage = "服务器暂时不可用，请稍后重试";
                    } else if (requestEntry.statusCode == 3) {
                        requestEntry.statusMessage = "服务器暂时不可用，请稍后重试";
                    } else if (requestEntry.statusCode == 5) {
                        requestEntry.statusMessage = "没有新数据";
                    }
                    
                    InputStream inputStream = null;
                    try {
                        // The null checks cover the IOException path, where execute threw and
                        // there may be no response to read.
                        if (requestEntry != null && requestEntry.response != null && requestEntry.response.getEntity() != null) {
                            inputStream = requestEntry.response.getEntity().getContent();
                            Header[] hs = requestEntry.response.getHeaders("Content-Encoding");
                            // Only the first Content-Encoding header is checked, and only the
                            // exact value "gzip" wraps the stream; any other encoding passes
                            // through as is.
                            if (hs != null && hs.length > 0 && requestEntry.response.getHeaders("Content-Encoding")[0].getValue().equals("gzip") && inputStream != null) {
                                    inputStream = new GZIPInputStream(inputStream);
                            }
                            inputStream = StreamUtil.flushInputStream(inputStream);
                            // The error body is kept for the listener, so a caller can show what
                            // the server returned with a non-200 status.
                            requestEntry.userData = inputStream;
                            // consumeContent releases the connection back to this worker's pool
                            // once the body has been taken.
                            requestEntry.response.getEntity().consumeContent();
                        }
                        
                        if (DLog.isLog && inputStream != null) {
                            try {
                                // Tracing runs only on markSupported streams because it reads the
                                // body and then calls reset, which a one-pass stream does not
                                // allow.
                                if (inputStream.markSupported()) {
                                    String tag = "ServiceClientTracer[" + System.currentTimeMillis() + "]";
                                    DLog.e(tag, requestEntry.request.getRequestLine().toString());
                                    boolean isText = false;
                                    if (requestEntry.request.getAllHeaders() != null) {
                                        for (Header h : requestEntry.request.getAllHeaders()) {
                                            // isText turns true when any request header value
                                            // contains "text", for example an Accept of
                                            // "text/plain"; only then is the response body read
                                            // into a string for the log.
                                            if (h.getValue().contains("text")) {
                                                isText = true;
                                            }
                                            DLog.e(tag, h.getName() + ": " + h.getValue());
                                        }
                                    }
                                    
                                    if (requestEntry.request instanceof HttpPost) {
                                        HttpPost httpPost = ((HttpPost) requestEntry.request);
                                        if (httpPost.getEntity() != null && httpPost.getEntity().getContent() != null && httpPost.getEntity().getContent().markSupported()) {
                                            String postBody = EntityUtils.toString(httpPost.getEntity());
                                            DLog.e(tag, "　");
                                            DLog.e(tag, postBody);
                                            // URLDecoder.decode turns a form-encoded body such as
                                            // a=1%2C2 into a=1,2 for the formatted line.
                                            DLog.e(tag, "post body(formatted): " + java.net.URLDecoder.decode(postBody));
                                        } else {
                                            DLog.e(tag, "unknown postBody or inputstream isn't markSupported");
                                        }
                                    }
                                    DLog.e(tag, "getStatusLine:" + requestEntry.response.getStatusLine().toString());
                                    if (requestEntry.response.getAllHeaders() != null) {
                                        for (Header h : requestEntry.response.getAllHeaders()) {
                                            DLog.e(tag, h.getName() + ": " + h.getValue());
                                        }
                                    }
                                    String rsp = null;
                                    if (isText) {
                                        rsp = StreamUtil.getStringFromInputStream(inputStream);
                                    }
                                    DLog.d(tag, "isText:" + isText);
                                    DLog.e(tag, rsp);
                                    if (isText) {
                                        DLog.e(tag, "response body(formatted): " + StringUtil.ascii2Native(rsp));
                                    }
                                    DLog.e(tag, "onRequestFailed ---------------------------------------------------------------------------------------");
                                    // reset rewinds to the stream's mark, so the listener can read
                                    // userData again after the trace has consumed it.
                                    inputStream.reset();
                                }
                            } catch (Exception ex) {
                                DLog.e("ServiceClientTracer", ex);
                            }
                        }
                    } catch(Exception e) {
                        if (DLog.isLog) {
                            DLog.e(TAG, "onRequestFailed e:" + requestEntry.toString(), e);
                        }
                        try {
                            requestEntry.response.getEntity().consumeContent();
                        } catch (Exception ex) {
                        }
                    }
                    

                    // The listener runs on this callback thread, not on the worker or the main
                    // thread.
                    if (requestEntry.requestListener != null) {
                        requestEntry.requestListener.onHttpComplete(requestEntry);
                    }
                    
                    // ///////////////////////////////////////////////////////////
                    // For Test & Profile
                    // ///////////////////////////////////////////////////////////
                    if (ENABLE_PROFILING && NetworkUtil.isNetworkAvailable(BaseApplication.getContext()) && requestEntry.isImage && ENABLE_PROFILING_IMAGE_REQUEST) {
                    }
                }
            }.start();
        }

        /**
         * Handles a 200 reply. It first re-checks the response and sends a null or non-200 one to
         * onRequestFailed with statusCode 1, 5 or 2. Otherwise it reads the body on a new thread
         * and calls the listener. Errors while reading also end in onRequestFailed, so on either
         * path the listener is called once per entry.
         */
        private void onRequestFinished(final RequestEntry requestEntry) {
            if (requestEntry.response == null) {
                requestEntry.statusCode = 1;
                onRequestFailed(requestEntry);
                return;
            } else if (requestEntry.response.getStatusLine().getStatusCode() != 200) {
                if (requestEntry.response.getStatusLine().getStatusCode() == 304) {
                    requestEntry.statusCode = 5;
                } else {
                    requestEntry.statusCode = 2;
                }
                onRequestFailed(requestEntry);
                return;
            }

            // statusCode 0 marks success and is set before the body is read; a read error below
            // overwrites it.
            requestEntry.statusCode = 0;

            // ///////////////////////////////////////////////////////////
            // For Test & Profile
            // ///////////////////////////////////////////////////////////
            final String seqid = mSeqid;
            final long connectionStartTime = mConnectionStartTime;
            final long responseGotTime = mResponseGotTime;

            new Thread() {
                @Override
                public void run() {
                    // ///////////////////////////////////////////////////////////
                    // For Test & Profile
                    // ///////////////////////////////////////////////////////////
                    long totalDuration = 0;
                    // Both readings come from uptimeMillis on the worker; for example a start of
                    // 10000 and headers at 10240 give 240 ms. totalDuration also includes decoding
                    // and flushing the body.
                    long responseDuration = responseGotTime - connectionStartTime;
                    int rspSize = 0;
                    DLog.d(TAG, "onRequestFinished:" + requestEntry);

                    try {
                        InputStream inputStream = requestEntry.response.getEntity().getContent();
                        Header[] hs = requestEntry.response.getHeaders("Content-Encoding");
                        if (hs != null && hs.length > 0) 
                        	if(requestEntry.response.getHeaders("Content-Encoding")[0].getValue().equals("gzip") && inputStream != null) {
                        		inputStream = new GZIPInputStream(inputStream);
                        	}
                        // Resource entries skip flushing, size measurement and tracing, so a
                        // non-image resource entry gets the live entity stream in userData.
                        if (!requestEntry.isResource) {
                            inputStream = StreamUtil.flushInputStream(inputStream);
                            // ///////////////////////////////////////////////////////////
                            // For Test & Profile
                            // ///////////////////////////////////////////////////////////
                            totalDuration = SystemClock.uptimeMillis() - connectionStartTime;
                            // rspSize is taken from available() on the flushed stream.
                            rspSize = inputStream.available();
                        }

                        // Image bodies are written to imageLocalPath and never placed in userData;
                        // the listener learns of success only through statusCode.
                        if (requestEntry.isImage) {
                            StreamUtil.saveStreamToFile(inputStream, requestEntry.imageLocalPath);
                        } else {
                            requestEntry.userData = inputStream;
                            
                            if (DLog.isLog && !requestEntry.isResource) {
                                try {
                                    if (inputStream.markSupported()) {
                                        String tag = "ServiceClientTracer[" + System.currentTimeMillis() + "]";
                                        
                                        DLog.d(tag, requestEntry.request.getRequestLine().toString());
                                        
                                        boolean isText = false;
                                        if (requestEntry.request.getAllHeaders() != null) {
                                            for (Header h : requestEntry.request.getAllHeaders()) {
                                                if (h.getValue().contains("text")) {
                                                    isText = true;
                                                }
                                                
                                                // With traceVerbose off, only the "interface" header
                                                // is logged; a request with Accept and interface
                                                // headers logs just the interface line.
                                                if (traceVerbose) {
                                                    DLog.d(tag, h.getName() + ": " + h.getValue());
                                                } else {
                                                    if (h.getName().equals("interface")) {
                                                        DLog.d(tag, h.getName() + ": " + h.getValue());
                                                    }
                                                }
                                            }
                                        }
                                        
                                        if (requestEntry.request instanceof HttpPost) {
                                            HttpPost httpPost = ((HttpPost) requestEntry.request);
                                            if (httpPost.getEntity() != null && httpPost.getEntity().getContent() != null && httpPost.getEntity().getContent().markSupported()) {
                                                String postBody = EntityUtils.toString(httpPost.getEntity());
                                                DLog.d(tag, "　");
                                                
                                                if (traceVerbose) {
                                                    DLog.d(tag, postBody);
                                                }
                                                DLog.d(tag, "post body(formatted): " + java.net.URLDecoder.decode(postBody));
                                            } else {
                                                DLog.d(tag, "unknown postBody or inputstream isn't markSupported");
                                            }
                                        }
                                        
                                        String rsp = null;
                                        if (isText) {
                                            rsp = StreamUtil.getStringFromInputStream(inputStream);
                                        }
                                        DLog.d(tag, requestEntry.response.getStatusLine().toString());
                                        if (traceVerbose) {
                                            if (requestEntry.response.getAllHeaders() != null) {
                                                for (Header h : requestEntry.response.getAllHeaders()) {
                                                    DLog.d(tag, h.getName() + ": " + h.getValue());
                                                }
                                            }
                                        }
                                        DLog.d(tag, "isText:" + isText);

                                        if (traceVerbose) {
                                            DLog.d(tag, rsp);
                                        }
                                        if (isText) {
                                            DLog.d(tag, "response body(formatted): " + StringUtil.ascii2Native(rsp));
                                        }
                                        DLog.d(tag, "onRequestFinished---------------------------------------------------------------------------------------");
                                        // As in onRequestFailed, reset lets the listener read
                                        // userData from its mark after the trace.
                                        inputStream.reset();
                                    }
                                } catch (Exception ex) {
                                    DLog.e("ServiceClientTracer", ex);
                                }
                            }
                        }
                    } catch (SocketTimeoutException e) {
                        requestEntry.statusCode = 3;
                        onRequestFailed(requestEntry);
                        return;
                    } catch (IllegalStateException e) {
                        requestEntry.statusCode = 1;
                        onRequestFailed(requestEntry);
                        return;
                    } catch (IOException e) {
                        requestEntry.statusCode = 1;
                        onRequestFailed(requestEntry);
                        return;
                    } catch (Exception e) {
                        requestEntry.statusCode = 1;
                        onRequestFailed(requestEntry);
                        return;
                    }

                    // The listener runs before the entity is consumed below. For a resource entry
                    // userData is the entity's own stream, so the listener has to finish reading
                    // it inside onHttpComplete.
                    if (requestEntry.requestListener != null) {
                        requestEntry.requestListener.onHttpComplete(requestEntry);
                    }
                    
                    try {
						if (requestEntry != null
								&& requestEntry.response != null) {
							// consumeContent releases this response's connection back to the
							// worker's pool.
							requestEntry.response.getEntity().consumeContent();
						}
					} catch (Exception e) {
					}

                    // ///////////////////////////////////////////////////////////
                    // For Test & Profile
                    // ///////////////////////////////////////////////////////////
                    if (ENABLE_PROFILING && requestEntry.isImage && ENABLE_PROFILING_IMAGE_REQUEST) {
                    }
                }
            }.start();
        }
        
        /**
         * Size of a POST body: 0 for other methods or when reading fails, -1 when the content
         * stream is not markSupported, and otherwise available() on a fresh content stream, for
         * example 42 for a ByteArrayInputStream holding 42 bytes.
         */
        private int getUploadDataLength(RequestEntry requestEntry) {
            int dataLen = 0;
            if (requestEntry.request instanceof HttpPost) {
                HttpPost httpPost = ((HttpPost) requestEntry.request);
                try {
                    if (httpPost.getEntity() != null && httpPost.getEntity().getContent() != null && httpPost.getEntity().getContent().markSupported()) {
                        dataLen = httpPost.getEntity().getContent().available();
                    } else {
                        dataLen = -1;
                    }
                } catch (Exception ex) {
                }
            }
            
            return dataLen;
        }
    }

    /**
     * Starts all twelve workers at once; they wait on this instance until requests are issued.
     */
    public ServiceClient() {
        super();
        for (int i = 0; i < WORKER_THREAD_NUM; ++i) {
            mWorkerThreads[i] = new ThreadSend();
            mWorkerThreads[i].start();
        }
    }

    /**
     * Returns the shared client, building a new one with a fresh pool of workers when none exists
     * or destory has stopped the last one; the old instance's workers exit on their own.
     */
    public synchronized static ServiceClient getInstance() {
        if ((sInstance == null) || !sInstance.isRunning()) {
            sInstance = new ServiceClient();
        }

        return sInstance;
    }

    /**
     * Builds one worker's client with stale checking off, a 35 s read timeout, a 12 s connect
     * timeout and 8 KB socket buffers. Redirects are not followed, so 3xx codes reach the status
     * handling as failures. Plain and TLS schemes are registered on ports 80 and 443, and the
     * client is passed to NetworkUtil.setupNetwork before use.
     */
    private static DefaultHttpClient createHttpClient() {
        NetworkUtil.isUsingMobileNetwork();
        BasicHttpParams parameters = new BasicHttpParams();
        HttpConnectionParams.setStaleCheckingEnabled(parameters, false);
        HttpConnectionParams.setSoTimeout(parameters, 35000);
        HttpConnectionParams.setConnectionTimeout(parameters, 12000);
        HttpConnectionParams.setSocketBufferSize(parameters, 8192);
        HttpClientParams.setRedirecting(parameters, false);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(parameters, schemeRegistry);
        DefaultHttpClient httpClient = new DefaultHttpClient(ccm, parameters);
        NetworkUtil.setupNetwork(BaseApplication.getContext(), httpClient);
        return httpClient;
    }

    /**
     * Queues an entry for the workers; a SimpleRequest is built here, on the caller's thread, just
     * before it is queued. The sort uses RequestEntry's own ordering and, being stable, keeps
     * arrival order among equal entries; workers take index 0. notifyAll wakes every waiting
     * worker, and one of them gets the entry.
     */
    public synchronized void issueRequestEntry(RequestEntry entry) {
    	
    	if (entry instanceof SimpleRequest) {
    		SimpleRequest simpleRequest = (SimpleRequest)entry;
    		simpleRequest.build();
    	}
        mPendingRequests.add(entry);
        Collections.sort(mPendingRequests);
        notifyAll();
    }


    /**
     * Stops this client. Workers finish their current request, leave their loop within the 3000 ms
     * wait and shut down their connection pools. Entries still queued are never sent and get no
     * callback, and getInstance then builds a new client.
     */
    public synchronized void destory() {
        mRunning = false;
        sInstance = null;
    }

    public synchronized boolean isRunning() {
        return mRunning;
    }

    /**
     * 设置默认未捕获异常处理 如果出现OutOfMemoryError set
     */
    public void uncaughtException(Thread thread, Throwable ex) {
        // Anything but an OutOfMemoryError is rethrown wrapped in a RuntimeException. An
        // OutOfMemoryError is logged, recorded with its time in the uncaught_exception
        // preferences, and then ends the process.
        final Context context = BaseApplication.getContext();
        if (!(ex instanceof OutOfMemoryError)) {
            throw new RuntimeException(ex);
        }

        // commit() writes synchronously, so the OOM flag and its time are on disk before the
        // process is killed.
        Log.e("UncaughtException", ex.getMessage(), ex);
        //OutOfMemoryError
        (context.getSharedPreferences(PREF_FILE_UNCAUGHT_EXCEPTION, Context.MODE_PRIVATE))
                .
                edit()
                .
                        putBoolean(PREF_KEY_OUTOFMEMORYERROR, true)
                .
                        putLong(PREF_KEY_EXCEPTION_TIME, System.currentTimeMillis())
                .
                        commit()
        ;
        // Because the process is killed right after commit, the stored flag and time are all that
        // remain for a later start to read.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
