package com.brinevik.android.view.keyboard;

/**
 * 通过此监听将键盘输入的数字更新到页面<br>
 */
public interface DigitNumberListener {
	/**
	 * 
	 * @param digitBuffer
	 *            StringBuffer 缓存的输入数字
	 * @param length
	 *            int 输入数字的长度
	 */
	void updateDigitNumber(StringBuffer digitBuffer, int length);
}
