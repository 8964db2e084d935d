/*
 * Loads pages of a user's liked videos and reports them to one HomeCallList listener. Both methods
 * send the same request (userId, the stored AppConstant.USER_UNIQUE_ID value and pageNo). They
 * differ in the success callback: onSuccess for a first load and onSuccessNext for later pages, so
 * the caller can replace or append its list. They also differ in how non-success statuses are
 * handled. Transport failures and unreadable bodies go to error in both.
 */
package com.evnetia.shortvideo.userprofile.network;

import android.content.Context;
import android.util.Log;

import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.home.network.HomeFeedModel;
import com.evnetia.shortvideo.retrofit.GetDataService;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.userprofile.model.ProfileLikeMainModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileVideoPresenter {
    private Context context;
    private HomeCallList homeCallList;
    private Global mGlobal;

    public ProfileVideoPresenter(Context context, HomeCallList homeCallList) {
        this.context = context;
        this.homeCallList = homeCallList;
        mGlobal = new Global(context);
    }

    public interface HomeCallList {
        void onSuccess(String msg, List<HomeFeedModel> homeFeedModels);
        void onSuccessNext(String msg,List<HomeFeedModel> homeFeedModels);
        void fail(String Msg);
        void error(String msg);
    }

    /**
     * Status 1 calls onSuccess with the data; status -1 produces no callback, and any other status
     * calls fail. Example: a body with status 0 calls fail(message), while status -1 leaves the
     * listener uncalled.
     */
    public void getProfileLikedVideo(String userId, String pageNo) {
        GetDataService getDataService = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<ProfileLikeMainModel> call = getDataService.getProfileLikedVideo(userId, mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID), pageNo);
        call.enqueue(new Callback<ProfileLikeMainModel>() {
            @Override
            public void onResponse(Call<ProfileLikeMainModel> call, Response<ProfileLikeMainModel> response) {
                try {
                    // A null body from a non-2xx response throws here and is reported through
                    // error.
                    int status = response.body().getStatus();
                    if (status == 1) {
                        List<HomeFeedModel> data = response.body().getData();
                        homeCallList.onSuccess(response.body().getMessage(), data);
                    } else if(status != -1) {
                        homeCallList.fail(response.body().getMessage());
                    }
                } catch (Exception e) {
                    homeCallList.error("Server Error.\n Please try after some time." + e.toString());
                }
            }

            @Override
            public void onFailure(Call<ProfileLikeMainModel> call, Throwable t) {
                // Called when no HTTP response arrives; logged under tag RESULT, then reported
                // through error.
                Log.e("RESULT", "" + t);
                homeCallList.error("Server Error.\n Please try after some time." + t.toString());
            }
        });
    }

    /**
     * Same request as getProfileLikedVideo, but success goes to onSuccessNext. Every status other
     * than 1, including -1, calls fail.
     */
    public void getProfileLikedVideoNext(String userId, String pageNo) {
        GetDataService getDataService = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<ProfileLikeMainModel> call = getDataService.getProfileLikedVideo(userId, mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID), pageNo);
        call.enqueue(new Callback<ProfileLikeMainModel>() {
            @Override
            public void onResponse(Call<ProfileLikeMainModel> call, Response<ProfileLikeMainModel> response) {
                try {
                    int status = response.body().getStatus();
                    if (status == 1) {
                        List<HomeFeedModel> data = response.body().getData();
                        homeCallList.onSuccessNext(response.body().getMessage(), data);
                    } else {
                        homeCallList.fail(response.body().getMessage());
                    }
                } catch (Exception e) {
                    homeCallList.error("Server Error.\n Please try after some time." + e.toString());
                }
            }

            @Override
            public void onFailure(Call<ProfileLikeMainModel> call, Throwable t) {
                Log.e("RESULT", "" + t);
                homeCallList.error("Server Error.\n Please try after some time." + t.toString());
            }
        });
    }
}
