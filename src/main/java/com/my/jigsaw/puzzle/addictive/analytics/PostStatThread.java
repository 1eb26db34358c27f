/*
 * Posts one stats form request on its own thread and reports the outcome through an optional
 * callback. The URL comes from ServerConfig with the given path, each map entry becomes a form
 * field, and StatReporter adds the encoded device fields before posting.
 */
package com.my.jigsaw.puzzle.addictive.analytics;

import android.content.Context;

import common.core.net.RequestFactory;
import common.core.net.ServerConfig;

import lite.kit.http.request.RequestBuilder;
import lite.kit.http.request.Response;

import java.util.Map;

final class PostStatThread extends Thread {

    final Context context;
    final Map params;
    final String path;
    final StatReporter.ReferrerCallback callback;

    PostStatThread(Context context, String path, Map params, StatReporter.ReferrerCallback callback) {
        this.context = context;
        this.path = path;
        this.params = params;
        this.callback = callback;
    }


    @Override
    public void run() {
        try {
            String url = ServerConfig.getStatUrl();
            RequestBuilder builder = RequestFactory.create(context, url);

            builder.setPath(path);

            if (null != params && params.size() > 0) {
                // Keys are cast to String, so the map must use string keys.
                for (Object key : params.keySet()) {
                    builder.addParam((String) key, params.get(key));
                }
            }
            StatReporter.attachDeviceInfo(context, builder);
            Response httpResp = builder.postForm();
            // Any 2xx status counts as success; every other status, and any exception below, calls
            // onFailure.
            if (httpResp.getStatusCode() >= 200 && httpResp.getStatusCode() < 300) {
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }
}
