/*
 * Binds repayment rows like a plain SimpleAdapter. Afterwards it makes the txt_item_duo column
 * visible on every row it returns, whatever visibility the inflated or reused row view had.
 */
package com.brinevik.android.activity.cacle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brinevik.R;

import java.util.List;
import java.util.Map;

public final class RepaymentAdapter extends SimpleAdapter {

    public RepaymentAdapter(final Context context, final List<? extends Map<String, ?>> data,
            final int resource, final String[] from, final int[] to) {
        super(context, data, resource, from, to);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // super.getView inflates or reuses the row view and binds the mapped values before the
        // visibility is set.
        convertView = super.getView(position, convertView, parent);
        TextView prinAndIntrem = (TextView) convertView.findViewById(R.id.txt_item_duo);
        prinAndIntrem.setVisibility(View.VISIBLE);
        return convertView;
    }
}
