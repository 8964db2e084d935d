/*
 * Fragment base whose back press is handed to a BackPressImplimentation wrapping this fragment.
 */
package com.evnetia.shortvideo.mainmenu.RelateToFragment_OnBack;

import androidx.fragment.app.Fragment;

public class RootFragment extends Fragment implements OnBackPressListener {
	@Override
	public boolean onBackPressed() {
		return new BackPressImplimentation(this).onBackPressed();
	}
}
