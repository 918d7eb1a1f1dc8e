/*
 * Turns a type spinner choice into the discount fragment's typeId filter, clears the shared
 * merchant id and reloads page one. A set ignore flag makes it drop the report and clear the flag
 * instead.
 */
package com.tordenix.com.android.fragment.bankcard;

import android.view.View;
import android.widget.AdapterView;

import com.tordenix.com.android.entity.bankcard.BankCard;
import com.brinevik.config.AppConfig;

final class TypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final BankCardDiscountFragment fragment;

    TypeSelectedListener(BankCardDiscountFragment f) {
        fragment = f;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (fragment.ignoreTypeSelection != true) {
            // One position indexes both typeNames and getPreTypes(), since showAreas builds the
            // names from the pre-types in order.
            if (fragment.typeNames.get(position).equals("\u5168\u90e8"))
                fragment.typeId = "";
            else
                fragment.typeId = ((BankCard)fragment.areaList.getPreTypes().get(position)).getPAR_VALUE();
            // 每次更换分类时将商家置空
            AppConfig.pendingAction = "";
            // pendingAction is cleared before this call, so the reload already sends an empty
            // MERC_ID.
            fragment.loadData("", false, false);
        } else
        {
            fragment.ignoreTypeSelection = false;
            return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView)
    {
    }
}
