/*
 * Lists the lessons of one group: the heading comes from groups column 1, and each units row of
 * that group becomes a list entry of column 2 and column indexrow + 5. A tap opens Lesson with
 * lessonId = lessonIndex + position and passes groupID and indexrow through. Taps are counted so
 * that the 5th tries an AdMob interstitial and the 10th shows a StartApp ad and resets the count.
 * Each read method opens and closes its own database handle.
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
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;

public class Level extends AppCompatActivity{
    final String  DATABASE_NAME ="app.db";
    SQLiteDatabase database;
    LevelAdapter adapter;
    ListView listView;
    ArrayList<LevelClass> list;
    TextView txtTitleLevel;
    public String title;
    public String titleEN;
    public int groupID;
    public int lessonID;
    public int lessonIndex;
    public int indexrow;
    /**
     * Counts lesson taps from 0 to 10; the 5th tap triggers the interstitial and the 10th resets
     * the count to 0, so the cycle repeats every 10 taps.
     */
    public int tapCount;
    /***Add admod **/
    private InterstitialAd mInterstitialAd;
    /***Add admod **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //Ánh xạ
        txtTitleLevel = findViewById(R.id.txtTitleLevel);
        listView = findViewById(R.id.listView2);
        list = new ArrayList<>();
        adapter = new LevelAdapter(this, list);

        /** Init Start Ads**/
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        // Disable Splash Ads
        StartAppAd.disableSplash();
        /*** END Start Ads*/

        /****INIT AdMOB**/
        mInterstitialAd = newInterstitialAd();
        // Loading starts here, so an ad is usually ready by the 5th tap.
        loadInterstitial();

        /****Nhận dữ liệu từ intent/activity khác***/
        Bundle bd = getIntent().getExtras();
        // With no extras, groupID and indexrow stay 0; readData then lists the rows of groupId 0
        // with column 5 as the second title.
        if(bd!=null){
            lessonIndex=bd.getInt("lessonIndex");
            groupID = bd.getInt("groupID");
            indexrow=bd.getInt("indexrow");
        }
        /****Nhận dữ liệu từ intent/activity khác***/
        readTitle();
        txtTitleLevel.setText(title);
        readData();
        listView.setAdapter(adapter);

        /********Khi click chọn lesson**********/
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, lessonIndex 10 and position 3 give lessonId 13; this only matches
                // the tapped row when the group's rows come back in _id order starting at
                // lessonIndex.
                lessonID= lessonIndex+position;
                Intent lesson = new Intent(Level.this,Lesson.class);
                lesson.putExtra("lessonId",lessonID);
                lesson.putExtra("groupID",groupID);
                lesson.putExtra("indexrow", indexrow);
                startActivity(lesson);
                tapCount=tapCount+1;
                if (tapCount==5){
                    showInterstitial();
                }
                else if (tapCount==10) {
                    // call Ad;
                    StartAppAd.showAd(Level.this);
                    tapCount = 0;
                }

            }
        });
    }

    /*****Đọc danh sách từ Database*****/
    private void readData(){
        database = Database.initDatabase(this,DATABASE_NAME);
        Cursor cursor = database.rawQuery("SELECT * FROM units WHERE groupId =" + groupID,null);
        list.clear();

        for(int i=0; i < cursor.getCount();i++){
            cursor.moveToPosition(i);
            titleEN=cursor.getString(2);
            // indexrow 2 reads column 7, one column further right than Lesson's indexrow + 4
            // offset into convgroups.
            String titleMM=cursor.getString(indexrow+5);

            list.add(new LevelClass(titleEN,titleMM));
        }

        adapter.notifyDataSetChanged();
        cursor.close();
        database.close();
    }
    private void readTitle(){
            database = Database.initDatabase(this,DATABASE_NAME);
            Cursor cursor = database.rawQuery("SELECT * FROM groups WHERE _id = " +  groupID,null);
            // The list is cleared here, but readData clears it again before filling it, so the
            // order of the two calls does not affect the list.
            list.clear();

            for(int i=0; i < cursor.getCount();i++){
                cursor.moveToPosition(i);
                title=cursor.getString(1);
            }

            adapter.notifyDataSetChanged();
            cursor.close();
            database.close();
        }
    /*****Đọc danh sách từ Database*****/



/***NEW GOOGLE AD**/
private InterstitialAd newInterstitialAd(){
    InterstitialAd interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
    interstitialAd.setAdListener(new AdListener() {
        @Override
        public void onAdLoaded(){
        }
        @Override
        public void onAdFailedToLoad(int errorCode){
        }
        @Override
        public void onAdClosed(){
            goToNextAds();
        }
    });
    return interstitialAd;
}
    private void loadInterstitial(){
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * If the ad is not loaded on the 5th tap, nothing appears; a fresh ad is built and loaded
     * instead.
     */
    private void showInterstitial(){
        if (mInterstitialAd != null&&mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }else{
            goToNextAds();
        }
    }
    private void goToNextAds(){
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
    }
/***NEW GOOGLE AD**/

}
