/*
 * On a row tap, looks up the item at that position in menuView.e and, if it is non-null, passes
 * its c field to aq.c and then calls menuView.d().
 */
package com.swarmconnect.ui;

import android.view.View;
import android.widget.AdapterView;

import com.swarmconnect.aq;

class SlideMenuItemClickListener implements AdapterView.OnItemClickListener {

    final SlideMenuView menuView;

    SlideMenuItemClickListener(SlideMenuView slideMenuView) {
        menuView = slideMenuView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        g menuItem = (g) menuView.e.getItem(position);

        // A null item makes the tap do nothing, including no menuView.d() call.
        if (menuItem != null) {
            aq.c(menuItem.c);

            menuView.d();
        }
    }
}
