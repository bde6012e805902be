/*
 * Stand-in for the ctrip devtools module's DynamicSoFragment (outside code; the real one fetches a dynamic so increment from
 * the package server): a page that names what it would do.
 */
package ctrip.android.devtools.pkg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class DynamicSoFragment extends Fragment {
    public static final String TAG = "DynamicSoFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setText(TAG);
        return text;
    }
}
