/*
 * Tests the bookmarks screen against the test backend. Helpers insert rows into the "favs" and
 * "fav_audio" tables. Each test then opens BookmarkActivity, waits for the two list requests and
 * for both tabs' adapters to fill, and lays each RecyclerView out by hand. That layout binds the
 * load-more row, and through it the request for the next page. Because the backend's request log
 * spans the whole test, helpers record request counts before acting and wait for them to grow. The
 * tests check row counts, the footer row's state, visibility of the no-record views and the
 * intents that taps start.
 */
package com.evnetia.shortvideo.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.shortvideo.AppTest;
import com.evnetia.shortvideo.activity.VideoPlayerCommonActivity;
import com.evnetia.shortvideo.bookmark.fragment.BookmarkMusicFragment;
import com.evnetia.shortvideo.bookmark.fragment.BookmarkVideoFragment;
import com.evnetia.shortvideo.usemusic.UseMusicActivity;
import com.evnetia.shortvideo.usemusic.UseMusicTest;
import com.evnetia.shortvideo.videomaker.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The bookmarks screen: saved videos and saved sounds, each opening what it holds. */
public class BookmarkActivityTest extends AppTest {

    /** A bookmark as the player's bookmark button (fav_feed.php) leaves it. */
    private static void bookmarkVideo(Map<String, Object> user, Map<String, Object> video) {
        // LinkedHashMap keeps the columns in insertion order. Both ids are stored as strings, as
        // the player's bookmark request would send them.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("feed_id", String.valueOf(video.get("id")));
        row.put("user_id", String.valueOf(user.get("id")));
        row.put("created", "");
        backend().store().insert("favs", row);
    }

    private static View page(BookmarkActivity screen, Class<? extends Fragment> tab) {
        // Gives the fragment's root view, which is null until the fragment has built its view.
        return tab(screen, tab).getView();
    }

    private static Fragment tab(BookmarkActivity screen, Class<? extends Fragment> tab) {
        // Takes the first fragment of the activity's manager that is an instance of the class, so
        // one tab of each type is assumed. If none matches it throws AssertionError, so the test
        // fails with the tab's name.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** The user's bookmarks: that many saved videos and as many saved sounds. */
    private static Map<String, Object> collector(int count) {
        // The nanoTime suffix makes each call sign up new users, so repeated calls in one run
        // start with no bookmarks. The second user signs in last and is the one whose lists the
        // screen shows.
        Map<String, Object> owner = signIn("hoarded" + System.nanoTime());
        Map<String, Object> me = signIn("hoarder" + System.nanoTime());
        for (int i = 0; i < count; i++) {
            // One "favs" row per video the owner posts, so count videos are bookmarked.
            bookmarkVideo(me, postVideo(owner, ""));
            Map<String, Object> row = new LinkedHashMap<>();
            // names of their own, as the sound lists of other tests show every sound
            row.put("audio_id", String.valueOf(sound(owner, "Tune " + i + " of " + me.get("id")).get("id")));
            row.put("user_id", String.valueOf(me.get("id")));
            // Links the new sound to the collector. With the video above, both tabs end up with
            // count rows.
            backend().store().insert("fav_audio", row);
        }
        return me;
    }

    /** The list's rows are items only: no loading row after them. */
    private static boolean noLoadingRow(RecyclerView list) {
        RecyclerView.Adapter<?> rows = list.getAdapter();
        // A trailing footer row would have a view type different from the items, so the last row's
        // type is compared with the first's. An empty list gives false. Example: ten items plus
        // the footer make eleven rows, and row 10's type differs from row 0's, so the result is
        // false.
        return rows.getItemCount() > 0 && rows.getItemViewType(rows.getItemCount() - 1) == rows.getItemViewType(0);
    }

    /** The screen as the profile menu opens it, both lists loaded and laid out. */
    private static BookmarkActivity open() {
        // Counts taken before the screen is built, so the wait below passes only on requests this
        // screen makes, not on earlier ones in the same test.
        int videos = backend().store().requests("fav_feed_list.php").size();
        int sounds = backend().store().requests("fav_audio_list.php").size();
        // setup() takes the activity through create, start and resume, which starts both tabs'
        // first requests.
        BookmarkActivity screen = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        waitFor("fav_feed_list.php and fav_audio_list.php asked", () ->
                backend().store().requests("fav_feed_list.php").size() > videos
                        && backend().store().requests("fav_audio_list.php").size() > sounds);
        settle();
        return screen;
    }

    /** Lays the list out in full and gives its rows (the load-more footer included). */
    private static RecyclerView laidOut(View page, int id) {
        RecyclerView list = page.findViewById(id);
        // Exact width and a loose 20000-pixel height bound let the list lay out every row, not
        // only a screen's worth. This brings the footer into view, and it is the footer that
        // triggers the next page. Calling this again re-lays the list after its data changes.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    @Test
    public void showsTheSavedVideosAndSoundsAndOpensThem() {
        UseMusicTest.playsSounds();
        Map<String, Object> owner = signIn("shantysinger");
        Map<String, Object> shanty = sound(owner, "Sea Shanty");
        shanty.put("description", "Saved tune");
        Map<String, Object> video = postVideo(owner, "");
        Map<String, Object> me = signIn("collector");
        // The video bookmark is inserted straight into the store. The sound goes through the
        // UseMusic screen's bookmark button below.
        bookmarkVideo(me, video);
        // the sound is bookmarked on its own screen
        UseMusicActivity useMusic = Robolectric.buildActivity(UseMusicActivity.class, new Intent()
                .putExtra("get_audio", backend().url() + "/media/silence.wav").putExtra("get_audio_id", String.valueOf(shanty.get("id")))
                .putExtra("get_video_thumb", "").putExtra("get_user_id", String.valueOf(owner.get("id")))
                .putExtra("get_user_name", "shantysinger")).setup().get();
        // The sound name filling in shows the screen has its data before the bookmark button is
        // tapped.
        waitFor("feed.php answered", () -> ((TextView) useMusic.findViewById(R.id.text_view_music_name)).length() > 0);
        useMusic.findViewById(R.id.imageview_bookmark).performClick();
        // Waits for both the request and the stored row for this user, so the bookmarks screen
        // opened next sees the sound.
        waitFor("fav_audio.php answered", () -> !backend().store().requests("fav_audio.php").isEmpty()
                && !backend().store().where("fav_audio", "user_id", String.valueOf(me.get("id"))).isEmpty());

        BookmarkActivity screen = open();
        View[] lists = filled(screen);
        View videos = lists[0], sounds = lists[1];
        RecyclerView videoGrid = laidOut(videos, R.id.rvBookmarkVideo);
        assertEquals(1, videoGrid.getAdapter().getItemCount());
        RecyclerView soundList = laidOut(sounds, R.id.rvBookmarkMusic);
        assertEquals(1, soundList.getAdapter().getItemCount());
        View row = soundList.getChildAt(0);
        assertEquals("Sea Shanty", ((TextView) row.findViewById(R.id.txtMusicName)).getText().toString());
        assertEquals("Saved tune", ((TextView) row.findViewById(R.id.txtMusicDescription)).getText().toString());

        // The player is started with the row's position as "index" and "bookmark_video" as its
        // source.
        videoGrid.getChildAt(0).findViewById(R.id.imgVideoThumbnail).performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayerCommonActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("bookmark_video", player.getStringExtra("from"));
        assertEquals(0, player.getIntExtra("index", -1));

        row.findViewById(R.id.lvBookmarkAudio).performClick();
        Intent sound = shadowOf(screen).getNextStartedActivity();
        assertEquals(UseMusicActivity.class.getName(), sound.getComponent().getClassName());
        assertEquals(String.valueOf(shanty.get("id")), sound.getStringExtra("get_audio_id"));
        // Builds the started intent into a real screen to show its extras are enough to load the
        // same sound by id.
        UseMusicActivity reopened = Robolectric.buildActivity(UseMusicActivity.class, sound).setup().get();
        waitFor("feed.php answered", () -> ((TextView) reopened.findViewById(R.id.text_view_music_name)).length() > 0);
        assertEquals("Sea Shanty", ((TextView) reopened.findViewById(R.id.text_view_music_name)).getText().toString());

        screen.findViewById(R.id.imgBackfromBookmark).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fullListsKeepTheirRowsWhenTheNextPageIsEmpty() {
        // Ten bookmarks of each kind make a full first page, so each list asks for start 2. That
        // second page is empty.
        Map<String, Object> me = collector(10);
        BookmarkActivity screen = open();
        View[] lists = filled(screen);
        View videos = lists[0], sounds = lists[1];
        laidOut(videos, R.id.rvBookmarkVideo);
        laidOut(sounds, R.id.rvBookmarkMusic);
        // Only requests carrying this collector's id and start "2" count. Then keepTheirRows
        // checks the empty answer removes the footer and leaves the ten rows.
        waitFor("the second pages asked for", () -> backend().store().requests("fav_feed_list.php").stream()
                .anyMatch(r -> r.param("user_id").equals(String.valueOf(me.get("id"))) && r.param("start").equals("2"))
                && backend().store().requests("fav_audio_list.php").stream()
                .anyMatch(r -> r.param("user_id").equals(String.valueOf(me.get("id"))) && r.param("start").equals("2")));
        keepTheirRows(lists);
    }

    @Test
    public void withoutBookmarksBothTabsSayNoRecord() {
        signIn("minimalist");
        // With nothing saved, both requests return no items. Each tab then hides its list and
        // shows its no-record view.
        BookmarkActivity screen = open();
        View videos = page(screen, BookmarkVideoFragment.class);
        View sounds = page(screen, BookmarkMusicFragment.class);
        waitFor("both answers shown", () -> videos.findViewById(R.id.lvNoRecord).getVisibility() == View.VISIBLE
                && sounds.findViewById(R.id.lvNoRecord).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, videos.findViewById(R.id.rvBookmarkVideo).getVisibility());
        assertEquals(View.GONE, sounds.findViewById(R.id.rvBookmarkMusic).getVisibility());
    }

    @Test
    public void aNextPageThatFailsIsSaidOnTheLoadingRowAndATapThereBringsIt() {
        // Eleven bookmarks: the first page holds ten and the footer row follows, so a second page
        // is due.
        View[] lists = fullLists();
        networkDown();
        // the loading rows come into sight and ask for the second pages, which fail
        waitFor("both loading rows saying so", () -> failedRow(laidOut(lists[0], R.id.rvBookmarkVideo)) != null
                && failedRow(laidOut(lists[1], R.id.rvBookmarkMusic)) != null);
        // Points the API at the backend again before the retry, so the tapped row's request can be
        // answered.
        System.setProperty("api.base.url", backend().baseUrl());
        for (RecyclerView list : new RecyclerView[] {lists[0].findViewById(R.id.rvBookmarkVideo),
                lists[1].findViewById(R.id.rvBookmarkMusic)}) {
            // ten rows kept, and the loading row
            assertEquals(11, list.getAdapter().getItemCount());
            failedRow(laidOut(list, list.getId())).performClick();
            // Waits for the footer to go, which happens once the retried page has been added.
            waitFor("the second page", () -> noLoadingRow(laidOut(list, list.getId())));
            assertEquals(11, list.getAdapter().getItemCount());
        }
    }

    /** The list's last row, when it is the loading row saying that its page failed. */
    private static View failedRow(RecyclerView list) {
        // findViewByPosition gives null when the last position is not laid out, so this returns
        // null rather than failing.
        View last = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        View failed = last == null ? null : last.findViewById(R.id.tvLoadFailed);
        // Returns the whole row, not the failure text, because the row is the view the test
        // clicks.
        return failed != null && failed.getVisibility() == View.VISIBLE ? last : null;
    }

    @Test
    public void fullListsKeepTheirRowsWhenTheNextPageIsRefused() throws IOException {
        View[] lists = fullLists();
        // A server that refuses the API's calls. It is stopped in finally so it is gone even when
        // an assertion fails.
        HttpServer refusing = apiRefuses();
        try {
            keepTheirRows(lists);
        } finally {
            refusing.stop(0);
        }
    }

    /** Both tabs of a user with eleven saved videos and sounds, each list filled with its first page. */
    private static View[] fullLists() {
        collector(11);
        return filled(open());
    }

    /** Both tabs of the screen, videos then sounds, once each list shows its first page. */
    private static View[] filled(BookmarkActivity screen) {
        View videos = page(screen, BookmarkVideoFragment.class);
        View sounds = page(screen, BookmarkMusicFragment.class);
        // Both lists must have at least one row before the tabs are returned, so callers start
        // from a loaded first page.
        waitFor("both lists filled", () -> ((RecyclerView) videos.findViewById(R.id.rvBookmarkVideo)).getAdapter().getItemCount() > 0
                && ((RecyclerView) sounds.findViewById(R.id.rvBookmarkMusic)).getAdapter().getItemCount() > 0);
        return new View[] {videos, sounds};
    }

    /** No second page joins them: both lists keep their ten rows, without the loading row. */
    private static void keepTheirRows(View[] lists) {
        View videos = lists[0];
        View sounds = lists[1];
        // Each poll re-lays both lists so the footer's removal shows in the adapters' last row
        // types.
        waitFor("the load-more rows gone", () -> noLoadingRow(laidOut(videos, R.id.rvBookmarkVideo))
                && noLoadingRow(laidOut(sounds, R.id.rvBookmarkMusic)));
        assertEquals(10, ((RecyclerView) videos.findViewById(R.id.rvBookmarkVideo)).getAdapter().getItemCount());
        assertEquals(10, ((RecyclerView) sounds.findViewById(R.id.rvBookmarkMusic)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, videos.findViewById(R.id.rvBookmarkVideo).getVisibility());
        assertEquals(View.GONE, videos.findViewById(R.id.lvNoRecord).getVisibility());
        assertEquals(View.VISIBLE, sounds.findViewById(R.id.rvBookmarkMusic).getVisibility());
        assertEquals(View.GONE, sounds.findViewById(R.id.lvNoRecord).getVisibility());
    }

    @Test
    public void secondPagesJoinTheListsAndARebuiltTabGoesOnFromItsSecondPage() {
        // Eleven of each: the first page of ten is followed by a one-item second page.
        Map<String, Object> me = collector(11);
        String myId = String.valueOf(me.get("id"));
        BookmarkActivity screen = open();
        View[] lists = filled(screen);
        View videos = lists[0], sounds = lists[1];
        // the rows of the first page are recycled as the second page joins them, nothing playing
        waitFor("the second pages shown", () -> noLoadingRow(laidOut(videos, R.id.rvBookmarkVideo))
                && noLoadingRow(laidOut(sounds, R.id.rvBookmarkMusic)));
        // Eleven rows with no footer: ten from page 1 plus one from page 2.
        assertEquals(11, laidOut(videos, R.id.rvBookmarkVideo).getAdapter().getItemCount());
        assertEquals(11, laidOut(sounds, R.id.rvBookmarkMusic).getAdapter().getItemCount());

        // the pager lets the videos tab go and takes it back: its view is built again from page 1
        Fragment videosTab = tab(screen, BookmarkVideoFragment.class);
        // The request count before detaching, so the two requests the rebuilt view makes are the
        // next two in the log.
        int asked = backend().store().requests("fav_feed_list.php").size();
        // commitNow runs detach then attach at once, as a pager would. The fragment's view is
        // destroyed and rebuilt, and its list reloads from start 1.
        screen.getSupportFragmentManager().beginTransaction().detach(videosTab).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(videosTab).commitNow();
        View rebuilt = videosTab.getView();
        // Eleven rows here are the reloaded ten plus the footer row.
        waitFor("the rebuilt grid's first page", () -> laidOut(rebuilt, R.id.rvBookmarkVideo).getAdapter().getItemCount() == 11);
        // Exactly one new request means only page 1 was asked for. Position 10 is then the footer,
        // and tapping it asks for the next page.
        if (backend().store().requests("fav_feed_list.php").size() == asked + 1) {
            // the loading row spins with nothing asked yet: tapping it asks for its page
            laidOut(rebuilt, R.id.rvBookmarkVideo).findViewHolderForAdapterPosition(10).itemView.performClick();
        }
        waitFor("the rebuilt grid's next page asked", () -> backend().store().requests("fav_feed_list.php").size() > asked + 1);
        // Takes the two requests made after the snapshot: the reload with start 1, then the next
        // page with start 2 for this user.
        List<backend.Request> reload = backend().store().requests("fav_feed_list.php").subList(asked, asked + 2);
        assertEquals(myId, reload.get(1).param("user_id"));
        assertEquals("1", reload.get(0).param("start"));
        assertEquals("2", reload.get(1).param("start"));
    }

    @Test
    public void aSavedSoundStartsWithoutHoldingTheScreenWhileItLoads() {
        // the sound's source takes three seconds to be ready
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 3_000));
        collector(1);
        BookmarkActivity screen = open();
        View sounds = page(screen, BookmarkMusicFragment.class);
        waitFor("the sound listed", () -> ((RecyclerView) sounds.findViewById(R.id.rvBookmarkMusic)).getAdapter().getItemCount() > 0);
        ImageView play = laidOut(sounds, R.id.rvBookmarkMusic).getChildAt(0).findViewById(R.id.imgPlayPause);
        long tapped = SystemClock.uptimeMillis();
        play.performClick();
        // Less than three seconds of uptime passing across the click shows the tap did not wait
        // for preparation.
        assertTrue(SystemClock.uptimeMillis() - tapped < 3_000);
        // Running the main looper through the preparation delay lets the player start, so the
        // row's icon turns to pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(R.drawable.ic_pause_white, shadowOf(play.getDrawable()).getCreatedFromResId());
    }
}
