package unnamed;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * NotificationCompat under the short names that the download service calls (b: the Builder; a(int)
 * the small icon, c the title, b(text) the text, b(boolean) whether the user can clear it, a(boolean)
 * auto-cancel, a(max, progress, indeterminate) the progress, b() builds it).
 */
public class fb {

    public static class b extends NotificationCompat.Builder {

        public b(Context context, String channelId) {
            super(context, channelId);
        }

        public b a(int icon) {
            setSmallIcon(icon);
            return this;
        }

        public b c(CharSequence title) {
            setContentTitle(title);
            return this;
        }

        public b b(CharSequence text) {
            setContentText(text);
            return this;
        }

        public b b(boolean clearable) {
            setOngoing(!clearable);
            return this;
        }

        public b a(boolean autoCancel) {
            setAutoCancel(autoCancel);
            return this;
        }

        public b a(int max, int progress, boolean indeterminate) {
            setProgress(max, progress, indeterminate);
            return this;
        }

        public Notification b() {
            return build();
        }
    }
}
