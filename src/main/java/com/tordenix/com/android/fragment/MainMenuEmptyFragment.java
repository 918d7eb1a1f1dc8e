/*
 * Plain support fragment that shows the fragment_empty layout and holds no state; it does not
 * extend BaseFragment, so none of that class's locale, back-handling or hook setup runs.
 */
package com.tordenix.com.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordenix.com.R;

public class MainMenuEmptyFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_empty, null);
	}
}
