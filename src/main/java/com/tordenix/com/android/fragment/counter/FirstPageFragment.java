/*
 * Shows the calculator menu page: three rows open the regular saving, fixed-deposit and mortgage
 * calculators. The back button and the system back both pop the page. Row clicks are handled by
 * FirstPageItemClickListener, which reads the row id.
 */
package com.tordenix.com.android.fragment.counter;

import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.fragment.BaseFragment;

/**
 * 计算器首页
 */
public final class FirstPageFragment extends BaseFragment {
	/**
	 * These fields are package-visible, and the listener classes use the fragment itself.
	 */
	RelativeLayout savingsLayout;
	RelativeLayout moneyLayout;
	RelativeLayout timeLayout;
	ImageButton backButton;
	private TextView titleText;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_counter_firstpage;
	}

	@Override
	public void initViews() {
		// 初始化按钮
		savingsLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_counter_firstpage_rel_01);
		moneyLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_counter_firstpage_rel_02);
		timeLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_counter_firstpage_rel_03);

		// 初始化返回键
		backButton = (ImageButton) rootView.findViewById(R.id.imgbtn_goback_handbank_first);

		// 初始化title
		titleText = (TextView) rootView.findViewById(R.id.counter_title);
		// The title is set here from the menu string.
		titleText.setText(R.string.title_counter_firstpage);
		
		// Back only leaves the page, the same as handleBack.
		backButton.setOnClickListener(new FirstPageBackListener(this));
	}

	@Override
	public void initListeners() {
		// These rows are looked up in initViews, so this must run after it. A fresh listener is
		// made per row.
		savingsLayout.setOnClickListener(new FirstPageItemClickListener(this));
		moneyLayout.setOnClickListener(new FirstPageItemClickListener(this));
		timeLayout.setOnClickListener(new FirstPageItemClickListener(this));
	}

	@Override
	public void initData() {
		
	}

	@Override
	public boolean handleBack() {
		// Pops first, then returns false.
		popFragment();
		return false;
	}

}
