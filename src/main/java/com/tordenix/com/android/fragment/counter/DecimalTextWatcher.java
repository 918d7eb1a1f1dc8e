/*
 * Rewrites the rate field as it is typed: digits past the second decimal are dropped ("5.678"
 * becomes "5.67"), a lone "." becomes "0.", and a leading 0 followed by anything but "." is cut
 * back to "0". Each rewrite calls setText, which runs this watcher again on the new text.
 */
package com.tordenix.com.android.fragment.counter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制只可输入两位小数点的监听器
 */
final class DecimalTextWatcher implements TextWatcher {
	
	private final EditText editText;

	
	DecimalTextWatcher(EditText editText){
		this.editText = editText;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
	
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
		if(s.toString().contains(".")) {  
			if(s.length()-1-s.toString().indexOf(".") > 2) {  
				s = s.toString().subSequence(0, s.toString().indexOf(".")+3);  
				editText.setText(s);  
				editText.setSelection(s.length());  
			}  
		}  
		//内容仅为"."  
		if(s.toString().trim().substring(0).equals(".")) {  
			s = "0" + s;  
			editText.setText(s);  
			editText.setSelection(2);  
		}  
		 
		if(s.toString().startsWith("0") && s.toString().trim().length()>1) {  
			if(!s.toString().substring(1, 2).equals(".")) {  
				editText.setText(s.subSequence(0, 1));  
				editText.setSelection(1);
			}  
		}
	}
}
