package com.syvero.project;

import android.content.Context;
import android.os.Bundle;

/**
 * The base of the merchant (project) fragments: the hotel base fragment (mContext, toasts) plus
 * the arguments hook and the page chain of the statistics. parseArguments reads the fragment's
 * arguments when it is created and again when a tab host hands it new ones (doOnArgumentsChanged);
 * getActPage and getLogId name this page and this visit, for the referrer of the next tab.
 */
public class BaseFragment extends com.syvero.hotel.base.BaseFragment {

    private final String logId = java.util.UUID.randomUUID().toString();

    /** The host context under the name the merchant IM fragments use (set on attach, as mContext). */
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            parseArguments(getArguments());
        }
    }

    /** Reads the arguments; subclasses take what they need. */
    public void parseArguments(Bundle bundle) {
    }

    @Override
    public void doOnArgumentsChanged(Bundle bundle) {
        super.doOnArgumentsChanged(bundle);
        if (bundle != null) {
            parseArguments(bundle);
        }
    }

    public String getActPage() {
        return getClass().getSimpleName();
    }

    public String getLogId() {
        return logId;
    }
}
