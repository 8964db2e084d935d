/*
 * Fetches storage settings from the server using the given key pair. When the reply has status 1,
 * it copies them into preferences through Global and hands the access and secret key to AwsUtil.
 * The request runs asynchronously through Retrofit, and getAwsDetails gives the caller no result.
 * Code that reads those preferences cannot assume they are set right after the call returns.
 */
package com.evnetia.shortvideo.activity.network;

import android.content.Context;
import android.util.Log;

import com.evnetia.shortvideo.activity.model.AwsResponseModel;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.AwsUtil;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.retrofit.GetAwsDataService;
import com.evnetia.shortvideo.retrofit.RetroFitAwsInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AwsCredentialPresenter {
    private Context context;
    private AwsCreentialInterface awsCreentialInterface;
    private Global global;

    public AwsCredentialPresenter(Context context) {
        this.context = context;
        // One Global is built here from the context and reused for every preference write in the
        // callback.
        global = new Global(context) ;
    }

    public void getAwsDetails(String accessKey,String secretKey) {

        // This uses the RetroFitAwsInstance client, a separate client from the RetroFitInstance
        // used by the other presenters.
        GetAwsDataService service = RetroFitAwsInstance.getRetrofitInstance().create(GetAwsDataService.class);

        Call<AwsResponseModel> call = service.getAwsDetail(accessKey,secretKey);
        call.enqueue(new Callback<AwsResponseModel>() {
            @Override
            public void onResponse(Call<AwsResponseModel> call, Response<AwsResponseModel> response) {
                try {
                    // Retrofit returns a null body for non-2xx replies, so response.body() throws
                    // here and the catch logs the message. A status other than 1 writes nothing,
                    // so values stored earlier stay in place.
                    if (response.body().getStatus() == 1) {
                        global.setPrefString(AppConstant.AWS_BUCKET_REGION, response.body().getAWS_BUCKET_REGION());
                        // The key pair goes to AwsUtil rather than into preferences like the other
                        // values.
                        AwsUtil.setCredentials(response.body().getAWS_ACCESS_KEY(), response.body().getAWS_SECRET_KEY());
                        global.setPrefString(AppConstant.AWS_BUCKET_NAME, response.body().getAWS_BUCKET_NAME());
                        global.setPrefString(AppConstant.AWS_BUCKET_VIDEO, response.body().getAWS_BUCKET_VIDEO());
                        global.setPrefString(AppConstant.AWS_BUCKET_AUDIO, response.body().getAWS_BUCKET_AUDIO());
                        global.setPrefString(AppConstant.AWS_BUCKET_THUMB, response.body().getAWS_BUCKET_THUMB());
                        global.setPrefString(AppConstant.AWS_BUCKET_GIF, response.body().getAWS_BUCKET_GIF());
                        global.setPrefString(AppConstant.AWS_BUCKET_UPLOAD_PATH, response.body().getAWS_BUCKET_UPLOAD_PATH());
                        global.setPrefString(AppConstant.PRIVACY_POLICY_URL, response.body().getPRIVACY_POLICY_URL());
                        global.setPrefString(AppConstant.TERM_CONDITION_URL, response.body().getTERM_CONDITION_URL());
                    }
                }catch (Exception e){
                    Log.e("RESULT", "" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<AwsResponseModel> call, Throwable t) {
                // Network and parsing failures are only logged under the RESULT tag, and nothing
                // is stored.
                Log.e("RESULT", "" + t);
            }
        });

    }


    public interface AwsCreentialInterface{
        void onSuccessAws(String msg);
        void failAws(String msg);
        void errorAws(String msg);
    }






}
