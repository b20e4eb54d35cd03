// Stand-in for the game-services SDK's view ids (obfuscated as am): the ids of the
// swarm_slide_menu_row layout that ships with the app's resources.
package com.swarmconnect;

import com.melleria.quiz.worldflags.R;

public class am {

    public static final int name = R.id.name;
    public static final int icon = R.id.icon;
    public static final int divider = R.id.divider;
}
