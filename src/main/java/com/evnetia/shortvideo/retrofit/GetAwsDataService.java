/*
 * Declares the credentials request, which sends access_key as a form field and a user-key HTTP
 * header.
 */
package com.evnetia.shortvideo.retrofit;

import com.evnetia.shortvideo.activity.model.AwsResponseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface GetAwsDataService {

    @FormUrlEncoded
    @POST("credentials.php")
    Call<AwsResponseModel> getAwsDetail(@Field("access_key") String access_key, @Header("user-key") String secretKey);



}
