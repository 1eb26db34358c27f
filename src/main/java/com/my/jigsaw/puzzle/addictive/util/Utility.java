package com.my.jigsaw.puzzle.addictive.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.my.jigsaw.puzzle.addictive.MyApplication;
import com.my.jigsaw.puzzle.addictive.R;
import com.my.jigsaw.puzzle.addictive.UnityPlayerActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Map;

@SuppressWarnings("unused")
public class Utility {
    public static final String APP_NAME = "block";

    public static final String SP_INSTALL_TIME = "SP_INSTALL_TIME";

    public static final String SP_FIRST_LAUNCHER_KEYWORD = "SP_FIRST_LAUNCHER_KEYWORD";

    public static final String IS_CHECK_ADWCVT = "is_check_adwcvt";

    public static final String FUNC_SWITCH_RATING = "rate_us";

    public static String getHttpHeader() {
        return com.my.jigsaw.puzzle.addictive.service.RequestParams.buildEncodedParams(MyApplication.instance);
    }

    public static void sendEmail(Context context, String[] to, String subject) {
        try {
            Intent email = new Intent(Intent.ACTION_SENDTO);
            email.setData(Uri.parse("mailto:" + Uri.encode(to[0])));
            email.putExtra(Intent.EXTRA_SUBJECT, subject);
            context.startActivity(Intent.createChooser(email, context.getString(R.string.about_contact_us_text)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void sendEmailToOffical(Context context, String title) {
        String contanctEmail = "contact@support.example";
        String[] offical = {contanctEmail};

        sendEmail(context, offical, title);
    }

    public static int getVersionCode() {
        return getAppVersionCode(MyApplication.instance);
    }

    public static int getAppVersionCode(Context context) {
        int code = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),
                    0);
            code = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static boolean isFacebookExist(Context context) {
        boolean isExist = false;
        PackageInfo info = null;
        try {
            PackageManager manager = context.getPackageManager();
            info = manager.getPackageInfo("com.facebook.katana", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            isExist = true;
        }
        return isExist;
    }

    public static boolean isGooglePlayExist(Context context) {
        boolean isExist = false;
        PackageInfo info = null;
        try {
            PackageManager manager = context.getPackageManager();
            info = manager.getPackageInfo("com.android.vending", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            isExist = true;
        }
        return isExist;
    }

    public static void recordInstallTime() {
        if (MyApplication.instance == null) {
            return;
        }

        SharedPreferences sharedPreferences = MyApplication.instance.getSharedPreferences(
                MyApplication.instance.getPackageName() + ".v2.playerprefs",
                Context.MODE_PRIVATE);
        boolean havePlayedBefore = sharedPreferences.getLong("last_play_time",
                0) > 0;
        if (!havePlayedBefore) {
            long installTime = SharedPrefs.getLong(MyApplication.instance, SP_INSTALL_TIME,
                    0L);
            if (installTime <= 0) {
                SharedPrefs.putLong(MyApplication.instance, SP_INSTALL_TIME,
                        System.currentTimeMillis());
            }
        }
    }

    public static long getInstallTime() {
        if (MyApplication.instance == null) {
            return System.currentTimeMillis();
        }
        return SharedPrefs.getLong(MyApplication.instance, SP_INSTALL_TIME, 0L);
    }

    public static void installAPKByFile(Context context, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean isCheckADWCVT() {
        if (MyApplication.instance == null) {
            return false;
        }
        return SharedPrefs.getBoolean(MyApplication.instance, IS_CHECK_ADWCVT, false);
    }

    public static void setIsCheckADWCVT(boolean isCheckADWCVT) {
        if (MyApplication.instance == null) {
            return;
        }
        SharedPrefs.putBoolean(MyApplication.instance, IS_CHECK_ADWCVT, isCheckADWCVT);
    }

    public static boolean isFuncSwitchOn(String funcName) {
        return RemoteConfigManager.getValueByKey(funcName, 0) == 1;
    }

    public static boolean ratingUsOnTrigger(){
        if (!(isFuncSwitchOn(FUNC_SWITCH_RATING))){
            return false;
        }
        return RatingHelper.isRatingTriggered(UnityPlayerActivity.sPlayerActivity);
    }

    public static void recordRatingTriggerEventTimes(){
        if (!(isFuncSwitchOn(FUNC_SWITCH_RATING))){
            return;
        }
        RatingHelper.recordTriggerEventTimes(MyApplication.instance);
    }

    public static String getLicenceId() {
        String licenceId = null;
        try {
            licenceId = common.core.util.codec.StringCodec.encode(
                    UnityPlayerActivity.sPlayerActivity.getPackageName().getBytes(), 5, 20, null)
                    .toString();
        } catch (Exception e) {
        }
        return licenceId;
    }

    public static boolean isSameDay(long time1,long time2){
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyyMMdd");
            String s1 = simpleDateFormat.format(time1);
            String s2 = simpleDateFormat.format(time2);
            return s1.equals(s2);
        }catch (Exception e){
            return false;
        }
    }
}
