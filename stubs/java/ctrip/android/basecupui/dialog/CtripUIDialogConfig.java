/*
 * Stand-in for the ctrip UI kit's dialog settings (outside code): title, the primary and the
 * minor button's words, whether it can be cancelled, and what the primary button does.
 */
package ctrip.android.basecupui.dialog;

public class CtripUIDialogConfig {

    public enum CtripUIDialogType {
        TITLE_TEXT_TWOCHOICE_HORIZONTAL
    }

    public interface CtripUIDialogButtonClickListener {
        void onClick();
    }

    final CtripUIDialogType type;
    boolean cancelAble;
    String title;
    String primaryBtnText;
    String minorBtn0Text;
    CtripUIDialogButtonClickListener primaryBtnClickListener;

    public CtripUIDialogConfig(CtripUIDialogType type) {
        this.type = type;
    }

    public void setCancelAble(boolean cancelAble) {
        this.cancelAble = cancelAble;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrimaryBtnText(String primaryBtnText) {
        this.primaryBtnText = primaryBtnText;
    }

    public void setMinorBtn0Text(String minorBtn0Text) {
        this.minorBtn0Text = minorBtn0Text;
    }

    public void setPrimaryBtnClickListener(CtripUIDialogButtonClickListener listener) {
        this.primaryBtnClickListener = listener;
    }
}
