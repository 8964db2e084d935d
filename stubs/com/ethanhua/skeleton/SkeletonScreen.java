// Stand-in for the skeleton library (com.ethanhua.skeleton), which no registry serves: only the members the app calls.
package com.ethanhua.skeleton;

/** Placeholder rows shown over a list until its data is there. */
public interface SkeletonScreen {

    void show();

    void hide();
}
