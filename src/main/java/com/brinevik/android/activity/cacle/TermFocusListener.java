package com.brinevik.android.activity.cacle;

import android.view.View;

import com.brinevik.core.MoneyFormat;
import com.brinevik.util.MessageDialog;

final class TermFocusListener implements View.OnFocusChangeListener {

    final LoanCalcFragment fragment;

    TermFocusListener(LoanCalcFragment outer) {
        this.fragment = outer;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {

        if(hasFocus == false){
            String months = fragment.termField.getText().toString().trim();
            // Checks only when focus is lost. The empty check comes first; the term is in years and
            // may hold decimals, such as 2.5.
            if(MoneyFormat.isEmpty(months)||Double.parseDouble(months)<=0){
                MessageDialog.show(fragment.activity,"请输入贷款年限！");
            }
            
        }
    }
}
