/*
 * Closed set of exactly two placement values, TOP and BOTTOM, nothing else.
 */
package com.evnetia.shortvideo.activity.model;

public enum PositionGravity {
    TOP,
    BOTTOM
}
