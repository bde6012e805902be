package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.core.BaseApplication;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The form rules and choice lists of the publish screens, read once from the app's
 * assets/publish_rules.json (a map from key to a rule object or a list of {value, text} items)
 * and handed to callers; RuleHelper and StaticDataManager read the same data. Keys are path
 * parts joined by "/", e.g.
 * "Qualification/email" or "qualification/preTel".
 */
public final class QualificationRules {

    public interface Callback {
        void onRulesReady(QualificationRules rules);
    }

    static final String ASSET = "publish_rules.json";
    private static QualificationRules instance;

    private final Map<String, Object> data;

    private QualificationRules(Map<String, Object> data) {
        this.data = data;
    }

    /** Reads the rules on the first call; the callback runs at once on the calling thread. */
    public static void load(Callback callback) {
        if (instance == null) {
            instance = new QualificationRules(read());
        }
        callback.onRulesReady(instance);
    }

    public static String buildKey(String[] parts) {
        StringBuilder key = new StringBuilder();
        for (String part : parts) {
            if (key.length() > 0) {
                key.append('/');
            }
            key.append(part);
        }
        return key.toString();
    }

    /** The rule under the key, or null when there is none. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getRule(String key) {
        Object rule = data.get(key);
        return rule instanceof Map ? (Map<String, Object>) rule : null;
    }

    /** The entry under the key as read (a map, a list, or a value), or null. */
    public Object getValue(String key) {
        return data.get(key);
    }

    /** The choices under the key; empty when there are none. */
    @SuppressWarnings("unchecked")
    public List<PickerItem> getList(String key) {
        Object list = data.get(key);
        if (!(list instanceof List)) {
            return Collections.emptyList();
        }
        List<PickerItem> items = new ArrayList<>();
        for (Object entry : (List<Object>) list) {
            if (entry instanceof Map) {
                Map<String, Object> map = (Map<String, Object>) entry;
                Object value = map.get("value");
                Object text = map.get("text");
                items.add(new PickerItem(value == null ? null : value.toString(),
                        text == null ? null : text.toString()));
            } else if (entry != null) {
                items.add(new PickerItem(entry.toString(), entry.toString()));
            }
        }
        return items;
    }

    private static Map<String, Object> read() {
        try (Reader reader = new InputStreamReader(BaseApplication.getContext().getAssets().open(ASSET), "UTF-8")) {
            Map<String, Object> map = new Gson().fromJson(reader, new TypeToken<Map<String, Object>>() {
            }.getType());
            return map != null ? map : Collections.<String, Object>emptyMap();
        } catch (Exception e) {
            return Collections.emptyMap();
        }
    }
}
