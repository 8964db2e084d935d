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
import java.util.List;

import backend.Request;

public class SelectMusicActivityTest extends AppTest {

    private static SelectMusicActivity open() {
        SelectMusicActivity select = Robolectric.buildActivity(SelectMusicActivity.class).setup().get();
        settle();
        return select;
    }

    private static <F extends Fragment> F tab(SelectMusicActivity select, Class<F> kind) {
        for (Fragment fragment : select.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) return kind.cast(fragment);
        }
        throw new AssertionError("no tab " + kind.getSimpleName());
    }

    /** The titles of all the list's rows, in order (scrolling through it). */
    private static List<String> titles(RecyclerView list, int titleId) {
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
        return requests.get(requests.size() - 1);
    }

    @Test
    public void aSearchAfterGoingBackFromACategorySearchesTheCategories() {
        SelectMusicActivity select = open();
        View page = tab(select, MusicCollectionFragment.class).getView();
        RecyclerView grid = page.findViewById(R.id.music_rv);
        waitFor("the categories", () -> titles(grid, R.id.txtCategoryName).contains("Dance"));
        rowWithText(grid, "Pop").performClick();
        waitFor("Pop's sub-categories", () -> titles(grid, R.id.txtCategoryName).contains("Throwback"));
        assertEquals("1", last("audio_category_list.php").param("category"));

        page.findViewById(R.id.cardview_back).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.cardview_back).getVisibility());
        assertTrue(titles(grid, R.id.txtCategoryName).contains("Dance"));
        int sent = backend().store().requests("audio_category_list.php").size();
        ((SearchView) page.findViewById(R.id.search_edit)).setQuery("Dan", true);
        waitFor("the search", () -> backend().store().requests("audio_category_list.php").size() > sent);
        assertEquals("Dan", last("audio_category_list.php").param("search"));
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
        assertEquals(shown.size(), new HashSet<>(shown).size());

        // The pull: the spinner turns and the list is loaded again.
        int sent = backend().store().requests("audio_list.php").size();
        swipe.setRefreshing(true);
        mine.onRefresh();
        waitFor("the refresh", () -> backend().store().requests("audio_list.php").size() > sent && !swipe.isRefreshing());
        // the list starts again from its first page (other tests may have added more sounds than one page)
        List<String> again = titles(list, R.id.txtMusicTitle);
        assertEquals(again.size(), new HashSet<>(again).size());
        assertEquals(shown.subList(0, again.size()), again);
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

        search.setQuery("", false);
        waitFor("all the sounds", () -> titles(list, R.id.txtMusicTitle).contains("Sunny Morning"));
        assertEquals("", last("audio_list.php").param("search"));
    }
}
