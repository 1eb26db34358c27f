/*
 * Routes ad load, show and readiness requests from the game by numeric ad id, and each public
 * entry first checks that the player activity exists and the network is up. Loads split two ways:
 * id 2 goes through preloadAd, which uses the shared loadedAdIds set to avoid a second load for an
 * id already in flight, while every other id goes through preloadAdThrottled, which allows at most
 * one load per 30 seconds using a timestamp kept in SharedPrefs. The listener attached by
 * loadAdDirect removes the id from loadedAdIds in its loaded and failure callbacks, which lets the
 * next load for that id start.
 */
package com.my.jigsaw.puzzle.addictive.adbridge;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import b.b.a.b.o;
import b.b.a.e.l;

import com.my.jigsaw.puzzle.addictive.UnityPlayerActivity;
import com.my.jigsaw.puzzle.addictive.util.SharedPrefs;
import common.core.util.device.DeviceUtil;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AdManager {

    /**
     * Ids added when preloadAd starts a load and removed by listener callbacks; preloadAd skips
     * any id still present. Removals happen outside the synchronized block, on a
     * CopyOnWriteArraySet.
     */
    static Set<Integer> loadedAdIds = new CopyOnWriteArraySet<>();

    public static void setFirstLoad(boolean isFirstLoad) {
        SharedPrefs.putBoolean(getActivity(),"is_first_load_ad",isFirstLoad);
    }

    /**
     * 加载并展示广告过程中是否显示"加载中"界面
     */
    public static boolean isShowLoading(int id) {
        if(getActivity() == null){
            return false;
        }
        if (!DeviceUtil.isNetworkAvailable(getActivity())) {
            return false;
        }
        // The loading screen is wanted only when a cached entry exists for this id, its a.a equals
        // "am", and its d is greater than b.b.a.b.i.a(id); any missing piece gives false.
        b.b.a.e.a.b_2 ad = b.b.a.e.a_2.a().a(id);
        boolean isLoading = ad != null && ad.a != null &&
                TextUtils.equals(ad.a.a, "am") &&
                ad.d > b.b.a.b.i.a(id);
        return isLoading;
    }

    public static boolean isAdLoadedWhenShow(int id) {
        return isAdLoaded(id);
    }

    public static boolean isLoadAdOnVideoClose(int id) {
        return true;
    }

    private static long getLastAdLoadTime() {
        return SharedPrefs.getLong(getActivity(), "last_ad_load_time");
    }
    static Activity getActivity(){
        return UnityPlayerActivity.sPlayerActivity;
    }
    private static boolean isLoadIntervalElapsed() {
        // Example: a stored time of 1,000,000 with now at 1,025,000 gives 25,000, which is not
        // over 30000, so the load is skipped; at 1,031,000 it proceeds.
        return System.currentTimeMillis() - getLastAdLoadTime() > 30000L;
    }

    private static void recordAdLoadTime() {
        SharedPrefs.putLong(getActivity(), "last_ad_load_time", System.currentTimeMillis());
    }

    private static boolean isUnifiedAdMode() {
        return true;
    }

    public static boolean isSupportedAdType(int id) {
        return id == 1 || id == 3 || id == 4 || id == 2;
    }

    public static void loadAd(int id) {
        if(getActivity() == null){
            return;
        }
        if (!DeviceUtil.isNetworkAvailable(getActivity())) {
            return;
        }
        // Id 2 is deduplicated by in-flight tracking instead of the time throttle, so it can
        // reload as soon as its previous load reports back.
        if (id == 2) {
            preloadAd(id);
        } else {
            preloadAdThrottled(id);
        }
    }

    private static void preloadAdThrottled(int id) {
        if(!isLoadIntervalElapsed()){
            return;
        }
        b.b.a.g.f_2 adLoader = new b.b.a.g.f_2(getActivity(), id);
        adLoader.a();
        // The time is recorded after starting the load, whatever its result, and all ids other
        // than 2 share this one key, so they share a single 30-second window.
        recordAdLoadTime();
    }

    private static void preloadAd(int id) {
        // The check and the add happen under one lock on the set, so two concurrent calls for the
        // same id can't both start a load.
        synchronized (loadedAdIds) {
            if (loadedAdIds.contains(id)) {
                return;
            }

            if (isSupportedAdType(id)) {
                loadAdDirect(id);
            } else {
                l adLoader = new l(getActivity(), id);
                adLoader.a(30000L);
                adLoader.a(new FirebaseAdListener(id));
                adLoader.e();
                loadedAdIds.add(id);
            }
        }
    }

    /**
     * 直接加载广告
     */
    private static void loadAdDirect(int id) {
        // Returns without adding the id when there is no activity, so a later call can try again.
        if(getActivity() == null){
            return;
        }
        b.b.a.f.e_2 adLoader = new b.b.a.f.e_2(getActivity(), id);
        adLoader.a(new SafeFirebaseAdListener(id));
        adLoader.a();
        loadedAdIds.add(id);
    }

    /**
     * 展示广告
     */
    public static boolean showAd(int id) {
        if(getActivity() == null){
            return false;
        }
        if (!DeviceUtil.isNetworkAvailable(getActivity())) {
            return false;
        }

        if (isSupportedAdType(id)) {
            // isUnifiedAdMode returns true, so ids 1, 3 and 4 take the first branch and id 2 the
            // second; ids outside 1 to 4 fall to the final branch.
            if (isUnifiedAdMode() && id != 2) {
                b.b.a.g.f_2 adLoader = new b.b.a.g.f_2(getActivity(), id);
                return adLoader.a(id);
            } else {
                b.b.a.f.e_2 adLoader = new b.b.a.f.e_2(getActivity(), id);
                return adLoader.b();
            }
        } else {
            l adLoader = new l(getActivity(), id);
            return adLoader.a((ViewGroup) null);
        }
    }

    /**
     * 是否加载广告
     */
    public static boolean isAdLoaded(int id) {
        if (getActivity() == null) {
            return false;
        }
        if (!DeviceUtil.isNetworkAvailable(getActivity())) {
            return false;
        }

        int sAid = id;
        // Every id except 2 is looked up under the shared key 1001, so ids 1, 3, 4 and any
        // unsupported id report the same readiness; for example, id 3 checks o.a(1001) and then
        // the a_2 lookup for 1001.
        if (isUnifiedAdMode() && id != 2) {
            sAid = 1001;
        }

        // Only supported ids consult o.a; otherwise, or when it returns null, the answer comes
        // from the lookup below.
        if (isSupportedAdType(id) && null != o.a(sAid)) {
            return true;
        }
        b.b.a.e.a.b_2 ad = b.b.a.e.a_2.a().a(sAid);
        return null != ad;
    }

}
