/*
 * Robolectric tests for the screen that plays one sound and lists the videos made with it. `open`
 * builds the screen from the same extras a video player sends and waits for it to fill in.
 * `playsSounds` must run first so the shadowed MediaPlayer can prepare the sound. Each test then
 * drives the screen through its views and checks either the backend's store, the started intent or
 * the private `mediaPlayer` field. The tests cover paging and a failed page, bookmarking, playback
 * after leaving and returning, recording with the sound, and opening the owner's profile.
 */
package com.evnetia.shortvideo.usemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.evnetia.shortvideo.AppTest;
import com.evnetia.shortvideo.activity.OtherUserProfileActivity;
import com.evnetia.shortvideo.activity.VideoPlayerCommonActivity;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.VideoMakerActivity;
import com.evnetia.shortvideo.videomaker.douvideo.DouVideoCaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

/** "Use this sound": the sound's videos page by page, play and pause, bookmark, its owner, record with it. */
public class UseMusicTest extends AppTest {

    /** The screen as the player opens it from a video's sound icon (that video's sound, thumb and owner). */
    static ActivityController<UseMusicActivity> open(Map<String, Object> sound, Map<String, Object> videoOwner) {
        // The sound id is sent as a string because the store's values may not be strings, and the
        // screen reads the extra as text.
        String id = String.valueOf(sound.get("id"));
        // The media info provider is set before the activity is built, because the screen starts
        // playing as soon as it has the sound.
        playsSounds();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), UseMusicActivity.class)
                .putExtra("get_audio", backend().url() + "/media/silence.wav")
                .putExtra("get_audio_id", id)
                .putExtra("get_video_thumb", backend().url() + "/media/thumb.png")
                .putExtra("get_user_id", String.valueOf(videoOwner.get("id")))
                .putExtra("get_user_name", String.valueOf(videoOwner.get("username")));
        // `setup()` runs create, start and resume. The download and feed request finish later, so
        // the views are still empty when it returns.
        ActivityController<UseMusicActivity> controller = Robolectric.buildActivity(UseMusicActivity.class, intent).setup();
        UseMusicActivity screen = controller.get();
        // The music name is filled only after the network answers. Every test that reads the
        // screen relies on this wait, not on `setup()`.
        waitFor("sound downloaded and feed.php answered", () -> !text(screen, R.id.text_view_music_name).isEmpty());
        return controller;
    }

    /** The phone plays the sound files it is given: a minute of sound each. */
    public static void playsSounds() {
        // Every data source gets a 60,000 ms duration and no preparation delay, so the shadow
        // player prepares at once and can report itself as playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    static String text(UseMusicActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static MediaPlayer player(UseMusicActivity screen) {
        // Reads the activity's private `mediaPlayer` field by reflection. Renaming that field in
        // the activity breaks this helper.
        return ReflectionHelpers.getField(screen, "mediaPlayer");
    }

    private static boolean bookmarked(Map<String, Object> user, Map<String, Object> sound) {
        // Both ids go through `String.valueOf`, so a numeric and a string id of the same value
        // still match.
        return backend().store().where("fav_audio", "user_id", String.valueOf(user.get("id"))).stream()
                .anyMatch(r -> String.valueOf(r.get("audio_id")).equals(String.valueOf(sound.get("id"))));
    }

    private static int icon(UseMusicActivity screen, int id) {
        // `getCreatedFromResId` gives the drawable resource the image was inflated from, so the
        // icon's state can be compared with `R.drawable` ids.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheSoundAndItsVideosPageByPageAndBookmarksIt() {
        Map<String, Object> owner = signIn("beachcomber");
        Map<String, Object> waves = sound(owner, "Beach Waves");
        // Eleven videos is one more than a first page of ten, so a second page exists and holds
        // exactly one video.
        for (int i = 0; i < 11; i++) {
            postVideo(owner, String.valueOf(waves.get("id")));
        }
        Map<String, Object> listener = signIn("listener");
        UseMusicActivity screen = open(waves, owner).get();

        assertEquals("Beach Waves", text(screen, R.id.text_view_music_name));
        assertEquals("11 Video", text(screen, R.id.text_view_music_no));
        assertEquals("beachcomber", text(screen, R.id.text_view_user_name));
        assertEquals(View.GONE, screen.findViewById(R.id.relative_progress).getVisibility());
        assertTrue(player(screen).isPlaying());
        RecyclerView videos = screen.findViewById(R.id.recyclerview_video);
        RecyclerView.Adapter<?> cells = videos.getAdapter();
        assertEquals(11, cells.getItemCount()); // ten videos, then the loading row
        // Rows 0 to 9 share the video row type, and row 10 has another type: the loading row.
        assertEquals(cells.getItemViewType(0), cells.getItemViewType(9));
        assertNotEquals(cells.getItemViewType(0), cells.getItemViewType(10));

        // Layout is settled before scrolling; otherwise the scroll reaches no end and no next page
        // is asked for.
        settle();
        videos.scrollBy(0, 10_000);
        // Once page 2 has arrived, row 10 is a video row. The count stays at 11 (ten plus one), so
        // no loading row follows the short page.
        waitFor("the second page", () -> cells.getItemViewType(10) == cells.getItemViewType(0));
        assertEquals(11, cells.getItemCount());
        // `reduce((a, b) -> b)` keeps the last feed.php request for this sound; its `start` of "2"
        // shows the page number that was sent.
        assertEquals("2", backend().store().requests("feed.php").stream()
                .filter(r -> r.param("audio_id").equals(String.valueOf(waves.get("id"))))
                .reduce((a, b) -> b).get().param("start"));

        // The bookmark icon begins unfilled. After the click it must turn filled, and a
        // `fav_audio` row must exist for the signed-in listener, not for the owner.
        assertEquals(R.drawable.ic_bookmark, icon(screen, R.id.imageview_bookmark));
        screen.findViewById(R.id.imageview_bookmark).performClick();
        waitFor("fav_audio.php answered", () -> icon(screen, R.id.imageview_bookmark) == R.drawable.ic_bookmark_fill);
        assertTrue(bookmarked(listener, waves));

        settle();
        // The list is scrolled back and settled so position 0 has a bound view holder;
        // `findViewHolderForAdapterPosition` returns null for rows that are not laid out.
        videos.scrollToPosition(0);
        settle();
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageviewMusicVideo).performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayerCommonActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("use_music", player.getStringExtra("from"));
        assertEquals(String.valueOf(waves.get("id")), player.getStringExtra("get_id"));
    }

    @Test
    public void aFailedNextPageTakesTheLoadingRowAway() {
        // `nanoTime` suffixes keep these usernames apart from those of the other tests.
        Map<String, Object> owner = signIn("busker" + System.nanoTime());
        Map<String, Object> tune = sound(owner, "Street Tune");
        for (int i = 0; i < 11; i++) {
            postVideo(owner, String.valueOf(tune.get("id")));
        }
        signIn("passerby" + System.nanoTime());
        UseMusicActivity screen = open(tune, owner).get();
        RecyclerView videos = screen.findViewById(R.id.recyclerview_video);
        RecyclerView.Adapter<?> cells = videos.getAdapter();
        assertEquals(11, cells.getItemCount()); // ten videos, then the loading row

        // The network goes down only after page 1, so it is the next-page request that fails.
        networkDown();
        settle();
        videos.scrollBy(0, 10_000);
        // A count of 10 means the loading row was removed after the failure and nothing was added
        // in its place.
        waitFor("the loading row gone", () -> cells.getItemCount() == 10);
        assertEquals(cells.getItemViewType(0), cells.getItemViewType(9));
    }

    @Test
    public void theSoundPlaysAgainAfterLeavingTheScreen() {
        Map<String, Object> owner = signIn("hummer");
        Map<String, Object> hum = sound(owner, "Hum");
        postVideo(owner, String.valueOf(hum.get("id")));
        signIn("returner");
        ActivityController<UseMusicActivity> controller = open(hum, owner);
        UseMusicActivity screen = controller.get();
        assertTrue(player(screen).isPlaying());

        // Pausing and stopping, then restarting through resume, is what leaving the screen and
        // coming back looks like. The sound must stay paused and show the play icon until the
        // thumb is tapped.
        controller.pause().stop();
        controller.restart().start().resume();
        assertFalse(player(screen).isPlaying());
        assertEquals(R.drawable.ic_play_white, icon(screen, R.id.imageview_play));
        // Each tap on the thumb toggles playback and the play/pause icon together: first tap
        // plays, second pauses.
        screen.findViewById(R.id.imageview_video_thumb).performClick();
        assertTrue(player(screen).isPlaying());
        assertEquals(R.drawable.ic_pause_white, icon(screen, R.id.imageview_play));
        screen.findViewById(R.id.imageview_video_thumb).performClick();
        assertFalse(player(screen).isPlaying());
    }

    @Test
    public void useThisSoundOpensTheRecorderWithTheDownloadedSound() {
        Map<String, Object> owner = signIn("drummer");
        Map<String, Object> drums = sound(owner, "Drum Roll");
        postVideo(owner, String.valueOf(drums.get("id")));
        signIn("recorder");
        UseMusicActivity screen = open(drums, owner).get();

        // The recorder intent must carry the sound's name and a path to a file that exists on
        // disk, meaning the downloaded sound.
        screen.findViewById(R.id.text_view_create_video).performClick();
        Intent capture = shadowOf(screen).getNextStartedActivity();
        assertEquals(DouVideoCaptureActivity.class.getName(), capture.getComponent().getClassName());
        assertEquals("use_music", capture.getStringExtra("from"));
        assertEquals("Drum Roll", capture.getStringExtra("music_name"));
        assertTrue(new File(capture.getStringExtra("music_path")).isFile());
    }

    @Test
    public void theOwnersNameOpensTheirProfileOrYourOwnProfileTab() {
        Map<String, Object> owner = signIn("singer");
        Map<String, Object> song = sound(owner, "Song");
        postVideo(owner, String.valueOf(song.get("id")));
        signIn("fan");
        UseMusicActivity other = open(song, owner).get();
        other.findViewById(R.id.text_view_user_name).performClick();
        Intent profile = shadowOf(other).getNextStartedActivity();
        assertEquals(OtherUserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(String.valueOf(owner.get("id")), profile.getStringExtra("user_id"));

        // Signing in as `singer2` and passing `singer2` as the owner makes the viewer the owner.
        // The name tap then goes to the main screen with `from` "video" and finishes this screen,
        // instead of opening another user's profile.
        signIn("singer2");
        UseMusicActivity own = open(song, backend().store().find("users", "username", "singer2")).get();
        own.findViewById(R.id.text_view_user_name).performClick();
        Intent tab = shadowOf(own).getNextStartedActivity();
        assertEquals(VideoMakerActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("video", tab.getStringExtra("from"));
        assertTrue(own.isFinishing());
    }
}
