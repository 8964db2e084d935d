// Stand-in for the Meishe streaming SDK (com.meicam.sdk), which no registry serves: only the members the app calls.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

/** Clips played one after the other. */
public class NvsVideoTrack {
    private final NvsStreamingContext context;
    final List<NvsVideoClip> clips = new ArrayList<>();
    final List<String> transitions = new ArrayList<>();

    NvsVideoTrack(NvsStreamingContext context) {
        this.context = context;
    }

    /** Null when the file can't be read as a video. */
    public NvsVideoClip appendClip(String filePath) {
        NvsAVFileInfo info = context.getAVFileInfo(filePath);
        if (info == null || info.getVideoStreamCount() == 0) {
            return null;
        }
        NvsVideoClip clip = new NvsVideoClip(filePath, info.getDuration());
        clips.add(clip);
        transitions.add(null);
        return clip;
    }

    public int getClipCount() {
        return clips.size();
    }

    /** The transition after clip srcClipIndex; null for a plain cut. */
    public void setBuiltinTransition(int srcClipIndex, String transitionName) {
        if (srcClipIndex >= 0 && srcClipIndex < transitions.size()) {
            transitions.set(srcClipIndex, transitionName);
        }
    }

    /** In microseconds. */
    public long getDuration() {
        long duration = 0;
        for (NvsVideoClip clip : clips) {
            duration += clip.duration;
        }
        return duration;
    }
}
