/*
 * Sends an access key, user id and fcmToken to the token-details endpoint through Retrofit.
 * getTokenDetail only enqueues the call and returns at once; the callbacks run later.
 */
package com.evnetia.shortvideo.home.network;

import android.content.Context;
import android.util.Log;

import com.evnetia.shortvideo.retrofit.GetDataService;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommanResponseModelPresenter {


    private Context context;
    private TokenDetailInterface tokenDetailInterface;

    /**
     * Declares success, error and fail outcomes; the constructor takes no implementation of it.
     */
    public interface TokenDetailInterface {
        void onSuccess(String result);
        void error(String error);
        void fail(String msg);
    }


    public CommanResponseModelPresenter(Context context) {
        this.context = context;

    }

    public void getTokenDetail(String accessKey, String uId, String fcmToken){

        // Builds a service proxy on every call from the Retrofit instance that RetroFitInstance
        // returns.
        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<CommanResponseModel> call = service.getTokenDetails(accessKey, uId, fcmToken);
        call.enqueue(new Callback<CommanResponseModel>() {
            @Override
            public void onResponse(Call<CommanResponseModel> call, Response<CommanResponseModel> response) {
                // The result is not reported to any listener
                try {
                    if(response.body().getStatus()!=1) {
                        response.body().getStatus();
                    }
                } catch (Exception ex) {
                    return;
                }
            }

            @Override
            public void onFailure(Call<CommanResponseModel> call, Throwable t) {
                // Network or conversion failures are only logged under the tag RESULT.
                Log.e("RESULT", ""+t);
            }
        });

    }


}
