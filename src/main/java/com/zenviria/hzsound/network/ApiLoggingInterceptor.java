/*
 * Interceptor installed on every client in this package. intercept passes each request on
 * unchanged and returns the response as it is. The constructor falls back to the tag "ApiLogger"
 * when given null.
 */
package com.zenviria.hzsound.network;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 网络请求拦截器：目前直接放行请求，不做额外处理。
 */
public class ApiLoggingInterceptor implements Interceptor {

    private static final long MAX_LOG_BODY_SIZE = 4 * 1024L;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final String tag;

    public ApiLoggingInterceptor(String tag) {
        this.tag = tag == null ? "ApiLogger" : tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
