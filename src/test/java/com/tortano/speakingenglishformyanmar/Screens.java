package com.tortano.speakingenglishformyanmar;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

/** What the tests read off and do on the screens and app.db. */
class Screens {
    /** A list row as shown: the English text, " / ", the Myanmar text. */
    static String row(ListView listView, int position) {
        android.view.View view = listView.getAdapter().getView(position, null, listView);
        return ((TextView) view.findViewById(android.R.id.text1)).getText() + " / "
                + ((TextView) view.findViewById(android.R.id.text2)).getText();
    }

    static void tap(ListView listView, int position) {
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
    }

    /** The download (bookmark) flag of a unit in the app's copy of app.db. */
    static String download(int lessonId) {
        SQLiteDatabase database = Database.initDatabase(RuntimeEnvironment.getApplication(), "app.db");
        try (Cursor cursor = database.rawQuery("SELECT download FROM units WHERE _id = ?",
                new String[]{String.valueOf(lessonId)})) {
            cursor.moveToFirst();
            return cursor.getString(0);
        } finally {
            database.close();
        }
    }

    /** Bookmarks every unit of app.db, then copies them under new ids until 24 are bookmarked. */
    static void bookmarkMany() {
        SQLiteDatabase database = Database.initDatabase(RuntimeEnvironment.getApplication(), "app.db");
        database.execSQL("UPDATE units SET download = 'true'");
        for (int offset : new int[]{6, 12}) {
            database.execSQL("INSERT INTO units SELECT groupId, _id + ?, titleEN, audio, download, picture,"
                    + " titleMMVariant, titleMM FROM units", new Object[]{offset});
        }
        database.close();
    }
}
