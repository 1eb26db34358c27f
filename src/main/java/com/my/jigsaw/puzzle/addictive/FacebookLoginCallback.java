/*
 * Handles the three outcomes of a Facebook login for the activity. Success with a login button
 * present signs in with the returned access token and fetches friends with the same token. Success
 * without a button, and any error, show a failed result. Cancel shows the result with its flag set
 * to true.
 */
package com.my.jigsaw.puzzle.addictive;

import com.my.jigsaw.puzzle.addictive.util.LoginHelper;

class FacebookLoginCallback implements com.facebook.FacebookCallback<com.facebook.login.LoginResult> {
    final UnityPlayerActivity activity;
    FacebookLoginCallback(UnityPlayerActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(com.facebook.login.LoginResult loginResult) {
        // Without a loginButton the access token is never used, and the login is shown as failed.
        if (activity.loginButton != null) {
            LoginHelper.loginWithToken(
                    activity, loginResult.getAccessToken(),
                    activity.loginButton, activity.gotFbInfoCallback);
            LoginHelper.fetchFriends(activity, loginResult.getAccessToken());
        } else {
            LoginHelper.showLoginResult(activity, activity.loginButton, false);
        }
    }

    @Override
    public void onCancel() {
        LoginHelper.showLoginResult(activity, activity.loginButton, true);
    }

    @Override
    public void onError(com.facebook.FacebookException error) {
        error.printStackTrace();
        LoginHelper.showLoginResult(activity, activity.loginButton, false);
    }
}
