package com.syvero.libs.view.base;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * The base of the MVP fragments (the fragment side of BaseActivity): its pages start screens and
 * host child dialogs (see DialogFragment.showInFragment) through the fragment's own calls, and it
 * shows the presenters' toasts and messages.
 */
public class BaseFragment extends Fragment {

    public void showPresenterToast(int resId) {
        if (getActivity() != null) {
            showPresenterToast(getString(resId));
        }
    }

    public void showPresenterToast(String message) {
        if (getActivity() != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showPresenterDialog(String message) {
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity()).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
