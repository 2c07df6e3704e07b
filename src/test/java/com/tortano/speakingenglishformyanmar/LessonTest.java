/*
 * Drives the Lesson screen with Robolectric's shadow MediaPlayer. Each audio test registers the
 * sources it expects Lesson to load, taps a control, and polls until the player that Lesson
 * creates on its own thread reaches the wanted state. The other tests check the bookmark icon and
 * the download flag it writes to app.db, including the case with no extras and the case with more
 * than twenty bookmarks.
 */
package com.tortano.speakingenglishformyanmar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class LessonTest {
    static final String LESSON_AUDIO = "http://localhost:8000/audio/lesson1.wav";
    static final String LINE_1_AUDIO = "http://localhost:8000/audio/lesson1_line1.wav";
    static final String LINE_2_AUDIO = "http://localhost:8000/audio/lesson1_line2.wav";

    /** Lesson 1 as Level opens it from the group Greetings. */
    static Lesson sayingHello() {
        Intent intent = new Intent().putExtra("lessonId", 1).putExtra("groupID", 1).putExtra("indexrow", 2);
        return Robolectric.buildActivity(Lesson.class, intent).setup().get();
    }

    /** Waits for what the activity's own threads do, running the main looper meanwhile. */
    static void await(Supplier<MediaPlayer> player, State state) throws InterruptedException {
        // The supplier is read on every poll because Lesson assigns its player field later, from
        // another thread; until then the field is null.
        await(() -> player.get() != null && shadowOf(player.get()).getState() == state, "the player did not reach " + state);
    }

    static void await(BooleanSupplier done, String failure) throws InterruptedException {
        // At most 100 rounds of 100 ms, about ten seconds, before the test fails.
        for (int wait = 0; wait < 100; wait++) {
            // Runs callbacks posted to the main thread before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // Gives the activity's background work time to progress between checks.
            Thread.sleep(100);
        }
        throw new AssertionError(failure);
    }

    static int icon(Lesson lesson) {
        // The resource id the icon's drawable was made from, which the tests compare with the two
        // mipmap icons.
        return shadowOf(lesson.imgBook.getDrawable()).getCreatedFromResId();
    }

    @After
    public void forgetBookmarkCount() {
        Bookmark.dadanhdau = 0;
    }

    @Test
    public void showsTitleAndLines() {
        Lesson lesson = sayingHello();
        assertEquals("Saying hello", ((TextView) lesson.findViewById(R.id.txtTitle)).getText().toString());
        ListView listView = lesson.findViewById(R.id.listView3);
        assertEquals(3, listView.getCount());
        assertEquals("A: Hello! How are you? / A: မင်္ဂလာပါ။ နေကောင်းလား။", Screens.row(listView, 0));
        assertEquals("A: I'm fine too. / A: ကျွန်တော်လည်း နေကောင်းပါတယ်။", Screens.row(listView, 2));
    }

    @Test
    public void playStartsLessonAudioAndPausePausesIt() throws InterruptedException {
        // A 60000 ms clip with no preparation delay, so the player can reach STARTED at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LESSON_AUDIO), new MediaInfo(60000, 0));
        Lesson lesson = sayingHello();
        lesson.findViewById(R.id.imageButton).performClick();
        await(() -> lesson.mediaPlayer, State.STARTED);
        assertEquals(DataSource.toDataSource(LESSON_AUDIO), shadowOf(lesson.mediaPlayer).getDataSource());

        // imageButton plays and imageButton2 pauses the same player field.
        lesson.findViewById(R.id.imageButton2).performClick();
        assertEquals(State.PAUSED, shadowOf(lesson.mediaPlayer).getState());
    }

    @Test
    public void playAfterFailedLoadLoadsAgain() throws InterruptedException {
        // Loading this source throws IOException, as when the device is offline.
        ShadowMediaPlayer.addException(DataSource.toDataSource(LESSON_AUDIO), new IOException("offline"));
        Lesson lesson = sayingHello();
        lesson.findViewById(R.id.imageButton).performClick();
        // The dialog going away shows that the failed load has ended.
        await(() -> !lesson.progressDialog.isShowing(), "the loading dialog stayed");

        // Clears the registered exception so that the second tap can load the clip.
        ShadowMediaPlayer.resetStaticState();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LESSON_AUDIO), new MediaInfo(60000, 0));
        lesson.findViewById(R.id.imageButton).performClick();
        await(() -> lesson.mediaPlayer, State.STARTED);
    }

    @Test
    public void tapOnLinePlaysItsAudio() throws InterruptedException {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LINE_2_AUDIO), new MediaInfo(60000, 0));
        Lesson lesson = sayingHello();
        Screens.tap(lesson.findViewById(R.id.listView3), 1);
        await(() -> lesson.mediaPlayerItem, State.STARTED);
        assertEquals(DataSource.toDataSource(LINE_2_AUDIO), shadowOf(lesson.mediaPlayerItem).getDataSource());
    }

    @Test
    public void tapOnNextLineReleasesPreviousLinePlayer() throws InterruptedException {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LINE_1_AUDIO), new MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LINE_2_AUDIO), new MediaInfo(60000, 0));
        Lesson lesson = sayingHello();
        ListView listView = lesson.findViewById(R.id.listView3);
        Screens.tap(listView, 0);
        await(() -> lesson.mediaPlayerItem, State.STARTED);
        MediaPlayer first = lesson.mediaPlayerItem;
        Screens.tap(listView, 1);
        // Yields null while the field still holds the first player, so the wait cannot pass on
        // that earlier player, which is still started.
        await(() -> lesson.mediaPlayerItem == first ? null : lesson.mediaPlayerItem, State.STARTED);
        // END means release() was called on the previous line's player.
        assertEquals(State.END, shadowOf(first).getState());
    }

    @Test
    public void withoutExtrasOpensUnbookmarkedAndTapChangesNothing() {
        // With no extras, a tap must leave both the icon and unit 1's flag unchanged.
        Lesson lesson = Robolectric.buildActivity(Lesson.class).setup().get();
        assertEquals(R.mipmap.ic_not_bookmark, icon(lesson));
        lesson.imgBook.performClick();
        assertEquals(R.mipmap.ic_not_bookmark, icon(lesson));
        assertEquals("false", Screens.download(1));
    }

    @Test
    public void bookmarkTapFlipsFlagAndIcon() {
        Lesson lesson = sayingHello();
        assertEquals(R.mipmap.ic_not_bookmark, icon(lesson));
        lesson.imgBook.performClick();
        // Each tap flips unit 1's download flag between the strings true and false and swaps the
        // icon to match.
        assertEquals("true", Screens.download(1));
        assertEquals(R.mipmap.ic_launcher_bookmark, icon(lesson));
        lesson.imgBook.performClick();
        assertEquals("false", Screens.download(1));
        assertEquals(R.mipmap.ic_not_bookmark, icon(lesson));
    }

    @Test
    public void aboveTwentyBookmarksTapClearsFlagWithToast() {
        // 24 units are now flagged. Bookmark is built only for the static state it leaves, which
        // the @After clears.
        Screens.bookmarkMany();
        Robolectric.buildActivity(Bookmark.class).setup();
        Lesson lesson = sayingHello();
        // Unit 1 is among the flagged units, so the icon starts as bookmarked.
        assertEquals(R.mipmap.ic_launcher_bookmark, icon(lesson));
        // Past twenty bookmarks, the tap clears the flag and also shows the warning toast.
        lesson.imgBook.performClick();
        assertEquals("false", Screens.download(1));
        assertEquals(R.mipmap.ic_not_bookmark, icon(lesson));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You bookmarked a lot of lessons"));
    }
}
