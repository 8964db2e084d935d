/*
 * Closed set of exactly two paint modes, with no further values or behaviour.
 */
package com.evnetia.shortvideo.activity.model;

public enum PaintStyle {
    OUTLINE,
    FILL
}
