/*
 * Fills the node search list from a search reply. Both values of queryMode take the same steps:
 * clear the fragment's nodes list, append every returned item, store the list on the application
 * instance and tell the adapter the data changed. A missing or empty reply still clears nodes,
 * shows a no-data toast and passes the empty list on.
 */
package com.tordenix.com.android.fragment.nodelist;

import com.tordenix.com.R;
import com.tordenix.com.android.application.MyApplication;
import com.tordenix.com.android.entity.guiyuanji.SearchItemInfo;
import com.tordenix.com.android.entity.guiyuanji.SearchItemInfosList;
import com.tordenix.com.net.JsonResponseHandler;

/**
 * 节点搜索结果回调
 */
final class SearchResultCallback extends JsonResponseHandler
{
    final NodeSearchFragment fragment;
    private final int queryMode;

    SearchResultCallback(NodeSearchFragment nodeSearchFragment, Class class1, int i)
    {
        super(class1);
        fragment = nodeSearchFragment;
        queryMode = i;
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        // The progress dialog closes as the request starts.
        fragment.dismissProgressDialog();
    }

    @Override
    public final void onSuccess(Object obj)
    {
        SearchItemInfosList searchiteminfoslist = (SearchItemInfosList)obj;
        if (queryMode == 1)
        {
            // nodes is emptied in place, not replaced, so the same list object is filled and
            // handed to setSearchItems.
            if (fragment.nodes != null)
            {
                fragment.nodes.clear();
            }
            if (searchiteminfoslist != null && searchiteminfoslist.getList() != null && searchiteminfoslist.getList().size() > 0)
            {
                for (SearchItemInfo searchiteminfo : searchiteminfoslist.getList())
                {
                    fragment.nodes.add(searchiteminfo);
                }
            } else
            {
                fragment.showToast(fragment.activity.getResources().getString(R.string.no_data));
            }
            // Results are stored application-wide before the adapter is told to redraw.
            MyApplication.instance.setSearchItems(fragment.nodes);
            fragment.adapter.notifyDataSetChanged();
        } else
        {
            if (fragment.nodes != null)
            {
                fragment.nodes.clear();
            }
            if (searchiteminfoslist != null && searchiteminfoslist.getList() != null && searchiteminfoslist.getList().size() > 0)
            {
                for (SearchItemInfo searchiteminfo : searchiteminfoslist.getList())
                {
                    fragment.nodes.add(searchiteminfo);
                }
            } else
            {
                fragment.showToast(fragment.activity.getResources().getString(R.string.no_data));
            }
            MyApplication.instance.setSearchItems(fragment.nodes);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onFailure(String s, String s1)
    {
    }

}
