/*
 * Drives the bridge object a menu page's WebView exposes as SysClientJs, under Robolectric,
 * against a BankServer started for each test. Setup points both the saved address preference and
 * AppConfig at that server and clears two static singletons. It then builds the activity and posts
 * menu code 03003, idling the main looper so the fragment and its WebView exist before the
 * interface is read. Each test calls a bridge method, runs queued main-thread work, and checks
 * either view state or the javascript: URL the bridge loaded into the page. Tests that change
 * static session or config fields put them back in finally blocks.
 */
package com.tordenix.com.android.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.config.AppConfig;
import com.brinevik.db.DatabaseManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tordenix.com.R;
import com.tordenix.com.android.activity.CaptureActivity;
import com.tordenix.com.android.activity.MainActivity;
import com.tordenix.com.android.activity.PopWindowActivity;
import com.tordenix.com.android.activity.SetIpActivity;
import com.tordenix.com.android.activity.user.LoginBindActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.utils.DynamicMenuManager;
import com.tordenix.com.utils.SecurePreferences;
import com.tordenix.server.BankServer;
import com.tordenix.com.zxing.camera.CameraManager;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NativePluginTest {

	private BankServer server;
	private MainActivity main;
	private View page;
	private WebView webView;
	/**
	 * The object the page's script would call; tests call its methods directly, as the page would.
	 */
	private NativePlugin plugin;

	/** The loans page (menu 03003) as the home screen opens it. */
	@Before
	public void openPage() {
		// Port 0 is passed to start; the server's baseUrl then goes into both the stored
		// preference and AppConfig, so the page URLs the app builds point at this server.
		server = BankServer.start(0);
		SecurePreferences.putString(SetIpActivity.preferenceKey, server.baseUrl());
		AppConfig.baseUrl = server.baseUrl(); // as the app's start reads the setting
		// The secure device id is set here so the device-id test can expect dev-0016 in its
		// callback.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "dev-0016");
		// a fresh process: no database left open by an earlier test
		ReflectionHelpers.setStaticField(DatabaseManager.class, "instance", null);
		// The menu manager's static instance is cleared too, so none from an earlier test is
		// reused.
		ReflectionHelpers.setStaticField(DynamicMenuManager.class, "instance", null);
		AppConfig.retryDelay = 480; // the screen width the splash screen measures
		// setup() takes the activity through create, start and resume, so the home screen is live
		// before a menu message arrives.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling the main looper after the message runs the queued work, after which the current
		// fragment's view can be read.
		main.onMessage("03003");
		ShadowLooper.idleMainLooper();
		page = main.getCurrentFragment().getView();
		webView = (WebView) page.findViewById(R.id.webView);
		// Robolectric's WebView shadow returns whatever was registered under this name with
		// addJavascriptInterface.
		plugin = (NativePlugin) shadowOf(webView).getJavascriptInterface("SysClientJs");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Idles the main looper first so any loadUrl the bridge queued has run, then returns the last
	 * URL loaded, which for a callback is the javascript: string.
	 */
	private String lastJs() {
		ShadowLooper.idleMainLooper();
		return shadowOf(webView).getLastLoadedUrl();
	}

	@Test
	public void aPageOpensWithTheSessionCookie() {
		// The session cookie is set before the page opens; the test expects it copied into
		// CookieManager for that page's URL.
		BasicClientCookie session = new BasicClientCookie("JSESSIONID", "s-16");
		session.setPath("/");
		AppSession.getInstance().setCookies(Arrays.<Cookie>asList(session));
		try {
			main.onMessage("03002");
			ShadowLooper.idleMainLooper();
			WebView credit = (WebView) main.getCurrentFragment().getView().findViewById(R.id.webView);
			// The page URL is the base URL plus the page path with lang=0 appended.
			assertEquals(AppConfig.baseUrl + "page/Credit/credit.html?lang=0", shadowOf(credit).getLastLoadedUrl());
			assertEquals("JSESSIONID=s-16", CookieManager.getInstance().getCookie(AppConfig.baseUrl + "page/Credit/credit.html"));
		} finally {
			// Reset in finally so the cookie cannot carry into later tests through the session
			// singleton.
			AppSession.getInstance().reset();
		}
	}

	@Test
	public void jumpToLoginFromTheNfcPageBindsThenReturnsToThePage() throws Exception {
		main.onMessage("06001");
		ShadowLooper.idleMainLooper();
		WebView nfcPage = (WebView) main.getCurrentFragment().getView().findViewById(R.id.webView);
		((NativePlugin) shadowOf(nfcPage).getJavascriptInterface("SysClientJs")).jumpToLogin();
		// The login screen is not started on the first idle, so this polls up to 100 times with 50
		// ms sleeps, about 5 s, idling each time; if nothing starts, login stays null and the next
		// assertion throws.
		IntentForResult login = null;
		for (int i = 0; i < 100 && login == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
			login = shadowOf(main).getNextStartedActivityForResult();
		}
		// this device is not bound on the server: the bind screen
		assertEquals(LoginBindActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(0, login.intent.getIntExtra("method", -1));
		AppSession.retryCount = 1; // bound and logged in there
		try {
			// Code 111 is handed back as the result code with the launch intent as data; with
			// retryCount at 1 the activity is expected to reopen the NFC page.
			shadowOf(main).receiveResult(login.intent, 111, login.intent);
			ShadowLooper.idleMainLooper();
			WebView again = (WebView) main.getCurrentFragment().getView().findViewById(R.id.webView);
			// A different WebView instance shows the page was built anew rather than reused.
			assertTrue(again != nfcPage);
			assertEquals(server.baseUrl() + "page/nfc/nfc.html?lang=0", shadowOf(again).getLastLoadedUrl());
		} finally {
			// Both statics go back to their defaults so later tests start clean.
			AppSession.retryCount = 0;
			AppConfig.isDemoMode = false;
		}
	}

	@Test
	public void alertinfoShowsADialogWhoseOkRunsThePageFunction() {
		// The argument is a JavaScript object literal with single quotes and unquoted keys;
		// two_btn true asks for both buttons.
		plugin.alertinfo("{title:'Transfer',msg:'Send it?',ok_text:'Yes',cancel_text:'No',"
				+ "ok_func:'doSend()',cancel_func:'',two_btn:true}");
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Send it?", shadowOf(dialog).getMessage());
		// The ok text is expected on the negative button slot; clicking it loads javascript: plus
		// ok_func and closes the dialog.
		assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals("javascript:doSend()", lastJs());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void initTitleSetsTheTitleBarAndItsButtonsRunThePageFunctions() {
		String url = shadowOf(webView).getLastLoadedUrl();
		// Calling onPageStarted by hand mimics a page load beginning, which is expected to show
		// the plugin's progress dialog.
		shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
		ShadowLooper.idleMainLooper();
		assertTrue(plugin.progressDialog.isShowing());
		plugin.initTitle("{title:'Loans',leftButton:{exist:true,func:'goBack()'},"
				+ "rightButton:{exist:true,name:'Help',func:'help()'}}");
		// hideWaitPanel takes effect once the main looper runs, dismissing the dialog shown above.
		plugin.hideWaitPanel();
		ShadowLooper.idleMainLooper();
		assertFalse(plugin.progressDialog.isShowing());
		assertEquals("Loans", ((TextView) page.findViewById(R.id.view_head_for_web_topTitle)).getText().toString());
		TextView right = (TextView) page.findViewById(R.id.view_head_for_web_rightBtn);
		assertEquals("Help", right.getText().toString());
		right.performClick();
		assertEquals("javascript:help()", lastJs());
		// Back is expected to run leftButton's func, goBack(), instead of leaving the page.
		main.onBackPressed();
		assertEquals("javascript:goBack()", lastJs());
	}

	@Test
	public void openSlidingMenuOpensTheDrawerOnlyFromAPageHandedTheDrawer() {
		// Even with retryCount at 1, the loans page from setup leaves the drawer closed; the page
		// for code 03006 opens it.
		AppSession.retryCount = 1;
		try {
			DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
			plugin.openSlidingMenu();
			ShadowLooper.idleMainLooper();
			assertFalse(drawer.isDrawerVisible(main.findViewById(R.id.lMenu)));
			main.onMessage("03006");
			ShadowLooper.idleMainLooper();
			WebView queuePage = (WebView) main.getCurrentFragment().getView().findViewById(R.id.webView);
			// the screen lays the drawer out and lets its slide run
			drawer.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			// Robolectric does no layout of its own, so the drawer is measured and laid out at 480
			// by 800 to give the slide a size.
			drawer.layout(0, 0, 480, 800);
			((NativePlugin) shadowOf(queuePage).getJavascriptInterface("SysClientJs")).openSlidingMenu();
			// A second of looper time runs the slide's scheduled frames, and computeScroll settles
			// the drawer where they left it.
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			drawer.computeScroll();
			assertTrue(drawer.isDrawerVisible(main.findViewById(R.id.lMenu)));
		} finally {
			AppSession.retryCount = 0;
		}
	}

	@Test
	public void getDeviceIdCallsThePageBackWithTheDeviceId() {
		plugin.getDeviceId("{callback:'onDevice'}");
		String js = lastJs();
		// Only the start of the callback is checked, so more keys may follow DEVICE_ID; passing js
		// as the message prints the URL on failure.
		assertTrue(js, js.startsWith("javascript:onDevice({\"DEVICE_ID\":\"dev-0016\","));
	}

	@Test
	public void openBottomBtnPickRunsTheItemFunction() {
		// Each item has a name and a func; type destructive is expected to draw that item in red.
		plugin.openBottomBtn("{list:[{name:'Save',func:'save()'},{name:'Delete',type:'destructive',func:'del()'}]}");
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// The bottom-button menu is expected to start with request code 2300.
		assertEquals(2300, started.requestCode);
		// Building the pop-up from the very intent the plugin started gives it the same item list.
		PopWindowActivity menu = Robolectric.buildActivity(PopWindowActivity.class, started.intent).setup().get();
		ListView items = (ListView) menu.findViewById(R.id.selectItem);
		TextView delete = (TextView) items.getAdapter().getView(1, null, items).findViewById(R.id.pop_item_tv);
		assertEquals("Delete", delete.getText().toString());
		assertEquals(Color.RED, delete.getCurrentTextColor());
		shadowOf(items).performItemClick(1);
		assertTrue(menu.isFinishing());
		// The pop-up's own result code and intent are fed back, and the main activity is expected
		// to run the picked item's func, del() for index 1.
		shadowOf(main).receiveResult(started.intent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
		assertEquals("javascript:del()", lastJs());
	}

	@Test
	public void qrNumScansACodeAndThePageLoadsTheSuccessUrlWithIt() throws Exception {
		// backUrl and sucUrl are paths with a leading slash; sucUrl is later loaded under the base
		// URL with the scanned text added.
		plugin.QrNum("{title:'Scan',backUrl:'/page/QR_code/index.html',sucUrl:'/page/QR_code/pay.html'}");
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// The scan is expected to start with request code 2200.
		assertEquals(2200, started.requestCode);
		// a phone on silent: no beep
		((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
		SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.preview_view);
		// Calling surfaceCreated directly runs what the scanner does when its preview surface
		// appears, since no real surface is made.
		scanner.surfaceCreated(preview.getHolder());
		// the camera shows a QR code that the test draws into one preview frame (NV21, luminance first)
		Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The code is a square with the preview height as its side, so it fits in the frame's
		// top-left corner.
		BitMatrix code = new QRCodeWriter().encode("PAY-0001", BarcodeFormat.QR_CODE, size.height, size.height);
		// NV21 holds width*height luminance bytes, then half that many chroma bytes, hence 3/2; a
		// 640x480 preview gives 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// Filling with 255 makes every luminance byte white; the chroma bytes get the same value.
		Arrays.fill(frame, (byte) 255);
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					// Each dark module turns one luminance byte black; rows are width bytes long,
					// so x=3, y=2 on a 640-wide frame is byte 1283.
					frame[y * size.width + x] = 0;
				}
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		// The scanner may not finish at once, so this polls up to 100 times at 50 ms, idling each
		// time.
		for (int i = 0; i < 100 && !scanner.isFinishing(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
		// The expected URL joins the base URL and sucUrl without its leading slash, with the
		// decoded text as qrId.
		assertEquals(AppConfig.baseUrl + "page/QR_code/pay.html?qrId=PAY-0001", lastJs());
	}
}
