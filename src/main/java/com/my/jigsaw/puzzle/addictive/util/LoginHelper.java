package com.my.jigsaw.puzzle.addictive.util;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.my.jigsaw.puzzle.addictive.R;
import com.my.jigsaw.puzzle.addictive.UnityPlayerActivity;

public class LoginHelper {

    public static void loginWithToken(Context context, AccessToken accessToken, LoginButton loginButton, UnityPlayerActivity.FbInfoCallback callback) {
        if (accessToken != null) {
            ProfileRequestCallback cb = new ProfileRequestCallback(context, callback, loginButton);
            GraphRequest request = GraphRequest.newMeRequest(accessToken, cb);
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,first_name,last_name,name,picture");
            request.setParameters(parameters);
            request.executeAsync();
        } else {
            showLoginResult(context, loginButton, false);
        }
    }

    public static void fetchFriends(Context context, AccessToken token) {
        EmptyCompletedCallback emptyCompletedCallback = new EmptyCompletedCallback();
        GraphRequest neverMind = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/friends",
                null,
                HttpMethod.GET,
                emptyCompletedCallback
        );
        neverMind.executeAsync();

        EmptyFriendsCallback ignored = new EmptyFriendsCallback();
        GraphRequest friendsRequest = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), ignored);
        Bundle parameters = new Bundle();
        parameters.putString("limit", "5000");
        parameters.putString("fields", "id,name,picture");
        friendsRequest.setParameters(parameters);
        friendsRequest.executeAsync();
    }

    public static void showLoginResult(Context context, LoginButton loginButton, boolean cancelled) {
        if (loginButton != null) {
            LoginManager manager = LoginManager.getInstance();
            manager.setDefaultAudience(loginButton.getDefaultAudience());
            manager.setLoginBehavior(loginButton.getLoginBehavior());
            manager.logOut();
        }

        if (context != null) {
            String infoString;
            if (cancelled) {
                infoString = context.getString(R.string.sign_in_cancel);
                Toast.makeText(context, infoString, Toast.LENGTH_SHORT).show();
            } else {
                infoString = context.getString(R.string.sign_in_failure);
                Toast.makeText(context, infoString, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
