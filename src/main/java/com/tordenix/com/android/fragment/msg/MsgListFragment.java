/*
 * Shows a paged list of announcements or personal messages, chosen by AppConfig.pageIndex, with
 * pull-to-refresh and a search popup. The fields are package-visible because the helper classes
 * here read and write them. loadMessages builds the request from pageNum and searchKeyword, and
 * MsgListCallback fills msgList and totalPage and resets the loading state. PullRefreshListener
 * chooses between reloading and fetching the next page, and ItemClickListener opens a tapped
 * message. initViews has to run before initListeners and initData, since both use the views it
 * finds.
 */
package com.tordenix.com.android.fragment.msg;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordenix.com.R;
import com.tordenix.com.android.adapter.MsgAdapter;
import com.tordenix.com.android.entity.gopush.MsgListVo;
import com.tordenix.com.android.entity.gopush.MsgVo;
import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.net.HttpHelper;
import com.tordenix.com.utils.NoOpHolder;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.brinevik.config.AppConfig;
import com.brinevik.core.HttpTools;
import com.brinevik.util.device.DeviceUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表Fragment
 */
public final class MsgListFragment extends BaseFragment implements View.OnClickListener {
    // 标题布局
    private RelativeLayout       titleLayout;
    // 标题栏文字
    private TextView             titleView7;
    // 标题栏返回按钮
    private Button               leftButton;
    // 标题栏搜索按钮
    private ImageView            rightButton;
    // 搜索框
    EditText                     searchEdit;
    // 搜索按钮
    private TextView             searchButton;
    // 列表
    PullToRefreshListView        listView;
    // 无记录提示
    TextView                     noMsgView;
    // 消息适配器
    MsgAdapter                   adapter;
    // 消息集合
    List<MsgVo>                  msgList       = new ArrayList<MsgVo>();
    // 搜索视图
    private View                 popupView;
    // 下拉出现
    PopupWindow                  popupWindow;
    // 当前页数
    int                          pageNum       = 1;
    // 总页数
    int                          totalPage     = 1;
    // 搜索关键字
    String                       searchKeyword = "";
    // 窗口点击消失
    private View                 dismissView;

    @Override
    public final int getLayoutId() {
        return R.layout.msg_list_activity;
    }

    /**
     * Finds the title bar, list and empty-view widgets in rootView. The search widgets come from a
     * separately inflated layout, which only reaches the screen once initData wraps it in a
     * PopupWindow.
     */
    @Override
    public final void initViews() {
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.msg_list_activity_rel_title);
        titleView7 = (TextView) rootView.findViewById(R.id.topTitle);
        rightButton = (ImageView) rootView.findViewById(R.id.rightBtn);
        noMsgView = (TextView) rootView.findViewById(R.id.msg_list_activity_noMsg);
        leftButton = (Button) rootView.findViewById(R.id.leftBtn);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.msg_list_activity_listView);
        // Mode.BOTH enables pulling down to reload and pulling up for the next page, matching the
        // two callbacks of PullRefreshListener.
        listView.setMode(Mode.BOTH);

        // Inflated with no parent; the PopupWindow built in initData takes it as its content.
        popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_bankcard, null);
        // 查询按钮
        searchButton = (TextView) popupView.findViewById(R.id.imgbtn_search_info);
        // 搜索输入框
        searchEdit = (EditText) popupView.findViewById(R.id.edit_search_info);
        // 窗口以外点击消失
        dismissView = popupView.findViewById(R.id.popwindow_bankcard_dismiss);
    }

    @Override
    public final void initListeners() {
        leftButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        dismissView.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // 下拉刷新监听
        listView.setOnRefreshListener(new PullRefreshListener(this));
        // 列表点击监听
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    public final void initData() {
        // When the default tab id is "3" or "4", an event holding byte 0 is posted; handleBack
        // posts one built with no argument.
        if(AppConfig.defaultTabId.equals("3") || AppConfig.defaultTabId.equals("4")) {
            EventBus.getDefault().post(new NoOpHolder((byte) 0));
        }
        AppConfig.isCacheEnabled = false;
        rightButton.setImageResource(R.drawable.bankcard_search);
        rightButton.setVisibility(View.VISIBLE);
        // 实例化搜索视图
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AnimBottom); // 添加动画
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // With a background drawable set and outside touches enabled, touching outside the popup
        // closes it.
        popupWindow.setOutsideTouchable(true);

        // pageIndex 1 selects announcements and any other value selects personal messages;
        // loadMessages makes the same split for its URL.
        if (AppConfig.pageIndex == 1) {
            titleView7.setText(R.string.MsgListActivity_gonggao);
        } else {
            titleView7.setText(R.string.login_menu_shequxiaoxi);
        }
        // The first load is a fresh one, starting at page 1 with an empty list.
        loadMessages(true);
    }

    /**
     * Always returns false, after closing the popup, posting an event and calling popFragment.
     */
    @Override
    public final boolean handleBack() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        EventBus.getDefault().post(new NoOpHolder());
        popFragment();
        return false;
    }

    // 加载消息
    public final void loadMessages(boolean b) {
        // 1.判断是否是下拉刷新
        if (b && msgList != null) {
            // A fresh load empties the list and tells the adapter at once, so old rows vanish
            // before the reply arrives, and pageNum goes back to 1. Otherwise pageNum is advanced,
            // for example from 2 to 3 for the next page.
            msgList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            pageNum = 1;
        } else {
            pageNum++;
        }
        // 2.填充数据
        if (adapter == null) {
            // Created once, on the first load; it keeps a reference to msgList, so later list
            // changes reach it through notifyDataSetChanged.
            adapter = new MsgAdapter(activity, msgList);
            listView.setAdapter(adapter);
        }
        // Starts from the shared base URL; the endpoint and query string are appended below.
        String url = AppConfig.baseUrl;// pageIndex==1为公告,pageIndex!=1则为消息页面
        // Closes any progress dialog still open before showing a new one.
        dismissProgressDialog();
        // The map stays empty; every parameter travels in the query string.
        Map<String, Object> params = new HashMap<String, Object>();
        showProgressDialog();
        // 发送请求
        if (AppConfig.pageIndex == 1) {
            // If AppConfig.language is not "0", "1" or "2", no path is appended and the post goes
            // to the bare base URL.
            if (AppConfig.language.equals("0")) {
                // The contains check stops the path from being appended twice. For page 2 in
                // language 1 with no active search, the URL ends with
                // pageNum=2&inputContent=&language=1.
                if (!url.contains("direct/Announcement.do")) {
                    url = url + "direct/Announcement.do?clientType=1&pageNum=" + pageNum + "&inputContent=" + searchKeyword + "&language=0";
                }
            } else if (AppConfig.language.equals("1")) {
                if (!url.contains("direct/Announcement.do")) {
                    url = url + "direct/Announcement.do?clientType=1&pageNum=" + pageNum + "&inputContent=" + searchKeyword + "&language=1";
                }
            } else if (AppConfig.language.equals("2")) {
                if (!url.contains("direct/Announcement.do")) {
                    url = url + "direct/Announcement.do?clientType=1&pageNum=" + pageNum + "&inputContent=" + searchKeyword + "&language=2";
                }
            }
        } else {
            if (AppConfig.language.equals("0")) {
                if (!url.contains("direct/Announcement.do")) {
                    // Personal messages send the same query fields plus the customer id from
                    // DeviceUtils.
                    url = url + "api/Personmsg.do?clientType=1&" + "pageNum=" + pageNum + "&inputContent=" + searchKeyword + "&language=0&custId="
                            + DeviceUtils.getCustId(activity);
                }
            } else if (AppConfig.language.equals("1")) {
                if (!url.contains("direct/Announcement.do")) {
                    url = url + "api/Personmsg.do?clientType=1&" + "pageNum=" + pageNum + "&inputContent=" + searchKeyword + "&language=1&custId="
                            + DeviceUtils.getCustId(activity);
                }
            } else if (AppConfig.language.equals("2")) {
                if (!url.contains("direct/Announcement.do")) {
                    url = url + "api/Personmsg.do?clientType=1&" + "pageNum=" + pageNum + "&inputContent=" + searchKeyword + "&language=2&custId="
                            + DeviceUtils.getCustId(activity);
                }
            }
        }
        String requestLog = "请求URL：" + url;
        // Raised here and lowered in MsgListCallback.onFinish.
        AppConfig.isConnected = true;
        // MsgListCallback handles the reply: it appends to msgList, then clears the progress
        // dialog, the refresh state and the keyword.
        HttpHelper.post(HttpTools.getClient(activity), url, params, new MsgListCallback(this, MsgListVo.class));
    }

    // 停止加载数据
    public final void stopRefresh() {
        // Called by MsgListCallback and RefreshTask when a load ends.
        listView.onRefreshComplete();
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.leftBtn) {
            handleBack();
        } else if (v.getId() == R.id.imgbtn_search_info) {
            // Encoded for the query string, so spaces and Chinese text reach the server intact.
            searchKeyword = Uri.encode(searchEdit.getText().toString().trim());
            // A search restarts at page 1 with the list cleared.
            loadMessages(true);
        } else if (v.getId() == R.id.popwindow_bankcard_dismiss) {
            // Hides the soft keyboard, if the window has a token to address it by, before closing
            // the popup.
            View view = this.activity.getWindow().peekDecorView();
            if (view != null && view.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else if (v.getId() == R.id.rightBtn) {
            // The title-bar search button toggles the popup, dropping it below the title bar.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(titleLayout);
            }
        }
    }

}
