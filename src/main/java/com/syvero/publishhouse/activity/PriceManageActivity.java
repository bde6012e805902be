package com.syvero.publishhouse.activity;

import com.syvero.project.BaseActivity;

/**
 * The price screen of a house, the one that opens QualificationManageActivity for a result; the
 * result intent names it. Nothing in this tree starts it or gives it a body yet.
 */
public class PriceManageActivity extends BaseActivity {

    /** Opens the price rules of a house of the publish overview for a result. */
    public static void start(androidx.fragment.app.Fragment page, String unitGuid, String houseUnitId, int cityId, boolean draft, int oversea, int requestCode) {
        page.startActivityForResult(new android.content.Intent(page.getActivity(), PriceManageActivity.class)
                .putExtra("unitGuid", unitGuid).putExtra("houseUnitId", houseUnitId).putExtra("cityId", cityId)
                .putExtra("draft", draft).putExtra("isOversea", oversea), requestCode);
    }
}
