/*
 * Hosts the Unity game view and lets Unity script reach Android services through static methods:
 * billing, banners, sharing, feedback, launch-from-notification state and remote configuration
 * strings. Those static methods reach the live activity through sPlayerActivity, which onCreate
 * sets and onDestroy clears, and UI work goes through runSafelyOnUiThread, which drops the work
 * when no activity exists. Lifecycle, input and memory callbacks are forwarded to the UnityPlayer.
 * A splash with a two-stage progress animation covers the game until hideAndroidSplash is called
 * or a delayed runnable fires. Billing becomes usable only after BillingManager calls
 * notifyBillingManagerReady, which starts the SKU and purchase queries that fill mSkuPrices and
 * the subscription and remove-ads flags.
 */
package com.my.jigsaw.puzzle.addictive;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.SkuDetails;
import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.AdView;
import com.my.jigsaw.puzzle.addictive.adbridge.AdManager;
import com.my.jigsaw.puzzle.addictive.analytics.AnalyticsHelper;
import com.my.jigsaw.puzzle.addictive.analytics.FirebaseAnalyticsHelper;
import com.my.jigsaw.puzzle.addictive.analytics.PaymentEventTracker;
import com.my.jigsaw.puzzle.addictive.billing.SkuConfig;
import com.my.jigsaw.puzzle.addictive.billing.manager.BillingHost;
import com.my.jigsaw.puzzle.addictive.billing.manager.BillingManager;
import com.my.jigsaw.puzzle.addictive.model.CachedConfig;
import com.my.jigsaw.puzzle.addictive.notification.NotificationScheduler;
import com.my.jigsaw.puzzle.addictive.notification.NotificationUtil;
import com.my.jigsaw.puzzle.addictive.notification.UserNotificationManager;
import com.my.jigsaw.puzzle.addictive.service.CachedConfigRequest;
import com.my.jigsaw.puzzle.addictive.task.CallbackServiceTask;
import com.my.jigsaw.puzzle.addictive.task.ServiceRequestTask;
import com.my.jigsaw.puzzle.addictive.task.TimeQueryTask;
import com.my.jigsaw.puzzle.addictive.util.FacebookEventHelper;
import com.my.jigsaw.puzzle.addictive.util.MarkHelper;
import com.my.jigsaw.puzzle.addictive.util.RemoteConfigManager;
import com.my.jigsaw.puzzle.addictive.util.SharedPrefs;
import com.my.jigsaw.puzzle.addictive.util.Utility;
import com.my.jigsaw.puzzle.addictive.view.FaqView;
import com.unity3d.player.UnityPlayer;
import com.yz.base.ptoes.MgBSS;

import base.sdk.app.home.HomeConfigHelper;
import common.core.util.codec.StringCodec;
import common.core.util.codec.TextCipher;
import common.core.util.device.DeviceUtil;
import common.core.util.device.IdUtil;
import base.sdk.growth.event.KeywordEvent;
import base.sdk.growth.job.JobHelper;
import base.sdk.model.HomeContent;
import base.sdk.model.HomeSection;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Implements BillingHost so that BillingManager can fetch itself back through getBillingManager
 * and report readiness through notifyBillingManagerReady.
 */
public class UnityPlayerActivity extends BaseActivity implements BillingHost {
    public static final String EXTRA_NOTIFICATION_CATEGORY = "NOTIFICATION_CATEGORY";
    public static final String EXTRA_FROM_GAME_MODE = "GAME_MODE";
    public static final String EXTRA_FROM_CUSTOM_BG = "CUSTOM_BG";
    public static final String EXTRA_FROM_INSTANT = "from_instant";
    public static final String EXTRA_FROM_NTF = "from_notification";

    public static final String KEY_TEST_CONFIG = "tst_cfg";
    public static final String KEY_TEST_CONFIG_GROUP = "tst_cfg_grp";
    public static final String KEY_TEST_CONFIG_EXPIRE_TIME = "tst_cfg_exp_tim";
    public static final String KEY_LAST_TEST_CONFIG_UPDATE_TIME = "lst_tst_cfg_tim";
    /**
     * Read in handleIntent for notification ids 10 and 11: when true, Unity's AdBridge object gets
     * OnInstantWakeInvoke and the flag is reset, so one set of the flag yields at most one
     * message.
     */
    public static boolean mWakeUpBackground;
    /**
     * Static handle used by nearly every static bridge method; it is null before onCreate and
     * after onDestroy, so methods that dereference it without a check need a live activity.
     */
    public static UnityPlayerActivity sPlayerActivity = null;
    /**
     * Checked by queryConfig and CheckRiverTask to skip a new fetch while one is marked in
     * progress; a forced call ignores it.
     */
    static boolean mLoadingTestConfig = false;
    /**
     * True between onResume and onPause; an IllegalArgumentException in onResume leaves it false.
     */
    public static boolean mIsRunning = false;
    protected UnityPlayer mUnityPlayer;
    /*****************
     *FB related
     ****************/
    public AppEventsLogger mEventLogger;
    /**
     * Starts as the device clock in seconds, taken when the class is loaded.
     */
    public static long serverTimestampInSec = System.currentTimeMillis() / 1000L;
    public AdView mAdview;
    public ImageView mBannerBg;
    public ViewGroup mBannerContainer;
    /**
     * Set from the verifyString passed to buyCredits or startSubscription: true only when it
     * equals "1".
     */
    public static boolean sVerifyEnabled;
    public boolean isShowBanner = false;
    /**
     * Reflects only the most recent intent seen by handleIntent; it is also cleared in onDestroy.
     */
    public static boolean mIsFromNtf;
    /**
     * Keeps the last notification id even when a later intent did not come from a notification;
     * onDestroy resets it to 0.
     */
    public static int mNtfId;
    /**
     * Guards getConfigString and getGips against starting a second config request while one is
     * marked as running.
     */
    boolean mLoadingConfig = false;
    /**
     * Null until a config request or the cached config fallback in getConfigString fills it;
     * getConfigString returns it as is, so callers may get null.
     */
    public String mConfigString = null;
    boolean mLoadingHomeConfig = false;
    /**
     * Random progress value the fast splash animation ends at, in the range 40 to 59.
     */
    private int firstPoint;
    /**
     * Value the slow splash animation ends at: firstPoint plus 20 to 29.
     */
    private int secondPoint;
    /***Google billing related**/
    private BillingManager mBillingManager;
    /***FB login callback **/
    private CallbackManager callbackManager;
    private PurchaseManager mBillingUpdater;
    /**
     * Set only in memory by onPurchaseSuccess, so it starts false on each new activity.
     */
    private boolean mHasSubscription;
    /**
     * Restored from the "removed_ad" preference in onCreate and set again by onPurchaseSuccess.
     */
    private boolean mIsRemoveAdsUnlocked;
    /**
     * Returned by getHomeConfig once non-null; until then each call may start a load.
     */
    String mHomeConfig = null;
    RelativeLayout spView = null;
    ProgressBar progressbar = null;
    TextView progressTxt = null;
    /**
     * Handler and runnable for the splash timeout; both are nulled when the splash is hidden or
     * the activity is destroyed so the timeout can't fire twice.
     */
    private Handler delayHandler = null;
    private Runnable delayRunnable = null;
    /**
     * Slow second-stage splash animator; onHideSplash ends and clears it.
     */
    private ValueAnimator slowAnimator = null;
    View hiddenView;
    LoginButton loginButton;
    private HashMap<String, SkuDetails> mSkuPrices;
    private boolean mBillingManagerIsReady;
    private RelativeLayout mLayout;
    private MediaPlayer mPlayer;
    /**
     * Default callback held until a Facebook info request replaces it.
     */
    FbInfoCallback gotFbInfoCallback = new EmptyFbInfoCallback(this);
    /**
     * Holds only the listener from the latest verifyIap call; each call overwrites it.
     */
    PurchaseManager.PurchaseListener mVerifyListener;
    FaqView mFaqView;

    /**
     * Message code posted by verifyIap; VerifyMessageHandler receives it on mVerifyHandler after
     * REQ_VERIFY_IAP_TIMEOUT, 5000 ms.
     */
    private final static int MSG_VERIFY_IAP_TIMEOUT = 1;
    private final static int REQ_VERIFY_IAP_TIMEOUT = 5 * 1000;
    Handler mVerifyHandler = new Handler(new VerifyMessageHandler(this));

    // Shifts the text forward by 15 and encodes the bytes
    public static String EUDD(String str) {
        // Any exception in the transform, shift or encode makes the method print the trace and
        // return an empty string.
        try {
            byte[] res = TextCipher.shift(IdUtil.transform(str), 15).getBytes();
            return StringCodec.encode(res);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // Decodes the bytes and shifts the text back by 15
    public static String EUD(String text) {
        try {
            // Decodes with Base64 NO_WRAP, builds the text with the platform default charset, then
            // undoes the shift; a decode error returns an empty string.
            byte[] res = android.util.Base64.decode(text, android.util.Base64.NO_WRAP);
            text = new String(res);
            return TextCipher.shift(text, -15);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Ignores a null or empty list and creates the map on first use; each entry is keyed by the
     * value of b(), so a later entry with the same key replaces the earlier one.
     */
    final void addSkuDetails(List<SkuDetails> skuDetailsList) {
        if (skuDetailsList != null && skuDetailsList.size() > 0) {
            if (mSkuPrices == null) {
                mSkuPrices = new HashMap<>();
            }
            for (SkuDetails skuDetails : skuDetailsList) {
                mSkuPrices.put(skuDetails.b(), skuDetails);
            }
        }
    }

    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    @Override
    public void notifyBillingManagerReady() {
        mBillingManagerIsReady = true;
        querySkuDetails();
        queryPurchases();

    }

    public static void logEvent(String eventName) {
        // Requires a live activity, since the logger is read from sPlayerActivity; the two methods
        // below have the same need.
        FacebookEventHelper.logEvent(sPlayerActivity.mEventLogger, eventName);
    }

    public static void logEvent(String eventName, String key, String value) {
        FacebookEventHelper.logValueEvent(sPlayerActivity.mEventLogger, eventName, key, value);
    }

    public static void purchaseSuccess(String productId, String currency) {
        FacebookEventHelper.logPurchase(sPlayerActivity.mEventLogger, productId, currency);
    }


    /**
     * Posts BannerLoadRunnable to the UI thread; nothing happens when no activity exists.
     */
    private void createAndLoadBanner() {
        runSafelyOnUiThread(new BannerLoadRunnable(this));
    }

    /**
     * Builds fresh home content each call and returns the placement id of the first item of the
     * first section with type 101 that is enabled and has a non-empty first placement id; for
     * example, sections [type 101 disabled, type 101 enabled with item "p1"] give "p1". It returns
     * an empty string when none match.
     */
    final String getBannerPlacment() {
        HomeConfigHelper cfgHelper = new HomeConfigHelper(getApplication());
        HomeContent content = cfgHelper.loadContent();
        if (null != content && content.getSectionCount() > 0) {
            for (HomeSection section : content.getSections()) {
                if (section.getType() == 101 && section.isEnabled() &&
                        section.getItems() != null && section.getItems().size() > 0) {
                    if (section.getItems().get(0) != null &&
                            !TextUtils.isEmpty(section.getItems().get(0).getPlacementId())) {
                        return section.getItems().get(0).getPlacementId();
                    }
                }
            }
        }
        return "";
    }

    /**
     * 自定义通知点击 Intent
     */
    public static Intent createIntentFromNtf(Context context, int ntfId, int gameMode, int customBgVer,
                                             boolean isInstantNtf) {
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-activity context, such as a
        // notification built from a service or receiver.
        Intent intent = new Intent(context, UnityPlayerActivity.class);
        intent.putExtra(EXTRA_FROM_NTF, true);
        intent.putExtra(EXTRA_NOTIFICATION_CATEGORY, ntfId);
        intent.putExtra(EXTRA_FROM_GAME_MODE, gameMode);
        intent.putExtra(EXTRA_FROM_CUSTOM_BG, customBgVer);
        intent.putExtra(EXTRA_FROM_INSTANT, isInstantNtf);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private void handleIntent(Intent intent, boolean fromNewIntent) {
        // A normal launch clears mIsFromNtf but leaves mNtfId as it was, so the isFrom... checks
        // can still see an earlier notification id.
        mIsFromNtf = intent.getBooleanExtra(EXTRA_FROM_NTF, false);
        if (!mIsFromNtf)
            return;
        int notifyId = intent.getIntExtra(EXTRA_NOTIFICATION_CATEGORY, 0);
        mNtfId = notifyId;
        UserNotificationManager.launchFromNotification(notifyId);
        // Ids 10 and 11 are the only ones that trigger the Unity wake message and the Firebase
        // click event below.
        if (notifyId == 10 || notifyId == 11) {
            if (mWakeUpBackground) {
                UnityPlayer.UnitySendMessage("AdBridge", "OnInstantWakeInvoke", "");
                mWakeUpBackground = false;
            }
        }
        if (notifyId == 10 || notifyId == 11) {
            Bundle data = new Bundle();
            // Attaches the stored coin count, default 0, and the current level; id 11 picks the
            // daily challenge event name and id 10 keeps the wakeup name.
            int coins = SharedPrefs.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_COINS, 0);
            data.putInt("coin", coins);
            int level = UserNotificationManager.getCurrentLevel();
            data.putInt("level", level);
            String event = "Instant_wakeup_notify_click";
            if (notifyId == 11) {
                event = "Instant_daily_challange_notify_click";
            }
            FirebaseAnalyticsHelper.getInstance(getApplicationContext()).sendEvent(event, data);
        }
        // Label example: notification id 10 with custom background 3 gives "10_custom_inst_3" for
        // an instant notification and "10_custom_3" otherwise.
        if (intent.getBooleanExtra(EXTRA_FROM_INSTANT, false)) {
            AnalyticsHelper.sendRealTimeEvents("ws_ntf",
                    notifyId + "_" + "custom_inst_" + intent.getIntExtra(EXTRA_FROM_CUSTOM_BG, 0),
                    "click");
        } else {
            AnalyticsHelper.sendRealTimeEvents("ws_ntf",
                    notifyId + "_" + "custom_" + intent.getIntExtra(EXTRA_FROM_CUSTOM_BG, 0),
                    "click");
        }

    }

    public static boolean isFromInstantWakeNotify() {
        // mNtfId is written by handleIntent and reset to 0 in onDestroy, so these checks read the
        // latest notification launch in the current activity.
        return mNtfId == 10;
    }

    public static boolean isFromDailyChallengeNotify() {
        return mNtfId == 9 || mNtfId == 11;
    }

    public static boolean isFromMissionNotify() {
        return false;
    }


    public static void hideBanner() {
        runSafelyOnUiThread(new HideBannerRunnable());
    }

    /**
     * Requires a live activity; the flag is set right after the load is posted, not after the
     * banner appears.
     */
    public static void showBanner() {
        UnityPlayerActivity.sPlayerActivity.createAndLoadBanner();
        UnityPlayerActivity.sPlayerActivity.isShowBanner = true;
    }

    public static void showToast(final String toastText) {
        if (sPlayerActivity != null) {
            Toast.makeText(sPlayerActivity, toastText, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the display density of the live activity, or 160f when there is none.
     */
    private static float getScreenDensity() {
        DisplayMetrics dm = new DisplayMetrics();
        if (sPlayerActivity != null) {
            sPlayerActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            return dm.density;
        }
        return 160f;
    }

    /**
     * Starts the query with the current activity, which may be null; the result goes to
     * ServerTimeSyncListener.
     */
    public static void syncTimestamp() {
        new TimeQueryTask(sPlayerActivity, new ServerTimeSyncListener()).start(new Void[0]);
    }

    public static String getVersionName() {
        return Utility.getAppVersionName(sPlayerActivity);
    }

    public static void sendFeedback() {
        // The subject gets the user code from the string resource and then a tag such as "(brand
        // model_release_version_clienttag)" so replies can be matched to a device and build.
        String title = sPlayerActivity.getString(R.string.feedback_email_subject, DeviceUtil.getUserCode(sPlayerActivity));
        title += ("(" + Build.BRAND + " " + Build.MODEL + "_" + Build.VERSION.RELEASE + "_" + Utility.getAppVersionName(sPlayerActivity) + "_" + DeviceUtil.getClientTag(sPlayerActivity) + ")");
        Utility.sendEmailToOffical(sPlayerActivity, title);
    }

    public static void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String title = sPlayerActivity.getString(R.string.app_name);
        sendIntent.putExtra(Intent.EXTRA_TEXT, sPlayerActivity.getResources().getString(R.string.share_app_text, title, sPlayerActivity.getPackageName()));
        sendIntent.setType("text/plain");
        sPlayerActivity.startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    public static void rateUs() {
        MarkHelper.launchMarket(sPlayerActivity);
    }

    /**
     * Returns the literal text "null" instead of an empty value, so Unity always receives a
     * non-empty string.
     */
    public static String getAndroidUuid() {
        String uuid = DeviceUtil.getUuid(sPlayerActivity);
        return TextUtils.isEmpty(uuid) ? "null" : uuid;
    }

    public static void buyCredits(String productId) {
        // Defaults to verification enabled by passing "1".
        buyCredits(productId, "1");
    }

    public static void buyCredits(String productId, String verifyString) {
        // Any value other than "1", including null, turns verification off; the purchase itself
        // runs on the UI thread.
        sVerifyEnabled = "1".equals(verifyString);
        runSafelyOnUiThread(new InAppPurchaseRunnable(productId));
    }

    public static void startSubscription(String productId, String verifyString) {
        sVerifyEnabled = "1".equals(verifyString);
        runSafelyOnUiThread(new SubsPurchaseRunnable(productId));
    }

    public static boolean isNoAdsPriceSku(String sku) {
        return SkuConfig.isNoAdsSku(sku);
    }

    public static void hideAndroidSplash() {
        if (sPlayerActivity != null) {
            sPlayerActivity.onHideSplash();
        }
    }

    public static String getDataFilesDir() {
        return sPlayerActivity.getFilesDir().getAbsolutePath();
    }

    public static void showFAQ(int quizQuestionId) {
        runSafelyOnUiThread(new FaqOpenRunnable(quizQuestionId));
    }

    public static void requeryRf() {
        // Starts MgBSS only when an activity exists and JobHelper.shouldRun returns true for these
        // arguments.
        if (sPlayerActivity == null) return;
        if (JobHelper.shouldRun(sPlayerActivity, 1, true)) {
            MgBSS.start(UnityPlayerActivity.sPlayerActivity, true);
        }
    }

    /**
     * Returns the cached value at once; the refresh runs in the background, so a new value is only
     * seen on a later call. A refresh starts when forced, when the cache is empty, or when the age
     * exceeds the stored expiry, for example lastUpdate 1,000,000 ms with 3600 s expiry refreshes
     * once the clock passes 4,600,000 ms. A forced call runs even while mLoadingTestConfig is set.
     */
    public static String CheckRiverTask(boolean force) {
        String cfg = SharedPrefs.getString(MyApplication.instance, "key_rv_cfg");
        long lastUpdate = SharedPrefs.getLong(MyApplication.instance, "rv_last_time");
        long expiredInSec = SharedPrefs.getLong(MyApplication.instance, "rv_expire_time");
        if ((force || TextUtils.isEmpty(cfg) ||
                System.currentTimeMillis() - lastUpdate > expiredInSec * 1000) &&
                (!mLoadingTestConfig || force)) {
            new CallbackServiceTask(MyApplication.instance, new TestConfigLoadingListener()).start(new Void[0]);
        }
        return cfg;
    }

    public static String getActCfg() {
        return CheckRiverTask(false);
    }

    public static String getConfig() {
        return queryConfig(false);
    }


    public static void CheckHillTask(boolean force) {
        // Starts a ServiceRequestTask on every call; there is no in-progress or expiry check here.
        new ServiceRequestTask(MyApplication.instance, force).start(new Void[0]);
    }

    public static boolean isHill() {
        // True only when the stored int is exactly 1; a missing key reads as 0.
        int canUseNew = SharedPrefs.getInt(MyApplication.instance, "key_hill", 0);
        return canUseNew == 1;
    }

    public static void queryUserTag(boolean force) {
    }

    public static void qureyUserGroup(int packId, int levelId, int stageId) {
        // The task receives the arguments in the order packId, stageId, levelId, which differs
        // from this method's parameter order.
        new UserGroupQueryTask(packId, stageId, levelId).start(new Void[0]);
    }

    public static boolean getRemoveAdsUnlocked() {
        return sPlayerActivity.mIsRemoveAdsUnlocked;
    }

    public static boolean isUserBehaviorLogEnable() {
        return RemoteConfigManager.isUserBehaviorLogEnable();
    }

    public static String getUserKeyword() {
        return MyApplication.instance.getPlayerPrefs().getString("SP_FIRST_LAUNCHER_KEYWORD", "");
    }

    /******************
     * Getter /Setter
     ******************/

    public static boolean isSubscriptionAvailable() {
        return sPlayerActivity.mHasSubscription;
    }

    public static SkuDetails getSkuDetails(String sku) {
        // Returns null until SKU details have arrived or when the sku has no entry; requires a
        // live activity.
        if (sPlayerActivity.mSkuPrices != null) {
            if (sPlayerActivity.mSkuPrices.get(sku) != null) {
                return sPlayerActivity.mSkuPrices.get(sku);
            }
        }
        return null;
    }

    public static String getSkuPrice(String sku) {
        if (sPlayerActivity.mSkuPrices != null) {
            if (sPlayerActivity.mSkuPrices.get(sku) != null) {
                // Returns the value of a() for the stored entry, or null under the same conditions
                // as getSkuDetails.
                return sPlayerActivity.mSkuPrices.get(sku).a();
            }
        }
        return null;
    }

    public static String getTestGroup() {
        return SharedPrefs.getString(MyApplication.instance, KEY_TEST_CONFIG_GROUP);
    }

    /**
     * An argument of "false" in any case takes the short path: it returns mConfigString, starting
     * one GipsRequestTask if nothing is loaded, and otherwise falls back to the cached config. Any
     * other argument posts one GipsSyncTask while no load is marked and returns the current value,
     * which may be null. A null argument throws from toLowerCase.
     */
    public static String getConfigString(String json) {
        if (UnityPlayerActivity.sPlayerActivity == null)
            return null;
        boolean shortConfig = "false".equalsIgnoreCase(json.toLowerCase());
        if (shortConfig) {
            if (UnityPlayerActivity.sPlayerActivity.mConfigString == null
                    && !UnityPlayerActivity.sPlayerActivity.mLoadingConfig) {
                UnityPlayerActivity.sPlayerActivity.mLoadingConfig = true;
                runSafelyOnUiThread(new GipsRequestTask());
            }
            //try use local gips
            if (TextUtils.isEmpty(UnityPlayerActivity.sPlayerActivity.mConfigString)) {
                // The cached content must be JSON with an object under "config"; if that key is
                // missing or not an object, mConfigString stays unchanged, and a parse error is
                // printed and ignored.
                CachedConfigRequest request = new CachedConfigRequest(UnityPlayerActivity.sPlayerActivity);
                CachedConfig config = request.load();
                if (config != null) {
                    try {
                        org.json.JSONObject allObject = new org.json.JSONObject(config.getContent());
                        org.json.JSONObject subObject = allObject.optJSONObject("config");
                        if (subObject != null) {
                            UnityPlayerActivity.sPlayerActivity.mConfigString = subObject.toString();
                        }
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return UnityPlayerActivity.sPlayerActivity.mConfigString;
        }
        if (!UnityPlayerActivity.sPlayerActivity.mLoadingConfig) {
            UnityPlayerActivity.sPlayerActivity.mLoadingConfig = true;
            runSafelyOnUiThread(new GipsSyncTask());
        }
        return UnityPlayerActivity.sPlayerActivity.mConfigString;
    }

    final void getGips() {
        // Marks loading before the task starts so overlapping getConfigString calls don't start
        // another request.
        mLoadingConfig = true;
        new AppConfigFetchTask(this).start(new Void[0]);
    }

    /**
     * Returns null while no home config is loaded and starts at most one load per
     * mLoadingHomeConfig cycle, so callers need to ask again later; requires a live activity.
     */
    public static String getHomeConfig() {
        if (null != UnityPlayerActivity.sPlayerActivity.mHomeConfig)
            return UnityPlayerActivity.sPlayerActivity.mHomeConfig;
        if (!UnityPlayerActivity.sPlayerActivity.mLoadingHomeConfig) {
            UnityPlayerActivity.sPlayerActivity.mLoadingHomeConfig = true;
            runSafelyOnUiThread(new HomeContentRunnable());
        }
        return null;
    }

    final void getHomeContent() {
        mLoadingHomeConfig = true;
        new HomeConfigRefreshTask(this).start(new Void[0]);
    }

    /**
     * Uses the same refresh rule as CheckRiverTask, applied to the test config keys, and starts a
     * TestConfigFetchTask instead.
     */
    public static String queryConfig(boolean force) {
        //check request time
        String cfg = SharedPrefs.getString(MyApplication.instance, KEY_TEST_CONFIG);
        long lastUpdate = SharedPrefs.getLong(MyApplication.instance, KEY_LAST_TEST_CONFIG_UPDATE_TIME);
        long expiredInSec = SharedPrefs.getLong(MyApplication.instance, KEY_TEST_CONFIG_EXPIRE_TIME);
        if ((force || TextUtils.isEmpty(cfg) ||
                System.currentTimeMillis() - lastUpdate > expiredInSec * 1000) &&
                (!mLoadingTestConfig || force)) {
            new TestConfigFetchTask().start(new Void[0]);
        }
        return cfg;
    }

    final void purchase(String priceId, String productId) {
        // Before billing is ready the purchase is reported as failed through PurchaseManager and
        // no flow starts.
        if (!mBillingManagerIsReady) {
            mBillingUpdater.reportPaymentFailure();
            return;
        }
        // Marks billing ready on the PurchaseManager before the purchase flow is launched.
        mBillingUpdater.markBillingReady();
        mBillingManager.initiatePurchaseFlow(priceId, productId);
    }

    private void queryPurchases() {
        if (null != mBillingManager) {
            mBillingManager.queryPurchases();
        }
    }

    private void querySkuDetails() {
        if (null == mBillingManager)
            return;
        // Asks only for the "inapp" type; results come back through SkuDetailsListener, which can
        // pass them to addSkuDetails.
        mBillingManager.querySkuDetailsAsync("inapp", SkuConfig.getInAppSkus(), new SkuDetailsListener(this));
    }

    /**
     * Wraps the work in SafeRunnable and drops it when no activity exists, so bridge calls made
     * after onDestroy don't reach a destroyed activity.
     */
    protected static void runSafelyOnUiThread(Runnable r) {
        if (sPlayerActivity == null) {
            return;
        }
        sPlayerActivity.runOnUiThread(new SafeRunnable(r));
    }

    private void verifyCode(String code) {
        new GiftCodeVerifyTask(this, code).start(new Void[0]);
    }

    public static void verifyGiftCode(String code) {
        sPlayerActivity.verifyCode(code);
    }

    public static void recordFirstWin() {
    }

    public static void shareBottle(int[] args) {
        // Needs at least two elements: args[0] and args[1] become the last two path segments of
        // the shared URL, so [3, 12] ends in "/3/12".
        int packId = args[0];
        int levelId = args[1];
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        String shareBody = String.format("http://www.puzzle-share.example/share/bottle/%s/%s", packId, levelId);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL");

        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sPlayerActivity.startActivity(Intent.createChooser(sendIntent, "Share URL"));
    }

    public static void loginFacebook() {
        runSafelyOnUiThread(new FacebookLoginRunnable());
    }

    void initFbLoginBtn(View view) {
        // Creates the callback manager that onActivityResult forwards to, so the login result can
        // reach FacebookLoginCallback; the programmatic click starts the login at once, and the
        // layout must contain login_button.
        callbackManager = CallbackManager.Factory.create();
        loginButton = findViewById(R.id.login_button);
        loginButton.setReadPermissions(Arrays.asList("user_friends", "public_profile"));
        loginButton.registerCallback(callbackManager, new FacebookLoginCallback(this));
        loginButton.performClick();
    }

    /*************
     * animation and sound effect
     *************/

    public static void performHapticFeedback() {
        // Posts six runnables, at 30, 60, 90, 120, 150 and 180 ms, with a Handler on the calling
        // thread's Looper, so this must run on a thread that has one.
        if (sPlayerActivity != null && sPlayerActivity.hiddenView != null) {
            int i = 0;
            do {
                i++;
                new Handler().postDelayed(new HapticFeedbackRunnable(), i * 30);
            } while (i <= 5);
        }
    }

    private void playSound() {
        // Uses sPlayerActivity as the context and plays at 30 percent volume on both channels;
        // stopSound stops it and drops the reference.
        mPlayer = MediaPlayer.create(sPlayerActivity, R.raw.splash);
        mPlayer.setVolume(0.3f, 0.3f);
        mPlayer.start();
    }

    private void prepLayout() {
        if (mLayout == null) {
            mLayout = new RelativeLayout(this);
        } else {
            // The cast requires the previous parent to be a FrameLayout.
            FrameLayout parentLayout = (FrameLayout) mLayout.getParent();
            if (parentLayout != null)
                parentLayout.removeView(mLayout);
        }
        // Reuse removes the layout from its old parent so it can be added again.
        mLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Returns the launch data URI only when its scheme starts with "fastone", otherwise null.
     * Because onNewIntent here does not call setIntent, getIntent still returns the intent the
     * activity was created with.
     */
    public static String getLaunchURLString() {
        Activity p = sPlayerActivity;
        if (p == null) {
            return null;
        }
        String currentURL;
        Intent intent = p.getIntent();
        if (intent.getData() != null) {
            String scheme = intent.getData().getScheme();
            boolean isFastOneScheme = scheme.startsWith("fastone");
            if (isFastOneScheme)
                currentURL = intent.getData().toString();
            else
                currentURL = null;
        } else {
            currentURL = null;
        }
        return currentURL;
    }

    final void stopSound() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only forwards after initFbLoginBtn has created the callback manager.
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The window feature must be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        getWindow().setFormat(PixelFormat.RGBX_8888);

        FirebaseAnalyticsHelper.getInstance(this);
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
        // Set before handleIntent and the UnityPlayer are created so static bridge calls made
        // during startup find the activity.
        sPlayerActivity = this;
        handleIntent(getIntent(), false);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(R.layout.unity_activity);
        FrameLayout unityFrShim = findViewById(R.id.unity_player_layout);
        mBannerContainer = findViewById(R.id.banner_container);
        mBannerBg = findViewById(R.id.banner_bg);
        unityFrShim.addView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // Runs after setContentView because it looks up the splash views in the layout.
        onShowSplash();
        hiddenView = findViewById(R.id.hidden_text);
        mFaqView = findViewById(R.id.faq);
        mIsRemoveAdsUnlocked = SharedPrefs.getBoolean(getApplicationContext(), "removed_ad", false);
        mBillingUpdater = new PurchaseManager(this);
        // BillingManager reports purchase updates to the PurchaseManager created just above.
        mBillingManager = new BillingManager(this, this.mBillingUpdater);
        mEventLogger = AppEventsLogger.newLogger(this);
        {
            checkLevelData();
        }
        // Both refreshes run unforced, so they only fetch when their cached values are missing or
        // expired.
        CheckHillTask(false);
        CheckRiverTask(false);
        AdManager.setFirstLoad(true);
        SharedPreferences prefs = MyApplication.instance.getPlayerPrefs();
        // Sends the running total of purchased packs, kept by onPurchaseSuccess, as the login
        // event parameter.
        int purchasePackCount = prefs.getInt("iap_pack_count", 0);
        Bundle params = new Bundle();
        params.putString("totalCount", String.valueOf(purchasePackCount));
        FirebaseAnalyticsHelper.getInstance(this);
        FirebaseAnalyticsHelper.sendEvent("login", params);

        RemoteConfigManager.getInstance().fetchConfig(true);

        PaymentEventTracker.trackPayment(getApplicationContext());
    }

    private void checkLevelData() {
    }

    /**
     * EventBus calls this on the main thread because of the method name; an empty keyword is
     * ignored, otherwise it is stored, sent to both analytics services and passed to Unity's
     * BridgeChecker object.
     */
    public void onEventMainThread(KeywordEvent event) {
        if (event == null)
            return;
        String keyword = event.keyword;
        if (!TextUtils.isEmpty(keyword)) {
            SharedPreferences prefs = MyApplication.instance.getPlayerPrefs();
            prefs.edit().putString("SP_FIRST_LAUNCHER_KEYWORD", keyword).apply();
            Bundle data = new Bundle();
            data.putString("keyword", keyword);
            FirebaseAnalyticsHelper.getInstance(sPlayerActivity).sendEvent("UserKeyword", data,
                    "keyword", keyword);
            AnalyticsHelper.sendEvents("UserKeyword", keyword, "");
            // for unity
            UnityPlayer.UnitySendMessage("BridgeChecker", "OnReferKeyword", keyword);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle before anything else so runSafelyOnUiThread drops later bridge
        // posts; a SecurityException from quit is ignored.
        mIsFromNtf = false;
        sPlayerActivity = null;
        try {
            mUnityPlayer.quit();
        } catch (SecurityException e) {

        }
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }
        if (mBillingManager != null) {
            mBillingManager.destroy();
            mBillingManager = null;
        }

        // Cancels the splash timeout so HideSplashRunnable can't run on a destroyed activity.
        if (delayHandler != null) {
            delayHandler.removeCallbacks(delayRunnable);
            delayHandler = null;
            delayRunnable = null;
        }
        mNtfId = 0;
        super.onDestroy();
        // Because delayHandler is already cleared, this call only ends the slow animator and posts
        // the final progress animation, and only if the splash views were found.
        onHideSplash();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to Unity; other keys go through the normal path and
        // reach Unity in onKeyDown or onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent, true);

    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        mIsRunning = false;
        //记录用户最后在前台运行
        SharedPreferences sp = getSharedPreferences(getPackageName() + ".v2.playerprefs", MODE_PRIVATE);
        sp.edit().putLong("last_play_time", System.currentTimeMillis()).apply();
        NotificationScheduler.scheduleWakeupAlarm(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (null != mBillingManager) {
                int billingConnState = mBillingManager.getConnectionState();
                // Re-queries purchases only when getConnectionState returns 0; a
                // NullPointerException from the query is printed and ignored.
                if (billingConnState == 0) {
                    try {
                        mBillingManager.queryPurchases();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
            mUnityPlayer.resume();
            mIsRunning = true;
            // An IllegalArgumentException skips the remaining steps, leaving mIsRunning false, but
            // the alarm reset below still runs.
            queryUserTag(false);
        } catch (IllegalArgumentException e) {
            //ingore IllegalArgumentException
        }
        NotificationScheduler.resetAlarm(getApplicationContext());
    }

    public void onHideSplash() {
        try {
            // Acts only after onShowSplash found its views; it cancels the timeout, ends the slow
            // animator and posts the final animation through UnityPlayer.currentActivity,
            // swallowing any exception.
            if (spView != null && progressbar != null) {
                if (delayHandler != null && delayRunnable != null) {
                    delayHandler.removeCallbacks(delayRunnable);
                    delayHandler = null;
                    delayRunnable = null;
                }
                if (slowAnimator != null && slowAnimator.isStarted()) {
                    slowAnimator.removeAllUpdateListeners();
                    slowAnimator.end();
                    slowAnimator.cancel();
                    slowAnimator = null;
                }
                UnityPlayer.currentActivity.runOnUiThread(new StartProgressAnimationRunnable(this));
            }
        } catch (Exception e) {
        }
    }

    @SuppressLint("NewApi")
    public void onShowSplash() {
        // Runs once: a set spView means the splash was already shown. Example: firstPoint 47
        // animates from 0 to 47 over 2400 ms, then with a random 5 the slow stage runs from 47 to
        // 72 over 8000 ms, starting after the first stage.
        if (spView != null)
            return;
        int point = 2400;
        spView = findViewById(R.id.splash);
        progressbar = findViewById(R.id.progress_loading);
        progressTxt = findViewById(R.id.progress_text);
        firstPoint = 40 + new Random().nextInt(20);
        ValueAnimator animator = ValueAnimator.ofInt(0, firstPoint).setDuration(point);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ProgressAnimatorListener(this));
        animator.start();
        secondPoint = 20 + firstPoint + new Random().nextInt(10);
        slowAnimator = ValueAnimator.ofInt(firstPoint, secondPoint).setDuration(8000L);
        slowAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        slowAnimator.addUpdateListener(new ProgressUpdateListener(this));
        slowAnimator.setStartDelay(point);
        slowAnimator.start();
        delayHandler = new Handler();
        delayRunnable = new HideSplashRunnable(this);
        // After 20 s the splash is dismissed by HideSplashRunnable even if Unity never calls
        // hideAndroidSplash.
        delayHandler.postDelayed(delayRunnable, 20000L);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mUnityPlayer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
    }

    // Low Memory Support
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    // Trim Memory Support
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_RUNNING_CRITICAL is forwarded to Unity; other trim levels are handled
        // by the superclass alone.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    /**
     * Success and failure callbacks for a Facebook info request.
     */
    public interface FbInfoCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Starts verification and posts a timeout message carrying the order id after 5000 ms; the
     * listener field is replaced by each call, so only the latest is kept.
     */
    public void verifyIap(int purchaseType, String sku, String orderId, PurchaseManager.PurchaseListener listener) {
        new InAppVerifyTask(this, purchaseType, sku, orderId, listener).start(new Void[0]);
        mVerifyListener = listener;
        Message msg = new Message();
        msg.what = MSG_VERIFY_IAP_TIMEOUT;
        msg.obj = orderId;
        mVerifyHandler.sendMessageDelayed(msg, REQ_VERIFY_IAP_TIMEOUT);
    }

    @Override
    public void onPurchaseSuccess(String sku) {
        SharedPreferences sp = MyApplication.instance.getPlayerPrefs();
        int packCount = sp.getInt("iap_pack_count", 0);
        packCount += SkuConfig.getPackCount(sku);
        sp.edit().putInt("iap_pack_count", packCount).apply();

        if (SkuConfig.getSubscriptionSkus().contains(sku)) {
            mHasSubscription = true;
        }

        if (SkuConfig.getRemoveAdsSkus().contains(sku)) {
            mIsRemoveAdsUnlocked = true;
            //keep ads removed setting
            SharedPrefs.putBoolean(getApplicationContext(), "removed_ad", true);
        }
    }

}
