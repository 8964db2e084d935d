package com.evnetia.shortvideo.videoplayer.controller;

import android.view.View;

/**
 * A piece of player UI that follows the play state (see the VideoView.STATE_* constants).
 */
public interface IControlComponent {

    View getView();

    void onPlayStateChanged(int playState);
}
