/*
 * A Runnable that saves one Issuse into an IssuseCache when run. It holds the cache only through a
 * weak reference, so a queued task does not keep the cache reachable.
 */
package app.upload;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.tracker.log.Issuse;

import java.lang.ref.WeakReference;

public class IssuseTask implements Runnable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5892249520773318417L;
    private WeakReference<IssuseCache> targetRef;
    private Issuse issuse;

    public IssuseTask(IssuseCache issuseCache, Issuse issuse) {
        targetRef = new WeakReference<>(issuseCache);
        this.issuse = issuse;
    }

    @Override
    public void run() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("run.()V", this);
            return;
        }
        if (null != targetRef && null != issuse) {
            IssuseCache target = targetRef.get();
            // If the cache was garbage-collected before the task ran, the issue is dropped without
            // being saved.
            if (null != target) {
                target.saveIssuse(issuse);
            }
        }
    }
}
