/*
 * Hosts BookmarkVideoFragment and BookmarkMusicFragment in a ViewPager tied to a TabLayout, built
 * once in onCreate by Set_tabs. Fonts come through ViewPump, which wraps the base context. Both
 * the back arrow and the system back leave through onBackPressed with a slide to the right.
 */
package com.evnetia.shortvideo.bookmark;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evnetia.shortvideo.apputils.Tools;
import com.evnetia.shortvideo.bookmark.fragment.BookmarkMusicFragment;
import com.evnetia.shortvideo.bookmark.fragment.BookmarkVideoFragment;
import com.evnetia.shortvideo.showcase.adapter.ShowcaseViewPagerAdapter;
import com.evnetia.shortvideo.videomaker.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;


/**
 * The current user's bookmarks, opened from the profile: two tabs, saved videos and saved sounds.
 */
public class BookmarkActivity extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewpagerUserBookmark;
    private ShowcaseViewPagerAdapter userBookmarkAdapter;
    private ImageView imgBackfromBookmark;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here lets ViewPump step into the inflation of every view of this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);

        Tools.systemBarColor(this);
        Set_tabs();
        imgBackfromBookmark = findViewById(R.id.imgBackfromBookmark);
        imgBackfromBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the arrow through onBackPressed so that it plays the same exit animation.
                onBackPressed();
            }
        });
    }

    public void Set_tabs() {
        viewpagerUserBookmark = findViewById(R.id.viewpagerUserBookmark);
        userBookmarkAdapter = new ShowcaseViewPagerAdapter(getSupportFragmentManager());
        // A limit of 2 with only two pages keeps both fragments alive, so switching tabs doesn't
        // rebuild them.
        viewpagerUserBookmark.setOffscreenPageLimit(2);
        tabLayout = findViewById(R.id.tabUserBookmark);

        // Page 0 is the saved videos, page 1 the saved sounds.
        userBookmarkAdapter.addFrag(new BookmarkVideoFragment("Videos"), "Videos");
        userBookmarkAdapter.addFrag(new BookmarkMusicFragment("Sounds"), "Sounds");

        viewpagerUserBookmark.setAdapter(userBookmarkAdapter);
        // Creates one tab per page of the adapter, in page order, and keeps the tab and the page
        // selection in step.
        tabLayout.setupWithViewPager(viewpagerUserBookmark);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Placed after super.onBackPressed so that the slide replaces the default exit animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }
}
