/*
 * Builds one Retrofit instance on first use, with the base URL from UrlConstants, Gson conversion
 * and the client from MyApplication.buildHttpClient. Each call then returns a new UserService
 * created from that instance.
 */
package com.my.jigsaw.puzzle.addictive.api;

import com.my.jigsaw.puzzle.addictive.MyApplication;
import com.my.jigsaw.puzzle.addictive.util.UrlConstants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofit;

    public static UserService getService(){
        if (retrofit == null)
        {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(UrlConstants.apiUrl);
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(MyApplication.buildHttpClient());
            retrofit = builder.build();
        }
        return retrofit.create(UserService.class);
    }

}
