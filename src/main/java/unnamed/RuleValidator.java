package unnamed;

import java.util.Map;

/** Checks a form value against its rule: FieldValidator, under the name some screens use. */
public final class RuleValidator {

    private RuleValidator() {
    }

    public static String validate(String label, CharSequence value, Map<String, Object> rule) {
        return FieldValidator.validate(label, value, rule);
    }
}
