/*
 * getInstance lazily creates one shared instance with double-checked locking. The static vib field
 * it fills is what the instance Vibrate method uses.
 */
package com.tordenix.com.android.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil
{
  public static VibratorUtil instance = null;
  public static Vibrator vib;
  private static Object lock = new Object();

  public VibratorUtil(Context cxt)
  {
    if (vib == null)
      vib = (Vibrator)cxt.getSystemService("vibrator");
  }

  public static void Vibrate(Activity activity, long[] pattern, boolean isRepeat)
  {
    Vibrator vib = (Vibrator)activity.getSystemService("vibrator");
    // Repeat index 1 restarts the pattern from its second entry, and -1 plays it once.
    vib.vibrate(pattern, isRepeat ? 1 : -1);
  }

  public static VibratorUtil getInstance(Context cxt)
  {
    if (instance == null)
      synchronized (lock)
      {
        if (instance == null)
          instance = new VibratorUtil(cxt);
      }
    return instance;
  }

  public void Vibrate(long milliseconds) {
    vib.vibrate(milliseconds);
  }
}
