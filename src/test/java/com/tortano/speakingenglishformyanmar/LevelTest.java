/*
 * Opens Level with the extras the start screen sends for Shopping. It checks the title, the three
 * unit rows, the extras a tapped row passes to Lesson, and the tap counter that returns to zero on
 * the tenth tap.
 */
package com.tortano.speakingenglishformyanmar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {
    /** Level as the start screen opens it for the group Shopping. */
    static Level shopping() {
        // groupID 2 and lessonIndex 4 are columns 0 and 3 of the Shopping row in groups.
        Intent intent = new Intent().putExtra("groupID", 2).putExtra("lessonIndex", 4).putExtra("indexrow", 2);
        return Robolectric.buildActivity(Level.class, intent).setup().get();
    }

    @Test
    public void showsGroupAndUnitsAndOpensTappedLesson() {
        Level level = shopping();
        ListView listView = level.findViewById(R.id.listView2);
        assertEquals("Shopping", ((TextView) level.findViewById(R.id.txtTitleLevel)).getText().toString());
        assertEquals(3, listView.getCount());
        assertEquals("Asking the price / ဈေးနှုန်း မေးခြင်း", Screens.row(listView, 0));
        assertEquals("At a restaurant / စားသောက်ဆိုင်မှာ", Screens.row(listView, 2));

        // Row 2 of a group whose first unit is 4 opens unit 6; groupID and indexrow pass through
        // unchanged.
        Screens.tap(listView, 2);
        Intent lesson = shadowOf(level).getNextStartedActivity();
        assertEquals(Lesson.class.getName(), lesson.getComponent().getClassName());
        assertEquals(6, lesson.getIntExtra("lessonId", 0));
        assertEquals(2, lesson.getIntExtra("groupID", 0));
        assertEquals(2, lesson.getIntExtra("indexrow", 0));
    }

    @Test
    public void adCountRestartsAfterTenthTap() {
        Level level = shopping();
        ListView listView = level.findViewById(R.id.listView2);
        for (int tap = 1; tap <= 9; tap++) {
            Screens.tap(listView, 0);
        }
        assertEquals(9, level.tapCount);
        Screens.tap(listView, 0);
        assertEquals(0, level.tapCount);
    }
}
