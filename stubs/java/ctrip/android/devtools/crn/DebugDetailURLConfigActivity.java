/*
 * Stand-in for the ctrip devtools module's CRN URL mapping screen (outside code): a plain screen that names
 * itself.
 */
package ctrip.android.devtools.crn;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class DebugDetailURLConfigActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("DebugDetailURLConfigActivity");
        setContentView(text);
    }
}
