package com.evnetia.shortvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.shortvideo.AppTest;
import com.evnetia.shortvideo.activity.adapter.VideoPlayerCommonAdapter;
import com.evnetia.shortvideo.userprofile.adapter.UserVideoListLoadMoreAdapter;
import com.evnetia.shortvideo.videomaker.R;
import com.evnetia.shortvideo.videomaker.VideoMakerActivity;
import com.evnetia.shortvideo.videoplayer.player.VideoView;
import com.evnetia.shortvideo.widget.VerticalViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class VideoPlayerCommonActivityTest extends AppTest {

    /** The pager's page showing the list's position, once laid out. */
    private static View page(VideoPlayerCommonActivity player, int position) {
        VerticalViewPager pager = player.findViewById(R.id.vvp);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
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
        return first instanceof VideoView ? (VideoView) first : null;
    }

    private static String id(Map<String, Object> row) {
        return String.valueOf(row.get("id"));
    }

    private static String feedId(Map<String, Object> user, String description) {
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
        waitFor("the pager to settle", () -> {
            pager.computeScroll();
            boolean still = pager.getScrollX() == last[0];
            last[0] = pager.getScrollX();
            return still;
        });
        settle();
    }

    /** The profile tab of the signed-in user with its video grid loaded; a grid cell's tap starts the player. */
    private static VideoPlayerCommonActivity openFromProfileGrid(int position) {
        VideoMakerActivity main = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        main.findViewById(R.id.action_profile).performClick();
        settle();
        waitFor("the video grid", () -> {
            RecyclerView grid = main.findViewById(R.id.rvUsersVideo);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() > position
                    && grid.getAdapter() instanceof UserVideoListLoadMoreAdapter;
        });
        RecyclerView grid = main.findViewById(R.id.rvUsersVideo);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 300);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerCommonActivity.class.getName(), started.getComponent().getClassName());
        // the list extra travels serialized, as between processes' binder calls
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        VideoPlayerCommonActivity player = Robolectric.buildActivity(VideoPlayerCommonActivity.class, intent).setup().get();
        settle();
        settle();
        return player;
    }

    @Test
    public void theProfileGridsThirdVideoPlaysSwipesLikesAndPagesOnWithTheSameUser() {
        Map<String, Object> me = signIn("player_me");
        for (int i = 1; i <= 13; i++) {
            postVideo(me, "1").put("description", "video " + i);
        }
        VideoPlayerCommonActivity player = openFromProfileGrid(2);

        View third = page(player, 2);
        assertEquals("video 11", text(third, R.id.desc_txt));
        assertTrue(playingOn(third).isPlaying());
        waitFor("view_feed.php", () -> backend().store().requests("view_feed.php").stream()
                .anyMatch(q -> q.param("user_id").equals(id(me)) && q.param("feed_id").equals(feedId(me, "video 11"))));

        swipeUp(player);
        View fourth = page(player, 3);
        assertTrue(playingOn(fourth).isPlaying());
        assertEquals("video 10", text(fourth, R.id.desc_txt));
        fourth.findViewById(R.id.imgLikeImage).performClick();
        waitFor("feed_like_add.php", () -> backend().store().where("likes", "user_id", id(me)).size() == 1);
        assertEquals(feedId(me, "video 10"), backend().store().where("likes", "user_id", id(me)).get(0).get("feed_id"));
        assertEquals("1", text(fourth, R.id.like_txt));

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
        assertEquals("video 3", text(page(player, 10), R.id.desc_txt));
    }
}
