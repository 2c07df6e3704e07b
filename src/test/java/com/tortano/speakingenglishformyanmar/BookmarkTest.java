/*
 * Checks the Bookmark screen against units flagged in app.db. A Lesson opened from Level is
 * bookmarked through its icon, and Bookmark must list it and reopen it with the same title and
 * lines. An empty set of bookmarks gives one toast and a large set gives another.
 */
package com.tortano.speakingenglishformyanmar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {
    /**
     * Bookmark.dadanhdau is static, so it is reset after every test to keep one test's value out
     * of the next.
     */
    @After
    public void forgetBookmarkCount() {
        Bookmark.dadanhdau = 0;
    }

    static Lesson open(Intent intent) {
        return Robolectric.buildActivity(Lesson.class, intent).setup().get();
    }

    static String title(Lesson lesson) {
        return ((TextView) lesson.findViewById(R.id.txtTitle)).getText().toString();
    }

    @Test
    public void listsLessonBookmarkedInLessonAndOpensItAsLevelDoes() {
        // Row 1 of Shopping is the unit that Bookmark must later reopen as lessonId 5.
        Level level = LevelTest.shopping();
        Screens.tap(level.findViewById(R.id.listView2), 1);
        Lesson fromLevel = open(shadowOf(level).getNextStartedActivity());
        fromLevel.imgBook.performClick();

        // Built after the icon tap, so it reads the flag that the tap wrote to app.db.
        Bookmark bookmark = Robolectric.buildActivity(Bookmark.class).setup().get();
        ListView listView = bookmark.findViewById(R.id.listView4);
        assertEquals(1, listView.getCount());
        assertEquals("At the market / ဈေးထဲမှာ", Screens.row(listView, 0));

        Screens.tap(listView, 0);
        Intent intent = shadowOf(bookmark).getNextStartedActivity();
        assertEquals(5, intent.getIntExtra("lessonId", 0));
        Lesson fromBookmark = open(intent);
        assertEquals("At the market", title(fromBookmark));
        assertEquals(title(fromLevel), title(fromBookmark));
        ListView lines = fromBookmark.findViewById(R.id.listView3);
        assertEquals("B: Yes, how many do you want? / B: ရှိပါတယ်၊ ဘယ်နှစ်လုံး လိုချင်လဲ။", Screens.row(lines, 1));
        // Every line must match the Lesson opened from Level, so both routes load the same unit.
        for (int position = 0; position < lines.getCount(); position++) {
            assertEquals(Screens.row(fromLevel.findViewById(R.id.listView3), position),
                    Screens.row(lines, position));
        }
    }

    @Test
    public void noBookmarkShowsToast() {
        Bookmark bookmark = Robolectric.buildActivity(Bookmark.class).setup().get();
        // With no unit flagged the list is empty, and only the toast tells the user.
        assertEquals(0, ((ListView) bookmark.findViewById(R.id.listView4)).getCount());
        assertEquals("No lesson bookmarked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twentyOrMoreBookmarksShowToast() {
        Screens.bookmarkMany();
        Bookmark bookmark = Robolectric.buildActivity(Bookmark.class).setup().get();
        // bookmarkMany turns the 6 flagged units into 12, then copies all 12 again, giving 24
        // rows.
        assertEquals(24, ((ListView) bookmark.findViewById(R.id.listView4)).getCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You bookmarked a lot of lessons"));
    }
}
