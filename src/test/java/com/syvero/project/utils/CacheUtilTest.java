/*
 * Writes values through one store class and reads them through another under the same type name
 * and key, so all these classes must share one file per type name. The second test covers
 * JSON-stored objects and removing a whole type.
 */
package com.syvero.project.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The syvero key-value store under its many names: one file per type, one key space. */
@RunWith(RobolectricTestRunner.class)
public class CacheUtilTest {

    @Test
    public void valuesKeepTheirKindAcrossNames() {
        // An int 3 is read back as an int by SharedPrefUtil and as the string "3" by
        // PreferenceStore.
        unnamed.CacheManager.put("config_common_type", "user_status_type", 3);
        assertEquals(3, SharedPrefUtil.getInt("config_common_type", "user_status_type", 0));
        assertEquals("3", unnamed.PreferenceStore.getString("config_common_type", "user_status_type", ""));

        unnamed.PrefsStore.saveBoolean("ROOM_STATUS_GUIDE", true);
        assertTrue(PreferenceUtils.getBoolean("ROOM_STATUS_GUIDE", false));

        // Without a type name, put and get use the same default type.
        unnamed.PreferenceStore.putString("TjPushData", "{}");
        assertEquals("{}", unnamed.PreferenceStore.getString("TjPushData"));
    }

    @Test
    public void objectsAreStoredAsJsonAndTypesRemovedWhole() {
        CacheUtil.saveObject("user_data", "ids", Arrays.asList(1, 2));
        // The TypeToken keeps the List<Integer> type; without it Gson would give Doubles.
        List<Integer> ids = CacheUtil.getObject("user_data", "ids", new TypeToken<List<Integer>>() {
        }.getType());
        assertEquals(Arrays.asList(1, 2), ids);
        unnamed.CacheManager.put("user_data", "name", "n");
        // Removing the type drops every key in it; a missing key then gives null, or the default
        // passed in.
        unnamed.CacheManager.remove("user_data");
        assertNull(CacheUtil.getString("user_data", "name"));
        assertFalse(CacheUtil.getBoolean("user_data", "missing", false));
    }
}
