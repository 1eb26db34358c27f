package com.my.jigsaw.puzzle.addictive.util;

import com.my.jigsaw.puzzle.addictive.UnityPlayerActivity;
import com.my.jigsaw.puzzle.addictive.api.model.LoginResponse;

import g.u;

class ApiCallback implements g.d_2<LoginResponse> {

    final ProfileRequestCallback owner;
    ApiCallback(ProfileRequestCallback aOwner) {
        owner = aOwner;
    }

    @Override
    public void a(g.b_2<LoginResponse> call, u<LoginResponse> response) {
        LoginResponse body = response.a();
        if (body != null && response.b() && body.getData() != null) {
            body.getData().getCode();
            throw null;
        }
    }

    @Override
    public void a(g.b_2<LoginResponse> call, Throwable t) {
        UnityPlayerActivity.FbInfoCallback cb = owner.listener;
        if (cb != null) {
            cb.onFailure();
        }
    }
}
