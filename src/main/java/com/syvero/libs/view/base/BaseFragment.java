package com.syvero.libs.view.base;

import androidx.fragment.app.Fragment;

/**
 * The base of the MVP fragments (the fragment side of BaseActivity): its pages start screens and
 * host child dialogs (see DialogFragment.showInFragment) through the fragment's own calls.
 */
public class BaseFragment extends Fragment {
}
