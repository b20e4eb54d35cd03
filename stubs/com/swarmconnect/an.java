// Stand-in for the game-services SDK's layout ids (obfuscated as an): the slide menu's row
// layout that ships with the app's resources.
package com.swarmconnect;

import com.melleria.quiz.worldflags.R;

public class an {

    public static final int swarm_slide_menu_row = R.layout.swarm_slide_menu_row;
}
