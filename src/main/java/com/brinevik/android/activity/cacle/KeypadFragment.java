/*
 * Provides an on-screen numeric keypad that edits whichever EditText is currently its target.
 * Other fragments attach keyTouchListener and focusListener to their inputs, so touches and focus
 * changes set targetInput. The buttons, wired in onActivityCreated, then call inputText,
 * clearInput or deleteChar on that target.
 */
package com.brinevik.android.activity.cacle;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.brinevik.R;

/**
 * <b>功能描述</b>：	自定义对于text的键盘输入<br>
 */
@SuppressLint("NewApi")
public final class KeypadFragment extends Fragment {
    Context activity;
    private View rootView;

    /**
     * The field the keypad currently edits. It is null until a touch or focus listener sets it,
     * and KeypadClickListener checks for null before calling the edit methods.
     */
    EditText targetInput;

    Button[] keyButtons;
    /**
     * KeypadClickListener scans only the first twelve ids, the character keys; the last two, clear
     * and delete, are matched by id separately. All fourteen buttons share one click listener.
     */
    int[] keyIds = {
            R.id.BtnN0,
            R.id.BtnN1,
            R.id.BtnN2,
            R.id.BtnN3,
            R.id.BtnN4,
            R.id.BtnN5,
            R.id.BtnN6,
            R.id.BtnN7,
            R.id.BtnN8,
            R.id.BtnN9,
            R.id.BtnN00,
            R.id.BtnN00_,
            R.id.BtnNClear,
            R.id.BtnNDelete,
    };

    public View.OnTouchListener keyTouchListener = new KeypadTouchListener(this);
    public View.OnFocusChangeListener focusListener = new KeypadFocusListener(this);
    private View.OnClickListener keyClickListener = new KeypadClickListener(this);

    /** 删除光标前的一个字符 */
    public void deleteChar() {
        Editable editable = targetInput.getText();
        int inputIndex = targetInput.getSelectionStart();
        // An empty field or cursor index 0 leaves nothing before the cursor to remove. Otherwise
        // the single character just before the cursor goes: "123" with the cursor at 3 becomes
        // "12".
        if (!TextUtils.isEmpty(editable) && inputIndex > 0) {
            editable.delete(inputIndex - 1, inputIndex);
        }
    }

    /** 设置输入目标控件 */
    public void setTarget(final EditText targetEdit) {
        targetInput = targetEdit;
    }

    /** 输入字符（在选中字符前插入） */
    public void inputText(final String text) {
        Editable editable = targetInput.getText();
        // A second decimal point is refused, so typing "." into "1.5" leaves it unchanged. Any
        // other key text, including "00", is inserted at the cursor.
        if (!((text.equals(".")) && editable.toString().contains(text))) {
            editable.insert(targetInput.getSelectionStart(), text);
        }

    }

    public void clearInput() {
        targetInput.setText("");
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        keyButtons = new Button[keyIds.length];
        for (int i = 0; i < keyIds.length; i++) {
            keyButtons[i] = (Button) rootView.findViewById(keyIds[i]);
            keyButtons[i].setOnClickListener(keyClickListener);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.c_keypad, container, false);
        return rootView;
    }
}
