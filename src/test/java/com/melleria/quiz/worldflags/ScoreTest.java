/*
 * Robolectric tests of ScoreActivity. save builds a CLevel with a time, parcels it the way
 * PlayActivity hands it over, types a name, presses save and confirms the dialog. rows reads back
 * the strings in the score list. The tests check that continent times are listed fastest first,
 * that a world level's row is replaced only by a faster time, and that the next round shows the
 * new best.
 */
package com.melleria.quiz.worldflags;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

    /** A timed round's handover as PlayActivity makes it, then a name saved and the dialog's OK. */
    static ScoreActivity save(int continent, int levelNumber, long time, String name) {
        CLevel level = new CLevel(RuntimeEnvironment.getApplication(), continent, levelNumber);
        // The time is in milliseconds and formatTime shows it as minutes, seconds and hundredths.
        // For example, 45678 shows as 0:45:67, and 60000 as 1:0:0.
        level.setCurrentScore(time);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreActivity.class)
                .putExtra("CLevel", PlayTest.throughParcel(level)).putExtra("ActivityKey", "PlayActivity");
        ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edtName)).setText(name);
        activity.findViewById(R.id.btnSave).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the OK click before the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static List<String> rows(ScoreActivity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.lstScores)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i).toString());
        }
        return rows;
    }

    @Test
    public void continentTimesAreListedFastestFirstAndTheFastestIsTheNextBest() {
        save(0, -1, 50000, "Ann");
        ScoreActivity activity = save(0, -1, 45678, "Bob");
        // Bob's 45678 beats Ann's 50000, so Bob takes position 1 although he was saved second.
        assertEquals(List.of("1. Bob  0:45:67", "2. Ann  0:50:0"), rows(activity));
        // Timed mode must be on for the round to show a best time instead of mistakes.
        PlayTest.settings(0, 0, 1);
        assertEquals("Best time: 0:45:67", PlayTest.text(PlayTest.play(0, -1), R.id.txtViewBestScore));
        NavigationTest.assertOpens(ContinentActivity.class, NavigationTest.back(activity));
    }

    @Test
    public void worldLevelRowIsReplacedOnlyByAFasterTime() {
        save(4, 3, 60000, "Ann");
        // 70000 is slower than Ann's 60000, so row 3 (level 3) still holds Ann.
        assertEquals("3. Ann  1:0:0", rows(save(4, 3, 70000, "Bob")).get(2));
        ScoreActivity activity = save(4, 3, 50000, "Cy");
        List<String> rows = rows(activity);
        // The world table keeps one row per level. Level 8, never saved, still shows "-" with 0.
        assertEquals(8, rows.size());
        assertEquals("3. Cy  0:50:0", rows.get(2));
        assertEquals("8. -  0:0:0", rows.get(7));
        PlayTest.settings(0, 0, 1);
        assertEquals("Best time: 0:50:0", PlayTest.text(PlayTest.play(4, 3), R.id.txtViewBestScore));
        // Back after a world level leads to the level picker.
        NavigationTest.assertOpens(LevelActivity.class, NavigationTest.back(activity));
    }
}
