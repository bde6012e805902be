package com.syvero.hotel.business.profile;

import android.content.Context;

import unnamed.AnalyticsTracker;

/** The user-centre screens' events for the analytics (see AnalyticsTracker). */
public final class ProfileTracker {

    private ProfileTracker() {
    }

    public static void track(Context context, String eventId, String label) {
        AnalyticsTracker.trackEvent(context, eventId, label);
    }
}
