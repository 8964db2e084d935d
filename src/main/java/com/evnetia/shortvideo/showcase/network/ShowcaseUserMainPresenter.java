/*
 * Loads showcase user data and pages of popular users through Retrofit, reporting each answer to
 * one listener. Each request method builds a service, enqueues a call and returns before the
 * answer arrives. Status 1 leads to that method's own success callback, any other status to fail,
 * and network failures or exceptions while handling the body to error. The two popular-user
 * methods send the same request and differ only in which success callback gets the user list.
 */
package com.evnetia.shortvideo.showcase.network;

import android.content.Context;
import android.util.Log;

import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.retrofit.GetDataService;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.showcase.model.ShowcasePopularUserModel;
import com.evnetia.shortvideo.showcase.model.ShowcaseUserMainModel;
import com.evnetia.shortvideo.showcase.model.ShowcaseUserModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowcaseUserMainPresenter {

    private ShowcaseUserListInterface showcaseUserListInterface;
    private Context context;
    private Global global;

    /**
     * fail and error are shared by all three requests, so those calls do not say which request
     * they answer.
     */
    public interface ShowcaseUserListInterface {
        void onSuccess(String message, Response<ShowcaseUserMainModel> response);
        void fail(String message);
        void error(String message);
        /**
         * Receives only the user list from the body, not the whole Response that onSuccess gets.
         */
        void onSuccessPopularUser(String message, List<ShowcaseUserModel> user_data);
        /**
         * Fed by getShowCasPopularUserDataNext, with the same kind of list as
         * onSuccessPopularUser.
         */
        void onSuccessNext(String message, List<ShowcaseUserModel> user_data);
    }

    public ShowcaseUserMainPresenter(Context context, ShowcaseUserListInterface showcaseUserListInterface) {
        this.context = context;
        this.showcaseUserListInterface = showcaseUserListInterface;
        // Built here so the popular-user requests can read the stored user id from preferences.
        global=new Global(context);
    }

    public void getShowCasUserData(String id){
        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<ShowcaseUserMainModel> call = service.getShowcaseUserData(id);
        call.enqueue(new Callback<ShowcaseUserMainModel>() {
            @Override
            public void onResponse(Call<ShowcaseUserMainModel> call, Response<ShowcaseUserMainModel> response) {
                try {
                    // A null body throws here and reaches error through the catch. An exception
                    // thrown by the listener's onSuccess is caught the same way, so error may
                    // follow onSuccess.
                    if (response.body().getStatus() == 1) {
                        showcaseUserListInterface.onSuccess(response.body().getMessage(), response);
                    } else {
                        showcaseUserListInterface.fail(response.body().getMessage());
                    }
                } catch (Exception e) {
                    showcaseUserListInterface.error("Server Error.\n Please try after some time."+e.toString());

                }
            }

            @Override
            public void onFailure(Call<ShowcaseUserMainModel> call, Throwable t) {
                Log.e("RESULT",""+t);
                showcaseUserListInterface.error("Server Error.\n Please try after some time."+t.toString());

            }
        });
    }

    /**
     * showcaseId and page go to the server unchanged. The user id is read from preferences each time
     * this is called, not when the presenter is created.
     */
    public void getShowCasPopularUserData(long showcaseId,int page){
        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<ShowcasePopularUserModel> call = service.getShowcasePopularUserData(global.getPrefString(AppConstant.USER_UNIQUE_ID), showcaseId, page);
        call.enqueue(new Callback<ShowcasePopularUserModel>() {
            @Override
            public void onResponse(Call<ShowcasePopularUserModel> call, Response<ShowcasePopularUserModel> response) {
                try {
                    if (response.body().getStatus() == 1) {
                        // Only the user list is passed on. The status check happens here, so the
                        // listener gets a list only for status 1.
                        showcaseUserListInterface.onSuccessPopularUser(response.body().getMessage(), response.body().getUser_data());
                    } else {
                        showcaseUserListInterface.fail(response.body().getMessage());
                    }
                } catch (Exception e) {
                    showcaseUserListInterface.error("Server Error.\n Please try after some time."+e.toString());

                }
            }

            @Override
            public void onFailure(Call<ShowcasePopularUserModel> call, Throwable t) {
                Log.e("RESULT",""+t);
                showcaseUserListInterface.error("Server Error.\n Please try after some time."+t.toString());

            }
        });
    }
    /**
     * Sends the same request with the same arguments but reports success through onSuccessNext, so
     * the listener can handle a later page apart from the first. The caller chooses the page
     * number.
     */
    public void getShowCasPopularUserDataNext(long showcaseId,int page){
        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        // The user id is read again on each call, so a change in preferences between pages shows
        // up in the next request.
        Call<ShowcasePopularUserModel> call = service.getShowcasePopularUserData(global.getPrefString(AppConstant.USER_UNIQUE_ID), showcaseId, page);
        call.enqueue(new Callback<ShowcasePopularUserModel>() {
            @Override
            public void onResponse(Call<ShowcasePopularUserModel> call, Response<ShowcasePopularUserModel> response) {
                try {
                    if (response.body().getStatus() == 1) {
                        // The list is forwarded as returned, with no null or size check.
                        showcaseUserListInterface.onSuccessNext(response.body().getMessage(), response.body().getUser_data());
                    } else {
                        showcaseUserListInterface.fail(response.body().getMessage());
                    }
                } catch (Exception e) {
                    showcaseUserListInterface.error("Server Error.\n Please try after some time."+e.toString());

                }
            }

            @Override
            public void onFailure(Call<ShowcasePopularUserModel> call, Throwable t) {
                // Failures here reach the same error callback as the first-page request.
                Log.e("RESULT",""+t);
                showcaseUserListInterface.error("Server Error.\n Please try after some time."+t.toString());

            }
        });
    }
}
