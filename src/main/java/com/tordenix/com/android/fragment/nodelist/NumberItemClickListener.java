/*
 * Opens a web page for a tapped queue row. The row's branch number is appended to the base URL and
 * detail path, and the page is shown in a WebViewFragment through the fragment's switchFragment.
 */
package com.tordenix.com.android.fragment.nodelist;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tordenix.com.android.fragment.BaseFragment;
import com.tordenix.com.android.fragment.web.WebViewFragment;
import com.brinevik.config.AppConfig;

import org.apache.commons.lang.StringUtils;

/**
 * 点击列表项监听器类
 */
final class NumberItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final OnlineNumberFragment fragment;

    NumberItemClickListener(OnlineNumberFragment onlinenumberfragment)
    {
        fragment = onlinenumberfragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Row 0 of the pull-to-refresh list is its header, so row 1 is numberList[0].
        String brNo = fragment.numberList.get(i - 1).getBrNo();
        // Rows without a branch number open nothing.
        if (StringUtils.isNotEmpty(brNo))
        {
            // Drops the first character of detailPath. For example, "/a/b.do" becomes "a/b.do",
            // and the URL reads baseUrl + "a/b.do?BrNo=" + brNo.
            String path = fragment.detailPath.substring(1, fragment.detailPath.length());
            BaseFragment webFragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("PageURL", (new StringBuilder(String.valueOf(AppConfig.baseUrl))).append(path).append("?BrNo=").append(brNo).toString());
            webFragment.setArguments(bundle);
            fragment.switchFragment(webFragment);
        }
    }
}
