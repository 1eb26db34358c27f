/*
 * Opens the store page for the running package through a market details URI.
 */
package com.my.jigsaw.puzzle.addictive.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's page in the store.
 */
public class MarkHelper {

    public static void launchMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // store activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
