/*
 * Passes PluginLoader.loadByClasses three plugin classes from different packages plus String,
 * which has no plugin annotation, and checks the resulting map from API name to PluginInfo. One
 * class can register under several names: ToastPlugin appears as both app.showToast and appAlert.
 * No empty name becomes a key, and the checkJsApi entry carries the GLOBAL authority that was
 * passed in.
 */
package com.syvero.hy.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** API names come from every annotation generation, split on '|' and trimmed. */
@RunWith(RobolectricTestRunner.class)
public class PluginLoaderTest {

    @Test
    public void namesOfAllAnnotationKindsAreRegistered() {
        List<Class> plugins = Arrays.<Class>asList(app.bridge.ToastPlugin.class,
                app.titlebar.SetTitlePlugin.class, app.hybrid.jsbridge.ClipboardPlugin.class, String.class);
        Map<String, PluginInfo> map = PluginLoader.loadByClasses(plugins, PluginAuthorityEnum.GLOBAL);
        assertEquals("app.bridge.ToastPlugin", map.get("app.showToast").className);
        assertEquals("app.bridge.ToastPlugin", map.get("appAlert").className);
        assertEquals("app.titlebar.SetTitlePlugin", map.get("app.setNavigationBar").className);
        assertTrue(map.containsKey("tool.getClipboard"));
        assertFalse(map.containsKey(""));
        assertEquals(PluginAuthorityEnum.GLOBAL, map.get("checkJsApi").authority);
    }
}
