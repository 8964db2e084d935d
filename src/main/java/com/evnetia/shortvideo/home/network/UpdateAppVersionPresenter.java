/*
 * Requests the app's version details and reports the result to a listener. Status 1 sends the
 * message, required flag and version code to onSuccessVersion. Every other status goes to
 * failVersion with the server message. An exception while reading the response, or any transport
 * failure, goes to errorVersion with the exception text appended.
 */
package com.evnetia.shortvideo.home.network;

import android.content.Context;
import android.util.Log;

import com.evnetia.shortvideo.activity.model.AppVersionUpdateModel;
import com.evnetia.shortvideo.retrofit.GetDataService;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateAppVersionPresenter {
    private Context context;
    private UpdateAppVersionPresenterInterface updateAppVersionInterface;

    public UpdateAppVersionPresenter(Context context, UpdateAppVersionPresenterInterface updateAppVersionInterface) {
        this.context = context;
        this.updateAppVersionInterface = updateAppVersionInterface;
    }

    /**
     * ApiKey is passed to the service unchanged; a single listener set at construction receives
     * every outcome.
     */
    public void getVersionDetail(String ApiKey){
        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<AppVersionUpdateModel> call = service.getAppVersionDetails(ApiKey);
        call.enqueue(new Callback<AppVersionUpdateModel>() {
            @Override
            public void onResponse(Call<AppVersionUpdateModel> call, Response<AppVersionUpdateModel> response) {
                try {
                    if(response.body().getStatus()==1){
                        updateAppVersionInterface.onSuccessVersion(response.body().getMsg(),response.body().getRequired(),response.body().getVersion_code());
                    }else if(response.body().getStatus()==-1){
                        updateAppVersionInterface.failVersion(response.body().getMsg());
                    } else {
                        updateAppVersionInterface.failVersion(response.body().getMsg());
                    }
                } catch (Exception e){
                    // Also catches the null body Retrofit returns for a non-2xx HTTP response.
                    updateAppVersionInterface.errorVersion("Server Error.\n Please try after some time."+e.toString());
                }
            }

            @Override
            public void onFailure(Call<AppVersionUpdateModel> call, Throwable t) {
                Log.e("RESULT",""+t);
                updateAppVersionInterface.errorVersion("Server Error.\n Please try after some time."+t.toString());
            }
        });
    }

    public interface UpdateAppVersionPresenterInterface {
        /**
         * Arguments arrive in the order message, required, version code, matching the order of the
         * call above.
         */
        void onSuccessVersion(String msg, String required, String version);
        void failVersion(String msg);
        void errorVersion(String msg);
    }
}
