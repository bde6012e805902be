package com.raltalia.android.shortrent.mextra;

/**
 * The extra costs of a room that comes from the partner platform (third room sign type 10). It
 * takes the same extras as ExtraChargeActivity ("room_info", "show_third_explain") and lists the
 * costs on the same page.
 */
public class ExtraCostSyveRoActivity extends ExtraChargeActivity {
}
