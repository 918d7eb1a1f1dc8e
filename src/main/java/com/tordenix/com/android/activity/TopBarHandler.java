/*
 * Message handler for NfcWebActivity. Message 1 loads currentUrl into the web view. Message 0
 * parses payloadText as JSON, sets the title, shows or hides the left and right buttons, and
 * stores each button's func string in pendingTitle and pendingMessage. Any other message code is
 * ignored. currentUrl or payloadText must be set before the matching message is sent.
 */
package com.tordenix.com.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

final class TopBarHandler extends Handler
{
  final NfcWebActivity activity;

  TopBarHandler(NfcWebActivity nfcWebActivity)
  {
    this.activity = nfcWebActivity;
  }

  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1://加载web
      // Loads whatever currentUrl holds at handling time, including javascript: URLs set through
      // setCurrentUrl.
      this.activity.webView.loadUrl(this.activity.currentUrl);
      break;
    case 0://加载TopBar
      // An exception stops the update part way; fields set before it keep their new values. A
      // missing button object is treated as one that does not exist.
      try
      {
        JSONObject jsonObject = new JSONObject(this.activity.payloadText);
        String str1 = "topData=====" + this.activity.payloadText;
        // A missing title sets the text to "" because optString falls back to an empty string.
        this.activity.titleView.setText(jsonObject.optString("title"));
        JSONObject leftButton = jsonObject.optJSONObject("leftButton");
        // The button is shown only when "exist" is true; a missing or false value hides it.
        if (leftButton != null && leftButton.optBoolean("exist"))
        {
          this.activity.backImage.setVisibility(View.VISIBLE);
          // A missing func stores "" here, the same as a hidden button.
          this.activity.pendingTitle = leftButton.optString("func"); 
        }
        else
        {
        	// Cleared so a func from an earlier payload is not kept after the button disappears.
        	this.activity.pendingTitle = "";
            this.activity.backImage.setVisibility(View.GONE);
        }
        JSONObject rightButton = jsonObject.optJSONObject("rightButton");
        if (rightButton != null && rightButton.optBoolean("exist"))
        {     
        	this.activity.searchButton.setVisibility(View.VISIBLE);
            // The right button's action string goes into pendingMessage, mirroring the left
            // button's pendingTitle.
            this.activity.pendingMessage = rightButton.optString("func");
        }
        else
        {
        	this.activity.pendingMessage = "";
            this.activity.searchButton.setVisibility(View.GONE);
        }
      }
      catch (Exception localException)
      {
      }
      break;
    }
  }
}
