/*
 * Starts three CountDownTimer2 instances and drives the paused main looper until all three
 * onFinish calls arrive or ten wall-clock seconds pass. It then counts the threads named
 * TjCountDownTimerWorkHandlerThread and expects exactly one.
 */
package device.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** Countdowns run on a work thread and end on the main thread. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CountDownTimer2Test {

    @Test
    public void manyTimersFinishOnOneWorkThread() throws Exception {
        // Final and atomic so the anonymous listener can increment it, while the wait loop reads
        // it to stop early.
        final AtomicInteger finished = new AtomicInteger();
        for (int i = 0; i < 3; i++) {
            CountDownTimer2 timer = new CountDownTimer2(100, 1000);
            timer.setListener(new CountDownTimer2.OnCountDownListener() {
                @Override
                public void onTick(long millisUntilFinished, View view) {
                }

                @Override
                public void onFinish() {
                    finished.incrementAndGet();
                }
            });
            timer.start();
        }
        long end = System.currentTimeMillis() + 10000;
        // In PAUSED mode, posted main-thread messages run only when the looper is idled, so the
        // finish callbacks need idleFor; the short real sleep gives the work thread time to post
        // them.
        while (finished.get() < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals(3, finished.get());
        long workThreads = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("TjCountDownTimerWorkHandlerThread")).count();
        assertEquals(1, workThreads);
    }
}
