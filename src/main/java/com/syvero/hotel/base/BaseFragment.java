package com.syvero.hotel.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * The base of the syvero hotel fragments: the host context (mContext, set on attach), a tag,
 * toasts, and doOnArgumentsChanged, which a tab host calls to hand new arguments to a fragment
 * that is already shown. The super$ methods reach the framework's own lifecycle methods, for the
 * hot-fix dispatch of the subclasses.
 */
public class BaseFragment extends unnamed.PageFragment {
    public final String TAG = getClass().getSimpleName();
    public Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /** The host activity is gone or going. */
    public boolean isActivityFinished() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    public void showToast(String message) {
        if (mContext != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    private android.app.Dialog loadingDialog;

    /** Shows a loading dialog over the host while a request runs (see cancelDialog). */
    public void showLoadingDialog(Activity activity) {
        cancelDialog();
        if (activity != null && !activity.isFinishing()) {
            loadingDialog = CancelableDialogFactory.showLoadingDialog(activity, true, null);
        }
    }

    /** Closes the loading dialog, if one is open. */
    public void cancelDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /** Told that the data behind the page changed (the page reloads it); the base has nothing to reload. */
    public void notifyDataChanged() {
    }

    /** New arguments for a fragment that is already shown. */
    public void doOnArgumentsChanged(Bundle bundle) {
    }

    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void super$onStart() {
        super.onStart();
    }

    public void super$onResume() {
        super.onResume();
    }

    public void super$onPause() {
        super.onPause();
    }
}
