// Stand-in for the Facebook SDK's Graph request. Nothing leaves the machine: executeAsync()
// answers on the main looper; "me" answers the signed-in token's profile, the friends list is
// empty, any other path answers an empty response.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private final AccessToken token;
    private final String graphPath;
    private final Callback callback;
    private Bundle parameters;

    public GraphRequest(AccessToken token, String graphPath, Bundle parameters, HttpMethod method,
                        Callback callback) {
        this.token = token;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, "me", null, HttpMethod.GET,
                response -> callback.onCompleted(response.object, response));
    }

    public static GraphRequest newMyFriendsRequest(AccessToken token, GraphJSONArrayCallback callback) {
        return new GraphRequest(token, "me/friends", null, HttpMethod.GET,
                response -> callback.onCompleted(new JSONArray(), response));
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Sends the request; the answer comes on the main looper. */
    public void executeAsync() {
        // Parameters such as fields never change the answer here. The Graph API returns only the
        // requested fields.
        JSONObject object = "me".equals(graphPath) && token != null ? token.profile : null;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new GraphResponse(object)));
    }
}
