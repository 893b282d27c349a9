package com.zalrotia.adcommon.http.cookie;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.common.SharedPrefs;

/**
 * Intercept,添加cooike
 */

public class AddCookiesInterceptor implements okhttp3.Interceptor{

    /**
     * Where the session cookie is kept. "cooike" already holds the signed-in flag (a boolean,
     * SharedPrefs.getCooike) in the same file, so a string read there would fail.
     */
    public static final String KEY = "cookie";

    @Override
    public Response intercept(Chain chain) throws IOException {
        String cooike = (String) SharedPrefs.getValue(KEY, "");
        // Replaces any Cookie header already on the request. When nothing is stored, an empty
        // Cookie header is still sent.
        Request request = chain.request()
                .newBuilder()
                .header("Cookie", cooike).build();
        return chain.proceed(request);
    }
}
