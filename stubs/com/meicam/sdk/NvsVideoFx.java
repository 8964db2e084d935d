// Stand-in for the Meishe streaming SDK (com.meicam.sdk), which no registry serves: only the members the app calls.
package com.meicam.sdk;

/** An effect on a clip of a timeline, e.g. "Transform 2D" (Trans X/Y, Scale X/Y). */
public class NvsVideoFx extends NvsFx {
    NvsVideoFx(String name) {
        super(name);
    }
}
