/*
 * Returns true only when it popped an entry. Whenever the fragment is null, not added, or has an
 * empty child stack, the caller falls through to its own back handling.
 */
package com.evnetia.shortvideo.mainmenu.RelateToFragment_OnBack;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Back for a RootFragment: the fragment's own child back stack is popped first.
 */
public class BackPressImplimentation implements OnBackPressListener {
	private final Fragment parentFragment;

	public BackPressImplimentation(Fragment parentFragment) {
		this.parentFragment = parentFragment;
	}

	@Override
	public boolean onBackPressed() {
		if (parentFragment == null || !parentFragment.isAdded()) {
			return false;
		}
		FragmentManager childManager = parentFragment.getChildFragmentManager();
		if (childManager.getBackStackEntryCount() == 0) {
			return false;
		}
		childManager.popBackStack();
		return true;
	}
}
