/*
 * Robolectric tests of a round in PlayActivity: the flag and answer buttons, that resource arrays
 * and flag drawables agree, an untimed round counting mistakes, and a timed round adding penalties
 * and handing its time to ScoreActivity. Helpers write settings straight to the database and start
 * a round with continent and level extras. They find the right or a wrong answer by comparing
 * button text with the current country of the CLevel that PlayActivity keeps in its static field
 * "level". throughParcel round-trips a CLevel the way an intent extra travels.
 */
package com.melleria.quiz.worldflags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Parcel;
import android.os.Vibrator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melleria.db.DatabaseManager;
import com.melleria.model.Continent;
import com.melleria.model.Level;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /**
     * The four answer buttons, scanned in this order by answer and by the first test.
     */
    static final int[] ANSWERS = { R.id.btnAnswer1, R.id.btnAnswer2, R.id.btnAnswer3, R.id.btnAnswer4 };

    /**
     * Writes a settings row directly, so it must run before play for the new round to pick these
     * values up.
     */
    static void settings(int vibration, int ton, int time) {
        DatabaseManager database = new DatabaseManager(RuntimeEnvironment.getApplication());
        database.open();
        database.saveSettings(vibration, ton, time);
        database.close();
    }

    /**
     * Level -1 marks a continent round; continent 4 with level 1 to 8 marks a world level.
     */
    static PlayActivity play(int continent, int level) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("keyContinent", continent).putExtra("keyLevel", level);
        return Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What the system does to an activity's extras between two screens. */
    static CLevel throughParcel(CLevel level) {
        Parcel parcel = Parcel.obtain();
        // writeParcelable records the class name before CLevel's own data, and readParcelable uses
        // that name to reach CLEVEL.CREATOR.
        parcel.writeParcelable(level, 0);
        // Rewinds to the start, or the read would begin after the data just written.
        parcel.setDataPosition(0);
        return parcel.readParcelable(CLevel.class.getClassLoader());
    }

    static String rightName() {
        // Read by reflection from the static field, so it always reflects the question currently
        // on screen.
        CLevel level = ReflectionHelpers.getStaticField(PlayActivity.class, "level");
        return level.getCountryName(level.getCurrentIndex());
    }

    /**
     * With right true, returns the button showing the current country. With false, returns the
     * first button that does not. It throws if no button matches.
     */
    static Button answer(PlayActivity activity, boolean right) {
        for (int id : ANSWERS) {
            Button button = activity.findViewById(id);
            if (button.getText().toString().equals(rightName()) == right) {
                return button;
            }
        }
        throw new AssertionError("no such answer");
    }

    @Test
    public void everyRoundShowsAFlagAndFourNamesWithTheRightOne() {
        int[][] rounds = { { 0, -1 }, { 1, -1 }, { 2, -1 }, { 3, -1 }, { 4, 1 }, { 4, 2 }, { 4, 3 },
                { 4, 4 }, { 4, 5 }, { 4, 6 }, { 4, 7 }, { 4, 8 } };
        for (int[] round : rounds) {
            PlayActivity activity = play(round[0], round[1]);
            assertNotNull(((ImageView) activity.findViewById(R.id.imgFlag)).getDrawable());
            Set<String> names = new HashSet<>();
            for (int id : ANSWERS) {
                names.add(text(activity, id));
            }
            // A set keeps duplicates out, so a size of 4 proves the four names differ.
            assertEquals(4, names.size());
            assertTrue(names.contains(rightName()));
            // Every round opens on question 1 of CLevel.totalCount.
            assertEquals("1 / " + CLevel.totalCount, text(activity, R.id.txtViewQuestionCounter));
        }
    }

    @Test
    public void everyFlagBelongsToItsNameAndEveryCountryToOneLevel() {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        Set<String> continents = new HashSet<>();
        Set<String> levels = new HashSet<>();
        int levelEntries = 0;
        for (String key : new String[] { "America", "Europe", "Asia", "Africa", "Level1", "Level2",
                "Level3", "Level4", "Level5", "Level6", "Level7", "Level8" }) {
            // The array names are built from the key, e.g. "resCountrysEurope" and
            // "resPictureEurope".
            String[] names = res.getStringArray(res.getIdentifier("resCountrys" + key, "array", context.getPackageName()));
            TypedArray pictures = res.obtainTypedArray(res.getIdentifier("resPicture" + key, "array", context.getPackageName()));
            assertEquals(key, names.length, pictures.length());
            for (int i = 0; i < names.length; i++) {
                // Derives the drawable name from the country name: lowercase, and each run of
                // non-letters becomes one underscore. For example, "South Africa" gives
                // "flag_south_africa".
                String flag = "flag_" + names[i].toLowerCase().replaceAll("[^a-z]+", "_");
                assertEquals(flag, res.getIdentifier(flag, "drawable", context.getPackageName()), pictures.getResourceId(i, -1));
            }
            if (key.startsWith("Level")) {
                levelEntries += names.length;
                levels.addAll(java.util.Arrays.asList(names));
            } else {
                continents.addAll(java.util.Arrays.asList(names));
            }
        }
        // The level entries add up to the number of distinct names only if no country appears in
        // two levels.
        assertEquals(levelEntries, levels.size());
        // Each continent country must also appear in some world level.
        assertTrue(levels.containsAll(continents));
    }

    @Test
    public void untimedRoundCountsMistakesAndEndsWithADialog() {
        // All three settings are off, so the round is untimed and counts mistakes.
        settings(0, 0, 0);
        PlayActivity activity = play(0, -1);
        answer(activity, false).performClick();
        assertEquals("Wrong!", text(activity, R.id.txtViewResult));
        assertEquals("Mistakes: 1", text(activity, R.id.txtViewBestScore));
        answer(activity, true).performClick();
        assertEquals("Right!", text(activity, R.id.txtViewResult));
        // The wrong answer left the counter at 1; only the right answer moved it to 2 of America's
        // 35.
        assertEquals("2 / 35", text(activity, R.id.txtViewQuestionCounter));
        // An untimed round ends with a dialog, so answering continues until one exists.
        while (ShadowAlertDialog.getLatestAlertDialog() == null) {
            answer(activity, true).performClick();
        }
        // By the end, every flag in the round has been asked.
        for (boolean shown : CLevel.answeredFlags) {
            assertTrue(shown);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You made 1 mistakes.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work queued by the OK click, so the next screen is started and the
        // round is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        // OK after a continent round leads to the continent picker.
        NavigationTest.assertOpens(ContinentActivity.class, NavigationTest.next(activity));
    }

    @Test
    public void timedRoundAddsPenaltiesAndHandsItsTimeToScoreActivity() {
        // Vibration, sound and timed mode all on.
        settings(1, 1, 1);
        PlayActivity activity = play(4, 8);
        SoundPool sounds = ReflectionHelpers.getField(activity, "soundPool");
        shadowOf(sounds).notifyResourceLoaded(R.raw.wrongbutton, true);
        // Advances the clock 10 seconds, so the round's measured time includes at least 10000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        answer(activity, false).performClick();
        // A wrong answer vibrates for 200 ms.
        assertEquals(200, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.wrongbutton));
        // Each wrong answer adds 3 s, shown per answer and as a running total.
        assertEquals("+3 s", text(activity, R.id.txtViewPenalty));
        assertEquals("Penalty: 3 s", text(activity, R.id.txtViewTotalPenalty));
        // A timed round ends by finishing and starting ScoreActivity, not with a dialog.
        while (!activity.isFinishing()) {
            answer(activity, true).performClick();
        }
        Intent intent = NavigationTest.next(activity);
        NavigationTest.assertOpens(ScoreActivity.class, intent);
        assertEquals("PlayActivity", intent.getStringExtra("ActivityKey"));

        CLevel level = throughParcel(intent.getParcelableExtra("CLevel"));
        assertEquals(Continent.WORLD, level.continent);
        assertEquals(Level.LEVEL8, level.level);
        assertEquals(3000, level.getPenaltyTime());
        // 10000 ms on the clock plus 3000 ms of penalty gives at least 13000.
        assertTrue(level.getCurrentScore() >= 13000);
    }
}
