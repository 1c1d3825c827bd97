/*
 * Builds the Retrofit ApiService once and holds it in a static field, so every ApiClient, however
 * many are created, hands out the same service. getInstance returns the receiver, not a shared
 * ApiClient.
 */
package com.zennomex.pt.transport.mvp;

import com.zennomex.pt.transport.config.Interface.ApiService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import io.reactivex.schedulers.Schedulers;

/**
 * Retrofit入口: 所有ApiService请求共用一个客户端; Rx请求在io线程执行, presenter只需observeOn主线程
 */
public class ApiClient {

    /**
     * Retrofit rejects a base URL whose path does not end in "/", so the trailing slash must stay.
     */
    private static final String BASE_URL = "http://203.0.113.2:80/lxsy/";

    private static ApiService api;

    public ApiClient getInstance() {
        return this;
    }

    public ApiService getApi() {
        // Locking on the class makes concurrent first callers build only one service.
        synchronized (ApiClient.class) {
            if (api == null) {
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .client(new OkHttpClient())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                api = retrofit.create(ApiService.class);
            }
            return api;
        }
    }
}
