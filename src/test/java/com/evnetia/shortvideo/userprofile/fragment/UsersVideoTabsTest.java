/*
 * Robolectric tests of the profile's four video grids (public, liked, reposted, private), run
 * against the backend from AppTest. Each test seeds users and videos through signIn, feed and
 * direct inserts into the backend's store. It then opens the main screen's Profile tab or another
 * user's profile, finds each grid fragment among the profile's child fragments, and checks two
 * things: the requests the store recorded (path, privacy, user_id, start) and the grid adapter's
 * item count. Failures come from offline(), networkDown() or a local HTTP server that always
 * answers 500. Any test that moves the api.base.url system property sets it back to
 * backend().baseUrl() before the backend is needed again.
 */
package com.evnetia.shortvideo.userprofile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnetia.shortvideo.AppTest;
import com.evnetia.shortvideo.activity.OtherUserProfileActivity;
import com.evnetia.shortvideo.home.demo.HomeVideoTestFragment;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.VideoMakerActivity;
import com.evnetia.shortvideo.widget.LoadMoreAdapter;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import backend.Request;

/** The profile's four video grids: their pages, their failures and their recreation by the system. */
public class UsersVideoTabsTest extends AppTest {
    /** The profile's four grids; the private one, last, shows once its tab is opened. */
    private static final List<Class<? extends Fragment>> GRIDS = List.of(UsersVideoFragment.class,
            UsersLikeVideoFragment.class, UsersRePostFragment.class, UsersPrivateVideoFragment.class);

    /** A signed-in user with a unique name, after the other users a test needs. */
    private static Map<String, Object> me(String name) {
        // The nanoTime suffix keeps two calls with the same name from making the same user name.
        return signIn(name + System.nanoTime());
    }

    /** A signed-in user with that many public and private videos, and as many liked and reposted ones. */
    private static Map<String, Object> meWith(String name, int videos) {
        // The poster is signed in before me(name), so the user signed in last is the one returned.
        Map<String, Object> poster = signIn("poster" + System.nanoTime());
        Map<String, Object> me = me(name);
        // Each round adds one public ("0") and one private ("1") video of the user, plus one
        // poster video they like and repost; videos = 10 gives ten items in each of the four
        // lists.
        for (int i = 0; i < videos; i++) {
            feed(me, "0");
            feed(me, "1");
            likeAndRepost(me, poster);
        }
        return me;
    }

    /** A video of someone else that the user likes and reposts. */
    private static void likeAndRepost(Map<String, Object> user, Map<String, Object> poster) {
        // The clip is the poster's public video; the like and repost rows go straight into the
        // store, keyed by feed_id and user_id, without any request from the app.
        Map<String, Object> clip = feed(poster, "0");
        backend().store().insert("likes", new LinkedHashMap<>(Map.of("feed_id", clip.get("id"), "user_id", user.get("id"))));
        backend().store().insert("reposts", new LinkedHashMap<>(Map.of("feed_id", clip.get("id"), "user_id", user.get("id"))));
    }

    /** The main screen on its Profile tab (the profile itself may not have loaded). */
    private static VideoMakerActivity openProfile() {
        // setup() brings the activity to resumed; the click selects the bottom navigation's
        // Profile item, and settle() lets the resulting fragment work run.
        VideoMakerActivity activity = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        activity.findViewById(R.id.action_profile).performClick();
        settle();
        return activity;
    }

    /** The tab's page once it shows (the profile's tabs come once the profile has loaded). */
    private static <T extends Fragment> T tab(FragmentActivity activity, Class<T> type) {
        // page() is polled until it finds the fragment, so a grid created after the profile loads
        // is still found.
        waitFor("the " + type.getSimpleName(), () -> page(activity, type) != null);
        return page(activity, type);
    }

    /**
     * Looks among the child fragments of whatever sits in fragment_container, or among the
     * activity's own fragments when that container holds nothing. Only a fragment whose view
     * exists counts, and the first match is returned.
     */
    private static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        Fragment profile = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        for (Fragment f : (profile == null ? activity.getSupportFragmentManager() : profile.getChildFragmentManager()).getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    private static RecyclerView grid(Fragment tab) {
        // Any fragment that is not one of the first three types maps to the private grid's id.
        int id = tab instanceof UsersVideoFragment ? R.id.rvUsersVideo : tab instanceof UsersLikeVideoFragment
                ? R.id.rvUserLikeVideo : tab instanceof UsersRePostFragment ? R.id.rvRetweet : R.id.rvUserPrivate;
        return tab.requireView().findViewById(id);
    }

    /**
     * Tab index 3 is the fourth tab, the private one; its grid only appears after this selection.
     */
    private static void showPrivateTab(VideoMakerActivity activity) {
        ((TabLayout) activity.findViewById(R.id.tabUserProfile)).getTabAt(3).select();
        settle();
    }

    /** Whether the backend got a request of the tab's list for the user. */
    private static boolean asked(Class<?> tab, Map<String, Object> user, Predicate<Request> also) {
        // Likes and reposts are matched on an empty privacy value. user_id is compared as the
        // string form of the id, and also adds a further condition such as the start page.
        return backend().store().requests(listPath(tab)).stream().anyMatch(r -> r.param("privacy").equals(privacy(tab))
                && r.param("user_id").equals(String.valueOf(user.get("id"))) && also.test(r));
    }

    private static String listPath(Class<?> tab) {
        // Public and private videos share feed.php and differ only by privacy; likes and reposts
        // each have their own path.
        return tab == UsersLikeVideoFragment.class ? "video_like.php"
                : tab == UsersRePostFragment.class ? "repost_feed_list.php" : "feed.php";
    }

    private static String privacy(Class<?> tab) {
        // "0" is public and "1" is private; likes and reposts carry no privacy, hence "".
        return tab == UsersVideoFragment.class ? "0" : tab == UsersPrivateVideoFragment.class ? "1" : "";
    }

    /** The user scrolls the grid up, then down to its end. */
    private static void scrollToEnd(RecyclerView grid) {
        // Moving up first means a grid already at its end moves again, so reaching the end is seen
        // afresh; 100_000 pixels exceeds any list built here.
        grid.scrollBy(0, -100_000);
        settle();
        grid.scrollBy(0, 100_000);
        settle();
    }

    /** The placeholder cells are gone (the grid shows its own list) and the refresh spinner stopped. */
    private static boolean stopped(Fragment tab) {
        // Both must hold: while the spinner still turns, the tab has not stopped, even if its list
        // is shown.
        return grid(tab).getAdapter() instanceof LoadMoreAdapter
                && !((SwipeRefreshLayout) tab.requireView().findViewById(R.id.swipeRefresh)).isRefreshing();
    }

    @Test
    public void aFullPageFollowedByAnEmptyOneLeavesNoLoadingRow() {
        // With pages of ten, as this test expects, a full first page makes the grid ask for page
        // 2. Page 2 comes back empty, so the count must settle at exactly 10 rather than 11, which
        // would include a loading row.
        Map<String, Object> me = meWith("ten", 10);
        VideoMakerActivity activity = openProfile();
        for (Class<? extends Fragment> type : GRIDS) {
            // The private grid exists only once its tab is selected, so tab() would otherwise wait
            // in vain.
            if (type == UsersPrivateVideoFragment.class) showPrivateTab(activity);
            Fragment tab = tab(activity, type);
            // The start parameter carries the page number, so "2" is the second page.
            waitFor(type.getSimpleName() + " page 2 asked for", () -> asked(type, me, r -> r.param("start").equals("2")));
            waitFor(type.getSimpleName() + " without its loading row", () -> grid(tab).getAdapter().getItemCount() == 10);
        }
    }

    @Test
    public void aListShorterThanAPageIsAskedForOnce() {
        // Three videos is less than a page, so the grid must never ask for page 2.
        Map<String, Object> me = meWith("three", 3);
        VideoMakerActivity activity = openProfile();
        for (Class<? extends Fragment> type : GRIDS) {
            if (type == UsersPrivateVideoFragment.class) showPrivateTab(activity);
            Fragment tab = tab(activity, type);
            waitFor(type.getSimpleName() + " listed", () -> loaded(grid(tab), 3));
            // Lets any request that the last page might trigger be sent before the check.
            settle();
            assertFalse(type.getSimpleName() + " page 2 asked for", asked(type, me, r -> r.param("start").equals("2")));
        }
    }

    @Test
    public void aNextPageAskedForOfflineOrFailingIsAskedForAgain() {
        // 21 videos make two full pages plus one. After two pages the grid holds 20 videos and a
        // loading row, 21 items in all. Once page 3 arrives it holds 21 videos and no loading row.
        Map<String, Object> me = meWith("twentyone", 21);
        VideoMakerActivity activity = openProfile();
        // The three tabs made at once have their two pages before the network goes
        for (Class<? extends Fragment> type : List.of(UsersLikeVideoFragment.class, UsersVideoFragment.class,
                UsersRePostFragment.class)) {
            // These three grids are created together with the profile, so no tab has to be
            // selected.
            RecyclerView grid = grid(tab(activity, type));
            waitFor(type.getSimpleName() + " two pages", () -> grid.getAdapter().getItemCount() == 21);
        }
        // The likes first: Retrofit keeps the dead address that networkDown() gives it
        for (Class<? extends Fragment> type : List.of(UsersLikeVideoFragment.class, UsersVideoFragment.class,
                UsersRePostFragment.class, UsersPrivateVideoFragment.class)) {
            if (type == UsersPrivateVideoFragment.class) showPrivateTab(activity);
            RecyclerView grid = grid(tab(activity, type));
            waitFor(type.getSimpleName() + " two pages", () -> grid.getAdapter().getItemCount() == 21);

            // Offline, the scroll to the end must end in the no-connection toast instead of a
            // request.
            offline(true);
            scrollToEnd(grid);
            assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
            offline(false);
            if (type != UsersLikeVideoFragment.class) { // Volley reads the setting at each request
                // networkDown() points api.base.url at an address that fails. The Volley-backed
                // grids pick it up on their next request, and the failure toast follows.
                networkDown();
                scrollToEnd(grid);
                waitFor(type.getSimpleName() + " the failure", () -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
                // Restores the backend's address so the retry below reaches it.
                System.setProperty("api.base.url", backend().baseUrl());
            }
            // The page that failed is asked for again: page 3 must load, and since it is short,
            // page 4 must never be requested.
            scrollToEnd(grid);
            waitFor(type.getSimpleName() + " page 3", () -> loaded(grid, 21));
            assertTrue(asked(type, me, r -> r.param("start").equals("3")));
            assertFalse(asked(type, me, r -> r.param("start").equals("4")));
            // Clears toasts so the next grid's assertion sees only its own.
            ShadowToast.reset();
        }
    }

    /** The grid lists that many videos and no loading row. */
    private static boolean loaded(RecyclerView grid, int videos) {
        // The last item having the first item's view type means it is a video cell, not a loading
        // row; videos must be at least 1.
        RecyclerView.Adapter<?> adapter = grid.getAdapter();
        return adapter.getItemCount() == videos && adapter.getItemViewType(videos - 1) == adapter.getItemViewType(0);
    }

    @Test
    public void firstPagesThatFailOrPullsOfflineStopThePlaceholdersAndTheSpinner() {
        // The user is signed in while the backend address is dead from the start, so every first
        // page fails.
        me("unreached");
        networkDown();
        VideoMakerActivity activity = openProfile();
        // the public grids (the private one's tab stays shut)
        for (Class<? extends Fragment> type : GRIDS.subList(0, 3)) {
            // A failed first page must remove the placeholders and stop the spinner.
            waitFor(type.getSimpleName() + " stopped", () -> stopped(tab(activity, type)));
        }
        // Offline, a pull to refresh must stop the spinner it started without waiting for a
        // request.
        offline(true);
        for (Class<? extends Fragment> type : GRIDS.subList(0, 3)) {
            Fragment tab = tab(activity, type);
            ((SwipeRefreshLayout) tab.requireView().findViewById(R.id.swipeRefresh)).setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) tab).onRefresh(); // what the layout calls once pulled
            settle();
            assertTrue(type.getSimpleName(), stopped(tab));
        }
        // Only the offline flag is undone and nothing here undoes networkDown(), so the private
        // tab's first page, requested now, fails as well.
        offline(false);
        showPrivateTab(activity);
        waitFor("the private tab stopped", () -> stopped(tab(activity, UsersPrivateVideoFragment.class)));
    }

    @Test
    public void aPageThatFailsAfterTheUserWentHomeLeavesTheAppOnHome() throws Exception {
        meWith("leaving", 21);
        // received is filled when a request arrives, answered after its 500 is sent. The lists are
        // copy-on-write because the server's threads write them while the test thread reads.
        List<String> received = new CopyOnWriteArrayList<>();
        List<String> answered = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> { // a failing server: HTTP 500, half a second after each request
            // The key is the path and the body, each followed by "&", so a parameter can be
            // matched as "&start=3&" whether it comes first or last in the body.
            String request = exchange.getRequestURI().getPath() + "&" + new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8) + "&";
            received.add(request);
            try {
                // The delay gives the test time to switch to Home before the failure comes back.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // A length of -1 sends the 500 with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            answered.add(request);
        });
        // A cached pool serves concurrent requests side by side, so each waits its own half second
        // and not behind the others.
        failing.setExecutor(Executors.newCachedThreadPool());
        failing.start();
        // The path prefix matches the one the ownPage check expects.
        String failingUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + failing.getAddress().getPort() + "/api/v6/";
        try {
            for (Class<? extends Fragment> type : GRIDS) {
                // start 1 fails a refresh of the first page; start 3 fails the next page after the
                // two loaded ones.
                for (int start : new int[] {1, 3}) {
                    VideoMakerActivity activity = openProfile();
                    if (type == UsersPrivateVideoFragment.class) showPrivateTab(activity);
                    Fragment tab = tab(activity, type);
                    waitFor(type.getSimpleName() + " two pages", () -> grid(tab).getAdapter().getItemCount() == 21);
                    // Both clients are pointed at the failing server; forgetRetrofit() makes
                    // Retrofit read the new address.
                    System.setProperty("api.base.url", failingUrl);
                    forgetRetrofit();
                    // Only requests from this round may satisfy the checks below.
                    received.clear();
                    answered.clear();
                    if (start == 1) {
                        ((SwipeRefreshLayout.OnRefreshListener) tab).onRefresh(); // what the layout calls once pulled
                    } else {
                        scrollToEnd(grid(tab));
                    }
                    // A private page-3 request, for example, must begin "/api/v6/feed.php&" and
                    // contain both "&start=3&" and "&privacy=1&". Likes and reposts skip the
                    // privacy part.
                    Predicate<String> ownPage = r -> r.startsWith("/api/v6/" + listPath(type) + "&")
                            && r.contains("&start=" + start + "&") && (privacy(type).isEmpty() || r.contains("&privacy=" + privacy(type) + "&"));
                    waitFor(type.getSimpleName() + " page " + start + " asked for", () -> received.stream().anyMatch(ownPage));
                    System.setProperty("api.base.url", backend().baseUrl()); // Home itself loads
                    forgetRetrofit();
                    // The user leaves while the failing request is still held by the server.
                    activity.findViewById(R.id.action_home).performClick();
                    waitFor(type.getSimpleName() + " page " + start + " failed", () -> answered.stream().anyMatch(ownPage));
                    // Gives the client thread time to receive the 500 and post its handling, which
                    // settle() then runs.
                    Thread.sleep(200);
                    settle(); // the failure reaches the tab
                    // The late failure must not bring the profile back over Home.
                    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeVideoTestFragment);
                    assertTrue(ShadowToast.showedToast("Something went wrong. Please try again."));
                    ShadowToast.reset();
                }
            }
        } finally {
            // In finally, so the server stops even when an assertion fails.
            failing.stop(0);
        }
    }

    @Test
    public void tabsRecreatedByTheSystemStillListTheirUsersVideos() {
        // The other user gets one public video plus one liked and reposted one; the viewer is
        // signed in last.
        Map<String, Object> poster = signIn("poster" + System.nanoTime());
        Map<String, Object> other = signIn("other" + System.nanoTime());
        feed(other, "0");
        likeAndRepost(other, poster);
        me("viewer");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserProfileActivity.class)
                .putExtra("user_id", String.valueOf(other.get("id"))).putExtra("selecteduserName", "other").putExtra("message", "");
        ActivityController<OtherUserProfileActivity> shown = Robolectric.buildActivity(OtherUserProfileActivity.class, intent).setup();
        // The grid lists the other user's single public video.
        waitFor("the other's video", () -> grid(tab(shown.get(), UsersVideoFragment.class)).getAdapter().getItemCount() == 1);

        Bundle state = new Bundle();
        // The state is saved, then the activity is torn down, as when the system destroys it.
        shown.saveInstanceState(state).pause().stop().destroy();
        // Request counts so far, so that only requests from the recreated tabs are checked below.
        int[] before = {backend().store().requests("feed.php").size(), backend().store().requests("video_like.php").size(),
                backend().store().requests("repost_feed_list.php").size()};
        // setup(state) hands the saved bundle back, so the tabs are rebuilt by the fragment
        // manager rather than afresh.
        OtherUserProfileActivity again = Robolectric.buildActivity(OtherUserProfileActivity.class, intent).setup(state).get();
        waitFor("the recreated tabs' requests", () -> backend().store().requests("feed.php").size() > before[0]
                && backend().store().requests("video_like.php").size() > before[1]
                && backend().store().requests("repost_feed_list.php").size() > before[2]);
        String id = String.valueOf(other.get("id"));
        // Every new request must still name the other user, not the signed-in viewer.
        assertTrue(backend().store().requests("feed.php").stream().skip(before[0]).allMatch(r -> r.param("user_id").equals(id)));
        assertTrue(backend().store().requests("video_like.php").stream().skip(before[1]).allMatch(r -> r.param("user_id").equals(id)));
        assertTrue(backend().store().requests("repost_feed_list.php").stream().skip(before[2]).allMatch(r -> r.param("user_id").equals(id)));
        waitFor("the other's video again", () -> grid(tab(again, UsersVideoFragment.class)).getAdapter().getItemCount() == 1);

        // The second part repeats the check for the private tab of the main screen's own profile.
        Map<String, Object> me = me("private");
        feed(me, "1");
        ActivityController<VideoMakerActivity> main = Robolectric.buildActivity(VideoMakerActivity.class).setup();
        main.get().findViewById(R.id.action_profile).performClick();
        settle();
        showPrivateTab(main.get());
        waitFor("the private video", () -> grid(tab(main.get(), UsersPrivateVideoFragment.class)).getAdapter().getItemCount() == 1);
        Bundle mainState = new Bundle();
        main.saveInstanceState(mainState).pause().stop().destroy();
        int privateAsked = backend().store().requests("feed.php").size();
        Robolectric.buildActivity(VideoMakerActivity.class).setup(mainState);
        // Waits for a private list request made by the recreated main screen; each such request
        // must name the signed-in user.
        waitFor("the recreated private tab's request", () -> backend().store().requests("feed.php").stream()
                .skip(privateAsked).anyMatch(r -> r.param("privacy").equals("1")));
        assertTrue(backend().store().requests("feed.php").stream().skip(privateAsked)
                .filter(r -> r.param("privacy").equals("1")).allMatch(r -> r.param("user_id").equals(String.valueOf(me.get("id")))));
    }
}
