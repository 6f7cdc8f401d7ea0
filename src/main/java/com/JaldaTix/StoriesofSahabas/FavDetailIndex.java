/*
 * Shows favourite topics one at a time in the same layout as the chapter detail screen, with
 * topicArray loaded from the favourites table. onCreate reads the topic id and book name extras,
 * applies the stored settings, loads the list, binds the views, then finds the matching id and
 * shows it. currentPosition indexes topicArray for navigation, sharing, settings and deletion. The
 * favourite button here only removes entries. After a removal this screen finishes and reopens
 * either the favourites list or, when that was the only entry, the chapter index.
 */
package com.JaldaTix.StoriesofSahabas;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.objects.DropDown;
import com.JaldaTix.objects.DropDown.OndropDownButtonListener;
import com.JaldaTix.objects.Topics;
import com.JaldaTix.ratesessions.AppSetting;
import com.JaldaTix.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class FavDetailIndex extends Activity implements OnClickListener {
	
	
	private TextView detailtext;
	private SettingDataManger datamanager;
	private AppSetting appsetting;
	/**
	 * currentTopicId is a topic id from the "currentPosition" extra and is matched against
	 * topicArray.
	 */
	private String booknameFav,chaptertopics,BookNameString,currentTopicId;
	/**
	 * Index into topicArray. It starts at 0 as an int field default, which the scan in onCreate
	 * relies on.
	 */
	private int currentPosition;
	private ArrayList<Topics> topicArray;
	private DropDown menuContainer;
	private View DropDowncontain,Dropbutton;
	private TextView titleheading,BookName;
	private Button nextButton,prevButton,shareButton,favButton;
	private ImageView searchbutton,favbuttontopbarimg;
	private View searchbuttonclick,favbuttontopbar;
	private SqliteHelper db;
	private Boolean dataPresence;
	private String ClassName="DetailIndex";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// FLAG_SECURE blocks screenshots of this window and blanks it in the recent-apps preview.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.detailindex);
		
		AdView adview=(AdView)findViewById(R.id.adview);
		AdRequest adrequest=new AdRequest.Builder().build();
		adview.loadAd(adrequest);
		
		
		
		currentTopicId=getIntent().getStringExtra("currentPosition");
		booknameFav=getIntent().getStringExtra("booknamefav");
		
		
		datamanager=new SettingDataManger(FavDetailIndex.this);
		appsetting=datamanager.getAppSetting();
		// brightnessCheck reads appsetting, so it must follow getAppSetting.
		brightnessCheck();
		
		searchbuttonclick=findViewById(R.id.searchbuttonclick);
		searchbutton=(ImageView)findViewById(R.id.searchbutton);
		searchbutton.setImageResource(R.drawable.search_icon);
		searchbuttonclick.setOnClickListener(this);
		
		
		// OBJectsCreation also creates db, so it must run before anything that queries the
		// database, including SetTextToView's favourite check.
		OBJectsCreation();
		
		
		
		// These calls bind the views used by the font settings below and by SetTextToView, so they
		// must come first.
		topbarOBJects();
		Accessviews();
		ButtonListners();
		
		
		
		
		detailtext.setTextSize(appsetting.getArabicFont());
		detailtext.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
		
		titleheading.setTextSize(appsetting.getArabicFont());
		titleheading.setTextColor(Color.parseColor(appsetting.getArabicFontColor()));
		
	
		
		Dropbutton=findViewById(R.id.morebuttonlayout);
		
		Dropbutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				menuContainer.showHideMenu();
			}
		});
		
		
		managemydropdown();
		// The top-bar button here leads back to the chapter index rather than to the favourites
		// list, hence the different icon.
		favbuttontopbarimg.setImageResource(R.drawable.top_bar_icon);
		
		// Find the position of the requested topic and show it
		while (currentPosition < topicArray.size()) {

			// For example, with favourite ids "3" and "9" and currentTopicId "9", the loop stops
			// at index 1. If no id matches, currentPosition ends at topicArray.size() and nothing
			// is displayed.
			if (topicArray.get(currentPosition).getTopic_id_topics()
					.equals(currentTopicId)) {

				SetTextToView();
				break;
			}
			currentPosition++;
		}
		
		detailtext.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				menuContainer.hideMenu();
				// Returning false lets the text view keep its own touch handling after the menu is
				// hidden.
				return false;
			}
		});
	}
	
	/**
	 * The checks run in order and the first substring match wins. "10" contains none of 2, 4, 6 or
	 * 8, so it reaches the last branch and sets 0.99. No match leaves the brightness unchanged and
	 * does not start RefreshScreen.
	 */
	private void brightnessCheck() {
		
		if(appsetting.getBrightnessvalue().contains("2"))
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
	        lp.screenBrightness = (float)0.2 ;
	        getWindow().setAttributes(lp);
	        startActivity(new Intent(this, RefreshScreen.class));
		}
		
		else if(appsetting.getBrightnessvalue().contains("4"))
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
	        lp.screenBrightness = (float)0.4 ;
	        getWindow().setAttributes(lp);
	        startActivity(new Intent(this, RefreshScreen.class));
		}
		else if(appsetting.getBrightnessvalue().contains("6"))
		{
			
			WindowManager.LayoutParams lp = getWindow().getAttributes();
	        lp.screenBrightness = (float)0.6 ;
	        getWindow().setAttributes(lp);
	        startActivity(new Intent(this, RefreshScreen.class));
		}
		else if(appsetting.getBrightnessvalue().contains("8"))
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
	        lp.screenBrightness = (float)0.8 ;
	        getWindow().setAttributes(lp);
	        startActivity(new Intent(this, RefreshScreen.class));
		}
		else if(appsetting.getBrightnessvalue().contains("10"))
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
	        lp.screenBrightness = (float)0.99 ;
	        getWindow().setAttributes(lp);
	        startActivity(new Intent(this, RefreshScreen.class));
		}
	}


	private void topbarOBJects() {
		BookName=(TextView)findViewById(R.id.topbartitle);
		favbuttontopbar=findViewById(R.id.favbuttonlayout);
		favbuttontopbarimg=(ImageView)findViewById(R.id.favbuttontopbar);
		favbuttontopbar.setOnClickListener(this);
		
		
	}

	private void SetTextToView() {
		
		detailtext.setText(topicArray.get(currentPosition).getDetail_topics().replace(".txt", ""));
		titleheading.setText(topicArray.get(currentPosition).getTopic_name_topics().replace(".txt", ""));
		// The top-bar title always reads "Favourite" whatever book the topic came from.
		BookNameString="Favourite";
	     BookName.setText(BookNameString);
		// Updates the favourite button background for the topic now shown.
		checkfavdatapresence();
	}	

	
	
	

	private void Accessviews() {
		detailtext=(TextView)findViewById(R.id.detailtext);
		titleheading=(TextView)findViewById(R.id.titleheading);
		
	}

	private void OBJectsCreation() {
		db=new SqliteHelper(this);
		// getfavbooks supplies the whole favourites list. Navigation here therefore moves across
		// favourites from every book.
		topicArray=db.getfavbooks();
	}

	private void ButtonListners() {
		nextButton=(Button)findViewById(R.id.next_btn);
		prevButton=(Button)findViewById(R.id.prev_btn_pressed);
		shareButton=(Button)findViewById(R.id.share_btn);
		favButton=(Button)findViewById(R.id.fav_btn_red);
		
		
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		favButton.setOnClickListener(this);
		
		
	}


	@Override
	public void onClick(View v) {
		
		switch(v.getId())
		{
		case R.id.prev_btn_pressed:
			
			PrevNextButtonClick(false);
			break;
		
		case R.id.fav_btn_red:
			
			// When this is the only favourite, nothing would remain to list after the delete, so
			// the user goes to BookChapterIndex instead of the favourites list.
			if(topicArray.size()==1)
			{
				db.deletfavdata(topicArray.get(currentPosition).getTopic_id_topics());
				
				// The earlier FavIndex is finished through its static reference before a fresh one
				// starts, so its list reflects the deletion. The reference is null when this screen
				// was restored without a live FavIndex.
				if (FavIndex.favoruit_context != null) {
					FavIndex.favoruit_context.finish();
				}
				
				Intent backtoChapterIndex = new Intent(FavDetailIndex.this, BookChapterIndex.class);
				finish();
				startActivity(backtoChapterIndex);
				
			}
			else
			{
				db.deletfavdata(topicArray.get(currentPosition).getTopic_id_topics());
				
				if (FavIndex.favoruit_context != null) {
					FavIndex.favoruit_context.finish();
				}
				
				Intent backtoFavIndex = new Intent(FavDetailIndex.this, FavIndex.class);
				// The book name is read before finish(). topicArray still holds the deleted topic
				// in memory, so this read is still valid.
				backtoFavIndex.putExtra("booknamefav",topicArray.get(currentPosition).getBooknamefav());
				finish();
				startActivity(backtoFavIndex);
			}
			
			break;
		case R.id.share_btn:
			// getfavbooks returns the book name in the chapter id field.
			shareMsg(topicArray.get(currentPosition).getChapter_id_topics(),topicArray.get(currentPosition).getTopic_name_topics(),topicArray.get(currentPosition).getDetail_topics());
			
			break;
		case R.id.next_btn:
			PrevNextButtonClick(true);
			break;
		case R.id.searchbuttonclick:
			Intent gotosearch=new Intent(FavDetailIndex.this,SearchIndex.class);
			startActivity(gotosearch);
			break;
		case R.id.favbuttonlayout:
			
			// The chapter index starts before this screen finishes, so the user lands on it rather
			// than on the screen below.
			Intent gotoMainIdnex=new Intent(FavDetailIndex.this,BookChapterIndex.class);
			startActivity(gotoMainIdnex);
			finish();
			break;
			
		}
		
	}
	
	

	

	private void checkfavdatapresence() {

	// The button shows selectunfav when the topic is in the favourites table and selectfav when it
	// is not.
	dataPresence=db.favdatapresent(topicArray.get(currentPosition).getTopic_id_topics());
	if(dataPresence)
	{
		favButton.setBackgroundResource(R.drawable.selectunfav);
	}
	else
	{
		favButton.setBackgroundResource(R.drawable.selectfav);
	}
		
	}
	
	
private void PrevNextButtonClick(Boolean isNext)
{
	if (isNext) {
		// With 3 favourites, Next moves up to index 2. At index 2 the test 2 < 2 fails and a toast
		// shows instead. Prev stops at index 0 the same way.
		if (currentPosition < topicArray.size() - 1) {
			currentPosition = currentPosition + 1;
			SetTextToView();
		} else {
			Toast.makeText(FavDetailIndex.this, "move Backword",
					Toast.LENGTH_SHORT).show();
		}
	} else {
		if (currentPosition > 0) {
			currentPosition = currentPosition - 1;
			SetTextToView();
		} else {
			Toast.makeText(FavDetailIndex.this, "move forward",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	
}
	
	
	private void managemydropdown() {
		DropDowncontain=findViewById(R.id.dropdowncontainer);
		menuContainer=new DropDown(this,DropDowncontain);
		
		
		menuContainer.setOnbuttonListener(new OndropDownButtonListener() {
			
			@Override
			public void onRatusClick() {
				Intent rateintent = new Intent(Intent.ACTION_VIEW);
 				// The market: URI points the store at this app's listing.
 				// DropDown.startStoreIntent performs the launch.
 				rateintent.setData(Uri.parse("market://details?id=" + getPackageName()));
				DropDown.startStoreIntent(FavDetailIndex.this, rateintent);
			}
			
			@Override
			public void onMoreAppClick() {
				
				String MARKET = "market://search?q=pub:SampleApps";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(MARKET));

				DropDown.startStoreIntent(FavDetailIndex.this, i);
			}
			
			@Override
			public void onFblikeClick() {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sampleapps"));
				startActivity(browserIntent);
			}
			
			@Override
			public void onInviteFriendsClick() {
				
				shareMsg("https://play.google.com/store/apps/details?id="+ getPackageName());
			}
			
			@Override
			public void onSettingsClick() {
			menuContainer.hideMenu();

			Intent movetoSetting = new Intent(FavDetailIndex.this,
					SettingScreen.class);
			// Unlike DetailIndex, which passes the top-bar title, this passes the current
			// favourite's own book name to SettingScreen.
			movetoSetting.putExtra("bookname", topicArray.get(currentPosition).getBooknamefav());
			startActivity(movetoSetting);
				
			}
		});
		
	}

	/**
	 * Used by the invite-friends item: it sends the store link with the fixed footer through a
	 * chooser, with an empty subject.
	 */
	private void shareMsg(String smsBody) {
				
				Intent sharingIntent = new Intent(
						Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(
						android.content.Intent.EXTRA_SUBJECT, "");

				sharingIntent
						.putExtra(
								android.content.Intent.EXTRA_TEXT,
								smsBody
								+ "\nSend from:\nStories of Sahabas by SampleApps");
				startActivity(Intent.createChooser(
						sharingIntent, "Share via"));

			}
	
	/**
	 * Called with the chapter-id field as bookname. It builds the text as book, title and detail
	 * on separate lines, then adds the footer.
	 */
	private void shareMsg(String bookname,String title,String smsBody) {
		
		
		Intent sharingIntent = new Intent(
				Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(
				android.content.Intent.EXTRA_SUBJECT, "");

		sharingIntent
				.putExtra(
						android.content.Intent.EXTRA_TEXT,
						bookname+"\n"+title+"\n"
						+ smsBody +"\nSend from:\nStories of Sahabas by SampleApps");
		startActivity(Intent.createChooser(
				sharingIntent, "Share via"));

	}

	

	
}
