package com.my.jigsaw.puzzle.addictive.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.my.jigsaw.puzzle.addictive.analytics.AnalyticsHelper;
import com.my.jigsaw.puzzle.addictive.analytics.FirebaseAnalyticsHelper;

class AnalyticsEventBridge implements b.b.b.b.b_2 {

    final AnalyticsInitializer outer;

    AnalyticsEventBridge(AnalyticsInitializer aInitializer) {
        this.outer = aInitializer;
    }

    @Override
    public void a(String category, String action, String label) {
        AnalyticsHelper.sendEvents(category, action, label);
    }

    @Override
    public void a(String eventType, Bundle params) {
        if (!TextUtils.isEmpty(eventType)) {
        	FirebaseAnalyticsHelper firebaseAnalyticsHelper = FirebaseAnalyticsHelper.getInstance(this.outer.context);
            firebaseAnalyticsHelper.sendEvent(eventType, params);
        }
    }
}
