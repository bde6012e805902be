package unnamed;

import com.syvero.pms.dialogfragment.DatePickerDialogFragment;

import java.util.Date;

/**
 * The PMS date picker under the name the room-status board and the export form use: setDate is
 * the preselected day, setMode the range (1: the past fourteen months up to yesterday).
 */
public class DateSelectDialog extends DatePickerDialogFragment {

    public interface Listener extends DatePickerDialogFragment.DateSelectListener {
    }

    public void setDate(Date date) {
        setSelectedDate(date);
    }

    public void setMode(int mode) {
        setRangeMode(mode);
    }
}
