/*
 * Uploads a post's media to S3 through TransferUtility and then sends the post's fields and the
 * uploaded file names to the server with Retrofit. doWork copies the input data into fields,
 * starts the video transfer and blocks on a latch. Each listener's COMPLETED branch starts the
 * next step: audio if its path is non-empty, else the thumb if its path is non-empty, else the API
 * call. Failure branches remove remote keys already stored in the aws*Path fields. The API
 * callback and the failure branches call finish, which releases doWork. Notifications report
 * progress and outcome on shared ids.
 */
package com.evnetia.shortvideo.post.workmanagerpost;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.AwsUtil;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.apputils.NotificationUtils;
import com.evnetia.shortvideo.home.network.CommanResponseModel;
import com.evnetia.shortvideo.retrofit.GetDataService;
import com.evnetia.shortvideo.retrofit.RetroFitInstance;
import com.evnetia.shortvideo.videomaker.R;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Worker that uploads a post's media files to S3 one at a time and then registers the post with
 * the server. Each step is started from the transfer listener of the step before it; doWork waits
 * for the last step and reports its outcome.
 */
public class WorkManagerPost extends Worker {

    /**
     * Remote key of the video, set by beginUploadVideo. Later failure branches pass it to
     * AwsUtil.deleteFile to remove the video from the bucket.
     */
    private String awsVideoPath;
    /**
     * Remote thumb key. It stays null when the thumb step never ran, and is passed to
     * AwsUtil.deleteFile as it stands.
     */
    private String awsThumbPath;
    /**
     * Remote audio key. It stays null when the audio step was skipped or not yet reached, and is
     * passed on to AwsUtil.deleteFile as it stands.
     */
    private String awsAudioPath;
    private String awsGIFPath;
    /**
     * Copies of the input paths, set in doWork. The audio and thumb copies choose the next upload
     * step. The thumb, audio and GIF copies name the local files deleted after the API call; the
     * video copy is not deleted here.
     */
    private String videoPathDelete;
    private String thumbPathDelete;
    private String audioPathDelete;
    private String gifPathDelete;
    /**
     * Folder part of every S3 key and of every file name sent to the server. It is computed once
     * in the constructor, so the keys and the API values share one date even if the day changes
     * during the upload.
     */
    private String currentDate;

    /**
     * Built in doWork from the input paths. Their names become the last segment of each key.
     */
    File fileVideo;
    File fileThumb;
    File fileAudio;
    File fileGif;

    /**
     * This worker's own flag. The constructor sets it to 0 and beginUploadVideo sets it to 1. Every
     * listener ignores all state changes while it is 0.
     */
    volatile int mIsFilesUploadStatus = 0;

    /** Counted down once the post is registered or has failed; doWork waits for it. */
    private final CountDownLatch mDone = new CountDownLatch(1);
    /**
     * Written only by finish, before the latch is released. doWork returns it after the wait, so
     * it stays failure unless finish ran first.
     */
    private volatile Result mResult = Result.failure();
    /** Failed video uploads so far; the upload is started again at most twice. */
    private int mVideoRetryCount = 0;

    /**
     * Local media paths from the input data. Each must be present: new File throws
     * NullPointerException on a null path in doWork.
     */
    String videoPath;
    String thumbPath;
    String audioPath;
    String gifPath;
    /**
     * Post fields copied unchanged from the input data. callPostApi sends each one as its own
     * text/plain part.
     */
    String user_id_;
    String privacy_;
    String lat_;
    String lng_;
    String comment_;
    String duet_;
    String retweet_;
    String hashtag_;
    String usertag_;
    String description_;
    String audioId;
    String audioName;
    String audioThumb;
    String audioDesc;
    String lang_id;
    String download;

    /**
     * Context from the constructor. It is used for preferences, the TransferUtility and remote
     * deletes.
     */
    private Context mContext;
    /**
     * Preference accessor. Every upload step reads USER_UNIQUE_ID, the bucket name and the folder
     * prefixes from it.
     */
    private Global global;

    /**
     * These fields are static, so all instances share them. Each new worker's constructor replaces
     * util and transferUtility, and the most recently built worker's utility is used.
     */
    static AwsUtil util;
    static TransferUtility transferUtility;
    static List<TransferObserver> observers;

    /**
     * Built only on Android O and later. showNotification reads it only in its O branch, so it is
     * not read while null on older releases.
     */
    private NotificationUtils mNotificationUtils;
    /**
     * Becomes 1 after the first progress update on O and later, so the progress channel is created
     * once per worker.
     */
    private int mNotifyCount = 0;

    public WorkManagerPost(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.mContext = context;

        global = new Global(mContext);

        // NotificationUtils is needed only by the O-and-later branch of showNotification.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) mNotificationUtils = new NotificationUtils(mContext);

        // Clears this worker's flag, which silences its listeners until it starts its video upload.
        mIsFilesUploadStatus = 0;
        util = new AwsUtil();
        transferUtility = util.getTransferUtility(mContext);

        // Formats today as yyyy/MM/dd. The two slashes turn the date into three nested key
        // segments.
        Date todayDate = Calendar.getInstance().getTime();
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        currentDate = dateFormat.format(todayDate);
    }

    /*
     * Begin upload video
     */
    private void beginUploadVideo(File filePath) {
        try {
            // The flag is raised before the observer exists, so this transfer's first state events
            // already pass the listeners' flag checks. Retries set it again.
            mIsFilesUploadStatus = 1;

            // The key is the USER_UNIQUE_ID preference, a dash and the file name. For example, id
            // u7 and file clip.mp4 give u7-clip.mp4. The full key is the video prefix, then the
            // date, a slash and that value.
            String uniqueKey = global.getPrefString(AppConstant.USER_UNIQUE_ID) + "-" + filePath.getName();
            awsVideoPath = global.getPrefString(AppConstant.AWS_BUCKET_VIDEO) + currentDate + "/" + uniqueKey;

            // Uploads to the bucket named in preferences. The listener attached next drives the
            // rest of the chain through its state callbacks.
            TransferObserver observer = transferUtility.upload(global.getPrefString(AppConstant.AWS_BUCKET_NAME), awsVideoPath, filePath);

            Log.e("getAWSVideoPath", awsVideoPath);

            observer.setTransferListener(new UploadListenerVideo());

        } catch (IllegalArgumentException e) {
            // Without this call, doWork would wait on the latch with no step left to release it.
            finish(Result.failure());
        }
    }

    /*
     * Begin upload audio
     */
    private void beginUploadAudio(File filePath) {
        try {
            // Same key scheme as the video, under the audio prefix. The file name alone separates
            // the keys from one user on one day.
            String uniqueKey = global.getPrefString(AppConstant.USER_UNIQUE_ID) + "-" + filePath.getName();
            awsAudioPath = global.getPrefString(AppConstant.AWS_BUCKET_AUDIO) + currentDate + "/" + uniqueKey;

            TransferObserver observer = transferUtility.upload(global.getPrefString(AppConstant.AWS_BUCKET_NAME), awsAudioPath, filePath);

            Log.e("getAWSAudioPath", awsAudioPath);

            observer.setTransferListener(new UploadListenerAudio());

        } catch (IllegalArgumentException e) {
            e.getMessage();
            // A refused audio transfer ends the work as failed. The video already uploaded stays
            // in the bucket on this path.
            finish(Result.failure());
        }
    }

    /*
     * Begin upload thumb
     */
    private void beginUploadThumb(File filePath) {
        try {
            String uniqueKey = global.getPrefString(AppConstant.USER_UNIQUE_ID) + "-" + filePath.getName();
            // Same key scheme as the video, under the thumb prefix.
            awsThumbPath = global.getPrefString(AppConstant.AWS_BUCKET_THUMB) + currentDate + "/" + uniqueKey;

            TransferObserver observer = transferUtility.upload(global.getPrefString(AppConstant.AWS_BUCKET_NAME), awsThumbPath, filePath);

            Log.e("getAWSThumbPath", awsThumbPath);

            observer.setTransferListener(new UploadListenerThumb());

        } catch (IllegalArgumentException e) {
            e.getMessage();
            // A refused thumb transfer ends the work as failed. No remote keys are removed on this
            // path.
            finish(Result.failure());
        }
    }

    /**
     * Reads the post fields and starts only the video upload. Audio, thumb and the API call are
     * chained from the listeners; their outcome is this work's result.
     */
    @NonNull
    @Override
    public Result doWork() {

        // The key names must match those used by whoever enqueues this work, including the
        // capitalised "ThumbPath" and the snake-case audio keys.
        videoPath = getInputData().getString("videoPath");
        thumbPath = getInputData().getString("ThumbPath");
        audioPath = getInputData().getString("audioPath");
        gifPath = getInputData().getString("gifPath");
        user_id_ = getInputData().getString("user_id");
        privacy_ = getInputData().getString("privacy");
        lat_ = getInputData().getString("lat");
        lng_ = getInputData().getString("lng");
        comment_ = getInputData().getString("comment");
        duet_ = getInputData().getString("duet");
        retweet_ = getInputData().getString("retweet");
        hashtag_ = getInputData().getString("hashtag");
        usertag_ = getInputData().getString("usertag");
        description_ = getInputData().getString("description");
        audioId = getInputData().getString("audioId");
        audioName = getInputData().getString("audio_name");
        audioThumb = getInputData().getString("audio_thumb");
        audioDesc = getInputData().getString("audio_desc");
        lang_id = getInputData().getString("lang_id");
        download = getInputData().getString("download");

        // The copies keep the original strings for emptiness checks and local deletion, separate
        // from the File objects built next.
        videoPathDelete = videoPath;
        thumbPathDelete = thumbPath;
        audioPathDelete = audioPath;
        gifPathDelete = gifPath;

        // A missing input key makes new File throw before any upload starts, and doWork then ends
        // with that exception.
        fileVideo = new File(videoPath);
        fileThumb = new File(thumbPath);
        fileAudio = new File(audioPath);
        fileGif = new File(gifPath);

        // Returns as soon as the transfer is queued. Everything after this runs in listener
        // callbacks.
        beginUploadVideo(fileVideo);

        // The remaining steps run in listener callbacks (on the main thread); this work's thread
        // waits until the post is registered or has failed.
        try {
            // There is no timeout. The thread is held until finish runs from a listener, from the
            // API callback or from onStopped.
            mDone.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag. mResult is then returned as it stands, which is failure
            // unless finish ran first.
            Thread.currentThread().interrupt();
        }
        return mResult;

    }

    /*
     * Listener to upload the video
     */
    class UploadListenerVideo implements TransferListener {

        /**
         * Logs the error and notifies only. It never calls finish; only the onStateChanged
         * branches and the API callback end the wait.
         */
        @Override
        public void onError(int id, Exception e) {
            Log.e("WorkManagerPost", "Error during upload: " + id, e);
            showNotification("EvneTia", e.getMessage());
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            Log.d("WorkManagerPost", String.format("onProgressChanged: %d, total: %d, current: %d",
                    id, bytesTotal, bytesCurrent));

            // The casts keep exact byte counts only up to Integer.MAX_VALUE. The same values go to
            // the percent text and to setProgress.
            showNotificationProgress("EvneTia", "Post uploading in progress...", (int) bytesCurrent, (int) bytesTotal);
        }

        @Override
        public void onStateChanged(int id, TransferState newState) {
            Log.d("WorkManagerPost", "onStateChanged: " + id + ", " + newState);

            // Every branch requires the flag to be 1. On FAILED the same file is uploaded again
            // under the same key, because the date and name are unchanged, at most twice.
            if (mIsFilesUploadStatus == 1 && newState.name().equalsIgnoreCase(TransferState.WAITING.toString())) {
                // no action for this state
            } else if (mIsFilesUploadStatus == 1 && newState.name().equalsIgnoreCase(TransferState.IN_PROGRESS.toString())) {
                showNotification("EvneTia", "Post uploading in progress.");
            } else if (mIsFilesUploadStatus == 1 && newState.name().equalsIgnoreCase(TransferState.PAUSED.toString())) {
                // no action for this state
            } else if (mIsFilesUploadStatus == 1 && newState.name().equalsIgnoreCase(TransferState.RESUMED_WAITING.toString())) {
                // no action for this state
            } else if (mIsFilesUploadStatus == 1 && newState.name().equalsIgnoreCase(TransferState.COMPLETED.toString())) {
                // Clears a shared static value once the video is stored, before the next step
                // starts.
                AppConstant.GET_AUDIO_SCANNED_PATH = "";
                // Audio goes next when its path is non-empty. Otherwise the thumb goes next when
                // its path is non-empty. With neither, the post is registered now.
                if (!TextUtils.isEmpty(audioPathDelete) && !audioPathDelete.equalsIgnoreCase("")) {
                    // A non-empty audio path sends the chain to audio. The audio listener then
                    // decides between the thumb and the API call.
                    beginUploadAudio(fileAudio);
                } else if (!TextUtils.isEmpty(thumbPathDelete) && !thumbPathDelete.equalsIgnoreCase("")) {
                    beginUploadThumb(fileThumb);
                } else {
                    // With no audio and no thumb, the post is sent with empty thumb and audio
                    // values.
                    callPostApi();
                }
            } else if (mIsFilesUploadStatus == 1 && newState.name().equalsIgnoreCase(TransferState.CANCELED.toString())) {
                // no action for this state
            } else if (mIsFilesUploadStatus == 1 && newState.name().equalsIgnoreCase(TransferState.FAILED.toString())) {
                // retry the video upload, then give the post up
                if (mVideoRetryCount++ < 2) {
                    // Worked count: the first FAILED sees 0 and retries (count becomes 1), the
                    // second sees 1 and retries (count becomes 2), and the third sees 2 and fails.
                    // That gives three attempts in all.
                    beginUploadVideo(fileVideo);
                } else {
                    showNotification("EvneTia", "Post uploading in failed.");
                    // Nothing was stored remotely yet, so no deleteFile runs here.
                    finish(Result.failure());
                }
            } else if (mIsFilesUploadStatus == 1 && newState.name().equalsIgnoreCase(TransferState.WAITING_FOR_NETWORK.toString())) {
                // Only a notification is shown. The transfer keeps its listener, and the chain
                // continues on a later state.
                showNotification("EvneTia", "Waiting for network.");
            }
        }
    }

    /*
     * Listener to upload the audio
     */
    class UploadListenerAudio implements TransferListener {

        /**
         * Logs the error and notifies only. The FAILED state below is what ends the work.
         */
        @Override
        public void onError(int id, Exception e) {
            Log.e("WorkManagerPost", "Error during upload: " + id, e);
            showNotification("EvneTia", e.getMessage());
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            Log.d("WorkManagerPost", String.format("onProgressChanged: %d, total: %d, current: %d",
                    id, bytesTotal, bytesCurrent));

            showNotificationProgress("EvneTia", "Post uploading in progress...", (int) bytesCurrent, (int) bytesTotal);
        }

        @Override
        public void onStateChanged(int id, TransferState newState) {
            Log.d("WorkManagerPost", "onStateChanged: " + id + ", " + newState);

            if (mIsFilesUploadStatus == 1 && newState.name().equalsIgnoreCase(TransferState.WAITING.toString())) {
                // no action for this state
            } else if (mIsFilesUploadStatus == 1 && newState.name().equalsIgnoreCase(TransferState.IN_PROGRESS.toString())) {
                // no action for this state
            } else if (mIsFilesUploadStatus == 1 && newState.name().equalsIgnoreCase(TransferState.PAUSED.toString())) {
                // no action for this state
            } else if (mIsFilesUploadStatus == 1 && newState.name().equalsIgnoreCase(TransferState.RESUMED_WAITING.toString())) {
                // no action for this state
            } else if (mIsFilesUploadStatus == 1 && newState.name().equalsIgnoreCase(TransferState.COMPLETED.toString())) {
                // Same emptiness rule as the video listener: the thumb goes next when its path is
                // non-empty, else the post is sent.
                if (!TextUtils.isEmpty(thumbPathDelete) && !thumbPathDelete.equalsIgnoreCase("")) {
                    beginUploadThumb(fileThumb);
                } else {
                    callPostApi();
                }
            } else if (mIsFilesUploadStatus == 1 && newState.name().equalsIgnoreCase(TransferState.CANCELED.toString())) {
                // no action for this state
            } else if (mIsFilesUploadStatus == 1 && newState.name().equalsIgnoreCase(TransferState.FAILED.toString())) {
                // There is no retry for audio. The stored video is removed before the failure is
                // reported.
                AwsUtil.deleteFile(mContext, awsVideoPath);
                showNotification("EvneTia", "Post uploading in failed.");
                finish(Result.failure());
            } else if (mIsFilesUploadStatus == 1 && newState.name().equalsIgnoreCase(TransferState.WAITING_FOR_NETWORK.toString())) {
                showNotification("EvneTia", "Waiting for network.");
            }
        }
    }

    /*
     * Listener to upload the thumb
     */
    class UploadListenerThumb implements TransferListener {

        @Override
        public void onError(int id, Exception e) {
            Log.e("WorkManagerPost", "Error during upload: " + id, e);
            showNotification("EvneTia", e.getMessage());
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            Log.d("WorkManagerPost", String.format("onProgressChanged: %d, total: %d, current: %d",
                    id, bytesTotal, bytesCurrent));

            showNotificationProgress("EvneTia", "Post uploading in progress...", (int) bytesCurrent, (int) bytesTotal);
        }

        @Override
        public void onStateChanged(int id, TransferState newState) {
            Log.d("WorkManagerPost", "onStateChanged: " + id + ", " + newState);

            if (mIsFilesUploadStatus == 1 && newState.name().equalsIgnoreCase(TransferState.WAITING.toString())) {
                // no action for this state
            } else if (mIsFilesUploadStatus == 1 && newState.name().equalsIgnoreCase(TransferState.IN_PROGRESS.toString())) {
                // no action for this state
            } else if (mIsFilesUploadStatus == 1 && newState.name().equalsIgnoreCase(TransferState.PAUSED.toString())) {
                // no action for this state
            } else if (mIsFilesUploadStatus == 1 && newState.name().equalsIgnoreCase(TransferState.RESUMED_WAITING.toString())) {
                // no action for this state
            } else if (mIsFilesUploadStatus == 1 && newState.name().equalsIgnoreCase(TransferState.COMPLETED.toString())) {
                // The thumb is always the last upload, so its completion always leads to the API
                // call.
                callPostApi();
            } else if (mIsFilesUploadStatus == 1 && newState.name().equalsIgnoreCase(TransferState.CANCELED.toString())) {
                // no action for this state
            } else if (mIsFilesUploadStatus == 1 && newState.name().equalsIgnoreCase(TransferState.FAILED.toString())) {
                // Removes both earlier keys. awsAudioPath is still null if the audio step was
                // skipped.
                AwsUtil.deleteFile(mContext, awsVideoPath);
                AwsUtil.deleteFile(mContext, awsAudioPath);
                showNotification("EvneTia", "Post uploading in failed.");
                finish(Result.failure());
            } else if (mIsFilesUploadStatus == 1 && newState.name().equalsIgnoreCase(TransferState.WAITING_FOR_NETWORK.toString())) {
                showNotification("EvneTia", "Waiting for network.");
            }
        }
    }

    /**
     * Sends the post after the uploads. Each media value is the date plus the keyed file name,
     * without the bucket folder prefix used for the upload.
     */
    private void callPostApi() {

        // Example: date segments plus u7-clip.mp4 give "<date>/u7-clip.mp4", matching the tail of
        // the video key.
        String uniqueKey = global.getPrefString(AppConstant.USER_UNIQUE_ID) + "-" + fileVideo.getName();
        RequestBody videoFileBody = RequestBody.create(MediaType.parse("text/plain"), currentDate + "/" + uniqueKey);

        Log.e("requestBody1", currentDate + "/" + uniqueKey);

        RequestBody thumbFileBody;
        // The thumb value is filled only when a thumb path was given, the same condition that
        // decides whether the thumb upload ran.
        if (!TextUtils.isEmpty(thumbPath)) {
            String uniqueThumbKey = global.getPrefString(AppConstant.USER_UNIQUE_ID) + "-" + fileThumb.getName();
            thumbFileBody = RequestBody.create(MediaType.parse("text/plain"), currentDate + "/" + uniqueThumbKey);
            Log.e("requestBody2", currentDate + "/" + uniqueThumbKey);
        } else {
            thumbFileBody = RequestBody.create(MediaType.parse("text/plain"), "");
        }

        RequestBody audioFileBody;
        if (!TextUtils.isEmpty(audioPath)) {
            String uniqueAudioKey = global.getPrefString(AppConstant.USER_UNIQUE_ID) + "-" + fileAudio.getName();
            audioFileBody = RequestBody.create(MediaType.parse("text/plain"), currentDate + "/" + uniqueAudioKey);
            Log.e("requestBody3", currentDate + "/" + uniqueAudioKey);
        } else {
            audioFileBody = RequestBody.create(MediaType.parse("text/plain"), "");
        }

        RequestBody gifFileBody;
        if (!TextUtils.isEmpty(gifPath)) {
            // The GIF value is the date and the bare file name, without the USER_UNIQUE_ID prefix
            // used for the other media.
            gifFileBody = RequestBody.create(MediaType.parse("text/plain"), currentDate + "/" + fileGif.getName());
        } else {
            gifFileBody = RequestBody.create(MediaType.parse("text/plain"), "");
        }

        RequestBody userIdBody = RequestBody.create(MediaType.parse("text/plain"), user_id_);
        RequestBody privacyBody = RequestBody.create(MediaType.parse("text/plain"), privacy_);
        RequestBody latBody = RequestBody.create(MediaType.parse("text/plain"), lat_);
        RequestBody lngBody = RequestBody.create(MediaType.parse("text/plain"), lng_);
        RequestBody commentBody = RequestBody.create(MediaType.parse("text/plain"), comment_);
        RequestBody duetBody = RequestBody.create(MediaType.parse("text/plain"), duet_);
        RequestBody retweetBody = RequestBody.create(MediaType.parse("text/plain"), retweet_);
        RequestBody hashtagBody = RequestBody.create(MediaType.parse("text/plain"), hashtag_);
        RequestBody usertagBody = RequestBody.create(MediaType.parse("text/plain"), usertag_);
        RequestBody descriptionBody = RequestBody.create(MediaType.parse("text/plain"), description_);
        RequestBody audioIdBody = RequestBody.create(MediaType.parse("text/plain"), audioId);
        RequestBody audioThumbBody = RequestBody.create(MediaType.parse("text/plain"), audioThumb);
        RequestBody audioNameBody = RequestBody.create(MediaType.parse("text/plain"), audioName);
        RequestBody audioDescBody = RequestBody.create(MediaType.parse("text/plain"), audioDesc);
        RequestBody langIdBody = RequestBody.create(MediaType.parse("text/plain"), lang_id);
        RequestBody downloadBody = RequestBody.create(MediaType.parse("text/plain"), download);

        // The argument order must match uploadFeedData's parameters, because the parts are passed
        // by position.
        GetDataService service = RetroFitInstance.getRetrofitInstance().create(GetDataService.class);
        // In this argument list, audio name (audioNameBody) comes before audio thumb
        // (audioThumbBody). Keep that order matched to uploadFeedData's parameter order.
        Call<CommanResponseModel> call = service.uploadFeedData(
                videoFileBody,
                thumbFileBody,
                audioFileBody,
                gifFileBody,
                userIdBody,
                privacyBody,
                latBody,
                lngBody,
                commentBody,
                duetBody,
                retweetBody,
                hashtagBody,
                usertagBody,
                descriptionBody,
                audioIdBody,
                audioNameBody,
                audioThumbBody,
                audioDescBody,
                langIdBody,
                downloadBody
        );

        // The call is asynchronous. Its callbacks report the outcome through finish, which
        // releases doWork's wait.
        call.enqueue(new Callback<CommanResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<CommanResponseModel> call, @NonNull Response<CommanResponseModel> response) {
                try {
                    // A response with no body makes body() return null. The NullPointerException
                    // lands in the catch below and is handled as failure with remote deletes.
                    if (response.body().getStatus() == 1) {

                        // Resets the stored audio id to "0" after a successful post.
                        global.setPrefString(AppConstant.SET_KEY_AUDIO_ID, "0");

                        // Removes the local thumb, audio and GIF only after the server accepts the
                        // post. The local video is left in place.
                        if (thumbPathDelete != null && !TextUtils.isEmpty(thumbPathDelete)) {
                            File fdelete = new File(thumbPathDelete);
                            if (fdelete.exists()) {
                                fdelete.delete();
                            }
                        }

                        if (audioPathDelete != null && !TextUtils.isEmpty(audioPathDelete)) {
                            File fdelete = new File(audioPathDelete);
                            if (fdelete.exists()) {
                                fdelete.delete();
                            }
                        }

                        if (gifPathDelete != null && !TextUtils.isEmpty(gifPathDelete)) {
                            File fdelete = new File(gifPathDelete);
                            if (fdelete.exists()) {
                                fdelete.delete();
                            }
                        }

                        showNotification("EvneTia", response.body().getMsg());

                        Toast.makeText(getApplicationContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        finish(Result.success());

                    } else {
                        // Any status other than 1 removes all three remote keys. Keys of steps
                        // that never ran are passed as null.
                        AwsUtil.deleteFile(mContext, awsVideoPath);
                        AwsUtil.deleteFile(mContext, awsAudioPath);
                        AwsUtil.deleteFile(mContext, awsThumbPath);

                        showNotification("EvneTia", response.body().getMsg());

                        finish(Result.failure());
                    }
                } catch (Exception exception) {
                    AwsUtil.deleteFile(mContext, awsVideoPath);
                    AwsUtil.deleteFile(mContext, awsAudioPath);
                    AwsUtil.deleteFile(mContext, awsThumbPath);

                    showNotification("EvneTia", "Something went wrong.");
                    Log.e("RESULT", "" + exception.getMessage());

                    finish(Result.failure());
                }
            }

            @Override
            public void onFailure(@NonNull Call<CommanResponseModel> call, @NonNull Throwable t) {

                // Unlike the status-not-1 path, a transport failure also deletes the local thumb,
                // audio and GIF files before removing the remote keys.
                if (thumbPathDelete != null && !TextUtils.isEmpty(thumbPathDelete)) {
                    File fdelete = new File(thumbPathDelete);
                    if (fdelete.exists()) {
                        fdelete.delete();
                    }
                }

                if (audioPathDelete != null && !TextUtils.isEmpty(audioPathDelete)) {
                    File fdelete = new File(audioPathDelete);
                    if (fdelete.exists()) {
                        fdelete.delete();
                    }
                }

                if (gifPathDelete != null && !TextUtils.isEmpty(gifPathDelete)) {
                    File fdelete = new File(gifPathDelete);
                    if (fdelete.exists()) {
                        fdelete.delete();
                    }
                }

                Log.e("RESULT", "" + t);
                AwsUtil.deleteFile(mContext, awsVideoPath);
                AwsUtil.deleteFile(mContext, awsAudioPath);
                AwsUtil.deleteFile(mContext, awsThumbPath);

                // SocketTimeoutException is checked first because it is an IOException. Any other
                // IOException shows no notification. A non-IO error prints a message when the call
                // was canceled, and otherwise asks the user to try again.
                if (t instanceof SocketTimeoutException) {
                    showNotification("EvneTia", "Post uploading failed, Poor internet connection.");
                } else if (!(t instanceof IOException)) {
                    if (call.isCanceled()) {
                        System.out.println("Call was cancelled forcefully");
                    } else {
                        showNotification("EvneTia", "Please try again.");
                        System.out.println("Network Error :: " + t.getLocalizedMessage());
                    }
                }
                // Every onFailure path ends as failure, whichever notification branch ran.
                finish(Result.failure());
            }
        });
    }

    /** Ends doWork's wait with the post's outcome; the first outcome counts. */
    private synchronized void finish(Result result) {
        // The count check makes later calls no-ops, and synchronized stops two callers from both
        // passing it. For example, onStopped after a success leaves success recorded.
        if (mDone.getCount() > 0) {
            mResult = result;
            mDone.countDown();
        }
    }

    /** A stopped work's wait ends too; WorkManager no longer reads its result. */
    @Override
    public void onStopped() {
        // Releases doWork's wait if no outcome has been recorded yet.
        finish(Result.failure());
    }

    /**
     * Show notification from service
     *
     * @param title   Notification title
     * @param message Notification body
     */
    private void showNotification(String title, String message) {
        // On O and later, each call recreates channel "1", named after the title, and posts id
        // 101, replacing the progress notification. Older releases post id 1 instead.
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(notificationManager, "1", title, message);

            notificationManager.notify(101, mNotificationUtils.getPostUploadSuccessChannelNotification("EvneTia", message).build());
        } else {
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(getApplicationContext(), "EvneTia").setContentTitle(title)
                            .setContentText(message)
                            .setSmallIcon(R.mipmap.ic_launcher);
            notificationManager.notify(1, builder.build());
        }
    }

    /**
     * Builds channel "1" with default importance, red lights and no sound or vibration.
     * createNotificationChannelProgress builds a channel with the same id.
     */
    protected void createNotificationChannel(NotificationManager notificationManager, String channelId, String channelName, String description) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setDescription(description);

            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);

            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.enableVibration(false);

            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Shows one ongoing progress notification per release branch. Each update reuses the same id,
     * so it replaces the last one rather than stacking.
     */
    private void showNotificationProgress(String title, String message, int progress, int size) {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mNotifyCount == 0) {
                mNotifyCount = 1;
                createNotificationChannelProgress(notificationManager, "1", title, message);
            }

            // This builder targets channel id "Post Upload Success", not the "1" channel created
            // above.
            Notification.Builder builder =
                    new Notification.Builder(getApplicationContext(), "Post Upload Success");
            builder.setContentTitle(title);
            // Percent comes from double math. For example, 512 of 2048 gives 25.0, shown as
            // (25/100). With 0 of 0, NaN casts to 0.
            builder.setContentText(message + "(" + (int)((progress*100.0)/size) + "/100)");
            builder.setOngoing(true);
            builder.setOnlyAlertOnce(true);
            builder.setPriority(NotificationCompat.PRIORITY_LOW);
            // Determinate bar with size as its maximum and progress as its position.
            builder.setProgress(size, progress, false);
            builder.setSmallIcon(R.mipmap.ic_launcher);

            // Id 101 is shared with showNotification on O and later, so status messages and
            // progress overwrite each other.
            notificationManager.notify(101, builder.build());
        } else {
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(getApplicationContext(), "EvneTia").setContentTitle(title)
                            .setContentText(message + "(" + (int)((progress*100.0)/size) + "/100)")
                            .setPriority(NotificationCompat.PRIORITY_LOW)
                            .setOngoing(true)
                            .setProgress(size, progress, false)
                            .setSmallIcon(R.mipmap.ic_launcher);

            // Older releases use id 1, the same id showNotification uses there.
            notificationManager.notify(1, builder.build());
        }
    }

    /**
     * Same channel id "1" as createNotificationChannel, but with low importance for quieter
     * progress updates.
     */
    protected void createNotificationChannelProgress(NotificationManager notificationManager, String channelId, String channelName, String description) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setDescription(description);

            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);

            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.enableVibration(false);

            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
