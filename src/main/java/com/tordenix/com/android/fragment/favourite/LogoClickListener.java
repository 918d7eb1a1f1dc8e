/*
 * Click listener that MainFragment attaches to its logo image; it keeps a reference to that
 * fragment.
 */
package com.tordenix.com.android.fragment.favourite;

import android.view.View;

final class LogoClickListener implements View.OnClickListener {

    final MainFragment owner;
    
    LogoClickListener(MainFragment owner){
        
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
    }
}
