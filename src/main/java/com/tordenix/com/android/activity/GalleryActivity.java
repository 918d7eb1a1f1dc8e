/*
 * Onboarding gallery that pages through five PNG assets in a ViewPager with five indicator dots
 * below it. AssetImagePagerAdapter renders the images by file name. GalleryPageListener receives
 * this activity and can reach the package-visible dot list. The enter button hands over to the
 * language screen in first-launch mode and closes the gallery.
 */
package com.tordenix.com.android.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.tordenix.com.R;
import com.tordenix.com.android.adapter.AssetImagePagerAdapter;

import java.util.ArrayList;

public class GalleryActivity extends BaseActivity implements OnClickListener{
	private ViewPager viewPager;
	Button enterButton;               
	/**
	 * Asset file names in page order. The pager's page count follows this array.
	 */
	String[] imageNames;
	/**
	 * Dots are added in page order, so index i in this list belongs to page i of the pager.
	 */
	ArrayList<ImageView> dotViews;
	private ImageView firstDot;
	private ImageView secondDot;
	private ImageView thirdDot;
	private ImageView fourthDot;
	private ImageView fifthDot;
	private AssetImagePagerAdapter guideAdapter;
	boolean hasNavigated = false;
	
	@Override
	protected final int getLayoutId() {
		return R.layout.gallery_page;
	}

	@Override
	protected final void initViews() {
		enterButton = (Button) findViewById(R.id.ljtyButton);
	}

	@Override
	protected final void initData() {
		enterButton.setOnClickListener(this);
	}

	@Override
	protected final void initListeners() {
		imageNames = new String[] { "gallery_1.png", "gallery_2.png", "gallery_3.png", "gallery_4.png","gallery_5.png" }; 
		dotViews = new ArrayList<ImageView>();
		firstDot = (ImageView) findViewById(R.id.newguideactivity_dot_0);
		secondDot = (ImageView) findViewById(R.id.newguideactivity_dot_1);
		thirdDot = (ImageView) findViewById(R.id.newguideactivity_dot_2);
		fourthDot = (ImageView) findViewById(R.id.newguideactivity_dot_3);
		fifthDot = (ImageView) findViewById(R.id.newguideactivity_dot_4);

		dotViews.add(firstDot);
		dotViews.add(secondDot);
		dotViews.add(thirdDot);
		dotViews.add(fourthDot);
		dotViews.add(fifthDot);

		viewPager = (ViewPager) findViewById(R.id.helpcentershowactivity_vp);
		guideAdapter = new AssetImagePagerAdapter(this, imageNames);
		viewPager.setAdapter(guideAdapter);
		// The listener gets the whole activity rather than the dot list, and reads its
		// package-visible fields.
		viewPager.setOnPageChangeListener(new GalleryPageListener(this)); // 监听页面切换事件
	}

	@Override
	public void onClick(View v) {
		if (v == enterButton) { // 点击按钮跳转到语言选择界面
			Intent intent = new Intent(this, ChangeLanquageActivity.class);
			// Marks the language screen as part of first launch, so leaving it goes on to the
			// terms page.
			intent.putExtra("ISFRIST", true);
			startActivity(intent);
			// Finishing here removes the gallery from the back stack, so back from the language
			// screen does not return to it.
			finish();
		}
	}
}
