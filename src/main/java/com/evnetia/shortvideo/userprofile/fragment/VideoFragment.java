/*
 * Shows the fixed layout fragment_video_empty as a RootFragment. onCreateView inflates it, keeps
 * the view and context in fields, passes the view to iniComponents and returns it.
 */
package com.evnetia.shortvideo.userprofile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnetia.shortvideo.mainmenu.RelateToFragment_OnBack.RootFragment;
import com.evnetia.shortvideo.videomaker.R;

public class VideoFragment extends RootFragment{

    View view;
    Context context;
    String type;
    String key;

    /**
     * Stores the type string; the no-argument constructor leaves it null.
     */
    public VideoFragment(String type) {
        this.type = type;
    }

    public VideoFragment(){

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager, not this call, adds the returned
        // view to container.
        view = inflater.inflate(R.layout.fragment_video_empty, container, false);
        context = getContext();
        iniComponents(view);
        return view;
    }

    private void iniComponents(View view) {

    }
}
