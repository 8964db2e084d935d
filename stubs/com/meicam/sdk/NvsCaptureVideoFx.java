// Stand-in for the Meishe streaming SDK (com.meicam.sdk), which no registry serves: only the members the app calls.
package com.meicam.sdk;

/** An effect applied to the camera picture while previewing and recording. */
public class NvsCaptureVideoFx extends NvsFx {
    NvsCaptureVideoFx(String name) {
        super(name);
    }
}
