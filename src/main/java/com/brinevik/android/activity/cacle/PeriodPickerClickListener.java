/*
 * Click listener for the deposit period row. It inflates the period picker layout, shows it in an
 * AlertDialog that asks for the deposit term, and then attaches a TermSelectListener to the radio
 * group, giving it this listener and the dialog already shown.
 */
package com.brinevik.android.activity.cacle;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.brinevik.app.R;

/**
 * 选择存期的Listener
 *
 */
final class PeriodPickerClickListener implements View.OnClickListener {

    final DepositFragment fragment;




    PeriodPickerClickListener(DepositFragment fragment) {
        this.fragment = fragment;
    }




    @Override
    public final void onClick(View v) {
        View periodPickerView = LayoutInflater.from(this.fragment.activity).inflate(R.layout.deposit_period_picker, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.activity);
        builder.setTitle("请选择储蓄存期");
        builder.setView(periodPickerView);

        // 获取存期单选组，并设置变化的监听
        AlertDialog dialog = builder.show();
        RadioGroup periodRadio = (RadioGroup) periodPickerView.findViewById(R.id.radio_deposit_period);
        periodRadio.setOnCheckedChangeListener(new TermSelectListener(this,dialog));
    }
}
