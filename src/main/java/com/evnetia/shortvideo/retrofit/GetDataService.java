/*
 * Declares the Retrofit endpoints the app calls. Each is a POST to a script path resolved against
 * the base URL set in RetroFitInstance. Most send URL-encoded form fields and return a Call whose
 * JSON body Gson maps to the named model. Two send multipart bodies built by the caller.
 * Implementations come from Retrofit.create, as HashTagSuggestionPresenter does, and each returned
 * Call can run only once, through enqueue or execute.
 */
package com.evnetia.shortvideo.retrofit;

import com.evnetia.shortvideo.activity.model.AppVersionUpdateModel;
import com.evnetia.shortvideo.activity.model.AwsResponseModel;
import com.evnetia.shortvideo.activity.model.OTPMainModel;
import com.evnetia.shortvideo.activity.model.SignUpResponseModel;
import com.evnetia.shortvideo.bookmark.model.FavFeedListMainModel;
import com.evnetia.shortvideo.home.network.CommanResponseModel;
import com.evnetia.shortvideo.home.network.GetDownloadResponseModel;
import com.evnetia.shortvideo.home.network.HomeFeedLikeAddModel;
import com.evnetia.shortvideo.home.network.HomeFeedMainModel;
import com.evnetia.shortvideo.post.model.HashTagSuggestionResponseModel;
import com.evnetia.shortvideo.showcase.model.ShowcasePopularUserModel;
import com.evnetia.shortvideo.showcase.model.ShowcaseUserMainModel;
import com.evnetia.shortvideo.showcase.network.ShowcaseFeedMainModel;
import com.evnetia.shortvideo.usemusic.model.AudioFeedMainModel;
import com.evnetia.shortvideo.userprofile.model.ProfileLikeMainModel;
import com.evnetia.shortvideo.userprofile.model.UserLikedVideoMainModel;
import com.evnetia.shortvideo.userprofile.model.UserRePostVideoMainModel;
import com.evnetia.shortvideo.userprofile.model.VideoLanguageModel;
import com.evnetia.shortvideo.userprofile.network.UserEditModel;
import com.evnetia.shortvideo.userprofile.network.UserProfileMainModel;
import com.evnetia.shortvideo.videomaker.edit.music.model.AudioCategoryListMainModel;
import com.evnetia.shortvideo.videomaker.edit.music.model.AudioListModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface GetDataService {


    @FormUrlEncoded
    @POST("mobile_email.php")
    Call<OTPMainModel> sendOTP(@Field("type") String type,
                               @Field("username") String username);

    /**
     * The path comes from RetroFitInstance.VERIFY_OTP, which works only because that constant is
     * static final; annotation values must be compile-time constants.
     */
    @FormUrlEncoded
    @POST(RetroFitInstance.VERIFY_OTP)
    Call<CommanResponseModel> verifyOTP(@Field("otp") String otp,
                                        @Field("username") String username);

    /**
     * Nine String fields are taken by position, so swapping two arguments such as first_name and
     * last_name still compiles but sends the wrong values.
     */
    @FormUrlEncoded
    @POST("signup.php")
    Call<SignUpResponseModel> getSignUpDetails(@Field("token") String token,
                                               @Field("device_id") String device_id,
                                               @Field("username") String username,
                                               @Field("last_name") String last_name,
                                               @Field("first_name") String first_name,
                                               @Field("mobile_no") String mobile_no,
                                               @Field("lat") String lat,
                                               @Field("lng") String lng,
                                               @Field("signup_type") String signup_type);

    @FormUrlEncoded
    @POST("token_update.php")
    Call<CommanResponseModel> getTokenDetails(@Field("device_id") String device_id,
                                              @Field("token") String token,
                                              @Field("user_id") String user_id);


    @POST("profile_update.php")
    @Multipart
    Call<UserEditModel> getUserEditProfile(@Part("token") RequestBody token,
                                           @Part("username") RequestBody username,
                                           @Part("last_name") RequestBody last_name,
                                           @Part("first_name") RequestBody first_name,
                                           @Part("mobile_no") RequestBody mobile_no,
                                           @Part("email_id") RequestBody email_id,
                                           @Part("gender") RequestBody gender,
                                           @Part("youtube") RequestBody youtube,
                                           @Part("facebook") RequestBody facebook,
                                           @Part("instagram") RequestBody instagram,
                                           @Part MultipartBody.Part uProfilePic,
                                           @Part("bio") RequestBody bio,
                                           @Part("user_id") RequestBody user_id);


    /**
     * There are twenty parts, all plain named RequestBody parts, so the video, thumb, audio and
     * gif entries go out without a filename in their Content-Disposition.
     */
    @POST("feed_add.php")
    @Multipart
    Call<CommanResponseModel> uploadFeedData(@Part("video_file") RequestBody video_file,
                                             @Part("thumb_file") RequestBody thumb_file,
                                             @Part("audio_file") RequestBody audio_file,
                                             @Part("gif_file") RequestBody gif_file,
                                             @Part("user_id") RequestBody user_id,
                                             @Part("privacy") RequestBody privacy,
                                             @Part("lat") RequestBody lat,
                                             @Part("lng") RequestBody lng,
                                             @Part("comment") RequestBody comment,
                                             @Part("duet") RequestBody duet,
                                             @Part("retweet") RequestBody retweet,
                                             @Part("hashtag") RequestBody hashtag,
                                             @Part("usertag") RequestBody usertag,
                                             @Part("description") RequestBody description,
                                             @Part("audio_id") RequestBody audio_id,
                                             @Part("audio_name") RequestBody audio_name,
                                             @Part("audio_thumb") RequestBody audio_thumb,
                                             @Part("audio_desc") RequestBody audio_desc,
                                             @Part("lang_id") RequestBody lang_id,
                                             @Part("download") RequestBody download);


    /**
     * start is a primitive int, so it is always sent as decimal text. The String filters are
     * dropped when null, so a caller sends only the filters it needs.
     */
    @FormUrlEncoded
    @POST("feed.php")
    Call<HomeFeedMainModel> getHomeFeedData(@Field("start") int start,
                                            @Field("audio_id") String audio_id,
                                            @Field("hashtag") String hashtag,
                                            @Field("user_id") String user_id,
                                            @Field("feed_id") String feed_id,
                                            @Field("privacy") String privacy,
                                            @Field("follower") String follower,
                                            @Field("user_id_login") String user_id_login);

    /**
     * Posts to the same feed.php as getHomeFeedData, with fewer fields. It maps the reply to
     * AudioFeedMainModel, so the reply must fit whichever model the chosen method declares.
     */
    @FormUrlEncoded
    @POST("feed.php")
    Call<AudioFeedMainModel> getAudioFeedDataNext(@Field("start") int start,
                                                  @Field("audio_id") String audio_id,
                                                  @Field("hashtag") String hashtag,
                                                  @Field("user_id") String user_id,
                                                  @Field("privacy") String privacy,
                                                  @Field("user_id_login") String user_id_login);

    /**
     * Same as getAudioFeedDataNext, except the third field goes out as hashtag_id instead of
     * hashtag.
     */
    @FormUrlEncoded
    @POST("feed.php")
    Call<AudioFeedMainModel> getBannerDataNext(@Field("start") int start,
                                                      @Field("audio_id") String audio_id,
                                                      @Field("hashtag_id") String hashtag_id,
                                                      @Field("user_id") String user_id,
                                                      @Field("privacy") String privacy,
                                                      @Field("user_id_login") String user_id_login);

    @FormUrlEncoded
    @POST("profile.php")
    Call<UserProfileMainModel> getUserProfileDetails(@Field("user_id") String user_id,
                                                     @Field("user_id_login") String user_id_login);



    /**
     * Shares video_like.php with getProfileLikedVideo, which also sends user_id_login and expects
     * ProfileLikeMainModel.
     */
    @FormUrlEncoded
    @POST("video_like.php")
    Call<UserLikedVideoMainModel> getLikedVideo(@Field("start") int start,
                                                @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("repost_feed_list.php")
    Call<UserRePostVideoMainModel> getRePostVideo(@Field("start") int start,
                                                  @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("fav_feed_list.php")
    Call<FavFeedListMainModel> getFavFeedListVideo(@Field("start") int start,
                                                   @Field("user_id") String user_id);

    /**
     * Here start is a String, so a null start is omitted, while getLikedVideo always sends it.
     */
    @FormUrlEncoded
    @POST("video_like.php")
    Call<ProfileLikeMainModel> getProfileLikedVideo(@Field("user_id") String user_id,
                                                    @Field("user_id_login") String user_id_login,
                                                    @Field("start") String start);



    /**
     * All five filters are Strings, so any of them may be null and then is not sent.
     */
    @FormUrlEncoded
    @POST("audio_list.php")
    Call<AudioListModel> getAudioList(@Field("start") String start,
                                      @Field("search") String search,
                                      @Field("user_id") String user_id,
                                      @Field("category") String category,
                                      @Field("sub_category") String sub_category);

    @FormUrlEncoded
    @POST("fav_audio.php")
    Call<CommanResponseModel> getAudioBookMark(@Field("user_id") String user_id,
                                               @Field("audio_id") String audio_id);

    @FormUrlEncoded
    @POST("feed_download_add.php")
    Call<GetDownloadResponseModel> getVideoDownloadUrl(@Field("feed_id") String feed_id,
                                                       @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("audio_category_list.php")
    Call<AudioCategoryListMainModel> getAudioCategoryList(@Field("start") String start,
                                                          @Field("search") String search,
                                                          @Field("category") String category);

    @FormUrlEncoded
    @POST("showcash.php")
    Call<ShowcaseFeedMainModel> getShowcaseFeedData(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("showcash_user.php")
    Call<ShowcaseUserMainModel> getShowcaseUserData(@Field("user_id") String user_id);

    /**
     * showcase_id is a long and start an int; both are always sent as decimal text.
     */
    @FormUrlEncoded
    @POST("showcash_user_list.php")
    Call<ShowcasePopularUserModel> getShowcasePopularUserData(@Field("user_id") String user_id,
                                                              @Field("showcase_id") long showcase_id,
                                                              @Field("start") int start);


    @FormUrlEncoded
    @POST("view_feed.php")
    Call<CommanResponseModel> setViewVideo(@Field("feed_id") String feed_id,
                                           @Field("user_id") String user_id,
                                           @Field("page") String page);

    @FormUrlEncoded
    @POST("feed_like_add.php")
    Call<HomeFeedLikeAddModel> setVideoLike(@Field("user_id") String user_id,
                                            @Field("feed_id") String feed_id,
                                            @Field("status") String status,
                                            @Field("page") String page);

    @FormUrlEncoded
    @POST("hashtag_suggestion_list.php")
    Call<HashTagSuggestionResponseModel> getHashTagSuggestion(@Field("start") String start);

    /**
     * Same credentials.php request as GetAwsDataService.getAwsDetail, but without the user-key
     * header.
     */
    @FormUrlEncoded
    @POST("credentials.php")
    Call<AwsResponseModel> getAwsDetail(@Field("access_key") String access_key);

    @FormUrlEncoded
    @POST("lang_list.php")
    Call<VideoLanguageModel> getVideoLanguage(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("lang_update.php")
    Call<CommanResponseModel> setVideoLanguage(@Field("lang") String lang,
                                               @Field("device_id") String device_id,
                                               @Field("token") String token,
                                               @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("check_version.php")
    Call<AppVersionUpdateModel> getAppVersionDetails(@Field("user_id") String user_id);


}
