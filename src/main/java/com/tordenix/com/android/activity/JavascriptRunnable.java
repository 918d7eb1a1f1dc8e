package com.tordenix.com.android.activity;

final class JavascriptRunnable  implements Runnable
{
  final JavascriptDialogListener listener;

  JavascriptRunnable(JavascriptDialogListener javascriptDialogListener)
  {
    this.listener = javascriptDialogListener;
  }

  public final void run()
  {
    // Posted through runOnUiThread so that finish runs on the UI thread.
    this.listener.activity.finish();
  }
}
