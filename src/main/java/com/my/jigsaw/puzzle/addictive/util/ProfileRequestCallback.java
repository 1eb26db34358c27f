package com.my.jigsaw.puzzle.addictive.util;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.ImageRequest;
import com.facebook.login.widget.LoginButton;
import com.my.jigsaw.puzzle.addictive.UnityPlayerActivity;
import com.my.jigsaw.puzzle.addictive.api.ApiClient;
import com.my.jigsaw.puzzle.addictive.api.model.LoginResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

import org.json.JSONException;
import org.json.JSONObject;

final class ProfileRequestCallback implements GraphRequest.GraphJSONObjectCallback {
    final Context context;
    final UnityPlayerActivity.FbInfoCallback listener;
    final LoginButton loginButton;
    ProfileRequestCallback(Context ctx,
                           UnityPlayerActivity.FbInfoCallback cb,
                           LoginButton btn) {
        context = ctx;
        listener = cb;
        loginButton = btn;
    }
    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        try {
            String userId = object.getString("id");
            if (!TextUtils.isEmpty(userId)) {
                String userName = object.getString("name");
                String userProfileUrl = ImageRequest.getProfilePictureUri(userId,100, 100).toString();
                SharedPrefs.putString(context, "fb_user_id", userId);
                SharedPrefs.putString(context, "fb_user_name", userName);
                SharedPrefs.putString(context, "fb_user_profile_pic", userProfileUrl);
                SharedPrefs.putBoolean(context, "got_fb_info", true);
                JSONObject json = new JSONObject();
                if (listener != null) {
                    listener.onSuccess();
                }
                try {
                    json.put("uniqId", userId);
                    json.put("authType", 1);
                    json.put("firstName", object.getString("first_name"));
                    json.put("lastName", object.getString("last_name"));
                    json.put("profileUrl", userProfileUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), json.toString());
                Call<LoginResponse> call = ApiClient.getService().login(requestBody);
                call.enqueue(new ApiCallback(this));
            } else {
                LoginHelper.showLoginResult(context, loginButton, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoginHelper.showLoginResult(context, loginButton, false);
        }
    }
}
