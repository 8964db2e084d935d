/*
 * Loads pages of the feed tied to an audio item and passes each result to an AudioCallList
 * listener. getAudioData serves the first page and getAudioDataNext serves later pages. Both send
 * the same request with the stored user unique id added, and they differ only in the success
 * callback, so the listener can either replace or extend its list. Failures and errors from either
 * method share failUseMusic and errorUseMusic.
 */
package com.evnetia.shortvideo.usemusic.network;

import android.content.Context;
import android.util.Log;

import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.retrofit.GetDataService;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.usemusic.model.AudioFeedMainModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UseMusicListMainPresenter {
    private Context context;
    private AudioCallList audioCallList;
    private Global mGlobal;
    public UseMusicListMainPresenter(Context context, AudioCallList audioCallList) {
        this.context = context;
        this.audioCallList = audioCallList;
        // Global gives access to the preference that holds the user unique id, which is read on
        // every request.
        mGlobal=new Global(context);
    }

    /**
     * pgno, audioid, hashtag, userid and privacy are passed through unchanged as request values;
     * the caller chooses the page number.
     */
    public void getAudioData(int pgno, String audioid, String hashtag, String userid, String privacy) {
        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<AudioFeedMainModel> call = service.getAudioFeedDataNext(pgno,audioid,hashtag,userid,privacy,mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID));
        call.enqueue(new Callback<AudioFeedMainModel>() {
            @Override
            public void onResponse(Call<AudioFeedMainModel> call, Response<AudioFeedMainModel> response) {
                try {
                    // Status 1 means success. A null body throws here and is reported through
                    // errorUseMusic by the catch.
                    if (response.body().getStatus() == 1) {
                        // The whole Response is passed on, so the listener reads feed_data,
                        // audio_data and the counts from its body.
                        audioCallList.onSuccessUseMusic(response.body().getMessage(),response);
                    } else {
                        audioCallList.failUseMusic(response.body().getMessage());
                    }
                } catch (Exception e) {
                    // The exception text is added to the fixed message, so the listener receives
                    // the cause as well.
                    audioCallList.errorUseMusic("Server Error.\n Please try after some time."+e.toString());
                }
            }

            @Override
            public void onFailure(Call<AudioFeedMainModel> call, Throwable t) {
                Log.e("RESULT", "" + t);
                // Network-level failures take the same errorUseMusic path as parse errors and
                // null-body errors.
                audioCallList.errorUseMusic("Server Error.\n Please try after some time."+t.toString());
            }
        });

    }

    public void getAudioDataNext(int pgno, String audioid, String hashtag, String userid, String privacy) {
        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<AudioFeedMainModel> call = service.getAudioFeedDataNext(pgno,audioid,hashtag,userid,privacy,mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID));
        call.enqueue(new Callback<AudioFeedMainModel>() {
            @Override
            public void onResponse(Call<AudioFeedMainModel> call, Response<AudioFeedMainModel> response) {
                try {
                    if (response.body().getStatus() == 1) {
                        // This callback is the only difference from getAudioData, and it lets the
                        // listener tell a follow-up page from the first one.
                        audioCallList.onSuccessNextUseMusic(response.body().getMessage(),response);
                    } else {
                        audioCallList.failUseMusic(response.body().getMessage());
                    }
                } catch (Exception e) {
                    audioCallList.errorUseMusic("Server Error.\n Please try after some time."+e.toString());
                }
            }

            @Override
            public void onFailure(Call<AudioFeedMainModel> call, Throwable t) {
                Log.e("RESULT", "" + t);
                audioCallList.errorUseMusic("Server Error.\n Please try after some time."+t.toString());
            }
        });


    }


    /**
     * Implemented by the screen that shows the feed. Retrofit delivers enqueue callbacks on the
     * Android main thread, so these methods may touch views directly.
     */
    public interface AudioCallList {
        void onSuccessUseMusic(String message, Response<AudioFeedMainModel> response);
        void failUseMusic(String message);
        void errorUseMusic(String error);
        void onSuccessNextUseMusic(String message, Response<AudioFeedMainModel> response);
    }
}
