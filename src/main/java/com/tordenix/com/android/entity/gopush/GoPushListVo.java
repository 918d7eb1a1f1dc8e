/*
 * Wraps a private list of GoPushVo items; the class declares no accessors for it.
 */
package com.tordenix.com.android.entity.gopush;

import com.brinevik.model.BaseSerializable;

import java.util.ArrayList;

public class GoPushListVo extends BaseSerializable {

	private static final long serialVersionUID = -6088863495263460716L;
	private ArrayList<GoPushVo> MENU_LIST;

}
