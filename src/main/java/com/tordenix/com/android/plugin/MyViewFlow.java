/*
 * A ViewFlow that, once a ViewPager is set, asks the pager not to intercept touches during down
 * and move events, so that swipes reach this view, and lets it intercept again on up or cancel.
 * The decision to intercept is still left to ViewFlow.
 */
package com.tordenix.com.android.plugin;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brinevik.android.view.viewflow.ViewFlow;

public class MyViewFlow extends ViewFlow {

	public MyViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Stays null until setViewPager runs, and until then only ViewFlow's own interception applies.
	 */
	private ViewPager mPager;
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(mPager != null){
		   switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mPager.requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				mPager.requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_CANCEL:
				mPager.requestDisallowInterceptTouchEvent(false);
				break;
			case MotionEvent.ACTION_UP:
				mPager.requestDisallowInterceptTouchEvent(false);
				break;
			default:
				break;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	
	public void setViewPager(ViewPager pager){
		mPager = pager;
	}
}
