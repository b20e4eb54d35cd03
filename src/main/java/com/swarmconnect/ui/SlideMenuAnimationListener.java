/*
 * Listener on a slide menu animation whose only work is in b, the other two callbacks being empty;
 * b tidies up the menu and menuView.c when menuView.g is false.
 */
package com.swarmconnect.ui;

import android.view.View;

class SlideMenuAnimationListener implements com.swarmconnect.d.a.b {

    final SlideMenuView menuView;

    SlideMenuAnimationListener(SlideMenuView slideMenuView) {
        menuView = slideMenuView;
    }

    @Override
    public void a(com.swarmconnect.d.a.a_2 animation) {
    }

    @Override
    public void b(com.swarmconnect.d.a.a_2 animation) {
        // Hide the menu once its animation has finished, unless it is showing
        if (!menuView.g) {
            menuView.clearAnimation();

            // GONE also removes the menu from layout, unlike INVISIBLE.
            menuView.setVisibility(View.GONE);

            menuView.c.clearAnimation();
        }
    }

    @Override
    public void c(com.swarmconnect.d.a.a_2 animation) {
    }
}
