package devhost;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import backend.BackendStub;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the program in its host, Robolectric: the Application from the manifest, then the launcher or
 * the screen that an intent URI resolves to, as Android would. Activities that the app starts are
 * started in turn. Prints the current activity and its texts, and saves a screenshot.
 *
 * <pre>mvn -q test-compile exec:exec@apphost [-Dapphost.args="syvero://main"]</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    public static void main(String[] args) {
        // a system property crosses into Robolectric's sandbox, where this class is loaded again
        System.setProperty("apphost.uri", args.length > 0 ? args[0] : "");
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        letTheTabContainerStartActivities();
        BackendStub backend = BackendStub.start(new File("stubs/server/data"));
        try {
            String uri = System.getProperty("apphost.uri", "");
            Intent intent = uri.isEmpty() ? launcherIntent() : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            Activity current = runFor(intent, Duration.ofSeconds(8));
            System.out.println("APPHOST app=" + RuntimeEnvironment.getApplication().getClass().getName());
            System.out.println("APPHOST activity=" + (current == null ? "none" : current.getClass().getName()));
            if (current != null) {
                for (String text : texts(current.getWindow().getDecorView())) {
                    System.out.println("APPHOST text: " + text);
                }
                System.out.println("APPHOST screenshot=" + screenshot(current, new File("target/apphost.png")));
            }
        } finally {
            backend.stop();
        }
    }

    /**
     * The tab containers start their sides through LocalActivityManager, which on SDK 35 asks the
     * ActivityThread's system context for the SDK sandbox's package: Robolectric leaves that
     * context unset and its package manager does not answer the question. Give it a context whose
     * package manager names a sandbox package that no intent of the app uses.
     */
    public static void letTheTabContainerStartActivities() throws Exception {
        Context system = RuntimeEnvironment.systemContext;
        Object packageManager = system.getPackageManager();
        final Object binder = ReflectionHelpers.getField(packageManager, "mPM");
        Class<?> type = Class.forName("android.content.pm.IPackageManager");
        Object answering = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getName().equals("getSdkSandboxPackageName")) return "com.android.sdksandbox";
            try {
                return method.invoke(binder, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
        ReflectionHelpers.setField(packageManager, "mPM", answering);
        ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mSystemContext", system);
    }

    /** The launcher's intent, from the manifest's MAIN/LAUNCHER filter. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    }

    /**
     * Starts the activity that the intent resolves to, then runs the main looper for the given
     * (simulated) time, starting each activity that the app starts in turn, as Android would.
     * Returns the activity on top at the end.
     */
    public static Activity runFor(Intent intent, Duration time) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        start(app, intent, stack);
        long steps = time.toMillis() / 100;
        for (long i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                start(app, next, stack);
            }
            stack.removeIf(c -> c.get().isFinishing() && destroy(c));
        }
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private static boolean destroy(ActivityController<? extends Activity> c) {
        c.pause().stop().destroy();
        return true;
    }

    @SuppressWarnings("unchecked")
    private static void start(Application app, Intent intent, List<ActivityController<? extends Activity>> stack)
            throws ClassNotFoundException {
        String name;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                System.out.println("APPHOST nothing resolves " + intent);
                return;
            }
            name = info.activityInfo.name;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /** The texts that the visible views under root show, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
