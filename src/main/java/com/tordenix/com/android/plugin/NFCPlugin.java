/*
 * Bridges a WebView page to NFC card operations. The page calls the JavaScript-interface methods
 * with JSON arguments, the work runs on the UI thread, and each result goes back by loading a
 * javascript: URL that calls a function the page named. Native code must first call queryCardInfo
 * with the NFC intent and a card reader; it stores the intent, reader, tag channel and IC card
 * info in fields that the other methods read later. checkNfcExist sets the callback names used for
 * card-read results. Most failures reach the page as short negative code strings.
 */
package com.tordenix.com.android.plugin;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Parcelable;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tordenix.com.android.activity.NfcWebActivity;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.google.gson.Gson;
import com.nfc.NfcTransaction;
import com.brinevik.config.AppConfig;
import com.brinevik.nfc.NfcCardReader;
import com.brinevik.nfc.bean.Card;
import com.brinevik.nfc.bean.NfcRequest;
import com.brinevik.nfc.bean.ic.ICardInfo;
import com.brinevik.nfc.transport.ApduChannel;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Both constructors keep the activity and WebView, but only the first sets fragment. With the
 * second, fragment stays null, so checkNfcExist toggles AppConfig.isFirstLaunch instead of the
 * fragment's back interception.
 */
@SuppressLint("NewApi")
public class NFCPlugin {

	/** Log cat */
	public static final String TAG = "NativePlugin";
	/**
	 * 接口名
	 */
	public static final String NAME = "NFCClientJs";

	Activity activity;
	WebView webView;
	private String writeCardArpc;
	WebViewFragment fragment;
	private PendingIntent pendingIntent;
	String writeCardIcst;

	private NfcWebActivity nfcActivity;
	/**
	 * Shared by build55Field and buildIC55Field. A posted runnable reads this and the other
	 * request fields when it runs, so a newer call replaces the values a pending one will use.
	 */
	String queryArqcCallBack;
	/**
	 * These default names stay in use until checkNfcExist replaces them with the page's own names.
	 */
	String checkNfcExistCallBack = "call";
	String setCarInfoCallBack = "back";
	String writeCardCallBack;
	String arqcTransAmount;
	String arqcTransType;
	String posId;
	private ApduChannel stdTag;
	String sysTime; // 系统时间（加载用）
	/**
	 * Being static, it holds the last tag fetched by build55Field or writeCard for every plugin
	 * instance.
	 */
	public static Parcelable parcelNfc = null;
	NfcCardReader icNfcManager;
	/**
	 * Set only by queryCardInfo. Until then webQueryCardInfo reports no card, and the methods that
	 * read the intent answer '-1'.
	 */
	Intent icIntent;
	/**
	 * Holds the page's currency name only until build55Field replaces it in place with a numeric
	 * code.
	 */
	String currency ="MOP";
	public ApduChannel getStdTag() {
		return stdTag;
	}

	public void setStdTag(ApduChannel stdTag) {
		this.stdTag = stdTag;
	}

	public NFCPlugin(Activity activity, WebView webView,
			WebViewFragment fragment
	) {
		this.activity = activity;
		this.webView = webView;
		this.fragment = fragment;

	}

	public NFCPlugin(NfcWebActivity activity, WebView webView
	) {
		this.activity = activity;
		this.nfcActivity = activity;
		this.webView = webView;

	}

	public Object getClass(Object cs) {
		return null;
	}

	private static String jsStringLiteral(String value) {
		StringBuilder sb = new StringBuilder("'");
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '%'
					|| c == '<' || c == '>' || c == 0x2028 || c == 0x2029) {
				sb.append(String.format(Locale.US, "\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append("'").toString();
	}

	private static String jsObjectLiteral(String json) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < json.length(); i++) {
			char c = json.charAt(i);
			if (c == '%' || c == 0x2028 || c == 0x2029) {
				sb.append(String.format(Locale.US, "\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	
	/**
	 * A missing callback, amount or type key returns with no callback at all. Otherwise it builds
	 * ICC data from the stored intent's tag and answers '-1' if the tag can't be read, '-2' for
	 * state "0" with empty ICC data, and '-3' for a null request or another state. On success it
	 * passes the request as a Gson JSON string.
	 */
	@JavascriptInterface
    public void build55Field(String str) {
		String message = "str===========" + str;
		try {
			JSONObject json = new JSONObject(str);
			 queryArqcCallBack = json.getString("callback");
			 arqcTransAmount = json.getString("amount");
			 arqcTransType = json.getString("type");
			 // Reset so that a request without a currency key uses MOP, not the code left by an
			 // earlier call.
			 currency = "MOP";
			 if(json.has("currency")){
			 currency = json.getString("currency");
			 }
			// 币种转换为ISO 4217数字代码（澳门元0446，其余按人民币0156）
			if(currency.equals("MOP")){
				currency ="0446";
			}else{
				currency ="0156";
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try{
					// Throws while icIntent is still null, and that becomes the '-1' callback.
					parcelNfc = icIntent.getParcelableExtra(
							NfcAdapter.EXTRA_TAG);
				}catch(Exception e){
					webView.loadUrl("javascript:" + queryArqcCallBack
							+ "('-1')");
					return;
				}
				NfcRequest mNfcRequest = NfcTransaction.buildIccData(parcelNfc,
						arqcTransAmount, arqcTransType, currency);
				if (mNfcRequest != null && mNfcRequest.getState().equals("0")) {

					if (StringUtils.isNotEmpty(mNfcRequest.getIccData())) {
						String iccData = new Gson().toJson(mNfcRequest);
						webView.loadUrl("javascript:" + queryArqcCallBack + "("
								+ jsStringLiteral(new Gson().toJson(mNfcRequest)) + ")");
					} else {
						webView.loadUrl("javascript:" + queryArqcCallBack
								+ "('-2')");
					}
				} else {
					String warning = "55域生成失败错误码："
							+ (mNfcRequest != null ? mNfcRequest.getState() : null);
					webView
							.loadUrl("javascript:" + queryArqcCallBack + "('-3')");
				}
			}
		});
}
	
	//生成55域
	ICardInfo cardInfo;
	String isGoLogin;
	@JavascriptInterface
	public void buildIC55Field(String str) {
		try {
			JSONObject json = new JSONObject(str);
			queryArqcCallBack = json.getString("callback");
			arqcTransAmount = json.getString("transAmount");

			posId = json.getString("posId");

		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Tag mTag = null;
				try {
					mTag = icIntent.getParcelableExtra(
							NfcAdapter.EXTRA_TAG);
				} catch (Exception e) {
					webView.loadUrl("javascript:" + queryArqcCallBack
							+ "('-1')");
					return;
				}
				if (cardInfo == null) {
					webView.loadUrl("javascript:" + queryArqcCallBack
							+ "('-10')");
				} else {
					cardInfo.setPosId(posId);
					cardInfo = icNfcManager.debitCard(mTag,
							arqcTransAmount, cardInfo);
					if (cardInfo != null && cardInfo.getState().equals("0")) {
						if (StringUtils.isNotEmpty(cardInfo.getMac1())) {
							String iccData = new Gson().toJson(cardInfo);
							webView.loadUrl("javascript:" + queryArqcCallBack
									+ "(" + jsStringLiteral(new Gson().toJson(cardInfo)) + ")");
						} else {
							webView.loadUrl("javascript:" + queryArqcCallBack
									+ "('-2')");
						}
					} else {
						String warning = "55域生成失败错误码："
								+ (cardInfo != null ? cardInfo.getState() : null);
						webView.loadUrl("javascript:" + queryArqcCallBack
								+ "('-3')");
					}
				}
			}
		});

	}
	

	/**
	 * 检测NFC
	 * @param str
	 */
	@JavascriptInterface
	@TargetApi(9)
	public void checkNfcExist(String str) {
		String message = "checkNfcExist====" + str;
		// 设备NFC检测回调
				try {
					JSONObject json = new JSONObject(str);
					// If getNfcParam is missing, the new checkNfc name is already stored before
					// the method returns without any callback.
					checkNfcExistCallBack = json.getString("checkNfc");
					setCarInfoCallBack = json.getString("getNfcParam");
		} catch (Exception e) {
			e.printStackTrace();
			
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				NfcWebActivity mActivity = new NfcWebActivity();
				// Back interception (or isFirstLaunch) is switched off first and back on only when
				// NFC is enabled. It stays off for '0' (no adapter) and '2' (disabled).
				if(fragment!=null){
					fragment.setInterceptBack(false);
				}else{
				AppConfig.isFirstLaunch = false;
				}
				android.nfc.NfcAdapter mNfcAdapter = NfcAdapter.getDefaultAdapter(activity);
				
				if(mNfcAdapter ==null){
					// 未检测到
					webView.loadUrl("javascript:" + checkNfcExistCallBack
							+ "('0')");
					return;
				}
				if (!mNfcAdapter.isEnabled()) {
					// 是否需要跳到NFC设置界面
					webView.loadUrl("javascript:" + checkNfcExistCallBack
							+ "('2')");
					return;
				
				} else {
					if(fragment!=null){
					fragment.setInterceptBack(true);
					}else{
					AppConfig.isFirstLaunch = true;
					}
					// 可以检测出来
					webView.loadUrl("javascript:" + checkNfcExistCallBack
							+ "('1')");
					return;
				}
			}
		});

	}

	@JavascriptInterface
	public void startSettings() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Opens the general Settings screen, not an NFC-specific one.
				Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
				activity.startActivityForResult(intent, 0);
			}
		});

	}

	/**
	 * Called from native code. It clears cardInfo first, so info from an earlier card can't
	 * outlive a failed read, and keeps the intent and reader for later calls. The getNfcParam
	 * callback gets STATUS "1" with the card fields when a card number is read, "-1" when the
	 * number is empty, and "-2" when no card is found.
	 */
	public void queryCardInfo(final Intent i, final NfcCardReader icNfcManager) {
		cardInfo = null;
		this.icNfcManager = icNfcManager;
		this.icIntent = i;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Card card = icNfcManager.readCardFromIntent(i);
				if (card != null) {
					// The tag channel is kept for writeICard even when the card has no IC info.
					setStdTag(card.getTag());
				}
				if (card != null && card.getiCardInfo() != null) {
					cardInfo = card.getiCardInfo();
				}
				if (card != null) {
					if (StringUtils.isNotEmpty(card.getCardInfo().getCardNo())) {

						String info = "cardInfo======"
								+ new Gson().toJson(card.getCardInfo())
										.toString();

						JSONObject json;
						try {
							json = new JSONObject(new Gson().toJson(card
									.getCardInfo()));
							// Success passes an object literal, while both failure branches pass
							// the JSON as a single-quoted string, so the callback receives either
							// form.
							json.put("STATUS", "1");
							json.put("MSG", "卡信息读取成功");
							Log.d("TAG", "卡信息读取成功===" + json.toString());
							webView.loadUrl("javascript:"
									+ setCarInfoCallBack
									+ "("
									+ jsObjectLiteral(json.toString())
									+ ")");
						} catch (JSONException e) {
							e.printStackTrace();
						}

					} else {
						JSONObject json = new JSONObject();
						try {
							json.put("STATUS", "-1");
							json.put("MSG", "卡信息读取失败或者类型异常");
							webView.loadUrl("javascript:" + setCarInfoCallBack
									+ "('" + json.toString() + "')");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				} else {
					JSONObject json = new JSONObject();
					try {
						json.put("STATUS", "-2");
						json.put("MSG", "未检测到");
						webView.loadUrl("javascript:" + setCarInfoCallBack
								+ "('" + json.toString() + "')");
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		});

	}

	@JavascriptInterface
	public void webQueryCardInfo() {
		cardInfo = null;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Card card = icNfcManager != null
						? icNfcManager.readCardFromIntent(icIntent) : null;
				if (card != null) {
					setStdTag(card.getTag());
				}
				if (card != null && card.getiCardInfo() != null) {
					cardInfo = card.getiCardInfo();
				}
				if (card != null) {
					if (StringUtils.isNotEmpty(card.getCardInfo().getCardNo())) {

						String info = "cardInfo======"
								+ new Gson().toJson(card.getCardInfo())
										.toString();

						JSONObject json;
						try {
							json = new JSONObject(new Gson().toJson(card
									.getCardInfo()));
							json.put("STATUS", "1");
							json.put("MSG", "卡信息读取成功");
							webView.loadUrl("javascript:"
									+ setCarInfoCallBack
									+ "("
									+ jsObjectLiteral(json.toString())
									+ ")");
						} catch (JSONException e) {
							e.printStackTrace();
						}

					} else {
						JSONObject json = new JSONObject();
						try {
							json.put("STATUS", "-1");
							json.put("MSG", "卡信息读取失败或者类型异常");
							webView.loadUrl("javascript:" + setCarInfoCallBack
									+ "('" + json.toString() + "')");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				} else {
					JSONObject json = new JSONObject();
					try {
						json.put("STATUS", "-2");
						json.put("MSG", "未检测到");
						webView.loadUrl("javascript:" + setCarInfoCallBack
								+ "('" + json.toString() + "')");
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}
		});
	}


	@JavascriptInterface
	public void writeCard(String str) {

		try {
			JSONObject json = new JSONObject(str);
			String message = "NFC==========" + json;
			writeCardCallBack = json.getString("callback");
			writeCardIcst = json.getString("AC");

		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (icIntent == null) {
					webView.loadUrl("javascript:" + writeCardCallBack
							+ "('-1')");
					return;
				}
				parcelNfc = icIntent.getParcelableExtra(
						NfcAdapter.EXTRA_TAG);
				int flag = NfcTransaction.writeCard(parcelNfc, writeCardIcst);
				String message = "flag=====================" + flag;
				if (flag == 0) {
					webView.loadUrl("javascript:" + writeCardCallBack
							+ "('1')");
				} else {
					webView.loadUrl("javascript:" + writeCardCallBack
							+ "('" + flag + "')");
				}

			}
		});
	}

	@JavascriptInterface
	public void writeICard(String str) {
		try {
			JSONObject json = new JSONObject(str);
			String message = "NFC==========" + json;
			writeCardCallBack = json.getString("callback");
			writeCardIcst = json.getString("icst");
			sysTime = json.getString("systime");

		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ApduChannel mTag = getStdTag();
				if (cardInfo == null) {
					webView.loadUrl("javascript:" + writeCardCallBack
							+ "('-10')");
					return;
				}

				cardInfo = icNfcManager.loadCard(mTag,
						writeCardIcst, sysTime, cardInfo);
				if (cardInfo.getState().equals("1") && cardInfo.getTac() != null) {
					// 成功
					webView.loadUrl("javascript:" + writeCardCallBack
							+ "(" + jsStringLiteral(new Gson().toJson(cardInfo)) + ")");
				} else {
					// 失败
					webView.loadUrl("javascript:" + writeCardCallBack
							+ "(" + jsStringLiteral(new Gson().toJson(cardInfo)) + ")");
				}
			}
		});
	}

}
