/*
 * Merges several adapters into one sectioned list: each title goes into a header adapter and each
 * adapter into an insertion-ordered map, and every position lookup walks the sections in that
 * order. A non-empty section takes one header row plus its own rows; empty sections take no
 * positions. Headers get view type 0 and each section a block of types after it.
 */
package com.swarmconnect.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompositeAdapter extends BaseAdapter {
    public final Map sections;
    public final ArrayAdapter headerAdapter;

    public CompositeAdapter(final Context context, final int resource, final int textViewResourceId) {
        // LinkedHashMap keeps sections in the order added, which the position walks and the header
        // adapter's indices both rely on.
        sections = new LinkedHashMap();
        headerAdapter = new ArrayAdapter(context, resource, textViewResourceId);
    }

    public CompositeAdapter addSection(final String section, final BaseAdapter adapter) {
        // Header index n lines up with the nth map key only while each title is added once.
        headerAdapter.add(section);
        sections.put(section, adapter);
        this.notifyDataSetChanged();
        return this;
    }

    public int getCount() {
        int total = 0;
        for (final Object adapter : this.sections.values()) {
            if (((Adapter) adapter).getCount() != 0) {
                // Example: sections of 3, 0 and 2 rows give (3+1) + (2+1) = 7.
                total += ((Adapter) adapter).getCount() + 1;
            }
        }
        return total;
    }

    public Object getItem(final int position) {
        Object retval = null;
        int remaining = position;
        for (final Object section : this.sections.keySet()) {
            final Adapter adapter = (Adapter) this.sections.get(section);
            if (adapter.getCount() != 0) {
                // size includes the header; with a first section of 3 rows, position 4 leaves
                // remaining 0 in the second section and returns its title.
                final int size = adapter.getCount() + 1;
                if (remaining == 0) {
                    retval = section;
                    break;
                }
                if (remaining < size) {
                    // Minus one skips the header, so position 2 gives item 1 of the first section;
                    // a position past the end returns null.
                    retval = adapter.getItem(remaining - 1);
                    break;
                }
                remaining -= size;
            }
        }
        return retval;
    }

    public long getItemId(final int position) {
        return position;
    }

    public int getItemViewType(final int position) {
        int type = 1;
        int retval = -1;
        int remaining = position;
        for (final Object section : sections.keySet()) {
            final Adapter adapter = (Adapter) sections.get(section);
            if (adapter.getCount() != 0) {
                final int size = adapter.getCount() + 1;
                if (remaining == 0) {
                    retval = 0;
                    break;
                }
                if (remaining < size) {
                    // type starts at 1 and grows by each earlier section's type count, so sections
                    // with 1 and 2 types get ids 1 and 2 to 3.
                    retval = type + adapter.getItemViewType(remaining - 1);
                    break;
                }
                remaining -= size;
                type += adapter.getViewTypeCount();
            }
        }
        // Stays -1 for positions past the last row.
        return retval;
    }

    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View retval = null;
        int sectionnum = 0;
        int remaining = position;
        for (final Object section : sections.keySet()) {
            final Adapter adapter = (Adapter) sections.get(section);
            if (adapter.getCount() > 0) {
                final int size = adapter.getCount() + 1;
                if (remaining == 0) {
                    // sectionnum counts every section, empty ones too, so it indexes headerAdapter
                    // in the same order as the map keys.
                    retval = headerAdapter.getView(sectionnum, convertView, parent);
                    break;
                }
                if (remaining < size) {
                    // convertView is passed on unchanged; the distinct view type ids are what keep
                    // ListView from recycling a row of one section into another.
                    retval = adapter.getView(remaining - 1, convertView, parent);
                    break;
                }
                remaining -= size;
            }
            ++sectionnum;
        }
        return retval;
    }

    public int getViewTypeCount() {
        // Starts at 1 for the shared header type, then adds each section's own count.
        int total = 1;
        for (final Object adapter : this.sections.values()) {
            total += ((Adapter) adapter).getViewTypeCount();
        }
        return total;
    }

    public boolean isEnabled(final int position) {
        // Header rows (type 0) can't be selected; a position past the end gives -1 and so counts
        // as enabled.
        return this.getItemViewType(position) != 0;
    }
}
