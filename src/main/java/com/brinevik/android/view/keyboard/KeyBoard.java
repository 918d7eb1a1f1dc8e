/*
 * Shows a custom on-screen keyboard in a bottom-anchored, non-focusable dialog and collects what
 * is typed into the static inputBuffer. It works in one of two modes. In EditText mode, show()
 * builds a fresh dialog each time and writes results into the field. In callback mode, the
 * constructor builds the dialog once and reports each change to a DigitNumberListener. Key
 * listeners call the static appendInput and deleteInput, which keep digitCount and inputBuffer in
 * step; masked input goes through StringCrypto. Layout changes, showing and hiding are all posted
 * as runnables to one Handler, so they run later and in posting order.
 */
package com.brinevik.android.view.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.Selection;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brinevik.R;
import com.brinevik.mbank.util.security.StringCrypto;

import org.apache.commons.lang.StringUtils;

public final class KeyBoard {

	// display buffer
	public static StringBuffer inputBuffer = new StringBuffer();

	public boolean visible = false;

	// current keyboard type
	int currentKeyboardType = 1;

	/**
	 * Number of characters typed so far. The maxLength check and the star mask use this count
	 * rather than inputBuffer's length, because masked input replaces the buffer with whatever
	 * StringCrypto returns.
	 */
	int digitCount = 0;
	/**
	 * appendInput ignores keys once digitCount reaches this value; the default is 20.
	 */
	int maxLength = 20;
	/**
	 * Shuffled digit labels need both this flag and masked to be true; the EditText constructor
	 * sets it false.
	 */
	boolean useNumbers = true;

	/**
	 * initViews fills these four arrays index by index from the id arrays below, so each length
	 * (14, 10, 26, 32) must match its id array.
	 */
	Button[] specialButtons = new Button[14];
	Button[] digitButtons = new Button[10];
	Button[] letterButtons = new Button[26];
	private Button[] symbolButtons = new Button[32];

	/**
	 * Each special key gets a ButtonClickListener with byte 0; the list also holds the ids that
	 * initViews fetches again into the named close, hide, clear, backspace, arrow and page fields.
	 */
	private int[] specialButtonIds = { R.id.kbKey28, R.id.kbKey21, R.id.kbKey22,
			R.id.kbKey23, R.id.kbKey24, R.id.kbKey25, R.id.kbKey26,
			R.id.kbKey27, R.id.kbKey30, R.id.kbKey29, R.id.kbKey34, R.id.kbKey33, R.id.kbKey32, R.id.kbKey31};

	/**
	 * The order sets the unshuffled labels: key j shows digit j, so kbKey10 shows 0 and kbKey5
	 * shows 1. The field is package-visible because ShuffleDigitsTask reads it.
	 */
	int[] digitButtonIds = { R.id.kbKey10, R.id.kbKey5, R.id.kbKey9,
			R.id.kbKey8, R.id.kbKey1, R.id.kbKey0, R.id.kbKey7, R.id.kbKey6,
			R.id.kbKey11, R.id.kbKey4 };

	private int[] letterButtonIds = { R.id.kbKeyQ, R.id.kbKeyW, R.id.kbKeyE,
			R.id.kbKeyR, R.id.kbKeyT, R.id.kbKeyY, R.id.kbKeyU, R.id.kbKeyI,
			R.id.kbKeyO, R.id.kbKeyP, R.id.kbKeyA, R.id.kbKeyS, R.id.kbKeyD,
			R.id.kbKeyF, R.id.kbKeyG, R.id.kbKeyH, R.id.kbKeyJ, R.id.kbKeyK,
			R.id.kbKeyL, R.id.kbKeyZ, R.id.kbKeyX, R.id.kbKeyC, R.id.kbKeyV,
			R.id.kbKeyB, R.id.kbKeyN, R.id.kbKeyM };

	private int[] symbolButtonIds = { R.id.kbKeyComma, R.id.kbKeyPts, R.id.kbKeyUsd, R.id.kbKeyAt,
			R.id.kbKeyLsb, R.id.kbKeyRsb, R.id.kbKeyLcb, R.id.kbKeyRcb,
			R.id.kbKeyBqt, R.id.kbKeyColon, R.id.kbKeyQuote, R.id.kbKeyHug,
			R.id.kbKeyNum, R.id.kbKeyCent, R.id.kbKeyEq, R.id.kbKeyUl,
			R.id.kbKeyPls, R.id.kbKeySem, R.id.kbKeyOr, R.id.kbKeyQm,
			R.id.kbKeyPs, R.id.kbKeyAnd, R.id.kbKeyPer, R.id.kbKeySub,
			R.id.kbKeyD1, R.id.kbKeyPd, R.id.kbKeyD2, R.id.kbKeyD3,
			R.id.kbKeyCap, R.id.kbKeySlash, R.id.kbKeyAst, R.id.kbKeyUna };

	// alphabets
	String[] lowerLetters = { "a", "b", "c", "d", "e", "f", "g", "h", "i",
			"j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v",
			"w", "x", "y", "z" };
	/**
	 * Index i is the i-th letter of the alphabet, while letterButtonIds follows keyboard row
	 * order, so the two arrays do not line up by index.
	 */
	String[] upperLetters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
			"X", "Y", "Z" };

	/**
	 * Hiding is posted, so the dialog is still showing when this method returns.
	 */
	public final void clear() {
		handler.post(new HideKeyboardRunnable(this));
	}

	public final void dismiss() {
		// A hide the page asks for: at once, without the page callback and the reset of clear().
		dialog.dismiss();
	}

	/**
	 * In EditText mode the dialog only exists after show(), so calling this earlier throws
	 * NullPointerException.
	 */
	public final boolean isShowing() {
		return dialog.isShowing();
	}

	/**
	 * Root of the layout inflated from R.layout.swipekb; it is replaced on every initViews call.
	 */
	View contentView;

	WindowManager windowManager;

	View keyView;

	Button confirmButton;

	Button closeButton;

	LinearLayout topRow;

	LinearLayout secondRow;

	LinearLayout thirdRow;

	Button hideButton;

	LinearLayout fourthRow;

	LinearLayout fifthRow;

	LinearLayout bottomRow;

	Button clearButton;

	Button backspaceButton;

	// digit panel keys shown only in mode 0, and the symbol panel's two pages with their arrows
	Button leftButton;

	Button rightButton;

	Button extraButton;

	View firstPage;

	View secondPage;

	Button pageLeftButton;

	Button pageRightButton;

	// letter keys currently show upper case
	boolean upperCase = false;

	/**
	 * Set only through markDismissed.
	 */
	boolean dismissed = false;

	/**
	 * Used for digit keys when keyboardKind is "11". It drops a "." if the buffer is empty or
	 * already contains one.
	 */
	View.OnClickListener digitClickListener = new KeyClickListener2(this);

	/**
	 * Used for letters, symbols and any other digit keys.
	 */
	View.OnClickListener keyClickListener = new KeyClickListener(this);

	/**
	 * A Handler built without a Looper binds to the constructing thread's looper, so a KeyBoard
	 * must be created on a looper thread; every posted task below runs there.
	 */
	Handler handler = new Handler();

	Activity activity;

	Dialog dialog;

	// Used in CallBack or not
	boolean useCallback;
	
	// The WebView which invoke keyboard by this:
	WebView webView;

	// The callback object
	DigitNumberListener callback;

	// Used to update the caller's context
	EditText editText;

	/**
	 * When true, input is passed through StringCrypto. In EditText mode the field then shows
	 * stars, and the real value is kept in the field's tag.
	 */
	boolean masked;

	/**
	 * Compared against "7", "9", "10" and "11" to choose the digit listener and the mode posted
	 * after the digits are laid out; null takes the default paths.
	 */
	String keyboardKind;

	/**
	 * Constructor for EditText usage
	 */
	public KeyBoard(Activity a, EditText text, String kbKind) {
		this.activity = a;
		this.editText = text;
		this.masked = true;
		this.keyboardKind = kbKind;
		// Type 2 makes show() choose showShuffledDigits. Because useNumbers is false, the digits
		// still come out in order.
		this.currentKeyboardType = 2;
		this.useNumbers = false;
		// No views or dialog are built here; show() creates them.
		this.editText.setOnTouchListener(new EditTouchListener(this));
	}
	
	/**
	 * Constructor for callback usage; builds the keyboard dialog right away
	 */
	public KeyBoard(Activity a, boolean masked, int kbType,
			DigitNumberListener callback, String keyboardKind,
			WebView webView) {
		this.activity = a;
		this.masked = masked;
		this.keyboardKind = keyboardKind;
		this.callback = callback;
		this.useCallback = true;
		this.webView = webView;
		this.currentKeyboardType = kbType;
		
		// Must run before the dialog is built, because setContentView needs contentView.
		initViews();
		// Posted, so it runs only after the constructor has finished and the dialog exists.
		handler.post(new ModeSwitchRunnable(this));
		dialog = new Dialog(this.activity, R.style.NoTitleDialog);
		dialog.setContentView(contentView,
				new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		Window kbWin = dialog.getWindow();
		kbWin.setWindowAnimations(R.style.KeyboardAnimation);
		LayoutParams kbWinManager = kbWin.getAttributes();
		kbWinManager.type = LayoutParams.TYPE_APPLICATION;
		// A non-focusable window leaves input focus with the window underneath, such as the
		// WebView or the field.
		kbWinManager.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
		kbWinManager.format = PixelFormat.TRANSLUCENT;
		kbWinManager.width = LayoutParams.FILL_PARENT;
		kbWinManager.height = LayoutParams.WRAP_CONTENT;
		kbWinManager.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(kbWinManager);
		// A touch outside the keyboard cancels the dialog.
		dialog.setCanceledOnTouchOutside(true);
	}

	public final void show() {

		// The callback constructor has already built the views and the dialog: just show them.
		if (useCallback) {
			// In callback mode restoreInput skips reloading the buffer and only posts
			// ShowKeyboardRunnable.
			restoreInput();
			return;
		}
		// Each call inflates a fresh layout and builds a new dialog.
		initViews();
		// Type 2 gives shuffled digits and type 3 the full keyboard; type 1 and any other value
		// give digits only.
		if (currentKeyboardType != 1) {
			if (currentKeyboardType == 2) {
				showShuffledDigits();
			} else if (currentKeyboardType == 3) {
				showFullKeyboard();
			} else {
				showDigitsOnly();
			}
		} else {
			showDigitsOnly();
		}

		dialog = new Dialog(this.activity, R.style.NoTitleDialog);
		dialog.setContentView(contentView,
				new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		Window kbWin = dialog.getWindow();
		kbWin.setWindowAnimations(R.style.KeyboardAnimation);
		LayoutParams kbWinManager = kbWin.getAttributes();
		kbWinManager.type = LayoutParams.TYPE_APPLICATION;
		kbWinManager.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
		kbWinManager.format = PixelFormat.TRANSLUCENT;
		kbWinManager.width = LayoutParams.FILL_PARENT;
		kbWinManager.height = LayoutParams.WRAP_CONTENT;
		kbWinManager.gravity = Gravity.BOTTOM;

		dialog.onWindowAttributesChanged(kbWinManager);
		dialog.setCanceledOnTouchOutside(true);
		
		// set input type of EditText
		if (masked) {
			// Masked and unmasked fields get different numeric input types.
			editText.setInputType(129);
		} else {
			editText.setInputType(144);
		}

		editText.setOnFocusChangeListener(new FocusChangeListener(this));
	}

	public final void setDigitCount(int digitCount) {
		this.digitCount = digitCount;
	}

	/**
	 * In EditText mode the static buffer is reloaded from the field before showing. Masked fields
	 * read from the tag, where appendInput stores inputBuffer.toString(); an empty or null tag
	 * gives an empty buffer. Unmasked fields read from the visible text.
	 */
	public final void restoreInput() {
		if (!this.useCallback) {
			// restore input
			if (this.masked) {
				if (StringUtils.isNotEmpty((String) this.editText.getTag())) {
					inputBuffer = new StringBuffer(this.editText.getTag()
							.toString());
				} else {
					inputBuffer = new StringBuffer();
				}
			} else {
				inputBuffer = new StringBuffer(this.editText.getText()
						.toString());
			}
		}
		handler.post(new ShowKeyboardRunnable(this));
	}

	public final void setMaxLength(int length) {
		this.maxLength = length;
	}

	/**
	 * Empties the count and the shared buffer, then reports the empty state. Callback mode passes
	 * count 0 to the listener; EditText mode blanks both the text and the tag.
	 */
	static void resetInput(KeyBoard keyboard) {
		keyboard.digitCount = 0;
		inputBuffer.setLength(0);
		if (keyboard.useCallback) {
			keyboard.callback.updateDigitNumber(inputBuffer, 0);
		} else {
			keyboard.editText.setText("");
			keyboard.editText.setTag("");
		}
	}

	/**
	 * The mode values posted in this code are 0, 1, 3, 7, 9, 10 and 11.
	 */
	static void postModeUpdate(KeyBoard keyboard, int mode) {
		keyboard.handler.post(new ModeUpdater(keyboard, mode));
	}

	// masked input keeps the real value in the tag and shows stars in the text
	static void appendInput(KeyBoard keyboard, String value) {
		// For example, with maxLength 6 and digitCount 6 the key is ignored and no callback fires.
		if (keyboard.digitCount < keyboard.maxLength) {
			keyboard.digitCount++;
			if (keyboard.useCallback) {
				if (keyboard.masked) {
					// encryptAppend returns a buffer that replaces the static reference, so other
					// holders of the old buffer do not see the change.
					inputBuffer = StringCrypto.encryptAppend(inputBuffer, value);
				} else {
					inputBuffer.append(value);
				}
				keyboard.callback.updateDigitNumber(inputBuffer,
						keyboard.digitCount);
			} else {
				if (keyboard.masked) {
					inputBuffer = StringCrypto.encryptAppend(inputBuffer, value);
					// One star per typed character: after three keys the field shows "***".
					StringBuffer stars = new StringBuffer();
					for (int j = 0; j < keyboard.digitCount; j++) {
						stars.append("*");
					}
					keyboard.editText.setText(stars.toString());
					keyboard.editText.setTag(inputBuffer.toString());
				} else {
					inputBuffer.append(value);
					keyboard.editText.setText(inputBuffer.toString());
				}
				// Moves the caret to the end after the text is replaced.
				Selection.setSelection(keyboard.editText.getText(),
						keyboard.editText.getText().length());
			}
		}
	}

	static void postKeyboardUpdate(KeyBoard keyboard) {
		// Posts CaseToggleRunnable for this keyboard.
		keyboard.handler.post(new CaseToggleRunnable(keyboard));
	}

	static void deleteInput(KeyBoard keyboard) {
		// Does nothing on an empty input, so digitCount never drops below zero.
		if (keyboard.digitCount > 0) {
			keyboard.digitCount--;
			if (keyboard.useCallback) {
				if (keyboard.masked) {
					// The masked buffer is handed to decryptBuffer, and its result replaces the
					// buffer; unmasked input simply loses its last character.
					inputBuffer = StringCrypto.decryptBuffer(inputBuffer);
				} else {
					inputBuffer.deleteCharAt(inputBuffer.length() - 1);
				}
				keyboard.callback.updateDigitNumber(inputBuffer,
						keyboard.digitCount);
			} else {
				if (keyboard.masked) {
					inputBuffer = StringCrypto.decryptBuffer(inputBuffer);
					StringBuffer stars = new StringBuffer();
					for (int j = 0; j < keyboard.digitCount; j++) {
						stars.append("*");
					}
					keyboard.editText.setText(stars.toString());
					keyboard.editText.setTag(inputBuffer.toString());
				} else {
					inputBuffer.deleteCharAt(inputBuffer.length() - 1);
					keyboard.editText.setText(inputBuffer.toString());
				}
				Selection.setSelection(keyboard.editText.getText(),
						keyboard.editText.getText().length());
			}
		}
	}

	static void markDismissed(KeyBoard keyboard) {
		keyboard.dismissed = true;
	}

	/**
	 * Inflates a new layout and rebinds every field, array and listener to it. Any view held from
	 * an earlier call is left detached.
	 */
	private void initViews() {
		contentView = activity.getLayoutInflater().inflate(
				R.layout.swipekb, null);

		windowManager = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);

		keyView = contentView.findViewById(R.id.tbKeyboard);

		confirmButton = (Button) contentView.findViewById(R.id.kbKeyOK);
		confirmButton.setOnClickListener(new ButtonClickListener(this, (byte) 0));

		// The close key (kbKey27) gets no listener here; it gets one through the special-keys loop
		// below.
		closeButton = (Button) contentView.findViewById(R.id.kbKey27);

		topRow = (LinearLayout) contentView.findViewById(R.id.kbTopRow);
		secondRow = (LinearLayout) contentView.findViewById(R.id.kbSecondRow);
		thirdRow = (LinearLayout) contentView.findViewById(R.id.kbThirdRow);
		hideButton = (Button) contentView.findViewById(R.id.kbKey30);
		fourthRow = (LinearLayout) contentView.findViewById(R.id.kbFourthRow);
		fifthRow = (LinearLayout) contentView.findViewById(R.id.kbFifthRow);
		bottomRow = (LinearLayout) contentView.findViewById(R.id.kbBottomRow);
		clearButton = (Button) contentView.findViewById(R.id.kbKey34);
		backspaceButton = (Button) contentView.findViewById(R.id.kbKey33);
		leftButton = (Button) contentView.findViewById(R.id.kbKey26);
		rightButton = (Button) contentView.findViewById(R.id.kbKey25);
		extraButton = (Button) contentView.findViewById(R.id.kbKeyExtra);
		firstPage = contentView.findViewById(R.id.kbSymbolPage1);
		secondPage = contentView.findViewById(R.id.kbSymbolPage2);
		pageLeftButton = (Button) contentView.findViewById(R.id.kbKey28);
		pageRightButton = (Button) contentView.findViewById(R.id.kbKey31);

		// initialize special keys
		for (int i = 0; i < specialButtons.length; i++) {
			specialButtons[i] = (Button) contentView.findViewById(specialButtonIds[i]);
			// Ids missing from the inflated layout give null and are skipped.
			if (specialButtons[i] != null) {
				specialButtons[i].setOnClickListener(new ButtonClickListener(
						this, (byte) 0));
			}
		}

		// Clear starts unclickable with its disabled drawable, while backspace starts clickable.
		clearButton.setBackgroundResource(R.drawable.keyboard_btn_clear_disable);
		clearButton.setClickable(false);
		backspaceButton.setBackgroundResource(R.drawable.keyboard_btn_backspace);
		backspaceButton.setClickable(true);

		// initialize digit keys
		for (int i = 0; i < digitButtons.length; i++) {
			digitButtons[i] = (Button) this.contentView
					.findViewById(digitButtonIds[i]);
			if (digitButtons[i] != null) {
				// The same kind check is repeated in ShuffleDigitsTask, which rebinds these
				// listeners.
				if (this.keyboardKind != null
						&& this.keyboardKind.equals("11")) {
					digitButtons[i].setOnClickListener(digitClickListener);
				} else {
					digitButtons[i].setOnClickListener(keyClickListener);
				}
			}
		}

		// initialize alphabet keys
		for (int i = 0; i < letterButtons.length; i++) {
			letterButtons[i] = (Button) contentView
					.findViewById(letterButtonIds[i]);
			if (letterButtons[i] != null) {
				letterButtons[i].setOnClickListener(keyClickListener);
			}

		}

		// initialize symbol keys
		for (int i = 0; i < symbolButtons.length; i++) {
			symbolButtons[i] = (Button) contentView
					.findViewById(symbolButtonIds[i]);
			if (symbolButtons[i] != null) {
				symbolButtons[i].setOnClickListener(keyClickListener);
			}

		}
	}

	/**
	 * The posted task itself posts a ModeUpdater, so the mode change takes effect two handler
	 * turns later, after anything already queued. The same holds for the two methods below.
	 */
	final void showShuffledDigits() {
		handler.post(new ShuffleDigitsTask(this));
	}

	final void showDigitsOnly() {
		handler.post(new SetTypeOneTask(this));
	}

	final void showFullKeyboard() {
		handler.post(new SetTypeThreeTask(this));
	}
}
