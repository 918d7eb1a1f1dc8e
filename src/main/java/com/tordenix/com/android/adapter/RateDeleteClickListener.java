/*
 * Deletes the tapped rate row from RateAdapter's list, then stores the new list in MyApplication
 * and in the "ratelist" shared preferences. The paired ids "RMB/MOP" and "MOP/RMB" are removed
 * together, so deleting either one drops both. When the list has one entry, or the delete would
 * leave it empty, an alert is shown instead and nothing changes.
 */
package com.tordenix.com.android.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.tordenix.com.R;
import com.tordenix.com.android.application.MyApplication;
import com.tordenix.com.android.entity.rate.RateMenuVo;

final class RateDeleteClickListener implements View.OnClickListener {
    private final int position;
    final RateAdapter adapter;

    RateDeleteClickListener(RateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public final void onClick(View view) {
        String str0 = "选中的是：" + position;
        // For example, with only the two paired entries left, size is 2 but keepsOneRow returns
        // false, so the alert branch runs.
        if (adapter.rates != null && adapter.rates.size() > 1 && keepsOneRow()) {
            RateMenuVo currentRate = adapter.rates.get(position);
            if ("RMB/MOP".equals(currentRate.getMenuId())
                    || "MOP/RMB".equals(currentRate.getMenuId())) {
                // Each loop removes the first match and stops. The second loop scans again from
                // the start because the first removal can shift indexes.
                for (int i = 0; i < adapter.rates.size(); i++) {
                    if ("RMB/MOP".equals(adapter.rates.get(i).getMenuId())) {
                        adapter.rates.remove(i);
                        break;
                    }
                }
                for (int i = 0; i < adapter.rates.size(); i++) {
                    if ("MOP/RMB".equals(adapter.rates.get(i).getMenuId())) {
                        adapter.rates.remove(i);
                        break;
                    }
                }
            } else {
                adapter.rates.remove(position);
            }
            // The adapter is refreshed before persisting, and MyApplication then holds the same
            // list that the preferences are written from.
            adapter.notifyDataSetChanged();
            //保存持久化
            MyApplication.getInstance().setRateMenus(
                    adapter.rates);

            // 实例化sharedpreference
            SharedPreferences sharedPreferences = adapter.context
                    .getSharedPreferences("ratelist", Context.MODE_PRIVATE);
            // The count goes under "ratelist_size", and each entry's id goes under "menuID0",
            // "menuID1" and so on, in list order.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            int rateListSize = MyApplication.getInstance()
                    .getRateMenus().size();
            // 将list的大小存放
            editor.putInt("ratelist_size", rateListSize);
            for (int i = 0; i < rateListSize; i++) {
                editor.remove("menuID" + i);
                editor.putString("menuID" + i, ((RateMenuVo) MyApplication.getInstance()
                        .getRateMenus().get(i)).getId());

            }
            // commit writes all of the queued edits at once.
            editor.commit();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle(adapter.context.getResources().getString(
                    R.string.MainActivity_wenxintishi));
            builder.setMessage("至少保留一種貨幣！");
            builder.setPositiveButton(adapter.context.getResources().getString(
                    R.string.RateAddActivity_queding),
                    new DialogOkClickListener(this));
            builder.show();
        }
    }

    /**
     * Reports whether the delete leaves at least one row. A non-paired id removes one row, and the
     * caller has already required more than one entry. For a paired id, removed counts how many of
     * the two ids are present (0 to 2). For example, 3 entries with both present gives 3 > 2,
     * true, while 2 entries with both present gives false.
     */
    private boolean keepsOneRow() {
        String menuId = adapter.rates.get(position).getMenuId();
        if (!"RMB/MOP".equals(menuId) && !"MOP/RMB".equals(menuId)) {
            return true;
        }
        int removed = 0;
        for (String id : new String[] {"RMB/MOP", "MOP/RMB"}) {
            for (RateMenuVo rate : adapter.rates) {
                if (id.equals(rate.getMenuId())) {
                    removed++;
                    break;
                }
            }
        }
        return adapter.rates.size() > removed;
    }

}
