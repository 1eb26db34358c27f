/*
 * Gson model for the login reply; the data field maps the JSON key data to an ApiResult.
 */
package com.my.jigsaw.puzzle.addictive.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * 登录响应数据
 */
public class LoginResponse {

    /**
     * 结果数据
     */
    @SerializedName("data")
    private ApiResult  data;

    public ApiResult getData() {
        return data;
    }
}
