/*
 * Collects the post settings for one recorded video and queues its upload. onCreate reads the
 * video path and its source from the extras, binds the views and writes a cover JPEG at once. Each
 * edit of the description reruns the hashtag matcher, which fetches the server's tag list once
 * through HashTagSuggestionPresenter and swaps the options panel for a suggestion list while a tag
 * is being typed. postVideo checks the "Verify" preference, the file and the network, packs every
 * field into WorkManager input Data and returns to VideoMakerActivity. mPosted then tells
 * onDestroy whether the cover file must stay for the worker or be deleted.
 */
package com.evnetia.shortvideo.post;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.evnetia.shortvideo.activity.LoginActivity;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.apputils.Tools;
import com.evnetia.shortvideo.post.model.HashTagSuggestionDataModel;
import com.evnetia.shortvideo.post.network.HashTagSuggestionPresenter;
import com.evnetia.shortvideo.post.workmanagerpost.WorkManagerPost;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.VideoMakerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The post screen of a recorded video (extras "recordInfo" = the video file, "from" = the recorder):
 * a description with hashtag suggestions, who may watch it and whether comments, duets and downloads
 * are allowed. Post hands the video to WorkManagerPost, which uploads it in the background, and
 * returns to the main screen.
 */
public class PostActivity extends AppCompatActivity implements HashTagSuggestionPresenter.HashTagSugestionPresenterInterface {

    /** Feed values: privacy "0" = everyone, "1" = only me; permissions "0" = allowed, "1" = not. */
    private static final String PRIVACY_PUBLIC = "0";
    private static final String PRIVACY_PRIVATE = "1";
    private static final String ALLOWED = "0";
    private static final String NOT_ALLOWED = "1";

    private static final Pattern HASHTAG_PATTERN = Pattern.compile("#([\\p{L}\\p{N}_]+)");
    private static final Pattern USERTAG_PATTERN = Pattern.compile("@([\\p{L}\\p{N}_.]+)");
    /**
     * Widest cover in pixels; a wider frame is scaled down to this width, keeping its aspect
     * ratio.
     */
    private static final int THUMB_MAX_WIDTH = 720;

    private Global mGlobal;
    private String mVideoPath = "";
    private String mFrom = "";
    private String mThumbPath = "";
    /**
     * Set only after the upload is queued; while false, onDestroy deletes the cover because no
     * worker will read it.
     */
    private boolean mPosted = false;

    private EditText edtPostDescription;
    private ImageView imgPostThumb;
    private ListView lvHashtagSuggestions;
    private ScrollView svPostOptions;
    private RadioGroup rgPostPrivacy;
    private SwitchCompat swPostAllowComments, swPostAllowDuet, swPostAllowDownload;

    private HashTagSuggestionPresenter mHashTagPresenter;
    private final List<HashTagSuggestionDataModel> mAllHashTags = new ArrayList<>();
    private HashTagAdapter mHashTagAdapter;
    /**
     * Also set after a failed fetch, so an empty list is final; mHashTagsLoading keeps a second
     * request from starting while one is pending.
     */
    private boolean mHashTagsLoaded = false;
    private boolean mHashTagsLoading = false;
    /** Position of the '#' of the tag being typed, or -1. */
    private int mTagStart = -1;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context makes every view inflated by this activity pass through
        // ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        Tools.systemBarColor(this);
        mGlobal = new Global(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mVideoPath = extras.getString("recordInfo", "");
            mFrom = extras.getString("from", "");
        }
        // Bundle.getString returns its default only for a missing key, so an extra stored as null
        // still arrives as null here.
        if (mVideoPath == null) mVideoPath = "";
        if (mFrom == null) mFrom = "";

        edtPostDescription = findViewById(R.id.edtPostDescription);
        imgPostThumb = findViewById(R.id.imgPostThumb);
        lvHashtagSuggestions = findViewById(R.id.lvHashtagSuggestions);
        svPostOptions = findViewById(R.id.svPostOptions);
        rgPostPrivacy = findViewById(R.id.rgPostPrivacy);
        swPostAllowComments = findViewById(R.id.swPostAllowComments);
        swPostAllowDuet = findViewById(R.id.swPostAllowDuet);
        swPostAllowDownload = findViewById(R.id.swPostAllowDownload);
        Button btnPostVideo = findViewById(R.id.btnPostVideo);

        mHashTagPresenter = new HashTagSuggestionPresenter(this, this);
        mHashTagAdapter = new HashTagAdapter(this);
        lvHashtagSuggestions.setAdapter(mHashTagAdapter);
        lvHashtagSuggestions.setOnItemClickListener((parent, view, position, id) -> insertHashTag(mHashTagAdapter.getItem(position)));

        edtPostDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateHashTagSuggestions();
            }
        });

        findViewById(R.id.imgPostBack).setOnClickListener(v -> onBackPressed());
        btnPostVideo.setOnClickListener(v -> postVideo());

        // Without a readable video mThumbPath stays "", and postVideo refuses to post until the
        // file exists.
        if (isVideoAvailable()) {
            mThumbPath = makeThumbnail(new File(mVideoPath));
        } else {
            mGlobal.showToast(getString(R.string.post_video_missing));
        }
    }

    private boolean isVideoAvailable() {
        return !TextUtils.isEmpty(mVideoPath) && new File(mVideoPath).isFile();
    }

    // ------------------------------------------------------------------ hashtags

    /**
     * Shows the known hashtags that start with the tag being typed at the cursor. The list is
     * fetched from the server once, when the first tag is typed.
     */
    private void updateHashTagSuggestions() {
        Editable text = edtPostDescription.getText();
        int cursor = edtPostDescription.getSelectionEnd();
        mTagStart = -1;
        // cursor > 0 ensures a character precedes it; getSelectionEnd is -1 when the field has no
        // selection, which this range check also rejects.
        if (text != null && cursor > 0 && cursor <= text.length()) {
            // Walks back over tag characters until a '#' or any other character. Example: text "hi
            // #fu" with the cursor at 6 stops at index 3, the '#', so mTagStart = 3; "a b" stops
            // at the space and no tag is open.
            int i = cursor - 1;
            while (i >= 0 && text.charAt(i) != '#' && isTagChar(text.charAt(i))) i--;
            if (i >= 0 && text.charAt(i) == '#') mTagStart = i;
        }
        if (mTagStart < 0) {
            showSuggestions(false);
            return;
        }
        if (!mHashTagsLoaded) {
            // Without network nothing is sent, and the next edit tries again.
            if (!mHashTagsLoading && mGlobal.isNetworkAvailable()) {
                mHashTagsLoading = true;
                mHashTagPresenter.getHashTagSuggestion("1");
            }
            // No suggestions until the list arrives; onSuccessHashTag then reruns this method for
            // the tag still being typed.
            return;
        }
        // The text between '#' and the cursor, lowercased with Locale.ROOT so the comparison does
        // not depend on the device language. "#Fu" gives "fu": "funny" is offered, while "fu"
        // itself is left out because there is nothing to complete.
        String typed = text.subSequence(mTagStart + 1, cursor).toString().toLowerCase(Locale.ROOT);
        List<HashTagSuggestionDataModel> matches = new ArrayList<>();
        for (HashTagSuggestionDataModel model : mAllHashTags) {
            String name = tagName(model).toLowerCase(Locale.ROOT);
            if (!name.isEmpty() && name.startsWith(typed) && !name.equals(typed)) matches.add(model);
        }
        // ArrayAdapter.clear and addAll notify the list, which then redraws.
        mHashTagAdapter.clear();
        mHashTagAdapter.addAll(matches);
        showSuggestions(!matches.isEmpty());
    }

    private void insertHashTag(HashTagSuggestionDataModel model) {
        Editable text = edtPostDescription.getText();
        int cursor = edtPostDescription.getSelectionEnd();
        // cursor < mTagStart means the cursor moved in front of the tag since the last scan, so
        // the range to replace no longer exists.
        if (model == null || text == null || mTagStart < 0 || cursor < mTagStart) return;
        String tag = "#" + tagName(model) + " ";
        // Replaces "#fu" with "#funny ", the trailing space separating the inserted tag from what
        // is typed next.
        text.replace(mTagStart, cursor, tag);
        // The cursor goes after the tag and its space; Math.min keeps it inside the text if the
        // editable ended up shorter than expected.
        edtPostDescription.setSelection(Math.min(mTagStart + tag.length(), text.length()));
        showSuggestions(false);
    }

    /**
     * The suggestion list and the options panel take turns: exactly one of them is visible.
     */
    private void showSuggestions(boolean show) {
        lvHashtagSuggestions.setVisibility(show ? View.VISIBLE : View.GONE);
        svPostOptions.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * '#' is not a tag character, so the backward walk in updateHashTagSuggestions stops on it;
     * dots are not either, unlike in USERTAG_PATTERN.
     */
    private static boolean isTagChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_';
    }

    /** The tag without its '#', whatever form the server sends it in. */
    private static String tagName(HashTagSuggestionDataModel model) {
        // A null tag becomes "", and every leading '#' is stripped: "##fun" gives "fun".
        String tag = model.getHashtag() == null ? "" : model.getHashtag().trim();
        while (tag.startsWith("#")) tag = tag.substring(1);
        return tag;
    }

    @Override
    public void onSuccessHashTag(String msg, List<HashTagSuggestionDataModel> hashTagSuggestionDataModels) {
        mHashTagsLoading = false;
        mHashTagsLoaded = true;
        mAllHashTags.clear();
        if (hashTagSuggestionDataModels != null) mAllHashTags.addAll(hashTagSuggestionDataModels);
        // Rerun so the tag typed while the request was pending gets its suggestions at once.
        updateHashTagSuggestions();
    }

    @Override
    public void failHashTag(String msg) {
        // No hashtags known yet: none are suggested, and the request is not repeated.
        mHashTagsLoading = false;
        // Marked loaded with an empty list, so updateHashTagSuggestions never sends another
        // request.
        mHashTagsLoaded = true;
        Log.e("PostActivity", "hashtags: " + msg);
    }

    @Override
    public void errorHashTag(String errorMsg) {
        // Tried again with the next tag typed.
        mHashTagsLoading = false;
        // mHashTagsLoaded stays false, so the next tag typed sends a new request.
        Log.e("PostActivity", "hashtags: " + errorMsg);
    }

    private static class HashTagAdapter extends ArrayAdapter<HashTagSuggestionDataModel> {
        HashTagAdapter(Context context) {
            // simple_list_item_2 provides text1 and text2; ArrayAdapter writes each item's
            // toString into text1, which getView then overwrites.
            super(context, android.R.layout.simple_list_item_2, android.R.id.text1);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            View row = super.getView(position, convertView, parent);
            HashTagSuggestionDataModel model = getItem(position);
            TextView title = row.findViewById(android.R.id.text1);
            TextView count = row.findViewById(android.R.id.text2);
            title.setText("#" + tagName(model));
            title.setTextColor(Color.WHITE);
            String total = model == null ? null : model.getTotal_feed();
            // The count line stays empty when the server gives no total; otherwise the total is
            // formatted into the post_hashtag_videos string.
            count.setText(TextUtils.isEmpty(total) ? "" : getContext().getString(R.string.post_hashtag_videos, total));
            // White at half opacity (alpha 0x80), dimmer than the tag name.
            count.setTextColor(0x80FFFFFF);
            return row;
        }
    }

    // ------------------------------------------------------------------ posting

    private void postVideo() {
        // Without the "Verify" preference the login screen opens on top; this screen stays, so
        // Post can be tapped again on return.
        if (!mGlobal.getPrefBoolean("Verify", false)) {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
            return;
        }
        if (!isVideoAvailable()) {
            mGlobal.showToast(getString(R.string.post_video_missing));
            return;
        }
        if (!mGlobal.isNetworkAvailable()) {
            mGlobal.showToast(getString(R.string.no_internet));
            return;
        }
        String description = edtPostDescription.getText() == null ? "" : edtPostDescription.getText().toString().trim();
        // The id of the chosen sound; "0" is sent when none is stored.
        String audioId = mGlobal.getPrefString(AppConstant.SET_KEY_AUDIO_ID);

        // Every key WorkManagerPost reads, none null ("" = no such file / no value).
        Data data = new Data.Builder()
                .putString("videoPath", mVideoPath)
                .putString("ThumbPath", mThumbPath)
                .putString("audioPath", audioPath())
                .putString("gifPath", "")
                .putString("user_id", mGlobal.getPrefString(AppConstant.USER_UNIQUE_ID))
                .putString("privacy", rgPostPrivacy.getCheckedRadioButtonId() == R.id.rbPostPrivate ? PRIVACY_PRIVATE : PRIVACY_PUBLIC)
                .putString("lat", orZero(mGlobal.getPrefString(AppConstant.USER_LATITUDE)))
                .putString("lng", orZero(mGlobal.getPrefString(AppConstant.USER_LONGITUDE)))
                .putString("comment", swPostAllowComments.isChecked() ? ALLOWED : NOT_ALLOWED)
                .putString("duet", swPostAllowDuet.isChecked() ? ALLOWED : NOT_ALLOWED)
                .putString("retweet", ALLOWED)
                .putString("hashtag", joinMatches(HASHTAG_PATTERN, description))
                .putString("usertag", joinMatches(USERTAG_PATTERN, description))
                .putString("description", description)
                .putString("audioId", TextUtils.isEmpty(audioId) ? "0" : audioId)
                .putString("audio_name", "")
                .putString("audio_thumb", "")
                .putString("audio_desc", "")
                .putString("lang_id", "")
                .putString("download", swPostAllowDownload.isChecked() ? ALLOWED : NOT_ALLOWED)
                .build();
        // The "post_video" tag lets WorkManager look up or cancel the upload by that name.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(WorkManagerPost.class)
                .setInputData(data)
                .addTag("post_video")
                .build();
        // Enqueued with the application context because this activity finishes right after; the
        // work runs on its own.
        WorkManager.getInstance(getApplicationContext()).enqueue(request);
        // Set before finish, so that onDestroy leaves the cover file for the worker to upload.
        mPosted = true;
        mGlobal.showToast(getString(R.string.post_uploading));

        Intent intent = new Intent(this, VideoMakerActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing VideoMakerActivity below is reused: the
        // activities above it, this one included, are closed and it receives the intent through
        // onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    /**
     * The sound recorded with the video, uploaded with it. A duet's sound is the original
     * video's (its id is sent), so no file goes up.
     */
    private String audioPath() {
        // The path is kept in AppConstant by other screens; it counts only if a file is really
        // there.
        String path = AppConstant.GET_AUDIO_SCANNED_PATH;
        // A "from" of "video_dual" means a duet, whose sound is not uploaded.
        if ("video_dual".equals(mFrom) || TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return "";
        }
        return path;
    }

    /**
     * Latitude and longitude go as "0.0" when the preference is empty.
     */
    private static String orZero(String value) {
        return TextUtils.isEmpty(value) ? "0.0" : value;
    }

    /** The tags (or names) of the text without their sign, once each, comma separated. */
    private static String joinMatches(Pattern pattern, String text) {
        // LinkedHashSet keeps first-seen order and drops repeats: "#a #b #a" gives "a,b". Matching
        // is case-sensitive, so "#A #a" gives "A,a".
        Set<String> found = new LinkedHashSet<>();
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) found.add(matcher.group(1));
        return TextUtils.join(",", found);
    }

    /**
     * The cover of the post: a frame of the video as a JPEG in the app's files (the upload deletes
     * it once posted). A video whose frames can't be read gets a black cover of its size.
     */
    private String makeThumbnail(File video) {
        Bitmap frame = null;
        // 360x640, used for the black cover when the metadata gives no size.
        int width = 360, height = 640;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getAbsolutePath());
            // Time 0 with OPTION_CLOSEST_SYNC asks for the keyframe nearest the start; the result
            // is null when no frame can be decoded.
            frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            String widthText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // Both values are parsed before either is assigned, so a NumberFormatException, caught
            // below, leaves both defaults in place.
            if (!TextUtils.isEmpty(widthText) && !TextUtils.isEmpty(heightText) && Integer.parseInt(widthText) > 0 && Integer.parseInt(heightText) > 0) {
                width = Integer.parseInt(widthText);
                height = Integer.parseInt(heightText);
            }
        } catch (RuntimeException e) {
            Log.e("PostActivity", "thumbnail: " + e);
        } finally {
            try {
                // Newer releases declare an IOException on release; any failure is ignored because
                // the frame is already held.
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
        if (frame == null) {
            // scale never exceeds 1: a 1080x1920 video gives 0.667 and a 720x1280 cover, while
            // 360x640 stays as it is. Math.max keeps each side at least 1 pixel, since
            // createBitmap rejects a zero size.
            float scale = Math.min(1f, (float) THUMB_MAX_WIDTH / width);
            frame = Bitmap.createBitmap(Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)), Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.BLACK);
        } else if (frame.getWidth() > THUMB_MAX_WIDTH) {
            // Multiplying before dividing keeps integer precision: a 1080x1920 frame becomes 720 x
            // (1920*720/1080) = 720x1280.
            frame = Bitmap.createScaledBitmap(frame, THUMB_MAX_WIDTH, frame.getHeight() * THUMB_MAX_WIDTH / frame.getWidth(), true);
        }
        // The preview shows the frame even when saving it below fails.
        imgPostThumb.setImageBitmap(frame);

        File dir = new File(getFilesDir(), "post");
        // With no directory the cover path is "", and the post goes out with an empty ThumbPath.
        if (!dir.isDirectory() && !dir.mkdirs()) return "";
        // The millisecond time keeps the names of successive covers apart.
        File thumb = new File(dir, "thumb_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(thumb)) {
            // JPEG at quality 85 of 100.
            frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return thumb.getAbsolutePath();
        } catch (IOException e) {
            Log.e("PostActivity", "thumbnail: " + e);
            return "";
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open suggestion list and only then leaves the screen.
        if (lvHashtagSuggestions.getVisibility() == View.VISIBLE) {
            showSuggestions(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // A cover that was never posted is not kept.
        if (!mPosted && !TextUtils.isEmpty(mThumbPath)) {
            // The result of delete is ignored; a file that cannot be removed simply stays.
            new File(mThumbPath).delete();
        }
        super.onDestroy();
    }
}
