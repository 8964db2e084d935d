// Stand-in for ExoPlayer's legacy API (com.google.android.exoplayer2), which no registry serves alongside ExoPlayer 2.14.2: only the members the app calls.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

/** The old way to make a player, handing on to the served ExoPlayer's builder. */
public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
    }
}
