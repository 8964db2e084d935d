// Stand-in for the image slider library (com.smarteist.autoimageslider), which no registry serves: only the members the app calls.
package com.smarteist.autoimageslider;

/** How one slide gives way to the next. */
public enum SliderAnimations {
    /** The plain slide: the next page pushes the current one aside. */
    SIMPLETRANSFORMATION
}
