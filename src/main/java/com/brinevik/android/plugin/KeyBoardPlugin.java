/*
 * Lets JavaScript in a WebView open and close a native input keyboard and receive what the user
 * types. Each show method runs on the UI thread and parses a JSON string from the page. It saves
 * the target field id and the callback name, dismisses any earlier keyboard, then builds and shows
 * a new KeyBoard seeded through the static KeyBoard.inputBuffer. On each entry the keyboard calls
 * updateDigitNumber, which copies the text into static MoneyFormat fields and calls the page's
 * callback. A show method must run first, because only those methods set input_callback.
 */
package com.brinevik.android.plugin;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brinevik.android.view.keyboard.DigitNumberListener;
import com.brinevik.android.view.keyboard.KeyBoard;
import com.brinevik.core.MoneyFormat;
import com.brinevik.mbank.util.security.StringCrypto;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyBoardPlugin implements DigitNumberListener{
	public Object getClass(Object arg0){
		return null;
	}
	Activity activity;
	/**
	 * Name of the page's JavaScript function that receives input; it stays null until a show
	 * method parses "callback".
	 */
	String input_callback;
	WebView webView;
	public KeyBoardPlugin(Activity activity,WebView webView){
	   this.activity = activity;
	   this.webView=webView;
	}
	// 当前显示的键盘
	public KeyBoard keyBoard;

	public KeyBoard getKeyBoard() {
		return keyBoard;
	}

	/**
	 * Methods called from JavaScript run off the UI thread, so dismissal is posted to it; nothing
	 * happens if no keyboard has been created yet.
	 */
	@JavascriptInterface
	public void hideKeyBoard() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if(keyBoard != null){
					keyBoard.dismiss();
				}
				
				
			}
			
		});
		
	}

	public void setKeyBoard(KeyBoard keyBoard) {
		this.keyBoard = keyBoard;
	}
	
	/**
	 * Needs JSON keys text, leng, id and callback, with callback_02 optional; if a required key is
	 * missing, JSONException is printed and no keyboard appears.
	 */
	@JavascriptInterface
	public void showMoneyKeyBoard(final String keyBoard_value) {
		final String show="页面调取金额键盘："+keyBoard_value.toString();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JSONObject tilteJasonData;
				try {
					tilteJasonData = new JSONObject(keyBoard_value);
					String moneyAmount = (String) tilteJasonData.get("text");
					MoneyFormat.remarkText = moneyAmount;
					// The same leng value sets both MoneyFormat.decimalDigits and the keyboard's
					// maximum length below.
					MoneyFormat.decimalDigits=tilteJasonData.getInt("leng");
					MoneyFormat.amountText = (String) tilteJasonData.get("id");
					input_callback = (String) tilteJasonData.get("callback");
					if(tilteJasonData.has("callback_02")){
						MoneyFormat.rateText=tilteJasonData.getString("callback_02");
					}

					
					if(keyBoard!=null&&keyBoard.isShowing()){
						keyBoard.dismiss();
					}
					// Storing the new keyboard in the field lets hideKeyBoard and the next show
					// call reach it.
					keyBoard = new KeyBoard(activity, false, 2,
							KeyBoardPlugin.this, "11", webView);
					// The shared static buffer starts with the page's current text, so editing
					// continues from it; for text "12.5" the digit count below is 4.
					KeyBoard.inputBuffer = new StringBuffer(moneyAmount);
					keyBoard.setMaxLength(MoneyFormat.decimalDigits);
					keyBoard.setDigitCount(moneyAmount.length());
					keyBoard.show();

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		});

	}

	 
 
	
	/**
	 * Uses opt getters, so missing keys become empty strings and leng defaults to 15; only
	 * malformed JSON reaches the catch.
	 */
	@JavascriptInterface
	public void showAllKeyBoard(final String keyBoard_value) {
		final  String show="页面调取全键盘："+keyBoard_value.toString();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				JSONObject tilteJasonData;
				try {

					tilteJasonData = new JSONObject(keyBoard_value);
					String moneyAmount = tilteJasonData.optString("text");
					int leng = tilteJasonData.optInt("leng", 15);

					MoneyFormat.amountText = tilteJasonData.optString("id");
					input_callback = tilteJasonData.optString("callback");
					if(tilteJasonData.has("callback_02")){
						MoneyFormat.rateText=tilteJasonData.getString("callback_02");
					}
					if(keyBoard!=null&&keyBoard.isShowing()){
						keyBoard.dismiss();
					}
					
					keyBoard = new KeyBoard(activity, true, 1,
							KeyBoardPlugin.this, "0", webView);
					KeyBoard.inputBuffer = new StringBuffer(moneyAmount);
					keyBoard.setMaxLength(leng);
					// The count comes from the text after StringCrypto.decryptReversed, while the
					// buffer keeps the text exactly as received.
					keyBoard.setDigitCount(StringCrypto.decryptReversed(moneyAmount).length());
					keyBoard.show();

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		});

	}

	/**
	 * Unlike the money variant, this leaves remarkText and decimalDigits alone and dismisses any
	 * earlier keyboard without checking isShowing.
	 */
	@JavascriptInterface
	public void showNumberKeyBoard(final String keyBoard_value) {
		final String show = "页面调取数字键盘："+keyBoard_value.toString();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JSONObject tilteJasonData;
				try {
					tilteJasonData = new JSONObject(keyBoard_value);
					String moneyAmount = (String) tilteJasonData.get("text");
					int leng = tilteJasonData.getInt("leng");

					MoneyFormat.amountText = (String) tilteJasonData.get("id");
					input_callback = (String) tilteJasonData.get("callback");
					if(tilteJasonData.has("callback_02")){
						MoneyFormat.rateText=tilteJasonData.getString("callback_02");
					}
					if(keyBoard!=null){
						keyBoard.dismiss();
					}
					keyBoard = new KeyBoard(activity, false, 2,
							KeyBoardPlugin.this, "9", webView);
					KeyBoard.inputBuffer = new StringBuffer(moneyAmount);

					keyBoard.setMaxLength(leng);
					keyBoard.setDigitCount(moneyAmount.length());
					keyBoard.show();

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		});

	}

	// 转义反斜杠、单引号和换行，避免拼入JS字符串时破坏脚本
	private static String escapeJs(Object value) {
		// Backslashes are escaped first so the backslashes added for quotes and line breaks are
		// not doubled; a'b becomes a\'b inside the quoted argument.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * Builds a call like javascript:onInput('amt','12','2') from the callback name, the field id,
	 * the buffer text and the count, all passed as strings.
	 */
	@Override
	public void updateDigitNumber(final StringBuffer key, final int inputNumber) {

		MoneyFormat.remarkText = key.toString();
		MoneyFormat.decimalDigits = inputNumber;
		
		final String url = "javascript:" + input_callback + "('"
				+ MoneyFormat.amountText + "','" + key + "','" + inputNumber + "')";
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				// loadUrl is posted to the UI thread because WebView must be used there;
				// inputNumber is an int, so it needs no escaping.
				webView.loadUrl("javascript:" + input_callback + "('"
						+ escapeJs(MoneyFormat.amountText) + "','" + escapeJs(key) + "','" + inputNumber + "')");
			}
		});

	}
}
