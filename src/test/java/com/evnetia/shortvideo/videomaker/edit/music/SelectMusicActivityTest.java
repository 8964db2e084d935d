/*
 * Tests of the sound picker's two tabs: the category grid with its sub-categories and sounds, and
 * the user's own sounds. Rows are read by scrolling through each list and collecting titles. The
 * parameters sent are checked against the last request the test backend recorded for a path.
 * Categories, sub-categories and sounds are seeded in the backend's tables with unique names, so
 * tests do not see each other's rows. The cases cover a search after going back, paging by the
 * start parameter, refresh spinners, searching and clearing, an empty last page, and failing
 * requests.
 */
package com.evnetia.shortvideo.videomaker.edit.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.evnetia.shortvideo.AppTest;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.edit.music.fragment.MusicCollectionFragment;
import com.evnetia.shortvideo.videomaker.edit.music.fragment.MyMusicFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Request;

public class SelectMusicActivityTest extends AppTest {

    private static SelectMusicActivity open() {
        SelectMusicActivity select = Robolectric.buildActivity(SelectMusicActivity.class).setup().get();
        settle();
        return select;
    }

    private static <F extends Fragment> F tab(SelectMusicActivity select, Class<F> kind) {
        for (Fragment fragment : select.getSupportFragmentManager().getFragments()) {
            // Unlike the view-returning helper in the record screen test, this one returns the
            // fragment itself, cast to its class, so tests can call its methods.
            if (kind.isInstance(fragment)) return kind.cast(fragment);
        }
        throw new AssertionError("no tab " + kind.getSimpleName());
    }

    /** The titles of all the list's rows, in order (scrolling through it). */
    private static List<String> titles(RecyclerView list, int titleId) {
        // Each position is scrolled to so the list binds that row. Rows with no holder or no title
        // view are skipped, so the list returned can be shorter than the item count, for example
        // when it ends in a loading row. Scrolling back to 0 at the end lets later taps by
        // position start from the top.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView title = row == null ? null : row.itemView.findViewById(titleId);
            if (title != null) out.add(title.getText().toString());
        }
        list.scrollToPosition(0);
        settle();
        return out;
    }

    private static Request last(String path) {
        List<Request> requests = backend().store().requests(path);
        // Fails with IndexOutOfBoundsException when no request was sent to the path yet, which is
        // why callers check for an empty list first.
        return requests.get(requests.size() - 1);
    }

    /** The sound picker's categories tab, once its grid lists the category named. */
    private static View categories(String listed) {
        // Each call opens a new picker.
        View page = tab(open(), MusicCollectionFragment.class).getView();
        RecyclerView grid = page.findViewById(R.id.music_rv);
        waitFor("the categories", () -> titles(grid, R.id.txtCategoryName).contains(listed));
        return page;
    }

    @Test
    public void aSearchAfterGoingBackFromACategorySearchesTheCategories() {
        View page = categories("Dance");
        RecyclerView grid = page.findViewById(R.id.music_rv);
        rowWithText(grid, "Pop").performClick();
        waitFor("Pop's sub-categories", () -> titles(grid, R.id.txtCategoryName).contains("Throwback"));
        // Tapping Pop sent its id, "1", as the category of the sub-category request.
        assertEquals("1", last("audio_category_list.php").param("category"));

        page.findViewById(R.id.cardview_back).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.cardview_back).getVisibility());
        assertTrue(titles(grid, R.id.txtCategoryName).contains("Dance"));
        // The count taken before the search lets the wait tell when a new request has been sent,
        // whatever earlier tests sent.
        int sent = backend().store().requests("audio_category_list.php").size();
        ((SearchView) page.findViewById(R.id.search_edit)).setQuery("Dan", true);
        waitFor("the search", () -> backend().store().requests("audio_category_list.php").size() > sent);
        assertEquals("Dan", last("audio_category_list.php").param("search"));
        // After back, the search is sent with an empty category, so it searches the top level.
        assertEquals("", last("audio_category_list.php").param("category"));
        waitFor("the categories found", () -> titles(grid, R.id.txtCategoryName).equals(List.of("Dance")));
    }

    private static MyMusicFragment openMine() {
        SelectMusicActivity select = open();
        ((ViewPager) select.findViewById(R.id.musicPager)).setCurrentItem(1);
        settle();
        return tab(select, MyMusicFragment.class);
    }

    @Test
    public void mineListsEachSoundOnceAndARefreshStopsItsSpinner() {
        MyMusicFragment mine = openMine();
        RecyclerView list = mine.getView().findViewById(R.id.music_rv);
        SwipeRefreshLayout swipe = mine.getView().findViewById(R.id.swipeRefresh);
        waitFor("the sounds", () -> titles(list, R.id.txtMusicTitle).contains("Rainy Window"));
        List<String> shown = titles(list, R.id.txtMusicTitle);
        // Equal sizes of the list and its set mean no title appears twice.
        assertEquals(shown.size(), new HashSet<>(shown).size());

        // The pull: the spinner turns and the list is loaded again.
        int sent = backend().store().requests("audio_list.php").size();
        swipe.setRefreshing(true);
        // setRefreshing does not call the refresh listener, so onRefresh is called directly to act
        // like a pull.
        mine.onRefresh();
        waitFor("the refresh", () -> backend().store().requests("audio_list.php").size() > sent && !swipe.isRefreshing());
        // the list starts again from its first page (the rows paged in while scrolling vary with the sounds
        // other tests add)
        List<String> again = titles(list, R.id.txtMusicTitle);
        assertEquals(again.size(), new HashSet<>(again).size());
        // Only the first page is compared. With 14 shown, the first 10 are compared; with 6 shown,
        // all 6.
        int firstPage = Math.min(10, shown.size());
        assertEquals(shown.subList(0, firstPage), again.subList(0, firstPage));
    }

    @Test
    public void aSearchOfMineShowsTheSoundsFoundAndClearingItShowsAllAgain() {
        MyMusicFragment mine = openMine();
        RecyclerView list = mine.getView().findViewById(R.id.music_rv);
        SearchView search = mine.getView().findViewById(R.id.search_edit);
        waitFor("the sounds", () -> titles(list, R.id.txtMusicTitle).contains("Rainy Window"));

        search.setQuery("rain", true);
        waitFor("the sounds found", () -> titles(list, R.id.txtMusicTitle).equals(List.of("Rainy Window")));
        assertEquals("rain", last("audio_list.php").param("search"));

        // The empty query is set without submitting, so the change of text alone reloads every
        // sound, with an empty search sent.
        search.setQuery("", false);
        waitFor("all the sounds", () -> titles(list, R.id.txtMusicTitle).contains("Sunny Morning"));
        assertEquals("", last("audio_list.php").param("search"));
    }

    /** A sound category of the backend with one sub-category per name, and the sub-categories. */
    private static List<Map<String, Object>> category(String name, String... subCategories) {
        Map<String, Object> category = backend().store().insert("audio_category",
                new LinkedHashMap<>(Map.of("name", name, "image", "cat_pop.png")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (String sub : subCategories) {
            out.add(backend().store().insert("audio_sub_category", new LinkedHashMap<>(Map.of(
                    "category_id", String.valueOf(category.get("id")), "name", sub, "image", "cat_pop.png"))));
        }
        return out;
    }

    @Test
    public void aCategoryOfMoreThanOnePageShowsItsNextPageAtTheEndAndItsLastSubCategoryOpens() {
        // The time-based name keeps this category apart from those of other tests and earlier
        // runs.
        String name = "Many" + System.nanoTime();
        List<Map<String, Object>> subs = category(name, "Part A", "Part B", "Part C", "Part D", "Part E", "Part F",
                "Part G", "Part H", "Part I", "Part J", "Part K", "Part L");
        View page = categories(name);
        RecyclerView grid = page.findViewById(R.id.music_rv);
        // The row is found by the category's place in the titles, since the grid also holds
        // categories added elsewhere.
        row(grid, titles(grid, R.id.txtCategoryName).indexOf(name)).performClick();
        waitFor("the second page", () -> titles(grid, R.id.txtCategoryName).contains("Part L"));
        // Twelve sub-categories do not fit on one page. Scrolling to the end in titles made the
        // grid ask for the next page, sent with start 2.
        assertEquals("2", last("audio_category_list.php").param("start"));

        // Index 11 is the twelfth row, Part L, the last sub-category.
        row(grid, 11).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.root_frame).getVisibility());
        // The isEmpty check comes first because last() fails while no sounds request has been
        // sent.
        waitFor("Part L's sounds", () -> !backend().store().requests("audio_list.php").isEmpty()
                && last("audio_list.php").param("sub_category").equals(subs.get(11).get("id").toString()));
    }

    @Test
    public void aSearchThatFailsLeavesNoOldCategoryToTap() {
        View page = categories("Dance");
        RecyclerView grid = page.findViewById(R.id.music_rv);

        networkDown();
        ((SearchView) page.findViewById(R.id.search_edit)).setQuery("Dan", true);
        settle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).performClick();
        }
        assertEquals(View.GONE, page.findViewById(R.id.cardview_back).getVisibility());
    }

    /** A sound of the sub-category, with no owner, as the backend's seed holds them. */
    private static void categorySound(Map<String, Object> subCategory, String name) {
        Map<String, Object> sound = sound(Map.<String, Object>of("id", ""), name);
        // The sound is then placed in the sub-category and in that sub-category's category.
        sound.put("category", String.valueOf(subCategory.get("category_id")));
        sound.put("sub_category", String.valueOf(subCategory.get("id")));
    }

    @Test
    public void aSearchAfterTheLastPagePagesAgainAndAnEmptyNextPageEndsTheList() {
        String name = "Tunes" + System.nanoTime();
        Map<String, Object> sub = category(name, "Tune box").get(0);
        // Ten sounds named "<name> one A" to "one J" plus one "two K". A search of the name
        // matches 11 of them, a page plus one; a search of "<name> one" matches exactly 10.
        for (char c = 'A'; c <= 'J'; c++) {
            categorySound(sub, name + " one " + c);
        }
        categorySound(sub, name + " two K");
        View page = categories(name);
        RecyclerView grid = page.findViewById(R.id.music_rv);
        row(grid, titles(grid, R.id.txtCategoryName).indexOf(name)).performClick();
        waitFor("the sub-category", () -> titles(grid, R.id.txtCategoryName).contains("Tune box"));
        rowWithText(grid, "Tune box").performClick();
        settle();
        RecyclerView sounds = page.findViewById(R.id.root_frame).findViewById(R.id.music_rv);
        SearchView search = page.findViewById(R.id.root_frame).findViewById(R.id.search_edit);
        waitFor("both pages", () -> titles(sounds, R.id.txtMusicTitle).contains(name + " two K"));

        // a search of more than a page: its second page comes at the end
        RecyclerView.Adapter<?> listed = sounds.getAdapter();
        search.setQuery(name, true);
        // (a new first page comes in a new adapter: ten sounds, then the loading row or, once it has come, the
        // second page; counting titles raced with that page)
        waitFor("the search's first page", () -> name.equals(last("audio_list.php").param("search"))
                && sounds.getAdapter() != listed);
        // 11 is ten sounds plus the loading row shown until the second page arrives.
        assertEquals(11, sounds.getAdapter().getItemCount());
        waitFor("the search's second page", () -> titles(sounds, R.id.txtMusicTitle).contains(name + " two K"));

        // a search of exactly a page: the empty next page takes the loading row away
        search.setQuery(name + " one", true);
        waitFor("the search's page", () -> (name + " one").equals(last("audio_list.php").param("search"))
                && titles(sounds, R.id.txtMusicTitle).size() == 10);
        // Once the empty next page comes back, the loading row is gone and the adapter holds just
        // the ten sounds.
        waitFor("the end of the list", () -> titles(sounds, R.id.txtMusicTitle).size() == 10
                && sounds.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aRefreshOfMineThatFailsStopsItsSpinner() {
        MyMusicFragment mine = openMine();
        RecyclerView list = mine.getView().findViewById(R.id.music_rv);
        SwipeRefreshLayout swipe = mine.getView().findViewById(R.id.swipeRefresh);
        waitFor("the sounds", () -> titles(list, R.id.txtMusicTitle).contains("Rainy Window"));

        networkDown();
        swipe.setRefreshing(true);
        mine.onRefresh();
        // Even when the refresh request fails, the spinner must stop.
        waitFor("the spinner to stop", () -> !swipe.isRefreshing());
    }
}
