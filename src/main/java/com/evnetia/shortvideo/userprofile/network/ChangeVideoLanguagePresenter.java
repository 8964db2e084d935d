/*
 * Wraps two video-language endpoints: getVideoLanguage fetches the language options and
 * setVideoLanguage sends the chosen one. Each is enqueued asynchronously through a Retrofit
 * GetDataService and sends the user id stored in Global preferences under
 * AppConstant.USER_UNIQUE_ID. Results go to one of two listener interfaces, and the constructor
 * decides which one is set. An instance built with ChangeVideoLanguageInterface therefore serves
 * getVideoLanguage, and one built with UpdateVideoLanguageInterface serves setVideoLanguage. Only
 * the fetch shows a loader, and every fetch callback path dismisses it before notifying the
 * listener.
 */
package com.evnetia.shortvideo.userprofile.network;

import android.content.Context;
import android.util.Log;

import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.home.network.CommanResponseModel;
import com.evnetia.shortvideo.retrofit.GetDataService;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.userprofile.model.ChangeVideoLanguageModel;
import com.evnetia.shortvideo.userprofile.model.VideoLanguageModel;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.widget.loader.ArcConfiguration;
import com.evnetia.shortvideo.widget.loader.SimpleArcDialog;
import com.evnetia.shortvideo.widget.loader.SimpleArcLoader;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeVideoLanguagePresenter {

    private Context context;
    private ChangeVideoLanguageInterface changeVideoLanguageInterface;
    private UpdateVideoLanguageInterface updateVideoLanguageInterface;
    private Global global;
    /**
     * Null until getVideoLanguage creates it; the enqueued callbacks dismiss it through this
     * field.
     */
    SimpleArcDialog mDialog;

    public ChangeVideoLanguagePresenter(Context context, ChangeVideoLanguageInterface changeVideoLanguageInterface) {
        // Sets only the fetch listener; updateVideoLanguageInterface stays null with this
        // constructor.
        this.context = context;
        this.changeVideoLanguageInterface = changeVideoLanguageInterface;
        global = new Global(context);
    }

    public interface ChangeVideoLanguageInterface {
        void onSuccessVideoLanguage(String msg, List<ChangeVideoLanguageModel> changeVideoLanguageModelList);

        void fail(String msg);

        void error(String msg);
    }

    public void getVideoLanguage() {

        mDialog = new SimpleArcDialog(context);
        ArcConfiguration config = new ArcConfiguration(context);
        config.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
        config.setText(context.getString(R.string.loader_wait));

        mDialog.setConfiguration(config);
        // Not cancelable, so the wait dialog closes only from the response or failure callback.
        mDialog.setCancelable(false);
        mDialog.show();

        GetDataService getDataService = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<VideoLanguageModel> call = getDataService.getVideoLanguage(global.getPrefString(AppConstant.USER_UNIQUE_ID));
        call.enqueue(new Callback<VideoLanguageModel>() {
            @Override
            public void onResponse(Call<VideoLanguageModel> call, Response<VideoLanguageModel> response) {
                try {
                    // Retrofit's body() is null for a non-2xx response, so the
                    // NullPointerException lands in the catch and is reported through error, not
                    // fail.
                    int status = response.body().getStatus();
                    // Status 1 passes the data list on; any other status goes to fail with the
                    // server's message.
                    if (status == 1) {
                        // The isShowing check skips dismissing a dialog that is no longer on
                        // screen.
                        if (mDialog.isShowing())
                            mDialog.dismiss();

                        List<ChangeVideoLanguageModel> data = response.body().getData();
                        changeVideoLanguageInterface.onSuccessVideoLanguage(response.body().getMessage(), data);

                    } else {
                        if (mDialog.isShowing())
                            mDialog.dismiss();

                        changeVideoLanguageInterface.fail(response.body().getMessage());
                    }
                } catch (Exception e) {
                    if (mDialog.isShowing())
                        mDialog.dismiss();

                    // The exception text is appended to the message shown to the listener.
                    changeVideoLanguageInterface.error("Server Error.\n Please try after some time." + e.toString());
                }
            }

            @Override
            public void onFailure(Call<VideoLanguageModel> call, Throwable t) {
                // Reached when no HTTP response arrives at all, such as on a network error; the
                // throwable is logged under tag RESULT first.
                Log.e("RESULT", "" + t);
                if (mDialog.isShowing())
                    mDialog.dismiss();
                changeVideoLanguageInterface.error("Server Error.\n Please try after some time." + t.toString());
            }
        });
    }


    /*UpdateVideoLanguage APi*/

    public ChangeVideoLanguagePresenter(Context context, UpdateVideoLanguageInterface updateVideoLanguageInterface) {
        // Sets only the update listener; changeVideoLanguageInterface stays null, so
        // getVideoLanguage needs the other constructor.
        this.context = context;
        this.updateVideoLanguageInterface = updateVideoLanguageInterface;
        global = new Global(context);
    }

    public interface UpdateVideoLanguageInterface {
        void onSuccessUpdateVideoLanguage(String msg);

        void failUpdateVideoLanguage(String msg);

        void errorUpdateVideoLanguage(String msg);
    }


    /**
     * Sends lang, deviceId and token together with the stored user id; unlike the fetch, it shows
     * no loader. The message is read with getMsg from CommanResponseModel.
     */
    public void setVideoLanguage(String lang, String deviceId, String token) {
        GetDataService getDataService = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<CommanResponseModel> call = getDataService.setVideoLanguage(lang, deviceId, token, global.getPrefString(AppConstant.USER_UNIQUE_ID));
        call.enqueue(new Callback<CommanResponseModel>() {
            @Override
            public void onResponse(Call<CommanResponseModel> call, Response<CommanResponseModel> response) {
                try {
                    // Same rule as the fetch: status 1 is success, any other value is a failure,
                    // and a null body goes to errorUpdateVideoLanguage.
                    int status = response.body().getStatus();
                    if (status == 1) {
                        updateVideoLanguageInterface.onSuccessUpdateVideoLanguage(response.body().getMsg());
                    } else {
                        updateVideoLanguageInterface.failUpdateVideoLanguage(response.body().getMsg());
                    }
                } catch (Exception e) {
                    updateVideoLanguageInterface.errorUpdateVideoLanguage("Server Error.\n Please try after some time." + e.toString());
                }
            }

            @Override
            public void onFailure(Call<CommanResponseModel> call, Throwable t) {
                Log.e("RESULT", "" + t);
                updateVideoLanguageInterface.errorUpdateVideoLanguage("Server Error.\n Please try after some time." + t.toString());
            }
        });
    }
}
