/*
 * Builds the start screen from the groups table of app.db. In onCreate, readData opens the app's
 * copy of the database once, fills the row list that the adapter wraps plus two parallel id lists,
 * and closes the database. A row tap reads the ids at the same position and passes them to Level
 * with a fixed indexrow. The bookmark button starts Bookmark with no extras.
 */
package com.tortano.speakingenglishformyanmar;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The start screen: lists the lesson groups, opens Level for the tapped one and Bookmark from its
 * button.
 */
public class MainActivity extends AppCompatActivity {
    final String  DATABASE_NAME ="app.db";
    SQLiteDatabase database;
    CategoryAdapter adapter;
    ListView listView;
    ArrayList<Category> list;
    Button btnBookmark;
    /**
     * Columns 0 (group id) and 3 (id of the group's first unit) of each listed row, in list order.
     */
    List<Integer> groupID = new ArrayList<Integer>();
    /**
     * Filled in the same loop as groupID and list, so one list position indexes all three.
     */
    List<Integer> lessonIndex = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        listView = findViewById(R.id.listView);
        btnBookmark = findViewById(R.id.btnBookmark);
        list = new ArrayList<>();
        // The adapter holds this same list object, so rows that readData adds appear after
        // notifyDataSetChanged.
        adapter = new CategoryAdapter(this, list);
        readData();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent level = new Intent(MainActivity.this,Level.class);
                // position comes from the ListView that shows list, so it is also a valid index
                // into groupID and lessonIndex.
                level.putExtra("groupID",groupID.get(position));
                level.putExtra("lessonIndex",lessonIndex.get(position));
                // Column indexrow+5 of units is the Myanmar title that Bookmark also reads.
                level.putExtra("indexrow",2);
                startActivity(level);
            }
        });
        btnBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,Bookmark.class));
            }
        });
    }

    private void readData(){
        database = Database.initDatabase(this,DATABASE_NAME);
        // SELECT * relies on column order: 0 is the group id, 1 the English title, 2 the Myanmar
        // title and 3 the first unit id. For the Shopping row these give ids 2 and 4.
        Cursor cursor = database.rawQuery("SELECT * FROM groups",null);
        list.clear();

        for(int i=0; i < cursor.getCount();i++){
            cursor.moveToPosition(i);
            groupID.add(cursor.getInt(0));
            lessonIndex.add(cursor.getInt(3));
            list.add(new Category(cursor.getString(1),cursor.getString(2)));
        }
        adapter.notifyDataSetChanged();
        cursor.close();
        database.close();
    }
}
