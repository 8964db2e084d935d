/*
 * Fetches audio category lists from the remote service through Retrofit and reports each outcome
 * to a listener passed in by the caller, while a blocking arc loader dialog sits over the supplied
 * context. The two request methods enqueue the same service call: the first-load method always
 * asks for page "1" and shows the loader only for an empty search, and the next-page method passes
 * the page through and always shows the loader. Status 1 goes to one of the two success callbacks
 * and any other status goes to errorAudioCategoryList. An exception thrown while handling the
 * response, such as from a null body, goes to failAudioCategoryList. A transport failure is logged
 * and goes to errorAudioCategoryList. Both methods share the one dialog created in the
 * constructor.
 */
package com.evnetia.shortvideo.videomaker.edit.music.network;

import android.content.Context;
import android.util.Log;

import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.retrofit.GetDataService;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.edit.music.model.AudioCategoryListMainModel;
import com.evnetia.shortvideo.videomaker.edit.music.model.CategoryDataModel;
import com.evnetia.shortvideo.widget.loader.ArcConfiguration;
import com.evnetia.shortvideo.widget.loader.SimpleArcDialog;
import com.evnetia.shortvideo.widget.loader.SimpleArcLoader;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AudioCategoryListPresenter {

    /**
     * The context builds the loader dialog and also resolves the loader text and color resources.
     */
    private Context context;
    /**
     * Receives every outcome of both requests; no callback path checks it for null.
     */
    private GetAudioCategoryListInterface getAudioCategoryListInterface;
    private Global mGlobal;
    /**
     * One dialog serves every request made through this presenter, and each request reconfigures
     * it before showing it, so a second request started before the first finishes reuses the same
     * dialog.
     */
    private SimpleArcDialog mDialog;

    public AudioCategoryListPresenter(Context context, GetAudioCategoryListInterface getAudioCategoryListInterface) {
        this.context = context;
        this.getAudioCategoryListInterface = getAudioCategoryListInterface;
        mGlobal = new Global(context);
        mDialog = new SimpleArcDialog(this.context);
    }

    /**
     * An empty search, and only that, shows the blocking, non-cancelable loader. The page
     * argument is not sent on this path.
     */
    public void getAudioCategoryList(String search, String page, String categoryId) {

        // A null search throws here before any request is made.
        if(search.equalsIgnoreCase("")){
            ArcConfiguration configuration = new ArcConfiguration(context);
            configuration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
            configuration.setText(context.getString(R.string.loader_wait));
            mDialog.setConfiguration(configuration);
            mDialog.setCancelable(false);
            mDialog.show();
        }
        Call<AudioCategoryListMainModel> allcatlistcall;

        // A new service proxy is built from the shared Retrofit instance on every call.
        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);

        // The first service argument is fixed at "1" here; getAudioCategoryNextList passes page
        // in that place instead.
        allcatlistcall = service.getAudioCategoryList("1", search, categoryId);

        // enqueue returns at once and the callback delivers the result later, so callers must wait
        // for the listener rather than act on this method returning.
        allcatlistcall.enqueue(new Callback<AudioCategoryListMainModel>() {

            @Override
            public void onResponse(Call<AudioCategoryListMainModel> call, Response<AudioCategoryListMainModel> response) {

                try {
                    // Any status other than 1 is treated as a server-side error; a null body
                    // throws here and lands in the catch block.
                    if (response.body().getStatus() == 1) {

                        // The dialog may never have been shown (search not empty), so dismissal is
                        // guarded on isShowing.
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        getAudioCategoryListInterface.onSuccessAudioCategoryList(response.body().getMessage(), response.body().getCategory_data());
                    } else {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        getAudioCategoryListInterface.errorAudioCategoryList(response.body().getMessage());
                    }
                } catch (Exception e) {
                    // Any exception inside the handler, including one thrown by the listener
                    // itself, ends up here with its text appended directly after the fixed
                    // message.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    getAudioCategoryListInterface.failAudioCategoryList("Server Error.\n Please try after some time." + e.toString());
                }

            }

            @Override
            public void onFailure(Call<AudioCategoryListMainModel> call, Throwable t) {

                // Transport failures go to errorAudioCategoryList rather than
                // failAudioCategoryList, so the listener sees them the same way as a non-1 status.
                Log.e("RESULT", "" + t);
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                getAudioCategoryListInterface.errorAudioCategoryList("Server Error.\n Please try after some time." + t.toString());
            }
        });
    }

    /**
     * Always shows the loader, tinted with colorPrimary, and sends page as the first service
     * argument.
     */
    public void getAudioCategoryNextList(String search, String page, String categoryId) {

        ArcConfiguration configuration = new ArcConfiguration(context);
        // The loader gets a single color from the app resources, unlike the first-load loader,
        // which uses the COMPLETE_ARC style and the wait text.
        int[] colors = {context.getResources().getColor(R.color.colorPrimary)};
        configuration.setColors(colors);
        mDialog.setConfiguration(configuration);
        mDialog.setCancelable(false);
        mDialog.show();

        Call<AudioCategoryListMainModel> allcatlistcall;

        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);

        allcatlistcall = service.getAudioCategoryList(page, search, categoryId);

        allcatlistcall.enqueue(new Callback<AudioCategoryListMainModel>() {

            @Override
            public void onResponse(Call<AudioCategoryListMainModel> call, Response<AudioCategoryListMainModel> response) {

                try {
                    if (response.body().getStatus() == 1) {

                        // The dialog was shown at the start of this method, so this path drops the
                        // isShowing check that the first-load path needs.
                        mDialog.dismiss();
                        getAudioCategoryListInterface.onSuccessAudioCategoryListNext(response.body().getMessage(), response.body().getCategory_data());
                    } else {

                        mDialog.dismiss();
                        getAudioCategoryListInterface.errorAudioCategoryList(response.body().getMessage());
                    }
                } catch (Exception e) {

                    mDialog.dismiss();
                    getAudioCategoryListInterface.failAudioCategoryList("Server Error.\n Please try after some time." + e.toString());
                }

            }

            @Override
            public void onFailure(Call<AudioCategoryListMainModel> call, Throwable t) {

                Log.e("RESULT", "" + t);
                mDialog.dismiss();
                getAudioCategoryListInterface.errorAudioCategoryList("Server Error.\n Please try after some time." + t.toString());
            }
        });
    }

    /**
     * Only the success callback differs between first load and next page; error and fail are
     * shared, so the listener cannot tell which request produced them.
     */
    public interface GetAudioCategoryListInterface{
        void onSuccessAudioCategoryList(String message, List<CategoryDataModel> categoryList);
        void onSuccessAudioCategoryListNext(String message, List<CategoryDataModel> categoryList);
        void errorAudioCategoryList(String message);
        void failAudioCategoryList(String message);
    }

}
