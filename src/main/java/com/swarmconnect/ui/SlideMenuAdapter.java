/*
 * Adapter for the slide menu rows: a row is inflated from the row layout only when no recycled
 * view is given, then filled with an item's text and icon, with the divider hidden on the last
 * row.
 */
package com.swarmconnect.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.swarmconnect.am;
import com.swarmconnect.an;

import java.util.List;

class SlideMenuAdapter extends BaseAdapter {
    final SlideMenuView menuView;
    private List items;

    public SlideMenuAdapter(final SlideMenuView menuView, final List items) {
        this.menuView = menuView;
        this.items = items;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(final int position) {
        return this.items.get(position);
    }

    public long getItemId(final int position) {
        // Every item reports id 0.
        return 0L;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(menuView.a, an.swarm_slide_menu_row, null);
        }
        // Items must be of type g or the cast throws; a null item returns the row as it was.
        final g menuItem = (g) this.getItem(position);
        if (menuItem != null) {
            ((TextView) convertView.findViewById(am.name)).setText(menuItem.b);
            ((ImageView) convertView.findViewById(am.icon)).setImageResource(menuItem.a);
            // Both branches are needed because a recycled row may still carry the divider state of
            // another position.
            if (position == this.items.size() - 1) {
                convertView.findViewById(am.divider).setVisibility(View.GONE);
            } else {
                convertView.findViewById(am.divider).setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
