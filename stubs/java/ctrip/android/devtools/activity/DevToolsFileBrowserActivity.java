/*
 * Stand-in for the ctrip devtools module's file browser (outside code): a plain screen that names
 * itself.
 */
package ctrip.android.devtools.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class DevToolsFileBrowserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("DevToolsFileBrowserActivity");
        setContentView(text);
    }
}
