/*
 * List adapter over PopWindowActivity's items JSON array, one row per entry. Each row shows the
 * entry's name, in red when its type is "destructive" and blue otherwise. Rows are recycled
 * through PopItemHolder.
 */
package com.tordenix.com.android.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordenix.com.R;

final class PopWindowAdapter extends BaseAdapter {
    final PopWindowActivity activity;

    PopWindowAdapter(PopWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count follows the array's current length, so rows match the entries in items.
        return activity.items.length();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PopItemHolder holder = null;
        // A new row is inflated only when there is no recycled view; otherwise its holder is read
        // back from the tag set below.
        if (convertView == null) {
            holder = new PopItemHolder(this);
            convertView = activity.inflater.inflate(R.layout.pop_window_item, null);
            holder.itemTextView = (TextView) convertView.findViewById(R.id.pop_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (PopItemHolder) convertView.getTag();
        }
        try {
            // optJSONObject returns null for a missing or non-object entry; the exception this
            // causes is caught below, leaving the row blue with whatever text it held before.
            if ("destructive".equals(activity.items.optJSONObject(position).optString("type"))) {
                holder.itemTextView.setTextColor(Color.RED);
            } else {
                holder.itemTextView.setTextColor(Color.BLUE);
            }
            holder.itemTextView.setText(activity.items.optJSONObject(position).optString("name"));

        } catch (Exception e) {
            holder.itemTextView.setTextColor(Color.BLUE);
            e.printStackTrace();
        }
        return convertView;
    }

}
