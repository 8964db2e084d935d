/*
 * Tests that drive the record screen through Robolectric. One opens it from the main screen's add
 * button, picks a sound in the sound picker by going through its category, sub-category and sound
 * lists, and hands the picker's result back. It then records until the screen finishes on its own
 * and starts the post screen. The other records two takes with no sound and joins them with the
 * next button. Each screen is built from the intent the screen before it started, so the order is
 * always: read the started intent, build the screen from it, then settle.
 */
package com.evnetia.shortvideo.videomaker.douvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.shortvideo.AppTest;
import com.evnetia.shortvideo.post.PostActivity;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.VideoMakerActivity;
import com.evnetia.shortvideo.videomaker.edit.music.SelectMusicActivity;
import com.evnetia.shortvideo.videomaker.edit.music.fragment.MusicCollectionFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

public class DouVideoCaptureActivityTest extends AppTest {

    /** The record screen as the main screen's + button opens it. */
    private static DouVideoCaptureActivity openFromAddButton() {
        VideoMakerActivity main = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        main.findViewById(R.id.relAddNewVideo).performClick();
        // Reading the next started intent takes it off the main screen's queue, and the class
        // check proves the button led to the record screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DouVideoCaptureActivity.class.getName(), intent.getComponent().getClassName());
        // The screen is built from the very intent the button started, so it gets the extras the
        // main screen put on it.
        DouVideoCaptureActivity capture = Robolectric.buildActivity(DouVideoCaptureActivity.class, intent).setup().get();
        settle();
        return capture;
    }

    /** The view of the sound picker's tab of that kind. */
    public static View tab(SelectMusicActivity select, Class<? extends Fragment> kind) {
        // Returns the view of the first fragment of the given class that the picker's manager
        // holds. The AssertionError makes a missing tab fail with its name, not with a later
        // NullPointerException.
        for (Fragment fragment : select.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no tab " + kind.getSimpleName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aSoundPickedInSelectMusicIsRecordedToItsLengthAndPosted() {
        DouVideoCaptureActivity capture = openFromAddButton();
        // These defaults are checked before any sound is chosen, so the label change after the
        // result shows the result was applied.
        assertEquals(75, ((SeekBar) capture.findViewById(R.id.blurSeekBar)).getProgress());
        assertEquals("Add a sound", text(capture, R.id.musicNameTxt));

        capture.findViewById(R.id.musicNameTxt).performClick();
        // The request is kept because receiveResult below replays its intent, which ties the
        // picker's answer to this request.
        ShadowActivity.IntentForResult pick = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(SelectMusicActivity.class.getName(), pick.intent.getComponent().getClassName());
        SelectMusicActivity select = Robolectric.buildActivity(SelectMusicActivity.class, pick.intent).setup().get();
        settle();
        RecyclerView grid = tab(select, MusicCollectionFragment.class).findViewById(R.id.music_rv);
        waitFor("the categories", () -> rowWithText(grid, "Pop") != null);
        rowWithText(grid, "Pop").performClick();
        waitFor("Pop's sub-categories", () -> rowWithText(grid, "Top hits") != null);
        rowWithText(grid, "Top hits").performClick();
        settle();
        // Once a sub-category is tapped, its sounds appear in a second music_rv inside root_frame,
        // so the search starts there and not at the category grid.
        RecyclerView sounds = tab(select, MusicCollectionFragment.class).findViewById(R.id.root_frame).findViewById(R.id.music_rv);
        waitFor("the sounds of Top hits", () -> rowWithText(sounds, "Sunny Morning") != null);
        rowWithText(sounds, "Sunny Morning").performClick();
        assertEquals(View.VISIBLE, select.findViewById(R.id.playerBar).getVisibility());
        select.findViewById(R.id.btnUseMusic).performClick();
        // The result code and extras are read only after the picker finishes, since they are set
        // as it leaves.
        waitFor("the sound saved", select::isFinishing);
        ShadowActivity picked = shadowOf(select);
        assertEquals(Activity.RESULT_OK, picked.getResultCode());
        String musicPath = picked.getResultIntent().getStringExtra("music_path");
        assertTrue(new File(musicPath).isFile());

        // Hands the picker's result back to the record screen as if the picker had returned.
        shadowOf(capture).receiveResult(pick.intent, picked.getResultCode(), picked.getResultIntent());
        assertEquals("Sunny Morning", text(capture, R.id.musicNameTxt));
        // With a sound, the time limit becomes the sound's length (one second here) in place of
        // the 00:15 shown without one.
        assertEquals("00:01", text(capture, R.id.totalTimeTxt));

        // Only one tap: no stop and no next button, yet the screen finishes, because recording
        // ends when the sound's length is reached.
        capture.findViewById(R.id.recordLayout).performClick();
        waitFor("the post screen", capture::isFinishing);
        Intent post = shadowOf(capture).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("video_record", post.getStringExtra("from"));
        File video = new File(post.getStringExtra("recordInfo"));
        assertTrue(video.isFile() && video.length() > 0);
        assertEquals("00:01", text(capture, R.id.shootingTimeTxt));
    }

    @Test
    public void withoutASoundNextJoinsTheTakesAndTheSoundCanBeChosenOnlyBeforeTheFirst() {
        DouVideoCaptureActivity capture = openFromAddButton();
        // Without a sound the limit is 00:15.
        assertEquals("00:15", text(capture, R.id.totalTimeTxt));
        View record = capture.findViewById(R.id.recordLayout);
        // Each pass is one take: start, check next is hidden while recording, advance the main
        // looper's clock, then stop and check next is shown.
        for (int take = 0; take < 2; take++) {
            record.performClick();
            assertEquals(View.GONE, capture.findViewById(R.id.nextBtn).getVisibility());
            // 1050 ms is a little over a second, so two takes add up to the 00:02 checked after
            // the loop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1050));
            record.performClick();
            assertEquals(View.VISIBLE, capture.findViewById(R.id.nextBtn).getVisibility());
            capture.findViewById(R.id.musicNameTxt).performClick();
            // Once a take exists, tapping the sound label starts nothing, so the sound can be
            // chosen only before the first take.
            assertNull(shadowOf(capture).getNextStartedActivity());
        }
        assertEquals("00:02", text(capture, R.id.shootingTimeTxt));

        capture.findViewById(R.id.nextBtn).performClick();
        // The compile layout shows while the takes are joined, before the screen finishes.
        assertEquals(View.VISIBLE, capture.findViewById(R.id.compileLayout).getVisibility());
        waitFor("the post screen", capture::isFinishing);
        Intent post = shadowOf(capture).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        assertTrue(new File(post.getStringExtra("recordInfo")).isFile());
    }
}
