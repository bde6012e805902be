package com.syvero.hotel.ctrip;

/**
 * The screen of the "crn_transparent" route: a CRN page, as the "crn" route opens it, over a
 * see-through window (its theme in the manifest), so that the page below stays in sight, e.g.
 * behind a CRN pop-up.
 */
public class SyveRoRNTransparentActivity extends SyveroRNBaseActivity {
}
