// Stand-in for the Meishe streaming SDK (com.meicam.sdk), which no registry serves: only the members the app calls.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

/** What a media file holds, as read from its header. Durations are in microseconds. */
public class NvsAVFileInfo {
    long duration;
    int audioStreamCount;
    private final List<NvsSize> dimensions = new ArrayList<>();
    private final List<Integer> rotations = new ArrayList<>();

    void addVideoStream(NvsSize dimension, int rotation) {
        dimensions.add(dimension);
        rotations.add(rotation);
    }

    public long getDuration() {
        return duration;
    }

    public int getVideoStreamCount() {
        return dimensions.size();
    }

    /** 0x0 for a stream the file does not have. */
    public NvsSize getVideoStreamDimension(int streamIndex) {
        return streamIndex < dimensions.size() ? dimensions.get(streamIndex) : new NvsSize(0, 0);
    }

    /** 0, 1, 2 or 3 for a picture to be turned by 0, 90, 180 or 270 degrees. */
    public int getVideoStreamRotation(int streamIndex) {
        return streamIndex < rotations.size() ? rotations.get(streamIndex) : 0;
    }
}
