/*
 * Tests of the duet screen, which records a take beside another user's video and composes the two
 * into one video. Each test first records a short video on the record screen without a sound. It
 * then uploads that video to the test backend and inserts a feed row pointing at it, so the duet
 * screen has an original to play. The tests record and compose, then check the preview, the back
 * and edit buttons, the beauty panel, the order of permission requests, a compose that cannot
 * write its output, and the release of the result player. The helpers run in a fixed order:
 * recordAVideo, duetPage, then duetIntent or openDuet, then recordAndCompose.
 */
package com.evnetia.shortvideo.videomaker.dualcapture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evnetia.shortvideo.AppTest;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.post.PostActivity;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.VideoMakerActivity;
import com.evnetia.shortvideo.videomaker.douvideo.DouVideoCaptureActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

public class DualCaptureActivityTest extends AppTest {

    /** A video of about a second, made on the record screen without a sound. */
    private static File recordAVideo() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DouVideoCaptureActivity.class)
                .putExtra("music_name", "").putExtra("music_path", "");
        DouVideoCaptureActivity capture = Robolectric.buildActivity(DouVideoCaptureActivity.class, intent).setup().get();
        settle();
        capture.findViewById(R.id.recordLayout).performClick();
        // Advancing the main looper by one second between start and next gives a take of about a
        // second. That is why the duet screen later shows a total of 00:01.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        capture.findViewById(R.id.nextBtn).performClick();
        waitFor("the recording", capture::isFinishing);
        // The post intent's recordInfo extra holds the path of the recorded file, which duetPage
        // uploads.
        return new File(shadowOf(capture).getNextStartedActivity().getStringExtra("recordInfo"));
    }

    /** A feed page of another user's video that allows duets, its video uploaded as posting leaves it. */
    private static Map<String, Object> duetPage(File video) throws IOException {
        Map<String, Object> owner = signIn("duetowner");
        // System.nanoTime makes each call's object name different, so videos uploaded by different
        // tests do not overwrite each other.
        String key = "duet" + System.nanoTime() + ".mp4";
        // The video is PUT under /app-media/videos/<key>. The duet intent later reaches it under
        // /media/<key> (see the endsWith check and duetIntent).
        HttpURLConnection put = (HttpURLConnection) new URL(backend().url() + "/app-media/videos/" + key).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(Files.readAllBytes(video.toPath()));
        }
        // Asserting 200 here stops the test at a failed upload, instead of at a feed page with no
        // video behind it.
        assertEquals(200, put.getResponseCode());
        Map<String, Object> feed = new LinkedHashMap<>();
        // These fields are filled with empty strings so the row has each of them. Only the owner,
        // video, privacy, download and duet fields get real values below.
        for (String field : new String[] {"thumb", "gif", "audio_id", "description", "comment", "retweet", "lang_id",
                "hashtag", "usertag", "views"}) {
            feed.put(field, "");
        }
        feed.put("user_id", String.valueOf(owner.get("id")));
        feed.put("video", key);
        feed.put("privacy", "0");
        feed.put("download", "0");
        feed.put("duet", "0");
        // The inserted row is returned, and callers read its "video" value, the upload key.
        return backend().store().insert("feeds", feed);
    }

    private static String text(DualCaptureActivity duet, int id) {
        return ((TextView) duet.findViewById(id)).getText().toString();
    }

    @Test
    public void aDuetFromAFeedPageIsRecordedBesideTheOriginalComposedAndEdited() throws IOException {
        Map<String, Object> page = duetPage(recordAVideo());
        // The page belongs to "duetowner" and the viewer signs in as someone else, so the feed
        // shows another user's video.
        signIn("duetdancer");
        VideoMakerActivity main = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        waitFor("the feed", () -> main.findViewById(R.id.frame_layout_parent) != null);
        // A long press on the feed page opens its options dialog, and the lvDuetVideo item in that
        // dialog starts the duet screen.
        main.findViewById(R.id.frame_layout_parent).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lvDuetVideo).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DualCaptureActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("video_path").endsWith("/media/" + page.get("video")));

        DualCaptureActivity duet = Robolectric.buildActivity(DualCaptureActivity.class, intent).setup().get();
        settle();
        // The total time matches the original's length, about one second from recordAVideo.
        assertEquals("00:01", text(duet, R.id.totalTimeTxt));
        recordAndCompose(duet);
        assertTrue(duet.findViewById(R.id.preview).isShown());
        // After composing, the result preview is shown and the live camera view is hidden but
        // still laid out (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, duet.findViewById(R.id.liveWindow).getVisibility());

        // Edit starts the post screen with the composed file and finishes the duet screen.
        duet.findViewById(R.id.compEdit).performClick();
        Intent post = shadowOf(duet).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("video_dual", post.getStringExtra("from"));
        File composed = new File(post.getStringExtra("recordInfo"));
        assertTrue(composed.isFile() && composed.length() > 0);
        assertTrue(duet.isFinishing());
    }

    /** The duet screen's intent as a feed page's options make it. */
    private static Intent duetIntent() throws IOException {
        Map<String, Object> page = duetPage(recordAVideo());
        return new Intent(ApplicationProvider.getApplicationContext(), DualCaptureActivity.class)
                .putExtra("video_path", backend().url() + "/media/" + page.get("video")).putExtra("saved_video_path", "");
    }

    /** The duet screen as a feed page's options open it. */
    private static DualCaptureActivity openDuet() throws IOException {
        DualCaptureActivity duet = Robolectric.buildActivity(DualCaptureActivity.class, duetIntent()).setup().get();
        settle();
        return duet;
    }

    private static void recordAndCompose(DualCaptureActivity duet) {
        duet.findViewById(R.id.recordLayout).performClick();
        // The compBack button appearing marks the end of composing. Settling afterwards lets the
        // work queued by composing run before the caller goes on.
        waitFor("the end of composing", () -> duet.findViewById(R.id.compBack).isShown());
        settle();
    }

    @Test
    public void backAfterComposingShowsTheCameraAgainAndTheNextTakeIsComposedAnew() throws IOException {
        DualCaptureActivity duet = openDuet();
        recordAndCompose(duet);

        // Back hides the compile layout and shows the live and sample windows again. A second
        // record and compose then proves a new take is composed from scratch.
        duet.findViewById(R.id.compBack).performClick();
        assertEquals(View.INVISIBLE, duet.findViewById(R.id.compileLayout).getVisibility());
        assertTrue(duet.findViewById(R.id.liveWindow).isShown());
        assertTrue(duet.findViewById(R.id.sampleWindow).isShown());
        settle();
        recordAndCompose(duet);
        duet.findViewById(R.id.compEdit).performClick();
        assertTrue(new File(shadowOf(duet).getNextStartedActivity().getStringExtra("recordInfo")).isFile());
    }

    @Test
    public void theBeautyResetRestoresTheCameraDefaultsAndATapOnThePreviewClosesThePanel() throws IOException {
        DualCaptureActivity duet = openDuet();
        duet.findViewById(R.id.tabBeauty).performClick();
        assertTrue(duet.findViewById(R.id.beautyPanel).isShown());
        SeekBar blur = duet.findViewById(R.id.blurSeekBar);
        blur.setProgress(80);
        duet.findViewById(R.id.beautyReset).performClick();
        // Reset brings blur to 50, the duet screen's default, whatever value it was moved to.
        assertEquals(50, blur.getProgress());

        // A tap on the live preview closes the beauty panel.
        duet.findViewById(R.id.liveWindow).performClick();
        assertFalse(duet.findViewById(R.id.beautyPanel).isShown());
    }

    /** The user taps "Allow" on the permission the screen asks for last. */
    private static void allow(DualCaptureActivity duet, String permission) {
        ShadowActivity.PermissionsRequest asked = shadowOf(duet).getLastRequestedPermission();
        // Checks that the latest request asked for exactly this one permission and no other.
        assertArrayEquals(new String[] {permission}, asked.requestedPermissions);
        shadowOf(duet.getApplication()).grantPermissions(permission);
        // The grant is applied to the shadow application, then the screen's callback is called
        // directly with the request code it used, so it can match its own request.
        duet.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        settle();
    }

    @Test
    public void onAFirstLaunchTheCameraIsAskedForAfterTheLocationAndThePreviewStarts() throws IOException {
        Intent intent = duetIntent();
        // Both permissions are denied before the screen is built, so it has to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA);
        DualCaptureActivity duet = Robolectric.buildActivity(DualCaptureActivity.class, intent).setup().get();
        settle();
        allow(duet, Manifest.permission.ACCESS_FINE_LOCATION);
        // Record stays disabled after location is granted, while the camera is still denied.
        assertFalse(duet.findViewById(R.id.recordLayout).isEnabled());
        allow(duet, Manifest.permission.CAMERA);
        assertTrue(duet.findViewById(R.id.recordLayout).isEnabled());
    }

    @Test
    public void whenComposingFailsBackShowsTheCameraAgain() throws IOException {
        DualCaptureActivity duet = openDuet();
        // a file where the composed video's folder goes: the composed video can't be written
        File folder = new File(Environment.getExternalStorageDirectory(),
                AppConstant.SDK_FILE_ROOT_DIRECTORY + "EvneTia DualCapture");
        // The parent folders are made so that createNewFile can succeed. Its true result shows a
        // new file now sits where the folder would be.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        recordAndCompose(duet);
        // After the failed compose, the preview has no player and edit stays hidden, so nothing
        // can be posted.
        assertNull(((PlayerView) duet.findViewById(R.id.preview)).getPlayer());
        assertEquals(View.INVISIBLE, duet.findViewById(R.id.compEdit).getVisibility());

        duet.findViewById(R.id.compBack).performClick();
        assertTrue(duet.findViewById(R.id.liveWindow).isShown());
        assertEquals(View.INVISIBLE, duet.findViewById(R.id.compileLayout).getVisibility());
    }

    @Test
    public void leavingThePageWhileTheResultPlaysReleasesItsPlayer() throws IOException {
        // The controller is kept so the test can drive the screen's lifecycle after composing.
        ActivityController<DualCaptureActivity> page = Robolectric.buildActivity(DualCaptureActivity.class, duetIntent()).setup();
        DualCaptureActivity duet = page.get();
        settle();
        recordAndCompose(duet);
        ExoPlayer result = (ExoPlayer) ((PlayerView) duet.findViewById(R.id.preview)).getPlayer();
        // playWhenReady being true shows the result is playing when the page is left.
        assertTrue(result.getPlayWhenReady());

        page.pause().stop().destroy();
        // A released player's playback thread ends, so the test polls until that thread is no
        // longer alive.
        waitFor("the result player released", () -> !result.getPlaybackLooper().getThread().isAlive());
    }
}
