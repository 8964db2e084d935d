/*
 * Fetches the showcase feed for an id through Retrofit and turns the answer into listener calls.
 * getShowCaseData enqueues the request and returns at once, and the outcome arrives later on the
 * callback. Status 1 calls onSuccess, any other status calls fail, and network failures or
 * exceptions while handling the body call error.
 */
package com.evnetia.shortvideo.showcase.network;

import android.content.Context;
import android.util.Log;

import com.evnetia.shortvideo.retrofit.GetDataService;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowcaseListMainPresenter {

    private ShowcaseListInterface showcaseListInterface;
    private Context context;
    public interface ShowcaseListInterface {
        void onSuccess(String message, Response<ShowcaseFeedMainModel> response);
        void fail(String message);
        void error(String message);
    }

    public ShowcaseListMainPresenter(Context context, ShowcaseListInterface showcaseListInterface) {
        this.context = context;
        this.showcaseListInterface = showcaseListInterface;
    }

    public void getShowCaseData(String id){
        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<ShowcaseFeedMainModel> call = service.getShowcaseFeedData(id);
        call.enqueue(new Callback<ShowcaseFeedMainModel>() {
            @Override
            public void onResponse(Call<ShowcaseFeedMainModel> call, Response<ShowcaseFeedMainModel> response) {
                try {
                    // A missing body throws here and is reported through error. So is any
                    // exception thrown by the listener's own onSuccess, because both sit inside
                    // the try, so error can follow onSuccess.
                    if (response.body().getStatus() == 1) {
                        showcaseListInterface.onSuccess(response.body().getMessage(), response);
                    } else {
                        showcaseListInterface.fail(response.body().getMessage());
                    }
                } catch (Exception e) {
                    showcaseListInterface.error("Server Error.\n Please try after some time."+e.toString());

                }
            }

            @Override
            public void onFailure(Call<ShowcaseFeedMainModel> call, Throwable t) {
                // The throwable is logged under the tag RESULT and its text is also appended to
                // the message the listener receives.
                Log.e("RESULT",""+t);
                showcaseListInterface.error("Server Error.\n Please try after some time."+t.toString());

            }
        });
    }
}
