/*
 * Reports the device as online only when ConnectivityManager has an active network that is
 * available. It needs MyApplication.instance to be set and treats no active network as offline.
 */
package com.my.jigsaw.puzzle.addictive;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkAvailabilityChecker implements com.my.jigsaw.puzzle.addictive.api.interceptor.CacheControlBuilder.CacheCondition {
    @Override
    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isAvailable();
    }
}
