package com.syrifen.liblibrary.http.http;

import android.text.TextUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services whose calls return RxJava types and read JSON with Gson.
 */
public class HttpSir {

    /**
     * Retrofit needs a base even for a service whose every call takes its full URL with @Url; a
     * call made against it fails, since the .invalid domain never resolves.
     */
    private static final String NO_BASE_URL = "http://no-base-url.invalid/";

    /**
     * A non-empty baseUrl must end with "/" or Retrofit rejects it; null or empty takes
     * NO_BASE_URL. Each call builds a new Retrofit, so keep the returned service.
     */
    public static <T> T createService(Class<T> service, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(TextUtils.isEmpty(baseUrl) ? NO_BASE_URL : baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
