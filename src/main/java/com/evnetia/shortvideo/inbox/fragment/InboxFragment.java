/*
 * Hosts the inbox as two swipeable tabs, Notification and Chat, which Set_tabs builds once
 * onCreateView has inflated the layout. The from value given at construction picks the starting
 * tab: "user_chat" opens Chat, and anything else opens the first tab.
 */
package com.evnetia.shortvideo.inbox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evnetia.shortvideo.showcase.adapter.ShowcaseViewPagerAdapter;
import com.evnetia.shortvideo.videomaker.R;

public class InboxFragment extends Fragment {
    View view;
    Context context;
    ShowcaseViewPagerAdapter adapter;
    private ViewPager menu_pager;
    private TabLayout tabLayout;
    private String from = "";
    boolean is_user_stop_video = false;
    int swipe_count = 0;


    /**
     * Used when the fragment manager restores the fragment; it starts on the first tab.
     */
    public InboxFragment() {
    }

    /**
     * Set_tabs compares from case-insensitively.
     */
    public InboxFragment(String from) {
        this.from = from;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_inbox, container, false);
        context = getContext();


        Set_tabs();
        return view;
    }

    /**
     * True when the activity's back stack holds at least one entry. It needs the fragment to be
     * attached, since getActivity() is dereferenced.
     */
    public boolean is_fragment_exits() {
        return getActivity().getSupportFragmentManager().getBackStackEntryCount() == 0 ? false : true;

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    public void Set_tabs() {
        // Reads view, so it must run after inflation. The child fragment manager ties the tab
        // fragments to this fragment's lifecycle, and an offscreen limit of 2 keeps both tabs
        // alive while switching.
        adapter = new ShowcaseViewPagerAdapter(getChildFragmentManager());
        menu_pager = view.findViewById(R.id.viewpager);
        menu_pager.setOffscreenPageLimit(2);
        tabLayout = view.findViewById(R.id.tabs);

        adapter.addFrag(new NotificationFragment("Notification"), "Notification");
        adapter.addFrag(new ChatUserListFragment("Chat"), "Chat");

        menu_pager.setAdapter(adapter);
        tabLayout.setupWithViewPager(menu_pager);
        // Index 1 is the Chat tab because it is added second.
        if (from.equalsIgnoreCase("user_chat")) {
            menu_pager.setCurrentItem(1);
        }
    }
}
