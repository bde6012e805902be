package unnamed;

import java.util.Collections;
import java.util.Map;

/** The form rules of the publish screens (see QualificationRules), under the name some screens use. */
public final class RuleHelper {

    public interface RuleLoadListener {
        void onRuleLoaded(RuleHelper ruleHelper);
    }

    private final QualificationRules rules;

    private RuleHelper(QualificationRules rules) {
        this.rules = rules;
    }

    public static void load(final RuleLoadListener listener) {
        QualificationRules.load(new QualificationRules.Callback() {
            @Override
            public void onRulesReady(QualificationRules rules) {
                listener.onRuleLoaded(new RuleHelper(rules));
            }
        });
    }

    /** The rule under the key; an empty one when there is none. */
    public Map<String, Object> getRule(String key) {
        Map<String, Object> rule = key == null ? null : rules.getRule(key);
        return rule != null ? rule : Collections.<String, Object>emptyMap();
    }
}
