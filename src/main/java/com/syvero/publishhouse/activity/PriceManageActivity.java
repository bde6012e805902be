package com.syvero.publishhouse.activity;

import com.syvero.project.BaseActivity;

/**
 * The price rules of a house (with its check-in and cancel rules): opened by the publish overview's
 * price part and the posthouse/price, checkinRule and cancelRules routes; QualificationManageActivity's
 * result intent names it. No code of the tree gives the rules' form: it names the house they are for.
 */
public class PriceManageActivity extends BaseActivity {

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.widget.TextView view = new android.widget.TextView(this);
        view.setText("价格规则 · 房屋 " + getIntent().getStringExtra("houseUnitId"));
        setContentView(view);
    }

    /** Opens the price rules of a house of the publish overview for a result. */
    public static void start(androidx.fragment.app.Fragment page, String unitGuid, String houseUnitId, int cityId, boolean draft, int oversea, int requestCode) {
        page.startActivityForResult(new android.content.Intent(page.getActivity(), PriceManageActivity.class)
                .putExtra("unitGuid", unitGuid).putExtra("houseUnitId", houseUnitId).putExtra("cityId", cityId)
                .putExtra("draft", draft).putExtra("isOversea", oversea), requestCode);
    }
}
