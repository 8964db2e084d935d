/*
 * getDownloadUrl reads the user unique id from Global's preferences, sends it with the video id
 * through a Retrofit call, and returns before the reply arrives. The callback maps status 1 to
 * onSuccessDownloadUrl, any other status to failDownloadUrl with the server message, and
 * exceptions or transport failures to errorDownloadUrl. The HomeFeedModel given by the caller is
 * handed back unchanged on success, which ties the returned link to its item.
 */
package com.evnetia.shortvideo.home.network;

import android.content.Context;
import android.util.Log;

import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.retrofit.GetDataService;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requests a video's download link and reports the outcome through
 * DownloadUrlInterface.
 */
public class GetDownloadUrlPresenter {

    private Context context;
    private DownloadUrlInterface downloadUrlInterface;
    /**
     * Built from the constructor's context; it supplies the stored user unique id on each request.
     */
    private Global global;
    HomeFeedModel homeFeedModel;

    public GetDownloadUrlPresenter(Context context, DownloadUrlInterface downloadUrlInterface) {
        this.context = context;
        this.downloadUrlInterface = downloadUrlInterface;
        this.global = new Global(context);
    }

    public void getDownloadUrl(String id, HomeFeedModel model){

        // Kept in a field, but the callback uses the captured model parameter, so overlapping
        // requests each get back their own model.
        this.homeFeedModel =model;

        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<GetDownloadResponseModel> call = service.getVideoDownloadUrl(id, global.getPrefString(AppConstant.USER_UNIQUE_ID));
        call.enqueue(new Callback<GetDownloadResponseModel>() {
            @Override
            public void onResponse(Call<GetDownloadResponseModel> call, Response<GetDownloadResponseModel> response) {
                try {
                    // A null body, as on a non-2xx response, throws here and is reported through
                    // errorDownloadUrl.
                    if(response.body().getStatus()==1) {
                        downloadUrlInterface.onSuccessDownloadUrl(response.body().getMsg(), response.body().getDownloadLink(),model);
                    }
                    else if(response.body().getStatus()==-1){
                        String msg = response.body().getMsg();
                       downloadUrlInterface.failDownloadUrl(msg);

                    }
                    else{
                        String msg = response.body().getMsg();
                        downloadUrlInterface.failDownloadUrl(msg);

                    }
                } catch (Exception ex) {
                    // The exception's text is appended straight after the fixed server-error
                    // message.
                    downloadUrlInterface.errorDownloadUrl("Server Error.\n Please try after some time."+ex.toString());

                }
            }

            @Override
            public void onFailure(Call<GetDownloadResponseModel> call, Throwable t) {
                Log.e("RESULT", ""+t);
                // Transport failures reach the listener the same way as exceptions in onResponse.
                downloadUrlInterface.errorDownloadUrl("Server Error.\n Please try after some time."+t.toString());
            }
        });

    }
    public interface DownloadUrlInterface {
        void onSuccessDownloadUrl(String result, String url, HomeFeedModel homeFeedModel);
        void failDownloadUrl(String msg);
        void errorDownloadUrl(String error);
    }
}
