package com.tordenix.com.android.activity;

final class JavascriptRunnable  implements Runnable
{
  final JavascriptDialogListener listener;

  JavascriptRunnable(JavascriptDialogListener paramJavascriptDialogListener)
  {
    this.listener = paramJavascriptDialogListener;
  }

  public final void run()
  {
    // Posted through runOnUiThread so that finish runs on the UI thread.
    this.listener.activity.finish();
  }
}
