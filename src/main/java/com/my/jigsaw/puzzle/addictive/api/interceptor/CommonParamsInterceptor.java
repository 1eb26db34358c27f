package com.my.jigsaw.puzzle.addictive.api.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import b.b.d.f.i;
import b.b.d.f.k;

import com.yz.common.re.h_2;

import e.D;
import e.E;
import e.L;
import e.P;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 通用参数拦截器
 */
public class CommonParamsInterceptor implements E {

    /**
     * Kept so each request can rebuild the parameter header from current device state.
     */
    Context context;

    public CommonParamsInterceptor(Context context){
        this.context = context;
    }

    @Override
    public P a(E.a_2 chain) throws IOException {
        L request = chain.b();
        D oldHttpUrl = request.g();
        D.a_2 builder = oldHttpUrl.i();
        // 新的请求
        L.a_2 requestBuilder = request.f();
        // The header name is stored encoded and decoded as UTF-8 on each call. The value is
        // rebuilt on every request, so changes in locale, network or ad ID show up without a
        // restart.
        requestBuilder.a(b.b.d.b.a_2.a("WC1Qb3dlci1CeQ==", "utf8"), buildParamsJson(context));

        // Reapplies the URL built from the original, so the target address is untouched.
        requestBuilder.a(builder.a());
        return chain.a(requestBuilder.a());
    }

    public static long getLastUpdateTime(Context context) {
        return i.a(context).h();
    }

    public static long getFirstInstallTime(Context context) {
        return i.a(context).d();
    }

    public static String getChannelName(Context context) {
        return i.a(context).g();
    }

    /**
     * Builds the device and install JSON, then encodes it for the header. Any failure is only
     * logged, and the literal text "null" is sent as the header value.
     */
    private static String buildParamsJson(Context context) {
        try {
            // Element 0 is treated as the advertising ID and element 1 as the source used below;
            // both are read without a length check.
            String[] adidArray = k.d(context);
            String googleAdId = adidArray[0];
            // An empty advertising ID marks the install as organic, which changes the sources of
            // "gd" and "ss".
            boolean isOrganic = TextUtils.isEmpty(googleAdId);
            JSONObject json = new JSONObject();
            String deviceId = b.b.d.f.b_2.i(context);

            // 设备与安装信息，编码后放入请求头
            json.put("sv", Build.VERSION.SDK_INT);
            json.put("de", Build.MODEL);
            json.put("ud", deviceId);
            json.put("cn", b.b.d.e.a_2.a(context));
            json.put("cv", b.b.d.f.b_2.j(context));
            json.put("ad", "");
            // Organic installs fall back to another device identifier, so "gd" is still filled.
            json.put("gd", isOrganic ? b.b.d.f.b_2.a(context) : googleAdId);
            json.put("nt", b.b.d.f.b_2.g(context));
            // The key "it" receives the last update time and "li" the first install time; both
            // keep their existing wire names.
            json.put("it", getLastUpdateTime(context));
            json.put("li", getFirstInstallTime(context));
            // Stored as 1 or 0, not as a boolean.
            json.put("hf", k.e(context) ? 1 : 0);
            json.put("iv", i.a(context).e());
            Locale locale = Locale.getDefault();
            // Uses Locale.toString(), for example "en_US".
            json.put("hl", locale.toString());
            String rs = h_2.a(context);
            // Sends an empty string rather than omitting the key, so the server always sees "rs".
            if (!TextUtils.isEmpty(rs)) {
                json.put("rs", rs);
            } else {
                json.put("rs", "");
            }
            String ss;
            // Organic installs report the channel name; others use the second element of the ID
            // array.
            if (isOrganic) {
                ss = getChannelName(context);
            } else {
                ss = adidArray[1];
            }
            // As with "rs", the key is always present, with an empty string when there is no
            // value.
            if (!TextUtils.isEmpty(ss)) {
                json.put("ss", ss);
            } else {
                json.put("ss", "");
            }

            String s=json.toString();
            // Encoding order is: transform via k.a, then b_2.a with 0x0f, then bytes, then a_2.a.
            // The server must reverse these steps in the opposite order.
            return b.b.d.b.a_2.a(b.b.d.b.b_2.a(k.a(s), 0x0f).getBytes());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "null";
    }
}
