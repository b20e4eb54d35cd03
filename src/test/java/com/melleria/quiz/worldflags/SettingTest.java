/*
 * Robolectric tests of SettingActivity: the box defaults, storing changes at once and their effect
 * on the next round, settings surviving a version change, and the clear dialog. clearDialog opens
 * the dialog and ticks items by position. press clicks a dialog button and runs queued main-thread
 * work, so the listener's clearing and toast take effect. scores fills the tables with one America
 * row, one Europe row and a recreated world table whose eight rows each hold 5000.
 */
package com.melleria.quiz.worldflags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.CheckBox;
import android.widget.ListView;

import com.melleria.db.DatabaseManager;
import com.melleria.model.Column;
import com.melleria.model.Continent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    static boolean checked(SettingActivity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    /**
     * Positions follow the dialog's order: 0 America, 1 Europe, 2 Asia, 3 Africa, 4 All countries.
     */
    static AlertDialog clearDialog(int... ticks) {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.btnClear).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        for (int tick : ticks) {
            // Clicking the child at a position toggles that tick.
            list.performItemClick(list.getChildAt(tick), tick, tick);
        }
        return dialog;
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DatabaseManager scores() {
        DatabaseManager database = new DatabaseManager(RuntimeEnvironment.getApplication());
        database.open();
        database.insertEntry("Ann", 1000, Continent.AMERICA);
        database.insertEntry("Bob", 2000, Continent.EUROPE);
        // A world row left by a version with fewer levels: the refill must still give ids 1 to 8.
        database.insertEntry("-", 0, Continent.WORLD);
        database.recreateWorldTable();
        // Gives every world level a nonzero score, so a zero later can only come from clearing.
        for (int id = 1; id <= 8; id++) {
            database.updateWorldScore(id, "Cy", 5000);
        }
        return database;
    }

    @Test
    public void settingsAreStoredAtOnceAndRuleTheNextRound() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = controller.get();
        // With no stored row, vibration and sound start off and timed mode starts on.
        assertFalse(checked(activity, R.id.chkVibration));
        assertFalse(checked(activity, R.id.chkSound));
        assertTrue(checked(activity, R.id.chkTime));
        // There is no save button; each click is stored as it happens.
        activity.findViewById(R.id.chkVibration).performClick();
        activity.findViewById(R.id.chkTime).performClick();
        NavigationTest.assertOpens(StartActivity.class, NavigationTest.back(activity));
        // Destroying the screen closes its database before a fresh screen reads the stored values.
        controller.pause().stop().destroy();

        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The new screen shows the stored values, not the defaults.
        assertTrue(checked(activity, R.id.chkVibration));
        assertFalse(checked(activity, R.id.chkSound));
        assertFalse(checked(activity, R.id.chkTime));

        PlayActivity round = PlayTest.play(1, -1);
        // With timed mode off, the round shows mistakes instead of a best time.
        assertEquals("Mistakes: 0", PlayTest.text(round, R.id.txtViewBestScore));
        PlayTest.answer(round, false).performClick();
        // With vibration on, a wrong answer vibrates for 200 ms.
        assertEquals(200, shadowOf((Vibrator) round.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void anUpgradeKeepsTheSettings() {
        DatabaseManager database = new DatabaseManager(RuntimeEnvironment.getApplication());
        database.open();
        database.saveSettings(1, 0, 0);
        database.close();
        // Reopens the file DatabaseManager wrote, outside the manager, to change its stored
        // version.
        SQLiteDatabase old = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("WorldCapitalQuizScore5.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Stamps schema version 10 on the file, so the next open goes through the version change
        // the test is named for. The ticks checked below show the row outlived it.
        old.setVersion(10);
        old.close();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(checked(activity, R.id.chkVibration));
        assertFalse(checked(activity, R.id.chkTime));
    }

    @Test
    public void clearingEmptiesOnlyTheTickedScores() {
        DatabaseManager database = scores();
        // Ticks Europe and All countries. America keeps its row, Europe is emptied, and every
        // world level reads 0.
        press(clearDialog(1, 4), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Scores cleared", ShadowToast.getTextOfLatestToast());
        assertEquals(1, database.getEntries(Continent.AMERICA, Column.ID).size());
        assertEquals(0, database.getEntries(Continent.EUROPE, Column.ID).size());
        for (int position = 0; position < 8; position++) {
            assertEquals(0, database.getScoreAt(Continent.WORLD, position));
        }
    }

    @Test
    public void nothingTickedClearsNothingAndCancelSaysSo() {
        DatabaseManager database = scores();
        // OK with nothing ticked shows no toast and leaves every table as it was.
        press(clearDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(1, database.getEntries(Continent.EUROPE, Column.ID).size());
        // Position 7, the last world level, still holds 5000.
        assertEquals(5000, database.getScoreAt(Continent.WORLD, 7));
        // A tick followed by Cancel clears nothing and shows the "Nothing cleared" toast.
        press(clearDialog(1), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Nothing cleared", ShadowToast.getTextOfLatestToast());
        assertEquals(1, database.getEntries(Continent.EUROPE, Column.ID).size());
    }
}
