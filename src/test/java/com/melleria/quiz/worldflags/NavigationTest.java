/*
 * Robolectric tests of navigation between screens. Each helper builds a screen, clicks a view or
 * sends the back key, and checks that the screen is finishing. It then returns the intent that
 * screen started. The tests cover the start menu, the continent and level pickers and rounds,
 * including the extras a round receives: continents 0 to 3 with level -1, and continent 4 with
 * levels 1 to 8.
 */
package com.melleria.quiz.worldflags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Every screen here ends itself after starting the next, so finishing is asserted before the
     * latest started intent is read from the shadow.
     */
    static Intent next(Activity activity) {
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent click(Class<? extends Activity> screen, int id) {
        // setup runs create, start and resume, so the layout and its click handlers are in place
        // before the click.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        activity.findViewById(id).performClick();
        return next(activity);
    }

    static Intent back(Activity activity) {
        // Calls onKeyDown directly with a back key-down event, since that is the method the
        // screens override.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return next(activity);
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        // Compares the target by class name only.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void startMenuOpensContinentsAndSettings() {
        assertOpens(ContinentActivity.class, click(StartActivity.class, R.id.btnPlay));
        assertOpens(SettingActivity.class, click(StartActivity.class, R.id.btnSettings));
    }

    @Test
    public void continentButtonsStartRoundsAndBackOpensTheMenu() {
        int[] buttons = { R.id.btnAmerica, R.id.btnEurope, R.id.btnAsien, R.id.btnAfrica };
        for (int i = 0; i < buttons.length; i++) {
            Intent intent = click(ContinentActivity.class, buttons[i]);
            assertOpens(PlayActivity.class, intent);
            // -9 is a default that no real extra uses, so a missing extra fails the test instead
            // of passing as -1.
            assertEquals(i, intent.getIntExtra("keyContinent", -9));
            assertEquals(-1, intent.getIntExtra("keyLevel", -9));
        }
        // All countries opens the level picker, not a round.
        assertOpens(LevelActivity.class, click(ContinentActivity.class, R.id.btnAllCountries));
        assertOpens(StartActivity.class, back(Robolectric.buildActivity(ContinentActivity.class).setup().get()));
    }

    @Test
    public void levelButtonsStartWorldRoundsAndBackOpensContinents() {
        int[] buttons = { R.id.btnLevel1, R.id.btnLevel2, R.id.btnLevel3, R.id.btnLevel4,
                R.id.btnLevel5, R.id.btnLevel6, R.id.btnLevel7, R.id.btnLevel8 };
        for (int i = 0; i < buttons.length; i++) {
            Intent intent = click(LevelActivity.class, buttons[i]);
            assertOpens(PlayActivity.class, intent);
            assertEquals(4, intent.getIntExtra("keyContinent", -9));
            // World rounds carry level numbers from 1, so the first button gives level 1.
            assertEquals(i + 1, intent.getIntExtra("keyLevel", -9));
        }
        assertOpens(ContinentActivity.class, back(Robolectric.buildActivity(LevelActivity.class).setup().get()));
    }

    @Test
    public void roundBackLeadsToItsPicker() {
        // A continent round (2, -1) leads back to the continent picker, and world level 5 leads
        // back to the level picker.
        assertOpens(ContinentActivity.class, back(PlayTest.play(2, -1)));
        assertOpens(LevelActivity.class, back(PlayTest.play(4, 5)));
    }
}
