// Stand-in for the Facebook SDK's login manager: logging out clears the current token; the
// audience and behaviour settings change nothing here.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginManager {
    private static LoginManager sInstance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void setDefaultAudience(DefaultAudience audience) {
    }

    public void setLoginBehavior(LoginBehavior behavior) {
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
