// Stand-in for the Meishe streaming SDK (com.meicam.sdk), which no registry serves: only the members the app calls.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

/** Video tracks laid over each other, at one resolution and frame rate. */
public class NvsTimeline {
    private final NvsStreamingContext context;
    final NvsVideoResolution videoRes;
    final NvsRational fps;
    final NvsAudioResolution audioRes;
    final List<NvsVideoTrack> videoTracks = new ArrayList<>();

    NvsTimeline(NvsStreamingContext context, NvsVideoResolution videoRes, NvsRational fps, NvsAudioResolution audioRes) {
        this.context = context;
        this.videoRes = videoRes;
        this.fps = fps;
        this.audioRes = audioRes;
    }

    public NvsVideoTrack appendVideoTrack() {
        NvsVideoTrack track = new NvsVideoTrack(context);
        videoTracks.add(track);
        return track;
    }

    /** The longest track's length, in microseconds. */
    long getDuration() {
        long duration = 0;
        for (NvsVideoTrack track : videoTracks) {
            duration = Math.max(duration, track.getDuration());
        }
        return duration;
    }
}
