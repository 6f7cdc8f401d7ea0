/*
 * Searches topics through the SQLite helper and lists the hits, with autocomplete suggestions from
 * a table that each non-empty submit adds to. onCreate applies the saved brightness, loads the
 * suggestions and wires the field, buttons, list and dropdown; submit runs the query, stores the
 * term and refreshes both adapters. inputSearchString and topicsArray are shared by the submit,
 * clear and row listeners, so a row tap sends the term and topic from the last submit or clear,
 * not what is typed now. menuContainer is created at the end of onCreate, and every listener that
 * uses it fires only after that.
 */
package com.JaldaTix.StoriesofSahabas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.JaldaTix.adapters.SearchAdapter;
import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.objects.DropDown;
import com.JaldaTix.objects.Topics;
import com.JaldaTix.ratesessions.AppSetting;
import com.JaldaTix.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SearchIndex extends Activity {
	
	private View submitt, crossbutton, Dropbutton, DropDowncontain;
	private DropDown menuContainer;
	private AppSetting appsetting;
	private SettingDataManger datamanager;
	private TextView BookName;
	/**
	 * Rows of the current results; the row listener indexes it by position, so it is always
	 * replaced together with searchAdapter.
	 */
	private ArrayList<Topics> topicsArray;
	private SearchAdapter searchAdapter;
	private ListView searched_list;
	private AutoCompleteTextView inputsearchedit;
	private ArrayAdapter<String> adapter;
	private ArrayList<String> temp;
	/**
	 * Term of the last submit or clear; it is sent to DetailIndex and written back into the field
	 * on a row tap.
	 */
	private String inputSearchString;
	private View favbuttontopbar;
	private ImageView favbuttontopbarimg;
	
	private SqliteHelper db;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.searchindex);
		
		AdView adview = (AdView) findViewById(R.id.adview);
		AdRequest adrequest = new AdRequest.Builder().build();
		adview.loadAd(adrequest);
		
		datamanager = new SettingDataManger(this);	
		appsetting = datamanager.getAppSetting(); 
		// Depends only on appsetting, so it can run before the database and views are set up.
		brightnessCheck();
		
		db = new SqliteHelper(this);
		
		crossbutton = findViewById(R.id.crossbutton);
		inputsearchedit = (AutoCompleteTextView)findViewById(R.id.inputsearchedit);
		submitt = findViewById(R.id.submitt);
		searched_list = (ListView) findViewById(R.id.searched_list);
		topbarOBJects();
		
		// Loaded once here; each submit loads it again.
		temp = db.getSuggestionsArray();
		
		// The adapter holds this list object, so a submit refills it through the adapter.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, temp);
		inputsearchedit.setAdapter(adapter);
		
		inputsearchedit.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				menuContainer.hideMenu();
				// Returning false lets the field handle the touch as usual, so the caret and
				// keyboard still work while the dropdown closes.
				return false;
			}
		});
		
		favbuttontopbar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent gotomain = new Intent(SearchIndex.this, BookChapterIndex.class);
			    // CLEAR_TOP closes any activities above an existing BookChapterIndex in the task
			    // instead of stacking another copy on top.
			    gotomain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    finish();
			    startActivity(gotomain);
			}
		});
		
		submitt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				inputSearchString = inputsearchedit.getText().toString();
				// Only non-empty text is searched and saved as a suggestion; empty text runs the
				// query with a fixed literal instead, so the list is still replaced.
				if(inputSearchString.length() > 0)
				{
					topicsArray = db.getsearchindexinfo(inputSearchString);
					db.addSuggestionstoTable(inputSearchString);
				}
				
				else
				{
					topicsArray = db.getsearchindexinfo("hhhhhhhh");
				}
				
				// A new adapter is built for each query, so the list shows exactly this query's
				// rows.
				searchAdapter = new SearchAdapter(SearchIndex.this, topicsArray);
				searched_list.setAdapter(searchAdapter);
				
				// With zero rows the toast appears, and the empty result still replaces the old
				// list.
				if(topicsArray.size()==0)
				{
					Toast.makeText(SearchIndex.this, "No Result Found", Toast.LENGTH_LONG).show();
				}
				
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				
				// toggleSoftInput flips the keyboard: it hides it if shown and shows it if hidden.
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
				
				// Reloaded after the insert above, so the term just searched appears among the
				// suggestions right away.
				temp = db.getSuggestionsArray();
				// clear and addAll replace the contents the adapter already holds; the new list in
				// temp is not what the adapter points at.
				adapter.clear();
				adapter.addAll(temp);
				
				searchAdapter.notifyDataSetChanged();
				adapter.notifyDataSetChanged();
			}
		});
		
		crossbutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// The field was just cleared, so the text read back is empty, the fixed-literal
				// branch runs, and the list is reset to that query's rows.
				inputsearchedit.setText("");
				inputSearchString = inputsearchedit.getText().toString();
				if(inputSearchString.length() > 0)
				{
					topicsArray = db.getsearchindexinfo(inputSearchString);
					db.addSuggestionstoTable(inputSearchString);
				}
				
				else
				{						
					topicsArray = db.getsearchindexinfo("hhhhhhhh");
				}
				
				searchAdapter = new SearchAdapter(SearchIndex.this, topicsArray);
				searched_list.setAdapter(searchAdapter);
				
			}				
		});
		
		Dropbutton = findViewById(R.id.morebuttonlayout);
		Dropbutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) 
			{
				menuContainer.showHideMenu();
			}
		});
		
		searched_list.setOnItemClickListener(new OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				Intent gotoDetail = new Intent(SearchIndex.this, DetailIndex.class);
				gotoDetail.putExtra("classname", "searched");
				// The position matches topicsArray because the adapter was built on that list.
				gotoDetail.putExtra("currentPosition", topicsArray.get(position).getTopic_id_topics());
				gotoDetail.putExtra("value", inputSearchString);
				// Restores the last searched term, dropping any unsubmitted typing, and puts the
				// caret at its end.
				inputsearchedit.setText(inputSearchString);
				inputsearchedit.setSelection(inputsearchedit.getText().length());
				startActivity(gotoDetail);
			}
		});
		
		managemydropdown();
		
	}
	
	@Override
	protected void onResume() {		
		super.onResume();
		
		// Replaced on every resume with fresh zero state; as in the favourites list, both branches
		// hide the dropdown, so any scroll state change closes it.
		searched_list.setOnScrollListener(new OnScrollListener() {
			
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
				
				position = searched_list.getFirstVisiblePosition();
				View v = searched_list.getChildAt(0);
				// getChildAt(0) is null when no rows are laid out, such as before the first
				// search, and the offset then falls back to 0.
				offset = (v == null) ? 0 : v.getTop();
				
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
	
	/**
	 * Same menu wiring as the favourites screen, except that settings gets a fixed literal as
	 * "bookname" and the share trailer differs.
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
				Intent movetoSetting = new Intent(SearchIndex.this, SettingScreen.class);
				movetoSetting.putExtra("bookname", "asda");
				startActivity(movetoSetting);
			}
			
			public void onRatusClick() 
			{
				// Opens this app's page in the Play Store.
				Intent rateintent = new Intent(Intent.ACTION_VIEW);
				// The market: scheme needs a handler app. If none is present, a toast says so.
				rateintent.setData(Uri.parse("market://details?id="+getPackageName()));
				DropDown.startStoreIntent(SearchIndex.this, rateintent);
			}
		
			public void onMoreAppClick() 
			{
				// Store search for the publisher's apps, launched the same way as the rate link.
				String MARKET = "market://search?q=pub:ExamplePublisher";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(MARKET));
				DropDown.startStoreIntent(SearchIndex.this, i);
			}

			@Override
			public void onFblikeClick() 
			{
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepublisher"));
				// Goes straight to startActivity rather than through DropDown.startStoreIntent.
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
	
	private void topbarOBJects()
	{
		BookName = (TextView) findViewById(R.id.topbartitle);
		BookName.setText("Search");
		
		favbuttontopbar = findViewById(R.id.favbuttonlayout);
		favbuttontopbarimg =  (ImageView) findViewById(R.id.favbuttontopbar);
		favbuttontopbarimg.setImageResource(R.drawable.top_bar_icon);
	}
	
	/**
	 * Sends the link plus a fixed trailer, with an empty subject, through ACTION_SEND;
	 * createChooser shows the app picker every time.
	 */
	private void shareMsg(String smsBody)
	{
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, smsBody+"\n"+"Send from:"+"\n"+"Stories of Sahabas by ExamplePublisher");
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
	
	/**
	 * Same mapping as in FavIndex: substring tests in the order 2, 4, 6, 8, 10 with the first
	 * match winning, so "4" gives 0.4 and "10" gives 0.99. No match leaves the brightness alone
	 * and starts nothing; a match also launches RefreshScreen, which finishes immediately.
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
			Intent movetorefresh = new Intent(SearchIndex.this, RefreshScreen.class);
			startActivity(movetorefresh);
		}
		
		else if(appsetting.getBrightnessvalue().contains("4"))
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = (float) 0.4;
			getWindow().setAttributes(lp);			
			Intent movetorefresh = new Intent(SearchIndex.this, RefreshScreen.class);
			startActivity(movetorefresh);
		}
		
		else if(appsetting.getBrightnessvalue().contains("6"))
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = (float) 0.6;
			getWindow().setAttributes(lp);			
			Intent movetorefresh = new Intent(SearchIndex.this, RefreshScreen.class);
			startActivity(movetorefresh);
		}
		
		else if(appsetting.getBrightnessvalue().contains("8"))
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = (float) 0.8;
			getWindow().setAttributes(lp);			
			Intent movetorefresh = new Intent(SearchIndex.this, RefreshScreen.class);
			startActivity(movetorefresh);
		}
		
		else if(appsetting.getBrightnessvalue().contains("10"))
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = (float) 0.99;
			getWindow().setAttributes(lp);			
			Intent movetorefresh = new Intent(SearchIndex.this, RefreshScreen.class);
			startActivity(movetorefresh);
		}
	}
}
