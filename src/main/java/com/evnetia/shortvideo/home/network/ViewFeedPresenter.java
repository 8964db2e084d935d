/*
 * Tells the server a video was viewed, as fire-and-forget: it has no listener, and success,
 * rejection, exceptions and network failures are only written to the log under the tag
 * "setViewVideo".
 */
package com.evnetia.shortvideo.home.network;

import android.content.Context;
import android.util.Log;

import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.retrofit.GetDataService;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewFeedPresenter {
    private Context context;
    private Global mGlobal;

    public ViewFeedPresenter(Context context) {
        this.context = context;
        mGlobal = new Global(context);
    }

    /**
     * FeedId and Uid go to the server unchanged along with page; FeedId is also captured by the
     * callback so that each log line names the feed.
     */
    public void setVideoView(String FeedId,String Uid,String page){
        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<CommanResponseModel> call = service.setViewVideo(FeedId,Uid,page);
        call.enqueue(new Callback<CommanResponseModel>() {
            @Override
            public void onResponse(Call<CommanResponseModel> call, Response<CommanResponseModel> response) {
                try {
                    // Success and a non-1 status differ only in the log text; the caller learns
                    // nothing either way.
                    if(response.body().getStatus()==1){
                        Log.e("setViewVideo", "onResponse: Success"+FeedId );
                    }else {
                        Log.e("setViewVideo", "onResponse: Fail"+FeedId);
                    }
                } catch (Exception e){
                    Log.e("setViewVideo", "onResponse: Fail "+e.getMessage() );
                }
            }

            @Override
            public void onFailure(Call<CommanResponseModel> call, Throwable t) {
                // Uses the same tag and "onResponse" text as the response path, so transport
                // failures show up among those log lines.
                Log.e("setViewVideo", "onResponse: Fail "+t.getMessage() );
            }
        });
    }

}
