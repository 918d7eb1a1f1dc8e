/*
 * Screen with three text fields, each bound to a KeyBoard input pad of a different kind, plus two
 * buttons. The jump button and the show button take listeners that receive this activity and can
 * use its package-visible fields, such as the inputs and the showText label. initListeners adds
 * nothing.
 */
package com.tordenix.com.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevik.android.view.keyboard.KeyBoard;
import com.tordenix.com.R;

public class KeyboardActivity extends BaseActivity {
	EditText allKeyboardInput;
	EditText numericInput;
	EditText moneyInput;
	TextView showText;
	private Activity activity2;
	private Button jumpButton;
	private Button showButton;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_keyboard;
	}

	@Override
	protected final void initViews() {
		allKeyboardInput = (EditText) findViewById(R.id.et_allkeyboard);
		numericInput = (EditText) findViewById(R.id.et_numeric);
		moneyInput = (EditText) findViewById(R.id.et_money);

		showButton = (Button) findViewById(R.id.btn_show);
		showText = (TextView) findViewById(R.id.tv_show);

		jumpButton = (Button) findViewById(R.id.btn_jump);
	}

	@Override
	protected final void initData() {
		jumpButton.setOnClickListener(new KeyboardWebClickListener(this));
		showButton.setOnClickListener(new KeyboardSummaryClickListener(this));
		// secure keyboards: full, digits only, amount (with a decimal point)
		new KeyBoard(this, allKeyboardInput, "0");
		// Each KeyBoard is constructed for its side effect on the given field. The instance is not
		// kept, and the string code picks the key set.
		new KeyBoard(this, numericInput, "9");
		new KeyBoard(this, moneyInput, "11");
	}

	@Override
	protected final void initListeners() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned after super.onCreate returns.
		activity2 = this;

	}

}
