/*
 * Tests the main screen's home feed against the test backend. Static helpers seed users, videos
 * and follows into the backend's store and open VideoMakerActivity. They find pages of the
 * VerticalViewPager through the HomeVideoAdapter.ViewHolder each page carries as its tag, and they
 * drive swipes with synthetic touch events followed by drawn frames. Tests then check stored rows,
 * request parameters, toasts, dialogs and started intents. Static state is shared across the
 * tests: a counter for unique user names, a flag so the clip is uploaded once, and AppConstant
 * flags reset before each test. The MediaScanner shadow answers media scans, which downloads wait
 * on.
 */
package com.evnetia.shortvideo.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnetia.shortvideo.AppTest;
import com.evnetia.shortvideo.activity.LoginActivity;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.home.adapter.HomeVideoAdapter;
import com.evnetia.shortvideo.home.network.HomeFeedModel;
import com.evnetia.shortvideo.home.share.ShareVideoActionFragment;
import com.evnetia.shortvideo.showcase.activity.ShowCaseVideoListActivity;
import com.evnetia.shortvideo.usemusic.UseMusicActivity;
import com.evnetia.shortvideo.activity.OtherUserProfileActivity;
import com.evnetia.shortvideo.userprofile.fragment.UserProfileFragment;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.VideoMakerActivity;
import com.evnetia.shortvideo.videoplayer.player.VideoView;
import com.evnetia.shortvideo.widget.VerticalViewPager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Request;

/** The Home tab of the main screen: the feed, its pages and what a viewer does to a video. */
@Config(shadows = HomeFeedTest.MediaScanner.class)
public class HomeFeedTest extends AppTest {
    /**
     * Bytes uploaded as clip.mp4. The download tests compare the saved file with them byte for
     * byte.
     */
    public static final byte[] CLIP = "a short clip of the stand-in's media".getBytes(StandardCharsets.UTF_8);
    /**
     * Numbers each maker and viewer so every call signs up a different user name.
     */
    private static final AtomicInteger NAMES = new AtomicInteger();
    /**
     * Static, so the upload happens once while the class is loaded; every video row points at the
     * same clip.mp4.
     */
    private static boolean uploaded;

    @Before
    public void home() {
        // These AppConstant flags are static and outlive a test. Each test starts with the login
        // check pending and the version check treated as done. The update-dialog test turns the
        // version check back on itself.
        AppConstant.IS_LOGIN_CHECKED = false;
        AppConstant.IS_VERSION_CHECKED = true;
    }

    // ------------------------------------------------------------ data and the phone's hands

    /** A user of the backend who is not the one signed in. */
    public static Map<String, Object> maker() {
        Map<String, Object> user = signIn("maker" + NAMES.incrementAndGet());
        // After the maker signs in, the Verify flag is set false and the unique id emptied. A test
        // that calls no viewer() therefore runs logged out, as loggedOutTapsOpenLogin needs.
        new Global(RuntimeEnvironment.getApplication()).setPrefBoolean("Verify", false);
        new Global(RuntimeEnvironment.getApplication()).setPrefString(AppConstant.USER_UNIQUE_ID, "");
        return user;
    }

    public static Map<String, Object> viewer() {
        // Called after maker(), so the viewer is the user the app runs as.
        return signIn("viewer" + NAMES.incrementAndGet());
    }

    /** A public video of owner (the newest of the feed), its clip uploaded as posting leaves it. */
    public static Map<String, Object> video(Map<String, Object> owner, String description) {
        if (!uploaded) {
            try {
                // A PUT to the backend's media path stores the clip. A non-200 answer fails the
                // test there.
                HttpURLConnection put = (HttpURLConnection) new URL(backend().url() + "/app-media/videos/clip.mp4").openConnection();
                put.setRequestMethod("PUT");
                put.setDoOutput(true);
                try (OutputStream out = put.getOutputStream()) {
                    out.write(CLIP);
                }
                assertEquals(HttpURLConnection.HTTP_OK, put.getResponseCode());
            } catch (IOException e) {
                // Rethrown unchecked so this helper needs no throws clause.
                throw new UncheckedIOException(e);
            }
            uploaded = true;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", owner.get("id"));
        row.put("video", "clip.mp4");
        row.put("thumb", "thumb.png");
        row.put("audio_id", "1");
        row.put("description", description);
        // "0" leaves each flag off. Other tests set "1" to hide a video or to turn comments,
        // reposts or downloads off.
        for (String flag : new String[] {"privacy", "comment", "duet", "retweet", "download", "views"}) {
            row.put(flag, "0");
        }
        row.put("created", "2026-01-01 10:00:00");
        // The inserted row is returned, and its "id" is what the assertions compare with request
        // parameters.
        return backend().store().insert("feeds", row);
    }

    static void follow(Map<String, Object> viewer, Map<String, Object> owner) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", viewer.get("id"));
        row.put("following_user_id", owner.get("id"));
        backend().store().insert("follows", row);
    }

    /** The main screen as the launcher starts it, once its first video plays. */
    public static VideoMakerActivity openHome() {
        VideoMakerActivity activity = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        // Position 0 holding the VideoView means the feed loaded and the first page started
        // playing.
        waitFor("the first video to play", () -> playing(activity) == 0);
        return activity;
    }

    /** Home, then its Following tab, once the first followed video plays. */
    static VideoMakerActivity openFollowing() {
        VideoMakerActivity activity = openHome();
        // The For You adapter is kept so the wait can tell when the pager has switched to the
        // Following feed's adapter.
        PagerAdapter forYou = pager(activity).getAdapter();
        activity.findViewById(R.id.txtFollower).performClick();
        waitFor("the following feed", () -> pager(activity).getAdapter() != forYou && playing(activity) == 0);
        return activity;
    }

    public static VerticalViewPager pager(Activity activity) {
        return activity.findViewById(R.id.vvp);
    }

    /** The attached page of a position, or null. */
    public static View page(Activity activity, int position) {
        VerticalViewPager pager = pager(activity);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Only attached pages are children, so a position the pager has not built or has
            // dropped returns null.
            if (((HomeVideoAdapter.ViewHolder) child.getTag()).mPosition == position) {
                return child;
            }
        }
        return null;
    }

    /** The position whose page holds the shared VideoView, or -1. */
    public static int playing(Activity activity) {
        VerticalViewPager pager = pager(activity);
        for (int i = 0; i < pager.getChildCount(); i++) {
            HomeVideoAdapter.ViewHolder holder = (HomeVideoAdapter.ViewHolder) pager.getChildAt(i).getTag();
            // Only one page at a time has the VideoView as the first child of its player
            // container.
            if (holder.mPlayerContainer.getChildCount() > 0 && holder.mPlayerContainer.getChildAt(0) instanceof VideoView) {
                return holder.mPosition;
            }
        }
        return -1;
    }

    public static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** A finger drag on view from one height (fraction of its height) to another. */
    static void drag(View view, float fromY, float toY) {
        // Touch events are stamped from now, 16 ms apart. The DOWN is at fromY of the height,
        // eight MOVEs go in equal steps, and the UP is at toY. Example: on a 1000-pixel view from
        // 0.8 to 0.2, the moves go 725, 650 … 200, and the UP comes 144 ms after the DOWN.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float h = view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h * fromY, 0));
        for (int i = 1; i <= 8; i++) {
            float y = h * (fromY + (toY - fromY) * i / 8);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 9 * 16, MotionEvent.ACTION_UP, x, h * toY, 0));
        // Eight drawn frames give the pager time to settle on the next page after the fling.
        drawFrames(view.getRootView(), 8);
    }

    /** Swipes up one video at a time until the video at that position plays. */
    static void swipeUpTo(Activity activity, int last) {
        // One drag per video, each waiting until the next position plays, so every swipe starts
        // from a settled page.
        for (int i = 1; i <= last; i++) {
            drag(pager(activity), 0.8f, 0.2f);
            final int position = i;
            waitFor("video " + i, () -> playing(activity) == position);
        }
    }

    /**
     * Lets time pass and draws the screen after each step, as a display does: a scroll (the pager
     * settling on a page) moves only when drawn.
     */
    static void drawFrames(View root, int frames) {
        // The canvas is sized to the root view, so the root must already be laid out with a
        // non-zero size.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < frames; i++) {
            // Drawing after each settle lets scroll animations that only advance on draw move
            // forward.
            settle();
            root.draw(canvas);
        }
    }

    static List<Request> requestsOf(String path, Map<String, Object> user, String key) {
        List<Request> all = backend().store().requests(path);
        // key names the parameter that carries the user, for example "user_id" or "user_id_login".
        // Requests with another user's id are dropped from the list.
        all.removeIf(r -> !r.param(key).equals(String.valueOf(user.get("id"))));
        return all;
    }

    static boolean holds(String table, Map<String, Object> feed, Map<String, Object> user) {
        // All rows of the table for this feed, then a match on user_id. Both sides go through
        // String.valueOf so stored and map ids compare equal whatever their type.
        for (Map<String, Object> row : backend().store().where(table, "feed_id", String.valueOf(feed.get("id")))) {
            if (String.valueOf(row.get("user_id")).equals(String.valueOf(user.get("id")))) {
                return true;
            }
        }
        return false;
    }

    static Dialog videoOptions(Activity activity) {
        // Opens the first page's more-options dialog. settle() lets it show before the latest
        // dialog is read.
        page(activity, 0).findViewById(R.id.lvaMoreOptions).performClick();
        settle();
        return ShadowDialog.getLatestDialog();
    }

    static File savedFile(Map<String, Object> feed) {
        // Downloads are expected as "<feed id>.mp4" in the app's saved-video folder.
        return new File(AppConstant.SAVED_VIDEO_DIRECTORYNAME, feed.get("id") + ".mp4");
    }

    // ------------------------------------------------------------ the jobs

    @Test
    public void showsTheFeedAndASwipePlaysTheNextVideo() {
        Map<String, Object> owner = maker();
        Map<String, Object> older = video(owner, "the older one");
        // Posted last, so it is the newest video and takes position 0 of the feed.
        Map<String, Object> newest = video(owner, "the newest #dance");
        Map<String, Object> me = viewer();

        VideoMakerActivity activity = openHome();
        View first = page(activity, 0);
        assertEquals(owner.get("username"), text(first, R.id.username));
        assertEquals("the newest #dance", text(first, R.id.desc_txt));
        assertEquals("Follow", text(first, R.id.txtFollowUser));
        // view_feed.php is sent once per video shown, so one request after the first video and two
        // after the swipe.
        waitFor("the view reported", () -> requestsOf("view_feed.php", me, "user_id").size() == 1);
        assertEquals(newest.get("id"), requestsOf("view_feed.php", me, "user_id").get(0).param("feed_id"));

        drag(pager(activity), 0.8f, 0.2f);
        waitFor("the second video to play", () -> playing(activity) == 1);
        assertEquals("the older one", text(page(activity, 1), R.id.desc_txt));
        waitFor("the view of the second video", () -> requestsOf("view_feed.php", me, "user_id").size() == 2);
        assertEquals(older.get("id"), requestsOf("view_feed.php", me, "user_id").get(1).param("feed_id"));
    }

    @Test
    public void likeAndUnlikeChangeTheStoredLike() {
        Map<String, Object> feed = video(maker(), "like me");
        Map<String, Object> me = viewer();
        VideoMakerActivity activity = openHome();
        View heart = page(activity, 0).findViewById(R.id.imgLikeImage);

        // The count changes on the tap itself. The stored row follows when the request is
        // answered.
        heart.performClick();
        assertEquals("1", text(page(activity, 0), R.id.like_txt));
        waitFor("the like stored", () -> holds("likes", feed, me));

        heart.performClick();
        assertEquals("0", text(page(activity, 0), R.id.like_txt));
        waitFor("the like removed", () -> !holds("likes", feed, me));
    }

    @Test
    public void followAndUnfollowTheOwner() {
        Map<String, Object> owner = maker();
        video(owner, "follow me");
        Map<String, Object> me = viewer();
        VideoMakerActivity activity = openHome();
        TextView follow = page(activity, 0).findViewById(R.id.txtFollowUser);

        follow.performClick();
        assertEquals("Following", follow.getText().toString());
        // Exactly one follows row for the viewer, pointing at the owner. Unfollowing removes it.
        waitFor("the follow stored", () -> backend().store().where("follows", "user_id", (String) me.get("id")).size() == 1);
        assertEquals(owner.get("id"), backend().store().where("follows", "user_id", (String) me.get("id")).get(0).get("following_user_id"));

        follow.performClick();
        assertEquals("Follow", follow.getText().toString());
        waitFor("the follow removed", () -> backend().store().where("follows", "user_id", (String) me.get("id")).isEmpty());
    }

    @Test
    public void followRelabelsTheOwnersOtherBuiltPages() {
        Map<String, Object> owner = maker();
        video(owner, "the owner's older one");
        video(maker(), "someone else's");
        video(owner, "the owner's newest");
        viewer();
        VideoMakerActivity activity = openHome();

        // Pages 0 and 2 belong to the same owner and page 1 to another maker. Following from page
        // 0 relabels only page 2.
        page(activity, 0).findViewById(R.id.txtFollowUser).performClick();
        assertEquals("Following", text(page(activity, 2), R.id.txtFollowUser));
        assertEquals("Follow", text(page(activity, 1), R.id.txtFollowUser));
    }

    @Test
    public void repostTogglesTheRepost() {
        Map<String, Object> feed = video(maker(), "repost me");
        Map<String, Object> me = viewer();
        VideoMakerActivity activity = openHome();

        page(activity, 0).findViewById(R.id.lvaRetweetVideo).performClick();
        assertEquals("Reposted", text(page(activity, 0), R.id.textRePost));
        waitFor("the repost stored", () -> holds("reposts", feed, me));
    }

    @Test
    public void bookmarkFromTheVideoOptions() {
        Map<String, Object> feed = video(maker(), "keep me");
        Map<String, Object> me = viewer();
        VideoMakerActivity activity = openHome();

        Dialog options = videoOptions(activity);
        options.findViewById(R.id.lvBookmarkThisvideo).performClick();
        // The dialog closes when the bookmark request is answered. The favs row and the toast are
        // checked after that.
        waitFor("the bookmark answer", () -> !options.isShowing());
        assertTrue(holds("favs", feed, me));
        assertEquals("Added to bookmarks.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportFromTheVideoOptions() {
        Map<String, Object> feed = video(maker(), "report me");
        Map<String, Object> me = viewer();
        VideoMakerActivity activity = openHome();

        videoOptions(activity).findViewById(R.id.lvReportAbusiveVideo).performClick();
        waitFor("the report answer", () -> "Reported successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(holds("reports", feed, me));
    }

    @Test
    public void downloadWritesTheVideoFile() throws IOException {
        Map<String, Object> feed = video(maker(), "save me");
        Map<String, Object> me = viewer();
        VideoMakerActivity activity = openHome();

        videoOptions(activity).findViewById(R.id.lvDownloadVideo).performClick();
        waitFor("the download", () -> "Video saved.".equals(ShadowToast.getTextOfLatestToast()));
        // The download is recorded on the server with the feed's id before the file is saved.
        assertEquals(feed.get("id"), requestsOf("feed_download_add.php", me, "user_id").get(0).param("feed_id"));
        assertArrayEquals(CLIP, Files.readAllBytes(savedFile(feed).toPath()));
    }

    @Test
    public void downloadStartsOnceTheStoragePermissionIsGranted() throws IOException {
        Map<String, Object> feed = video(maker(), "save me later");
        viewer();
        // Permission is denied before the screen opens, so the download has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoMakerActivity activity = openHome();

        videoOptions(activity).findViewById(R.id.lvDownloadVideo).performClick();
        waitFor("the permission asked", () -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The request is answered by calling the activity directly, after granting the permission
        // in the shadow so the retried check passes.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});

        waitFor("the download", () -> "Video saved.".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(CLIP, Files.readAllBytes(savedFile(feed).toPath()));
    }

    @Test
    public void shareDownloadsTheVideoThenOpensTheShareSheet() {
        Map<String, Object> feed = video(maker(), "share me");
        viewer();
        VideoMakerActivity activity = openHome();

        page(activity, 0).findViewById(R.id.shared_layout).performClick();
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The share sheet is added to the home fragment's child manager with an empty tag, and
        // only once the video has been saved.
        waitFor("the share sheet", () -> home.getChildFragmentManager().findFragmentByTag("") instanceof ShareVideoActionFragment);
        assertTrue(savedFile(feed).isFile());
        Fragment sheet = home.getChildFragmentManager().findFragmentByTag("");
        assertTrue(sheet.getArguments().getString("video_url_path").endsWith("/media/clip.mp4"));
        // An empty "allowed" argument is the value for a video whose owner allows downloads. It is
        // "not" when they are off.
        assertEquals("", sheet.getArguments().getString("allowed"));
    }

    @Test
    public void tapsOnTheSoundTheOwnerAndAHashtagOpenTheirScreens() {
        Map<String, Object> owner = maker();
        video(owner, "tap #dance");
        viewer();
        VideoMakerActivity activity = openHome();
        ShadowActivity shadow = shadowOf(activity);
        View first = page(activity, 0);

        first.findViewById(R.id.sound_image_layout).performClick();
        Intent sound = shadow.getNextStartedActivity();
        assertEquals(UseMusicActivity.class.getName(), sound.getComponent().getClassName());
        // "1" is the audio_id every video row is given. The owner's id goes along as the sound's
        // user.
        assertEquals("1", sound.getStringExtra("get_audio_id"));
        assertEquals(owner.get("id"), sound.getStringExtra("get_user_id"));

        first.findViewById(R.id.user_pic).performClick();
        Intent profile = shadow.getNextStartedActivity();
        assertEquals(OtherUserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(owner.get("id"), profile.getStringExtra("user_id"));

        TextView description = first.findViewById(R.id.desc_txt);
        Spanned spanned = (Spanned) description.getText();
        // The description has one hashtag, so one clickable span.
        ClickableSpan[] tags = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(1, tags.length);
        tags[0].onClick(description);
        Intent hashtag = shadow.getNextStartedActivity();
        assertEquals(ShowCaseVideoListActivity.class.getName(), hashtag.getComponent().getClassName());
        // "#" is removed before comparing, so the extra may carry the tag with or without it.
        assertEquals("dance", hashtag.getStringExtra("get_hashtag").replace("#", ""));
    }

    // ------------------------------------------------------------ rules and branches

    @Test
    public void theOwnerOfOnesOwnVideoIsTheProfileTab() {
        Map<String, Object> me = viewer();
        video(me, "mine");
        VideoMakerActivity activity = openHome();
        // On one's own video the follow button is hidden.
        assertEquals(View.GONE, page(activity, 0).findViewById(R.id.txtFollowUser).getVisibility());

        // A tap on one's own name switches the screen's fragment container to the profile tab
        // rather than starting another screen.
        page(activity, 0).findViewById(R.id.username).performClick();
        settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof UserProfileFragment);
    }

    @Test
    public void loggedOutTapsOpenLogin() {
        // Only maker() is called, and it leaves the app logged out.
        video(maker(), "who are you");
        VideoMakerActivity activity = openHome();

        page(activity, 0).findViewById(R.id.imgLikeImage).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.txtFollower).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // No like request goes out with an empty user id.
        assertTrue(backend().store().requests("feed_like_add.php").stream().noneMatch(r -> r.param("user_id").isEmpty()));
    }

    @Test
    public void actionsTheOwnerTurnedOffOnlyToast() {
        Map<String, Object> feed = video(maker(), "hands off");
        // Changes made on the returned row before the screen opens are what the feed reports.
        feed.put("comment", "1");
        feed.put("retweet", "1");
        feed.put("download", "1");
        Map<String, Object> me = viewer();
        VideoMakerActivity activity = openHome();

        page(activity, 0).findViewById(R.id.comment_layout).performClick();
        assertEquals("Comments are turned off for this video.", ShadowToast.getTextOfLatestToast());
        page(activity, 0).findViewById(R.id.lvaRetweetVideo).performClick();
        // With reposts off, the tap leaves the label at "Repost" and sends nothing.
        assertEquals("Repost", text(page(activity, 0), R.id.textRePost));
        videoOptions(activity).findViewById(R.id.lvDownloadVideo).performClick();
        assertEquals("Downloads are turned off for this video.", ShadowToast.getTextOfLatestToast());

        page(activity, 0).findViewById(R.id.shared_layout).performClick();
        settle();
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Fragment sheet = home.getChildFragmentManager().findFragmentByTag("");
        // The share sheet still opens, but "allowed" is "not" and no download request is made.
        assertEquals("not", sheet.getArguments().getString("allowed"));
        assertTrue(requestsOf("feed_download_add.php", me, "user_id").isEmpty());
        assertTrue(requestsOf("repost_feed.php", me, "user_id").isEmpty());
    }

    @Test
    public void aNewerVersionInTheFeedShowsTheUpdateDialog() {
        Map<String, Object> settings = backend().store().table("settings").get(0);
        video(maker(), "update");
        AppConstant.IS_VERSION_CHECKED = false;
        // A version code above the app's makes the feed's answer show the update dialog.
        settings.put("version_code", "9999");
        try {
            VideoMakerActivity activity = openHome();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("A new version of the app is available.",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertNotNull(activity);
        } finally {
            // Restored in finally because the settings row is shared with tests that expect no
            // dialog.
            settings.put("version_code", "0");
        }
    }

    @Test
    public void anEmptyFollowingFeedToastsAndLeavesHomeUsable() {
        video(maker(), "for you");
        Map<String, Object> quiet = maker();
        Map<String, Object> me = viewer();
        // The viewer follows only a maker with no videos, so the Following feed comes back empty.
        follow(me, quiet);
        VideoMakerActivity activity = openHome();

        activity.findViewById(R.id.txtFollower).performClick();
        Dialog loader = ShadowDialog.getLatestDialog();
        // The second feed.php request for this viewer is the Following tab's, after For You's.
        waitFor("the following feed", () -> requestsOf("feed.php", me, "user_id_login").size() == 2);
        waitFor("the answer", () -> "No videos found.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loader.isShowing());
    }

    @Test
    public void aSwipeNearTheEndAsksForTheNextPageOnce() {
        Map<String, Object> owner = maker();
        for (int i = 0; i < 12; i++) {
            video(owner, "clip " + i);
        }
        Map<String, Object> me = viewer();
        follow(me, owner);
        VideoMakerActivity activity = openFollowing();
        assertEquals("clip 11", text(page(activity, 0), R.id.desc_txt));
        // Twelve followed videos, of which the first page shows ten.
        assertEquals(10, pager(activity).getAdapter().getCount());

        swipeUpTo(activity, 6);
        // Holding the store's lock keeps the backend from answering while the drag runs, so extra
        // swipes could ask for the page again before it arrives.
        synchronized (backend().store()) { // a slow server: nothing is answered until the swipe is over
            drag(pager(activity), 0.8f, 0.2f);
        }
        waitFor("the second page", () -> pager(activity).getAdapter().getCount() == 12);
        settle();
        List<Request> pages = requestsOf("feed.php", me, "user_id_login");
        // Exactly one request other than start 1: the second page was asked for once. It is the
        // last request, with start 2 and the Following marker.
        assertEquals(1, pages.stream().filter(r -> !r.param("start").equals("1")).count());
        assertEquals("2", pages.get(pages.size() - 1).param("start"));
        assertEquals("Follower", pages.get(pages.size() - 1).param("follower"));
    }

    @Test
    public void theFollowingFeedAsksForItsSecondPageAfterForYouPaged() {
        Map<String, Object> followed = maker();
        for (int i = 0; i < 5; i++) {
            video(followed, "followed " + i);
        }
        Map<String, Object> other = maker();
        for (int i = 0; i < 10; i++) {
            video(other, "for you " + i);
        }
        Map<String, Object> me = viewer();
        follow(me, followed);
        VideoMakerActivity activity = openHome();
        swipeUpTo(activity, 7);
        // For You has fifteen videos, so swiping to position 7 loads its second page.
        waitFor("For You's second page", () -> pager(activity).getAdapter().getCount() > 10);

        PagerAdapter forYou = pager(activity).getAdapter();
        activity.findViewById(R.id.txtFollower).performClick();
        waitFor("the following feed", () -> pager(activity).getAdapter() != forYou && playing(activity) == 0);
        drag(pager(activity), 0.8f, 0.2f);
        waitFor("video 1", () -> playing(activity) == 1);
        drag(pager(activity), 0.8f, 0.2f);
        waitFor("the next following page asked", () -> requestsOf("feed.php", me, "user_id_login").stream()
                .anyMatch(r -> r.param("follower").equals("Follower") && !r.param("start").equals("1")));
        List<Request> pages = requestsOf("feed.php", me, "user_id_login");
        // The Following feed's own next request still uses start 2, so its paging did not carry
        // over from For You's.
        assertEquals("2", pages.get(pages.size() - 1).param("start"));
    }

    @Test
    public void pullToRefreshReloadsAShorterFeedAndStops() {
        Map<String, Object> owner = maker();
        for (int i = 0; i < 6; i++) {
            video(owner, "refresh " + i);
        }
        Map<String, Object> me = viewer();
        follow(me, owner);
        VideoMakerActivity activity = openFollowing();
        assertEquals("refresh 5", text(page(activity, 0), R.id.desc_txt));
        // Position 4 exists: all six followed videos were in the first page.
        assertNotNull(page(activity, 4));
        for (Map<String, Object> feed : backend().store().where("feeds", "user_id", (String) owner.get("id"))) {
            if (!"refresh 5".equals(feed.get("description"))) {
                // A privacy of "1" drops the video from the reloaded feed, leaving one.
                feed.put("privacy", "1"); // the owner hid it
            }
        }

        SwipeRefreshLayout refresh = activity.findViewById(R.id.swiperefresh);
        // Dragging down from near the top starts the refresh spinner.
        drag(refresh, 0.2f, 0.9f);
        assertTrue(refresh.isRefreshing());
        // The spinner's settling animation ends: on a phone the view tells the layout, which calls
        // its listener; Robolectric runs view animations apart from drawing and tells no one.
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // The third request for this viewer (For You, Following, then the reload) is the
        // refresh's.
        waitFor("the reload", () -> requestsOf("feed.php", me, "user_id_login").size() == 3);
        waitFor("the shorter feed", () -> pager(activity).getAdapter().getCount() == 1);
        waitFor("the first video", () -> playing(activity) == 0);
        assertFalse(refresh.isRefreshing());
        // The pager holds one video, so no page 1 is built.
        assertNull(page(activity, 1));
    }

    @Test
    public void missingFlagsOfAVideoActAsItsPageShowsThem() {
        Map<String, Object> older = video(maker(), "double tap me");
        Map<String, Object> newest = video(maker(), "flags missing");
        Map<String, Object> me = viewer();
        VideoMakerActivity activity = openHome();
        // The adapter's list of models is read by reflection so flags can be nulled after loading.
        List<HomeFeedModel> videos = ReflectionHelpers.getField(pager(activity).getAdapter(), "mVideoBeans");
        for (HomeFeedModel video : videos.subList(0, 2)) {
            // The first two videos lose their like, comment and repost flags.
            video.setLike(null);
            video.setComment(null);
            video.setRepost(null);
        }

        page(activity, 0).findViewById(R.id.imgLikeImage).performClick();
        // A null like acts as not liked: the tap counts one like and stores it.
        assertEquals("1", text(page(activity, 0), R.id.like_txt));
        waitFor("the like stored", () -> holds("likes", newest, me));
        View second = page(activity, 1).findViewById(R.id.frame_layout_parent);
        // Two quick taps on the second page's frame like it.
        second.performClick();
        second.performClick();
        assertEquals("1", text(page(activity, 1), R.id.like_txt));
        waitFor("the double tap's like stored", () -> holds("likes", older, me));

        page(activity, 0).findViewById(R.id.comment_layout).performClick();
        // A null comment flag acts as comments turned off.
        assertEquals("Comments are turned off for this video.", ShadowToast.getTextOfLatestToast());
        page(activity, 0).findViewById(R.id.lvaRetweetVideo).performClick();
        // A null repost acts as not reposted, so the tap reposts.
        assertEquals("Reposted", text(page(activity, 0), R.id.textRePost));
        waitFor("the repost stored", () -> holds("reposts", newest, me));
        // A null retweet flag, in contrast, acts as reposts turned off.
        videos.get(1).setRetweet(null);
        page(activity, 1).findViewById(R.id.lvaRetweetVideo).performClick();
        assertEquals("Reposts are turned off for this video.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReusedPageShowsNoTickOfItsEarlierVideo() {
        Map<String, Object> plain = maker();
        for (int i = 0; i < 9; i++) {
            video(plain, "plain " + i);
        }
        Map<String, Object> verified = maker();
        verified.put("blue_tick", "1");
        video(verified, "verified");
        viewer();
        VideoMakerActivity activity = openHome();
        // The verified maker's video is newest, so position 0 shows the tick.
        assertEquals(View.VISIBLE, page(activity, 0).findViewById(R.id.imageview_blue_tick).getVisibility());
        List<HomeFeedModel> videos = ReflectionHelpers.getField(pager(activity).getAdapter(), "mVideoBeans");
        // The oldest video, at position 9, loses its blue tick value.
        videos.get(9).setBlueTick(null);

        swipeUpTo(activity, 5);
        // Position 9's page is built only after the swipes. Its tick stays hidden even though the
        // model's value is null.
        assertEquals("plain 0", text(page(activity, 9), R.id.desc_txt));
        assertEquals(View.GONE, page(activity, 9).findViewById(R.id.imageview_blue_tick).getVisibility());
    }

    @Test
    public void aPageAskedForOfflineIsAskedOnceWhenTheNetworkReturns() {
        Map<String, Object> owner = maker();
        for (int i = 0; i < 12; i++) {
            video(owner, "offline " + i);
        }
        Map<String, Object> me = viewer();
        follow(me, owner);
        VideoMakerActivity activity = openFollowing();
        swipeUpTo(activity, 6);

        offline(true);
        drag(pager(activity), 0.8f, 0.2f);
        // A page asked for offline only toasts. It is asked again when the network is back.
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        offline(false);
        waitFor("the second page", () -> pager(activity).getAdapter().getCount() == 12);
        AtomicInteger ticks = new AtomicInteger();
        // Forty polls of waitFor, which the label calls two seconds, give time for any repeated
        // request to arrive.
        waitFor("two seconds more of the phone's time", () -> ticks.incrementAndGet() == 40);
        // A single start-2 request and twelve videos show the page was fetched once.
        assertEquals(1, requestsOf("feed.php", me, "user_id_login").stream().filter(r -> r.param("start").equals("2")).count());
        assertEquals(12, pager(activity).getAdapter().getCount());
    }

    @Test
    public void aRefreshThatCannotReachTheServerSaysSoAndStops() {
        video(maker(), "refresh me");
        viewer();
        VideoMakerActivity activity = openHome();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swiperefresh);
        networkDown();

        drag(refresh, 0.2f, 0.9f);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        // With the network down, the refresh ends in this toast. Both the spinner and the loading
        // dialog are then closed.
        waitFor("the error", () -> "Please check your internet connection.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refresh.isRefreshing());
        assertFalse(loader.isShowing());
    }

    /**
     * The phone's media scanner, which Robolectric leaves out (its scanFile never answers): it
     * answers each scanned file with a content Uri of the media store, on the main thread.
     */
    @Implements(MediaScannerConnection.class)
    public static class MediaScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            // Each path gets its own callback, posted to the main looper so it runs where the
            // app's handlers expect. A null callback means nothing is answered.
            for (String path : paths) {
                if (callback != null) {
                    // The content Uri ends in the absolute value of the path's hash code, so each
                    // path gets its own Uri.
                    new Handler(Looper.getMainLooper()).post(() -> callback.onScanCompleted(path,
                            Uri.parse("content://media/external/video/media/" + Math.abs(path.hashCode()))));
                }
            }
        }
    }
}
