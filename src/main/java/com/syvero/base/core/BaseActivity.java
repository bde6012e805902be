package com.syvero.base.core;

import androidx.fragment.app.FragmentActivity;

/**
 * The lowest base of the syvero screens (the project and hotel base activities build on it).
 */
public class BaseActivity extends FragmentActivity {
}
