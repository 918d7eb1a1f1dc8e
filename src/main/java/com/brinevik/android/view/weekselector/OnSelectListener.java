package com.brinevik.android.view.weekselector;

/**
 * Callback interface for cell selection
 */
public interface OnSelectListener {
	/**
	 * Called when the cell has been selected
	 */
	void onSelected();
}
