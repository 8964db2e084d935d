/*
 * Plain public-field holder for one list entry: an id, a name, an index, a drawable image and a
 * selected flag that starts false.
 */
package com.evnetia.shortvideo.videomaker.edit.record;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class RecordFxListItem implements Serializable {

    public String fxID ;
    public String fxName;
    public int index;
    public Drawable image_drawable;

    public boolean selected = false;
}
