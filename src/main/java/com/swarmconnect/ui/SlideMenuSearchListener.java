package com.swarmconnect.ui;

import android.view.View;

import com.swarmconnect.aq;

class SlideMenuSearchListener implements View.OnClickListener {

    final SlideMenuView menuView;

    SlideMenuSearchListener(SlideMenuView slideMenuView) {
        menuView = slideMenuView;
    }

    @Override
    public void onClick(View v) {
        // Every click sends the same fixed search URI, then calls menuView.d.
        aq.b("swarm://search/");

        menuView.d();
    }
}
