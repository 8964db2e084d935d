// Stand-in for the Meishe streaming SDK (com.meicam.sdk), which no registry serves: only the members the app calls.
package com.meicam.sdk;

public class NvsAudioResolution {
    public int sampleRate;
    public int channelCount;
}
