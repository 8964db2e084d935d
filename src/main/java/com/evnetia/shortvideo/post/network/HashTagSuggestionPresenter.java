/*
 * Fetches hashtag suggestions from the server behind a progress dialog and reports the result to a
 * listener given at construction. getHashTagSuggestion builds and shows a non-cancelable dialog,
 * then enqueues the GetDataService request. The asynchronous Retrofit callback dismisses that
 * dialog and passes the outcome on: suggestions, a server-side failure message, or an error text
 * for exceptions and transport failures.
 */
package com.evnetia.shortvideo.post.network;

import android.content.Context;
import android.util.Log;

import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.post.model.HashTagSuggestionDataModel;
import com.evnetia.shortvideo.post.model.HashTagSuggestionResponseModel;
import com.evnetia.shortvideo.retrofit.GetDataService;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.widget.loader.ArcConfiguration;
import com.evnetia.shortvideo.widget.loader.SimpleArcDialog;
import com.evnetia.shortvideo.widget.loader.SimpleArcLoader;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HashTagSuggestionPresenter {

    private Context context;
    private HashTagSugestionPresenterInterface hashTagSugestionPresenterInterface;
    private Global mGlobal;
    /**
     * Reassigned on every call and read by the callback when it runs, so a response dismisses
     * whichever dialog the field holds at that moment.
     */
    private SimpleArcDialog mDialog;

    public HashTagSuggestionPresenter(Context context, HashTagSugestionPresenterInterface hashTagSugestionPresenterInterface) {
        this.context = context;
        this.hashTagSugestionPresenterInterface = hashTagSugestionPresenterInterface;
        mGlobal = new Global(context);
    }


    public void getHashTagSuggestion(String start) {
        mDialog = new SimpleArcDialog(context);
        ArcConfiguration configuration = new ArcConfiguration(context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
        configuration.setText(context.getString(R.string.loader_wait));
        mDialog.setConfiguration(configuration);
        // The user cannot close it with back, so only the callback paths below dismiss it.
        mDialog.setCancelable(false);
        mDialog.show();
        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<HashTagSuggestionResponseModel> call = service.getHashTagSuggestion(start);
        // enqueue returns at once; on Android, Retrofit delivers onResponse and onFailure on the
        // main thread, which lets them touch the dialog.
        call.enqueue(new Callback<HashTagSuggestionResponseModel>() {
            @Override
            public void onResponse(Call<HashTagSuggestionResponseModel> call, Response<HashTagSuggestionResponseModel> response) {
                try {
                    // An error HTTP status leaves body() null, so getStatus() throws a
                    // NullPointerException that lands in the catch and goes to errorHashTag, not
                    // failHashTag.
                    if (response.body().getStatus() == 1) {
                        if (mDialog.isShowing())
                            mDialog.dismiss();

                        hashTagSugestionPresenterInterface.onSuccessHashTag(response.body().getMsg(), response.body().getHashTagSuggestionDataModels());

                    } else if (response.body().getStatus() == -1) {
                        if (mDialog.isShowing())
                            mDialog.dismiss();
                        hashTagSugestionPresenterInterface.failHashTag(response.body().getMsg());
                    } else {
                        if (mDialog.isShowing())
                            mDialog.dismiss();
                        hashTagSugestionPresenterInterface.failHashTag(response.body().getMsg());
                    }
                } catch (Exception e) {
                    if (mDialog.isShowing())
                        mDialog.dismiss();
                    hashTagSugestionPresenterInterface.errorHashTag("Server Error.\n Please try after some time." + e.toString());
                }
            }

            @Override
            public void onFailure(Call<HashTagSuggestionResponseModel> call, Throwable t) {
                if (mDialog.isShowing())
                    mDialog.dismiss();
                Log.e("RESULT", "" + t);
                hashTagSugestionPresenterInterface.errorHashTag("Server Error.\n Please try after some time." + t.toString());
            }
        });

    }

    /**
     * In every path the dialog is dismissed before any of these methods is called.
     */
    public interface HashTagSugestionPresenterInterface {

        void onSuccessHashTag(String msg, List<HashTagSuggestionDataModel> hashTagSuggestionDataModels);

        void failHashTag(String msg);

        void errorHashTag(String errorMsg);
    }

}
