/*
 * Shows the list of topics for one chapter or book, loaded from SQLite, with a top bar that leads
 * to search, favourites and a drop-down menu, plus banner and interstitial ads. onCreate reads the
 * launching extras first, because they choose both the database query and what is forwarded when a
 * topic is opened. Tapping a row stores the topic id as a bookmark and starts DetailIndex with the
 * same context. onResume scrolls back to the last tapped row, hides the menu when the list
 * scrolls, and shows the interstitial once it has loaded.
 */
package com.JaldaTix.StoriesofSahabas;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.JaldaTix.adapters.TopicAdapter;
import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.objects.DropDown;
import com.JaldaTix.objects.Topics;
import com.JaldaTix.ratesessions.AppSetting;
import com.JaldaTix.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Views and listeners are all wired in onCreate; the click handlers depend on fields (db,
 * menuContainer) that are assigned later in onCreate, which works because clicks only arrive after
 * it returns.
 */
public class TopicIndex extends Activity{
	private DropDown menuContainer;
	/**
	 * Row index of the last tapped topic; onResume scrolls the list back to it, so returning from
	 * DetailIndex keeps the place.
	 */
	public int saved_alpha_pos=0;
	private ArrayList<Topics> topicArray;
	private TopicAdapter topicAdapter;
	@SuppressWarnings("unused")
	private int postionbookmark;
	private TextView BookName;
	private String BookNameString;
	private ListView chapterList;
	private View Dropbutton;
	private View DropDowncontain;
	private View favbuttontopbar;
	private SettingDataManger datamanager;
	private AppSetting appsetting;
	private ImageView favbuttontopbarimg;
	private SqliteHelper db;
	private String ClassName;
	private String SpecificCHapterTopics;
	/**
	 * "doubleindex" when launched from BookChapterIndex, "singleindex" from MainIndex, and left
	 * unset for FavIndex; it feeds both the topic query and DetailIndex.
	 */
	private String indexnumber;
	private ImageView searchbutton;
	private View searchbuttonclick;
	// The interstitial ad
	private InterstitialAd interstitialAd;
	// AdMob ad unit id of the interstitial
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // The no-title feature must be requested before setContentView, so these window calls stay
	    // above it.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                              WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    // FLAG_SECURE keeps this window's content out of screenshots and non-secure displays.
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
	                     WindowManager.LayoutParams.FLAG_SECURE);
	    
		setContentView(R.layout.bookchapter);
		AdView adview=(AdView)findViewById(R.id.adview);
	       
		AdRequest adrequest = new AdRequest.Builder()
    											.build();
		adview.loadAd(adrequest);
		
		// Create the interstitial
		interstitialAd = new InterstitialAd(this);
		// The interstitial only starts loading here; it is shown later in onResume, and only if
		// loading has finished by then.
		interstitialAd.setAdUnitId(AD_UNIT_ID);
		
		// Create ad request
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		
		// Begin loading your interstitial
		interstitialAd.loadAd(adRequest);
	    
		searchbuttonclick=findViewById(R.id.searchbuttonclick);
		searchbutton=(ImageView)findViewById(R.id.searchbutton);
		searchbutton.setImageResource(R.drawable.search_icon);
		searchbuttonclick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent gotosearch=new Intent(TopicIndex.this,SearchIndex.class); 
				startActivity(gotosearch);
			}
		});	
		//Retriving details from bundle
		ClassName=getIntent().getStringExtra("classname");
		BookNameString=getIntent().getStringExtra("bookname");
		
		//Checking the classname from which the activity is launched.
		if (ClassName.equals("BookChapterIndex")){
			SpecificCHapterTopics=getIntent().getStringExtra("specifictopics");
			indexnumber="doubleindex";
			}
		    else if (ClassName.equals("FavIndex")){
			SpecificCHapterTopics=getIntent().getStringExtra("specifictopics");}
		    
		   else if (ClassName.equals("MainIndex")){
			SpecificCHapterTopics=getIntent().getStringExtra("specifictopics");
			indexnumber="singleindex";
			}
	
	   //Loading the settings data from the data manger
		datamanager=new SettingDataManger(this);
		appsetting=datamanager.getAppSetting();
		// Needs appsetting loaded just above, since the brightness level is read from it.
		brightnessCheck();
		
	    
		//Topbar Thing-its below starts here
		
		//Favourite Button
		favbuttontopbarimg=(ImageView)findViewById(R.id.favbuttontopbar);
		favbuttontopbarimg.setImageResource(R.drawable.fav_tab_icon);
		favbuttontopbar=findViewById(R.id.favbuttonlayout);
		favbuttontopbar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// db is opened in AccessViews further down; this runs only on a click, after
				// onCreate has set it.
				ArrayList<Topics> favArray=db.getfavbooks();
				if (favArray.size()==0){
					Toast.makeText(TopicIndex.this, "Favourite List is Empty",Toast.LENGTH_LONG).show();}
				else{
					Intent movetoFav= new Intent(TopicIndex.this, FavIndex.class);
					movetoFav.putExtra("booknamefav", BookNameString);
					startActivity(movetoFav);
				}
			}
		});
		
		//Database and topic list views
		AccessViews();
		
		// Runs after the "bookname" extra has been read, so the title shows the book name.
		topbarOBJects();
		
		//Drop down menu objects
		Dropbutton=findViewById(R.id.morebuttonlayout);
		Dropbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view){
				// menuContainer is created in managemydropdown below; the click cannot happen
				// before that.
				menuContainer.showHideMenu();
			}
		});
		
		//Showing dropdown menu
		managemydropdown();
		
		chapterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
	                    int position, long id) {
				
				 saved_alpha_pos=position;
				 
				 // The bookmark is saved as an int parsed from the topic id string, so the id must
				 // be numeric or parseInt throws.
				 datamanager.setTopicBookmark(Integer.parseInt(topicArray.get(position).getTopic_id_topics()));
				 
				 menuContainer.hideMenu();
				 Intent movetoDetail=new Intent(TopicIndex.this,DetailIndex.class);
				 // The topic id string is forwarded, not the row position, so DetailIndex finds
				 // the topic by its id.
				 movetoDetail.putExtra("currentPosition",topicArray.get(position).getTopic_id_topics());
				 movetoDetail.putExtra("indexnumber",indexnumber); 
				 movetoDetail.putExtra("classname", "thisis");
				 movetoDetail.putExtra("chaptertopics", SpecificCHapterTopics);
				 movetoDetail.putExtra("bookname",BookNameString);
				 
				 startActivity(movetoDetail);
			}
		});
		
		
	}
		
	protected void onPause(){
	  	super.onPause();
	  	// Tells the adapter to redraw its rows from topicArray when the screen pauses.
	  	topicAdapter.notifyDataSetChanged();
	}
  
	protected void onResume(){
	  	super.onResume();
	  	
	     // the dropdown menu is hidden whenever the list is scrolled
			chapterList.setOnScrollListener(new AbsListView.OnScrollListener() {
				int mPosition = 0;
				int mOffset = 0;				
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
				final int position = chapterList.getFirstVisiblePosition();
				View v = chapterList.getChildAt(0);
				
				// Top edge of the first visible child, or 0 when the list has no children yet.
				int offset = (v == null) ? 0 : v.getTop();
				
				// Either scroll direction ends in hideMenu, so any change of scroll state closes
				// the drop-down.
				if (mPosition < position || (mPosition == position && mOffset < offset)) {
				//when list is in scroll down, hide the menu
					menuContainer.hideMenu();
				} else {
				//when list is in scroll up, hide the menu
					menuContainer.hideMenu();
				}
					
			}
				
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
						
				}
			});
			//this is for bookmarking			
			chapterList.post(new Runnable(){
		        // Posted so setSelection runs after the list has been laid out again on resume.
		        public void run(){
		            chapterList.setSelection(saved_alpha_pos);
		        }
		    });
			// Checked on every resume; nothing is shown if the ad has not loaded yet.
			if (interstitialAd.isLoaded()) {
			      interstitialAd.show();
			    }
	}
  
  private void topbarOBJects() {
	// Binding Book name
		BookName= (TextView)findViewById(R.id.topbartitle);
		BookName.setText(BookNameString);
	
}  
/**
 * Maps the saved brightness string to window brightness by substring, tested in the order 2, 4, 6,
 * 8, 10 so the first match wins; for example "6" gives 0.6F, and "10" contains none of the earlier
 * digits and gives 0.99F. If nothing matches, brightness is left alone and RefreshScreen is not
 * started.
 */
private void brightnessCheck() {
	//Applies the brightness from the settings and refreshes the screen
	if(appsetting.getBrightnessvalue().contains("2")){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = 0.2F;
		getWindow().setAttributes(lp);
		//Refresh Screen so that i can apply the brightness
		startActivity(new Intent(this,RefreshScreen.class));
	}else if(appsetting.getBrightnessvalue().contains("4")){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = 0.4F;
		getWindow().setAttributes(lp);	
		//Refresh Screen so that i can apply the brightness
		startActivity(new Intent(this,RefreshScreen.class));
	}else if(appsetting.getBrightnessvalue().contains("6")){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = 0.6F;
		getWindow().setAttributes(lp);
		//Refresh Screen so that i can apply the brightness
		startActivity(new Intent(this,RefreshScreen.class));
	}else if(appsetting.getBrightnessvalue().contains("8")){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = 0.8F;
		getWindow().setAttributes(lp);
		//Refresh Screen so that i can apply the brightness
		startActivity(new Intent(this,RefreshScreen.class));
		}else if(appsetting.getBrightnessvalue().contains("10")){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness=0.99F;
		getWindow().setAttributes(lp);
		//Refresh Screen so that i can apply the brightness
		startActivity(new Intent(this,RefreshScreen.class));
	}
}

/*
 * Every views accesed in this place
 */
private void AccessViews() {
	
	// The query uses SpecificCHapterTopics and indexnumber, so this must run after the intent
	// extras are read in onCreate.
	db=new SqliteHelper(this);//opening database
	
	//loading topics
	topicArray=db.gettopicsindexinfo(SpecificCHapterTopics,indexnumber);
	
	//Binding List view
	chapterList=(ListView)findViewById(R.id.chapterlist);
	  
	//Create an Adapter Obj
	topicAdapter=new TopicAdapter(this,topicArray);
	 
	//Adding adapter Obj in list viwes
	chapterList.setAdapter(topicAdapter);
	
}

/*
 * Showing dropdown menu with its button
 */
private void managemydropdown() {
	// Drop down menu Objects
	DropDowncontain=findViewById(R.id.dropdowncontainer);
	  //creating dropdown menu calss obj by passing two value context and container of dropdown menu view
	  menuContainer=new DropDown(this,DropDowncontain);
	  
	// Each menu item turns into an outgoing intent: store page, developer search, web page, share
	// text or settings.
	menuContainer.setOnbuttonListener(new DropDown.OndropDownButtonListener() {
		@Override
		public void onRatusClick() {
			Intent rateintent=new Intent(Intent.ACTION_VIEW);
			// Uses the market: scheme with this app's package name; DropDown.startStoreIntent
			// launches it.
			rateintent.setData(Uri.parse("market://details?id="+getPackageName()));
			DropDown.startStoreIntent(TopicIndex.this, rateintent);
				
		}
		@Override
		public void onMoreAppClick() {
			String MARKET = "market://search?q=pub:ExampleDeveloper";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(MARKET));
			DropDown.startStoreIntent(TopicIndex.this, i);
			
		}
		@Override
		public void onFblikeClick() {
			// Opens a fixed web page through ACTION_VIEW, so whatever app handles the link takes
			// it.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
		    startActivity(browserIntent);
		}
		@Override
		public void onInviteFriendsClick() {
			// Shares the store page address for this app's package name.
			shareMsg("https://play.google.com/store/apps/details?id="+getPackageName());			
		}
		@Override
		public void onSettingsClick() {
	    // Closes the menu before leaving, so it is not still open on return.
	    menuContainer.hideMenu();
		Intent movetoSetting=new Intent(TopicIndex.this,SettingScreen.class);
		movetoSetting.putExtra("bookname", BookNameString);
		startActivity(movetoSetting);
			
		}
	  });
	}

private void shareMsg(String smsBody)
{
	// Builds a plain-text share with an empty subject, appends a fixed sign-off to the given text,
	// and lets the user pick a target app from a chooser titled "Share via".
	Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	 sharingIntent.setType("text/plain");
	sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
	sharingIntent.putExtra(Intent.EXTRA_TEXT, smsBody+"\nSend from:\nStories of Sahabas by ExampleDeveloper");
	startActivity(Intent.createChooser(sharingIntent, "Share via")); 
}

}
