/*
 * A progress dialog that shows the progress_wait layout, sized in density-independent units scaled
 * by screen density and centred. The context field is set only by the four-argument constructor,
 * and show and dismiss act only when it is set. A dialog built with the Context-only constructor
 * therefore never shows or dismisses through these overrides. createDialog is an instance method
 * that builds a separate dialog with the CustomProgressDialogs style, and it uses none of its
 * receiver's state.
 */
package com.tordenix.com.android.plugin;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.tordenix.com.R;

public class CustomProgressDialogs extends Dialog
{
	/**
	 * Stays null unless the four-argument constructor runs, and gates show and dismiss.
	 */
	private Context context = null;
/****************************************************************************
	 *进度条构造函数
	 ***************************************************************************/
	public CustomProgressDialogs(Context context)
	{
		super(context);
	}
	
	public CustomProgressDialogs(Context context, int theme, int width, int height)
	{
		super(context, theme);
		setContentView(R.layout.progress_wait);  
		this.context = context;
		Window dialogWindow = getWindow();  
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  
        float density = getDensity(context); 
        
        // For example, a width of 100 at density 3.0 gives 300 pixels.
        lp.width = (int)(width * density);  
        lp.height = (int)(height * density);  
        lp.gravity = Gravity.CENTER;  
        
        dialogWindow.setAttributes(lp);

	}
	
	//获得分辨率
	private float getDensity(Context context) {  
        DisplayMetrics dm;  
        dm = context.getResources().getDisplayMetrics();  
        return dm.density;  
    }  
	
	public CustomProgressDialogs createDialog(Context context, int width, int height)
	{  
        CustomProgressDialogs progressDialog = new CustomProgressDialogs(context, R.style.CustomProgressDialog,
        		width, height);
        
        // The new dialog is returned unshown; the caller must call show.
        return progressDialog;
    }
	
	/**
	 * The body is empty, so focus changes have no effect here.
	 */
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// 不处理焦点变化
	}
	
/****************************************************************************
	 * 进度条展示
	 ***************************************************************************/
	@Override  
    public void show()  
    {
		if (context != null)
		{
			super.show();
		}
    }  
	
	@Override
	public void dismiss()
	{
		if (context != null)
		{
			super.dismiss();
		}
	}
}
