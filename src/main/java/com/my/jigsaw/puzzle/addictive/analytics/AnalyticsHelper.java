/*
 * Wraps the SelfAnalytics recorder in a lazily created singleton and adds A/B test and
 * reporting-timing rules around it. Static maps hold test groups and real-time flags:
 * updateUserGroup turns the groups into a JSON array, checkRealTime decides whether events go out
 * in real time, and sendEvent attaches both to each recorded event. The static send helpers do
 * nothing until getInstance has created the instance, except sendNotificationShowAnalytics, which
 * creates it. Login reporting sends a "reach" record first when the last one is old enough.
 */
package com.my.jigsaw.puzzle.addictive.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.my.jigsaw.puzzle.addictive.util.RemoteConfigManager;
import com.my.jigsaw.puzzle.addictive.util.UrlConstants;

import platform.kit.analytics.EventRecorder;
import platform.kit.analytics.SelfAnalytics;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsHelper {
    private static AnalyticsHelper sInstance;
    private SelfAnalytics mSelfAnalytics;
    private EventRecorder mRecorder;

    private Context mContext;

    /**
     * Maps a test id to the user's group; getTestUserGroup and updateUserGroup read it.
     */
    public static final HashMap<String, UserGroup> GROUP_MAP = new HashMap<>();

    public static final HashMap<String, Integer> REAL_TIME_MAP = new HashMap<>();

    private static final HashMap<String, List<Integer>> AB_TEST_MAP = new HashMap<>();

    /**
     * Static fields initialize in textual order, so this runs after the maps exist but while they
     * are still empty, and it starts as false.
     */
    public static boolean mRealTimeReport = checkRealTime();

    /**
     * Starts as null for the same reason and is only refreshed when updateUserGroup is called
     * again.
     */
    public static JSONArray mUserGroupJson = updateUserGroup();

    /**
     * Time in milliseconds of the last "reach" record; 0 means none yet in this process, which
     * makes the first check report.
     */
    public static long send_reach_analytics_lasttime = 0;

    private AnalyticsHelper(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }

        mSelfAnalytics = SelfAnalytics.create(context, "YOUR_APP_ID", UrlConstants.unionStatsUrl, null);
        mRecorder = mSelfAnalytics.getRecorder();
        mSelfAnalytics.setDebug(false);
    }

    /**
     * Returns true as soon as any test's list contains 104 and REAL_TIME_MAP holds the value 1
     * under any key; the result is also stored in mRealTimeReport.
     */
    public static boolean checkRealTime() {
        if (AB_TEST_MAP.size() > 0) {
            for (Map.Entry<String, List<Integer>> entry : AB_TEST_MAP.entrySet()) {
                List<Integer> list = entry.getValue();
                if (list != null && list.size() > 0) {
                    int index = list.indexOf(104);
                    if (index != -1) {
                        if (REAL_TIME_MAP.containsValue(1)) {
                            // 这个用户在此实验中有实验组，且为实时上报组
                            mRealTimeReport = true;
                            return true;
                        }
                    }
                }
            }
        }
        mRealTimeReport = false;
        return false;
    }

    public static AnalyticsHelper getInstance(Context context) {
        // Locking on the SelfAnalytics class makes concurrent first calls build a single instance;
        // the context passed on later calls is ignored.
        synchronized (SelfAnalytics.class) {
            if (sInstance == null) {
                sInstance = new AnalyticsHelper(context);
                sInstance.mContext = context.getApplicationContext();
            }
            return sInstance;
        }
    }

    /**
     * Returns the user's group only when the test's list contains 104 and a non-null group is
     * stored for it; every other case, including an empty id, gives null.
     */
    public static String getTestUserGroup(String tid) {
        if (TextUtils.isEmpty(tid)) {
            return null;
        }

        if (AB_TEST_MAP.size() > 0 && AB_TEST_MAP.containsKey(tid)) {
            List<Integer> list = AB_TEST_MAP.get(tid);
            if (list == null || list.size() <= 0) {
                return null;
            }

            int index = list.indexOf(104);
            if (index != -1) {
                if (GROUP_MAP.containsKey(tid)) {
                    UserGroup ug = GROUP_MAP.get(tid);
                    if (ug != null) {
                        return ug.group;
                    }
                }
            }
        }

        return null;
    }

    public void init() {
        if (mSelfAnalytics == null) {
            return;
        }

        mSelfAnalytics.start();
    }

    /**
     * Compares year and day of year in the default time zone, so 23:55 and 00:05 on the next day
     * count as different days.
     */
    public static boolean isSameDay(long time1, long time2) {
        try {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(new Date(time1));
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(new Date(time2));
            if ((calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR))) {
                if ((calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR))) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 距上次激活上报超过10分钟或不在同一天时，需要再次上报
     */
    private static boolean mustSendActiveAnalytic() {
        long now = System.currentTimeMillis();
        long last_send = send_reach_analytics_lasttime;
        // Example: a last send 7 minutes ago but before midnight still reports, because the day
        // changed.
        long diff = now - last_send;
        if (diff > 10 * 60 * 1000) {
            return true;
        }
        return !isSameDay(now, last_send);
    }

    public static void sendEvents(String category, String action, String label) {
        if (sInstance != null) {
            sInstance.sendEvent(category, action, label);
        }
    }

    public static void sendNotificationShowAnalytics(Context context, String tid, String msgId) {
        if (context == null) return;
        try {
            AnalyticsHelper.getInstance(context).sendEvent("notification_show", tid, msgId);
        } catch (Exception e) {
        }
    }

    /**
     * For real time events
     */
    public static void sendRealTimeEvents(String category, String action, String label) {
        if (sInstance != null) {
            sInstance.sendEvent(category, action, label, true);
        }
    }

    public void sendBasicAnalytics(String de) {
        if (mRecorder == null) {
            return;
        }
        mRecorder.recordBasic(de);
    }

    /**
     * The three adw_check loggers run only when remote config enables them, always force real-time
     * delivery and swallow any exception.
     */
    public void sendAdwCheckRequestLog(String data) {
        if (!RemoteConfigManager.isADWCheckLogEnable()) {
            return;
        }
        try {
            sendEvent("adw_check", "request", data, true);
        } catch (Exception e) {
        }
    }

    public void sendAdwCheckResponseLog(String exception, String data) {
        if (!RemoteConfigManager.isADWCheckLogEnable()) {
            return;
        }
        try {
            sendEvent("adw_check", exception, data, true);
        } catch (Exception e) {
        }
    }

    public void sendAdwCheckRequestExitLog(String msg) {
        if (!RemoteConfigManager.isADWCheckLogEnable()) {
            return;
        }
        try {
            sendEvent("adw_check", "request_exit", msg, true);
        } catch (Exception e) {
        }
    }

    public void sendView(String view) {
        if (mRecorder == null) {
            return;
        }
        mRecorder.recordView(view);
    }

    /**
     * User groups are set on each call so the latest mUserGroupJson goes with the event; force
     * sends in real time even when mRealTimeReport is false.
     */
    public void sendEvent(String category, String action, String label, boolean force) {

        if (mRecorder == null) {
            return;
        }
        mSelfAnalytics.setUserGroups(mUserGroupJson);
        mRecorder.recordEvent(category, action, label, mRealTimeReport || force);
    }

    public void sendEvent(String category, String action, String label) {
        sendEvent(category, action, label, false);
    }


    /**
     * Each entry with a non-null group becomes an object with testid, group and realtime; an empty
     * result stores and returns null, so the field is replaced either way.
     */
    public static JSONArray updateUserGroup() {
        if (GROUP_MAP.size() > 0) {
            JSONArray array = new JSONArray();

            for (Map.Entry<String, UserGroup> entry : GROUP_MAP.entrySet()) {
                JSONObject obj = new JSONObject();
                UserGroup ug = entry.getValue();
                if (ug != null) {
                    try {
                        obj.put("testid", entry.getKey());
                        obj.put("group", ug.group);
                        obj.put("realtime", ug.realtime);
                    } catch (JSONException e) {
                    }
                    array.put(obj);
                }
            }

            if (array.length() > 0) {
                mUserGroupJson = array;
                return mUserGroupJson;
            }
        }

        mUserGroupJson = null;
        return null;
    }

    public void sendLoginAnalytics() {
        // The "reach" record goes before "login", and only sendReachAnalytics updates its
        // timestamp.
        if (mustSendActiveAnalytic()) {
            sendReachAnalytics();
        }
        sendBasicAnalytics("login");
    }

    public void sendReachAnalytics() {
        sendBasicAnalytics("reach");
        send_reach_analytics_lasttime = System.currentTimeMillis();

    }
}
