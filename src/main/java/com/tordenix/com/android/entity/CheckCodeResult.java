/*
 * A serializable type with no fields or methods of its own.
 */
package com.tordenix.com.android.entity;

import java.io.Serializable;

public class CheckCodeResult implements Serializable {

}
