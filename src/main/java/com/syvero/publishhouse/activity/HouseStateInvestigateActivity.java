package com.syvero.publishhouse.activity;

/**
 * Route openInvestigateDialog: the notice that a house's state is under investigation, given as
 * the same "data" notice (title, text, two buttons with their pages) as HousePriceChangeTipsActivity.
 */
public class HouseStateInvestigateActivity extends HousePriceChangeTipsActivity {
}
