package unnamed;

import android.text.InputType;

/**
 * The input rules a form row can take, chosen by the bits of its validate attribute. Each gives
 * the input type of the edit field and checks a text: an empty text passes, a wrong one gives a
 * message with %s for the row title.
 */
public enum InputValidator {
    number(1, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, "^[0-9]+(\\.[0-9]+)?$", "%s只能输入数字");

    public final int flag;
    public final int inputType;
    private final String pattern;
    private final String message;

    InputValidator(int flag, int inputType, String pattern, String message) {
        this.flag = flag;
        this.inputType = inputType;
        this.pattern = pattern;
        this.message = message;
    }

    public boolean within(Integer mode) {
        return mode != null && (mode & flag) != 0;
    }

    public String validate(String text) {
        if (text == null || text.length() == 0 || text.matches(pattern)) {
            return "";
        }
        return message;
    }
}
