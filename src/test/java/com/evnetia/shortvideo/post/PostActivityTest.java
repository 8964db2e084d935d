/*
 * Checks posting a recorded video end to end: the post screen, hashtag suggestions while typing,
 * and the background upload WorkManager runs, which stores the video and its cover in the
 * backend's object store and then registers the post with feed_add.php. Tests that upload build
 * the main screen first and wait until its upload settings reach preferences. Outcomes are read
 * three ways: feed_add.php requests and feeds rows in the backend, the text of notification 101,
 * and the states of works tagged with the worker's class name. Names built from System.nanoTime
 * keep users, files, tags and descriptions distinct between tests.
 */
package com.evnetia.shortvideo.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.evnetia.shortvideo.AppTest;
import com.evnetia.shortvideo.activity.LoginActivity;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.post.model.HashTagSuggestionDataModel;
import com.evnetia.shortvideo.post.workmanagerpost.WorkManagerPost;
import com.evnetia.shortvideo.showcase.activity.ShowCaseVideoListActivity;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.VideoMakerActivity;
import com.evnetia.shortvideo.videomaker.douvideo.DouVideoCaptureActivityTest;
import com.evnetia.shortvideo.videomaker.edit.music.SelectMusicActivity;
import com.evnetia.shortvideo.videomaker.edit.music.fragment.MyMusicFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import backend.Request;

/**
 * Posting a recorded video: the post screen, its hashtag suggestions, and the upload worker (S3 stand-in, then
 * feed_add.php); the upload settings come from the main screen's start.
 */
public class PostActivityTest extends AppTest {

    /**
     * Set before each test and used for preferences, files, system services and WorkManager.
     */
    private Context app;

    /**
     * Runs before each test; the single-thread executor runs the upload works one after another.
     */
    @Before
    public void workManager() {
        app = RuntimeEnvironment.getApplication();
        // The host's part: WorkManager starts with the app (its start-up provider); here it runs work at once, on a
        // thread of its own as on a phone.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build());
    }

    /** The main screen as the launcher starts it, until its upload settings are in the preferences. */
    private VideoMakerActivity startMainScreen() {
        // Waits until the bucket name preference is non-empty, which the settings test ties to the
        // answer of credentials.php.
        VideoMakerActivity main = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        waitFor("credentials.php answered", () -> !new Global(app).getPrefString(AppConstant.AWS_BUCKET_NAME).isEmpty());
        return main;
    }

    /** A small recorded video, as the record screen leaves it (small: no multipart upload). */
    private File recorded() throws IOException {
        // A nanoTime name keeps each recording distinct; the name reappears at the end of
        // video_file in feed_add.php.
        File file = new File(app.getExternalFilesDir(null), "rec" + System.nanoTime() + ".mp4");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        return file;
    }

    private PostActivity openPost(File video) {
        // recordInfo carries the file path and from says the video came from the recorder.
        Intent intent = new Intent(app, PostActivity.class).putExtra("recordInfo", video.getAbsolutePath())
                .putExtra("from", "video_record");
        return Robolectric.buildActivity(PostActivity.class, intent).setup().get();
    }

    /**
     * Counted before and after a post so a test can wait for its own feed_add.php request.
     */
    private static int posts() {
        return backend().store().requests("feed_add.php").size();
    }

    /**
     * Takes the newest request; callers first wait until posts() has grown, since an empty list
     * would make get throw.
     */
    private static Request lastPost() {
        List<Request> requests = backend().store().requests("feed_add.php");
        return requests.get(requests.size() - 1);
    }

    /**
     * Reads under the store's lock as the upload worker writes objects on another thread; a key
     * counts when it ends with the suffix, whatever comes before it.
     */
    private static boolean stored(String keySuffix) {
        synchronized (backend().store()) {
            return backend().store().objects().keySet().stream().anyMatch(k -> k.endsWith(keySuffix));
        }
    }

    /** The states of the upload works, as WorkManager recorded their results. */
    private List<WorkInfo.State> works() {
        List<WorkInfo.State> states = new ArrayList<>();
        try {
            for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosByTag(WorkManagerPost.class.getName()).get()) {
                states.add(info.getState());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return states;
    }

    /**
     * The upload's notification under id 101, or null until one has been posted.
     */
    private Notification uploadNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(101);
    }

    @Test
    public void theMainScreenFetchesTheUploadSettings() {
        startMainScreen();
        Global global = new Global(app);
        Map<String, Object> settings = backend().store().table("settings").get(0);
        assertEquals(settings.get("AWS_BUCKET_NAME"), global.getPrefString(AppConstant.AWS_BUCKET_NAME));
        assertEquals(settings.get("AWS_BUCKET_VIDEO"), global.getPrefString(AppConstant.AWS_BUCKET_VIDEO));
        assertEquals(settings.get("AWS_BUCKET_THUMB"), global.getPrefString(AppConstant.AWS_BUCKET_THUMB));
        assertEquals(settings.get("AWS_BUCKET_REGION"), global.getPrefString(AppConstant.AWS_BUCKET_REGION));
        assertTrue(global.getPrefString(AppConstant.PRIVACY_POLICY_URL).startsWith(backend().url()));
        assertTrue(global.getPrefString(AppConstant.TERM_CONDITION_URL).startsWith(backend().url()));
        // The access and secret keys are not stored on the phone (preferences reach storage and backups).
        assertEquals("", global.getPrefString(AppConstant.AWS_ACCESS_KEY));
        assertEquals("", global.getPrefString(AppConstant.AWS_SECRET_KEY));
    }

    /**
     * Both screens are opened before either posts, so the two works are queued close together; the
     * list must hold exactly two works, both SUCCEEDED.
     */
    @Test
    public void twoPostsInARowAreBothRegisteredAndTheirWorksSucceed() throws IOException {
        signIn("two" + System.nanoTime());
        startMainScreen();
        String first = "First of two " + System.nanoTime();
        String second = "Second of two " + System.nanoTime();
        PostActivity one = openPost(recorded());
        ((EditText) one.findViewById(R.id.edtPostDescription)).setText(first);
        PostActivity two = openPost(recorded());
        ((EditText) two.findViewById(R.id.edtPostDescription)).setText(second);

        one.findViewById(R.id.btnPostVideo).performClick();
        two.findViewById(R.id.btnPostVideo).performClick();
        waitFor("both works done", () -> works().equals(List.of(WorkInfo.State.SUCCEEDED, WorkInfo.State.SUCCEEDED)));
        assertNotNull(backend().store().find("feeds", "description", first));
        assertNotNull(backend().store().find("feeds", "description", second));
    }

    @Test
    public void aPostWhoseVideoCannotBeUploadedGivesUpAndItsWorkFails() throws IOException {
        signIn("nos3" + System.nanoTime());
        startMainScreen();
        // The socket binds a free loopback port and closes at the end of the block, leaving an
        // endpoint where nothing listens.
        try (ServerSocket unused = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("s3.endpoint", "http://127.0.0.1:" + unused.getLocalPort()); // the bucket out of reach
        }
        int before = posts();
        openPost(recorded()).findViewById(R.id.btnPostVideo).performClick();
        waitFor("the upload given up", () -> uploadNotification() != null
                && "Post uploading in failed.".equals(uploadNotification().extras.getString(Notification.EXTRA_TEXT)));
        waitFor("the work failed", () -> works().equals(List.of(WorkInfo.State.FAILED)));
        // A failed upload must never reach feed_add.php.
        assertEquals(before, posts());
    }

    @Test
    public void aPostedVideoIsUploadedAndShowsOnHomeAndUnderItsHashtag() throws IOException {
        Map<String, Object> user = signIn("poster" + System.nanoTime());
        String uid = String.valueOf(user.get("id"));
        startMainScreen();
        File video = recorded();
        String tag = "clip" + System.nanoTime();
        String description = "Evening at the beach #" + tag;

        PostActivity post = openPost(video);
        ((EditText) post.findViewById(R.id.edtPostDescription)).setText(description);
        int before = posts();
        post.findViewById(R.id.btnPostVideo).performClick();
        // Posting hands the upload to the work at once: the screen starts the main screen and
        // finishes without waiting for the result.
        assertEquals(VideoMakerActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
        assertTrue(post.isFinishing());
        waitFor("feed_add.php answered", () -> posts() > before && uploadNotification() != null
                && "Video posted successfully.".equals(uploadNotification().extras.getString(Notification.EXTRA_TEXT)));

        Request sent = lastPost();
        assertEquals(uid, sent.param("user_id"));
        assertEquals(description, sent.param("description"));
        // The hashtag is sent without its #, e.g. "Evening at the beach #clip42" gives clip42.
        assertEquals(tag, sent.param("hashtag"));
        assertEquals("0", sent.param("privacy"));
        // The video name ends with the user id, a dash and the recorded file's name, e.g. user 7
        // and rec5.mp4 give ".../7-rec5.mp4".
        assertTrue(sent.param("video_file").endsWith("/" + uid + "-" + video.getName()));
        // Objects sit under videos/ and thumbs/ followed by the names sent in feed_add.php.
        assertTrue(stored("videos/" + sent.param("video_file")));
        assertTrue(stored("thumbs/" + sent.param("thumb_file")));
        Map<String, Object> feed = backend().store().find("feeds", "description", description);
        assertNotNull(feed);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notifications.getNotificationChannel("Post Upload Success")); // the progress goes there too
        assertEquals("Post Upload Success", uploadNotification().getChannelId());

        // Back on the main screen, the Home feed shows it first.
        VideoMakerActivity main = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        waitFor("the post on the home feed", () -> descriptionsOnHome(main).contains(description));

        // The hashtag's grid, as a tapped hashtag opens it.
        Intent intent = new Intent(app, ShowCaseVideoListActivity.class).putExtra("from", "showcase").putExtra("get_hashtag", tag);
        ShowCaseVideoListActivity grid = Robolectric.buildActivity(ShowCaseVideoListActivity.class, intent).setup().get();
        RecyclerView list = grid.findViewById(R.id.rv_tiktok);
        // The tag is unique to this test, so exactly one video must come back.
        waitFor("the hashtag's videos", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aPostSendsTheSoundPickedInThePickerAndAPlusRecordingAfterADuetNone() throws IOException {
        signIn("sound" + System.nanoTime());
        VideoMakerActivity main = startMainScreen();
        // Tapping relAddNewVideo must reset the duet's sound, so the next post sends audio_id 0.
        new Global(app).setPrefString(AppConstant.SET_KEY_AUDIO_ID, "3"); // as a duet leaves it: the original's sound
        main.findViewById(R.id.relAddNewVideo).performClick();
        int before = posts();
        openPost(recorded()).findViewById(R.id.btnPostVideo).performClick();
        waitFor("feed_add.php answered", () -> posts() > before && uploadNotification() != null
                && "Video posted successfully.".equals(uploadNotification().extras.getString(Notification.EXTRA_TEXT)));
        assertEquals("0", lastPost().param("audio_id"));

        // The record screen's sound picker: the user's sounds, a tapped sound, "Use".
        SelectMusicActivity select = Robolectric.buildActivity(SelectMusicActivity.class).setup().get();
        ((ViewPager) select.findViewById(R.id.musicPager)).setCurrentItem(1);
        settle();
        RecyclerView sounds = DouVideoCaptureActivityTest.tab(select, MyMusicFragment.class).findViewById(R.id.music_rv);
        waitFor("the sounds", () -> rowWithText(sounds, "Sunny Morning") != null);
        rowWithText(sounds, "Sunny Morning").performClick();
        select.findViewById(R.id.btnUseMusic).performClick();
        waitFor("the sound saved", select::isFinishing);
        int sent = posts();
        openPost(recorded()).findViewById(R.id.btnPostVideo).performClick();
        waitFor("feed_add.php sent", () -> posts() > sent);
        // After Use, the post carries the picked sound's id from the audio table.
        assertEquals(backend().store().find("audio", "name", "Sunny Morning").get("id"), lastPost().param("audio_id"));
    }

    /**
     * Returns the descriptions of the pager's current children; before the pager exists the list
     * is empty, so a wait simply tries again.
     */
    private static List<String> descriptionsOnHome(VideoMakerActivity main) {
        settle();
        List<String> texts = new ArrayList<>();
        ViewGroup pager = main.findViewById(R.id.vvp);
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            TextView description = pager.getChildAt(i).findViewById(R.id.desc_txt);
            if (description != null) texts.add(description.getText().toString());
        }
        return texts;
    }

    @Test
    public void typingAHashtagSuggestsKnownOnesAndPickingOneCompletesIt() throws IOException {
        PostActivity post = openPost(recorded());
        EditText description = post.findViewById(R.id.edtPostDescription);
        ListView suggestions = post.findViewById(R.id.lvHashtagSuggestions);
        description.setText("Night out");
        description.setSelection(description.length());
        assertEquals(View.GONE, suggestions.getVisibility());

        int asked = backend().store().requests("hashtag_suggestion_list.php").size();
        description.append(" #da");
        waitFor("hashtag suggestions", () -> suggestions.getVisibility() == View.VISIBLE);
        assertEquals(asked + 1, backend().store().requests("hashtag_suggestion_list.php").size());
        // The post options hide while suggestions show, and return once one is picked.
        assertEquals(View.GONE, post.findViewById(R.id.svPostOptions).getVisibility());
        int dance = -1;
        for (int i = 0; i < suggestions.getAdapter().getCount(); i++) {
            String name = ((HashTagSuggestionDataModel) suggestions.getAdapter().getItem(i)).getHashtag();
            assertTrue(name, name.startsWith("da"));
            if (name.equals("dance")) dance = i;
        }
        assertTrue(dance >= 0); // from the seed

        // Position and id are both the index found above; picking replaces "#da" with "#dance" and
        // a trailing space.
        suggestions.performItemClick(null, dance, dance);
        assertEquals("Night out #dance ", description.getText().toString());
        assertEquals(View.GONE, suggestions.getVisibility());
        assertEquals(View.VISIBLE, post.findViewById(R.id.svPostOptions).getVisibility());
    }

    @Test
    public void aPostWhoseCoverCannotBeMadeIsRegisteredWithoutOne() throws IOException {
        signIn("nocover" + System.nanoTime());
        startMainScreen();
        // A file stands where the covers' folder goes, so the screen has no cover to hand on.
        File folder = new File(app.getFilesDir(), "post");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        File video = recorded();

        PostActivity post = openPost(video);
        ((EditText) post.findViewById(R.id.edtPostDescription)).setText("No cover " + video.getName());
        int before = posts();
        post.findViewById(R.id.btnPostVideo).performClick();
        waitFor("feed_add.php answered", () -> posts() > before && uploadNotification() != null
                && "Video posted successfully.".equals(uploadNotification().extras.getString(Notification.EXTRA_TEXT)));
        // Without a cover, thumb_file is sent empty while the video is still stored.
        assertEquals("", lastPost().param("thumb_file"));
        assertTrue(stored("videos/" + lastPost().param("video_file")));
        assertNotNull(backend().store().find("feeds", "description", "No cover " + video.getName()));
    }

    @Test
    public void aPostTheServerRefusesTakesItsUploadsBack() throws IOException {
        signIn("refused" + System.nanoTime());
        startMainScreen();
        new Global(app).setPrefString(AppConstant.USER_UNIQUE_ID, "9" + System.nanoTime()); // a user the server doesn't know
        PostActivity post = openPost(recorded());
        int before = posts();
        post.findViewById(R.id.btnPostVideo).performClick();
        waitFor("feed_add.php refused", () -> posts() > before && uploadNotification() != null
                && "Please login first.".equals(uploadNotification().extras.getString(Notification.EXTRA_TEXT)));
        // The object keys are taken from the refused request before waiting for both objects to be
        // deleted.
        String video = "videos/" + lastPost().param("video_file");
        String thumb = "thumbs/" + lastPost().param("thumb_file");
        waitFor("the uploads deleted", () -> !stored(video) && !stored(thumb));
    }

    @Test
    public void postingNeedsALoginAndTheVideo() throws IOException {
        PostActivity post = openPost(recorded());
        post.findViewById(R.id.btnPostVideo).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
        assertFalse(post.isFinishing());

        signIn("novideo" + System.nanoTime());
        File gone = new File(app.getCacheDir(), "gone.mp4");
        PostActivity missing = openPost(gone);
        int before = posts();
        missing.findViewById(R.id.btnPostVideo).performClick();
        settle();
        assertEquals(app.getString(R.string.post_video_missing), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(missing).getNextStartedActivity());
        assertEquals(before, posts());
    }
}
