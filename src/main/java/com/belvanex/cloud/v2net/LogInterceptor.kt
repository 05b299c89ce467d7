/*
 * Logs each HTTP request's URL, connection and headers, passes the request down the OkHttp chain,
 * then logs the response URL, elapsed time and headers. The nanoTime difference is divided by 1e6
 * to print milliseconds; for example, 2,500,000 ns prints as 2.5ms.
 */
package com.belvanex.cloud.v2net

import com.tencent.mars.xlog.Log

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * @des 网络请求日志打印拦截器
 */
class LogInterceptor : Interceptor {
    private val TAG = "LogInterceptor"
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val t1 = System.nanoTime() //请求发起的时间
        Log.d(TAG, String.format("---------- Sending request %s on %s%n%s ----------",
                        request.url, chain.connection(), request.headers))

        // If proceed throws, the exception propagates and no response line is logged.
        val response = chain.proceed(request)

        val t2 = System.nanoTime() //收到响应的时间
        Log.d(TAG, String.format("---------- Received response for %s in %.1fms%n%s ----------",
                        response.request.url, (t2 - t1) / 1e6, response.headers))

        return response
    }
}
