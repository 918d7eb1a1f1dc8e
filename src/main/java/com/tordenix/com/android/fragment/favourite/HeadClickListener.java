/*
 * Click listener that MainFragment attaches to its header layout; it keeps a reference to that
 * fragment.
 */
package com.tordenix.com.android.fragment.favourite;

import android.view.View;

final class HeadClickListener implements View.OnClickListener {

    final MainFragment owner;
    
    HeadClickListener(MainFragment owner){
        
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
    }
}
