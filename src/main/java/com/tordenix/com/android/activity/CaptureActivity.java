/*
 * Scans a code either from the camera or from an image picked in the gallery and hands the text
 * back to the calling screen. The camera opens once the surface exists and the screen is resumed,
 * whichever comes last, and closes in onPause after the CaptureHandler quits. handleDecode takes a
 * decoded camera result, beeps, vibrates and returns it. Gallery images come back in
 * onActivityResult under request code 100, are scaled down, decoded with QrCodeUtils and returned
 * the same way. returnResult puts sucUrl and the text into the result intent and finishes.
 */
package com.tordenix.com.android.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordenix.com.R;
import com.tordenix.com.utils.QrCodeUtils;
import com.tordenix.com.zxing.camera.CameraManager;
import com.tordenix.com.zxing.decoding.CaptureHandler;
import com.tordenix.com.zxing.decoding.InactivityTimer;
import com.tordenix.com.zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;

public class CaptureActivity extends FragmentActivity implements SurfaceHolder.Callback,
View.OnClickListener {

private static final float BEEP_VOLUME = 0.10f;
private static final long VIBRATE_DURATION = 200L;
private Button backButton;
Intent intent;
private ImageView lightButton;
private CaptureHandler captureHandler;
/**
 * True means the next press of the light button turns the light on; it starts true, so the first
 * press calls openLight.
 */
boolean flashOn = true;

private Vector<BarcodeFormat> decodeFormats;
private String sucUrl;
private String backUrl;
private String title;
private String characterSet;
private InactivityTimer inactivityTimer;
/**
 * Set in surfaceCreated and cleared in surfaceDestroyed; onResume opens the camera at once only
 * when the surface already exists.
 */
private boolean hasSurface;
private MediaPlayer mediaPlayer;
private boolean playBeep;
private boolean vibrate;

private TextView titleView;
private ImageView sdButton;

private ViewfinderView viewfinderView;

private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(this);

private Bitmap scannedBitmap = null;

/** Called when the activity is first created. */
@Override
public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);

  setContentView(R.layout.activity_capture);

  CameraManager.init(getApplication());

  viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
  getIntent().getExtras();
  intent = getIntent();
  // Handed back unchanged in returnResult.
  sucUrl = intent.getStringExtra("sucUrl");
  backUrl = intent.getStringExtra("backUrl");
  title = intent.getStringExtra("title");
  titleView = (TextView) findViewById(R.id.topTitle);
  titleView.setText(title);
  backButton = (Button) findViewById(R.id.leftBtn);
  backButton.setOnClickListener(CaptureActivity.this);
  lightButton = (ImageView) findViewById(R.id.mo_scanner_light);
  lightButton.setOnClickListener(CaptureActivity.this);
  sdButton = (ImageView) findViewById(R.id.qr_from_sd);
  sdButton.setOnClickListener(CaptureActivity.this);

  hasSurface = false;
  inactivityTimer = new InactivityTimer(this);
}

@Override
protected void onResume() {
  super.onResume();
  SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
  SurfaceHolder surfaceHolder = surfaceView.getHolder();
  // On the first resume the surface does not exist yet, so the callback is registered and
  // surfaceCreated opens the camera later.
  if (hasSurface) {
    initCamera(surfaceHolder);
  } else {
    surfaceHolder.addCallback(this);
    surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
  }
  decodeFormats = null;
  characterSet = null;

  playBeep = true;
  AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
  // Silent and vibrate ringer modes turn the beep off; vibration stays on.
  if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
    playBeep = false;
  }

  // Must follow the ringer check, because the player is created only when playBeep is true.
  initBeepSound();
  vibrate = true;
}

@Override
protected void onPause() {
  super.onPause();
  // The handler is quit before the driver closes and is set to null, so the next initCamera builds
  // a new one.
  if (captureHandler != null) {
    captureHandler.quitSynchronously();
    captureHandler = null;
  }
  CameraManager.get().closeDriver();
}

@Override
protected void onDestroy() {
  inactivityTimer.shutdown();
  if (mediaPlayer != null) {
    mediaPlayer.release();
    mediaPlayer = null;
  }
  super.onDestroy();
}

/**
 * If the driver fails to open, this shows a toast and returns. captureHandler then stays null, nothing is
 * decoded and getHandler returns null.
 */
private void initCamera(SurfaceHolder surfaceHolder) {
  try {
    CameraManager.get().openDriver(surfaceHolder);
  } catch (IOException ioe) {
    Toast.makeText(this, R.string.CaptureActivity_wufadakaixiangji, Toast.LENGTH_SHORT).show();
    return;
  } catch (RuntimeException e) {
    Toast.makeText(this, R.string.CaptureActivity_wufadakaixiangji, Toast.LENGTH_SHORT).show();
    return;
  }
  // An existing handler is kept, so a repeat call only reopens the driver.
  if (captureHandler == null) {
    captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
  }
}

@Override
public void surfaceChanged(SurfaceHolder holder, int format, int width,
    int height) {

}

@Override
public void surfaceCreated(SurfaceHolder holder) {
  // The guard keeps a second callback from opening the camera twice.
  if (!hasSurface) {
    hasSurface = true;
    initCamera(holder);
  }

}

@Override
public void surfaceDestroyed(SurfaceHolder holder) {
  hasSurface = false;

}

public ViewfinderView getViewfinderView() {
  return viewfinderView;
}

public Handler getHandler() {
  return captureHandler;
}

public void drawViewfinder() {
  viewfinderView.drawViewfinder();

}

public void handleDecode(Result rawResult) {
  inactivityTimer.onActivity();
  // mediaPlayer is null when the beep failed to load, so the sound is then skipped.
  if (playBeep && mediaPlayer != null) {
    mediaPlayer.start();
  }
  if (vibrate) {
    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    vibrator.vibrate(VIBRATE_DURATION);
  }
  String result = rawResult.getText();
  // Empty text shows the failure toast and keeps the scanner open.
  if (StringUtils.isEmpty(result)) {
    Toast.makeText(CaptureActivity.this,
        getResources().getText(R.string.toast_scan_fail_info),
        Toast.LENGTH_SHORT).show();
  } else {
    returnResult(result);
  }
}

/**
 * 读取相册中选取的图片
 */
private Bitmap decodeImageFromIntent(Intent data) {
  Uri selectedImage = null;
  try {
    // A cancelled pick gives null data, which throws here and ends in the catch, returning null.
    selectedImage = data.getData();
    String sdPath = selectedImage.toString();
    // 查询图片在存储中的路径
    Cursor cursor = managedQuery(selectedImage,
        new String[] { MediaStore.Images.ImageColumns.DATA }, null,
        null, null);
    // Without a cursor the path stays the URI string; the file decode then yields null and the
    // content-resolver stream below is used.
    if (cursor != null) {
      int column_index = cursor
          .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
      cursor.moveToFirst();
      sdPath = column_index >= 0 ? cursor.getString(column_index) : null;
      try {
        // managedQuery leaves the cursor to the activity; it is closed by hand only below API
        // level 14.
        if (Integer.parseInt(Build.VERSION.SDK) < 14) {
          cursor.close();
        }
      } catch (Exception e) {
      }
    }
    // Keeps the path from "/storage", or else from "/sdcard". Example: "/mnt/sdcard/a.jpg" becomes
    // "/sdcard/a.jpg". If neither is present, the path is kept as it is.
    if (StringUtils.isNotBlank(sdPath) && sdPath.contains("/storage")) {
      sdPath = sdPath
          .substring(sdPath.indexOf("/storage"), sdPath.length());
    } else if (StringUtils.isNotBlank(sdPath) && sdPath.contains("/sdcard")) {
      sdPath = sdPath.substring(sdPath.indexOf("/sdcard"),
          sdPath.length());
    }
    StringBuilder msg = new StringBuilder(
        "从相册中获取图片的路径是(处理后)：");
    msg.append(sdPath);

    BitmapFactory.Options opt = new BitmapFactory.Options();
    // The image is scaled down by powers of two until it fits the screen, with a 5 KB temporary
    // buffer.
    opt.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(sdPath, opt);
    int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels,
        getResources().getDisplayMetrics().heightPixels);
    opt.inSampleSize = 1;
    // Example: a 4000 x 3000 image on a 1920-pixel screen tries 4000 / 1, then 4000 / 2 = 2000,
    // both above 1920, and stops at 4000 / 4 = 1000, so inSampleSize is 4. If the bounds decode
    // failed, outWidth is -1 and the size stays 1.
    while (Math.max(opt.outWidth, opt.outHeight) / opt.inSampleSize > maxSide) {
      opt.inSampleSize *= 2;
    }
    opt.inJustDecodeBounds = false;
    opt.inTempStorage = new byte[5 * 1024];
    Bitmap bitmap = BitmapFactory.decodeFile(sdPath, opt);
    // When the file path cannot be decoded, the URI is read through the content resolver with the
    // same options.
    if (bitmap == null) {
      InputStream in = getContentResolver().openInputStream(selectedImage);
      try {
        bitmap = BitmapFactory.decodeStream(in, null, opt);
      } finally {
        in.close();
      }
    }
    return bitmap;
  } catch (Exception e) {
    return null;
  } catch (OutOfMemoryError e) {
    return null;
  }

}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {

  // Any result code is handled the same way; a cancelled pick reaches decodeImageFromIntent with
  // null data and ends in the failure toast.
  if (requestCode == 100) {
    scannedBitmap = decodeImageFromIntent(data);
    if (scannedBitmap == null) {
      Toast.makeText(CaptureActivity.this,
          getResources().getText(R.string.toast_scan_fail_info),
          Toast.LENGTH_SHORT).show();
      return;
    }
    String result = QrCodeUtils.decode(scannedBitmap);
    if (StringUtils.isEmpty(result)) {
      Toast.makeText(CaptureActivity.this,
          getResources().getText(R.string.toast_scan_fail_info),
          Toast.LENGTH_SHORT).show();
      return;
    } else {
      returnResult(result);
    }

  }
  super.onActivityResult(requestCode, resultCode, data);
}

private void returnResult(String result) {

  Intent returnIntent = new Intent();

  returnIntent.putExtra("sucUrl", sucUrl);
  /**
   * 
   * 将qr内容返回
   */
  if (result.startsWith("http://") || result.startsWith("https://")) {
    // Web links are not passed on as text; a fixed string of asterisks goes back instead.
    returnIntent.putExtra("qrString", "**********");
  } else {
    returnIntent.putExtra("qrString", result);
  }
  // finish closes the scanner right after the result is set.
  setResult(RESULT_OK, returnIntent);
  finish();

}

private void initBeepSound() {
  // Builds the player once; on IOException it is dropped and the beep is skipped.
  if (playBeep && mediaPlayer == null) {
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    mediaPlayer.setOnCompletionListener(beepListener);

    AssetFileDescriptor file = getResources().openRawResourceFd(
        R.raw.beep);
    try {
      mediaPlayer.setDataSource(file.getFileDescriptor(),
          file.getStartOffset(), file.getLength());
      file.close();
      // The beep plays at a tenth of full volume on both channels.
      mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
      mediaPlayer.prepare();
    } catch (IOException e) {
      mediaPlayer = null;
    }
  }
}

@Override
public void onClick(View v) {
  switch (v.getId()) {
      case R.id.leftBtn:
        finish();
        break;
      case R.id.mo_scanner_light:

        if (flashOn) {
           flashOn = false;
           CameraManager.get().openLight();
        } else {
           flashOn = true;
           CameraManager.get().closeLight();
        }
        break;

      case R.id.qr_from_sd:
        // The chooser's result comes back to onActivityResult under request code 100.
        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
        innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        innerIntent.setType("image/*");
        Intent wrapperIntent = Intent.createChooser(innerIntent,
            getResources().getString(R.string.CaptureActivity_xuanzetupian));
        startActivityForResult(wrapperIntent, 100);
        break;
      default :
        break;
  }
}

}
