package com.raltalia.landlord;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.pages.home.TabHostActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Opens a tab of the landlord shell as its TabHost does on a device. Robolectric's TabHost only
 * keeps the tab specs and starts no screen, so this starts the screen of the tab's intent with the
 * shell as its parent, as the shell's LocalActivityManager would.
 */
public final class ShellTabs {

    private ShellTabs() {
    }

    public static <T extends Activity> T open(TabHostActivity shell, String tag) throws ClassNotFoundException {
        return ShellTabs.<T>start(shell, tag).get();
    }

    /** As open, but hands back the screen's controller, so that a test can close the screen. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(TabHostActivity shell, String tag) throws ClassNotFoundException {
        TabHost tabHost = (TabHost) shell.findViewById(R.id.mytabhost);
        TabHost.TabSpec spec = ((ShadowTabHost) Shadow.extract(tabHost)).getSpecByTag(tag);
        Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        shadowOf(controller.get()).setParent(shell);
        return controller.setup();
    }
}
