/*
 * Builds a new Retrofit instance on each call, backed by its own OkHttp client with basic request
 * logging, a 30 second connect timeout, a 100 second read timeout and Gson conversion of bodies.
 */
package com.obvaro.imgcompress.ui.composition

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {
    fun createRetrofit(): Retrofit {
        //添加一个log拦截器,打印请求的log
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        //可以设置请求过滤的水平,body,basic,headers
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
        val client_retrofit: okhttp3.OkHttpClient = okhttp3.OkHttpClient().newBuilder()
            .addInterceptor(httpLoggingInterceptor)
            .connectTimeout(30000.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(100000.toLong(), TimeUnit.MILLISECONDS)
            .build()
        // Retrofit rejects a base URL whose path does not end in a slash, so a value set through
        // the property must end in one too.
        return Retrofit.Builder()
            // The setting imgcompress.transfer.base points runs and tests at another server (e.g. localserver).
            .baseUrl(System.getProperty("imgcompress.transfer.base", "https://transfer.example/api/"))
            .client(client_retrofit)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
