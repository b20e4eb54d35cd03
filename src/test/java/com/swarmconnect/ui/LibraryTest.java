/*
 * Runs three views of the app's UI library inside Robolectric against one plain Activity, with the
 * main looper paused. The adapter test only counts and reads positions. The slide menu test reads
 * the menu's outcome from the log and advances the looper clock. The image tests poll until a
 * background answer is queued and then run it with idle(), so each result is checked only after
 * that answer is delivered.
 */
package com.swarmconnect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melleria.quiz.worldflags.R;
import com.swarmconnect.am;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * A file: URI, so it is read from the project folder relative to the working directory that
     * the tests run in.
     */
    static final String FLAG = new File("src/main/res/drawable-nodpi/flag_brazil.png").toURI().toString();
    /**
     * The tests depend on this file not existing, so loads from it fail.
     */
    static final String MISSING = new File("target/no-such-image.png").toURI().toString();

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * This gives one text row per item, and calling it with no items gives an empty section.
     */
    ArrayAdapter<String> rows(String... items) {
        return new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList(items));
    }

    @Test
    public void compositeAdapterPutsAHeaderBeforeEachNonEmptySection() {
        CompositeAdapter adapter = new CompositeAdapter(activity, android.R.layout.simple_list_item_1, android.R.id.text1);
        // Section B is empty. The next two assertions show that it gets no header: headers A and C
        // plus 2 + 3 rows make 7 positions, and position 7 is past the end.
        adapter.addSection("A", rows("a1", "a2")).addSection("B", rows()).addSection("C", rows("c1", "c2", "c3"));
        assertEquals(7, adapter.getCount());
        assertEquals(Arrays.asList("A", "a1", "a2", "C", "c1", "c2", "c3"),
                Arrays.asList(adapter.getItem(0), adapter.getItem(1), adapter.getItem(2), adapter.getItem(3),
                        adapter.getItem(4), adapter.getItem(5), adapter.getItem(6)));
        assertNull(adapter.getItem(7));
        // Headers share type 0, and rows take one type per section in the order they were added.
        // A's rows are 1 and C's rows are 2, and past the end gives -1.
        assertEquals(0, adapter.getItemViewType(3));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(2, adapter.getItemViewType(4));
        assertEquals(-1, adapter.getItemViewType(7));
        // The count is 4, not 3: one header type plus one type per section, including the empty B.
        assertEquals(4, adapter.getViewTypeCount());
        assertFalse(adapter.isEnabled(0));
        assertTrue(adapter.isEnabled(6));
        assertEquals("C", ((TextView) adapter.getView(3, null, null)).getText().toString());
        assertEquals("c3", ((TextView) adapter.getView(6, null, null)).getText().toString());
    }

    /**
     * The aq stub logs "open " + uri under tag "aq", so an exact message match shows that uri was
     * asked for.
     */
    static boolean opened(String uri) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("aq")) {
            if (item.msg.equals("open " + uri)) {
                return true;
            }
        }
        return false;
    }

    static void hides(SlideMenuView menu) {
        assertFalse(menu.g);
        // Advances the paused main looper's clock by one second, so whatever is due in that time
        // runs. Only after that must the menu be GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void slideMenuOpensUrisAndIsGoneOnceItHasSlidOut() {
        SlideMenuView menu = new SlideMenuView(activity, Arrays.asList(new g(R.drawable.flag_chile, "Home", "swarm://home/"),
                new g(R.drawable.flag_peru, "Friends", "swarm://friends/"), new g(R.drawable.flag_cuba, "Store", "swarm://store/")));
        activity.setContentView(menu);
        menu.show();
        // Lets the list lay out its rows so that getChildAt can return them.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = menu.c;
        assertEquals(3, list.getChildCount());
        assertEquals("Friends", ((TextView) list.getChildAt(1).findViewById(am.name)).getText().toString());
        // Every row but the last shows its divider.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(am.divider).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(am.divider).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(am.divider).getVisibility());

        // Clicking position 1 must open that entry's uri.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertTrue(opened("swarm://friends/"));
        hides(menu);

        menu.show();
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The menu's first child is expected to open the search screen, which is not one of the
        // list entries.
        menu.getChildAt(0).performClick();
        assertTrue(opened("swarm://search/"));
        hides(menu);
    }

    /** Waits until the loader has posted its answer to the main thread. */
    static void awaitPosted() throws InterruptedException {
        // Polls while the main queue is still empty, at most 500 × 10 ms, which is about 5 s. On
        // timeout it returns without failing, and the later assertions decide.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
    }

    /** Waits for the loader's answer, then delivers it. */
    static void answer() throws InterruptedException {
        awaitPosted();
        // Runs the posted callback on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void asyncImageViewShowsTheLoadedImageOrItsDefault() throws InterruptedException {
        AsyncImageView view = new AsyncImageView(activity);
        view.setImageUrl(FLAG);
        answer();
        Drawable loaded = view.getDrawable();
        assertNotNull(loaded);
        // Checks the decoded PNG's width, 60 pixels, and that its density is set to the display's
        // density.
        assertEquals(60, ((BitmapDrawable) loaded).getBitmap().getWidth());
        assertEquals(activity.getResources().getDisplayMetrics().densityDpi, ((BitmapDrawable) loaded).getBitmap().getDensity());

        // With no default image, a failed load must leave the previous drawable in place.
        view.setImageUrl(MISSING);
        answer();
        assertSame(loaded, view.getDrawable());

        // Once a default exists, the same failure must replace the flag with that default.
        view.setDefaultImageResource(R.drawable.flag_chile);
        view.setImageUrl(MISSING);
        answer();
        assertNotSame(loaded, view.getDrawable());
        assertNotNull(view.getDrawable());
    }

    @Test
    public void asyncImageViewDropsAnAnswerItNoLongerExpects() throws InterruptedException {
        AsyncImageView view = new AsyncImageView(activity);
        // Waits until the FLAG answer is queued but not delivered, then asks for MISSING. The FLAG
        // answer must then be ignored when it runs.
        view.setImageUrl(FLAG);
        awaitPosted();
        view.setImageUrl(MISSING);
        // The first call runs whatever is already queued, and the second waits for the MISSING
        // answer. The drawable stays null because the MISSING load fails and no default is set.
        answer();
        answer();
        assertNull(view.getDrawable());
    }
}
