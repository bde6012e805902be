package com.raltalia.landlord.widget;

import android.os.Bundle;

import com.raltalia.landlord.pages.webview.WebViewActivity;

/**
 * The help page about the room price discounts (the "?" beside the discount settings), shown in
 * the landlord web view. The page's address on the app's web host is not in the code that
 * survives; DISCOUNT_URL names it.
 */
public class DiscountWebViewActivity extends WebViewActivity {

	static final String DISCOUNT_URL = "https://m.rental.example/landlord/discount";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent().getStringExtra(EXTRA_URL) == null) {
			getIntent().putExtra(EXTRA_URL, DISCOUNT_URL);
			getIntent().putExtra(EXTRA_TITLE, "");
			getIntent().putExtra("flag", true);
		}
		super.onCreate(savedInstanceState);
	}
}
