/*
 * Shows two tabs, followers and following, for a user whose id, name and starting tab come from
 * the launching intent's extras. onCreate reads the extras, builds the pager with both list
 * fragments, then finds the header views. The back arrow and system back both close the screen
 * with a slide animation.
 */
package com.evnetia.shortvideo.userprofile;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.apputils.Tools;
import com.evnetia.shortvideo.userprofile.fragment.FollowerListFragment;
import com.evnetia.shortvideo.userprofile.fragment.FollowingListFragment;
import com.evnetia.shortvideo.videomaker.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class FollowerFollowingListActivity extends AppCompatActivity {
    /**
     * These default to empty strings, which stay in place when the intent has no extras.
     */
    String userType="",userId="",userName="";
    private TabLayout tabLayout;
    private ViewPager viewpagerUserBookmark;

    UserBookmarkAdapter userBookmark;

    Global global;
    TextView txtUserName;
    ImageView imgBackfromBookmark;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followerfollowing);

        Tools.systemBarColor(this);
        Bundle extras=getIntent().getExtras();
        if (extras!=null)
        {
            // The header name is read under the key selecteduserName.
            userType=extras.getString("userType");
            userId=extras.getString("userId");
            userName=extras.getString("selecteduserName");
        }
        // Set_tabs runs before initComponents and needs only userId. initComponents must run
        // before the click listener below, because it assigns imgBackfromBookmark.
        Set_tabs();
        initComponents();
        imgBackfromBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             onBackPressed();
            }
        });

    }

    private void initComponents() {
        global=new Global(this);

        imgBackfromBookmark=findViewById(R.id.imgBackfromBookmark);
        txtUserName=findViewById(R.id.txtUserName);
        txtUserName.setText(userName);

    }

    public void Set_tabs() {
        viewpagerUserBookmark = findViewById(R.id.viewpagerUserBookmark);
        userBookmark = new UserBookmarkAdapter(getSupportFragmentManager());
        // There are only two pages, so a limit of 2 keeps both fragments' views alive while
        // switching tabs.
        viewpagerUserBookmark.setOffscreenPageLimit(2);
        tabLayout = findViewById(R.id.tabUserBookmark);

        // Each fragment gets its title and the user id whose list it shows. The order here fixes
        // the tab positions: followers at 0 and following at 1.
        userBookmark.addFrag(new FollowerListFragment("Followers",userId), "Followers");
        userBookmark.addFrag(new FollowingListFragment("Following",userId), "Following");

        viewpagerUserBookmark.setAdapter(userBookmark);
        tabLayout.setupWithViewPager(viewpagerUserBookmark);
        // Any value other than "follower" in any letter case opens the following tab, including
        // the empty default when there were no extras.
        if (userType.equalsIgnoreCase("follower"))
        {
            viewpagerUserBookmark.setCurrentItem(0);

            Log.e("userType111",userType+"_");
        }
        else
        {
            viewpagerUserBookmark.setCurrentItem(1);
            Log.e("userType22",userType+"_");
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists, so addFrag adds to both to keep their
     * indexes matched.
     */
    public class UserBookmarkAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        /**
         * A position-keyed record of the fragment instance the pager actually uses, filled in
         * instantiateItem.
         */
        SparseArray<Fragment> registeredFragments = new SparseArray<>();

        public UserBookmarkAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);

        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class may return a fragment the FragmentManager already holds rather than
            // the list entry, which is why the returned instance is recorded.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }


    }
    @Override
    public void onBackPressed() {
        // Plays the slide-right exit transition after the default back handling.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }
}
