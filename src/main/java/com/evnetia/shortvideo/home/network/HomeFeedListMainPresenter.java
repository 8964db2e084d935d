/*
 * Wraps the app's Retrofit requests for video lists (home feed, audio, banners, liked, reposted
 * and favourite videos) and for liking a video, and reports each outcome to a listener the caller
 * supplies. Every request method builds a GetDataService from the shared Retrofit instance and
 * enqueues an asynchronous call. In onResponse each method branches on the body's status field,
 * where 1 leads to a success callback and other values mostly lead to fail. The first constructor
 * stores a HomeCallList and creates a Global, which reads the stored user unique id sent by the
 * home feed, audio and banner requests. The second constructor sets only the context and a
 * SetVideoLikeInterface. setVideoLike keeps its two view holders in fields so that the later
 * response can hand them back.
 */
package com.evnetia.shortvideo.home.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evnetia.shortvideo.activity.adapter.VideoPlayerCommonAdapter;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.bookmark.model.FavFeedListMainModel;
import com.evnetia.shortvideo.home.adapter.HomeVideoAdapter;
import com.evnetia.shortvideo.retrofit.GetDataService;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.usemusic.model.AudioFeedMainModel;
import com.evnetia.shortvideo.userprofile.model.UserLikedVideoMainModel;
import com.evnetia.shortvideo.userprofile.model.UserRePostVideoMainModel;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFeedListMainPresenter {
    private Context context;
    /**
     * Receives the results of every list request here; only the first constructor sets it.
     */
    private HomeCallList homeCallList;
    /**
     * Receives like results; only the second constructor sets it.
     */
    private SetVideoLikeInterface setVideoLikeInterface;
    /**
     * Set by setVideoLike and read by its response callback when that callback fires, so both
     * holder fields contain whatever the most recent setVideoLike call stored.
     */
    private VideoPlayerCommonAdapter.ViewHolder VideoViewHolder;
    private HomeVideoAdapter.ViewHolder HomeViewHolder;
    /**
     * Gives access to stored preferences, used here to read the user unique id sent with the feed,
     * audio and banner requests.
     */
    private Global mGlobal;

    public HomeFeedListMainPresenter(Context context, HomeCallList homeCallList) {
        this.context = context;
        this.homeCallList = homeCallList;

        mGlobal = new Global(context);
    }
    public HomeFeedListMainPresenter(Context context, SetVideoLikeInterface setVideoLikeInterface) {
        this.context = context;
        this.setVideoLikeInterface = setVideoLikeInterface;
    }

    /**
     * Loads one page of the home feed. With status 1 and a non-empty list, onSuccess receives
     * "version_code/version_msg/required" (for example "5/New/1"). An empty list goes to fail with
     * the server message in front ("No data/5/New/1"). Status -1 produces no callback. Any other
     * status goes to fail. Exceptions are only logged, and a network failure reaches error()
     * through networkFailure.
     */
    public void getCallOpenData(final int page, String sort_type,String category_id,String type_id,String id,String video_id,String search){
        // a search query replaces the id filter
        if(!TextUtils.isEmpty(search) && !search.equalsIgnoreCase("")){
            id="";
        }
        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        // The request carries the user unique id read through mGlobal, which only the HomeCallList
        // constructor creates.
        Call<HomeFeedMainModel> call = service.getHomeFeedData(page,sort_type,category_id,type_id,id,video_id,search,mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID));
        call.enqueue(new Callback<HomeFeedMainModel>() {
            @Override
            public void onResponse(Call<HomeFeedMainModel> call, Response<HomeFeedMainModel> response) {
                try {
                    // For a non-2xx HTTP response Retrofit's body() returns null, so this call
                    // throws and the catch below only logs it; the listener hears nothing.
                    if(response.body().getStatus()==1){
                        List<HomeFeedModel> feedList = response.body().getData();
                        if(feedList.size()>0) {
                            homeCallList.onSuccess(response.body().getVersion_code()+"/"+response.body().getVersion_msg()+"/"+response.body().getRequired(),feedList);
                        }else {
                            homeCallList.fail(response.body().getMessage()+"/"+response.body().getVersion_code()+"/"+response.body().getVersion_msg()+"/"+response.body().getRequired());
                        }
                    }else if(response.body().getStatus()!=-1){
                        homeCallList.fail(response.body().getMessage()+"/"+response.body().getVersion_code()+"/"+response.body().getVersion_msg()+"/"+response.body().getRequired());
                    }
                } catch (Exception e){
                    Log.d("FeedData", "onResponse: "+e);
                }
            }

            @Override
            public void onFailure(Call<HomeFeedMainModel> call, Throwable t) {
                networkFailure(t);
            }
        });
    }

    /**
     * Sends the same request as getCallOpenData but is meant for later pages. Success goes to
     * onSuccessNext with only the server message and no version details. An empty list or any
     * status other than 1, including -1, goes to fail with just the message. Exceptions are
     * swallowed without logging, and transport failures are only logged, so error() is never
     * called here.
     */
    public void getCallOpenDataNext(int page, String sort_type,String category_id,String type_id,String id,String video_id,String search){
        if(!TextUtils.isEmpty(search) && !search.equalsIgnoreCase("")){
            id="";
        }
        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<HomeFeedMainModel> call = service.getHomeFeedData(page,sort_type,category_id,type_id,id,video_id,search,mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID));
        call.enqueue(new Callback<HomeFeedMainModel>() {
            @Override
            public void onResponse(Call<HomeFeedMainModel> call, Response<HomeFeedMainModel> response) {
                try {
                    if(response.body().getStatus()==1){
                        List<HomeFeedModel> feedList = response.body().getData();
                        if(feedList.size() > 0) {
                            homeCallList.onSuccessNext(response.body().getMessage(),feedList);
                        }else {
                            homeCallList.fail(response.body().getMessage());
                        }
                    }else {
                        homeCallList.fail(response.body().getMessage());
                    }
                } catch (Exception e){
                }
            }

            @Override
            public void onFailure(Call<HomeFeedMainModel> call, Throwable t) {
                Log.e("RESULT",""+t);
            }
        });
    }

    /**
     * A network failure (no connection, unknown host, timeout, TLS handshake) is passed on through
     * error(); any other failure is logged only.
     */
    private void networkFailure(Throwable t) {
        Log.e("RESULT",""+t);
        if(t instanceof IOException){
            homeCallList.error("Please check your internet connection.");
        }
    }

    /**
     * onSuccess serves the home feed's first page, audio, banner, liked, reposted and favourite
     * lists; onSuccessNext is called only by getCallOpenDataNext. fail carries a server-side
     * rejection, and error carries network failures and, for the user list methods, response
     * exceptions too.
     */
    public interface HomeCallList{
        void onSuccess(String msg, List<HomeFeedModel> feedList);
        void onSuccessNext(String msg, List<HomeFeedModel> feedList);
        void fail(String msg);
        void error(String msg);
    }

    /**
     * Sends a like request with status and page passed through unchanged. Status 1 calls
     * onSuccessLikeAdd with an empty first argument, the server message and the two stored
     * holders. Any other status goes to errorLikeAdd. An exception while reading the response goes
     * to failLikeAdd, and a transport failure goes to errorLikeAdd, each with the exception text
     * appended to the server-error message.
     */
    public void setVideoLike(String userId,String feedId,String status,VideoPlayerCommonAdapter.ViewHolder VideoViewHolder,HomeVideoAdapter.ViewHolder HomeViewHolder,String page){
        this.VideoViewHolder = VideoViewHolder;
        this.HomeViewHolder = HomeViewHolder;
        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<HomeFeedLikeAddModel> call = service.setVideoLike(userId,feedId,status,page);
        call.enqueue(new Callback<HomeFeedLikeAddModel>() {
            @Override
            public void onResponse(Call<HomeFeedLikeAddModel> call, Response<HomeFeedLikeAddModel> response) {
                try {
                    if(response.body().getStatus()==1){
                        // The holders are read through the outer instance's fields at response
                        // time, not taken from this call's parameters.
                        setVideoLikeInterface.onSuccessLikeAdd("",""+response.body().getMessage(),HomeFeedListMainPresenter.this.VideoViewHolder,HomeFeedListMainPresenter.this.HomeViewHolder);
                    }else {
                        setVideoLikeInterface.errorLikeAdd(response.body().getMessage());
                    }
                } catch (Exception e){
                    setVideoLikeInterface.failLikeAdd("Server Error.\n Please try after some time."+e.toString());
                }
            }

            @Override
            public void onFailure(Call<HomeFeedLikeAddModel> call, Throwable t) {
                setVideoLikeInterface.errorLikeAdd("Server Error.\n Please try after some time."+t.toString());
            }
        });
    }

    /**
     * Both holders come back unchanged so the listener can update the row that started the like;
     * the first argument is empty in the only call shown here.
     */
    public interface SetVideoLikeInterface{
        void onSuccessLikeAdd(String status, String msg, VideoPlayerCommonAdapter.ViewHolder VideoViewHolder,HomeVideoAdapter.ViewHolder HomeViewHolder);
        void failLikeAdd(String msg);
        void errorLikeAdd(String msg);
    }

    /**
     * Unlike the home feed, an empty list is still passed to onSuccess, and the message is the
     * server's own, not version details. Exceptions are logged only; a network failure reaches
     * error().
     */
    public void getAudioData(final int page, String sort_type,String category_id,String type_id,String search){
        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<AudioFeedMainModel> call = service.getAudioFeedDataNext(page,sort_type,category_id,type_id,search,mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID));
        call.enqueue(new Callback<AudioFeedMainModel>() {
            @Override
            public void onResponse(Call<AudioFeedMainModel> call, Response<AudioFeedMainModel> response) {
                try {
                    if(response.body().getStatus()==1){
                        List<HomeFeedModel> feedList = response.body().getData();
                        homeCallList.onSuccess(response.body().getMessage(),feedList);
                    }else {
                        homeCallList.fail(response.body().getMessage());
                    }
                } catch (Exception e){
                    Log.e("RESULT",""+e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<AudioFeedMainModel> call, Throwable t) {
                networkFailure(t);
            }
        });
    }

    /**
     * Handled exactly like getAudioData but requests the banner endpoint, whose response is parsed
     * into the same AudioFeedMainModel; an empty list still reaches onSuccess.
     */
    public void getShowcaseBannerData(final int page, String sort_type,String category_id,String type_id,String search){
        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<AudioFeedMainModel> call = service.getBannerDataNext(page,sort_type,category_id,type_id,search,mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID));
        call.enqueue(new Callback<AudioFeedMainModel>() {
            @Override
            public void onResponse(Call<AudioFeedMainModel> call, Response<AudioFeedMainModel> response) {
                try {
                    if(response.body().getStatus()==1){
                        List<HomeFeedModel> feedList = response.body().getData();
                        homeCallList.onSuccess(response.body().getMessage(),feedList);
                    }else {
                        homeCallList.fail(response.body().getMessage());
                    }
                } catch (Exception e){
                    Log.e("RESULT",""+e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<AudioFeedMainModel> call, Throwable t) {
                networkFailure(t);
            }
        });
    }

    /**
     * Uses the user_id the caller passes rather than the stored id, so mGlobal is not read. Unlike
     * the home feed, an exception while reading the response and any transport failure both go to
     * error() with the exception text appended, not only IOException.
     */
    public void getLikedVideoData(final int page, String user_id){
        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<UserLikedVideoMainModel> call = service.getLikedVideo(page,user_id);
        call.enqueue(new Callback<UserLikedVideoMainModel>() {
            @Override
            public void onResponse(Call<UserLikedVideoMainModel> call, Response<UserLikedVideoMainModel> response) {
                try {
                    if(response.body().getStatus()==1){
                        List<HomeFeedModel> feedList = response.body().getData();
                        homeCallList.onSuccess(response.body().getMessage(),feedList);

                    }else {
                        homeCallList.fail(response.body().getMessage());
                    }
                } catch (Exception e){
                    homeCallList.error("Server Error.\n Please try after some time."+e.toString());
                }
            }

            @Override
            public void onFailure(Call<UserLikedVideoMainModel> call, Throwable t) {
                Log.e("RESULT",""+t);
                homeCallList.error("Server Error.\n Please try after some time."+t.toString());
            }
        });
    }

    /**
     * Follows the same flow as getLikedVideoData against the repost endpoint: status 1 goes to
     * onSuccess even for an empty list, other statuses go to fail, and exceptions and failures go
     * to error().
     */
    public void getRePostVideoData(final int page, String user_id){
        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<UserRePostVideoMainModel> call = service.getRePostVideo(page,user_id);
        call.enqueue(new Callback<UserRePostVideoMainModel>() {
            @Override
            public void onResponse(Call<UserRePostVideoMainModel> call, Response<UserRePostVideoMainModel> response) {
                try {
                    if(response.body().getStatus()==1){
                        List<HomeFeedModel> feedList = response.body().getData();
                        homeCallList.onSuccess(response.body().getMessage(),feedList);
                    }else {
                        homeCallList.fail(response.body().getMessage());
                    }
                } catch (Exception e){
                    homeCallList.error("Server Error.\n Please try after some time."+e.toString());
                }
            }

            @Override
            public void onFailure(Call<UserRePostVideoMainModel> call, Throwable t) {
                Log.e("RESULT",""+t);
                homeCallList.error("Server Error.\n Please try after some time."+t.toString());
            }
        });
    }
    /**
     * Follows the same flow as getLikedVideoData for the favourites list, parsed into
     * FavFeedListMainModel.
     */
    public void getFavFeedListVideoData(final int page, String user_id){
        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        Call<FavFeedListMainModel> call = service.getFavFeedListVideo(page,user_id);
        call.enqueue(new Callback<FavFeedListMainModel>() {
            @Override
            public void onResponse(Call<FavFeedListMainModel> call, Response<FavFeedListMainModel> response) {
                try {
                    if(response.body().getStatus()==1){
                        List<HomeFeedModel> feedList = response.body().getData();
                        homeCallList.onSuccess(response.body().getMessage(),feedList);
                    }else {
                        homeCallList.fail(response.body().getMessage());
                    }
                } catch (Exception e){
                    homeCallList.error("Server Error.\n Please try after some time."+e.toString());
                }
            }

            @Override
            public void onFailure(Call<FavFeedListMainModel> call, Throwable t) {
                Log.e("RESULT",""+t);
                homeCallList.error("Server Error.\n Please try after some time."+t.toString());
            }
        });
    }
}
