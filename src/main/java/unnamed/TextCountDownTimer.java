package unnamed;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * A count-down that writes into a text view, held weakly so a closed page is not kept alive;
 * subclasses set the text in onTick and onFinish.
 */
public class TextCountDownTimer extends CountDownTimer {

    private final WeakReference<TextView> textViewRef;

    public TextCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        textViewRef = new WeakReference<>(textView);
    }

    public WeakReference<TextView> getTextViewRef() {
        return textViewRef;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
    }

    public void cancelTimer() {
        cancel();
    }
}
