/*
 * One-method callback interface that hands a Bundle to its implementer.
 */
package com.evnetia.shortvideo.home;

import android.os.Bundle;

public interface ShareFragmentCallback {
    void Response(Bundle bundle);
}
