/*
 * Loads the area list for the node search screen. onStart builds the area dialog builder with its
 * confirm and cancel buttons before any reply arrives. onSuccess then fills the fragment's
 * parallel areaNames and areaCodes arrays, so index i in one matches index i in the other. The
 * select and cancel listeners read both arrays by that same index. Failures show the server
 * message as a toast.
 */
package com.tordenix.com.android.fragment.nodelist;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.guiyuanji.AreaInfoList;
import com.tordenix.com.android.entity.guiyuanji.AreaInfos;
import com.tordenix.com.net.JsonResponseHandler;

/**
 * 地区查询结果回调
 */
final class AreaQueryCallback extends JsonResponseHandler
{
    final NodeSearchFragment fragment;

    AreaQueryCallback(NodeSearchFragment nodeSearchFragment, Class class1)
    {
        super(class1);
        fragment = nodeSearchFragment;
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        // Only buttons are set here; this class attaches no items to the builder.
        fragment.areaDialog = new android.app.AlertDialog.Builder(fragment.activity).setPositiveButton(fragment.activity.getResources().getString(R.string.NodeSearchFragment_xuanze), new AreaQueryConfirmListener(this)).setNegativeButton(fragment.activity.getResources().getString(R.string.NodeSearchFragment_quxiao), new AreaQueryCancelListener(this));
    }

    @Override
    public final void onSuccess(Object obj)
    {
        AreaInfoList areainfolist = (AreaInfoList)obj;
        // A missing or empty list leaves both arrays as they were.
        if (areainfolist.getList() == null || areainfolist.getList().size() == 0)
        {
            return;
        } else
        {
            fragment.areaNames = new String[areainfolist.getList().size()];
            fragment.areaCodes = new String[areainfolist.getList().size()];
            // Walks the list once; for three entries it writes slots 0, 1 and 2, then returns when
            // i reaches 3.
            int i = 0;
            do
            {
                if (i < areainfolist.getList().size())
                {
                    String as[] = fragment.areaNames;
                    AreaInfos areainfos = (AreaInfos)areainfolist.getList().get(i);
                    as[i] = areainfos.getPAR_NAME();
                    String as1[] = fragment.areaCodes;
                    areainfos = (AreaInfos)areainfolist.getList().get(i);
                    as1[i] = areainfos.getPAR_VALUE();
                    i++;
                } else
                {
                    return;
                }
            } while (true);
        }
    }

    @Override
    public final void onFailure(String s, String s1)
    {
        fragment.showToast(s1);
    }

}
