package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Whether a PMS form may be saved: every form item shown in it (an activity's content or a group
 * view's rows) is asked, lowest sort key first, and the first invalid one stops the check (it
 * tells the user why). A form item answers for the rows inside it.
 */
public class PermissionChecker {

    public static boolean check(Object form) {
        View root;
        if (form instanceof Activity) {
            root = ((Activity) form).getWindow().getDecorView();
        } else if (form instanceof View) {
            root = (View) form;
        } else {
            return true;
        }
        List<FormItem> items = new ArrayList<>();
        collect(root, root, items);
        Collections.sort(items, new Comparator<FormItem>() {
            @Override
            public int compare(FormItem a, FormItem b) {
                return Integer.compare(a.getSort(), b.getSort());
            }
        });
        for (FormItem item : items) {
            if (!item.isValid()) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAllowed(Object form) {
        return check(form);
    }

    public static boolean canEdit(Object form) {
        return check(form);
    }

    private static void collect(View view, View root, List<FormItem> items) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        if (view != root && view instanceof FormItem) {
            items.add((FormItem) view);
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), root, items);
            }
        }
    }
}
