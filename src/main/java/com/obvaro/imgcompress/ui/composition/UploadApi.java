/*
 * Declares Retrofit calls relative to the base URL: upload posts the token as a multipart field
 * along with the file parts, and upload_check sends the token as a query parameter; both replies
 * arrive wrapped in HttpEntity.
 */
package com.obvaro.imgcompress.ui.composition;

import com.obvaro.imgcompress.net.HttpEntity;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UploadApi {
    @Multipart
    @POST("upload")
    Call<HttpEntity<Object>> uploadFiles(@Part("token") RequestBody token, @Part List<MultipartBody.Part> files);


    @GET("upload_check")
    Call<HttpEntity<CheckResult>> checkUpload(@Query("token") String token);
}
