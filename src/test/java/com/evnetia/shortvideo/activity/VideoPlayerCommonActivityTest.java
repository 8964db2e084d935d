/*
 * Exercises the full-screen vertical video player, VideoPlayerCommonActivity, as the app starts
 * it: from a cell tap in a profile grid, or through start(...) for notification, bookmark and
 * showcase lists. Before the player is built, the intent is written to a Parcel and read back.
 * Helpers find the pager page for a list position by its ViewHolder tag, find the VideoView inside
 * that page's container, and swipe with synthetic touch events until the pager's scroll stops.
 * Tests check playback, page text and toasts, the intents started, and the rows and requests the
 * backend store records for views, likes, follows, reposts, bookmarks, reports, downloads and
 * paging.
 */
package com.evnetia.shortvideo.activity;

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
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;

import com.evnetia.shortvideo.AppTest;
import com.evnetia.shortvideo.activity.adapter.VideoPlayerCommonAdapter;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.home.HomeFeedTest;
import com.evnetia.shortvideo.home.comments.CommentFragments;
import com.evnetia.shortvideo.home.network.HomeFeedModel;
import com.evnetia.shortvideo.home.share.ShareVideoActionFragment;
import com.evnetia.shortvideo.showcase.activity.ShowCaseVideoListActivity;
import com.evnetia.shortvideo.usemusic.UseMusicActivity;
import com.evnetia.shortvideo.userprofile.adapter.UserLikeVideoListLoadMoreAdapter;
import com.evnetia.shortvideo.userprofile.adapter.UserVideoListLoadMoreAdapter;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.VideoMakerActivity;
import com.evnetia.shortvideo.videomaker.dualcapture.DualCaptureActivity;
import com.evnetia.shortvideo.videoplayer.player.VideoView;
import com.evnetia.shortvideo.widget.VerticalViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideoPlayerCommonActivityTest extends AppTest {

    /** The pager's page showing the list's position, once laid out. */
    private static View page(VideoPlayerCommonActivity player, int position) {
        VerticalViewPager pager = player.findViewById(R.id.vvp);
        // The pager's children are only the pages currently laid out around the current item, so
        // asking for a position far from it fails with "no page".
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Each page's tag is its adapter ViewHolder, and mPosition is the page's index in the
            // video list.
            if (((VideoPlayerCommonAdapter.ViewHolder) child.getTag()).mPosition == position) {
                return child;
            }
        }
        throw new AssertionError("no page for " + position);
    }

    /** The shared player, where it is now: on the page it plays. */
    private static VideoView playingOn(View page) {
        ViewGroup container = ((VideoPlayerCommonAdapter.ViewHolder) page.getTag()).mPlayerContainer;
        View first = container.getChildAt(0);
        // The player sits as child 0 of the container only on the page that plays, and other pages
        // give null. A call like playingOn(page).isPlaying() on a page that isn't playing
        // therefore throws instead of returning false.
        return first instanceof VideoView ? (VideoView) first : null;
    }

    private static String id(Map<String, Object> row) {
        return String.valueOf(row.get("id"));
    }

    private static String feedId(Map<String, Object> user, String description) {
        // Scans the user's feed rows for an exact description match; the first match wins, and no
        // match fails with the description as the message.
        for (Map<String, Object> feed : backend().store().where("feeds", "user_id", id(user))) {
            if (description.equals(feed.get("description"))) {
                return id(feed);
            }
        }
        throw new AssertionError(description);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A finger drags the pager up by most of its height, as a swipe to the next video. */
    private static void swipeUp(VideoPlayerCommonActivity player) {
        VerticalViewPager pager = player.findViewById(R.id.vvp);
        float x = pager.getWidth() / 2f;
        // The drag starts at 80% of the height and moves ten steps of 7%, ending at 10%, which is
        // 70% upward in all: with a height of 1920 it runs from 1536 to 192. The 10 ms sleeps give
        // each move a later timestamp, so the pager sees a finger moving over time.
        float from = pager.getHeight() * 0.8f;
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            SystemClock.sleep(10);
            pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x,
                    from - step * pager.getHeight() * 0.07f, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x,
                from - pager.getHeight() * 0.7f, 0));
        // the display's frames: each draws the pager, which moves its scroll on
        int[] last = {-1};
        // The pager's scroll only advances when computeScroll is called, so each round calls it
        // and treats two equal scrollX readings in a row as settled. The starting -1 keeps the
        // first round from counting.
        waitFor("the pager to settle", () -> {
            pager.computeScroll();
            boolean still = pager.getScrollX() == last[0];
            last[0] = pager.getScrollX();
            return still;
        });
        // Settles the looper so work posted by the page change, such as moving the player and
        // starting playback, runs before the caller checks.
        settle();
    }

    /** The profile tab of the signed-in user with its video grid loaded; a grid cell's tap starts the player. */
    private static VideoPlayerCommonActivity openFromProfileGrid(int position) {
        VideoMakerActivity main = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        // Opens the signed-in user's own profile tab, whose grid lists that user's videos.
        main.findViewById(R.id.action_profile).performClick();
        settle();
        return openFromGrid(main, R.id.rvUsersVideo, UserVideoListLoadMoreAdapter.class, position);
    }

    /** A profile grid's cell, tapped as soon as the grid's first page shows it. */
    private static VideoPlayerCommonActivity openFromGrid(VideoMakerActivity main, int gridId, Class<?> adapter, int position) {
        waitFor("the video grid", () -> {
            RecyclerView grid = main.findViewById(gridId);
            // Waits until the grid has an adapter of the expected class holding more than position
            // items, so position 2 needs at least three videos.
            return grid != null && adapter.isInstance(grid.getAdapter()) && grid.getAdapter().getItemCount() > position;
        });
        RecyclerView grid = main.findViewById(gridId);
        // The grid is measured and laid out by hand at 1080 by 1920 so cells are bound; without
        // layout, findViewHolderForAdapterPosition would find nothing to click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerCommonActivity.class.getName(), started.getComponent().getClassName());
        // the list extra travels serialized, as between processes
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The player is built from the intent read back out of the parcel, so the list extra must
        // survive being written and re-created.
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        VideoPlayerCommonActivity player = Robolectric.buildActivity(VideoPlayerCommonActivity.class, intent).setup().get();
        settle();
        settle();
        return player;
    }

    /** A public video of the user, with its sound, described as given. */
    private static Map<String, Object> insertFeed(Map<String, Object> user, String description) {
        // Each row is stored on its own; feeds hold no ordering of their own here.
        Map<String, Object> row = postVideo(user, "1");
        // The description is set on the returned map after posting, and feedId later finds it in
        // the store, so the test relies on this map being the stored row itself.
        row.put("description", description);
        return row;
    }

    @Test
    public void theProfileGridsThirdVideoPlaysSwipesLikesAndPagesOnWithTheSameUser() {
        Map<String, Object> me = signIn("player_me");
        // With 13 videos the grid shows the newest first, so grid position p holds "video " + (13
        // − p): position 2 is "video 11".
        for (int i = 1; i <= 13; i++) {
            insertFeed(me, "video " + i);
        }
        VideoPlayerCommonActivity player = openFromProfileGrid(2);

        View third = page(player, 2);
        assertEquals("video 11", text(third, R.id.desc_txt));
        assertTrue(playingOn(third).isPlaying());
        // Opening the player records a view of the shown video, sent with the viewer's id and the
        // feed id.
        waitFor("view_feed.php", () -> backend().store().requests("view_feed.php").stream()
                .anyMatch(q -> q.param("user_id").equals(id(me)) && q.param("feed_id").equals(feedId(me, "video 11"))));

        // One swipe moves the pager from position 2 to position 3, which holds "video 10".
        swipeUp(player);
        View fourth = page(player, 3);
        assertTrue(playingOn(fourth).isPlaying());
        assertEquals("video 10", text(fourth, R.id.desc_txt));
        fourth.findViewById(R.id.imgLikeImage).performClick();
        waitFor("feed_like_add.php", () -> backend().store().where("likes", "user_id", id(me)).size() == 1);
        assertEquals(feedId(me, "video 10"), backend().store().where("likes", "user_id", id(me)).get(0).get("feed_id"));
        // The like count on the page goes up at once, alongside the stored like.
        assertEquals("1", text(fourth, R.id.like_txt));

        // Five swipes move the pager from position 3 to position 8. Near the end of the first ten
        // videos the player fetches the next page, which brings the count to 13.
        for (int i = 4; i <= 8; i++) {
            swipeUp(player);
        }
        waitFor("the next page", () -> {
            VerticalViewPager pager = player.findViewById(R.id.vvp);
            return pager.getAdapter().getCount() == 13;
        });
        assertEquals(8, ((VerticalViewPager) player.findViewById(R.id.vvp)).getCurrentItem());
        swipeUp(player);
        swipeUp(player);
        // Two more swipes reach position 10, which holds "video " + (13 − 10), that is "video 3".
        assertEquals("video 3", text(page(player, 10), R.id.desc_txt));
    }

    @Test
    public void aPlayerHandedTwoPagesOfTheGridAsksForTheThird() {
        Map<String, Object> me = signIn("two_pages_me");
        // Twenty videos fill two grid pages of ten, and the player is handed both, so its count is
        // 20 from the start.
        for (int i = 1; i <= 20; i++) {
            insertFeed(me, "paged " + i);
        }
        VideoPlayerCommonActivity player = openFromProfileGrid(17);
        assertEquals(20, ((VerticalViewPager) player.findViewById(R.id.vvp)).getAdapter().getCount());

        swipeUp(player);
        waitFor("the next page asked", () -> backend().store().requests("feed.php").stream()
                .anyMatch(q -> q.param("user_id").equals(id(me)) && q.param("privacy").equals("public")));
        // The start parameter counts pages from 1, so after two pages the player asks for "3",
        // with privacy "public".
        assertEquals("3", lastRequest("feed.php", "privacy", "public").param("start"));
    }

    /** The screen as the program's screens start it: through start(...), its intent marshalled as between processes. */
    private static VideoPlayerCommonActivity open(int index, String from, String id, List<HomeFeedModel> list) {
        // A bare Activity serves as the caller, so whatever start(...) puts in the intent is all
        // the player receives.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerCommonActivity.start(caller, index, from, id, list);
        Parcel parcel = Parcel.obtain();
        shadowOf(caller).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        VideoPlayerCommonActivity player = Robolectric.buildActivity(VideoPlayerCommonActivity.class, intent).setup().get();
        settle();
        return player;
    }

    /** A notification's video: the list is that one video, fetched by its id. */
    private static VideoPlayerCommonActivity openNotified(String feedId) {
        // With no list handed in, the player fetches the one video by its feed id and shows it as
        // a single page. The wait also needs a laid-out child so that page() can find it.
        VideoPlayerCommonActivity player = open(0, "notification_video", feedId, null);
        waitFor("the video from feed.php", () -> ((VerticalViewPager) player.findViewById(R.id.vvp)).getAdapter().getCount() == 1
                && ((VerticalViewPager) player.findViewById(R.id.vvp)).getChildCount() > 0);
        settle();
        return player;
    }

    /** A single tap: the double-tap detector reads the wall clock, so the last tap lies further back than a double tap's gap. */
    private static void tapAlone(View view) throws InterruptedException {
        Thread.sleep(350);
        view.performClick();
        // A single tap acts only after the double-tap window passes with no second tap, so the
        // looper is advanced 400 ms to let it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static Map<String, Object> only(String table, Map<String, Object> user) {
        // Waits until exactly one row for the user is in the table. A second row keeps the wait
        // from ever ending, so a duplicate insert fails the test.
        waitFor(table, () -> backend().store().where(table, "user_id", id(user)).size() == 1);
        return backend().store().where(table, "user_id", id(user)).get(0);
    }

    @Test
    public void aNotifiedVideoPlaysATapPausesAndResumesADoubleTapLikes() throws InterruptedException {
        Map<String, Object> owner = signIn("tap_owner");
        Map<String, Object> me = signIn("tap_viewer");
        String feed = id(insertFeed(owner, "tap me"));
        VideoPlayerCommonActivity player = openNotified(feed);
        View only = page(player, 0);
        assertEquals("tap me", text(only, R.id.desc_txt));
        VideoView video = playingOn(only);
        assertTrue(video.isPlaying());
        // The first feed.php request sent with the viewer's login id carries the notified feed id.
        assertEquals(feed, backend().store().requests("feed.php").stream().filter(q -> q.param("user_id_login").equals(id(me)))
                .findFirst().get().param("feed_id"));

        View surface = only.findViewById(R.id.frame_layout_parent);
        // Two single taps pause and then resume the same VideoView, and neither of them likes the
        // video.
        tapAlone(surface);
        assertFalse(video.isPlaying());
        tapAlone(surface);
        assertTrue(video.isPlaying());
        assertTrue(backend().store().requests("feed_like_add.php").stream().noneMatch(q -> q.param("user_id").equals(id(me))));

        // After a pause longer than the double-tap gap, two clicks in a row count as a double tap.
        // It stores one like and sends one request, and the pending single-tap action does not
        // pause playback, which is checked after idling 400 ms.
        Thread.sleep(350);
        surface.performClick();
        surface.performClick();
        assertEquals(feed, only("likes", me).get("feed_id"));
        assertEquals(1, backend().store().requests("feed_like_add.php").stream().filter(q -> q.param("user_id").equals(id(me))).count());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(video.isPlaying());
        assertEquals("1", text(only, R.id.like_txt));
    }

    @Test
    public void aBookmarkPlaysFromTheSignedInUsersBookmarkList() {
        Map<String, Object> owner = signIn("fav_owner");
        Map<String, Object> me = signIn("fav_viewer");
        for (int i = 1; i <= 3; i++) {
            Map<String, Object> fav = new LinkedHashMap<>();
            fav.put("feed_id", id(insertFeed(owner, "kept " + i)));
            fav.put("user_id", id(me));
            backend().store().insert("favs", fav);
        }
        // Index 1 with an empty id and no list makes the player load the signed-in user's
        // bookmarks through fav_feed_list.php, starting at page 1.
        VideoPlayerCommonActivity player = open(1, "bookmark_video", "", null);
        waitFor("the bookmarks", () -> ((VerticalViewPager) player.findViewById(R.id.vvp)).getAdapter().getCount() == 3);
        settle();
        assertTrue(backend().store().requests("fav_feed_list.php").stream()
                .anyMatch(q -> q.param("user_id").equals(id(me)) && q.param("start").equals("1")));
        // Page 1 is the middle of the three bookmarks, "kept 2", and playback starts there rather
        // than at page 0.
        assertEquals("kept 2", text(page(player, 1), R.id.desc_txt));
        assertTrue(playingOn(page(player, 1)).isPlaying());
    }

    @Test
    public void pageActionsFollowRepostBookmarkReportAndOpenCommentsSoundOwnerAndHashtag() {
        Map<String, Object> owner = signIn("act_owner");
        Map<String, Object> me = signIn("act_viewer");
        String feed = id(insertFeed(owner, "moves #actiontag"));
        VideoPlayerCommonActivity player = openNotified(feed);
        View only = page(player, 0);

        only.findViewById(R.id.txtFollowUser).performClick();
        assertEquals(id(owner), only("follows", me).get("following_user_id"));
        // The page is looked up again before reading the label, since the follow may rebind the
        // pager's pages.
        assertEquals("Following", text(page(player, 0), R.id.txtFollowUser));
        only.findViewById(R.id.lvaRetweetVideo).performClick();
        assertEquals(feed, only("reposts", me).get("feed_id"));

        // Bookmark and report sit in the more-options dialog, so each needs its own opening of the
        // dialog before the tap.
        only.findViewById(R.id.lvaMoreOptions).performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.lvBookmarkThisvideo).performClick();
        assertEquals(feed, only("favs", me).get("feed_id"));
        only.findViewById(R.id.lvaMoreOptions).performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.lvReportAbusiveVideo).performClick();
        assertEquals(feed, only("reports", me).get("feed_id"));

        only.findViewById(R.id.comment_layout).performClick();
        settle();
        // Comments open as a CommentFragments in the player's fragment container, which becomes
        // visible, rather than as a new activity.
        assertEquals(View.VISIBLE, player.findViewById(R.id.home_fragment_container).getVisibility());
        assertTrue(player.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container) instanceof CommentFragments);

        only.findViewById(R.id.sound_image_layout).performClick();
        Intent sound = shadowOf(player).getNextStartedActivity();
        assertEquals(UseMusicActivity.class.getName(), sound.getComponent().getClassName());
        // The sound tap passes audio id "1", the sound posted with each video by insertFeed.
        assertEquals("1", sound.getStringExtra("get_audio_id"));
        only.findViewById(R.id.user_pic).performClick();
        Intent profile = shadowOf(player).getNextStartedActivity();
        assertEquals(OtherUserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(id(owner), profile.getStringExtra("user_id"));

        TextView description = only.findViewById(R.id.desc_txt);
        // The description's hashtags are clickable spans; the first one belongs to "#actiontag"
        // and opens the showcase list for that tag.
        ClickableSpan[] tags = ((Spanned) description.getText()).getSpans(0, description.length(), ClickableSpan.class);
        tags[0].onClick(description);
        Intent hashtag = shadowOf(player).getNextStartedActivity();
        assertEquals(ShowCaseVideoListActivity.class.getName(), hashtag.getComponent().getClassName());
        assertTrue(hashtag.getStringExtra("get_hashtag").contains("actiontag"));
    }

    @Test
    public void loggedOutAPageActionOpensLogin() {
        Map<String, Object> owner = signIn("guest_owner");
        String feed = id(insertFeed(owner, "for guests"));
        // With Verify false the viewer counts as signed out, and the owner's video still plays.
        new Global(ApplicationProvider.getApplicationContext()).setPrefBoolean("Verify", false);
        VideoPlayerCommonActivity player = openNotified(feed);
        // The like count is taken before the tap, so the final assert proves the tap stored no
        // like.
        int likes = backend().store().where("likes", "feed_id", feed).size();
        page(player, 0).findViewById(R.id.imgLikeImage).performClick();
        settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertEquals(likes, backend().store().where("likes", "feed_id", feed).size());
    }

    @Test
    public void theLikesListsNextPageKeepsPlaybackAndRefreshReplacesTheList() {
        Map<String, Object> owner = signIn("likes_owner");
        Map<String, Object> me = signIn("likes_me");
        for (int i = 1; i <= 13; i++) {
            Map<String, Object> like = new LinkedHashMap<>();
            like.put("feed_id", id(insertFeed(owner, "liked " + i)));
            like.put("user_id", id(me));
            // Thirteen likes fill a first page of ten and a second of three.
            backend().store().insert("likes", like);
        }
        VideoMakerActivity main = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        main.findViewById(R.id.action_profile).performClick();
        settle();
        VideoPlayerCommonActivity player = openFromGrid(main, R.id.rvUserLikeVideo, UserLikeVideoListLoadMoreAdapter.class, 6);
        VerticalViewPager pager = player.findViewById(R.id.vvp);
        // The likes grid lists oldest first, so position 6 is "liked 7".
        assertEquals("liked 7", text(page(player, 6), R.id.desc_txt));
        swipeUp(player);
        swipeUp(player);
        // Two swipes reach position 8, which makes the player fetch the second page of likes
        // (start "2") and brings the count to 13. Playback stays on position 8.
        waitFor("the next page of likes", () -> pager.getAdapter().getCount() == 13);
        settle();
        assertEquals(8, pager.getCurrentItem());
        assertTrue(playingOn(page(player, 8)).isPlaying());
        assertTrue(backend().store().requests("video_like.php").stream()
                .anyMatch(q -> q.param("start").equals("2") && q.param("user_id").equals(id(me))));

        SwipeRefreshLayout refresh = player.findViewById(R.id.swiperefresh);
        // The listener is called directly, as if a pull had been let go. The refresh reloads page
        // 1 and replaces the list, bringing the count back to 10, while the current position 8 and
        // its playback are kept.
        refreshListener(refresh).onRefresh();
        waitFor("page 1 again", () -> pager.getAdapter().getCount() == 10);
        settle();
        assertEquals(8, pager.getCurrentItem());
        assertTrue(playingOn(page(player, 8)).isPlaying());
        assertTrue(backend().store().requests("video_like.php").stream()
                .filter(q -> q.param("user_id").equals(id(me))).reduce((x, y) -> y).get().param("start").equals("1"));
    }

    @Test
    public void aHandedVideoWithoutCommentAndRetweetFlagsOnlyWarnsOnThoseTaps() {
        Map<String, Object> owner = signIn("flagless_owner");
        signIn("flagless_viewer");
        Map<String, Object> row = insertFeed(owner, "no flags");
        // a list whose items lack the comment and retweet fields, as a grid hands it on
        HomeFeedModel video = new HomeFeedModel();
        video.setId(id(row));
        video.setUser_id(id(owner));
        video.setUser_name("flagless_owner");
        video.setUser_photo("");
        video.setVideo(backend().url() + "/media/video.mp4");
        video.setThumb("");
        video.setDescription("no flags");
        video.setLike("0");
        video.setTotal_like("0");
        video.setTotal_comments("0");
        video.setTotal_view("0");
        video.setRepost("0");
        video.setDownload("0");
        video.setFollowing("0");
        video.setActive_status("0");
        video.setBlueTick("0");
        VideoPlayerCommonActivity player = open(0, "showcase", "noflags", new java.util.ArrayList<>(List.of(video)));
        settle();

        page(player, 0).findViewById(R.id.comment_layout).performClick();
        // With those flags unset, the comment and retweet taps only show their warning toasts.
        assertEquals(player.getString(R.string.comment_warning), ShadowToast.getTextOfLatestToast());
        page(player, 0).findViewById(R.id.lvaRetweetVideo).performClick();
        assertEquals(player.getString(R.string.retweet_warning), ShadowToast.getTextOfLatestToast());
    }

    /** The signed-in viewer's player on another user's video whose clip the stand-in's S3 holds. */
    private static Map<String, Object> clipFeed(String name) {
        // The owner posts a video whose clip the backend serves, and the viewer signs in after, so
        // the player runs as the viewer.
        Map<String, Object> feed = HomeFeedTest.video(signIn(name + "_owner"), name);
        signIn(name + "_viewer");
        return feed;
    }

    private static Dialog options(VideoPlayerCommonActivity player) {
        // Opens the page's more-options dialog and returns the newest dialog; each call opens a
        // new one.
        page(player, 0).findViewById(R.id.lvaMoreOptions).performClick();
        settle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    @Config(shadows = HomeFeedTest.MediaScanner.class)
    public void shareDownloadsThenOpensTheSheetAndTheOptionsDownloadAndDuet() throws IOException {
        Map<String, Object> feed = clipFeed("keep");
        VideoPlayerCommonActivity player = openNotified(id(feed));
        // Downloads are saved under SAVED_VIDEO_DIRECTORYNAME as the feed id plus ".mp4".
        File saved = new File(AppConstant.SAVED_VIDEO_DIRECTORYNAME, id(feed) + ".mp4");

        // Share first downloads the clip, then shows ShareVideoActionFragment under the tag ""
        // with the clip's URL, and the saved bytes must equal the served clip.
        page(player, 0).findViewById(R.id.shared_layout).performClick();
        waitFor("the share sheet", () -> player.getSupportFragmentManager().findFragmentByTag("") instanceof ShareVideoActionFragment);
        assertTrue(player.getSupportFragmentManager().findFragmentByTag("").getArguments()
                .getString("video_url_path").endsWith("/media/clip.mp4"));
        assertArrayEquals(HomeFeedTest.CLIP, Files.readAllBytes(saved.toPath()));

        // With the file already present, the download only reports it as saved. Once the file is
        // deleted, the same tap fetches it again.
        options(player).findViewById(R.id.lvDownloadVideo).performClick();
        waitFor("the saved file found", () -> "This video is already saved.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.delete());
        options(player).findViewById(R.id.lvDownloadVideo).performClick();
        waitFor("the download", () -> "Video saved.".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(HomeFeedTest.CLIP, Files.readAllBytes(saved.toPath()));

        options(player).findViewById(R.id.lvDuetVideo).performClick();
        Intent duet = shadowOf(player).getNextStartedActivity();
        assertEquals(DualCaptureActivity.class.getName(), duet.getComponent().getClassName());
        assertTrue(duet.getStringExtra("video_path").endsWith("/media/clip.mp4"));
        // Duet passes the clip URL to DualCaptureActivity and stores the video's sound id "1" as
        // the audio to use.
        assertEquals("1", new Global(player).getPrefString(AppConstant.SET_KEY_AUDIO_ID));
    }

    @Test
    @Config(shadows = HomeFeedTest.MediaScanner.class)
    public void aDownloadWaitsForTheStoragePermissionAndTurnedOffActionsOnlyWarn() throws IOException {
        Map<String, Object> feed = clipFeed("asked");
        // Write permission is denied before the player opens, so the download has to ask for it
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoPlayerCommonActivity player = openNotified(id(feed));

        options(player).findViewById(R.id.lvDownloadVideo).performClick();
        waitFor("the permission asked", () -> shadowOf(player).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(player).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertNotNull(shadowOf(player).getNextStartedActivity()); // the system's permission dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is delivered by calling the result method directly with the request's code and
        // permissions; the download then continues and saves the clip.
        player.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        waitFor("the download", () -> "Video saved.".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(HomeFeedTest.CLIP, Files.readAllBytes(new File(AppConstant.SAVED_VIDEO_DIRECTORYNAME, id(feed) + ".mp4").toPath()));

        // Setting "1" on the stored row turns duets and downloads off. A fresh player is opened so
        // that it fetches the row with these values.
        feed.put("duet", "1");
        feed.put("download", "1");
        VideoPlayerCommonActivity closed = openNotified(id(feed));
        options(closed).findViewById(R.id.lvDuetVideo).performClick();
        assertEquals("Duets are turned off for this video.", ShadowToast.getTextOfLatestToast());
        options(closed).findViewById(R.id.lvDownloadVideo).performClick();
        assertEquals("Downloads are turned off for this video.", ShadowToast.getTextOfLatestToast());
        page(closed, 0).findViewById(R.id.shared_layout).performClick();
        // Sharing is refused as well, with download set to "1". None of the three taps starts an
        // activity.
        assertEquals("Sharing is turned off for this video.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(closed).getNextStartedActivity());
    }

    /** What a pull on the list calls when the finger lets go. */
    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout layout) {
        try {
            // SwipeRefreshLayout offers a setter for the listener but no getter, so the private
            // field is read by reflection. If the field is renamed, the test fails with an
            // AssertionError.
            java.lang.reflect.Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            return (SwipeRefreshLayout.OnRefreshListener) field.get(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
