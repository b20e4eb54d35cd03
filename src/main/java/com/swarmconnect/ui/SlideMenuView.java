package com.swarmconnect.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.swarmconnect.d.a.a_2;

import java.util.List;

/**
 * A menu of g items under a search button. A tap on an item or on search opens its uri and hides
 * the menu, which slides out to the left and is GONE once the slide has ended.
 */
public class SlideMenuView extends LinearLayout {

    final Context a;
    final ListView c;
    final SlideMenuAdapter e;
    boolean g;

    public SlideMenuView(final Context context, final List items) {
        super(context);
        a = context;
        setOrientation(VERTICAL);

        final Button search = new Button(context);
        search.setText("Search");
        search.setOnClickListener(new SlideMenuSearchListener(this));
        addView(search);

        c = new ListView(context);
        e = new SlideMenuAdapter(this, items);
        c.setAdapter(e);
        c.setOnItemClickListener(new SlideMenuItemClickListener(this));
        addView(c, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    public void show() {
        g = true;
        setTranslationX(0);
        setVisibility(VISIBLE);
    }

    public void d() {
        g = false;
        new a_2(this, getTranslationX(), -getWidth(), 300, new SlideMenuAnimationListener(this)).a();
    }
}
