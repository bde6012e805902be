package com.syvero.libs.view.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import unnamed.BasePage;

/**
 * A screen that shows one page (a fragment) over its whole content. A subclass builds that page in
 * one of the forms its generation uses: buildPage (a BasePage, kept in page), onCreateFragment (a
 * BaseFragment, kept in fragment) or createContentFragment (the typed page, kept in
 * mContentFragment); the first that gives one is shown. initData and onInit run before, once the
 * intent is parsed. After a re-creation the page that the fragment manager restored is kept.
 */
public abstract class DecorActivity<F extends Fragment> extends BaseActivity {

    private static final String PAGE_TAG = "decor_page";

    public BasePage page;
    public BaseFragment fragment;
    public F mContentFragment;

    public BasePage buildPage(Bundle savedInstanceState) {
        return null;
    }

    public BaseFragment onCreateFragment(Bundle savedInstanceState) {
        return null;
    }

    public F createContentFragment(Bundle savedInstanceState) {
        return null;
    }

    public void initData() {
    }

    public void onInit() {
    }

    /** An intent from the given page's screen to the target screen. */
    public static Intent buildIntent(Fragment from, Class<?> target) {
        return new Intent(from.getActivity(), target);
    }

    @Override
    public void initialize(Bundle bundle) {
        initData();
        onInit();
        Fragment restored = getSupportFragmentManager().findFragmentByTag(PAGE_TAG);
        if (restored != null) {
            keepRestored(restored);
            return;
        }
        page = buildPage(bundle);
        Fragment shown = page;
        if (shown == null) {
            fragment = onCreateFragment(bundle);
            shown = fragment;
        }
        if (shown == null) {
            mContentFragment = createContentFragment(bundle);
            shown = mContentFragment;
        }
        if (shown != null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, shown, PAGE_TAG).commit();
        }
    }

    @SuppressWarnings("unchecked")
    private void keepRestored(Fragment restored) {
        if (restored instanceof BasePage) {
            page = (BasePage) restored;
        } else if (restored instanceof BaseFragment) {
            fragment = (BaseFragment) restored;
        }
        // A typed page may be a BaseFragment too (createContentFragment), so it is kept here as well.
        mContentFragment = (F) restored;
    }
}
