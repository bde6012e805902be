/*
 * Lists the products passed in the intent as tappable text rows, each showing its name, its
 * whole-number price and a booking state. A tap on a bookable product by a logged-in user hands
 * the stay dates, the product, the origin and the promotion flag to a UnitDetailPresenter to book
 * it.
 */
package com.syvero.hotel.business.product.unitdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.common.net.response.GetProductResponse;
import com.syvero.hotel.model.ProductModel;

import java.util.Date;

import unnamed.UnitDetailPresenter;

/**
 * The products of a unit for the chosen dates (from the unit detail's booking bar): each with its
 * name and price; a bookable one opens order filling, one that is not shows why.
 */
public class UnitProductListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing content extra, or content with no products, leaves the list empty rather than
        // failing.
        GetProductResponse.GetProductResponseContent content = (GetProductResponse.GetProductResponseContent) getIntent().getSerializableExtra("extra_unit_product_content_model");
        final UnitDetailModel unit = (UnitDetailModel) getIntent().getSerializableExtra("extra_unit_model");
        final Date checkIn = (Date) getIntent().getSerializableExtra("extra_checkin_date");
        final Date checkOut = (Date) getIntent().getSerializableExtra("extra_checkout_date");
        // The promotion flag and "from" are only carried through to bookProduct.
        final boolean fromSale = getIntent().getBooleanExtra("extra_has_promotion", false);
        final String from = getIntent().getStringExtra("from");
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        if (content != null && content.products != null) {
            for (final ProductModel product : content.products) {
                TextView row = new TextView(this);
                row.setPadding(30, 30, 30, 30);
                // A bookable product shows the booking label. Otherwise the row shows the server's
                // reason, or a fixed label when no reason is given.
                String state = product.isAllowBooking() ? "预订" : (product.getDisallowBookingReason() == null ? "不可订" : product.getDisallowBookingReason());
                // The cast drops the fraction, so a final price of 199.9 is shown as ¥199.
                row.setText(product.getName() + "  ¥" + (int) product.getFinalPrice() + "  " + state);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a product that can't be booked, or made while logged out, does
                        // nothing and shows no prompt.
                        if (!product.isAllowBooking() || !SyveRoApplication.getInstance().isLogin()) {
                            return;
                        }
                        // Each tap makes a fresh presenter for this activity. The unit id is 0
                        // when no unit model was passed.
                        UnitDetailPresenter presenter = new UnitDetailPresenter(UnitProductListActivity.this);
                        presenter.setUnitId(unit == null ? 0 : unit.getUnitId());
                        presenter.bookProduct(checkIn, checkOut, product, from, fromSale);
                    }
                });
                list.addView(row);
            }
        }
        // The ScrollView wraps the list so that a long list of products can scroll.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
