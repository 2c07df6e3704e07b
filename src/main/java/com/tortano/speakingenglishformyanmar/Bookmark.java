package com.tortano.speakingenglishformyanmar;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists lessons whose units row has download set to 'true'; Lesson toggles that same column as the
 * bookmark flag.
 */
public class Bookmark extends AppCompatActivity{
    final String  DATABASE_NAME ="app.db";
    SQLiteDatabase database;
    LevelAdapter adapter;
    ListView listView;
    ArrayList<LevelClass> list;
    TextView txtGroupTitle;
    public String title;
    public String titleEN;
    public int groupID;
    public int lessonID;
    public int lessonIndex;
    public int test;
    /**
     * Holds column 1 of each listed row in list order, so a tapped position maps directly to its
     * lesson id.
     */
    List<Integer> bookmark= new ArrayList<Integer>();
    /** Column 0 (groupId) of each listed row, in the same order as bookmark. */
    List<Integer> bookmarkGroup= new ArrayList<Integer>();
    /**
     * Bookmark count from the last time this screen was built; Lesson reads it to decide whether
     * another bookmark is allowed.
     */
    public static int dadanhdau;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        /** Init Start Ads*/
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        // Disable Splash Ads
        StartAppAd.disableSplash();
        /** END Start Ads*/

        //Ánh xạ
        listView = findViewById(R.id.listView4);
        list = new ArrayList<>();
        adapter = new LevelAdapter(this, list);

        /****Nhận dữ liệu từ intent/activity khác***/
        Bundle bd = getIntent().getExtras();
        if(bd!=null){
            lessonIndex=bd.getInt("lessonIndex");
            groupID = bd.getInt("groupID");
        }
        /****Nhận dữ liệu từ intent/activity khác***/
        readData();
        listView.setAdapter(adapter);

        /********Khi click chọn lesson**********/
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes bookmark, which was filled in the same order as list.
                lessonID=bookmark.get(position);
                groupID=bookmarkGroup.get(position);
                Intent lesson = new Intent(Bookmark.this,Lesson.class);
                lesson.putExtra("lessonId",lessonID);
                lesson.putExtra("groupID",groupID);
                // indexrow 2 picks the Myanmar column this list shows (units 7, convgroups 6 in Lesson).
                lesson.putExtra("indexrow",2);
                startActivity(lesson);
            }
        });
        // readData leaves the database open; it is closed here once the list is built.
        database.close();
        dadanhdau=bookmark.size();
    }

    /*****Đọc danh sách từ Database*****/
    private void readData(){
        database = Database.initDatabase(this,DATABASE_NAME);
        Cursor cursor = database.rawQuery("SELECT * FROM units WHERE download = 'true'",null);
        list.clear();

        // Columns used: 0 is the group id, 1 the lesson id, 2 the English title, 7 the titleMM text.
        for(int i=0; i < cursor.getCount();i++){
            cursor.moveToPosition(i);
            bookmark.add(cursor.getInt(1));
            bookmarkGroup.add(cursor.getInt(0));
            titleEN=cursor.getString(2);
            String titleMM=cursor.getString(7);

            list.add(new LevelClass(titleEN,titleMM));
        }
        if(cursor.getCount()<1)
            Toast.makeText(this,"No lesson bookmarked",Toast.LENGTH_SHORT).show();
        // Fires at 20 or more rows.
        if(cursor.getCount()>19)
            Toast.makeText(this,"You bookmarked a lot of lessons, finish it and bookmark another one!",Toast.LENGTH_SHORT).show();


        adapter.notifyDataSetChanged();
        cursor.close();
    }
    /*****Đọc danh sách từ Database*****/

}
