/*
 * Stand-in for the ctrip devtools module's WebDAV server screen (outside code): a plain screen that names
 * itself.
 */
package ctrip.android.devtools.webdav.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class WebDAVServerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("WebDAVServerActivity");
        setContentView(text);
    }
}
