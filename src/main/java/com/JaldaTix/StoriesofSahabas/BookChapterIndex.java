/*
 * Shows the chapter list of the book whose id is stored under "book_id" in the "my pref"
 * preferences, with rows loaded through SqliteHelper into a ListView backed by ChapterAdapter.
 * Tapping a row saves that row's position and the book's first chapter id in the same preferences,
 * records a chapter bookmark through SettingDataManger, and opens TopicIndex for the chosen
 * chapter. onResume reloads the chapters and scrolls back to the saved row, so the list reopens at
 * the reader's last choice. A top bar offers search, favourites and a dropdown menu of settings,
 * store and sharing actions, and Back toggles an in-layout exit panel.
 */
package com.JaldaTix.StoriesofSahabas;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.JaldaTix.adapters.ChapterAdapter;
import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.internet.ServiceHandler;
import com.JaldaTix.objects.BookChapter;
import com.JaldaTix.objects.BookIndex;
import com.JaldaTix.objects.DropDown;
import com.JaldaTix.objects.Topics;
import com.JaldaTix.ratesessions.AppSetting;
import com.JaldaTix.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class BookChapterIndex extends Activity {

    public ArrayList<BookIndex> bookindexArray;
    private ServiceHandler servicehandler;
    private SqliteHelper db;
    /**
     * book_id_post is appended to every per-book preference key, so book id "3" stores its row
     * position under "key3" and its first chapter under "first_chapter_id3".
     */
    private String book_id_post, ClassName, BookNameString;
    private ListView chapterList;
    private TextView BookName;
    private View searchbuttonclick, Dropbutton, DropDowncontain;


    private ImageView favbuttontopbarimg;
    private View favbuttontopbar;
    private Handler mHandler;
    private ChapterAdapter chapAdapter;
    /**
     * Rows shown by the list; item clicks index this list by row position, so it must stay the
     * same list the current adapter holds, which is why onResume reassigns both together.
     */
    private ArrayList<BookChapter> BookChapterArray;
    private int postionbookmark;
    private ProgressDialog pDialog;
    private AppSetting appsetting;
    private SettingDataManger datamanager;
    private DropDown menuContainer;
    private ImageView searchbutton;
    public AdView adView2;
    public AdView adview;
    /**
     * Row last tapped, also persisted per book so onResume can scroll back to it.
     */
    public int saved_pos_2 = 0;

    /**
     * Both are reassigned to the same "my pref" file in several callbacks; all reads and writes
     * here go to that one file.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_SECURE keeps the window contents out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.bookchapter);
        adview = (AdView) findViewById(R.id.adview);
        AdRequest requst = new AdRequest.Builder().build();
        adview.loadAd(requst);
        adView2 = (AdView) findViewById(R.id.adview_banner);
        AdRequest requst2 = new AdRequest.Builder().build();
        adView2.loadAd(requst2);

        pref = getSharedPreferences("my pref", Context.MODE_PRIVATE);
        editor = pref.edit();
        // Read before AccessViews runs, because the chapter query there is keyed by this id.
        book_id_post = pref.getString("book_id", "");
        System.out.println("bookid==" + book_id_post);
        ClassName = getIntent().getStringExtra("classname");
        BookNameString = getIntent().getStringExtra("bookname");
        datamanager = new SettingDataManger(this);
        appsetting = datamanager.getAppSetting();
        // May start RefreshScreen as well as dimming the window, depending on the stored
        // brightness setting.
        brightnessCheck();
        mHandler = new Handler();
        servicehandler = new ServiceHandler(this);
        searchbuttonclick = findViewById(R.id.searchbuttonclick);
        searchbutton = (ImageView) findViewById(R.id.searchbutton);
        searchbutton.setImageResource(R.drawable.search_icon);
        searchbuttonclick.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent gotosearch = new Intent(BookChapterIndex.this, SearchIndex.class);
                startActivity(gotosearch);
            }

        });

        // Must run before the item click listener below, since it assigns chapterList and db;
        // without it chapterList would still be null there.
        AccessViews();
        favbuttontopbarimg = (ImageView) findViewById(R.id.favbuttontopbar);
        favbuttontopbarimg.setImageResource(R.drawable.fav_tab_icon);
        favbuttontopbar = findViewById(R.id.favbuttonlayout);
        favbuttontopbar.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Favourites are queried on each tap, so the empty check reflects any changes made
                // on other screens.
                ArrayList<Topics> favArray = db.getfavbooks();

                if (favArray.size() == 0) {
                    Toast.makeText(BookChapterIndex.this, "Favourite List is Empty",
                            Toast.LENGTH_LONG).show();
                } else {
                    Intent movetoFav = new Intent(BookChapterIndex.this, FavIndex.class);
                    movetoFav.putExtra("booknamefav", BookNameString);
                    startActivity(movetoFav);
                }

            }

        });
        topbarOBJects();
        Dropbutton = findViewById(R.id.morebuttonlayout);
        Dropbutton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                menuContainer.showHideMenu();
            }
        });

        // Creates menuContainer, which the more button, the row click and the scroll listener all
        // call into.
        managemydropdown();
        chapterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                saved_pos_2 = position;
                System.out.println("poss==" + saved_pos_2);

                // Stores the tapped row's position under this book's key, for onResume to restore.
                pref = getSharedPreferences("my pref", Context.MODE_PRIVATE);
                editor = pref.edit();
                editor.putInt("key" + book_id_post, saved_pos_2);
                System.out.println("poss==" + saved_pos_2);
                editor.commit();


                // Row 0 exists whenever a row can be tapped; Integer.parseInt throws
                // NumberFormatException if the stored topic id is not a decimal integer, and that
                // exception escapes this click handler.
                int firstchapterid = Integer.parseInt(BookChapterArray.get(0).getTopic_id_chapterbook());

                editor.putInt("first_chapter_id" + book_id_post, firstchapterid);
                editor.commit();


                // The bookmark holds the chapter's topic id, not its row position.
                datamanager.setchapterbookmark(Integer.parseInt(BookChapterArray.get(position).getTopic_id_chapterbook()));
                menuContainer.hideMenu();

                Intent topicsIntent = new Intent(BookChapterIndex.this, TopicIndex.class);
                topicsIntent.putExtra("specifictopics", BookChapterArray.get(position).getTopic_id_chapterbook());
                // Tells TopicIndex which screen launched it.
                topicsIntent.putExtra("classname", "BookChapterIndex");
                topicsIntent.putExtra("bookname", BookNameString);
                startActivity(topicsIntent);
            }
        });


    }

    public void onResume() {
        super.onResume();
        // A new listener replaces any previous one on each resume, so listeners do not pile up.
        chapterList.setOnScrollListener(new AbsListView.OnScrollListener() {
            int mPosition = 0;
            int mOffset = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int offset = 0;
                int position = chapterList.getFirstVisiblePosition();

                View v = chapterList.getChildAt(0);

                if (v != null) {
                    offset = v.getTop();
                }

                // Whichever way this comparison falls, a change of scroll state hides the dropdown
                // menu.
                if (mPosition < position || mPosition == position && mOffset < offset) {
                    menuContainer.hideMenu();
                } else {
                    menuContainer.hideMenu();
                }
            }
        });
        // post queues the runnable behind the rest of onResume, so it runs after the fresh adapter
        // is set below and the selection applies to the reloaded rows; with nothing saved it
        // selects row 0.
        chapterList.post(new Runnable() {

            @Override
            public void run() {
                pref = getSharedPreferences("my pref", Context.MODE_PRIVATE);
                editor = pref.edit();
                // Restore the last chapter position selected for this book
                int savedposition = pref.getInt("key" + book_id_post, 0);
                chapterList.setSelection(savedposition);
                System.out.println("possresume==" + savedposition);
            }
        });
        // Reloads chapters on every resume and swaps in a new adapter, replacing the one built in
        // AccessViews.
        BookChapterArray = db.getchapterindexinfo(book_id_post);
        chapAdapter = new ChapterAdapter(this, BookChapterArray);
        chapterList.setAdapter(chapAdapter);
        chapAdapter.notifyDataSetChanged();

    }

    protected void onPause() {
        super.onPause();
        // onPause leaves the stored data as it is and only asks the current adapter to redraw its
        // rows.
        chapAdapter.notifyDataSetChanged();
    }

    private void brightnessCheck() {
        // Branches are tried in order and the first match wins: a value containing "6" sets
        // brightness 0.6, while one containing both "2" and "4" gets 0.2. "10" contains none of
        // the earlier digits, so it reaches the last branch and gets 0.99. A matching branch also
        // starts RefreshScreen; with no match the window keeps its brightness.
        if (appsetting.getBrightnessvalue().contains("2")) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = (float) 0.2;
            getWindow().setAttributes(lp);
            startActivity(new Intent(this, RefreshScreen.class));
        } else if (appsetting.getBrightnessvalue().contains("4")) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = (float) 0.4;
            getWindow().setAttributes(lp);
            startActivity(new Intent(this, RefreshScreen.class));
        } else if (appsetting.getBrightnessvalue().contains("6")) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = (float) 0.6;
            getWindow().setAttributes(lp);
            startActivity(new Intent(this, RefreshScreen.class));
        } else if (appsetting.getBrightnessvalue().contains("8")) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = (float) 0.8;
            getWindow().setAttributes(lp);
            startActivity(new Intent(this, RefreshScreen.class));
        } else if (appsetting.getBrightnessvalue().contains("10")) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = (float) 0.99;
            getWindow().setAttributes(lp);
            startActivity(new Intent(this, RefreshScreen.class));
        }

    }

    /**
     * Back only toggles the exit panel; the activity closes when its exit button is pressed.
     */
    public void onBackPressed() {

        showExitDialog();

    }

    /* toggles the app exit panel and wires its buttons */
    private void showExitDialog() {

        final LinearLayout backpress_layout = (LinearLayout) findViewById(R.id.backpress_linear);


        // A second Back while the panel shows hides it again.
        if (backpress_layout.getVisibility() == View.GONE) {
            backpress_layout.setVisibility(View.VISIBLE);
            backpress_layout.setClickable(true);


        } else {
            backpress_layout.setVisibility(View.GONE);
        }

        // The buttons' listeners are set again on every call, replacing the ones set before.
        Button exit_btn = (Button) findViewById(R.id.exit_btn);
        Button more_btn = (Button) findViewById(R.id.more_btn);

        Button cancel_btn = (Button) findViewById(R.id.cancel_btn);
        exit_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // finish closes only this activity, not activities started from it.
                finish();
            }
        });

        more_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String MARKET = "market://search?q=pub:\"SampleDev\"";


                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(MARKET));
                // The store view intent goes through the DropDown helper rather than straight to
                // startActivity.
                DropDown.startStoreIntent(BookChapterIndex.this, i);
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                backpress_layout.setVisibility(View.GONE);
            }
        });

    }

    private void managemydropdown() {
        DropDowncontain = findViewById(R.id.dropdowncontainer);
        menuContainer = new DropDown(this, DropDowncontain);
        // Callbacks fire from DropDown's menu; settings hides the menu before it leaves this
        // screen.
        menuContainer.setOnbuttonListener(new DropDown.OndropDownButtonListener() {

            @Override
            public void onSettingsClick() {
                menuContainer.hideMenu();
                Intent movetoSetting = new Intent(BookChapterIndex.this, SettingScreen.class);
                movetoSetting.putExtra("bookname", BookNameString);
                startActivity(movetoSetting);
            }


            @Override
            public void onRatusClick() {
                Intent rateintent = new Intent(Intent.ACTION_VIEW);
                // The store page is built from this app's own package name.
                rateintent.setData(Uri.parse("market://details?id=" + getPackageName()));
                DropDown.startStoreIntent(BookChapterIndex.this, rateintent);
            }

            @Override
            public void onMoreAppClick() {
                String MARKET = "market://search?q=pub:SampleDev";


                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(MARKET));
                DropDown.startStoreIntent(BookChapterIndex.this, i);
            }

            @Override
            public void onInviteFriendsClick() {
                // Shares this app's store link as text through shareMsg.
                shareMsg("https://play.google.com/store/apps/details?id=" + getPackageName());
            }

            @Override
            public void onFblikeClick() {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sampledev"));
                startActivity(browserIntent);
            }


        });


    }

    private void shareMsg(String smsBody) {

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
        // The app's name is appended as a second line after the shared text.
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, smsBody + "\nSend from:\nStories of Sahabas by SampleDev");
        startActivity(Intent.createChooser(sharingIntent, "Share via"));

    }

    private void topbarOBJects() {
        BookName = (TextView) findViewById(R.id.topbartitle);
        // The title comes from the "bookname" extra, which is also forwarded to the favourites,
        // settings and topic screens.
        BookName.setText(BookNameString);


    }


    private void AccessViews() {

        // db is created here and kept for the favourites click and for the reload in onResume.
        db = new SqliteHelper(this);
        BookChapterArray = db.getchapterindexinfo(book_id_post);
        chapterList = (ListView) findViewById(R.id.chapterlist);
        chapAdapter = new ChapterAdapter(this, BookChapterArray);
        chapterList.setAdapter(chapAdapter);
    }

}
