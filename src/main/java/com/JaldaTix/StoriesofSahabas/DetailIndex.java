/*
 * Shows one topic's title and text at a time from a list loaded by search term or by chapter and
 * index. The user can step through that list, share the current topic, add or remove it as a
 * favourite, and open the favourites screen. onCreate reads the intent extras, loads topicArray
 * through SqliteHelper, binds the views and applies the stored font size, colour and brightness.
 * It then finds the topic id passed in "currentPosition" and shows that topic. currentPosition is
 * the shared cursor: every button handler reads topicArray at that index, and SetTextToView runs
 * after each move so the views and the favourite icon follow it.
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

public class DetailIndex extends Activity implements OnClickListener {
	
	
	private TextView detailtext;
	private SettingDataManger datamanager;
	private AppSetting appsetting;
	/**
	 * currentTopicId holds a topic id taken from the "currentPosition" extra, not an index. value
	 * is the search term and is set only in search mode; chaptertopics and indexnumber are set
	 * only in chapter mode.
	 */
	private String chaptertopics,indexnumber,BookNameString,currentTopicId,value;
	/**
	 * Index into topicArray. It starts at 0 as an int field default, and the scan in onCreate
	 * depends on that starting value.
	 */
	private int currentPosition;
	private ArrayList<Topics> topicArray,favArray;
	private DropDown menuContainer;
	private View DropDowncontain,Dropbutton;
	private TextView titleheading,BookName,bookchap;
	private Button nextButton,prevButton,shareButton,favButton;
	private ImageView searchbutton,favbuttontopbarimg;
	private View searchbuttonclick,favbuttontopbar;
	private SqliteHelper db;
	private Boolean dataPresence;
	private String ClassName="DetailIndex";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, otherwise the platform throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// FLAG_SECURE stops screenshots of this window and blanks it in the recent-apps preview.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.detailindex);
		
		AdView adview=(AdView)findViewById(R.id.adview);
		AdRequest adrequest=new AdRequest.Builder().build();
		adview.loadAd(adrequest);
		
		
		datamanager=new SettingDataManger(DetailIndex.this);
		appsetting=datamanager.getAppSetting();
		// brightnessCheck reads appsetting, so it must come after getAppSetting.
		brightnessCheck();
		db=new SqliteHelper(this);
		
		searchbuttonclick=findViewById(R.id.searchbuttonclick);
		searchbutton=(ImageView)findViewById(R.id.searchbutton);
		searchbutton.setImageResource(R.drawable.search_icon);
		searchbuttonclick.setOnClickListener(this);
		
		bookchap=(TextView)findViewById(R.id.bookchap);
		
		// Callers must supply a "classname" extra, because it is dereferenced here. The value
		// "searched" loads topics that match the search term; any other value loads topics by
		// chapter and index number.
		if (getIntent().getStringExtra("classname").equals("searched")) {
			currentTopicId = getIntent().getStringExtra("currentPosition");
			value = getIntent().getStringExtra("value");
			topicArray = db.getsearchindexinfo(value);
			bookchap.setVisibility(View.VISIBLE);
		} else {
			currentTopicId = getIntent().getStringExtra("currentPosition");
			chaptertopics = getIntent().getStringExtra("chaptertopics");
			indexnumber = getIntent().getStringExtra("indexnumber");
			bookchap.setVisibility(View.GONE);
			// OBJectsCreation reads chaptertopics and indexnumber, so it must run after they are
			// assigned above.
			OBJectsCreation();
		}
		
		
		// These three calls bind the views that the font settings below and SetTextToView
		// dereference, so they must come first.
		topbarOBJects();
		Accessviews();
		ButtonListners();
		
		
		// The stored colour must be a string that Color.parseColor accepts, such as "#RRGGBB";
		// otherwise that call throws IllegalArgumentException.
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
		
		
		// The Dropbutton listener dereferences menuContainer only when clicked, so creating
		// menuContainer here, after the listener is registered, still works.
		managemydropdown();
		favbuttontopbarimg.setImageResource(R.drawable.fav_tab_icon);
		
		// Find the position of the requested topic and show it
		while (currentPosition < topicArray.size()) {

			// For example, with ids "7", "12" and "15" and currentTopicId "12", the loop stops at
			// index 1 and shows that topic. If no id matches, currentPosition ends equal to
			// topicArray.size() and no text is set.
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
				// Returning false leaves the touch unconsumed, so the text view still gets its own
				// touch handling after the menu closes.
				return false;
			}
		});
	}
	
	/**
	 * The checks run in order and the first substring match wins. A value containing "4" sets 0.4.
	 * "10" contains none of 2, 4, 6 or 8, so it reaches the last branch and sets 0.99. A value
	 * that matches no branch leaves the window brightness unchanged and does not start
	 * RefreshScreen.
	 */
	private void brightnessCheck() {
		
		if(appsetting.getBrightnessvalue().contains("2"))
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
	        // screenBrightness is a fraction from 0 to 1 and applies to this window only, not to
	        // the system setting.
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
		
		// Every ".txt" in the stored strings is removed, so a title stored as "Intro.txt" shows as
		// "Intro".
		detailtext.setText(topicArray.get(currentPosition).getDetail_topics().replace(".txt", ""));
		titleheading.setText(topicArray.get(currentPosition).getTopic_name_topics().replace(".txt", ""));
		BookNameString=topicArray.get(currentPosition).getBooknamefav();
	     BookName.setText(BookNameString);
		// bookchap is written only when the book name equals the chapter name, ignoring case.
		// Otherwise it keeps whatever text it held before.
		if(topicArray.get(currentPosition).getBooknamefav().equalsIgnoreCase(topicArray.get(currentPosition).getChaptername_topics()))
		{
			bookchap.setText(topicArray.get(currentPosition).getBooknamefav());
		}
		// Refreshes the favourite button for the topic now shown, so its state follows each
		// navigation step.
		checkfavdatapresence();
	}	

	
	
	

	private void Accessviews() {
		detailtext=(TextView)findViewById(R.id.detailtext);
		titleheading=(TextView)findViewById(R.id.titleheading);
		
	}

	private void OBJectsCreation() {
		topicArray=db.gettopicsindexinfo(chaptertopics,indexnumber);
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
			
			
			// The database is queried each time rather than trusting the cached flag, so a
			// favourite changed on another screen is still toggled the right way.
			dataPresence=db.favdatapresent(topicArray.get(currentPosition).getTopic_id_topics());
			if(!dataPresence)
			{
				// The new Topics object carries only the id, name and detail. The book name is
				// passed to addfavtopics as a separate argument.
				Topics topicInfoOBJ=new Topics();
				topicInfoOBJ.setTopic_id_topics(topicArray.get(currentPosition).getTopic_id_topics());
				topicInfoOBJ.setTopic_name_topics(topicArray.get(currentPosition).getTopic_name_topics());
				topicInfoOBJ.setDetail_topics(topicArray.get(currentPosition).getDetail_topics());
				
				db.addfavtopics(topicInfoOBJ,topicArray.get(currentPosition).getBooknamefav());
				checkfavdatapresence();
			}
			else
			{
				db.deletfavdata(topicArray.get(currentPosition).getTopic_id_topics());
				checkfavdatapresence();
			}
			
			break;
		case R.id.share_btn:
			shareMsg(topicArray.get(currentPosition).getBooknamefav(),topicArray.get(currentPosition).getTopic_name_topics(),topicArray.get(currentPosition).getDetail_topics());
			
			break;
		case R.id.next_btn:
			PrevNextButtonClick(true);
			break;
		case R.id.searchbuttonclick:
			Intent gotosearch=new Intent(DetailIndex.this,SearchIndex.class);
			startActivity(gotosearch);
			break;
		case R.id.favbuttonlayout:
			
			// The list is fetched only to check whether it is empty. An empty list shows a toast
			// and FavIndex is not opened.
			favArray = db.getfavbooks();

			if (favArray.size() == 0) {

				Toast.makeText(DetailIndex.this, "Favourite List is Empty",
						Toast.LENGTH_LONG).show();

			} else {
				Intent movetoFav = new Intent(DetailIndex.this, FavIndex.class);
				// ClassName is always "DetailIndex" here, which tells FavIndex which screen opened
				// it.
				movetoFav.putExtra("classname",ClassName);
				movetoFav.putExtra("booknamefav",topicArray.get(currentPosition).getBooknamefav());
				startActivity(movetoFav);
			}
			
			break;

		}
		
	}
	
	

	private void managemydropdown() {
		DropDowncontain=findViewById(R.id.dropdowncontainer);
		menuContainer=new DropDown(this,DropDowncontain);
		
		
		menuContainer.setOnbuttonListener(new OndropDownButtonListener() {
			
			@Override
			public void onRatusClick() {
				// The market: scheme opens the app-store listing for this package.
				// DropDown.startStoreIntent launches the intent.
				Intent rateintent = new Intent(Intent.ACTION_VIEW);
 				rateintent.setData(Uri.parse("market://details?id=" + getPackageName()));
				DropDown.startStoreIntent(DetailIndex.this, rateintent);
			}
			
			@Override
			public void onMoreAppClick() {
				
				String MARKET = "market://search?q=pub:SampleApps";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(MARKET));

				DropDown.startStoreIntent(DetailIndex.this, i);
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

			Intent movetoSetting = new Intent(DetailIndex.this,
					SettingScreen.class);
			// BookNameString is set by SetTextToView, so it stays null if no topic was ever shown.
			movetoSetting.putExtra("bookname", BookNameString);
			startActivity(movetoSetting);
				
			}
		});
		
	}

	


	

	
	
/**
 * Used for the invite-friends item: it sends the given text followed by the fixed footer through a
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
	
private void checkfavdatapresence() {

	// The favourite button shows selectunfav when the topic is already stored as a favourite and
	// selectfav when it is not.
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
		// With 5 topics, Next works up to index 4. At index 4 the test 4 < 4 fails and only a
		// toast shows. Prev likewise stops at index 0.
		if (currentPosition < topicArray.size() - 1) {
			currentPosition = currentPosition + 1;
			SetTextToView();
		} else {
			Toast.makeText(DetailIndex.this, "move Backword",
					Toast.LENGTH_SHORT).show();
		}
	} else {
		if (currentPosition > 0) {
			currentPosition = currentPosition - 1;
			SetTextToView();
		} else {
			Toast.makeText(DetailIndex.this, "move forward",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	
}
	
/**
 * This builds the shared text as the first, second and third arguments on separate lines, followed
 * by the footer. The share-button call passes the book name, the topic name and the detail.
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
	// createChooser shows the app picker on every share instead of using a saved default.
	startActivity(Intent.createChooser(
			sharingIntent, "Share via"));

}
	

	
}
