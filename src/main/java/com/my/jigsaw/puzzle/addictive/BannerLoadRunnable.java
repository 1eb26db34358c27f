/*
 * Shows or refreshes the bottom banner. On the first run it builds a standard-size AdView for the
 * activity's placement id, attaches the listener, starts a load, and pins the view to the bottom
 * centre of the container. Later runs only request a new ad on the existing view.
 */
package com.my.jigsaw.puzzle.addictive;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

class BannerLoadRunnable implements Runnable {
    final UnityPlayerActivity activity;

  BannerLoadRunnable(UnityPlayerActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.mBannerContainer.setVisibility(View.VISIBLE);
      // The backdrop stays hidden until the listener reports a loaded ad.
      activity.mBannerBg.setVisibility(View.GONE);
    if (activity.mAdview == null) {
      String placementId = activity.getBannerPlacment();
        Log.e("zf_bug", "getBannerPlacment placementId:" + placementId);
      // With no placement id no view is created, so the next run tries again; the container has
      // still been made visible above.
      if (TextUtils.isEmpty(placementId)) {
        return;
      }
      activity.mAdview = new AdView(activity.getApplicationContext());
        activity.mAdview.setAdSize(AdSize.BANNER);
        activity.mAdview.setAdUnitId(placementId);
        AdRequest adRequest = new AdRequest.Builder().build();

        activity.mAdview.setAdListener(new BannerAdListener(this));

        activity.mAdview.loadAd(adRequest);
        activity.mBannerContainer.addView(activity.mAdview);
        // addView gave the AdView its parent's layout params, and the cast relies on that parent
        // being a RelativeLayout.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                activity.mAdview.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        activity.mAdview.setLayoutParams(params);
    } else {
        activity.mAdview.loadAd(new AdRequest.Builder().build());
    }
  }
}
