/*
 * Bridges a DeviceUtil completion callback to analytics: when DeviceUtil signals completion,
 * onComplete sends the primary stat through StatReporter using the context captured at
 * construction.
 */
package com.my.jigsaw.puzzle.addictive.service;

import android.content.Context;

import com.my.jigsaw.puzzle.addictive.analytics.StatReporter;

import common.core.util.device.DeviceUtil;

final class AnalyticsCompleteListener implements DeviceUtil.OnCompleteListener {
    final Context context;

    AnalyticsCompleteListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete() {
        StatReporter.sendPrimaryStat(context);
    }

}
