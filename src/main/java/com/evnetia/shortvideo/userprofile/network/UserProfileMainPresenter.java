/*
 * Fetches one user's profile by userId, sending the stored AppConstant.USER_UNIQUE_ID from Global
 * preferences, and reports the outcome to a UserProfileDetails listener. Status 1 hands the whole
 * Retrofit Response to onSuccess, so the listener reads the body itself. Other statuses go to
 * fail, and a missing body or a transport failure goes to error.
 */
package com.evnetia.shortvideo.userprofile.network;

import android.content.Context;
import android.util.Log;

import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.retrofit.GetDataService;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfileMainPresenter {
    private Context context;
    private UserProfileDetails userProfileDetails;
    private Global global;

    public UserProfileMainPresenter(Context context, UserProfileDetails userProfileDetails) {
        this.context = context;
        this.userProfileDetails = userProfileDetails;
        global = new Global(context);
    }

    public interface UserProfileDetails {
        /**
         * Receives the full Response rather than the parsed body; the body is non-null whenever
         * this is called, since its status has just been read.
         */
        void onSuccess(String msg, Response<UserProfileMainModel> response);
        void fail(String msg);
        void error(String msg);
    }

    public void getUserProfileDetails(String userId) {
        GetDataService getDataService = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<UserProfileMainModel> call = getDataService.getUserProfileDetails(userId, global.getPrefString(AppConstant.USER_UNIQUE_ID));
        call.enqueue(new Callback<UserProfileMainModel>() {
            @Override
            public void onResponse(Call<UserProfileMainModel> call, Response<UserProfileMainModel> response) {
                try {
                    // For a non-2xx response body() is null, so this throws and the catch reports
                    // error.
                    int status = response.body().getStatus();
                    if (status == 1) {
                        userProfileDetails.onSuccess(response.body().getMessage(), response);
                    } else {
                        userProfileDetails.fail(response.body().getMessage());
                    }
                } catch (Exception e) {
                    userProfileDetails.error("Server Error.\n Please try after some time." + e.toString());
                }
            }

            @Override
            public void onFailure(Call<UserProfileMainModel> call, Throwable t) {
                // Reached without any HTTP response, such as on a network error; the throwable
                // text is appended to the message.
                Log.e("RESULT", "" + t);
                userProfileDetails.error("Server Error.\n Please try after some time." + t.toString());
            }
        });
    }
}
