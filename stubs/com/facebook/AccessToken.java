// Stand-in for the Facebook SDK's access token. Nobody is signed in unless a test or run sets a
// token with setCurrentAccessToken; the token holds the profile that the "me" request answers.
package com.facebook;

import org.json.JSONObject;

public class AccessToken {
    private static AccessToken sCurrent;
    final String userId;
    final JSONObject profile;

    public AccessToken(String userId, JSONObject profile) {
        this.userId = userId;
        this.profile = profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    /** Test/run hook: signs a user in (null signs out). */
    public static void setCurrentAccessToken(AccessToken token) {
        sCurrent = token;
    }
}
