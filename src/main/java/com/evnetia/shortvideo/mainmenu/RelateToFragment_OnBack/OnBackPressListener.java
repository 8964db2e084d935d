/*
 * Callback a fragment implements to handle back presses itself.
 */
package com.evnetia.shortvideo.mainmenu.RelateToFragment_OnBack;

public interface OnBackPressListener {
	boolean onBackPressed();
}
