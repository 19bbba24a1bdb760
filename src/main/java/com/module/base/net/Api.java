package com.module.base.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the APPService for the app's backend. The address comes from the System property
 * "app.server" (default http://127.0.0.1:8089/), read when the service is first asked for.
 */
public class Api {

    public static final String SERVER_KEY = "app.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8089/";

    private static APPService appService;
    private static String serviceUrl;

    /**
     * The backend base URL, always ending with "/".
     */
    public static String getBaseUrl() {
        String url = System.getProperty(SERVER_KEY, DEFAULT_SERVER);
        if (url == null || url.trim().length() == 0) url = DEFAULT_SERVER;
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * One service per base URL; a changed "app.server" setting builds a new one.
     */
    public static synchronized APPService getAPPService() {
        String url = getBaseUrl();
        if (appService == null || !url.equals(serviceUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    // String replies (payUp) first, then JSON models
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            appService = retrofit.create(APPService.class);
            serviceUrl = url;
        }
        return appService;
    }
}
