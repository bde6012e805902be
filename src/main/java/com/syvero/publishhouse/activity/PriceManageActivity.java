package com.syvero.publishhouse.activity;

import com.syvero.project.BaseActivity;

/**
 * The price screen of a house, the one that opens QualificationManageActivity for a result; the
 * result intent names it. Nothing in this tree starts it or gives it a body yet.
 */
public class PriceManageActivity extends BaseActivity {
}
