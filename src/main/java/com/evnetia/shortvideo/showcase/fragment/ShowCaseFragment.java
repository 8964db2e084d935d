/*
 * Hosts a two-tab showcase screen in which a tab strip drives a ViewPager whose adapter holds a
 * hashtag page and a users page. onCreate darkens the status bar, and onCreateView inflates the
 * layout, creates a Global helper and then builds the tabs. Set_tabs reads the inflated view from
 * the shared view field, so it depends on onCreateView having assigned that field first.
 */
package com.evnetia.shortvideo.showcase.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.apputils.Utils;
import com.evnetia.shortvideo.mainmenu.RelateToFragment_OnBack.RootFragment;
import com.evnetia.shortvideo.showcase.adapter.ShowcaseViewPagerAdapter;
import com.evnetia.shortvideo.videomaker.R;

public class ShowCaseFragment extends RootFragment {
    int swipe_count = 0;
    Global global;
    private TabLayout tabsShowcase;
    private ViewPager viewpagerShowcase;
    View view;
    Context context;
    ShowcaseViewPagerAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // This runs in onCreate rather than onCreateView, so it happens once per fragment instance
        // and not again each time the view is recreated.
        Utils.darkenStatusBar(getActivity(), android.R.color.transparent);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_showcase, container, false);
        context = getContext();
        initComponents(view);
        // Set_tabs takes no parameter and looks views up through the view field, so it must follow
        // the inflate above.
        Set_tabs();
        return view;

    }

    private void initComponents(View view) {
        global = new Global(getActivity());

    }


    public void Set_tabs() {
        // The child fragment manager makes the two pages nested fragments tied to this fragment's
        // lifecycle rather than the activity's.
        adapter = new ShowcaseViewPagerAdapter(getChildFragmentManager());
        viewpagerShowcase = view.findViewById(R.id.viewpagerShowcase);
        // With a limit of one and only two pages, the page beside the current one is kept alive,
        // so switching tabs does not rebuild the other page's view.
        viewpagerShowcase.setOffscreenPageLimit(1);
        tabsShowcase = view.findViewById(R.id.tabsShowcase);

        // Pages appear in the order they are added, so Hashtag sits at position 0 and Users at
        // position 1.
        adapter.addFrag(new Showcase_HashTagFragment("Hashtag"), "Hashtag");
        adapter.addFrag(new Showcase_UsersFragment("Users"), "Users");
        viewpagerShowcase.setAdapter(adapter);
        // This is called after setAdapter, so the tab strip is built from the two pages already
        // registered.
        tabsShowcase.setupWithViewPager(viewpagerShowcase);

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


}
