// Replaces the maker's SDK growth helper: finds the search keyword in the stored install
// referrer and posts it as a KeywordEvent on the EventBus.
package com.yz.base.ptoes;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import base.sdk.growth.event.KeywordEvent;
import com.yz.common.re.ReUtil;
import de.greenrobot.event.EventBus;

public class MgBSS {
    // The referrer is a URL query ("a=b&c=d"); the keyword is the value of "keyword", or of
    // "utm_term" when "keyword" is absent. Nothing is posted when neither has a value.
    public static void process(Context ctx) {
        String referrer = ReUtil.getInfo(ctx);
        if (TextUtils.isEmpty(referrer)) {
            return;
        }
        Uri uri = Uri.parse("?" + referrer);
        String keyword = uri.getQueryParameter("keyword");
        if (keyword == null) {
            keyword = uri.getQueryParameter("utm_term");
        }
        if (!TextUtils.isEmpty(keyword)) {
            EventBus.getDefault().post(new KeywordEvent(keyword));
        }
    }

    // Runs process on a new thread; the referrer is read afresh each time, forced or not.
    public static void start(Activity activity, boolean force) {
        final Context ctx = activity.getApplicationContext();
        new Thread(() -> process(ctx)).start();
    }
}
