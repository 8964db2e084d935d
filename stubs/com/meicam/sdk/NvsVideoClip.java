// Stand-in for the Meishe streaming SDK (com.meicam.sdk), which no registry serves: only the members the app calls.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

/** A media file placed on a video track. */
public class NvsVideoClip {
    private final String filePath;
    final long duration;
    float leftVolumeGain = 1f;
    float rightVolumeGain = 1f;
    final List<NvsVideoFx> fxs = new ArrayList<>();

    NvsVideoClip(String filePath, long duration) {
        this.filePath = filePath;
        this.duration = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setVolumeGain(float leftVolumeGain, float rightVolumeGain) {
        this.leftVolumeGain = leftVolumeGain;
        this.rightVolumeGain = rightVolumeGain;
    }

    /** Null for an effect this renderer does not have. */
    public NvsVideoFx appendBuiltinFx(String fxName) {
        if (!NvsStreamingContext.BUILTIN_VIDEO_FX.contains(fxName)) {
            return null;
        }
        NvsVideoFx fx = new NvsVideoFx(fxName);
        fxs.add(fx);
        return fx;
    }
}
