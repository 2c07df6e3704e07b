/*
 * Shows one lesson, using lessonId, groupId and indexrow from the intent extras. It reads the
 * title, the conversation lines, the image and audio links and the bookmark flag from the units
 * and convgroups tables of app.db. Each read method opens and closes its own database handle, so
 * they can run in any order once the extras are read. The image downloads in an AsyncTask.
 * Whole-lesson audio uses mediaPlayer and per-line audio uses mediaPlayerItem, each prepared on a
 * worker thread. The bookmark button flips the flag and writes it to the download column of units.
 */
package com.tortano.speakingenglishformyanmar;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class Lesson extends AppCompatActivity {
    final String  DATABASE_NAME ="app.db";
    SQLiteDatabase database;
    LessonAdapter adapter;
    ListView listView;
    ImageView imageView;
    ArrayList<LessonClass> list;
    ImageButton imgPlay, imgPause, imgBook;
    MediaPlayer mediaPlayer, mediaPlayerItem;
    /**
     * linkHinh is units column 5, linkAudio is units column 3, and linkItem is convgroups column 3
     * of the tapped line; readData overwrites link on every row, so it ends holding the last row's
     * column 3.
     */
    public String link, linkHinh, linkAudio, linkItem;
    URL urlHinh;
    Bitmap bmp;
    TextView textView;
    public int lessonId, groupId;
    /**
     * Text of units column 4 as read by readYeuthich; update flips it between "true" and "false"
     * and stores it in the download column.
     */
    public String yeuthich;
    /**
     * One-based line number used as the convgroups _id in readItem, so tapping position 0 looks up
     * _id 1.
     */
    public int item;
    public String title;
    /**
     * Column offset: readData reads convgroups column indexrow + 4, so 2 reads column 6 and 0
     * reads column 4.
     */
    public int indexrow;
    /**
     * Shared by the line-tap and Play handlers; each shows it on the UI thread and dismisses it
     * from its worker thread when loading ends.
     */
    ProgressDialog progressDialog;
    /** Google AdMob: **/
    private InterstitialAd mInterstitialAd;
    /**Google AdMob: **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //Ánh xạ
        listView = findViewById(R.id.listView3);
        list = new ArrayList<>();
        adapter = new LessonAdapter(this, list);

        /***Start Start Ads || Init Start Ads***/
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        // Disable Splash Ads
        StartAppAd.disableSplash();
        /** Google Ads **/
        AdView adView = findViewById(R.id.adView);
        //Load banner ads
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adRequest);
        /** END Google ADS**/

        //Ánh xạ
        imageView = findViewById(R.id.imageView);
        imgPlay = findViewById(R.id.imageButton);
        imgPause = findViewById(R.id.imageButton2);
        imgBook = findViewById(R.id.imgBook);
        textView=findViewById(R.id.txtTitle);

        //Nhận dữ liệu từ acti khác
        Bundle bd = getIntent().getExtras();
        // Without extras all three ids stay 0, so the queries look for _id 0 and contentMM joins
        // column 4 to itself.
        if(bd!=null){
            lessonId=bd.getInt("lessonId");
            groupId=bd.getInt("groupID");
            indexrow = bd.getInt("indexrow");
        }

        // These run synchronously before the views use their results: title feeds setText below,
        // and linkHinh must be set before LoadData starts.
        readTitle();
        readData();
        readHinhAudio();
        textView.setText(title);
        listView.setAdapter(adapter);


        /*****Đọc hình từ link Online*****/
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new LoadData().execute();
            }
        });

        /********Khi click chọn item**********/
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // readItem needs item set first, so this assignment comes before the lookup.
                item = position+1;
                //Lấy link audio item
                readItem();
                // While the whole-lesson audio is playing, a tap only pauses it; the line plays on
                // the next tap.
                if(mediaPlayer!=null&&mediaPlayer.isPlaying())
                    mediaPlayer.pause();
                else{
                    // The worker sleeps one second and then blocks in PlayItem's prepare;
                    // exceptions are swallowed, so the dialog is dismissed whether or not the line
                    // loaded.
                    progressDialog = ProgressDialog.show(Lesson.this, "Make sure you are on internet!", "Loading audio...");
                    new Thread(){
                        public void run(){
                            try
                            {
                                sleep(1000);
                                PlayItem(linkItem);
                            } catch (Exception e) {}
                            progressDialog.dismiss();
                        }
                    }.start();
                }
            }
        });

        /*****Click button Play Audio khi có mạng Internet**********/
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the first tap the player exists, so start() resumes from where Pause left
                // it instead of reloading.
                if(mediaPlayer != null) {
                    mediaPlayer.start();
                }
                else {
                    progressDialog = ProgressDialog.show(Lesson.this, "Make sure you are on internet!", "Loading audio...");
                    // Assigned before the thread starts, so later taps take the resume branch; a
                    // failed load releases and clears it, so the next tap loads linkAudio again.
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    new Thread(){
                        public void run(){
                            try
                            {
                                // setDataSource and prepare block on the network, which is why
                                // they run on this thread and not the UI thread.
                                mediaPlayer.setDataSource(linkAudio);
                                mediaPlayer.prepare();
                                mediaPlayer.start();
                            } catch (Exception e) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            progressDialog.dismiss();
                        }
                    }.start();

                }
            }
        });
        /*****Click button Pause Audio***/
        imgPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the whole-lesson player is paused; a line playing on mediaPlayerItem keeps
                // going.
                if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                }
            }
        });
        /*****click button Favorite Audio***/
        readYeuthich();
        // yeuthich holds the text from units column 4; if no row matches lessonId, it stays null
        // and the lesson shows as not bookmarked.
        if("true".equalsIgnoreCase(yeuthich)){
            imgBook.setImageResource(R.mipmap.ic_launcher_bookmark);
        }
        else {
            imgBook.setImageResource(R.mipmap.ic_not_bookmark);
        }
        imgBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dadanhdau is the count of rows Bookmark listed the last time it was created, and
                // stays 0 if it never was; above 20, for example at 21, a tap clears this lesson's
                // flag instead of toggling it.
                if(Bookmark.dadanhdau>20){
                    Toast.makeText(Lesson.this,"You bookmarked a lot of lessons, finish it and bookmark another one!",Toast.LENGTH_SHORT).show();
                    Unbookmark();
                    imgBook.setImageResource(R.mipmap.ic_not_bookmark);
                }

                else {
                    // update flips yeuthich before this check, so the icon shows the value just
                    // written.
                    update();
                    if("true".equalsIgnoreCase(yeuthich)){
                        imgBook.setImageResource(R.mipmap.ic_launcher_bookmark);
                    }
                    else {
                        imgBook.setImageResource(R.mipmap.ic_not_bookmark);
                    }
                }
            }
        });

    }

    /**
     * Fetches linkHinh into bmp off the UI thread and sets it on imageView afterwards; if the URL
     * is bad or the read fails, bmp keeps its earlier value (null at first).
     */
    class  LoadData extends AsyncTask<String,Integer,String>{
        @Override
        protected String doInBackground(String... params) {
            try {
                urlHinh=new URL(linkHinh);
                // try-with-resources closes the stream even when decoding throws.
                try (InputStream in = urlHinh.openConnection().getInputStream()) {
                    bmp = BitmapFactory.decodeStream(in);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            imageView.setImageBitmap(bmp);
        }
    }

    /*****Đọc danh sách từ Database*****/
    private void readTitle(){
        database = Database.initDatabase(this,DATABASE_NAME);
        // When several rows match, the last one's column 2 wins; with no match title stays null.
        // Clearing list here is harmless because readData refills it afterwards.
        Cursor cursor = database.rawQuery("SELECT * FROM units WHERE _id = " + lessonId+ " AND groupId = " + groupId,null);
        list.clear();

        for(int i = 0 ; i < cursor.getCount(); i++)
        {
            cursor.moveToPosition(i);
            title = cursor.getString(2);
        }
        adapter.notifyDataSetChanged();
        cursor.close();
        database.close();
    }
    private void readData(){
        database = Database.initDatabase(this,DATABASE_NAME);
        // Each convgroups row for this lesson becomes one list entry, in cursor order, so list
        // position p corresponds to the p-th returned row.
        Cursor cursor = database.rawQuery("SELECT * FROM convgroups WHERE lessonId =" + lessonId, null);
        list.clear();

        for(int i = 0 ; i < cursor.getCount(); i++)
        {
            cursor.moveToPosition(i);
            String contentEN = cursor.getString(2);
            // For example, indexrow 2 gives contentMM = column 4 followed by column 6, with no
            // separator.
            String contentMM = cursor.getString(4) + cursor.getString(indexrow + 4); // indexrow + 4 để lấy từ table đúng
            link = cursor.getString(3);
            list.add(new LessonClass(contentEN,contentMM));
        }
        adapter.notifyDataSetChanged();
        cursor.close();
        database.close();
    }


    /*****Đọc danh sách từ Database*****/
    private void readHinhAudio(){
        database = Database.initDatabase(this,DATABASE_NAME);
        // Matches on _id alone, unlike readTitle, which also filters by groupId; with several
        // rows, the last row's links are kept.
        Cursor cursor = database.rawQuery("SELECT * FROM units WHERE _id =" + lessonId , null);
        for(int i=0; i<cursor.getCount();i++){
            cursor.moveToPosition(i);
            linkHinh = cursor.getString(5);
            linkAudio = cursor.getString(3);
        }
        adapter.notifyDataSetChanged();
        cursor.close();
        database.close();
    }

    private void readItem(){
        database = Database.initDatabase(this,DATABASE_NAME);
        // Position 2 gives item 3 and so _id 3; if no row matches, linkItem keeps its previous
        // value, which is null before the first match.
        Cursor cursor = database.rawQuery("SELECT * FROM convgroups WHERE lessonId = " + lessonId + " AND _id = " +item,null);
        for(int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            linkItem = cursor.getString(3);
        }
        adapter.notifyDataSetChanged();
        cursor.close();
        database.close();
    }
    /**
     * Blocks while preparing, so call it only off the UI thread. The previous item's player is
     * released first. Failures are ignored and leave nothing playing.
     */
    public void PlayItem(String url){
        if(mediaPlayerItem != null) {
            mediaPlayerItem.release();
        }
        mediaPlayerItem = new MediaPlayer();
        mediaPlayerItem.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try
        {
            mediaPlayerItem.setDataSource(url);
            mediaPlayerItem.prepare();
            mediaPlayerItem.start();
        } catch (Exception e) {}
    }

    /**
     * Keeps column 4 of the last row whose _id equals lessonId; with no row, yeuthich is left as
     * it was.
     */
    private void readYeuthich(){
        database = Database.initDatabase(this,DATABASE_NAME);
        Cursor cursor = database.rawQuery("SELECT * FROM units WHERE _id =" + lessonId , null);
        for(int i=0; i<cursor.getCount();i++){
            cursor.moveToPosition(i);
            yeuthich = cursor.getString(4);
        }
        cursor.close();
        database.close();
    }
    private void update(){
        // Only the exact strings 'false' and 'true' are flipped; any other value, or null when no
        // row matches, is written back unchanged.
        switch(String.valueOf(yeuthich)){
            case "false":
                yeuthich="true";
                break;
            case "true":
                yeuthich="false";
                break;
            default:
                break;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("download",yeuthich);
        SQLiteDatabase database = Database.initDatabase(this,DATABASE_NAME);
        // Every units row with this _id is updated, whatever its groupId.
        database.update("units",contentValues,"_id = ?",new String[]{""+lessonId});
        database.close();
    }
    /**
     * Always writes "false" without reading the current value, so repeated calls leave the lesson
     * unbookmarked.
     */
    private void Unbookmark(){
        yeuthich="false";
        ContentValues contentValues = new ContentValues();
        contentValues.put("download",yeuthich);
        SQLiteDatabase database = Database.initDatabase(this,DATABASE_NAME);
        database.update("units",contentValues,"_id = ?",new String[]{""+lessonId});
        database.close();
    }
    @Override
    public void onBackPressed() {
        // Both players are released before finishing, which also stops any audio still playing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (mediaPlayerItem != null) {
            mediaPlayerItem.release();
        }
        finish();
    }





    /** new GOOGLE ad**/
    private InterstitialAd newInterstitialAd(){
        // Each new ad reloads itself when closed: onAdClosed calls goToNextAds, which builds a
        // fresh ad and starts loading it.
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
    private void showInterstitial(){
        // If the ad has not loaded, nothing is shown; a new ad is created and loaded for the next
        // call instead.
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
    /** end new GOOGLE ad**/

}
