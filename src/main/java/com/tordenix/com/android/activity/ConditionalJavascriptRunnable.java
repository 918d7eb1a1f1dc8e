package com.tordenix.com.android.activity;

final class ConditionalJavascriptRunnable  implements Runnable
{
  final ConditionalJavascriptListener listener;

  ConditionalJavascriptRunnable(ConditionalJavascriptListener conditionalJavascriptListener)
  {
    this.listener = conditionalJavascriptListener;
  }

  public final void run()
  {
    // Run through runOnUiThread so that finish always executes on the UI thread.
    this.listener.activity.finish();
  }
}
