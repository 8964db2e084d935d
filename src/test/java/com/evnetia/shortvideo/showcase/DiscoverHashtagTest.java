/*
 * Exercises the hashtag half of the Discover tab end to end against the test backend: the banner
 * slider, the hashtag rows and their "more" links, the per-hashtag video grid with its paging,
 * offline and failure handling, and the hashtag search screen. Each test seeds content through
 * signIn and postVideo, drives the real activities under Robolectric, then waits on the backend's
 * recorded requests or on the views. Where several users sign in, the last one is the one the app
 * acts as. The shared helpers row and typeOverTwelveResultsWhileRefused are reused by the
 * users-side tests.
 */
package com.evnetia.shortvideo.showcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.evnetia.shortvideo.AppTest;
import com.evnetia.shortvideo.showcase.activity.SearchHashtagActivity;
import com.evnetia.shortvideo.showcase.activity.ShowCaseVideoListActivity;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.VideoMakerActivity;
import com.smarteist.autoimageslider.SliderView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import backend.Request;

/** The Discover tab's hashtag side: banners, hashtag rows, a hashtag's video grid, hashtag search. */
public class DiscoverHashtagTest extends AppTest {

    /** The row view of a list whose text view `id` shows `text` (the list laid out in full). */
    static View row(RecyclerView list, int id, String text) {
        // A width of exactly 1080 and a height of up to 20000 pixels lets the RecyclerView lay out
        // every row rather than one screenful, so getChildAt below can reach rows that would
        // otherwise stay off screen and unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Only the laid-out children are searched, and the first one whose label matches wins; a
        // label that is null or different is skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(id);
            if (label != null && label.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        // Throwing AssertionError fails the calling test with the missing text, rather than
        // handing back a null row.
        throw new AssertionError("no row shows " + text);
    }

    private static ShowCaseVideoListActivity openGrid(Intent intent) {
        // The count of feed.php requests taken before the activity starts lets the wait below tell
        // this grid's request from earlier ones: with 3 recorded, it waits for a 4th.
        int before = backend().store().requests("feed.php").size();
        ShowCaseVideoListActivity grid = Robolectric.buildActivity(ShowCaseVideoListActivity.class, intent).setup().get();
        // Either outcome ends the wait: the video list hidden (the no-record case) or the list
        // holding at least one item. Waiting only for the request could return before its answer
        // reached the adapter.
        waitFor("feed.php answered", () -> backend().store().requests("feed.php").size() > before
                && (grid.findViewById(R.id.rv_tiktok).getVisibility() != View.VISIBLE
                || ((RecyclerView) grid.findViewById(R.id.rv_tiktok)).getAdapter().getItemCount() > 0));
        return grid;
    }

    /**
     * The "from" and "get_hashtag" extras are what the grid reads to load a hashtag's videos; the
     * discover row's "more" link sends the same get_hashtag extra, as the first test checks.
     */
    private static Intent hashtagGrid(String hashtag) {
        return new Intent(ApplicationProvider.getApplicationContext(), ShowCaseVideoListActivity.class)
                .putExtra("from", "showcase").putExtra("get_hashtag", hashtag);
    }

    @Test
    public void discoverTabShowsBannersAndHashtagsAndABannerOpensItsVideos() {
        postVideo(signIn("dancer"), "", "dance");
        signIn("watcher");
        VideoMakerActivity main = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        main.findViewById(R.id.action_discover).performClick();
        waitFor("showcash.php answered", () -> main.findViewById(R.id.rl_showcaseView) != null
                && main.findViewById(R.id.rl_showcaseView).getVisibility() == View.VISIBLE);
        // settle lets the answer's rows bind before the banner and hashtag lists are counted.
        settle();

        // The slider's first child is its ViewPager, whose adapter holds one page per banner.
        ViewPager banners = (ViewPager) ((SliderView) main.findViewById(R.id.sliderView)).getChildAt(0);
        assertEquals(2, banners.getAdapter().getCount());
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rvShowcaseHashTagBanner)).getAdapter().getItemCount());
        View dance = row(main.findViewById(R.id.rvShowcaseHashtag), R.id.txtHashtagName, "dance");
        assertTrue(((RecyclerView) dance.findViewById(R.id.rvShowcaseHashtagImages)).getAdapter().getItemCount() > 0);

        dance.findViewById(R.id.txtHashTagMore).performClick();
        // getNextStartedActivity consumes the started intent, so each later call sees the next
        // activity started, not this one again.
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowCaseVideoListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("dance", more.getStringExtra("get_hashtag"));

        main.findViewById(R.id.search_edit).performClick();
        assertEquals(SearchHashtagActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Clicking a banner only records an intent; openGrid then builds the grid activity from
        // that intent.
        banners.getChildAt(0).findViewById(R.id.imgShowcaseBanner).performClick();
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals("showcase_banner", banner.getStringExtra("from"));
        ShowCaseVideoListActivity grid = openGrid(banner);
        List<Request> feeds = backend().store().requests("feed.php");
        // The newest feed.php request is the one this grid sent, and a banner asks by hashtag id
        // rather than by hashtag name.
        assertEquals("1", feeds.get(feeds.size() - 1).param("hashtag_id"));
        assertEquals("Dance challenge", ((TextView) grid.findViewById(R.id.textview_hashtag)).getText().toString());
        assertEquals("Show us your best moves",
                ((TextView) grid.findViewById(R.id.textview_hashtag_desc)).getText().toString());
        assertEquals(View.VISIBLE, grid.findViewById(R.id.rv_tiktok).getVisibility());
        assertTrue(((RecyclerView) grid.findViewById(R.id.rv_tiktok)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void theGridPagesAHashtagsVideosAndKeepsThemWhenTheNextPageIsEmpty() {
        Map<String, Object> creator = signIn("tenvideos");
        String tag = "tenof" + System.nanoTime(); // a rerun of this test has a hashtag of its own
        for (int i = 0; i < 10; i++) {
            postVideo(creator, "", tag);
        }
        // Ten videos fill page one, so the grid still asks for a page 2, which comes back empty.
        ShowCaseVideoListActivity grid = openGrid(hashtagGrid(tag));
        RecyclerView videos = grid.findViewById(R.id.rv_tiktok);

        settle(); // the grid is laid out and shows its last row: the next page is asked for
        // A count of exactly 10 means the loading row has been taken away after the empty page
        // while the ten videos stay; the request check confirms page 2 was really asked for.
        waitFor("the empty page 2 answered", () -> videos.getAdapter().getItemCount() == 10
                && backend().store().requests("feed.php").stream()
                        .anyMatch(r -> r.param("hashtag").equals(tag) && r.param("start").equals("2")));
        assertEquals(View.VISIBLE, videos.getVisibility());
        assertEquals(View.GONE, grid.findViewById(R.id.lvNoRecord).getVisibility());
        // The tenth row holds a video image view, which the loading spinner row would not.
        assertNotNull(row(videos, 9).findViewById(R.id.imageviewMusicVideo)); // the 10th cell is a video, not the spinner
        assertEquals(10, videos.getAdapter().getItemCount());
    }

    @Test
    public void aHashtagWithoutVideosShowsNoRecord() {
        signIn("curious");
        ShowCaseVideoListActivity grid = openGrid(hashtagGrid("nobodyusesthis"));
        // With no videos the list is hidden and the no-record view shown in its place.
        assertEquals(View.GONE, grid.findViewById(R.id.rv_tiktok).getVisibility());
        assertEquals(View.VISIBLE, grid.findViewById(R.id.lvNoRecord).getVisibility());
    }

    @Test
    public void aNextPageAskedForOfflineIsAskedForAgainOnceOnline() {
        Map<String, Object> creator = signIn("twentyvideos");
        String tag = "twentyof" + System.nanoTime();
        // Twenty videos fill two pages of ten, so reaching the end after page 2 makes the grid ask
        // for a page 3.
        for (int i = 0; i < 20; i++) {
            postVideo(creator, "", tag);
        }
        ShowCaseVideoListActivity grid = openGrid(hashtagGrid(tag));
        RecyclerView videos = grid.findViewById(R.id.rv_tiktok);
        settle(); // the grid is laid out and shows its last row: page 2 is asked for
        // 21 is the 20 videos of pages 1 and 2 plus the loading row left for the next page.
        waitFor("page 2 answered", () -> videos.getAdapter().getItemCount() == 21);
        settle();

        offline(true);
        videos.scrollBy(0, 10000); // the end of the grid, with no connection
        // With no connection the grid only shows the no-internet toast.
        assertEquals(grid.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        offline(false);
        // Scrolling back a little is what the test expects to make the grid, now online, ask again
        // for the page it could not get.
        videos.scrollBy(0, -100);
        waitFor("page 3 asked for", () -> backend().store().requests("feed.php").stream()
                .anyMatch(r -> r.param("hashtag").equals(tag) && r.param("start").equals("3")));
    }

    @Test
    public void aNextPageThatCannotBeHadEndsTheGrid() {
        Map<String, Object> creator = signIn("twentymore");
        String tag = "failing" + System.nanoTime();
        for (int i = 0; i < 20; i++) {
            postVideo(creator, "", tag);
        }
        RecyclerView videos = openGrid(hashtagGrid(tag)).findViewById(R.id.rv_tiktok);
        // From here the backend cannot be reached at all, so the next page fails instead of
        // arriving.
        networkDown();
        waitFor("the failed page ends the grid, the loading row gone", () -> {
            // The scroll is repeated on each poll because pages may still load before the failure,
            // each one moving the end of the grid further down.
            videos.scrollBy(0, 10000);
            // The loading row makes the count one more than a multiple of ten, so a multiple of
            // ten means it is gone: 20 videos and the loader give 21, and after the failed page
            // 20.
            return videos.getAdapter().getItemCount() % 10 == 0;
        });
    }

    @Test
    public void videosPostedAfterNoRecordShowOnPullToRefresh() {
        Map<String, Object> creator = signIn("latecomer");
        String tag = "late" + System.nanoTime();
        // No video carries this fresh hashtag yet, so the grid opens on the no-record view.
        ShowCaseVideoListActivity grid = openGrid(hashtagGrid(tag));
        RecyclerView videos = grid.findViewById(R.id.rv_tiktok);
        assertEquals(View.VISIBLE, grid.findViewById(R.id.lvNoRecord).getVisibility());

        postVideo(creator, "", tag);
        grid.onRefresh(); // what pulling the grid down calls
        // One item and no loading row: the single refreshed video replaces the empty state.
        waitFor("feed.php answered", () -> videos.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, videos.getVisibility());
        assertEquals(View.GONE, grid.findViewById(R.id.lvNoRecord).getVisibility());
    }

    @Test
    public void typingOverShownHashtagsEmptiesTheListAndARefusedSearchShowsNoRecord() throws IOException {
        Map<String, Object> creator = signIn("waver");
        String tag = "wave" + System.nanoTime();
        // Twelve distinct hashtags share the prefix tag, so a search for tag matches all twelve.
        for (int i = 0; i < 12; i++) {
            postVideo(creator, "", tag + i);
        }
        typeOverTwelveResultsWhileRefused(Robolectric.buildActivity(SearchHashtagActivity.class).setup().get(), tag);
    }

    /**
     * The search screen shows the query's twelve results; the user types over them and scrolls while the server
     * refuses: the list is empty at once, and the no-record view follows.
     */
    static void typeOverTwelveResultsWhileRefused(Activity search, String query) throws IOException {
        TextView field = search.findViewById(R.id.edtSearchUser);
        RecyclerView results = search.findViewById(R.id.rvSearchUserResults);
        // Setting the text is enough to start the search; no submit is needed.
        field.setText(query);
        waitFor("showcash_search.php answered", () -> results.getAdapter().getItemCount() == 12);
        settle();

        // From here the API refuses requests. Stopping the refusing server in the finally block
        // keeps it from outliving the method even when an assertion fails.
        HttpServer refusing = apiRefuses();
        try {
            // Appending one character changes the query, so a new search goes out, which the
            // server refuses.
            field.append("z");
            results.scrollBy(0, 1000); // the user scrolls before the answer
            // The list must already be empty before the refusal arrives, even though the user
            // scrolled over the old results.
            assertEquals(0, results.getChildCount());
            waitFor("the refusal answered", () -> search.findViewById(R.id.lvNoRecord).getVisibility() == View.VISIBLE);
            // After the refusal the results list is hidden and only the no-record view shows.
            assertEquals(View.GONE, results.getVisibility());
        } finally {
            refusing.stop(0);
        }
    }

    @Test
    public void hashtagSearchShowsMatchesAsTheUserTypesAndOpensTheirGrid() {
        Map<String, Object> creator = signIn("surfer");
        postVideo(creator, "", "surfing");
        postVideo(creator, "", "surfing");
        SearchHashtagActivity search = Robolectric.buildActivity(SearchHashtagActivity.class).setup().get();
        TextView field = search.findViewById(R.id.edtSearchUser);
        RecyclerView results = search.findViewById(R.id.rvSearchUserResults);

        // An empty query must send no search request at all.
        field.setText("");
        assertTrue(backend().store().requests("showcash_search.php").stream()
                .noneMatch(r -> r.param("search").isEmpty()));

        field.setText("surf");
        waitFor("showcash_search.php answered", () -> results.getAdapter().getItemCount() > 0);
        // The newest showcash_search.php request is the one sent for "surf".
        Request sent = backend().store().requests("showcash_search.php").get(
                backend().store().requests("showcash_search.php").size() - 1);
        assertEquals("hashtag", sent.param("type"));
        View surfing = row(results, R.id.txtHashtagname, "surfing");
        // The count label reflects the two videos posted with this hashtag above.
        assertEquals("2 Videos", ((TextView) surfing.findViewById(R.id.txtHashtagtotalfeed)).getText().toString());

        // The click goes to the row's root layout, which opens the hashtag's grid.
        surfing.findViewById(R.id.lvRootHashtag).performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(ShowCaseVideoListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("surfing", opened.getStringExtra("get_hashtag"));
    }
}
