// Stand-in for the Meishe streaming SDK (com.meicam.sdk), which no registry serves: only the members the app calls.
package com.meicam.sdk;

public class NvsVideoResolution {
    public int imageWidth;
    public int imageHeight;
    public NvsRational imagePAR;
}
