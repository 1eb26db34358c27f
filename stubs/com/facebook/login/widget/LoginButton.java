// Stand-in for the Facebook SDK's login button: a plain Button. A click signs in with the current
// token (set by a test or run): onSuccess with it, or onCancel when nobody is set; the answer is
// posted to the main looper.
package com.facebook.login.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginResult;

import java.util.List;

public class LoginButton extends Button {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> signIn());
    }

    private void signIn() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        FacebookCallback<LoginResult> cb = callback;
        if (cb == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token != null) {
                cb.onSuccess(new LoginResult(token));
            } else {
                cb.onCancel();
            }
        });
    }

    /**
     * Permissions are ignored here. The Facebook SDK asks the user for them at sign-in.
     */
    public void setReadPermissions(List<String> permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public DefaultAudience getDefaultAudience() {
        return DefaultAudience.FRIENDS;
    }

    public LoginBehavior getLoginBehavior() {
        return LoginBehavior.NATIVE_WITH_FALLBACK;
    }
}
