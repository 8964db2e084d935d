/*
 * Holds the single Retrofit object that the service interfaces are created from, plus endpoint
 * path strings. getRetrofitInstance builds the OkHttp client, a lenient Gson converter and the
 * Retrofit object on first use, then returns that same object. Settings therefore take effect only
 * before the first call.
 */
package com.evnetia.shortvideo.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroFitInstance {

    /**
     * Only this path is final, so only it can appear in a Retrofit annotation; the paths below are
     * mutable statics readable at run time.
     */
    public static final String VERIFY_OTP = "otp_verify.php";
    public static String ADD_FOLLOWING_USER = "following_add.php";
    public static String SEARCH_HASHTAG_USER = "showcash_search.php";
    public static String FOLLOWER_LIST = "follower_list.php";
    public static String FOLLOWING_LIST = "following_list.php";
    public static String SEND_VERIFICATION_CODE = "mobile_email.php";
    public static String DELETE_FEED = "feed_delete.php";
    public static String UPDATE_USER_TOKEN = "token_update.php";
    public static String USER_PROFILE_UPDATE = "profile_update.php";
    public static String USER_PROFILE_PICTURE_UPDATE = "profile_image_update.php";
    public static String USER_SIGN_UP = "signup.php";
    public static String SEND_CHAT_MESSAGE = "chat_msg_add.php";
    public static String USER_CHAT_USER_LIST = "chat_list.php";
    public static String USER_CHAT_MESSAGE_LIST = "chat_msg_list.php";
    public static String FEED_PRIVACY_STATUS_UPDATE = "feed_privacy_status_update.php";
    public static String USER_NOTIFICATION_LIST = "notification.php";
    public static String USER_UPLOADED_VIDEO_LIST = "feed.php";
    public static String USER_PRIVATE_VIDEO_LIST = "feed.php";
    public static String USER_BOOKMARK_VIDEO = "fav_feed_list.php";
    public static String USER_BOOKMARK_AUDIO = "fav_audio_list.php";
    public static String ADD_BOOKMARK_VIDEO = "fav_feed.php";
    public static String ADD_REPOST_FEED = "repost_feed.php";
    public static String ADD_REPORT_ABUSIVE = "report_abusive.php";
    public static String USER_REPOST_VIDEO_LIST = "repost_feed_list.php";
    public static String USER_FAVORITE_VIDEO_LIST = "video_like.php";
    public static String LOAD_FEED_COMMENT = "comment_list.php";
    public static String ADD_FEED_COMMENT = "comment_add.php";
    private static final String TAG = "RetrofitService";
    /**
     * Null until the first getRetrofitInstance call, then reused for the rest of the process.
     */
    private static Retrofit retrofit;

    public static Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            // The second connectTimeout replaces the first, giving 100 s to connect and 100 s of
            // read inactivity, while callTimeout ends the whole call at 2 minutes.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .callTimeout(2, TimeUnit.MINUTES)
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .build();

            // Lenient mode accepts JSON that strict Gson rejects, such as unquoted names or
            // single-quoted strings.
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", "https://www.videoapp.example/api/v6/"))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }
}
