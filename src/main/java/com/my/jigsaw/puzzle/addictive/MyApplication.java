/*
 * Sets up process-wide services at app start and relays EventBus events to Unity. onCreate starts
 * crash reporting and stores the static instance, then records the install time, initializes
 * analytics, starts background sync, registers for events, initializes notifications, queries
 * config when a usable user id exists, and starts ad setup. The event handlers run on the main
 * thread and do one of three things: send Unity messages, query config, or post follow-up tasks to
 * a Handler. buildHttpClient reads the static instance, so it can only be called after onCreate
 * has set it.
 */
package com.my.jigsaw.puzzle.addictive;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.my.jigsaw.puzzle.addictive.ads.FacebookAdsInitializer;
import com.my.jigsaw.puzzle.addictive.analytics.AnalyticsHelper;
import com.my.jigsaw.puzzle.addictive.api.interceptor.CacheControlBuilder;
import com.my.jigsaw.puzzle.addictive.api.interceptor.CommonParamsInterceptor;
import com.my.jigsaw.puzzle.addictive.notification.UserNotificationManager;
import com.my.jigsaw.puzzle.addictive.service.SyncService;
import com.my.jigsaw.puzzle.addictive.service.SyncServiceJbS;
import com.my.jigsaw.puzzle.addictive.util.AnalyticsInitializer;
import com.my.jigsaw.puzzle.addictive.util.Utility;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import b.b.a.a.AdClickEvent;
import b.b.a.a.AdClosedEvent;
import b.b.a.a.AdLoadedEvent;
import b.b.a.a.AdRewardEvent;
import b.b.a.a.AdRewardedEvent;
import b.b.d.c.ConfigChangedEvent;
import common.core.util.device.DeviceUtil;
import b.b.g.b.HillRiverEvent;
import b.b.g.b.ReUpdateEvent;
import io.fabric.sdk.android.Fabric;

public class MyApplication extends Application {

  private static final okhttp3.Interceptor networkInterceptor = new LoggingInterceptor();
  /**
   * Null until onCreate runs; UserGroupQueryTask checks it for null before every use.
   */
  public static MyApplication instance;

  /**
   * Builds a new client on each call. Responses are cacheable for 30 minutes, subject to the
   * network-check condition. The cache holds up to 10 × 1024 × 1024 = 10,485,760 bytes in the
   * ".cache" folder of the cache dir. Reads time out after 10 s and connects after 5 s, and common
   * parameters are added to every request.
   */
  public static okhttp3.OkHttpClient buildHttpClient() {
    final NetworkAvailabilityChecker checker = new NetworkAvailabilityChecker();
    final CacheControlBuilder builder =
        CacheControlBuilder.create(new okhttp3.OkHttpClient.Builder());
    builder.maxAge(30, TimeUnit.MINUTES);
    builder.withCondition(checker);
    final okhttp3.OkHttpClient.Builder cb = builder.build();
    final File cacheDir = new File(instance.getCacheDir(), ".cache");
    final okhttp3.Cache cache = new okhttp3.Cache(cacheDir, 10 /*Megabyte*/ * 1024 * 1024);
    cb.readTimeout(10 * 1000, TimeUnit.MILLISECONDS);
    cb.connectTimeout(5 * 1000, TimeUnit.MILLISECONDS);
    cb.addInterceptor(new CommonParamsInterceptor(instance.getApplicationContext()));
    cb.cache(cache);
    return cb.build();
  }

  private void initUtilities() {
    AnalyticsInitializer initializer = new AnalyticsInitializer(this);
    initializer.initAnalytics();
  }

  private void startSyncService() {
    // Android O and later restrict starting services from the background, so sync is scheduled as
    // a job there, while older versions start the service directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      SyncServiceJbS.scheduleSync(this);
    } else {
      Intent startServiceIntent = new Intent(this, SyncService.class);
      startService(startServiceIntent);
    }
  }

  @Override protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // MultiDex.install has to run here, before any class from a secondary dex file is loaded.
    MultiDex.install(this);
  }

  public SharedPreferences getPlayerPrefs() {
    // The file name is the package name plus a suffix; for example, package "a.b" gives
    // "a.b.v2.playerprefs".
    return getSharedPreferences(getPackageName() + ".v2.playerprefs", MODE_PRIVATE);
  }

  @Override public void onCreate() {
    super.onCreate();
    Fabric.with(this, new Crashlytics());
    // Set right after crash reporting and before every other step, because the later steps and
    // buildHttpClient may read it.
    instance = this;

    Utility.recordInstallTime();
    initUtilities();
    startSyncService();

    AnalyticsHelper.getInstance(this).init();
    // Registering is what makes the onEventMainThread methods below receive posted events on the
    // main thread.
    de.greenrobot.event.EventBus.getDefault().register(this);

    UserNotificationManager.Init();

    final String userId = DeviceUtil.getUserId(this.getApplicationContext());
    // Rejects both an empty id and the literal text "null", so config is queried only when an
    // actual id is present.
    if (!TextUtils.isEmpty(userId) && !TextUtils.equals("null", userId)) {
      UnityPlayerActivity.queryConfig(true);
    }

    FacebookAdsInitializer.initialize(this.getApplicationContext());
  }

  public void onEventMainThread(ReUpdateEvent event) {
    if (event != null) {
      UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnReUpdate", "");
    }
  }

  public void onEventMainThread(ConfigChangedEvent event) {
    if (event != null) {
      UnityPlayerActivity.queryConfig(true);
    }
  }

  public void onEventMainThread(HillRiverEvent event) {
    UnityPlayerActivity.CheckHillTask(true);
    UnityPlayerActivity.CheckRiverTask(true);

    // The string task is posted with a 500 ms delay and the refresh task with 5000 ms, so the
    // string task runs first; both Handlers use the main looper because this handler runs on the
    // main thread.
    new Handler().postDelayed(new ConfigRefreshTask(this), 5000);
    new Handler().postDelayed(new ConfigStringTask(this), 500);
  }

  public void onEventMainThread(final AdClickEvent event) {
    if (event != null) {
      // Types 1 and 3 and above reach Unity; type 2, zero and negative types are dropped.
      if (event.type > 0 && event.type != 2) {
        UnityPlayer.UnitySendMessage("PaymentController",
            "OnAdClk", "");
      }
    }
  }

  public void onEventMainThread(final AdRewardEvent event) {
    if (event != null) {
      // An amount of zero or less is ignored; only a positive amount posts the close task.
      if (event.amount > 0) {
        new Handler().post(new InterstitialCloseTask(this, event));
      }
    }
  }

  public void onEventMainThread(final AdClosedEvent event) {
    // Posting runs the task on a later pass of the main loop instead of inside the event dispatch.
    new Handler().post(new AdClosedTask(this, event));
  }

  public void onEventMainThread(final AdLoadedEvent event) {
    new Handler().post(new AdLoadedTask(this, event));
  }

  public void onEventMainThread(final AdRewardedEvent event) {
    new Handler().post(new AdRewardedTask(this, event));
  }
}
