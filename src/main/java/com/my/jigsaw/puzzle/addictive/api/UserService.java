package com.my.jigsaw.puzzle.addictive.api;

import com.my.jigsaw.puzzle.addictive.api.model.LoginResponse;

import e.O;

import g.b.i;
import g.b.l;

/**
 * Retrofit service for the user endpoints; instances are created by ApiClient from one shared
 * builder.
 */
public interface UserService {

    /**
     * 登录
     */
    @i({"Cache-Control: no-cache", "Content-type:text/json"})
    @l("user/login")
    g.b_2<LoginResponse> login(@g.b.a_2 O apkDes);
}
