/*
 * Builds the device and app descriptor that the service classes send as a request header.
 * buildEncodedParams gathers the SDK level, model, identifiers, channel, version, network type,
 * install and launch times, locale, a ReUtil string, a session source and optional user-group tags
 * into one JSONObject, then encodes it. The three getters read from the AppStats instance for the
 * context and feed that same descriptor.
 */
package com.my.jigsaw.puzzle.addictive.service;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.my.jigsaw.puzzle.addictive.analytics.AnalyticsHelper;
import com.yz.common.re.ReUtil;

import common.core.util.channel.ChannelUtil;
import common.core.util.codec.StringCodec;
import common.core.util.codec.TextCipher;
import common.core.util.device.AppStats;
import common.core.util.device.DeviceUtil;
import common.core.util.device.IdUtil;

import java.util.Locale;

import org.json.JSONObject;

public class RequestParams {
    public static long getInstallTime(Context context) {
        return AppStats.get(context).getInstallTime();
    }

    public static long getLaunchTime(Context context) {
        return AppStats.get(context).getLaunchTime();
    }

    public static String getSessionSource(Context context) {
        return AppStats.get(context).getSessionSource();
    }

    public static String buildEncodedParams(Context context) {
        try {
            String[] ids = IdUtil.getIds(context);
            String gid = ids[0];
            // When IdUtil gives no first id, the device id from DeviceUtil is used instead.
            if(TextUtils.isEmpty(gid)) {
                gid = DeviceUtil.getDeviceId(context);
            }

            JSONObject jsonObject = new JSONObject();
            String imei = DeviceUtil.getImei(context);
            jsonObject.put("sv", Build.VERSION.SDK_INT);
            jsonObject.put("de", Build.MODEL);
            jsonObject.put("ud", imei);
            jsonObject.put("cn", ChannelUtil.getChannel(context));
            jsonObject.put("cv", DeviceUtil.getVersionName(context));
            // ad holds the Android id only when gid is still empty after that fallback; otherwise
            // it is an empty string.
            jsonObject.put("ad", TextUtils.isEmpty(gid) ? DeviceUtil.getAndroidId(context) : "");
            jsonObject.put("gd", gid);
            jsonObject.put("nt", DeviceUtil.getNetworkType(context));
            jsonObject.put("it", getInstallTime(context));
            jsonObject.put("li", getLaunchTime(context));
            jsonObject.put("hf", IdUtil.isEnabled(context) ? 1 : 0);
            jsonObject.put("iv", AppStats.get(context).getInstallVersion());
            jsonObject.put("hl", Locale.getDefault().toString());
            //re
            String reInfo = ReUtil.getInfo(context);
            // A null or empty value is stored as "", so the rs key is always present. The same
            // holds for ss below.
            if(!TextUtils.isEmpty(reInfo)) {
                jsonObject.put("rs", reInfo);
            }else {
                jsonObject.put("rs", "");
            }
            String ss;
            // This checks the original ids[0], not gid. With an IdUtil id, ids[1] is the source;
            // otherwise the AppStats session source is used, even when gid came from DeviceUtil.
            // An ids array with fewer than two entries throws and is handled by the catch below.
            if(TextUtils.isEmpty(ids[0])) {
                ss = getSessionSource(context);
            }else {
                ss = ids[1];
            }
            if(!TextUtils.isEmpty(ss)) {
                jsonObject.put("ss", ss);
            }else {
                jsonObject.put("ss", "");
            }
            // tags is added only when the user-group JSON shared through AnalyticsHelper is
            // non-null and non-empty.
            if(AnalyticsHelper.mUserGroupJson != null && AnalyticsHelper.mUserGroupJson.length() > 0){
                jsonObject.put("tags", AnalyticsHelper.mUserGroupJson);
            }
            // Encoding takes three steps: IdUtil.transform on the JSON text, TextCipher.shift by
            // +15, then StringCodec.encode on the bytes in the default charset. The service
            // parsers undo a shift with -15.
            return StringCodec.encode(TextCipher.shift(IdUtil.transform(jsonObject.toString()), 15).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception, the literal text "null" is returned and becomes the header value.
            return "null";
        }
    }
}
