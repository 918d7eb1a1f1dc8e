/*
 * Handles one shake-list query response for ShakeFragment2. It reads only the first entry of LIST
 * and adds it to the adapter when its account status is "0" or "2". It then sets the fragment's
 * filter and may chain the next query through queryShakeList.
 */
package com.tordenix.com.android.fragment;

import com.tordenix.com.android.entity.shake.ShakeItem;
import com.tordenix.com.android.entity.shake.ShakeListVo;
import com.tordenix.com.net.JsonResponseHandler;

import java.util.List;

final class ShakeCallback extends JsonResponseHandler {
    final ShakeFragment2 fragment;
    /**
     * This is already one past the index that was queried, because queryShakeList adds one before
     * building this callback; a query for "3" makes this "4".
     */
    private final String nextIndex;

    ShakeCallback(final ShakeFragment2 fragment, final Class clazz, final String index) {
        super(clazz);
        this.fragment = fragment;
        this.nextIndex = index;
    }

    @Override
    public final void onSuccess(final Object obj) {
        final ShakeListVo postResult = (ShakeListVo) obj;

        // LIST must hold at least one entry, and get(0) reads only that first one.
        if (!postResult.getLIST().get(0).getAcctStatus().equals("0")
                && !postResult.getLIST().get(0).getAcctStatus().equals("2")) {
            if (postResult.getLIST().get(0).getIsLast().equals("0")) {
                fragment.filter = "all";
                // queryShakeList returns at once for "5000", so this branch only resets filter to
                // "all" and ends the chain.
                fragment.queryShakeList("5000", this.nextIndex);
            } else if (postResult.getLIST().get(0).getIsLast().equals("1")) {
                // Continues the chain with the next index; an isLast other than "0" or "1" stops
                // it.
                fragment.queryShakeList("0", this.nextIndex);
            }
        } else {
            final List<ShakeItem> items = fragment.adapter.getItems();
            final ShakeItem item = postResult.getLIST().get(0);
            // Repeats are judged by ShakeItem's equals, so a reply for an item already listed
            // leaves the list unchanged.
            if (!items.contains(item)) {
                items.add(item);
            }
            fragment.adapter.notifyDataSetChanged();
            String length = "摇一摇数据长度： " + fragment.adapter.getItems().size();
            fragment.filter = this.nextIndex;
            if (postResult.getLIST().get(0).getIsLast().equals("0")) {
                fragment.filter = "all";
                fragment.queryShakeList("5000", this.nextIndex);
            }
        }
    }

    @Override
    public void onFailure(final String errorCode, final String errorMsg) {

    }
}
