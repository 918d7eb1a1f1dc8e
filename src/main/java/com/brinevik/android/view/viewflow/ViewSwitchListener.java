package com.brinevik.android.view.viewflow;

/**
 * Told when a ViewFlow has settled on a view
 */
public interface ViewSwitchListener
{
	/**
	 * @param position
	 *            adapter position of the view now shown
	 */
	void onViewSwitched(int position);
}
