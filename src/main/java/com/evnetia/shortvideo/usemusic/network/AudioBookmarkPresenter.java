/*
 * Sends a bookmark request for one audio item and reports the result through a listener. The
 * caller builds the presenter with a context and a SetAudioBookmarInterface, then calls
 * setAudioBookMark. A blocking progress dialog stays up until the Retrofit callback runs, and each
 * outcome ends in a call to one of the listener methods.
 */
package com.evnetia.shortvideo.usemusic.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.home.network.CommanResponseModel;
import com.evnetia.shortvideo.retrofit.GetDataService;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AudioBookmarkPresenter {
    private Context context;
    private Global mGlobal;
    private SetAudioBookmarInterface setAudioBookmarInterface;
    public AudioBookmarkPresenter(Context mContxt, SetAudioBookmarInterface setAudioBookmarInterface) {
        this.context = mContxt;
        this.setAudioBookmarInterface = setAudioBookmarInterface;
        // Global reads the stored user id from preferences; it is built once here and reused for
        // every request.
        mGlobal=new Global(mContxt);
    }

    public void setAudioBookMark(String audioid) {
        // The dialog cannot be cancelled, so it blocks the screen until one of the callback
        // branches below dismisses it.
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage("Please Wait..");
        progress.setCancelable(false);
        progress.show();
        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        // Sends the stored user unique id together with the audio id, so the bookmark is tied to
        // the logged-in user.
        Call<CommanResponseModel> call = service.getAudioBookMark(mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID),audioid);
        call.enqueue(new Callback<CommanResponseModel>() {
            @Override
            public void onResponse(Call<CommanResponseModel> call, Response<CommanResponseModel> response) {
                try {
                    // A null body makes this throw, which lands in the catch and is reported
                    // through failBookMarkAdd.
                    if (response.body().getStatus() == 1) {
                        progress.dismiss();
                        setAudioBookmarInterface.onSuccessBookMarkAdd(response.body().getMsg());
                    } else {
                        progress.dismiss();
                        setAudioBookmarInterface.errorBookMarkAdd(response.body().getMsg());
                    }
                } catch (Exception e) {
                    progress.dismiss();
                    // The exception text is added to the fixed message, so the listener also gets
                    // the cause.
                    setAudioBookmarInterface.failBookMarkAdd("Server Error.\n Please try after some time."+e.toString());
                }
            }

            @Override
            public void onFailure(Call<CommanResponseModel> call, Throwable t) {
                Log.e("RESULT", "" + t);
                progress.dismiss();
                setAudioBookmarInterface.errorBookMarkAdd("Server Error.\n Please try after some time."+t.toString());
            }
        });

    }

    public interface SetAudioBookmarInterface {
        void onSuccessBookMarkAdd(String message);
        void failBookMarkAdd(String message);
        void errorBookMarkAdd(String error);

    }
}
