/*
 * Bridges JavaScript in a WebView to native Android actions: navigation, session resets, dialogs,
 * QR scanning, image saving and sharing. Most methods either forward the raw argument to the
 * optional DataListener or post a Runnable to the activity's UI thread, because
 * JavascriptInterface methods are invoked on a background thread. Query methods read a callback
 * name from their JSON argument and answer by loading a javascript: URL that calls that function
 * with a JSON object. The lazily created progress dialog, the last image string and the
 * WebViewFragment given to setWebFrg are kept between calls. mHandler runs the save-confirmation
 * dialog and a delayed menu opening on the main looper.
 */
package com.tordenix.com.android.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.location.LocationClient;
import com.tordenix.com.R;
import com.tordenix.com.android.activity.BaseFragmentActivity;
import com.tordenix.com.android.activity.MainActivity;
import com.tordenix.com.android.activity.PopWindowActivity;
import com.tordenix.com.android.activity.WebForHtmlActivity;
import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.listener.DataListener;
import com.tordenix.com.android.fragment.nodelist.OnlineNumberFragment;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.tordenix.com.utils.SecurePreferences;
import com.google.gson.JsonObject;
import com.tordenix.com.android.activity.CaptureActivity;
import com.brinevik.config.AppConfig;
import com.brinevik.core.imageloader.BitmapDownloader;
import com.brinevik.util.device.DeviceUtils;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NativePlugin {
    /**
     * Target for javascript: callback URLs and the anchor view for the generated popup window.
     */
    WebView webView;
    private LocationClient mLocationClient;
    WebViewFragment webFrg;
    BaseFragmentActivity activity;
    /**
     * Created on the first showWaitPanel call and reused by later show and hide calls.
     */
    CustomProgressDialogs progressDialog;
    /**
     * When this is null, the methods that forward to it do nothing.
     */
    private DataListener mNativePluginLinstener;
    /**
     * Optional host callback that opens the sliding menu; both callers check it for null.
     */
    jumpSlinding jumpSlinding;
    private String tag = "TAG";
    /**
     * Holds the base64 payload for saveBase64QrImg as a field, so if parsing throws, the value
     * left by the previous call is the one decoded.
     */
    String data;
    /**
     * Produces eight date digits, an underscore and six time digits for image file names; hh is
     * the 12-hour hour field.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_hhmmss");
    String imgURL;
    /**
     * Bound to the main looper, so handleMessage and posted Runnables run on the UI thread even
     * when sent from the media scanner callback.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Sent by saveBase64QrImg after the scan reports a non-empty path; the dialog
                // shows a fixed success string, and msg.obj is not read.
                case 100:
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.BankCardDetailFragments_tishi_02).setMessage(activity.getResources().getString(R.string.NativePlugin_tupianbaocunchenggong));
                    // The listener is empty; the positive button just closes the dialog through
                    // AlertDialog's default behaviour.
                    builder.setPositiveButton(activity.getResources().getString(R.string.NativePlugin_zhidaole), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                    break;
            }
        }
    };

    /**
     * With this constructor, the listener and jumpSlinding stay null, so the listener-forwarding
     * methods and the menu openers do nothing.
     */
    public NativePlugin(BaseFragmentActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Leaves jumpSlinding null, so openSlidingMenu and the delayed menu step in
     * backToSudokuPage_02 are skipped.
     */
    public NativePlugin(BaseFragmentActivity activity, WebView webView,
                        DataListener mNativePluginLinstener) {
        this.activity = activity;
        this.webView = webView;
        this.mNativePluginLinstener = mNativePluginLinstener;
    }

    public NativePlugin(BaseFragmentActivity activity, WebView webView,
                        DataListener mNativePluginLinstener,jumpSlinding jumpSlinding) {
        this.activity = activity;
        this.webView = webView;
        this.mNativePluginLinstener = mNativePluginLinstener;
        this.jumpSlinding=jumpSlinding;
    }

    @JavascriptInterface
    public void hide() {
    }

    /**
     * 重置会话及绑定状态
     */
    @JavascriptInterface
    public void sessionTimeOut_02(final String obj) {
        // Besides resetting the session, this sets the language code to "1", which makes isBinding
        // report "1" and getDeviceId report IS_BINDING "1" afterwards; the obj argument is
        // ignored.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppSession.getInstance().reset();
                // retryCount is static, so this clears it for every reader, including isBinding
                // and openSlidingMenu.
                AppSession.retryCount = 0;
                AppSession.getInstance().setUsername("");
                AppSession.getInstance().setLanguageCode("1");
            }
        });
    }

    @JavascriptInterface
    public void sessionTimeOut(final String obj) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppSession.getInstance().reset();
                // clearCookies is static, but it is only called once a fragment has been given
                // through setWebFrg.
                if (webFrg != null)
                    WebViewFragment.clearCookies();
            }
        });

    }

    /**
     * Not annotated, so pages cannot call it; it overloads getClass with an Object parameter and
     * returns null.
     */
    public Object getClass(Object webView) {
        return null;
    }

    @JavascriptInterface
    public void gotoIndexPage(String bottomNum) {
        // The bottomNum argument is not used; the page only asks to return to the root of the back
        // stack.
        activity.clearBackStack();
    }

    @JavascriptInterface
    public void openOtnNoPage() {
        // The fragment is not shown here; it is handed to the listener through onDaoReady, which
        // decides how to display it.
        OnlineNumberFragment onlineNumberFragment = new OnlineNumberFragment();
        // 网点列表点击后打开取号页
        Bundle bundle = new Bundle();
        // Fixed page path that the fragment reads from its Detail argument.
        bundle.putString("Detail", "/page/otn/online_no/t8kNo.html");
        onlineNumberFragment.setArguments(bundle);
        if (mNativePluginLinstener != null) {
            mNativePluginLinstener.onDaoReady(onlineNumberFragment);
        }
    }

    @JavascriptInterface
    public void jumpToLogin() {
        if (mNativePluginLinstener != null) {
            // An empty warning string is what this bridge uses to ask the listener to go to login.
            mNativePluginLinstener.onWarning("");
        }
    }

    @JavascriptInterface
    public void alertinfo(final String object) {
        if (mNativePluginLinstener != null) {
            // The raw JSON string goes to onData without parsing; alertNFC and initTitle route the
            // same way to onError and onMessage.
            mNativePluginLinstener.onData(object);
        }
    }

    @JavascriptInterface
    public void alertNFC(final String object) {
        if (mNativePluginLinstener != null) {
            mNativePluginLinstener.onError(object);
        }
    }

    @JavascriptInterface
    public void initTitle(final String object) {
        if (mNativePluginLinstener != null) {
            mNativePluginLinstener.onMessage(object);
        }
    }

    // 打开侧滑框
    @JavascriptInterface
    public void openSlidingMenu() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The menu opens only when the shared retryCount is exactly 1 and a callback was
                // supplied; any other count does nothing.
                if (AppSession.getInstance().retryCount == 1 && jumpSlinding != null) {
                    jumpSlinding.jumpSlinding();
                }
            }
        });
    }

    /**
     * @return the webFrg
     */
    public WebViewFragment getWebFrg() {
        return webFrg;
    }

    /**
     * @param webFrg the webFrg to set
     */
    public void setWebFrg(WebViewFragment webFrg) {
        this.webFrg = webFrg;
    }

    @JavascriptInterface
    public void gotoOtherWebView(final String json) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String title = "";
                String url = "";
                // Missing title or url keys leave empty strings; malformed JSON is printed and no
                // activity starts.
                try {
                    JSONObject j = new JSONObject(json);
                    if (j.has("title")) {
                        title = j.getString("title");
                    }
                    if (j.has("url")) {
                        url = j.getString("url");
                    }
                    Intent intent = new Intent(activity, WebForHtmlActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("url", url);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /* 打开html页面 */
    @JavascriptInterface
    public void jump(String obj) {
        OnlineNumberFragment onlineNumberFragment = new OnlineNumberFragment();
        Bundle bundle = new Bundle();
        try {
            JSONObject jsonObject = new JSONObject(obj);
            // optString gives an empty string when url is absent; if the JSON is malformed, the
            // bundle has no Detail entry, but the fragment is still delivered.
            bundle.putString("Detail", jsonObject.optString("url"));
        } catch (Exception e) {

        }
        onlineNumberFragment.setArguments(bundle);
        if (mNativePluginLinstener != null) {
            mNativePluginLinstener.onDaoReady(onlineNumberFragment);
        }
    }

    @JavascriptInterface
    public void WebBack() {
        // WebBack and backToClientPage both signal onComplete; the listener cannot tell them
        // apart.
        if (mNativePluginLinstener != null) {
            mNativePluginLinstener.onComplete();
        }
    }

    @JavascriptInterface
    public void backWonderfulLife() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Result code 901 lets whoever started this activity for a result recognise this
                // exit before the activity finishes.
                activity.setResult(901);
                activity.finish();
            }
        });


    }

    @JavascriptInterface
    public void backToClientPage() {
        if (mNativePluginLinstener != null) {
            mNativePluginLinstener.onComplete();
        }
    }

    /**
     * 回到数独首页
     */
    @JavascriptInterface
    public void backToSudokuPage() {
        activity.clearBackStack();
    }

    /**
     * 回到数独首页的同时打开侧滑框
     */
    @JavascriptInterface
    public void backToSudokuPage_02() {
        // Checked before posting, so nothing is queued once the activity is going away.
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    activity.clearBackStack();
                    if (jumpSlinding != null) {
                        // Posted through the main-looper handler, so the menu opens 500 ms after
                        // the back stack was cleared on this same thread.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                jumpSlinding.jumpSlinding();
                            }
                        }, 500L);
                    }
                }
            });
        }

    }

    /**
     * 同意条款后进入主页
     */
    @JavascriptInterface
    public void agreeTerms() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is stored before MainActivity starts, and finish removes the terms
                // screen so Back does not return to it.
                SecurePreferences.putBoolean("agreeTerms", true);
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        });
    }

    /**
     * 不同意条款时关闭页面
     */
    @JavascriptInterface
    public void disagreeTerms() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }


    /**
     * 打开二维码扫描页面
     */
    @JavascriptInterface
    public void QrNum(final String QrobJson) {
        try {

            // Missing keys become empty extras; the scan result comes back to the activity's
            // onActivityResult under request code 2200, not to this method.
            JSONObject jsonObject = new JSONObject(QrobJson);
            String title = jsonObject.optString("title");
            String backUrl = jsonObject.optString("backUrl");
            String sucUrl = jsonObject.optString("sucUrl");
            Intent intent = new Intent(activity, CaptureActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("sucUrl", sucUrl);
            intent.putExtra("backUrl", backUrl);
            activity.startActivityForResult(intent, 2200);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void hideWaitPanel() {
        // The visibility check runs on the bridge thread before posting; the refresh below runs
        // whether or not a dialog was showing.
        if (!activity.isFinishing() && progressDialog != null
                && progressDialog.isShowing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            });
        }
        // webFrg is only set through setWebFrg; without it, hiding the panel triggers no refresh.
        if (null != webFrg) {
            webFrg.refresh();
        }
    }

    @JavascriptInterface
    public void showWaitPanel() {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Created once with the activity and reused, so repeated showWaitPanel calls
                    // show the same dialog.
                    if (progressDialog == null) {
                        progressDialog = new CustomProgressDialogs(activity,
                                R.style.CustomProgressDialog, 100, 100);
                    }
                    // Touching outside cannot close it; it is closed by hideWaitPanel.
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                }
            });
        }
    }

    /**
     * Set to true by getDeviceId; no method here reads it.
     */
    private boolean isSend = false;

    /**
     * 获取设备ID
     */
    @JavascriptInterface
    public void getDeviceId(final String json) {
        // The flag is set before the UI work is posted, even if the JSON later fails to parse.
        isSend = true;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject j = new JSONObject(json);
                    // optString yields an empty string when callback is absent, which turns the
                    // call below into javascript:(...) with no function name.
                    String callbackfunc = j.optString("callback");
                    JsonObject obj = new JsonObject();
                    obj.addProperty("DEVICE_ID",
                            DeviceUtils.getDeviceId(activity));
                    // Coordinates are concatenated into strings, so the page receives text, not
                    // numbers.
                    obj.addProperty("LATITUDE", AppConfig.latitude + "");
                    obj.addProperty("LONGITUDE", AppConfig.longitude + "");
                    // Language code "0" is treated as not bound or pending; any other code reports
                    // "1".
                    if (AppSession.getInstance().getLanguageCode().equals("0")) {// 未绑定和申请中
                        obj.addProperty("IS_BINDING", "0");
                    } else { // 已绑定
                        obj.addProperty("IS_BINDING", "1");
                    }
                    // For callback onDev this loads
                    // javascript:onDev({"DEVICE_ID":"…","LATITUDE":"…","LONGITUDE":"…","IS_BINDING":"1"}),
                    // using the compact JSON from JsonObject.toString.
                    String jsFunc = "javascript:" + callbackfunc + "(" + obj + ")";
                    webView.loadUrl(jsFunc);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取绑定状态
     */
    @JavascriptInterface
    public void isBinding(final String json) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject j = new JSONObject(json);
                    String callbackfunc = j.optString("callback");
                    JsonObject obj = new JsonObject();
                    // Three outcomes: code "0" with retryCount 0 gives "0", code "0" with any
                    // other count gives "2", and any other code gives "1".
                    if (AppSession.getInstance().getLanguageCode().equals("0")) {
                        if (AppSession.getInstance().retryCount == 0)
                            obj.addProperty("isBinding", "0");// 未绑定
                        else
                            obj.addProperty("isBinding", "2");// 申请中
                    } else { // 已绑定
                        obj.addProperty("isBinding", "1");
                    }
                    String jsFunc = "javascript:" + callbackfunc + "(" + obj + ")";
                    webView.loadUrl(jsFunc);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取设备信息
     */
    @JavascriptInterface
    public void getDeviceInfo(final String json) {
        // This outer try only covers posting the Runnable; parse errors are caught inside it.
        try {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        JSONObject j = new JSONObject(json);
                        String callback = j.optString("callback");
                        JsonObject info = new JsonObject();

                        info.addProperty("language", AppConfig.language);
                        info.addProperty("deviceID",
                                DeviceUtils.getDeviceId(activity));
                        String loadStr = "javascript:" + callback + "(" + info + ")";
                        webView.loadUrl(loadStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把推送参数回传给页面
     */
    @JavascriptInterface
    public void getPushParam(final String json) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject j = new JSONObject(json);
                    String callbackfunc = j.optString("callback");
                    JSONObject obj = new JSONObject();

                    // With org.json, putting a null value removes the key, so a push parameter
                    // missing from stringParams is simply absent from the object sent to the page.
                    obj.put("title", AppConfig.stringParams.get("title"));
                    obj.put("msg", AppConfig.stringParams.get("msg"));
                    obj.put("no", AppConfig.stringParams.get("no"));
                    obj.put("name", AppConfig.stringParams.get("name"));
                    String jsFunc = "javascript:" + callbackfunc + "(" + obj + ")";
                    webView.loadUrl(jsFunc);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 调用底部菜单
     */
    @JavascriptInterface
    public void openBottomBtn(String mBtnJson) {
        // The button list is passed as the raw JSON string; the chosen button comes back through
        // onActivityResult with request code 2300.
        Intent intent = new Intent(activity, PopWindowActivity.class);
        intent.putExtra("DataList", mBtnJson);
        activity.startActivityForResult(intent, 2300);
    }

    @JavascriptInterface
    public void saveBase64QrImg(String imgStr) {
        try {
            JSONObject jsonObject = new JSONObject(imgStr);
            data = jsonObject.optString("imgData");
            // Strips a data-URL prefix: "data:image/png;base64,AAAA" becomes "AAAA"; with no
            // comma, indexOf returns -1 and substring(0) keeps the whole string.
            data = data.substring(data.indexOf(",") + 1, data.length());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Copied to a final local so the Runnable captures this value rather than a later write to
        // the field.
        final String saveImgData = data;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    Bitmap bmp = BitmapDownloader.decodeBase64Bitmap(saveImgData);
                    // The file goes into the public Pictures directory, named like IMG_ followed
                    // by the timestamp and .png.
                    String fileName = "IMG" + "_" + sdf.format(new Date()) + ".png";
                    File file = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES), fileName);

                    try {
                        // Creates the Pictures directory if needed before the stream is opened;
                        // failures from here on are ignored by the inner catch.
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES).mkdirs();

                        FileOutputStream out = new FileOutputStream(file);
                        // The finally block closes the stream even when compress throws.
                        try {
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } finally {
                            out.close();
                        }

                        // Scanning registers the new file with the media store; its completion
                        // callback reaches the UI through mHandler instead of touching views
                        // directly.
                        MediaScannerConnection.scanFile(activity,
                                new String[]{file.toString()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path,
                                                                Uri uri) {
                                        // An empty path means the scan did not report a file, and
                                        // no dialog is shown.
                                        if (StringUtils.isNotEmpty(path)) {
                                            Message message = new Message();
                                            message.what = 100;
                                            message.obj = activity.getResources().getString(R.string.pictures) + path;
                                            mHandler.sendMessage(message);
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        // 写入图片失败时忽略
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 分享方法
     */
    @JavascriptInterface
    public void share(String imgStr) {
        // The sharing SDK is initialised on every call before anything else runs.
        ShareSDK.initSDK(activity);
        try {
            JSONObject jsonObject = new JSONObject(imgStr);
            // imgData is a field declared further down, shared across calls just as data is for
            // saveBase64QrImg.
            imgData = jsonObject.optString("imgData");
            imgData = imgData.substring(imgData.indexOf(",") + 1, imgData.length());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The decode and save steps match saveBase64QrImg; only the scan-complete step differs,
        // opening the share panel instead of a dialog.
        final String shareImgData = imgData;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    Bitmap bmp = BitmapDownloader.decodeBase64Bitmap(shareImgData);
                    String fileName = "IMG" + "_" + sdf.format(new Date()) + ".png";
                    File file = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES), fileName);

                    try {
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES).mkdirs();

                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } finally {
                            out.close();
                        }

                        MediaScannerConnection.scanFile(activity,
                                new String[]{file.toString()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path,
                                                                Uri uri) {
                                        if (StringUtils.isNotEmpty(path)) {
                                            // A null platform leaves the choice to the share
                                            // panel, and silent is passed as true.
                                            showOnekeyshare(null, true, path);
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        // 写入图片失败时忽略
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    public void showOnekeyshare(String platform, boolean silent, String path) {
        // The title, text and comment all use the same share string, and the image comes from the
        // local file path, not a URL.
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(activity.getString(R.string.share));
        oks.setTitleUrl("http://www.mobilebank.example");
        oks.setText(activity.getString(R.string.share));
        // 分享本地图片
        oks.setImagePath(path);
        oks.setImageUrl("");
        oks.setUrl("");
        oks.setComment(activity.getString(R.string.share));
        oks.setSite(activity.getString(R.string.app_name));
        oks.setSiteUrl("");

        oks.setSilent(silent);
        // A platform is only set when given; the share caller in this class passes null.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.show(activity);
    }

    /**
     * Base64 image payload for share, written by share and read through a final copy.
     */
    String imgData = "";

    @JavascriptInterface
    public void showPopupWindow(final String obj) {// obj:二维码转账历史记录
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Delegates to the fragment with the raw string, and depends on setWebFrg having
                // been called first.
                webFrg.showQrHistory(obj);
            }
        });


    }

    // 动态生成弹出框
    @JavascriptInterface
    public void showPopWindow(final String json) {
        final DisplayMetrics metric = new DisplayMetrics();
        // Screen size and status bar height are measured on the bridge thread before the UI work
        // is posted.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        final int width = metric.widthPixels; // 屏幕宽度
        final int height = metric.heightPixels; // 屏幕高度


        // 获取状态栏高度
        Rect frame = new Rect();
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame serves as the status bar height, e.g. a 1920 px screen with
        // top 72 gives a popup 1848 px tall placed at y = 72.
        final int statusBarHeight = frame.top;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Expects an array of at least two objects, each with name and func; a shorter
                    // array or a missing key throws JSONException, which is printed, and no popup
                    // is shown.
                    JSONArray jsArry = new JSONArray(json);
                    LayoutInflater layouts = LayoutInflater.from(activity);
                    View layout = layouts.inflate(R.layout.web_alerts, null);
                    // The last argument makes the popup focusable, so it takes key and touch focus
                    // while shown.
                    final PopupWindow popWin = new PopupWindow(layout, width,

                            height - statusBarHeight, true);
                    // Two buttons are filled from array entries 0 and 1; any further entries are
                    // ignored.
                    Button btn_web_alert1 = (Button) layout.findViewById(R.id.btn_web_alert4);
                    Button btn_web_alert2 = (Button) layout.findViewById(R.id.btn_web_alert5);
                    Button btn_web_alert_cancel = (Button) layout
                            .findViewById(R.id.btn_web_alert_cancel2);
                    View alertsdismiss = layout
                            .findViewById(R.id.web_alerts_dismiss);

                    btn_web_alert1.setText(jsArry.getJSONObject(0).getString(
                            "name"));
                    btn_web_alert2.setText(jsArry.getJSONObject(1).getString(
                            "name"));
                    String func1 = jsArry.getJSONObject(0).getString("func");
                    String func2 = jsArry.getJSONObject(1).getString("func");
                    // Each func string is run as JavaScript on click; the cancel button gets an
                    // empty string and only closes the popup.
                    btn_web_alert1.setOnClickListener(new OnclickBtn(func1, popWin));
                    btn_web_alert2.setOnClickListener(new OnclickBtn(func2, popWin));
                    btn_web_alert_cancel.setOnClickListener(new OnclickBtn("", popWin));
                    // 添加移除view 事件
                    alertsdismiss.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Tapping the background dismiss area closes the popup if it is still
                            // showing.
                            if (popWin.isShowing()) {
                                popWin.dismiss();
                            }
                        }
                    });

                    // The WebView supplies the window token; the offset puts the popup just below
                    // the status bar.
                    popWin.showAtLocation(webView, Gravity.NO_GRAVITY, 0,
                            statusBarHeight);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Click handler for the generated popup buttons; it runs the stored JavaScript, unless the
     * view is a cancel button, then dismisses the popup.
     */
    public class OnclickBtn implements View.OnClickListener {
        String url;
        PopupWindow pop;

        public OnclickBtn(String url,PopupWindow pop){
            this.url=url;
            this.pop=pop;
        }

        @Override
        public void onClick(View v) {
            // 取消按钮只关闭弹窗，其它按钮先执行对应的js函数
            if(v.getId() != R.id.btn_web_alert_cancel2
                    && v.getId()!=R.id.btn_web_alert_cancel){
                // Adds the scheme, e.g. func "doPay()" becomes "javascript:doPay()", and assigns
                // the result back to the url field.
                url = "javascript:" + url;
                webView.loadUrl(url);
            }
            // Dismissal happens for every button, including after the JavaScript is loaded.
            pop.dismiss();
        }

    }

    /**
     * 回调接口，打开侧滑框
     */
    public interface jumpSlinding {
        /**
         * Called by openSlidingMenu and, after a 500 ms delay, by backToSudokuPage_02.
         */
        void jumpSlinding();
    }

}
