/*
 * Plays the desktop side of a Flipper connection against two of the app's plugins: the mobile
 * config plugin and the key-value storage plugin. After onConnect has registered its receivers on
 * the fake connection, each request runs the named receiver at once and reads back whatever the
 * plugin answered, parsed as JSON. The tests check that local configs are set, listed and removed,
 * that storage domains and keys are read and deleted, and that requests missing a required field
 * are refused. The config plugin is a singleton, so its state can carry from one test to the next.
 */
package ctrip.android.triptools.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.facebook.flipper.core.FlipperArray;
import com.facebook.flipper.core.FlipperConnection;
import com.facebook.flipper.core.FlipperObject;
import com.facebook.flipper.core.FlipperReceiver;
import com.facebook.flipper.core.FlipperResponder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.foundation.storage.CTKVStorage;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TripToolsFlipperPluginsTest {

    /** The desktop side of a Flipper connection: it sends requests and keeps the last answer. */
    private static class Desktop implements FlipperConnection, FlipperResponder {
        /**
         * One receiver per method name; a second registration under the same name replaces the
         * first.
         */
        final Map<String, FlipperReceiver> receivers = new HashMap<>();
        /**
         * Overwritten by every success or error call, so it holds the last answer and stays stale
         * if a receiver does not respond.
         */
        String answer;

        /**
         * Messages the plugin sends on its own are dropped; only replies to requests are kept.
         */
        public void send(String method, FlipperArray params) {
        }

        public void send(String method, FlipperObject params) {
        }

        public void receive(String method, FlipperReceiver receiver) {
            receivers.put(method, receiver);
        }

        /**
         * Success and error both store just the JSON text, so a test tells them apart by the
         * fields inside it.
         */
        public void success(FlipperObject response) {
            answer = response.toString();
        }

        public void success(FlipperArray response) {
            answer = response.toString();
        }

        public void error(FlipperObject response) {
            answer = response.toString();
        }

        /**
         * Runs the receiver synchronously with this object as responder, so the answer is ready on
         * return; a method with no registered receiver throws a NullPointerException.
         */
        String request(String method, FlipperObject params) throws Exception {
            receivers.get(method).onReceive(params, this);
            return answer;
        }
    }

    /** A config set from the desktop is listed as local, and removing it takes it out again. */
    @Test
    public void desktopSetsListsAndRemovesLocalConfig() throws Exception {
        Desktop desktop = new Desktop();
        // onConnect registers the plugin's receivers on the fake desktop.
        MobileConfigFlipperPlugin.getInstance().onConnect(desktop);

        // newValue is a JSON text stored as a string; it comes back unchanged as configContent.
        String set = desktop.request(MobileConfigFlipperPlugin.PLUGIN_METHOD_NAME_RECEIVE_UPDATE_LOCAL_MOBILE_CONFIG_MODEL,
                new FlipperObject.Builder().put("configCategory", "HomeBanner").put("newValue", "{\"show\":true}").build());
        assertEquals(true, new JSONObject(set).getBoolean("success"));

        // Passing null params asks for the full list.
        String all = desktop.request(MobileConfigFlipperPlugin.PLUGIN_METHOD_NAME_RECEIVE_REQUEST_ALL_MOBILE_CONFIG, null);
        JSONArray configs = new JSONObject(all).getJSONArray("data");
        JSONObject config = null;
        // The loop keeps the last entry with the HomeBanner category.
        for (int i = 0; i < configs.length(); i++) {
            if ("HomeBanner".equals(configs.getJSONObject(i).getString("configCategory"))) {
                config = configs.getJSONObject(i);
            }
        }
        assertNotNull(config);
        assertEquals("{\"show\":true}", config.getString("configContent"));
        assertEquals(true, config.getBoolean("fromLocal"));

        desktop.request(MobileConfigFlipperPlugin.PLUGIN_METHOD_NAME_RECEIVE_REMOVE_LOCAL_MOBILE_CONFIG_MODEL,
                new FlipperObject.Builder().put("configCategory", "HomeBanner").build());
        all = desktop.request(MobileConfigFlipperPlugin.PLUGIN_METHOD_NAME_RECEIVE_REQUEST_ALL_MOBILE_CONFIG, null);
        // indexOf returning -1 means the category appears nowhere in the whole answer text, not
        // only among the categories.
        assertEquals(-1, all.indexOf("HomeBanner"));
    }

    /** A request without a category or value is answered with an error and changes nothing. */
    @Test
    public void requestsWithoutCategoryOrValueAreRefused() throws Exception {
        Desktop desktop = new Desktop();
        MobileConfigFlipperPlugin.getInstance().onConnect(desktop);

        JSONObject noCategory = new JSONObject(desktop.request(MobileConfigFlipperPlugin.PLUGIN_METHOD_NAME_RECEIVE_UPDATE_LOCAL_MOBILE_CONFIG_MODEL,
                new FlipperObject.Builder().put("newValue", "1").build()));
        // A request without configCategory is refused with this message.
        assertEquals("configCategory Cant be Empty!", noCategory.getString("message"));

        JSONObject noValue = new JSONObject(desktop.request(MobileConfigFlipperPlugin.PLUGIN_METHOD_NAME_RECEIVE_UPDATE_LOCAL_MOBILE_CONFIG_MODEL,
                new FlipperObject.Builder().put("configCategory", "Empty").build()));
        assertEquals("data Cant be Empty!", noValue.getString("message"));
        String all = desktop.request(MobileConfigFlipperPlugin.PLUGIN_METHOD_NAME_RECEIVE_REQUEST_ALL_MOBILE_CONFIG, null);
        // No category containing "Empty" is listed, so the refused request stored nothing.
        assertEquals(-1, all.indexOf("Empty"));
    }

    /** The desktop reads a storage domain's keys and deletes one; a request without a domain is refused. */
    @Test
    public void desktopReadsAndDeletesStorageValues() throws Exception {
        // Two keys are written into the "order" domain before the plugin connects.
        CTKVStorage.getInstance().setString("order", "lastCity", "Sanya");
        CTKVStorage.getInstance().setInt("order", "guests", 2);
        Desktop desktop = new Desktop();
        // Unlike the config plugin, a new storage plugin is made with the application context for
        // this test.
        new DataStorageFlipperPlugin(RuntimeEnvironment.getApplication()).onConnect(desktop);

        String domains = desktop.request("desktopSendGetAllCTStorageDomain", null);
        assertEquals(true, new JSONObject(domains).getJSONArray("data").toString().contains("\"order\""));

        // The domain holds exactly the two keys written above, each returned as a key and value
        // pair.
        JSONArray kv = new JSONObject(desktop.request("desktopSendGetCTStorageKVByDomain",
                new FlipperObject.Builder().put("domain", "order").build())).getJSONArray("data");
        assertEquals(2, kv.length());
        assertEquals(true, kv.toString().contains("\"value\":\"Sanya\""));

        // The delete request answers with the domain's keys that remain.
        kv = new JSONObject(desktop.request("desktopSendDeleteCTStorageValue",
                new FlipperObject.Builder().put("domain", "order").put("key", "lastCity").build())).getJSONArray("data");
        assertEquals(1, kv.length());
        assertEquals("guests", kv.getJSONObject(0).getString("key"));
        // The default "" comes back because lastCity is gone from storage itself, not only from
        // the answer.
        assertEquals("", CTKVStorage.getInstance().getString("order", "lastCity", ""));

        // An empty domain string is refused just like a missing one.
        JSONObject refused = new JSONObject(desktop.request("desktopSendGetCTStorageKVByDomain",
                new FlipperObject.Builder().put("domain", "").build()));
        assertEquals("Param domain cant be Empty", refused.getString("message"));
    }
}
