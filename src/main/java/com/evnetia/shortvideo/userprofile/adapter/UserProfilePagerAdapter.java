package com.evnetia.shortvideo.userprofile.adapter;

import androidx.fragment.app.FragmentManager;

import com.evnetia.shortvideo.showcase.adapter.ShowcaseViewPagerAdapter;

/**
 * The profile tabs: pages and titles are added in pairs through addFrag, in display order.
 */
public class UserProfilePagerAdapter extends ShowcaseViewPagerAdapter {

    public UserProfilePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
