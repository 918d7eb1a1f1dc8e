package com.brinevik.android.view.viewflow;

/**
 * An indicator of the position of a ViewFlow
 */
public interface FlowIndicator
{
	/**
	 * Set the ViewFlow this indicator follows
	 */
	void setViewFlow(ViewFlow view);

	/**
	 * The flow scrolled; scrollOffset is its horizontal offset counted from adapter position 0
	 */
	void onScrolled(int scrollOffset);

	/**
	 * The flow settled on the view at this adapter position
	 */
	void onPageSelected(int position);
}
