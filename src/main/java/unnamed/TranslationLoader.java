package unnamed;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The texts, rules and choice lists of the house-content screens, read from the publish rules
 * (QualificationRules, assets/publish_rules.json) under keys built with keyPath: a choice list of
 * {value, text} items, a rule map (minLength ...), or a text. For a choice list, getJson gives the
 * values of its items marked "default": "true" (the choices a new house starts with).
 */
public final class TranslationLoader {

    public interface Callback {
        void onLoaded(TranslationLoader loader);
    }

    private final QualificationRules rules;

    private TranslationLoader(QualificationRules rules) {
        this.rules = rules;
    }

    public static void load(final Callback callback) {
        QualificationRules.load(new QualificationRules.Callback() {
            @Override
            public void onRulesReady(QualificationRules rules) {
                callback.onLoaded(new TranslationLoader(rules));
            }
        });
    }

    public static String keyPath(String[] parts) {
        return QualificationRules.buildKey(parts);
    }

    public List<FacilityItem> getItems(String key) {
        List<FacilityItem> items = new ArrayList<>();
        for (PickerItem item : rules.getList(key)) {
            items.add(new FacilityItem(item.value, item.text));
        }
        return items;
    }

    /** The rule under the key; empty when there is none. */
    public Map<String, Object> getMap(String key) {
        Map<String, Object> rule = rules.getRule(key);
        return rule != null ? rule : Collections.<String, Object>emptyMap();
    }

    @SuppressWarnings("unchecked")
    public String getJson(String key) {
        Object value = rules.getValue(key);
        if (value instanceof List) {
            List<Integer> defaults = new ArrayList<>();
            for (Object entry : (List<Object>) value) {
                if (entry instanceof Map && "true".equals(String.valueOf(((Map<String, Object>) entry).get("default")))) {
                    defaults.add(Integer.valueOf(String.valueOf(((Map<String, Object>) entry).get("value"))));
                }
            }
            return new Gson().toJson(defaults);
        }
        return value instanceof String ? (String) value : new Gson().toJson(value);
    }
}
