package com.evnetia.shortvideo.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

/** The bookmarks screen: saved videos and saved sounds, each opening what it holds. */
public class BookmarkActivityTest extends AppTest {

    private static Map<String, Object> sound(Map<String, Object> owner, String name) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("name", name);
        row.put("description", "Saved tune");
        row.put("path", "silence.wav");
        row.put("thumb", "sound.png");
        row.put("duration", "1");
        row.put("user_id", String.valueOf(owner.get("id")));
        return backend().store().insert("audio", row);
    }

    /** A bookmark as the player's bookmark button (fav_feed.php) leaves it. */
    private static void bookmarkVideo(Map<String, Object> user, Map<String, Object> video) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("feed_id", String.valueOf(video.get("id")));
        row.put("user_id", String.valueOf(user.get("id")));
        row.put("created", "");
        backend().store().insert("favs", row);
    }

    private static View page(BookmarkActivity screen, Class<? extends Fragment> tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** The screen as the profile menu opens it, both lists loaded and laid out. */
    private static BookmarkActivity open() {
        int videos = backend().store().requests("fav_feed_list.php").size();
        int sounds = backend().store().requests("fav_audio_list.php").size();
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
        Map<String, Object> video = postVideo(owner, "");
        Map<String, Object> me = signIn("collector");
        bookmarkVideo(me, video);
        // the sound is bookmarked on its own screen
        UseMusicActivity useMusic = Robolectric.buildActivity(UseMusicActivity.class, new Intent()
                .putExtra("get_audio", backend().url() + "/media/silence.wav").putExtra("get_audio_id", String.valueOf(shanty.get("id")))
                .putExtra("get_video_thumb", "").putExtra("get_user_id", String.valueOf(owner.get("id")))
                .putExtra("get_user_name", "shantysinger")).setup().get();
        waitFor("feed.php answered", () -> ((TextView) useMusic.findViewById(R.id.text_view_music_name)).length() > 0);
        useMusic.findViewById(R.id.imageview_bookmark).performClick();
        waitFor("fav_audio.php answered", () -> !backend().store().requests("fav_audio.php").isEmpty()
                && !backend().store().where("fav_audio", "user_id", String.valueOf(me.get("id"))).isEmpty());

        BookmarkActivity screen = open();
        View videos = page(screen, BookmarkVideoFragment.class);
        View sounds = page(screen, BookmarkMusicFragment.class);
        waitFor("both lists filled", () -> ((RecyclerView) videos.findViewById(R.id.rvBookmarkVideo)).getAdapter().getItemCount() > 0
                && ((RecyclerView) sounds.findViewById(R.id.rvBookmarkMusic)).getAdapter().getItemCount() > 0);
        RecyclerView videoGrid = laidOut(videos, R.id.rvBookmarkVideo);
        assertEquals(1, videoGrid.getAdapter().getItemCount());
        RecyclerView soundList = laidOut(sounds, R.id.rvBookmarkMusic);
        assertEquals(1, soundList.getAdapter().getItemCount());
        View row = soundList.getChildAt(0);
        assertEquals("Sea Shanty", ((TextView) row.findViewById(R.id.txtMusicName)).getText().toString());
        assertEquals("Saved tune", ((TextView) row.findViewById(R.id.txtMusicDescription)).getText().toString());

        videoGrid.getChildAt(0).findViewById(R.id.imgVideoThumbnail).performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayerCommonActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("bookmark_video", player.getStringExtra("from"));
        assertEquals(0, player.getIntExtra("index", -1));

        row.findViewById(R.id.lvBookmarkAudio).performClick();
        Intent sound = shadowOf(screen).getNextStartedActivity();
        assertEquals(UseMusicActivity.class.getName(), sound.getComponent().getClassName());
        assertEquals(String.valueOf(shanty.get("id")), sound.getStringExtra("get_audio_id"));
        UseMusicActivity reopened = Robolectric.buildActivity(UseMusicActivity.class, sound).setup().get();
        waitFor("feed.php answered", () -> ((TextView) reopened.findViewById(R.id.text_view_music_name)).length() > 0);
        assertEquals("Sea Shanty", ((TextView) reopened.findViewById(R.id.text_view_music_name)).getText().toString());

        screen.findViewById(R.id.imgBackfromBookmark).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fullListsKeepTheirRowsWhenTheNextPageIsEmpty() {
        Map<String, Object> owner = signIn("hoarded");
        Map<String, Object> me = signIn("hoarder");
        for (int i = 0; i < 10; i++) {
            bookmarkVideo(me, postVideo(owner, ""));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("audio_id", String.valueOf(sound(owner, "Tune " + i).get("id")));
            row.put("user_id", String.valueOf(me.get("id")));
            backend().store().insert("fav_audio", row);
        }
        BookmarkActivity screen = open();
        View videos = page(screen, BookmarkVideoFragment.class);
        View sounds = page(screen, BookmarkMusicFragment.class);
        waitFor("both lists filled", () -> ((RecyclerView) videos.findViewById(R.id.rvBookmarkVideo)).getAdapter().getItemCount() > 0
                && ((RecyclerView) sounds.findViewById(R.id.rvBookmarkMusic)).getAdapter().getItemCount() > 0);
        laidOut(videos, R.id.rvBookmarkVideo);
        laidOut(sounds, R.id.rvBookmarkMusic);
        waitFor("the second pages asked for", () -> backend().store().requests("fav_feed_list.php").stream()
                .anyMatch(r -> r.param("user_id").equals(String.valueOf(me.get("id"))) && r.param("start").equals("2"))
                && backend().store().requests("fav_audio_list.php").stream()
                .anyMatch(r -> r.param("user_id").equals(String.valueOf(me.get("id"))) && r.param("start").equals("2")));
        waitFor("the load-more rows gone", () -> laidOut(videos, R.id.rvBookmarkVideo).getAdapter().getItemCount() == 10
                && laidOut(sounds, R.id.rvBookmarkMusic).getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, videos.findViewById(R.id.rvBookmarkVideo).getVisibility());
        assertEquals(View.GONE, videos.findViewById(R.id.lvNoRecord).getVisibility());
        assertEquals(View.VISIBLE, sounds.findViewById(R.id.rvBookmarkMusic).getVisibility());
        assertEquals(View.GONE, sounds.findViewById(R.id.lvNoRecord).getVisibility());
    }

    @Test
    public void withoutBookmarksBothTabsSayNoRecord() {
        signIn("minimalist");
        BookmarkActivity screen = open();
        View videos = page(screen, BookmarkVideoFragment.class);
        View sounds = page(screen, BookmarkMusicFragment.class);
        waitFor("both answers shown", () -> videos.findViewById(R.id.lvNoRecord).getVisibility() == View.VISIBLE
                && sounds.findViewById(R.id.lvNoRecord).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, videos.findViewById(R.id.rvBookmarkVideo).getVisibility());
        assertEquals(View.GONE, sounds.findViewById(R.id.rvBookmarkMusic).getVisibility());
    }
}
