/*
 * Turns an area spinner choice into the discount fragment's areaId filter and reloads page one.
 * While the fragment's ignore flag is set, the report is dropped and the flag is cleared instead.
 */
package com.tordenix.com.android.fragment.bankcard;

import android.view.View;
import android.widget.AdapterView;

import com.tordenix.com.android.entity.bankcard.BankCard;

final class AreaSelectedListener implements AdapterView.OnItemSelectedListener {
    final BankCardDiscountFragment fragment;

    AreaSelectedListener(BankCardDiscountFragment f) {
        fragment = f;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (fragment.ignoreAreaSelection != true) {
            // The same position indexes both areaNames and getAreas(), because showAreas builds
            // the names from the areas in order. The fixed literal maps to an empty filter.
            if ("\u5168\u90e8".equals(fragment.areaNames.get(position)))
                fragment.areaId = "";
            else
                fragment.areaId = ((BankCard)fragment.areaList.getAreas().get(position)).getPAR_VALUE();
            fragment.loadData("", false, false);
        } else
        {
            fragment.ignoreAreaSelection = false;
            return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView)
    {
    }
}
