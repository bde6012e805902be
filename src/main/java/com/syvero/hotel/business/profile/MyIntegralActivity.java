package com.syvero.hotel.business.profile;

/** The user's points (route myintergral): the list of point records of ScoreDetailActivity. */
public class MyIntegralActivity extends ScoreDetailActivity {
}
