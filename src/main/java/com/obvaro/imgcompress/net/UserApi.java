/*
 * Declares the backend endpoints for user login, user info, usage updates, closing an account,
 * payments and the VIP price list as a Retrofit interface. Each method returns an unexecuted Call
 * whose body is wrapped in HttpEntity, so nothing is sent until the caller executes or enqueues
 * it. Every endpoint except huaweiPay is a GET with all arguments in the query string.
 */
package com.obvaro.imgcompress.net;

import com.obvaro.imgcompress.ui.vip.hw.MyPurchaseData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApi {
    @GET("user_login")
    Call<HttpEntity<UserResponseModel>> userLogin(@Query("openid") String openid, @Query("openid_type") int openid_type, @Query("platform") int platform, @Query("nick_name") String nick_name, @Query("invite_uid") String invite_uid);
    @GET("user_info")
    Call<HttpEntity<UserResponseModel>> getUserInfo(@Query("user_id") String user_id);
    @GET("user_usage_update")
    Call<HttpEntity<UserResponseModel>> updateUserUsage(@Query("user_id") String user_id);
    @GET("user_close")
    Call<HttpEntity<UserResponseModel>> closeUser(@Query("user_id") String user_id, @Query("nick_name") String nick_name);
    @GET("user_pay")
    Call<HttpEntity<UserPayResponseModel>> userPay(@Query("user_id") String user_id, @Query("pay_platform") int pay_platform, @Query("pay_type") int pay_type, @Query("amount") double amount, @Query("extra_info") String extra_info);
    /**
     * Position is a boxed Integer, so a null position leaves the parameter out of the request,
     * while int parameters elsewhere are always sent.
     */
    @GET("vip_purchase_list")
    Call<HttpEntity<PayPriceResponse>> getPayPrice(@Query("appver") String appver, @Query("position") Integer position);
    @GET("pay_callback")
    Call<HttpEntity<Object>> payCallback(@Query("appver") String appver, @Query("uid") String uid, @Query("tdid") String tdid, @Query("payid") String payid);
    /**
     * The only POST: the MyPurchaseData is serialized as the request body, and user_id, pay_type
     * and extra_info still go in the query string.
     */
    @POST("huawei/pay")
    Call<HttpEntity<Object>> huaweiPay(@Query("user_id") String user_id, @Query("pay_type") Integer pay_type, @Query("extra_info") String extra_info, @Body MyPurchaseData data);
}
