/*
 * Shows the blank-page layout as the page of the sixth calculator tab. CalculatorMainActivity
 * makes a new instance on each click of that tab.
 */
package com.brinevik.android.activity.cacle;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinevik.res.Layouts;

@SuppressLint("NewApi")
public final class PlanFragment extends Fragment {

    private Context context;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(Layouts.blankPage, container, false);
    }
}
