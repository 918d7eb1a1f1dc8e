/*
 * A themed dialog whose content depends on a layout code: 0 gives a list with a cancel image
 * button, 1 gives an amount alert with a button and a message text. The requested width and height
 * are treated as density-independent units, multiplied by the screen density and centred. Both
 * buttons close the dialog through ClickLinsenter. Any other layout code sets no content and
 * leaves the window size unchanged. The constructor that takes only a Context uses the default
 * size and the static sort field as its layout code.
 */
package com.tordenix.com.android.plugin;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tordenix.com.R;

public class CustomDialog extends Dialog {

    /**
     * At density 2.0 the defaults of 160 by 120 become 320 by 240 pixels.
     */
    private static int default_width = 160; //默认宽度
    private static int default_height = 120;//默认高度
    /**
     * Static and mutable, so a change applies to every dialog made later with the Context-only
     * constructor.
     */
    protected static int sort = 0;
    protected Context context;

    protected String loadUrl;

    ImageButton ImgBtnCancle;
    Button btnAlert;

    ListView list; //碰一碰列表


    @SuppressWarnings("deprecation")
    public CustomDialog(Context context, int width, int height, int layout) {
        super(context, R.style.Theme_dialog);
        // 0：公用列表布局，1：金额提示布局
        if (layout == 0) {
            setContentView(R.layout.dialog_gongtong);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            float density = getDensity(context);

            // For example, a width of 280 at density 1.5 gives 420 pixels; the int cast drops any
            // fraction.
            lp.width = (int) (width * density);
            lp.height = (int) (height * density);
            lp.gravity = Gravity.CENTER;

            dialogWindow.setAttributes(lp);
            ImgBtnCancle = (ImageButton) this.findViewById(R.id.shake_alert_dialog_cancel);
            ImgBtnCancle.setOnClickListener(new ClickLinsenter(this));
            list = (ListView) this.findViewById(R.id.list_shake_info);
        } else if (layout == 1) {
            setContentView(R.layout.custom_dialog_counter);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            float density = getDensity(context);

            lp.width = (int) (width * density);
            lp.height = (int) (height * density);
            lp.gravity = Gravity.CENTER;

            dialogWindow.setAttributes(lp);
            btnAlert = (Button) this.findViewById(R.id.btn_counter_money_alert);
            btnAlert.setOnClickListener(new ClickLinsenter(this));
        }
        // The field is set only after the layout is built, so the setup steps above use the
        // parameter, not this field.
        this.context = context;
    }

    public CustomDialog(Context context, int width, int height, int layout, String msg) {
        this(context, width, height, layout);
        // The message is applied only to the amount alert; other layout codes ignore msg.
        if (layout == 1) {
            TextView textView = (TextView) this.findViewById(R.id.txt_counter_money_alert);
            textView.setText(msg);
        }
    }

    public CustomDialog(Context context) {
        this(context, default_width, default_height, sort);
    }

    //点击事件处理类
    public class ClickLinsenter implements android.view.View.OnClickListener {
        CustomDialog dialog;

        public ClickLinsenter(CustomDialog cd) {
            dialog = cd;
        }

        @Override
        public void onClick(View v) {
            // Clicks from any other view are ignored.
            if (v.getId() == R.id.shake_alert_dialog_cancel) {
                dialog.dismiss();
            } else if (v.getId() == R.id.btn_counter_money_alert) {
                dialog.dismiss();
            }
        }
    }

    //获取当前设置尺寸的分辨率
    private float getDensity(Context context) {
        DisplayMetrics dm;
        dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    /**
     * Replaces the alert text; the view it looks up belongs to the layout-1 content.
     */
    public void setMessage(String msg) {
        TextView textView = (TextView) this.findViewById(R.id.txt_counter_money_alert);
        textView.setText(msg);
    }

}
