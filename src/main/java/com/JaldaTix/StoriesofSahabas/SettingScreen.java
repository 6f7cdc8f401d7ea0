/*
 * Lets the user change the Arabic font size, Arabic font color and screen brightness, and offers a
 * top-bar menu for rating, store search, sharing and a web page. onCreate loads the stored
 * AppSetting through SettingDataManger and shows its values. It wires three buttons to dialogs,
 * and each pick updates both a text view and that in-memory AppSetting. onPause writes AppSetting
 * back, so picks are saved once the screen leaves the foreground. The change flag records whether
 * any pick differs from the opening values, and on back it decides whether BookChapterIndex is
 * started again.
 */
package com.JaldaTix.StoriesofSahabas;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.JaldaTix.appDialogs.Brightness;
import com.JaldaTix.appDialogs.BrightnessDialog;
import com.JaldaTix.appDialogs.ColorDialog;
import com.JaldaTix.appDialogs.FontColor;
import com.JaldaTix.appDialogs.FontSize;
import com.JaldaTix.appDialogs.FontSizeDialog;
import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.objects.DropDown;
import com.JaldaTix.objects.Topics;
import com.JaldaTix.ratesessions.AppSetting;
import com.JaldaTix.ratesessions.SettingDataManger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SettingScreen extends Activity implements View.OnClickListener {

	private View DropDowncontain;
	private View arabic_fontSize_btn, arabic_fontColor_btn, brigtness_btn;
	private TextView arabic_fontSizeText, arabic_fontColorText,
			brightness_Text;
	private SettingDataManger datamanager;
	private SqliteHelper db;
	private AppSetting appsetting;
	/**
	 * Opening values as text, copied in Accessviews; each dialog callback compares its pick to one
	 * of these, ignoring case.
	 */
	private String fontcolorvalue,fontsizevalue, brightnessvalue;
	/**
	 * Becomes true on the first pick that differs from its opening value and is never reset, so
	 * choosing a new size and then the old one again still leaves it true.
	 */
	private Boolean change = false;
	private ArrayList<Topics> favArray;
	private View favtablay, Dropbutton;
	private ImageView favtabid;
	private TextView topbartitle;
	private ImageView morebutton;
	private String specificBookFav;
	private DropDown menuContainer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.settingsscreen);
		AdView adview = (AdView) findViewById(R.id.adview);
		AdRequest adrequest = new AdRequest.Builder().build();
		adview.loadAd(adrequest);
		// Accessviews must run first: it loads appsetting and finds the views that
		// brightnessCheck, setListenertobuttons and setTextToViews use.
		Accessviews();
		brightnessCheck();
		setListenertobuttons();
		setTextToViews();
		Dropbutton = findViewById(R.id.morebuttonlayout);
		Dropbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menuContainer.showHideMenu();
			}
		});
		// menuContainer is set here; onClick and the more button both call it, and neither can
		// fire before onCreate returns.
		managemydropdown();
		specificBookFav = getIntent().getStringExtra("bookname");
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes this activity; when change is true,
		// BookChapterIndex is then started with FLAG_ACTIVITY_CLEAR_TOP, which clears the
		// activities above an instance already in the task.
		super.onBackPressed();
		if (change) {
			Intent backtoExpandable = new Intent(this,
					BookChapterIndex.class);
			backtoExpandable.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(backtoExpandable);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dialog picks only change appsetting in memory; this is where they are written to
		// storage, including when the user leaves by the back button.
		datamanager.storeAppSetting(appsetting);
	}

	/**
	 * Maps the stored brightness text to a window brightness and starts RefreshScreen after
	 * applying it. The tests use contains and run in order, so the first digit found wins: "6"
	 * gives 0.6F, while "10" has none of 2, 4, 6 or 8 and reaches the last test, giving 0.99F. A
	 * value matching no test leaves the window brightness alone and starts nothing.
	 */
	private void brightnessCheck() {
		if (appsetting.getBrightnessvalue().contains("2")) {

			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// screenBrightness is a window attribute from 0 to 1 that overrides the system
			// brightness for this window only; it takes effect when setAttributes is called.
			lp.screenBrightness = 0.2F;
			getWindow().setAttributes(lp);
			startActivity(new Intent(this, RefreshScreen.class));
		} else if (appsetting.getBrightnessvalue().contains("4")) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.4F;
			getWindow().setAttributes(lp);
			startActivity(new Intent(this, RefreshScreen.class));
		} else if (appsetting.getBrightnessvalue().contains("6")) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.6F;
			getWindow().setAttributes(lp);
			startActivity(new Intent(this, RefreshScreen.class));
		} else if (appsetting.getBrightnessvalue().contains("8")) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.8F;
			getWindow().setAttributes(lp);
			startActivity(new Intent(this, RefreshScreen.class));
		} else if (appsetting.getBrightnessvalue().contains("10")) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 0.99F;
			getWindow().setAttributes(lp);
			startActivity(new Intent(this, RefreshScreen.class));
		}

	}

	private void Accessviews()
	{
		db = new SqliteHelper(this);
		datamanager = new SettingDataManger(this);
		// appsetting is the one object that all three dialogs edit and that onPause saves.
		appsetting = datamanager.getAppSetting();

		arabic_fontSize_btn = findViewById(R.id.arabic_font_size_btn);
		arabic_fontColor_btn = findViewById(R.id.arabic_font_color_btn);
		brigtness_btn = findViewById(R.id.brightness_set_btn);


		arabic_fontSizeText = (TextView) findViewById(R.id.arabic_fontsizeText);
		arabic_fontColorText = (TextView) findViewById(R.id.arabic_fontcolorText);
		brightness_Text = (TextView) findViewById(R.id.brightness_setting_text);

		// tab work
		favtablay = findViewById(R.id.favbuttonlayout);
		topbartitle = (TextView) findViewById(R.id.topbartitle);
		topbartitle.setText("Setting");
		morebutton = (ImageView) findViewById(R.id.morebutton);
		morebutton.setBackgroundResource(R.drawable.more_icon);

		// making tab listeners

		favtablay.setOnClickListener(this);

		// A view keeps a single click listener, so this one replaces the one set just above and
		// onClick never receives favtablay; tapping it finishes this screen and opens
		// BookChapterIndex without the change check that back uses.
		favtablay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent movetoMain = new Intent(SettingScreen.this,BookChapterIndex.class);
				movetoMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(movetoMain);

			}
		});

		favtabid = (ImageView) findViewById(R.id.favbuttontopbar);
		favtabid.setBackgroundResource(R.drawable.top_bar_icon);

		// The stored settings that the screen opens with, which setTextToViews shows. The change
		// checks in onClick compare against these.
		fontsizevalue = Integer.toString(appsetting.getArabicFont());
		fontcolorvalue = appsetting.getArabicFontColorName();
		brightnessvalue = appsetting.getBrightnessvalue();
	}
	private void setListenertobuttons() {
		arabic_fontSize_btn.setOnClickListener(this);
		arabic_fontColor_btn.setOnClickListener(this);
		brigtness_btn.setOnClickListener(this);

	}

	private void setTextToViews() {
		// Shows the values from appsetting, which at this point equal the opening values copied in
		// Accessviews.
		arabic_fontSizeText.setText(Integer.toString(appsetting.getArabicFont()));
		arabic_fontColorText.setText(appsetting.getArabicFontColorName());
		brightness_Text.setText(appsetting.getBrightnessvalue());

	}


	private void managemydropdown()
	{
		DropDowncontain = findViewById(R.id.dropdowncontainer);
		// The more button calls showHideMenu and every onClick calls hideMenu on this object.
		menuContainer = new DropDown(this, DropDowncontain);
		menuContainer.setOnbuttonListener(new DropDown.OndropDownButtonListener()
		{
			@Override
			public void onSettingsClick()
			{
				Toast.makeText(SettingScreen.this, "you are already in Setting",Toast.LENGTH_LONG).show();

			}

			@Override
			public void onRatusClick()
			{
				Intent rateintent = new Intent(Intent.ACTION_VIEW);
				// Builds a market: details link for this app's own package name and hands the
				// intent to DropDown.startStoreIntent.
				rateintent.setData(Uri.parse("market://details?id=" + getPackageName()));
				DropDown.startStoreIntent(SettingScreen.this, rateintent);
			}

			@Override
			public void onMoreAppClick()
			{
				String MARKET = "market://search?q=pub:SampleDevStudio";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(MARKET));
				DropDown.startStoreIntent(SettingScreen.this, i);

			}

			@Override
			public void onInviteFriendsClick()
			{
				// Shares the store web link for this package; shareMsg appends a signature.
				shareMsg("https://play.google.com/store/apps/details?id=" + getPackageName());
			}

			@Override
			public void onFblikeClick()
			{
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sampledevstudio"));
				startActivity(browserIntent);
			}

		});

	}
	private void shareMsg(String smsBody)
	{

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		// The shared text has three lines: the store link, "Send from:", and the app name with its
		// publisher.
		String shareSub = smsBody + "\nSend from:" + "\n"+"Stories of Sahabas" +" by SampleDevStudio";
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareSub);
		// createChooser makes the system show its app picker each time, even if the user has set a
		// default for sharing.
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	@Override
	public void onClick(View v)
	{
		// making dropdown invisible
		menuContainer.hideMenu();
		// Views are compared by identity; only the three setting buttons reach this method, and
		// each tap builds a new dialog whose callback runs after the user picks an item.
		if (v == arabic_fontSize_btn) {
			FontSizeDialog arabicFontDialog = new FontSizeDialog(this);
			arabicFontDialog
					.setOnFontSizelistClickListener(new FontSizeDialog.OnFontSizeListClickListener() {
						@Override
						public void onFontSizeListclick(FontSize fontsize) {
							arabic_fontSizeText.setText(Integer.toString(fontsize
									.getFontsize()));
							// Updates only the in-memory setting; it is saved in onPause.
							appsetting.setArabicFont(fontsize.getFontsize());
							// Compared as text against the opening value. Picking the size already
							// shown does not set change.
							if(!fontsizevalue.equalsIgnoreCase(Integer.toString(fontsize.getFontsize()))) {
								change = true;
							}
						}
					});

			arabicFontDialog.show();
		}

		else if (v == arabic_fontColor_btn) {

			ColorDialog arabicColordialog = new ColorDialog(this);
			arabicColordialog
					.setOnColorListClickListener(new ColorDialog.OnColorDialogListClickListener() {

						@Override
						public void onColorListClick(FontColor fontcolor) {
							arabic_fontColorText.setText(fontcolor.getColorName());
							// Both the color code and its name are stored; the name is what the
							// text view shows and what the change check compares.
							appsetting.setArabicFontColor(fontcolor.getColorCode());
							appsetting.setArabicFontColorName(fontcolor.getColorName());
							if(!fontcolorvalue.equalsIgnoreCase(fontcolor.getColorName())) {
								change = true;
							}

						}
					});

			arabicColordialog.show();
		}

		else if (v == brigtness_btn) {

			BrightnessDialog brightnessDialog = new BrightnessDialog(this);
			brightnessDialog
					.setOnBrigtnessClickLis(new BrightnessDialog.OnBrightDialogListClickListener() {

						@Override
						public void onBrightnessListClick(Brightness brightness) {
							brightness_Text.setText(brightness.getBrigtnessValue());
							// Stores the value shown in the text and a separate display name from
							// getBrightness; only the value is compared and read by
							// brightnessCheck.
							appsetting.setBrightnessvalue(brightness.getBrigtnessValue());
							appsetting.setBrightnessTextName(brightness.getBrightness());
							if(!brightnessvalue.equalsIgnoreCase(brightness.getBrigtnessValue())) {
								change = true;
							}
							// Applies the new value to this window at once, reading it back from
							// appsetting, and starts RefreshScreen again.
							brightnessCheck();
						}
					});

			brightnessDialog.show();
		}

	}
}
