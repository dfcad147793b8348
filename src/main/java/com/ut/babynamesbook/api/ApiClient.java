package com.ut.babynamesbook.api;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class ApiClient {

    /**
     * HTTPS base URL; every relative path in the service interface is resolved against it, so
     * it must end with a slash.
     */
    private static final String BASE_URL = "https://www.app-backend.example/";
    private static Retrofit retrofit = null;


    public static Retrofit getRetrofit() {
        // Lazily built once and cached; not synchronized, so two threads racing here could each
        // build an instance.
        if (retrofit == null) {
            final OkHttpClient.Builder client = new OkHttpClient.Builder();
            client.readTimeout(1, TimeUnit.MINUTES);
            client.connectTimeout(1, TimeUnit.MINUTES);
            client.cache(null);

            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create());
            // Later calls return this same instance, so the timeouts above apply for the life of
            // the process.
            retrofit = builder.build();
        }
        return retrofit;
    }

}
