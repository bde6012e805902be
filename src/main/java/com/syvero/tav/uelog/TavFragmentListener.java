/*
 * Turns fragment lifecycle callbacks into show and hide lines of the behaviour log, written as
 * time*show*page or time*hide*page, with the page name taken from TAVOpenApi. Only a show changes
 * the current page; a hide leaves it set to the last page shown.
 */
package com.syvero.tav.uelog;

/** Page views of fragments: a fragment that shows becomes the current page of the behaviour log. */
public class TavFragmentListener {

    private static void shown(Object fragment) {
        String page = TAVOpenApi.getPageName(fragment);
        TAVOpenApi.setCurrentPage(page);
        TAVLog.getInstance().writeLog(System.currentTimeMillis() + "*show*" + page);
    }

    public static void onFragmentResume(Object fragment) {
        shown(fragment);
    }

    public static void onFragmentPause(Object fragment) {
        TAVLog.getInstance().writeLog(System.currentTimeMillis() + "*hide*" + TAVOpenApi.getPageName(fragment));
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
        if (hidden) {
            onFragmentPause(fragment);
        } else {
            shown(fragment);
        }
    }

    public static void tryFragmentUserVisibleHint(Object fragment, boolean visible) {
        // A visible hint of true counts as not hidden, so it takes the show path.
        onFragmentHiddenChanged(fragment, !visible);
    }
}
