/*
 * Shows a single message page. initViews finds the header and body views, initData fills them from
 * the fragment arguments, and the header's left button pops the page through MsgBackClickListener.
 */
package com.tordenix.com.android.fragment;

import android.widget.Button;
import android.widget.TextView;

import com.tordenix.com.R;

public final class MsgContentFragment extends BaseFragment {

    private Button leftButton;

    private TextView topTitle;

    private TextView msgTitle;

    private TextView msgContent;

    /**
     * 加载布局文件
     */
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_msg_content;
    }

    /**
     * 初始化控件资源文件
     */
    @Override
    public final void initViews() {

        leftButton = (Button) rootView.findViewById(R.id.view_head_for_web_leftBtn);
        topTitle = (TextView) rootView.findViewById(R.id.view_head_for_web_topTitle);
        msgTitle = (TextView) rootView.findViewById(R.id.fragment_msg_title);
        msgContent = (TextView) rootView.findViewById(R.id.fragment_msg_content);


    }

    /**
     * 监听事件
     */
    @Override
    public final void initListeners() {
        leftButton.setOnClickListener(new MsgBackClickListener(this));
    }

    /**
     * 初始化资源文件
     */
    @Override
    public final void initData() {

        // Arguments must be set and must contain "type", since equals is called on the value.
        // "gonggao" selects the MsgListActivity_gonggao title; any other value selects
        // login_menu_shequxiaoxi.
        String isGonggao = getArguments().getString("type");

        if(isGonggao.equals("gonggao")){

            topTitle.setText(R.string.MsgListActivity_gonggao);

        }else {

            topTitle.setText(R.string.login_menu_shequxiaoxi);
        }

        String MsgTitle = getArguments().getString("Title");

        String pageContent = getArguments().getString("PageContent");

        // Title and PageContent are optional: when either is absent, its view keeps the text the
        // layout gives it.
        if(MsgTitle!=null){
            msgTitle.setText(MsgTitle);
        }

        if(pageContent !=null){

            msgContent.setText(pageContent);
        }
    }

    /**
     * 点击回退按钮操作
     */
    @Override
    public final boolean handleBack() {
        // Always returns false after asking the host to pop this page.
        popFragment();
        return false;
    }

}
