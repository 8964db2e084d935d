/*
 * Fetches audio lists from the remote service through Retrofit and reports each outcome to a
 * listener passed in by the caller. For the first load, a blocking arc loader is shown only when
 * the search is empty, and page "1" is requested. For a later page, the page is passed through and
 * the dialog is left untouched. Both requests send the stored user unique ID only when the
 * category is empty. Status 1 goes to a success callback, other statuses and transport failures go
 * to errorAudioList, and exceptions while handling the response go to failAudioList.
 */
package com.evnetia.shortvideo.videomaker.edit.music.network;

import android.content.Context;
import android.util.Log;

import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.retrofit.GetDataService;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.edit.music.model.AudioData;
import com.evnetia.shortvideo.videomaker.edit.music.model.AudioListModel;
import com.evnetia.shortvideo.widget.loader.ArcConfiguration;
import com.evnetia.shortvideo.widget.loader.SimpleArcDialog;
import com.evnetia.shortvideo.widget.loader.SimpleArcLoader;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AudioListPresenter {

    private Context context;
    /**
     * Receives every outcome of both requests; no callback path checks it for null.
     */
    private GetAudioListInterface getAudioListInterface;
    private Global mGlobal;
    /**
     * Only getAudioList shows and dismisses this dialog; getAudioNextList never touches it.
     */
    private SimpleArcDialog mDialog;

    public AudioListPresenter(Context context, GetAudioListInterface getAudioListInterface) {
        this.context = context;
        this.getAudioListInterface = getAudioListInterface;
        mGlobal = new Global(context);
        mDialog = new SimpleArcDialog(this.context);
    }

    /**
     * An empty search is the only case that shows the blocking loader.
     */
    public void getAudioList(String search, String category, String subCategory) {

        // A null search throws here before any request is made.
        if(search.equalsIgnoreCase("")){
            ArcConfiguration configuration = new ArcConfiguration(context);
            configuration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
            configuration.setText(context.getString(R.string.loader_wait));
            mDialog.setConfiguration(configuration);
            mDialog.setCancelable(false);
            mDialog.show();
        }

        Call<AudioListModel> audiolistcall;

        // UniqueID is sent only when category is empty; with a category set it stays the empty
        // string.
        String UniqueID = "";

        if (category.equalsIgnoreCase(""))
            UniqueID = mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID);

        // A new service proxy is built from the shared Retrofit instance on every call.
        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);

        // Example: a category of "" sends the stored unique ID, while a category of "5" sends ""
        // in its place; the page is always "1" here.
        audiolistcall = service.getAudioList("1", search, UniqueID, category, subCategory);

        audiolistcall.enqueue(new Callback<AudioListModel>() {

            @Override
            public void onResponse(Call<AudioListModel> call, Response<AudioListModel> response) {

                try {
                    // Any status other than 1 is treated as a server-side error; a null body
                    // throws here and lands in the catch block.
                    if (response.body().getStatus() == 1) {

                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        getAudioListInterface.onSuccessAudioList(response.body().getMessage(), response.body().getAudio_data());
                    } else {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        getAudioListInterface.errorAudioList(response.body().getMessage());
                    }
                } catch (Exception e) {
                    // Any exception inside the handler, including one thrown by the listener, ends
                    // up here with its text appended directly after the fixed message.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    getAudioListInterface.failAudioList("Server Error.\n Please try after some time." + e.toString());
                }

            }

            @Override
            public void onFailure(Call<AudioListModel> call, Throwable t) {

                // Transport failures go to errorAudioList, the same callback as a non-1 status.
                Log.e("RESULT", "" + t);
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                getAudioListInterface.errorAudioList("Server Error.\n Please try after some time." + t.toString());
            }
        });
    }

    /**
     * Shows no loader at all, so nothing here needs dismissing in the callbacks below.
     */
    public void getAudioNextList(String search, String page, String category, String subCategory) {

        Call<AudioListModel> audiolistcall;

        String UniqueID = "";

        // A null category throws here; the unique ID rule is the same as in getAudioList.
        if (category.equalsIgnoreCase(""))
            UniqueID = mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID);

        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);

        audiolistcall = service.getAudioList(page, search, UniqueID, category, subCategory);

        audiolistcall.enqueue(new Callback<AudioListModel>() {

            @Override
            public void onResponse(Call<AudioListModel> call, Response<AudioListModel> response) {

                try {
                    // Results go to onSuccessAudioListNext, but errors and failures reuse the
                    // first-load callbacks.
                    if (response.body().getStatus() == 1) {

                        getAudioListInterface.onSuccessAudioListNext(response.body().getMessage(), response.body().getAudio_data());
                    } else {
                        getAudioListInterface.errorAudioList(response.body().getMessage());
                    }
                } catch (Exception e) {
                    getAudioListInterface.failAudioList("Server Error.\n Please try after some time." + e.toString());
                }

            }

            @Override
            public void onFailure(Call<AudioListModel> call, Throwable t) {

                Log.e("RESULT", "" + t);
                getAudioListInterface.errorAudioList("Server Error.\n Please try after some time." + t.toString());
            }
        });
    }

    /**
     * Only the success callback differs between first load and next page.
     */
    public interface GetAudioListInterface{
        void onSuccessAudioList(String message, List<AudioData> audioList);
        void onSuccessAudioListNext(String message, List<AudioData> audioList);
        void errorAudioList(String message);
        void failAudioList(String message);
    }

}
