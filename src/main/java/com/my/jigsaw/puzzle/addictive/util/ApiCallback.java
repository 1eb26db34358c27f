package com.my.jigsaw.puzzle.addictive.util;

import com.my.jigsaw.puzzle.addictive.UnityPlayerActivity;
import com.my.jigsaw.puzzle.addictive.api.model.LoginResponse;

import retrofit2.Call;
import retrofit2.Response;

class ApiCallback implements retrofit2.Callback<LoginResponse> {

    final ProfileRequestCallback owner;
    ApiCallback(ProfileRequestCallback aOwner) {
        owner = aOwner;
    }

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        LoginResponse body = response.body();
        if (body != null && response.isSuccessful() && body.getData() != null) {
            body.getData().getCode();
        }
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {
        UnityPlayerActivity.FbInfoCallback cb = owner.listener;
        if (cb != null) {
            cb.onFailure();
        }
    }
}
