/*
 * Confirm-button handler of UnbindCallback's logout dialog. It posts loginOut.do with the device
 * id, the stored username as WEB_ID and BIND_TYPE "0", and LogoutCallback2 handles the reply.
 */
package com.tordenix.com.android.activity;

import android.content.DialogInterface;

import com.tordenix.com.android.application.AppSession;
import com.tordenix.com.android.entity.user.Login;
import com.tordenix.com.net.HttpHelper;
import com.brinevik.core.HttpTools;
import com.brinevik.util.device.DeviceUtils;

import java.util.HashMap;

final class LogoutClickListener  implements DialogInterface.OnClickListener
{
  final UnbindCallback parent;

  LogoutClickListener(UnbindCallback unbindCallback)
  {
    this.parent = unbindCallback;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    HashMap<String, Object> localHashMap = new HashMap<String, Object>();
    localHashMap.put("DEVICE_ID", DeviceUtils.getDeviceId(this.parent.owner.activity.activity));
    localHashMap.put("WEB_ID", AppSession.getInstance().getUsername());
    localHashMap.put("BIND_TYPE", "0");
    // The progress dialog is shown before posting; LogoutCallback2.onFinish closes it.
    this.parent.owner.activity.showProgressDialog();
    HttpHelper.post(HttpTools.getClient(this.parent.owner.activity.activity), "loginOut.do", localHashMap, new LogoutCallback2(this, Login.class));
    // The dialog is dismissed as soon as the post call returns, not when the reply arrives.
    dialog.dismiss();
  }
}
