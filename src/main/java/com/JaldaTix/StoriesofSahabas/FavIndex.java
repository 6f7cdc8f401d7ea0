/*
 * Shows the favourite topics stored through the SQLite helper as a list, with a top bar, an ad
 * banner and a dropdown menu. onCreate loads the favourites once, builds the list adapter on that
 * same list, wires the top bar and menu, and applies the saved brightness. Tapping a row opens
 * FavDetailIndex with that topic's id and book name. The order in onCreate matters: topicArray
 * must be loaded before AccessViews builds the adapter, topbarOBJects must run before the top bar
 * button gets its listener, and appsetting must be read before brightnessCheck.
 */
package com.JaldaTix.StoriesofSahabas;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.JaldaTix.adapters.TopicAdapter;
import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.objects.DropDown;
import com.JaldaTix.objects.Topics;
import com.JaldaTix.ratesessions.AppSetting;
import com.JaldaTix.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class FavIndex extends Activity{
	
	/**
	 * Set in every onCreate, so it points to the most recently created instance, and cleared when
	 * that instance is destroyed.
	 */
	public static FavIndex favoruit_context;
	
	/**
	 * BookNameFav holds the "booknamefav" extra and is only passed on to the settings screen;
	 * BookNameString is the fixed top bar title.
	 */
	private String BookNameFav, BookNameString, ClassName, SpecificCHapterTopics;
	private ListView chapterList;
	private TopicAdapter topicAdapter;
	private TextView BookName;
	private View favbuttontopbar, Dropbutton, searchbuttonclick;
	private ImageView favbuttontopbarimg, searchbutton;
	private SqliteHelper db;
	/**
	 * The same list object is handed to the adapter, so a row position indexes straight into it.
	 */
	private ArrayList<Topics> topicArray;	
	private AppSetting appsetting;
	private SettingDataManger datamanager;
	/**
	 * Built in managemydropdown; the click and scroll listeners that call it only fire after
	 * onCreate has returned, so it is set by then.
	 */
	private DropDown menuContainer;
	private View DropDowncontain;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Both window calls come before setContentView, since requestWindowFeature must be called
		// before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// FLAG_SECURE blocks screenshots and keeps the window content off non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.bookchapter);
		
		AdView adview = (AdView) findViewById(R.id.adview);
		AdRequest adrequest = new AdRequest.Builder().build();
		adview.loadAd(adrequest);
		
		favoruit_context = this;
		
		db = new SqliteHelper(this);
		
		searchbuttonclick = findViewById(R.id.searchbuttonclick);
		searchbutton =  (ImageView) findViewById(R.id.searchbutton);
		searchbutton.setImageResource(R.drawable.search_icon);
		
		searchbuttonclick.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent gotosearch = new Intent(FavIndex.this, SearchIndex.class);
				startActivity(gotosearch);
			}
		});
		
		BookNameFav = getIntent().getStringExtra("booknamefav");
		// The title is fixed; the extra read above only feeds the settings screen.
		BookNameString = "Favourite";
		
		// Read once here; onResume does not reload it, so changes show only when the activity is
		// created again.
		topicArray = db.getfavbooks();
		
		// AccessViews builds the adapter from topicArray, so it has to follow the query.
		AccessViews();
		topbarOBJects();

		datamanager = new SettingDataManger(this);	
		appsetting = datamanager.getAppSetting();
		// Needs appsetting from the line above.
		brightnessCheck();
		
		Dropbutton = findViewById(R.id.morebuttonlayout);
		Dropbutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) 
			{
				menuContainer.showHideMenu();
			}
		});
		
		// Creates menuContainer, which the Dropbutton, row and scroll listeners all call.
		managemydropdown();
		
		favbuttontopbar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent gotoMainIndex = new Intent(FavIndex.this, BookChapterIndex.class);
				startActivity(gotoMainIndex);
				// Finishing here keeps this list out of the back stack, so Back from the chapter
				// index does not return to it.
				finish();
			}
		});
		
		chapterList.setOnItemClickListener(new OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				// The row position matches topicArray because the adapter was built on that list;
				// for position 2 the third favourite's topic id and book name are sent.
				menuContainer.hideMenu();
				Intent movetoDetail = new Intent(FavIndex.this, FavDetailIndex.class);
				movetoDetail.putExtra("currentPosition", topicArray.get(position).getTopic_id_topics());
				movetoDetail.putExtra("booknamefav", topicArray.get(position).getBooknamefav());
				startActivity(movetoDetail);
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();

		// A new listener replaces the old one on each resume, so mPosition and mOffset restart at
		// 0 every time.
		chapterList.setOnScrollListener(new OnScrollListener() {
			
			int mPosition = 0;
			int mOffset = 0;
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) 
			{
				int position;
				int offset;
				
				position = chapterList.getFirstVisiblePosition();
				View v = chapterList.getChildAt(0);
				// getChildAt(0) is null when no rows are laid out, such as with no favourites, and
				// the offset then falls back to 0.
				offset = (v == null) ? 0 : v.getTop();
				
				// Both branches hide the dropdown, so any change of scroll state closes it
				// whichever way the list moved.
				if (mPosition > position || (mPosition == position && mOffset >= offset)) 
				{
				    menuContainer.hideMenu();
				} 
				else 
				{
				    menuContainer.hideMenu();
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (favoruit_context == this) {
			favoruit_context = null;
		}
	}
	
	/**
	 * Maps the saved brightness text to a window brightness by substring tests in the order 2, 4,
	 * 6, 8, 10, so the first match wins: "6" gives 0.6, while "10" fails the first four tests and
	 * gives 0.99. A value matching none of them leaves the brightness as it was and starts
	 * nothing. Each match also starts RefreshScreen, which finishes in its own onCreate and
	 * returns to this screen.
	 */
	private void brightnessCheck()
	{
		if(appsetting.getBrightnessvalue().contains("2"))
		{
			// The params are read, changed and set back, because changing the returned object
			// alone does not update the window.
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = (float) 0.2;
			getWindow().setAttributes(lp);			
			Intent movetorefresh = new Intent(FavIndex.this, RefreshScreen.class);
			startActivity(movetorefresh);
		}
		
		else if(appsetting.getBrightnessvalue().contains("4"))
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = (float) 0.4;
			getWindow().setAttributes(lp);			
			Intent movetorefresh = new Intent(FavIndex.this, RefreshScreen.class);
			startActivity(movetorefresh);
		}
		
		else if(appsetting.getBrightnessvalue().contains("6"))
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = (float) 0.6;
			getWindow().setAttributes(lp);			
			Intent movetorefresh = new Intent(FavIndex.this, RefreshScreen.class);
			startActivity(movetorefresh);
		}
		
		else if(appsetting.getBrightnessvalue().contains("8"))
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = (float) 0.8;
			getWindow().setAttributes(lp);			
			Intent movetorefresh = new Intent(FavIndex.this, RefreshScreen.class);
			startActivity(movetorefresh);
		}
		
		else if(appsetting.getBrightnessvalue().contains("10"))
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = (float) 0.99;
			getWindow().setAttributes(lp);			
			Intent movetorefresh = new Intent(FavIndex.this, RefreshScreen.class);
			startActivity(movetorefresh);
		}
	}
	
	/**
	 * Sets the title and icon and stores favbuttontopbar, which onCreate needs before it attaches
	 * the click listener.
	 */
	private void topbarOBJects()
	{
		BookName = (TextView) findViewById(R.id.topbartitle);
		BookName.setText(BookNameString);
		
		favbuttontopbar = findViewById(R.id.favbuttonlayout);
		favbuttontopbarimg =  (ImageView) findViewById(R.id.favbuttontopbar);
		favbuttontopbarimg.setImageResource(R.drawable.top_bar_icon);
	}
	
	/**
	 * The adapter shares topicArray, so the list must be filled before this runs.
	 */
	private void AccessViews()
	{
		chapterList = (ListView) findViewById(R.id.chapterlist);
		topicAdapter = new TopicAdapter(this,topicArray);
		chapterList.setAdapter(topicAdapter);
	}
	
	/**
	 * Creates the dropdown over its container view and routes each menu item to its action: store
	 * links go through DropDown.startStoreIntent and the invite item goes through shareMsg.
	 */
	private void managemydropdown()
	{
		DropDowncontain = findViewById(R.id.dropdowncontainer);
		menuContainer = new DropDown(this,DropDowncontain);
		menuContainer.setOnbuttonListener(new DropDown.OndropDownButtonListener() 
		{
			
			@Override
			public void onSettingsClick()
			{
				menuContainer.hideMenu();
				Intent movetoSetting = new Intent(FavIndex.this, SettingScreen.class);
				// BookNameFav is null when FavIndex was started without the "booknamefav" extra.
				movetoSetting.putExtra("bookname", BookNameFav);
				startActivity(movetoSetting);
			}

			public void onRatusClick() 
			{
				Intent rateintent = new Intent(Intent.ACTION_VIEW);
				// The market: scheme needs an app that handles it. Without one, a toast says so.
				rateintent.setData(Uri.parse("market://details?id="+getPackageName()));
				DropDown.startStoreIntent(FavIndex.this, rateintent);
			}
		
			public void onMoreAppClick() 
			{
				// Store search for the publisher's apps, launched the same way as the rate link.
				String MARKET = "market://search?q=pub:ExamplePublisher";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(MARKET));
				DropDown.startStoreIntent(FavIndex.this, i);
			}

			@Override
			public void onFblikeClick() 
			{
				// Goes straight to startActivity rather than through DropDown.startStoreIntent.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepublisher"));
				startActivity(browserIntent);
				
			}

			@Override
			public void onInviteFriendsClick() 
			{
				// Shares the https form of the store link, built from this app's package name.
				String storeLink = "https://play.google.com/store/apps/details?id="+getPackageName();
				shareMsg(storeLink);
			}
		}); 
	}
	
	/**
	 * Sends the text plus a fixed trailer, with an empty subject, through ACTION_SEND;
	 * createChooser shows the app picker every time, even if a default app for text is set.
	 */
	private void shareMsg(String smsBody)
	{
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, smsBody+"\n"+"Send from:"+"\n"+"Islamic Hadith Book by ExamplePublisher");
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
}
