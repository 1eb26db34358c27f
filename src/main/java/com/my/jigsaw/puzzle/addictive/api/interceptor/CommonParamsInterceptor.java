/*
 * Adds one header to each request passing through it, whose value is a JSON object of device, app,
 * install and attribution fields, serialized and then encoded. The URL is rebuilt from its own
 * builder without changes. buildParamsJson gathers the fields from Build, DeviceUtil, IdUtil,
 * ChannelUtil, AppStats and ReUtil. Any exception while gathering or encoding leaves the header
 * value as the literal string "null".
 */
package com.my.jigsaw.puzzle.addictive.api.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.yz.common.re.ReUtil;

import common.core.util.channel.ChannelUtil;
import common.core.util.codec.StringCodec;
import common.core.util.codec.TextCipher;
import common.core.util.device.AppStats;
import common.core.util.device.DeviceUtil;
import common.core.util.device.IdUtil;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 通用参数拦截器
 */
public class CommonParamsInterceptor implements Interceptor {

    Context context;

    public CommonParamsInterceptor(Context context){
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl oldHttpUrl = request.url();
        HttpUrl.Builder builder = oldHttpUrl.newBuilder();
        // 新的请求
        Request.Builder requestBuilder = request.newBuilder();
        // The header name is kept encoded and decoded with StringCodec on every request.
        requestBuilder.header(StringCodec.decode("WC1Qb3dlci1CeQ==", "utf8"), buildParamsJson(context));

        requestBuilder.url(builder.build());
        return chain.proceed(requestBuilder.build());
    }

    public static long getLastUpdateTime(Context context) {
        return AppStats.get(context).getLaunchTime();
    }

    public static long getFirstInstallTime(Context context) {
        return AppStats.get(context).getInstallTime();
    }

    public static String getChannelName(Context context) {
        return AppStats.get(context).getSessionSource();
    }

    private static String buildParamsJson(Context context) {
        try {
            String[] adidArray = IdUtil.getIds(context);
            String googleAdId = adidArray[0];
            // An empty first entry from IdUtil.getIds marks the install as organic, which switches
            // gd to the Android id and ss to getChannelName. A non-organic result with fewer than
            // two entries throws at adidArray[1], and the catch turns that into "null".
            boolean isOrganic = TextUtils.isEmpty(googleAdId);
            JSONObject json = new JSONObject();
            String deviceId = DeviceUtil.getDeviceId(context);

            // 设备与安装信息，编码后放入请求头
            json.put("sv", Build.VERSION.SDK_INT);
            json.put("de", Build.MODEL);
            json.put("ud", deviceId);
            json.put("cn", ChannelUtil.getChannel(context));
            json.put("cv", DeviceUtil.getVersionName(context));
            json.put("ad", "");
            json.put("gd", isOrganic ? DeviceUtil.getAndroidId(context) : googleAdId);
            json.put("nt", DeviceUtil.getNetworkType(context));
            // The key "it" receives the first install time and "li" the last update time, as in
            // RequestParams.
            json.put("it", getFirstInstallTime(context));
            json.put("li", getLastUpdateTime(context));
            json.put("hf", IdUtil.isEnabled(context) ? 1 : 0);
            json.put("iv", AppStats.get(context).getInstallVersion());
            Locale locale = Locale.getDefault();
            json.put("hl", locale.toString());
            String rs = ReUtil.getInfo(context);
            // rs and ss are always written, as empty strings when their source has nothing, so the
            // payload keeps the same keys.
            if (!TextUtils.isEmpty(rs)) {
                json.put("rs", rs);
            } else {
                json.put("rs", "");
            }
            String ss;
            if (isOrganic) {
                ss = getChannelName(context);
            } else {
                ss = adidArray[1];
            }
            if (!TextUtils.isEmpty(ss)) {
                json.put("ss", ss);
            } else {
                json.put("ss", "");
            }

            String s=json.toString();
            // Encoding order is: transform, then shift by 0x0f, then bytes, then Base64.
            // The server must reverse these steps in the opposite order.
            return StringCodec.encode(TextCipher.shift(IdUtil.transform(s), 0x0f).getBytes());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only after an exception; the header is still set, with the text null.
        return "null";
    }
}
