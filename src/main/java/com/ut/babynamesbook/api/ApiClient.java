package com.ut.babynamesbook.api;

import c.w;

import e.m;

import java.util.concurrent.TimeUnit;

public class ApiClient {

    /**
     * Plain HTTP base URL; every relative path in the service interface is resolved against it, so
     * it must end with a slash.
     */
    private static final String BASE_URL = "http://www.app-backend.example/";
    private static m retrofit = null;


    public static m getRetrofit() {
        // Lazily built once and cached; not synchronized, so two threads racing here could each
        // build an instance.
        if (retrofit == null) {
            final w.b_2 client = new w.b_2();
            client.d(1, TimeUnit.MINUTES);
            client.c(1, TimeUnit.MINUTES);
            client.b(null);

            m.b_2 builder = new m.b_2()
                    .b(BASE_URL)
                    .f(client.a())
                    .a(e.p.a.a_2.d());
            // Later calls return this same instance, so the timeouts above apply for the life of
            // the process.
            retrofit = builder.d();
        }
        return retrofit;
    }

}
