/*
 * Starts MainActivity against the bundled app.db. It checks that both groups are listed, that
 * tapping Shopping passes its group id, first unit id and indexrow 2 to Level, and that the
 * bookmark button opens Bookmark.
 */
package com.tortano.speakingenglishformyanmar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void listsGroupsAndOpensLevelOrBookmark() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView listView = main.findViewById(R.id.listView);
        assertEquals(2, listView.getCount());
        assertEquals("Greetings / နှုတ်ဆက်ခြင်း", Screens.row(listView, 0));
        assertEquals("Shopping / ဈေးဝယ်ခြင်း", Screens.row(listView, 1));

        // Row 1 is Shopping, whose columns 0 and 3 in groups hold 2 and 4.
        Screens.tap(listView, 1);
        Intent level = shadowOf(main).getNextStartedActivity();
        assertEquals(Level.class.getName(), level.getComponent().getClassName());
        assertEquals(2, level.getIntExtra("groupID", 0));
        assertEquals(4, level.getIntExtra("lessonIndex", 0));
        assertEquals(2, level.getIntExtra("indexrow", 0));

        // getNextStartedActivity consumes intents in order, so the Level intent was already taken
        // above and this call returns the Bookmark one.
        main.findViewById(R.id.btnBookmark).performClick();
        assertEquals(Bookmark.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
