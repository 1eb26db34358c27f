/*
 * Keeps the install referrer in preferences until it is reported: success removes the stored
 * value, and failure stores it so that a later sendReferrer call without a referrer can retry with
 * it.
 */
package com.my.jigsaw.puzzle.addictive.analytics;

import android.content.SharedPreferences;

final class ReferrerSaveListener implements StatReporter.ReferrerCallback {

    final SharedPreferences preferences;
    final String referrer;

    ReferrerSaveListener(SharedPreferences preferences, String referrer) {
        this.preferences = preferences;
        this.referrer = referrer;
    }

    @Override
    public void onSuccess() {
        preferences.edit().remove("INSTALL_REFERRER").apply();
    }

    @Override
    public void onFailure() {
        preferences.edit().putString("INSTALL_REFERRER", referrer).apply();
    }
}
