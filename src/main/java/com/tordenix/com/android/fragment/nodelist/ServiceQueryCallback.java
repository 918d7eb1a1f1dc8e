/*
 * Loads the service types for the node search screen. onStart builds the service dialog builder
 * with confirm and cancel buttons. onSuccess fills serviceNames and serviceCodes in parallel, so
 * index i in one is the code for the name at index i in the other. The service select and cancel
 * listeners read both arrays by that index. Failures show the server message as a toast.
 */
package com.tordenix.com.android.fragment.nodelist;

import com.tordenix.com.R;
import com.tordenix.com.android.entity.guiyuanji.ServiceInfos;
import com.tordenix.com.android.entity.guiyuanji.ServiceInfosList;
import com.tordenix.com.net.JsonResponseHandler;

/**
 * 服务查询结果回调
 */
final class ServiceQueryCallback extends JsonResponseHandler
{
    final NodeSearchFragment fragment;

    ServiceQueryCallback(NodeSearchFragment nodeSearchFragment, Class class1)
    {
        super(class1);
        fragment = nodeSearchFragment;
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        // Only the buttons are set here; this class attaches no items to the builder.
        fragment.serviceDialog = new android.app.AlertDialog.Builder(fragment.activity).setPositiveButton(fragment.activity.getResources().getString(R.string.NodeSearchFragment_xuanze), new ServiceQueryConfirmListener(this)).setNegativeButton(fragment.activity.getResources().getString(R.string.NodeSearchFragment_quxiao), new ServiceQueryCancelListener(this));
    }

    @Override
    public final void onSuccess(Object obj)
    {
        ServiceInfosList serviceinfoslist = (ServiceInfosList)obj;
        // A missing or empty list keeps the previous arrays.
        if (serviceinfoslist.getList() == null || serviceinfoslist.getList().size() == 0)
        {
            return;
        } else
        {
            fragment.serviceNames = new String[serviceinfoslist.getList().size()];
            fragment.serviceCodes = new String[serviceinfoslist.getList().size()];
            // For two services, slots 0 and 1 are written, then the loop returns when i reaches 2.
            int i = 0;
            do
            {
                if (i < serviceinfoslist.getList().size())
                {
                    String as[] = fragment.serviceNames;
                    String s = ((ServiceInfos)serviceinfoslist.getList().get(i)).getPAR_NAME();
                    as[i] = s;
                    String as1[] = fragment.serviceCodes;
                    ServiceInfos serviceinfos = (ServiceInfos)serviceinfoslist.getList().get(i);
                    as1[i] = serviceinfos.getPAR_VALUE();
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
