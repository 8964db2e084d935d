/*
 * Three animation speed levels, SLOW, MEDIUM and FAST, with ordinals 0 to 2.
 */
package com.evnetia.shortvideo.activity.model;

public enum AnimSpeed {
    SLOW,
    MEDIUM,
    FAST
}
