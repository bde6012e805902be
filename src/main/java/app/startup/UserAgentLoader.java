package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import cs.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A lazily created singleton that owns a fixed thread pool of twice the processor count.
 * loadUserAgent submits an outer runnable, which submits an inner callable that reads the WebView
 * default user agent, falling back to the http.agent property. The outer runnable blocks on that
 * future and then posts the result in a Bundle under "webUA" to a main-looper handler, which
 * invokes the callback. Each load therefore holds two pool threads at once. submitTask lets other
 * code run work on the same pool.
 */
public class UserAgentLoader {

    private static volatile UserAgentLoader instance;

    /**
     * Static, yet reassigned by every constructor call from the current processor count.
     */
    private static int poolSize;


    public interface UserAgentCallback {
        void onUserAgentLoaded(String userAgent);
    }

    public ExecutorService executor = null;

    private Callable<Boolean> pendingTask = null;

    private Map<String, Future<?>> futures = null;

    /**
     * The constructor is public, so each direct construction builds its own pool; only getInstance
     * returns the shared one.
     */
    public UserAgentLoader() {
        futures = new HashMap<>();
        poolSize = Runtime.getRuntime().availableProcessors();
        executor = Executors.newFixedThreadPool(poolSize * 2);
    }

    // 线程安全的单例模式
    public static UserAgentLoader getInstance() {
        // Double-checked locking: the volatile field makes a fully constructed instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (UserAgentLoader.class) {
                if (instance == null) {
                    instance = new UserAgentLoader();
                }
            }
        }
        return instance;
    }

    public void loadUserAgent(Context context, UserAgentCallback callback) {
        // A new handler is made on each call, so the callback always runs on the main thread; if
        // the callback is null the result is dropped.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                String userAgent = msg.getData().getString("webUA");
                if (callback != null) {
                    callback.onUserAgentLoaded(userAgent);
                }
            }
        };

        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    // 读取 WebView 默认 UA，为空时退回系统 http.agent
                    Callable<String> task = new Callable<String>() {
                        @Override
                        public String call() throws Exception {
                            return getUserAgent();
                        }

                        public String getUserAgent() throws Exception {
                            String webUA = WebSettings.getDefaultUserAgent(context);
                            // A null or empty WebView agent falls back to the system property,
                            // which can itself be null.
                            return StringUtils.isEmpty(webUA) ? System.getProperty("http.agent") : webUA;
                        }
                    };

                    // 提交任务到executor并获取Future
                    Future<String> userAgentFuture = executor.submit(task);

                    // 等待任务完成并获取结果
                    String userAgent = userAgentFuture.get();

                    // 发送消息到主线程回调
                    Message msg = handler.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putString("webUA", userAgent);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // 提交任务到executor执行
        executor.submit(task);
    }

    public void submitTask(Runnable task) {
        // execute does not return a Future, so an exception thrown by the task goes to the worker
        // thread rather than being kept for a caller.
        executor.execute(task);
    }
}
