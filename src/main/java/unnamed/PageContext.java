package unnamed;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/** A page that opens other screens for a result, which comes back to the page (BasePage is one). */
public interface PageContext {

    FragmentActivity getActivity();

    void startActivityForResult(Intent intent, int requestCode);
}
