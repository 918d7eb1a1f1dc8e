/*
 * Shows one ShakeItem passed in the starting Intent. Its account kind and number go into two text
 * views, and its details go into a list driven by ShakeDetailAdapter. The back key sets result
 * code 101 and closes the screen.
 */
package com.tordenix.com.android.activity;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.adapter.ShakeDetailAdapter;
import com.tordenix.com.android.entity.shake.ShakeItem;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 快捷方式详情
 */
public class ShakeDetailInfoActivity extends BaseActivity {

    ListView detailList;

    TextView kindText, accountText;

    ShakeItem shakeItem;

    Button backButton;

    private TextView titleText;

    @Override
    protected int getLayoutId() {
        return R.layout.popwindow_shake;
    }

    @Override
    protected void initViews() {
        titleText = (TextView)findViewById(R.id.topTitle);
        titleText.setText(R.string.kuaijie_title);
        detailList = (ListView)findViewById(R.id.list_shake_detail);
        kindText = (TextView)findViewById(R.id.txt_shake_kind_info);
        accountText = (TextView)findViewById(R.id.txt_shake_account_info);
        // The Intent must carry extras holding a ShakeItem under "info". Missing extras throw
        // here, and a missing item fails later in initListeners when it is read.
        shakeItem = (ShakeItem)this.getIntent().getExtras().getSerializable("info");

        backButton = (Button)findViewById(R.id.leftBtn);
    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(new ShakeDetailClickListener(this));

    }

    @Override
    protected void initListeners() {
        // StringUtils.equals treats null as unequal to "0", so a null flag shows the item's
        // account type instead of the fixed label.
        if (StringUtils.equals(shakeItem.getIsCCYS(), "0")) {
            kindText.setText(R.string.kuaijie_account);
        }
        else {
            kindText.setText(shakeItem.getAcctType());
        }
        accountText.setText(shakeItem.getAcctNo());
        ShakeDetailAdapter adapter = new ShakeDetailAdapter(shakeItem, activity);
        detailList.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            setResult(101);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
